/*
 * Pairs a date string with its list of time slot cells; size is a mutable count.
 */
package com.seltafen.fitness.modules.home.cell

import com.seltafen.fitness.ui.cell.Cell

class BookSessionDayCell(
        val date: String,
        val timeList: List<BookSessionTimeCell>,
        var size:Int = 0
) : Cell
