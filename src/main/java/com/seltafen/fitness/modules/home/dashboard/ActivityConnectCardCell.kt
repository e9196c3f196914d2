/*
 * Describes a card fixed to the activity section, with a title and an optional description.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

/**
 * Its intra-section order is the ActivityConnect ordinal, so reordering that enum moves this card.
 */
data class ActivityConnectCardCell(
    val sectionOrder: Int,
    val title:String,
    val desc : String?
) : DashboardCell(sectionType = SectionType.Activity.type, sectionOrder = sectionOrder, intraSectionOrder = DashboardSubSection.Activity.ActivityConnect.ordinal)
