/*
 * Describes a greeting cell holding a name and optional detail text under the Salutation section
 * type.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

/**
 * Intra-section order is the literal 0 rather than an ordinal from a sub-section enum.
 */
data class SalutationDashCell(
    val sectionOrder: Int,
    val name: String,
    val detail: String?
) : DashboardCell(
    sectionType = SectionType.Salutation.type,
    sectionOrder = sectionOrder,
    intraSectionOrder = 0
)
