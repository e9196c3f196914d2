/*
 * Describes a rest card with a title, optional subtitle and layout hints, placed in the Workouts
 * section.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

/**
 * The intra-section value is the ordinal of DashboardSubSection.Workouts.Workouts, so it shifts if
 * that enum's entries are reordered.
 */
data class RestCardCell(
    val sectionOrder: Int,
    val title: String,
    val subtitle: String?,
    val showIcon: Boolean,
    val aspect: Float,
    val minHeight: Int
) : DashboardCell(
sectionType = SectionType.Workouts.type,
sectionOrder = sectionOrder,
intraSectionOrder = DashboardSubSection.Workouts.Workouts.ordinal)
