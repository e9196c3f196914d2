/*
 * Workouts-section card with a title, optional subtitle, icon flag and sizing, placed at the
 * Workouts sub-section's position.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

data class NoWorkoutCardCell(
    val sectionOrder: Int,
    val title: String,
    val subtitle: String?,
    val showIcon: Boolean,
    val aspect: Float,
    val minHeight: Int
) : DashboardCell(
    SectionType.Workouts.type,
    sectionOrder,
    DashboardSubSection.Workouts.Workouts.ordinal
)
