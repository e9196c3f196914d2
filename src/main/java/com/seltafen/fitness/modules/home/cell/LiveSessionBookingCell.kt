package com.seltafen.fitness.modules.home.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * A past session row: its day (yyyy-MM-dd), start time as shown, length in minutes and booking
 * status value.
 */
data class LiveSessionBookingCell(
    val id: String,
    val date: String,
    val time: String,
    val duration: Int,
    val status: String?
) : Cell
