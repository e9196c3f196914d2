/*
 * Holds one group-class time slot as a list cell. Its nullable slotList can nest further slot
 * cells, and users maps string keys to GCUserData.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.GCUserData

/**
 * Var fields such as isSelected, isLast, counts and status can be changed on an existing instance;
 * status starts as NONE.
 */
data class GroupClassSlotCell(
    val time: String? = null,
    val id: String? = null,
    val mode: String? = null,
    var availableSlots: Int? = null,
    var bufferCount: Int? = null,
    var isSelected: Boolean = false,
    var isLast: Boolean = false,
    val slotList: List<GroupClassSlotCell>? = null,
    var users: MutableMap<String, GCUserData>? = null,

    var bookingStatus: String? = null,
    var duration: Int? = null,
    var status: AppointmentStatus = AppointmentStatus.NONE
) : Cell
