/*
 * Carries a title and a back-navigation flag as a GroceryCell.
 */
package com.seltafen.fitness.modules.grocery

data class GroceryHeader(
    val title: String,
    val canGoBack: Boolean,
) : GroceryCell
