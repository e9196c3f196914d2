/*
 * Grocery cell whose only state is the showAltSwitcher flag.
 */
package com.seltafen.fitness.modules.grocery

data class GroceryAlternativeBottomView(
    val showAltSwitcher: Boolean
) : GroceryCell
