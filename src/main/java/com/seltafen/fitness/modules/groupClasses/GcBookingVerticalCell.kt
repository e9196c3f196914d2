/*
 * Wraps a nullable, reassignable list of appointment session cells as one dashboard section,
 * identified by type and order.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.DashboardCell

/**
 * Only sectionType and sectionOrder reach DashboardCell, with a fixed 1; cols and aspect are kept
 * here.
 */
data class GcBookingVerticalCell(
        val sectionType: String,
        val sectionOrder: Int,
        val cols: Float,
        val aspect: Float,
        var cells: List<AppointmentSessionDashCell>?
) : DashboardCell(sectionType, sectionOrder, 1)
