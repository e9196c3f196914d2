/*
 * Holds one bookable slot's start and end calendars and duration; only isSelected can change after
 * construction.
 */
package com.seltafen.fitness.modules.home.cell

import com.seltafen.fitness.ui.cell.Cell

import java.util.Calendar

class BookSessionTimeCell(
        val date: Calendar,
        val endDate: Calendar,
        val duration: Int,
        val isDisabled: Boolean = false,
        var isSelected: Boolean = false
) : Cell
