package com.seltafen.fitness.modules.grocery

/**
 * The note at the top of the grocery list on how its quantities were worked out.
 */
data class GroceryMacroInfoCell(val title: String) : GroceryCell
