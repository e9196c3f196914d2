/*
 * A Cell holding a selection flag and an optional text label.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.ui.cell.Cell

data class AddTileCell(var isSelected:Boolean, var text:String? = null):Cell
