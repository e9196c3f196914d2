/*
 * Orders photo cells by their pose type's priority in the config, lowest first.
 */
package com.seltafen.fitness.vms

import com.seltafen.repository.data.Measurements

class EditCheckInViewModelSetPhotosInlinedSortedByClosure<T>(private val posesConfig: Map<String, Measurements>?) :
    Comparator<T> {

    // Poses without a configured priority sort last
    override fun compare(photo1: T, photo2: T): Int {
        // Each element is cast to PhotoDataWrapCell, and a null config, unknown pose or null
        // priority counts as 999, so priorities 2 and missing give 2 < 999.
        val photo1Config = posesConfig?.get((photo1 as PhotoDataWrapCell).wrap.poseType)?.priority ?: 999L
        val photo2Config = posesConfig?.get((photo2 as PhotoDataWrapCell).wrap.poseType)?.priority ?: 999L

        return compareValues(photo1Config, photo2Config)
    }
}
