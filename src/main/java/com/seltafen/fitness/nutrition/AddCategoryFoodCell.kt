/*
 * Holds only a tag key string, as a Cell.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

class AddCategoryFoodCell(val tagKey:String):Cell
