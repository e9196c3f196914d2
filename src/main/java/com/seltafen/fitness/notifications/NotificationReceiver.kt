/*
 * Turns a broadcast carrying notification extras into a posted system notification. onReceive
 * reads the id, title, body, channel ID and optional redirect URI. showNotification then makes
 * sure the channel exists on Android O and later and posts what createNotification builds; the
 * notification's tap action comes from getPendingIntent. No state is kept between broadcasts.
 */
package com.seltafen.fitness.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.support.extension.launcherActivityAlias
import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.util.ConfigUtils
import java.util.Locale

class
NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // Without an id extra every notification uses 8777, so each one replaces the previous
            // notification shown with that id.
            val id = it.getIntExtra("key_notification_id", 8777)
            // A missing title, body or channel ID ends onReceive with nothing posted.
            val title = it.getStringExtra("key_notification_title") ?: return
            val body = it.getStringExtra("key_notification_body") ?: return
            val channelId = it.getStringExtra("key_notification_channel_id") ?: return
            val redirectUri = it.getStringExtra("key_notification_redirect_uri")

            context ?: return

            dump("NotificationReceiver called id: $id title: $title Body: $body ChannelId: $channelId RedirectUri: $redirectUri")

            showNotification(context, id, channelId, title, body, redirectUri)
        }
    }

    private fun getPendingIntent(context: Context, redirectUri: String?): PendingIntent {
        val alias = context.launcherActivityAlias()
        // Fall back to the launcher activity alias when the package has no launch intent
        val intent =
            context.packageManager.getLaunchIntentForPackage("com.samplecoach.app")
                ?: if (!alias.isNullOrEmpty()) {
                    Intent(Intent.ACTION_VIEW).apply {
                        setClassName(context.packageName, alias)
                    }
                } else {
                    // With neither a launch intent nor an alias the intent stays null, and no
                    // deepLink extra is added.
                    null
                }
        redirectUri?.let {
            intent?.putExtra("deepLink", it)
        }

        // Without a redirect URI the request code is 0. URIs whose hashCode values collide share
        // one PendingIntent, and FLAG_UPDATE_CURRENT then overwrites its earlier deepLink extra.
        val requestCode = redirectUri?.hashCode() ?: 0
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request code follows the redirect URI, so notifications with different deep
                // links keep separate PendingIntents and their own extras.
                PendingIntent.getActivity(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                // FLAG_IMMUTABLE exists only from API 23, so older versions leave it out.
                PendingIntent.getActivity(
                    context,
                    requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        return pendingIntent
    }

    private fun showNotification(
        context: Context,
        id: Int,
        channelId: String,
        title: String,
        body: String,
        redirectUri: String?
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For example, channel ID "workout_reminders" becomes "workout reminders" and then
            // "Workout reminders".
            val name = channelId.replace("_", " ").replaceFirstChar { first ->
                if (first.isLowerCase()) first.titlecase(
                    Locale.getDefault()
                ) else first.toString()
            }
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(channelId, name, importance).apply {
                    setShowBadge(true)
                }
            // This runs for every notification. Re-creating an existing channel ID keeps the
            // importance and any settings the user changed.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(id, createNotification(context, channelId, title, body,
            this, redirectUri))
    }

    private fun createNotification(
        context: Context,
        channelId: String,
        title: String,
        body: String,
        receiver: NotificationReceiver,
        redirectUri: String?
    ): Notification {
        val notificationColor = ConfigUtils.getNotificationColor()
        // When no colour is configured, the highlight colour resource is used.
        val finalColor = notificationColor ?: ContextCompat.getColor(context, R.color.fd_highlight)

        // Auto cancel dismisses the notification when it is tapped. PRIORITY_HIGH only matters
        // below Android O, where channels do not exist.
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(receiver.getPendingIntent(context, redirectUri))
            .setSmallIcon(R.mipmap.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setColor(finalColor)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        return builder.build()
    }
}
