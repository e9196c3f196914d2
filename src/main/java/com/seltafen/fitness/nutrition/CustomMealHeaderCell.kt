/*
 * Holds a header string and a description that defaults to empty.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

class CustomMealHeaderCell(val header: String, var desc: String = ""):Cell
