package com.seltafen.fitness.modules.home.cell

import com.seltafen.fitness.ui.cell.Cell
import java.io.Serializable

/**
 * One week tab of the booking screen: its index as id, its first day and, when the trainer's
 * published window ends inside it, its last day (both yyyyMMdd). Serializable to travel as a
 * fragment argument.
 */
data class BookSessionWeekCell(
    val id: String,
    val startDate: String,
    val endDate: String?
) : Cell, Serializable
