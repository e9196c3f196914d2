package com.seltafen.fitness.ui.planpurchase

import android.content.Context
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.theme.TextContent

// The price texts of Util.kt called with the option first, the form the pricing rows use; kept
// out of Util.kt, whose extensions have the same JVM signatures.
fun topLeft(cell: PlanOptionsCell, context: Context): List<TextContent> = cell.topLeft(context)

fun bottomLeft(cell: PlanOptionsCell, context: Context): List<TextContent> = cell.bottomLeft(context)

fun topRight(cell: PlanOptionsCell, context: Context): List<TextContent> = cell.topRight(context)

fun bottomRight(cell: PlanOptionsCell, context: Context): List<TextContent> = cell.bottomRight(context)

/**
 * The trainer's text for key, or the app's own string when the trainer sets none; the named form
 * Util.kt's duration names use.
 */
fun keyToString(context: Context, key: String, defaultStringRes: Int): String =
    context.keyToString(key, defaultStringRes)
