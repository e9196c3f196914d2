/*
 * A selectable view mode with start and end date strings, as a GroceryCell.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.fitness.modules.grocery.model.GroceryViewModes

data class GroceryModeCell(
    val mode: GroceryViewModes,
    val title: String,
    var startDate: String,
    var endDate: String,
    var isSelected: Boolean = false
) : GroceryCell
