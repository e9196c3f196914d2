/*
 * Meal summary row with total and consumed calories; it implements Cell directly, so it has no
 * section placement.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.fitness.ui.cell.Cell

data class MealDashCell(
    val id: String,
    val title: String,
    val bgUrl: String?,
    val categoryId: String?,
    val categoryName: String?,
    val totalItems: Int,
    val cals: Int,
    val consumedCals: Int
) :
    Cell
