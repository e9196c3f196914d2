/*
 * Describes a dashboard section heading: its title, optional detail text, and flags for top
 * padding and an arrow.
 */
package com.seltafen.fitness.modules.home.dashboard

/**
 * Always passes 0 where WaterCardCell passes its interSectionOrder.
 */
data class SectionTitleDashCell(val sectionType: String,
                                val sectionOrder: Int,
                                val title: String,
                                var detail: String? = null,
                                val topPaddingRequired: Boolean = true,
                                val showArrow: Boolean = false) : DashboardCell(sectionType, sectionOrder, 0)
