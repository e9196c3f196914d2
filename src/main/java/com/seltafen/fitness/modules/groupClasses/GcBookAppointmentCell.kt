/*
 * Cell with mutable title, desc and image text, plus aspect and minHeight values fixed once built.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcBookAppointmentCell(var title: String = "", var desc: String = "", var image: String = "", val aspect: Float = 1f, val minHeight: Int = 90) : Cell
