/*
 * Holds what one exercise row in a Cell list shows: thumbnail, names, primary and secondary values
 * with notations, logged value pairs, alternative names and the row's place within a group. The
 * four value fields are vars and can change after construction.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.WOGroup

data class WorkoutUserRepCell(
    val thumbnail: String?,
    val name: String?,
    val exerciseType: String?,
    var primaryValue: String?,
    var primaryNotation: String?,
    var secondaryValue: String?,
    var secondaryNotation: String?,
    val suffix: String?,
    val exerciseRef: String,
    val primaryLoggedPairs: List<Pair<String, String>>,
    val secondaryLoggedPairs: List<Pair<String, String>>,
    val altNames: List<String>,
    val groupIndex: Int,
    val lastGroupIndex: Boolean = false,
    val group: WOGroup? = null,
    val exIndexInGroup: Int = 0
) : Cell
