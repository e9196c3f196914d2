package com.seltafen.fitness.ui.workout

import com.seltafen.repository.data.WOGroup

/**
 * A rest between exercises or sets of a group. duration1 and duration2 are the two ends of the
 * rest range in seconds (the second is 0 when the rest is a single value); isRestOnSet marks the
 * rest that closes a set, as opposed to the rest after a single exercise.
 */
class RestCell(
    group: WOGroup,
    val duration1: Int,
    val duration2: Int,
    setIndex: Int,
    val isRestOnSet: Boolean = false,
) : BaseExCell(group, setIndex) {

    var isFocused: Boolean = false
    var startTime: Long = 0L
    var endTime: Long = 0L

    /**
     * The rest that closes the last set is the last cell of its group.
     */
    val lastInGroup: Boolean
        get() = isRestOnSet && setIndex >= (woGroup.sets() ?: 0)
}
