/*
 * A Cell holding a fixed cid, plus a TrainerWrap that starts null and can be attached later.
 */
package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.TrainerWrap

data class CidItemCell(
    val cid: String,
    var trainerWrap: TrainerWrap? = null
) : Cell
