/*
 * Asks the service for the DownloadManager status of this exercise, using the identifier in its
 * download status info.
 */
package com.seltafen.repository.manager

import com.seltafen.repository.db.entities.DwExercise

internal class ExerciseDownloadStatusFetcher(private val service: WoDownloadStatusService, private val exercise: DwExercise) {

    suspend fun fetch(): DownloadManagerStatus {
        return service.getDownloadStatus(exercise.dwStatusInfo.dwIdentifier)
    }
}
