/*
 * A Cell data class for one group class. Its seven nullable fields default to null, while
 * isLocked, aspect, minHeight and lastInSection have non-null defaults.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

/**
 * Generated equality and copy cover all eleven constructor properties, including the mutable ones.
 */
data class GroupClassCell(
    var classId: String? = null,
    var title: String? = null,
    val type: String? = null,
    var mode: String? = null,
    var thumbnail: String? = null,
    val duration: Int? = null,
    var trainerIdList: MutableList<String>? = null,
    var isLocked: Boolean = false,
    val aspect: Float = 1f,
    val minHeight: Int = 230,
    var lastInSection: Boolean = false) : Cell
