/*
 * Stores a week count and a mutable selected-week index.
 */
package unnamed

data class FDCalendar(val weekSize: Int, var selectedWeekIndex: Int)
