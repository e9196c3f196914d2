/*
 * A Cell data class with read-only nullable title and desc strings, both null by default.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GroupClassErrorCell(
    val title: String? = null,
    val desc: String? = null) : Cell
