/*
 * A Cell data class whose single field is a nullable mutable string list, null by default.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcDetailStepsCell(
    var steps: MutableList<String>? = null) : Cell
