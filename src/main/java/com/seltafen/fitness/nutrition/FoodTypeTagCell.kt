/*
 * As a data class, cells holding equal string lists compare equal.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

data class FoodTypeTagCell(val list: List<String>) : Cell
