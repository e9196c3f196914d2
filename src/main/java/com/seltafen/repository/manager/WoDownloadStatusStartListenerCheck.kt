/*
 * Hands one workout to the service's download status check and adds nothing else.
 */
package com.seltafen.repository.manager

import com.seltafen.repository.db.entities.DwWorkout
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.startWorkoutStatusCheck(service: WoDownloadStatusService, it: DwWorkout) {

    service.checkWorkoutDownloadStatus(it)
}
