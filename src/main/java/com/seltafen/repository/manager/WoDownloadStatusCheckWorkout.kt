/*
 * Refreshes a workout's stored download progress from the status fetchers and writes it back
 * through the DAOs. A workout with its own media gets one fetch for itself. Otherwise each linked
 * exercise is fetched in turn, saved, and added to byte totals, and the set of exercise states
 * decides the workout's state. Workouts already COMPLETE are left untouched.
 */
package com.seltafen.repository.manager

import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwWorkout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.checkWorkoutDownloadStatus(
    service: WoDownloadStatusService,
    workout: DwWorkout
) {

    if (workout.dwStatusInfo.dwStatus == DWState.COMPLETE) {
        return
    }

    if (workout.media != null) {
        val status = async {
            WorkoutDownloadStatusFetcher(service, workout).fetch()
        }.await()
        // A null fetch result leaves the workout row unchanged.
        status?.let {
            workout.dwStatusInfo.dwStatus = it.downloadState
            workout.dwStatusInfo.dwBytes = it.totalDownloadedSize
            workout.dwStatusInfo.dwTotalBytes = it.totalSize
            workout.dwStatusInfo.dwPercentage = it.percentage()

            service.dwWorkoutDao.insertOrReplace(workout)
        }
    } else {

        val workoutState = mutableSetOf<DWState>()
        val workoutWithExercises =
            service.dwWorkoutDao.getWorkoutsWithExerciseForId(workout.woId) ?: return
        val pld = workoutWithExercises.dwExercises ?: return

        // Only the byte counters are used here; they start at zero and accumulate the exercise
        // totals.
        val stats = DownloadManagerStatus(workout.dwStatusInfo.dwStatus, 0, 0)

        for (exercise in pld) {
            // The fetch is awaited at once, so exercises are fetched one at a time in list order.
            val exerciseStatus = async {
                ExerciseDownloadStatusFetcher(service, exercise).fetch()
            }.await()
            exerciseStatus?.let { status ->
                workoutState.add(status.downloadState)
                exercise.dwStatusInfo.dwStatus = status.downloadState
                exercise.dwStatusInfo.dwBytes = status.totalDownloadedSize

                // A FAILED report keeps the earlier stored total, and that stored value is what
                // goes into the workout sum.
                if (status.downloadState != DWState.FAILED) {
                    exercise.dwStatusInfo.dwTotalBytes = status.totalSize
                }
                exercise.dwStatusInfo.dwPercentage = status.percentage()
                // For A complete at 100 of 100 bytes and B in progress at 40 of 200, the workout
                // gets 140 of 300 and IN_PROGRESS.
                stats.totalDownloadedSize += exercise.dwStatusInfo.dwBytes
                stats.totalSize += exercise.dwStatusInfo.dwTotalBytes

                service.dwExerciseDao.insertOrReplace(exercise)
            }
        }


        service.dwWorkoutDao.apply {
            workout.dwStatusInfo.dwTotalBytes = stats.totalSize
            workout.dwStatusInfo.dwBytes = stats.totalDownloadedSize
            workout.dwStatusInfo.dwPercentage = stats.percentage()

            // A set that matches no branch keeps the previous status, but the bytes and percentage
            // are still saved.
            when {

                // if any one of the exercise status is pending, download in progress or failed,
                // then the complete status wont propagate up, otherwise mark it as complete
                workoutState.contains(DWState.PENDING) || workoutState.contains(DWState.IN_PROGRESS) -> {
                    workout.dwStatusInfo.dwStatus = DWState.IN_PROGRESS
                }

                // COMPLETE only when every exercise that reported a status reported COMPLETE; with
                // no reports nothing was downloaded, so the workout is marked FAILED.
                workoutState.size == 1 && workoutState.contains(DWState.COMPLETE) -> {
                    workout.dwStatusInfo.dwStatus = DWState.COMPLETE
                }
                workoutState.isEmpty() || workoutState.contains(DWState.FAILED) -> {
                    workout.dwStatusInfo.dwStatus = DWState.FAILED
                }
            }

            insertOrReplace(workout)
        }
    }
}
