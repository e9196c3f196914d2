/*
 * Runs a foreground service that shows download progress in one notification while
 * FileDownloadServiceHelper does the downloading. Each start command first posts the initial
 * notification and then reads the intent. A terminate flag stops everything, a file list starts a
 * download, and a missing list stops the service unless a sticky DownloadFileEvent says a download
 * is in progress. DownloadFileEvent posts, delivered on the main thread, replace the notification,
 * and one with inProgress false stops the service. The event bus subscription lasts from onCreate
 * to onDestroy.
 */
package com.seltafen.fitness.upload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.support.common.DownloadFileEvent
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.ui.enums.DownloadableFile
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.repository.util.ConfigUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadService : Service() {

    companion object {
        private const val FILE_DOWNLOAD_CHANNEL_ID = "file_download"
        /**
         * The initial and updated notifications both use this ID, so updates replace the
         * foreground notification instead of adding another.
         */
        private const val FILE_DOWNLOAD_NOTIFICATION_ID = 2956
    }

    override fun onCreate() {
        super.onCreate()
        FitnessEventBus.subscribe(this)
    }

    override fun onStartCommand(downloadIntent: Intent?, flags: Int, startId: Int): Int {
        // This is called before anything else so the service is in the foreground at once, even on
        // paths that stop it right after.
        startForeground(
            FILE_DOWNLOAD_NOTIFICATION_ID,
            initNotification()
        )
        validateFileList(downloadIntent)
        // START_STICKY lets the system recreate the service with a null intent, which
        // validateFileList handles by stopping.
        return START_STICKY
    }

    private fun validateFileList(downloadIntent: Intent?) {
        downloadIntent?.let {
            // Missing extras or a missing flag count as false.
            val isTerminateCalled = downloadIntent.extras?.getBoolean("downloadTerminate") ?: false
            if (isTerminateCalled) {
                cleanupAndStopDownload()
                return
            }
            val downloadableFile =
                downloadIntent.extras?.getParcelableArrayList<DownloadableFile>("fileToDownload")
            startDownload(downloadableFile)
        } ?: let {
            stopSelf()
        }
    }

    private fun cleanupAndStopDownload() {
        FileDownloadServiceHelper.stopDownloading()
        // Passing true removes the notification along with the foreground state.
        stopForeground(true)
        stopSelf()
    }

    private fun startDownload(downloadableFileList: List<DownloadableFile>?) {
        downloadableFileList?.let {
            FileDownloadServiceHelper.startDownload(downloadableFileList)
        } ?: let {
            val event = FitnessEventBus.getStickyEvent(DownloadFileEvent::class.java)
            // A download already in progress keeps the service alive, so later events can still
            // update the notification.
            if (event != null && event.inProgress) {
                //if event is already there, no need to stop the service
            } else {
                stopSelf()
            }
        }
    }


    private fun initNotification(): Notification {
        val builder = NotificationCompat.Builder(
            this, FILE_DOWNLOAD_CHANNEL_ID
        )
        // Channels exist only from API 26, and creation is skipped if the channel is already
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(FILE_DOWNLOAD_CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    FILE_DOWNLOAD_CHANNEL_ID,
                    "File Download Progress Notification",
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        return builder
            .setSmallIcon(R.drawable.ic_download)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setContentTitle(getString(R.string.file_download_notification_init_title))
            .build()
    }

    private fun updateNotification(message: String, subMessage: String, inProgress: Boolean) {
        val builder = NotificationCompat.Builder(this, FILE_DOWNLOAD_CHANNEL_ID)

        val intent = Intent(this, HomeActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
        val notificationColor = ConfigUtils.getNotificationColor()
        // A configured color wins; otherwise the highlight color resource is used.
        val color =
            notificationColor ?: ContextCompat.getColor(this, R.color.fd_highlight)
        // The second setSmallIcon replaces the first, so the mipmap icon is shown.
        builder.setSmallIcon(R.drawable.ic_download).setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.mipmap.ic_notification).color = color
        builder.setContentTitle(message).setContentText(subMessage)
        val notification = builder.build()
        if (inProgress) {
            notification.flags = notification.flags or NotificationCompat.FLAG_NO_CLEAR
            notification.flags = notification.flags or NotificationCompat.FLAG_ONGOING_EVENT
        } else {
            builder.setOngoing(false)
            // Passing false keeps the finished notification visible after the service leaves the
            // foreground, and notify below still posts it.
            stopForeground(false)
            stopSelf()
        }

        notificationManager.notify(
            FILE_DOWNLOAD_NOTIFICATION_ID,
            notification
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notificationUpdateEvent(event: DownloadFileEvent) {
        updateNotification(event.title, event.subTitle, event.inProgress)
    }

    /**
     * The manager is looked up on each access, and this throws if the system returns none.
     */
    private val notificationManager: NotificationManager
        get() {
            val manager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                    ?: throw RuntimeException("Could not access notification manager")
            return manager
        }

    override fun onDestroy() {
        super.onDestroy()
        FitnessEventBus.unSubscribe(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
