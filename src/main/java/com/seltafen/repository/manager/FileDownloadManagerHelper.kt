/*
 * Queues workout and exercise media downloads through Android's DownloadManager, saves their
 * pending state in the workout and exercise tables, and later cancels or deletes them. One shared
 * instance runs each public call as a coroutine on the IO dispatcher under a supervisor job.
 * startDownload first prunes exercises a stored workout no longer contains, then queues either the
 * workout's own media or each exercise's media linked by cross-reference rows, and finally starts
 * WoDownloadStatusService. Deleting and stopping reverse that path, and keep an exercise's file
 * and download while another workout still refers to it.
 */
package com.seltafen.repository.manager

import android.app.Application
import android.app.DownloadManager
import android.content.Context.DOWNLOAD_SERVICE
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.WorkoutDeleteEvent
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.repository.db.dao.DwExerciseDao
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.dao.DwWorkoutExerciseCrossRefDao
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwMedia
import com.seltafen.repository.db.entities.DwWorkoutDwExerciseCrossRef
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

class FileDownloadManagerHelper : KoinComponent, CoroutineScope {

    private val applicationContext: Application by inject()
    /**
     * Assigned once in init from the application's download system service, and used for every
     * enqueue and remove.
     */
    private var mManager: DownloadManager
    private val dwWorkoutDao: DwWorkoutDao by inject()
    private val dwExerciseDao: DwExerciseDao by inject()
    private val dwWorkoutExerciseCrossRefDao: DwWorkoutExerciseCrossRefDao by inject()
    /**
     * A supervisor job, so when one launched operation fails, the other running operations are not
     * cancelled.
     */
    private val job: CompletableJob = SupervisorJob()

