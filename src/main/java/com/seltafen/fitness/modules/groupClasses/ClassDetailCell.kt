/*
 * Holds one title string as a Cell, empty by default.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class ClassDetailCell(val title: String = "") : Cell
