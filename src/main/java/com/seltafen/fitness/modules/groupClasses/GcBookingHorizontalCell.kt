/*
 * Wraps a nullable, reassignable list of appointment session cells as one dashboard section,
 * identified by section type and order.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.DashboardCell

/**
 * Passes 1 as the third DashboardCell argument, while cols and aspect stay on this class.
 */
data class GcBookingHorizontalCell(
        val sectionType: String,
        val sectionOrder: Int,
        val cols: Float,
        val aspect: Float,
        var cells: List<AppointmentSessionDashCell>?
) : DashboardCell(sectionType, sectionOrder, 1)
