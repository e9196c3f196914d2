/*
 * Describes an upcoming group class for a list, keeping offline and online slot and buffer counts
 * apart, plus trainer data and booking state.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.StaffWrap

/**
 * Every property has a default; title defaults to an empty string, other text fields to null.
 */
data class UpcomingClassCell(
    val id: String? = null,
    val title: String? = "",
    val classId: String? = null,
    val time: String? = null,
    val mode: String? = null,
    val duration: Int? = null,
    var slotOffline: Int? = null,
    var slotOnline: Int? = null,
    var bufferOffline: Int? = null,
    var bufferOnline: Int? = null,
    var trainerData: StaffWrap?=null,
    var bookingStatus: String? = null,
    var bookingMode: String? = null,
    var bookingId: String? = null,
    var provider: String?= null,
    var trainerTime: Boolean = false,
    var clientTime: Boolean = false

) : Cell
