/*
 * Week-calendar dashboard cell whose only placement input is its section order.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

import unnamed.FDCalendarWeek

/**
 * Section type is always Calendar and the intra-section order is fixed at 1.
 */
data class FloatingCalendarDashCell(
    val sectionOrder: Int,
    val title: String,
    val calendarWeek: FDCalendarWeek
) : DashboardCell(SectionType.Calendar.type, sectionOrder, 1)
