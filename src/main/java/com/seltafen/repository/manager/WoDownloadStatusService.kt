/*
 * Runs a foreground service that polls Android's DownloadManager for workout downloads that are
 * neither complete nor failed, and stops itself once none remain. onStartCommand posts a
 * notification and starts a polling loop guarded by mInProgress. Each pass reads workouts from
 * dwWorkoutDao, checks the pending ones one second apart, then schedules the next pass.
 * getDownloadStatus maps one DownloadManager row to a DownloadManagerStatus for the exercise and
 * workout fetchers. All notifications share one ID, so each one replaces the last.
 */
package com.seltafen.repository.manager

import android.app.Application
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.seltafen.repository.R
import com.seltafen.repository.db.dao.DwExerciseDao
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.dao.DwWorkoutExerciseCrossRefDao
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.util.ConfigUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

/**
 * Started rather than bound; its Application and DAOs come from Koin, so Koin must be running
 * before the system creates the service.
 */
class WoDownloadStatusService : Service() {

    /**
     * Indicates whether the download status listener is currently running
     */
    var mInProgress = false

    private val applicationContext: Application by inject()
    /**
     * Resolved during construction, which forces the applicationContext injection above at that
     * moment; it must stay declared after that property.
     */
    private val mManager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    val dwWorkoutDao: DwWorkoutDao by inject()
    val dwExerciseDao: DwExerciseDao by inject()
    private val dwWorkoutExerciseCrossRefDao: DwWorkoutExerciseCrossRefDao by inject()

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Moves the service to the foreground and starts listening to the workout downloads
     * unless the listener is already running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(DOWNLOAD_NOTIFICATION_ID, initNotification())
        if (!mInProgress) {
            startDownloaderListener(true)
        }

        // START_STICKY lets the system recreate the service after killing it; the intent may then
        // be null, which is harmless because it is never read.
        return START_STICKY
    }

    /**
     * Checks the status of every workout that is neither complete nor failed, one per second,
     * and then repeats. Once no such workouts are left, the notification is updated and the
     * service stops itself.
     */
    private fun startDownloaderListener(initialCall: Boolean = false) {
        mInProgress = true

        CoroutineScope(Dispatchers.IO).launch {
            val workouts = dwWorkoutDao.getAllWorkouts()
            val pendingWorkouts =
                workouts.filter { !(listOf(DWState.COMPLETE, DWState.FAILED).contains(it.dwStatusInfo.dwStatus)) }
            // With nothing left to check, a later pass with at least one workout shows the
            // completion notice, while the initial pass or an empty table stops without one.
            if (pendingWorkouts.isEmpty()) {
                if (!initialCall && workouts.isNotEmpty()) {
                    updateNotification(
                        getString(com.seltafen.fitness.support.R.string.workout_download_notification_complete_title),
                        getString(com.seltafen.fitness.support.R.string.workout_download_notification_complete_sub_title),
                        false
                    )
                    // If any workout ended FAILED, the completion notice just posted is removed
                    // again.
                    if (workouts.any { it.dwStatusInfo.dwStatus == DWState.FAILED }) {
                        clearNotification()
                    }
                }

                stopSelf()
                return@launch
            }

            updateNotification(
                getString(com.seltafen.fitness.support.R.string.workout_download_notification_progress_title),
                getString(com.seltafen.fitness.support.R.string.workout_download_notification_progress_sub_title),
                true
            )

            // Workouts are checked one per second, so a pass over three pending workouts takes
            // about three seconds before the next pass begins.
            for (workout in pendingWorkouts) {
                delay(1000)
                // checkWorkoutDownloadStatus only launches another coroutine, so this returns
                // without waiting for the check to finish.
                withContext(Dispatchers.IO) {
                    checkWorkoutDownloadStatus(workout)
                }
            }

            // Launches the next pass as a new coroutine and lets this one end, so passes do not
            // nest; initialCall is false from here on.
            startDownloaderListener()
        }
    }

    internal suspend fun checkWorkoutDownloadStatus(workout: DwWorkout) {
        CoroutineScope(Dispatchers.IO).launch {
            checkWorkoutDownloadStatus(this@WoDownloadStatusService, workout)
        }
    }

    internal suspend fun getDownloadStatus(id: Long): DownloadManagerStatus {
        // Looks up a single DownloadManager entry by ID; an ID the manager no longer knows yields
        // no row and falls through to FAILED.
        val query = DownloadManager.Query().setFilterById(id)

        mManager.query(query).use { cursor ->
            if (cursor.moveToFirst()) {
                val status = getDwState(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)))
                val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                return DownloadManagerStatus(status, bytesDownloaded.toLong(), bytesTotal.toLong())
            }
        }

        // A missing row is reported as FAILED with zero downloaded and zero total bytes.
        return DownloadManagerStatus(DWState.FAILED, 0, 0)
    }

    /**
     * Collapses DownloadManager states: paused and pending both become PENDING, and STATUS_FAILED
     * or any unknown code becomes FAILED.
     */
    private fun getDwState(status: Int): DWState {
        return when (status) {
            DownloadManager.STATUS_PAUSED -> DWState.PENDING
            DownloadManager.STATUS_PENDING -> DWState.PENDING
            DownloadManager.STATUS_RUNNING -> DWState.IN_PROGRESS
            DownloadManager.STATUS_SUCCESSFUL -> DWState.COMPLETE
            else -> DWState.FAILED
        }
    }

    private fun initNotification(): Notification {
        // On Android O and later the channel must exist before the notification is posted, so it
        // is created here when missing.
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates a channel to show notifications if it doesn't exist yet
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL) == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        NOTIFICATION_CHANNEL, "Download Progress Notification", NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
        }

        builder.setSmallIcon(R.drawable.ic_download)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setContentTitle(getString(com.seltafen.fitness.support.R.string.workout_download_notification_init_title))

        return builder.build()
    }

    private fun updateNotification(title: String, message: String, inProgress: Boolean) {
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)

        // Setting up the click action when the notification is clicked.
        val clickAction = Intent()
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
        val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(this, 0,
                clickAction,
                PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(
                this, 0,
                clickAction,
                0
            )
        }

        // A configured color takes precedence over the library's highlight color.
        val notificationColor = ConfigUtils.getNotificationColor()
            ?: ContextCompat.getColor(this, R.color.fd_highlight)

        builder.setSmallIcon(R.drawable.ic_download)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setSmallIcon(R.drawable.ic_download)
            .setColor(notificationColor)
            .setContentTitle(title)
            .setContentText(message)

        // While downloads are running the notification can't be dismissed.
        val notification = builder.build()
        // While downloads run, the ongoing and no-clear flags go straight onto the built
        // Notification; otherwise the service leaves the foreground and stops.
        if (inProgress) {
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
        } else {
            builder.setOngoing(false)
            // Passing false keeps the current notification visible, so the notify below replaces
            // its content instead of it disappearing.
            stopForeground(false)
            stopSelf()
        }

        // Uses the foreground notification's ID, so this replaces it rather than adding a second
        // one.
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification)
    }

    private fun clearNotification() {
        notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID)
    }

    /**
     * Looked up on every access; a null system service becomes a RuntimeException.
     */
    private val notificationManager: NotificationManager
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            ?: throw RuntimeException("Could not access notification manager")

    override fun onDestroy() {
        super.onDestroy()
        mInProgress = false
    }

    companion object {
        private const val DOWNLOAD_NOTIFICATION_ID = 2956
        private const val NOTIFICATION_CHANNEL = "file_download"
    }
}
