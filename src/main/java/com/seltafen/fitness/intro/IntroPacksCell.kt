package com.seltafen.fitness.intro

import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.ui.cell.OrderedCell

/**
 * Rail of the trainer's purchasable plans on the intro page.
 */
class IntroPacksCell(order: Int, val packs: List<PlanPurchaseCell>) : OrderedCell(order)