    /**
     * Main is only the default, because every public method here launches with Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    init {
        mManager = applicationContext.getSystemService(DOWNLOAD_SERVICE) as DownloadManager
    }

    fun startDownload(downloadableWorkout: DwWorkoutWithDwExercise) {
        launch(Dispatchers.IO) {
            // Clean up exercises that are no longer part of an already stored workout
            val dwWorkout = dwWorkoutDao.getWorkoutForId(downloadableWorkout.dwWorkout.woId)
            // Runs only when this workout is already stored, so a first download skips the
            // cleanup.
            dwWorkout?.let {
                val workoutExerciseId =
                    dwWorkoutExerciseCrossRefDao.getCrossRefForWorkoutId(it.woId)
                val currentWorkoutExerciseId =
                    downloadableWorkout.dwExercises.map { localExercises -> localExercises.exeId }
                // Example: stored cross-refs hold exercises A, B and C and the new list holds A
                // and C, so only B's reference is pruned.
                val deletedExercises =
                    workoutExerciseId.filter { localCrossRef -> !currentWorkoutExerciseId.contains(localCrossRef.exeId) }
                deletedExercises.forEach { dwCrossRef ->
                    val exercise = dwExerciseDao.getExerciseStatusForId(dwCrossRef.exeId)
                    exercise?.let {
                        // Called before the cross-ref row is deleted, and deleteExercise removes
                        // this workout id from the exercise's list itself, so the exercise
                        // survives when another workout still uses it.
                        deleteExercise(it, downloadableWorkout.dwWorkout.woId)
                        dwWorkoutExerciseCrossRefDao.deleteCrossRef(dwCrossRef.exeId, dwCrossRef.woId)
                    }
                }
                // The old workout-level video file is removed, because it will be downloaded again
                // below.
                it.media?.mediaLocalUrl?.let { mediaPath ->
                    val workout = File(mediaPath)
                    if (workout.exists()) {
                        workout.delete()
                    }
                }
            }
            // A workout with its own media is a single download: its exercises are neither queued
            // nor linked.
            if (downloadableWorkout.dwWorkout.media != null) {
                val dowloadedId = downloadableWorkout.dwWorkout.media?.let { queue(downloadableWorkout.dwWorkout.name, it) }
                val workout = downloadableWorkout.dwWorkout
                workout.dwStatusInfo.dwStatus = DWState.PENDING
                workout.dwStatusInfo.dwIdentifier = dowloadedId ?: -1
                dwWorkoutDao.insertOrReplace(workout)
            } else {
                downloadableWorkout.dwExercises.forEach {
                    val status = dwExerciseDao.getExerciseStatusForId(it.exeId)
                    // Any of these statuses means the file already exists or is on its way, so the
                    // exercise is only linked to this workout and not queued again.
                    if (status != null && listOf(
                            DWState.COMPLETE,
                            DWState.PENDING,
                            DWState.START,
                            DWState.IN_PROGRESS
                        ).contains(status.dwStatusInfo.dwStatus)
                    ) {
                        saveCrossRef(downloadableWorkout.dwWorkout.woId, it.exeId)
                        return@forEach
                    }
                    // An exercise without media is neither stored nor linked to the workout.
                    it.media?.let { mediaWrapper ->
                        val identifier = queue(it.name, mediaWrapper)
                        it.dwStatusInfo.dwStatus = DWState.PENDING
                        it.dwStatusInfo.dwIdentifier = identifier
                        dwExerciseDao.insertOrReplace(it)
                        saveCrossRef(downloadableWorkout.dwWorkout.woId, it.exeId)
                    }
                }
                val workout = downloadableWorkout.dwWorkout
                workout.dwStatusInfo.dwStatus = DWState.PENDING
                // In this branch the workout's download identifier is left as it was, because the
                // downloads are tracked per exercise.
                dwWorkoutDao.insertOrReplace(workout)
            }
            startListenerService()
        }

    }

    private suspend fun saveCrossRef(woId: String, exeId: String) {
        dwWorkoutExerciseCrossRefDao.insertExerciseWorkoutRef(
            DwWorkoutDwExerciseCrossRef(
                woId,
                exeId
            )
        )
    }

    fun startListenerService() {
        val intent = Intent(applicationContext, WoDownloadStatusService::class.java)
        ContextCompat.startForegroundService(applicationContext, intent)
    }

    /**
     * Deletes any file already at the destination, then enqueues a hidden download that is absent
     * from the Downloads UI, titled with the given name, and returns DownloadManager's id for it.
     */
    private fun queue(id: String, info: DwMedia): Long {
        val file = File(info.mediaLocalUrl)
        if (file.exists()) {
            file.delete()
        }
        val uri = Uri.parse(info.mediaDownloadableUrl)
        val request = DownloadManager.Request(uri)
        request.setDestinationUri(Uri.fromFile(file))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        request.setVisibleInDownloadsUi(false)
        request.setTitle(id)
        return mManager.enqueue(request)
    }

    fun deleteAllWorkouts() {
        launch(Dispatchers.IO) {
            // Each stored workout goes through the same path as a single deletion before the
            // shared video folder is removed.
            dwWorkoutDao.getAllWorkouts().forEach {
                deleteWorkoutSingle(it.woId)
            }
            // Any failure in resolving or deleting the folder is ignored, so the delete event is
            // still posted.
            try {
                val path: String =
                    FileUtils.getDownloadFileLocalPath("", "wo_video")
                File(path).deleteRecursively()
            } catch (e: Exception) {

            }
            FitnessEventBus.postEvent(WorkoutDeleteEvent())
        }
    }

    fun deleteWorkout(id: String) {
        launch(Dispatchers.IO) {
            deleteWorkoutSingle(id)
        }
    }

