package com.seltafen.fitness.modules.checkin.utils

import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.repository.data.Measurements

// Orders photos by the priority of their pose; poses without a priority sort last.
class CheckInUtilsGetPhotosInlinedSortedByClosure<T>(private val poses: Map<String, Measurements>?) :
    Comparator<T> {
    /**
     * Each argument is cast to PhotoModel, so a comparator built for any other T throws on
     * compare; 999 ranks unprioritised poses after lower priorities.
     */
    override fun compare(model1: T, model2: T): Int =
        compareValues(poses?.get((model1 as PhotoModel).poseType)?.priority
            ?: 999L, poses?.get((model2 as PhotoModel).poseType)?.priority ?: 999L)
}
