/*
 * Sends named app events, optionally with string parameters, to Facebook through one lazily built
 * logger that uses the Koin-injected Application. Both log overloads return early when
 * isFacebookInitialized is false, so the logger is created only on the first call that passes that
 * check.
 */
package com.seltafen.fitness.modules.analytics

import android.app.Application
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import org.koin.core.KoinComponent
import org.koin.core.inject

object FacebookAnalytics : KoinComponent {
    private val app: Application by inject()

    private val appEventsLogger: AppEventsLogger? by lazy { AppEventsLogger.newLogger(app) }

    fun enableDebug() {
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    }

    fun log(eventName: FacebookEvent) {
        if (!isFacebookInitialized()) {
            return
        }
        appEventsLogger?.logEvent(eventName.nameValue)
    }

    fun log(
        eventName: FacebookEvent,
        map: Map<FacebookEventParam, String>,
    ) {
        if (!isFacebookInitialized()) {
            return
        }
        val params = Bundle()
        // Each entry is stored as a string under its param's key field, so two params sharing one
        // key keep the later value.
        map.entries.map { params.putString(it.key.key, it.value) }
        appEventsLogger?.logEvent(eventName.nameValue, params)
    }

    // Both checked values are empty, so Facebook event logging stays off.
    private fun isFacebookInitialized() = "".isNotEmpty() && "".isNotEmpty()
}
