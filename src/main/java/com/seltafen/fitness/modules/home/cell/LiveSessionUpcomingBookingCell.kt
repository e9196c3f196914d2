package com.seltafen.fitness.modules.home.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * An upcoming session card: its day (yyyy-MM-dd), start time (HH:mm) and booking status value.
 */
data class LiveSessionUpcomingBookingCell(
    val id: String,
    val date: String,
    val time: String,
    val status: String?
) : Cell
