/*
 * Cell that carries a workout group and the index of one of its sets.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.WOGroup

open class BaseExCell(
    val woGroup: WOGroup,
    val setIndex: Int,
) : Cell
