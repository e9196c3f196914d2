package com.seltafen.fitness.ui.planpurchase

import android.content.Context
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell

/**
 * The plan option texts for callers that pass the cell as the first argument.
 */
fun topLeft(cell: PlanOptionsCell, context: Context) = cell.topLeft(context)

fun topRight(cell: PlanOptionsCell, context: Context) = cell.topRight(context)

fun bottomLeft(cell: PlanOptionsCell, context: Context) = cell.bottomLeft(context)

fun bottomRight(cell: PlanOptionsCell, context: Context) = cell.bottomRight(context)
