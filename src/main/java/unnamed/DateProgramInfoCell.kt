/*
 * A cell item holding a date string and an optional week day.
 */
package unnamed

import com.seltafen.fitness.ui.cell.Cell

data class DateProgramInfoCell(val date: String, val weekDay: String?) : Cell
