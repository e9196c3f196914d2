/*
 * A Cell data class whose title, icon and nextIcon must all be passed, since none has a default.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcUpcomingClassesCell(
    var title: String,
    var icon: Int,
    var nextIcon: Int) : Cell
