/*
 * Dashboard cell base that adds a prominence flag while passing section placement straight to
 * DashboardCell.
 */
package com.seltafen.fitness.modules.home.dashboard

abstract class DashboardOptionCell(
    val isProminent: Boolean,
    sectionType: String,
    sectionOrder: Int,
    intraSectionOrder: Int
) :
    DashboardCell(sectionType, sectionOrder, intraSectionOrder)
