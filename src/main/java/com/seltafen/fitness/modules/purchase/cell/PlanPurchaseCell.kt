package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.PackWrap

/**
 * planOptions and fillWidth are nullable, so readers must handle null as well as the empty
 * default. enablePlanType is set when the listed packs are of more than one type.
 */
data class PlanPurchaseCell(
    val packWrap: PackWrap,
    var planOptions: List<PlanOptionsCell>? = ArrayList(),
    var fillWidth: Boolean? = false,
    var showTag: Boolean = true,
    var enablePlanType: Boolean = false
) : Cell