    /**
     * The order is: delete the workout row, delete its exercises (only when it has no media of its
     * own), cancel its download, drop its cross-refs, then remove its own video file.
     */
    private suspend fun deleteWorkoutSingle(woId: String) {
        val workout = dwWorkoutDao.getWorkoutsWithExerciseForId(woId)
        dwWorkoutDao.deleteWorkoutById(workout?.dwWorkout?.woId ?: "")
        val media = workout?.dwWorkout?.media
        if (media == null) {
            workout?.dwExercises?.forEach {
                deleteExercise(it, workout.dwWorkout.woId)
            }
        }
        // For a workout without media, this identifier was never set by startDownload, so it holds
        // whatever the entity carried in.
        workout?.dwWorkout?.dwStatusInfo?.let {
            stopOngoingDownloading(it.dwIdentifier)
        }
        dwWorkoutExerciseCrossRefDao.deleteCrossRefForWorkoutId(workout?.dwWorkout?.woId ?: "")
        if (workout != null) {
            if (media != null) {
                media.mediaLocalUrl?.let { mediaPath ->
                    val myFile = File(mediaPath)
                    if (myFile.exists()) {
                        myFile.delete()
                    }
                }
            }
        }
    }

    /**
     * Returns DownloadManager's count of downloads removed, so 0 means nothing matched the id.
     */
    private suspend fun stopOngoingDownloading(identifier: Long): Int {
        return mManager.remove(identifier)
    }

    /**
     * Example: if the exercise belongs to W1 and W2 and W1 is deleted, [W2] remains and nothing
     * happens; only when the list is empty are its download, row and file removed.
     */
    private suspend fun deleteExercise(woExercise: DwExercise, workoutId: String) {
        val exeId = woExercise.exeId
        val response =
            dwExerciseDao.getExerciseWithWorkouts(exeId)
        val associatedWorkouts = response?.dwWorkouts?.map { it.woId }?.toMutableList()
            ?: mutableListOf()
        associatedWorkouts.remove(workoutId)
        if (associatedWorkouts.isNotEmpty()) {
            return
        }
        stopOngoingDownloading(woExercise.dwStatusInfo.dwIdentifier)
        dwExerciseDao.deleteExerciseById(exeId)
        woExercise.media?.mediaLocalUrl?.let { mediaPath ->
            val myFile = File(mediaPath)
            if (myFile.exists()) {
                myFile.delete()
            }
        }
    }

    fun stopDownloading() {
    }

    /**
     * Cancels downloads without deleting stored exercise rows.
     */
    fun stopWorkoutSingle(id: String) {
        launch(Dispatchers.IO) {
            val workout = dwWorkoutDao.getWorkoutsWithExerciseForId(id)
            val media = workout?.dwWorkout?.media
            if (media == null) {
                workout?.dwExercises?.forEach {
                    stopExercise(it, workout.dwWorkout.woId)
                }
            }
            workout?.dwWorkout?.dwStatusInfo?.let {
                val result = stopOngoingDownloading(it.dwIdentifier)
                // A media workout whose download was no longer known to DownloadManager (result 0)
                // has its row deleted.
                if (result == 0 && workout.dwWorkout.media != null)
                    dwWorkoutDao.deleteWorkoutById(id)
            }
        }
    }

    private suspend fun stopExercise(woExercise: DwExercise, workoutId: String) {
        // A completed download has nothing to cancel.
        if (woExercise.dwStatusInfo.dwStatus == DWState.COMPLETE) {
            return
        }
        // A download another workout still uses keeps running for that workout.
        if (dwExerciseDao.getExerciseWithWorkouts(woExercise.exeId)?.dwWorkouts?.any { it.woId != workoutId } == true) {
            return
        }
        stopOngoingDownloading(woExercise.dwStatusInfo.dwIdentifier)
    }

    companion object {
        private var downloadManager: FileDownloadManagerHelper? = null

        /**
         * Synchronized, so concurrent first calls still create only one instance and share its job
         * and DownloadManager.
         */
        @Synchronized
        fun getInstance(): FileDownloadManagerHelper {
            if (downloadManager == null) {
                downloadManager = FileDownloadManagerHelper()
            }
            return downloadManager!!
        }
    }
}
