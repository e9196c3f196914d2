/*
 * Describes one activity card whose section type is fixed to the activity section, so callers set
 * only its section and intra-section order.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.util.ActivityViewType

/**
 * Nothing here derives completePercentage from goal and value or checks aspect and minHeight; each
 * is stored exactly as passed.
 */
data class ActivityCardCell(
    val sectionOrder: Int,
    val intraSectionOrder: Int,
    val type: ActivityViewType,
    val title: String,
    val goal: Float,
    val value: Float,
    val aspect: Float,
    val minHeight: Int,
    val showProgress: Boolean,
    val completePercentage: Float,
    val showIcon: Boolean,
    ) : DashboardCell(
    sectionType = SectionType.Activity.type,
    sectionOrder = sectionOrder,
    intraSectionOrder = intraSectionOrder
)
