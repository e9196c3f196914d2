/*
 * Header cell holding a title and start and end date strings; the share and range-change flags
 * default to true.
 */
package com.seltafen.fitness.modules.grocery

data class GroceryDateRangeHeader(
    val title: String,
    val startDate: String,
    val endDate: String,
    val canShareList: Boolean = true,
    val canChangeRange: Boolean = true
) : GroceryCell
