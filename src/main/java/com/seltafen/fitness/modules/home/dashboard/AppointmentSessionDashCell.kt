/*
 * Holds one appointment session for the dashboard: booking, timing, trainer, mode, slot and buffer
 * values, and layout. It always reports the Appointments section type and hands its orders up to
 * DashboardCell, which turns them into a sort key.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

data class AppointmentSessionDashCell(
    val sectionOrder: Int,
    val intraSectionOrder: Int,
    val bookingId: String,
    val time: Long,
    var timerValue: String,
    val sessionName: String,
    val durationInMins: Int,
    val thumbnail: String?,
    val trainerName: String?,
    val trainerId: String?,
    val mode: String?,
    val classId: String = "",
    val instanceId: String = "",
    val provider: String = "",
    var status: AppointmentStatus,
    var instanceMode: String? = null,
    var trainerTime: Boolean = false,
    var clientTime: Boolean = false,
    var slotOffline: Int? = null,
    var slotOnline: Int? = null,
    var bufferOffline: Int? = null,
    var bufferOnline: Int? = null,
    var layoutMode: AppointmentCellMode,
    var cellType: AppointmentCellType,
    val aspect: Float,
    var totalItemCount: Int,
    var cellIndex: Int = 0,
    val date: String? = null,
    var isSectionLastItem: Boolean = false,
    val isFromFancyHome: Boolean = false
) : DashboardCell(
    SectionType.Appointments.type,
    sectionOrder,
    intraSectionOrder
) {

    // Only booking id, timer value and status are compared.
    override fun equals(other: Any?): Boolean {
        // Null or any other type gives false without comparing fields.
        val session = other as? AppointmentSessionDashCell ?: return false
        // A change to the timer text or status makes cells unequal, while changes such as a new
        // sessionName or thumbnail do not.
        return this.bookingId == session.bookingId
                && this.timerValue == session.timerValue
                && this.status == session.status
    }
}
