/*
 * Describes a progress call-to-action dashboard cell; its prominent flag and section order are
 * passed straight to the DashboardOptionCell constructor.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

data class ProgressCTACardCell(
    val prominent: Boolean,
    val sectionOrder: Int,
) : DashboardOptionCell(
    isProminent = prominent,
    sectionType = SectionType.ProgressCTA.type,
    sectionOrder = sectionOrder,
    intraSectionOrder = 1,
)
