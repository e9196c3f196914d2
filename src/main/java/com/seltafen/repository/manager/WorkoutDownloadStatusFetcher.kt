/*
 * Asks the service for the DownloadManager status of this workout, using the identifier in its
 * download status info.
 */
package com.seltafen.repository.manager

import com.seltafen.repository.db.entities.DwWorkout

internal class WorkoutDownloadStatusFetcher(private val service: WoDownloadStatusService, private val workout: DwWorkout) {
    suspend fun fetch(): DownloadManagerStatus {
        return service.getDownloadStatus(workout.dwStatusInfo.dwIdentifier)
    }


}
