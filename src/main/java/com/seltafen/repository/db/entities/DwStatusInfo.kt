package com.seltafen.repository.db.entities

/**
 * Download state of a workout or exercise file: its state, bytes done of the total, percentage and
 * the DownloadManager id of the download (-1 when none).
 */
data class DwStatusInfo(
    var dwStatus: DWState,
    var dwBytes: Long,
    var dwTotalBytes: Long,
    var dwPercentage: Int,
    var dwIdentifier: Long
) {
    companion object {
        /**
         * A fresh state for a file that has not been queued yet.
         */
        val initialDownloadInfo: DwStatusInfo
            get() = DwStatusInfo(DWState.START, 0, 0, 0, -1)
    }
}
