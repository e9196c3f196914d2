/*
 * Cell holding tab entries and which index is currently selected.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.FDTab

data class WorkoutAltTabCell(val list: List<FDTab>, val selectedIndex: Int) : Cell
