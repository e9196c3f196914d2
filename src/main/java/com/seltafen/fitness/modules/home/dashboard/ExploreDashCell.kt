/*
 * Data holder for one explore item, forwarding its three placement fields to DashboardCell
 * alongside its display details.
 */
package com.seltafen.fitness.modules.home.dashboard

/**
 * Duration and cals are required integers, whereas distance, targets, noNav and enrolled may be
 * null.
 */
data class ExploreDashCell(
    val sectionType: String,
    val sectionOrder: Int,
    val intraSectionOrder: Int,
    val designType: DesignType,
    val id: String,
    val type: String,
    val title: String,
    val subtTitle: String?,
    val bgUrl: String?,
    val startDate: String?,
    val tag: String?,
    val duration: Int,
    val distance: Float?,
    val targets: List<String>?,
    val cals: Int,
    val url: String?,
    val noNav: Boolean?,
    val enrolled: Int?
) : DashboardCell(sectionType, sectionOrder, intraSectionOrder)
