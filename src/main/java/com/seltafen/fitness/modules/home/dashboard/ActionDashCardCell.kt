/*
 * Holds the data for one dashboard action card and hands its section type and both order values up
 * to the DashboardCell base.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardActionType

/**
 * Unlike the activity cells, the caller supplies the section type, so this one class can place
 * action cards in any section; desc may be null.
 */
data class ActionDashCardCell(
    val sectionType: String,
    val sectionOrder: Int,
    val intraSectionOrder: Int,
    val actionType:DashboardActionType,
    val title:String,
    val desc:String?,
    val isOnboardingRequired:Boolean
): DashboardCell(sectionType = sectionType,sectionOrder=sectionOrder,intraSectionOrder = intraSectionOrder)
