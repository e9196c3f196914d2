/*
 * Builds the Cast framework configuration: the receiver application id, a media notification with
 * default options, and FitbuddMediaIntentReceiver to handle notification actions.
 */
package com.seltafen.fitness.chromecast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider: OptionsProvider {
 
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder().build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)

                .setMediaIntentReceiverClassName(FitbuddMediaIntentReceiver::class.java.name).build()
 
        // Saved sessions are not resumed at startup, and ending a session also stops the receiver
        // application on the device.
        return CastOptions.Builder()
            .setReceiverApplicationId("CC1AD845")
            .setCastMediaOptions(mediaOptions)
            .setResumeSavedSession(false)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }
 
    /**
     * Returning null adds no session providers beyond the framework's built-in Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
