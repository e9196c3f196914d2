package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * The "add other category" row at the end of the day's meal categories.
 */
class AddCategoryCell : Cell
