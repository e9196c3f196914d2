/*
 * Holds a download's state and byte counts, and turns their ratio into a whole percentage that is
 * rounded up.
 */
package com.seltafen.repository.manager

import com.seltafen.repository.db.entities.DWState

import kotlin.math.ceil

data class DownloadManagerStatus(
        var downloadState: DWState,
        var totalDownloadedSize: Long,
        var totalSize: Long
) {

    fun percentage(): Int {
        // A total below 1 gives 0 instead of dividing by zero; 1 of 3 bytes gives 33.33, rounded
        // up to 34.
        return if (totalSize < 1)
            0
        else
            ceil((totalDownloadedSize.toDouble() / totalSize * 100)).toInt()
    }
}
