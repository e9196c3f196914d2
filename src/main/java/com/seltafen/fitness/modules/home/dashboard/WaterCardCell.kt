/*
 * Carries the values for a dashboard water card: the amount consumed, an optional total, progress
 * display settings and layout hints.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

/**
 * Always uses the Activity section type; only the two orders come from the caller.
 */
data class WaterCardCell(val sectionOrder: Int,
                         val interSectionOrder: Int,
                         val title: String,
                         val consumed: Double,
                         val total: Double?,
                         val showIcon: Boolean,
                         val aspect: Float,
                         val minHeight: Int,
                         val showProgress: Boolean,
                         val completePercentage: Float) : DashboardCell(SectionType.Activity.type, sectionOrder, interSectionOrder)
