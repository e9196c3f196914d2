/*
 * Grocery cell holding just an optional title and a divider flag.
 */
package com.seltafen.fitness.modules.grocery

data class EmptyCell(val title: String? = null, val showDivider: Boolean = false) : GroceryCell
