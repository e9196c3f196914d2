/*
 * Runs media uploads in a foreground service. Each onStartCommand posts the foreground
 * notification first. It then passes the path from the intent to ImageUploadUtils, or stops at
 * once when there is none. Progress arrives as NotificationUploadData events over FitnessEventBus;
 * the service subscribes in onCreate, unsubscribes in onDestroy, and redraws its single
 * notification for each event. An event that marks everything processed leaves a dismissable final
 * notification and stops the service.
 */
package com.seltafen.fitness.upload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.NotificationUploadData
import com.seltafen.repository.util.ConfigUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Foreground service that uploads the queued media files. Each start names one queued file by its
 * storage path ("fileToUpload"); ImageUploadUtils uploads it and records its state. The
 * notification follows the upload counts and the service stops once every counted file has
 * uploaded or failed.
 */
class UploadService : Service() {

    companion object {
        private const val FILE_UPLOAD_CHANNEL_ID = "file_upload"
        /**
         * startForeground and every notify call use this same id, so each update replaces the one
         * notification instead of adding another.
         */
        private const val FILE_UPLOAD_NOTIFICATION_ID = 2957
        /**
         * Callers must put the storage path under this intent extra key; a missing or empty value
         * makes the start stop the service at once.
         */
        const val KEY_FILE_TO_UPLOAD = "fileToUpload"
    }

    override fun onCreate() {
        super.onCreate()
        // onCreate runs once per service instance, so repeated starts do not subscribe twice.
        FitnessEventBus.subscribe(this)
    }

    override fun onStartCommand(uploadIntent: Intent?, flags: Int, startId: Int): Int {
        // A service started as foreground must post its notification before anything else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                FILE_UPLOAD_NOTIFICATION_ID,
                initNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(FILE_UPLOAD_NOTIFICATION_ID, initNotification())
        }
        val storagePath = uploadIntent?.getStringExtra(KEY_FILE_TO_UPLOAD)
        if (storagePath.isNullOrEmpty()) {
            // A restart without a file (or a start without one) has nothing to upload.
            stopForeground(true)
            stopSelf()
        } else {
            ImageUploadUtils.uploadFileToFirebase(storagePath)
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it until a
        // new start arrives.
        return START_NOT_STICKY
    }

    private fun initNotification(): Notification {
        // The channel is created once, on Android 8 (O) and later. On older versions
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(FILE_UPLOAD_CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    FILE_UPLOAD_CHANNEL_ID,
                    "File Upload Progress Notification",
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        // This first notification carries only a title; updateNotification adds the text, color
        // and progress.
        return NotificationCompat.Builder(this, FILE_UPLOAD_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setContentTitle(getString(R.string.file_upload_notification_init_title))
            .build()
    }

    private fun updateNotification(event: NotificationUploadData) {
        // Tapping the notification opens the app at its launcher screen.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        // Every update uses request code 0 with the same launch intent. Android 12 (S) and later
        // require a mutability flag, hence FLAG_IMMUTABLE there.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        // A configured color takes precedence; when it is null, the app highlight color is used.
        val color = ConfigUtils.getNotificationColor()
            ?: ContextCompat.getColor(this, R.color.fd_highlight)
        val builder = NotificationCompat.Builder(this, FILE_UPLOAD_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setColor(color)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setContentTitle(event.title)
            .setContentText(event.contentMsg)
        if (event.allProcessed) {
            // The last notification stays visible after the service stops.
            builder.setAutoCancel(true).setOngoing(false)
            // stopForeground(false) ends the foreground state but keeps the notification. notify
            // then replaces it with the final one before stopSelf runs.
            stopForeground(false)
            notificationManager.notify(FILE_UPLOAD_NOTIFICATION_ID, builder.build())
            stopSelf()
        } else {
            builder.setOngoing(true)
                .setProgress(event.totalCount, event.completedCount + event.failedCount, false)
            notificationManager.notify(FILE_UPLOAD_NOTIFICATION_ID, builder.build())
        }
    }

    /**
     * Events are delivered on the main thread, so notify and stopSelf run there whichever thread
     * posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notificationUpdateEvent(event: NotificationUploadData) {
        updateNotification(event)
    }

    /**
     * The manager is looked up on each access, not cached, and a null result throws.
     */
    private val notificationManager: NotificationManager
        get() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            ?: throw RuntimeException("Could not access notification manager")

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing here stops the bus from delivering events to a destroyed service.
        FitnessEventBus.unSubscribe(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // The service is only started, never bound: null means no client can bind to it.
        return null
    }
}
