/*
 * Defines shared Cast session handling as an interface whose implementer supplies the listener,
 * session manager, context, cached session and channel. The default methods register and
 * unregister the listener and end the session. They also answer connection and playback queries
 * from the cached chromeCastSession, so those queries return only null or false until it is set.
 */
package com.seltafen.fitness.utils.chromecast

import com.seltafen.fitness.chromecast.CastChannel
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

interface ChromeCaster {

    var chromeCastSessionManagerListener: SessionManagerListener<CastSession>

    val chromeCastSessionManager: SessionManager

    val chromeCastContext: CastContext

    var chromeCastSession: CastSession?

    val castChannel: CastChannel

    fun addChromeCastSessionListener() {
        // Caches the session that is already active, so the connection and playback queries have a
        // session before the listener is registered.
        chromeCastSession = chromeCastContext.sessionManager.currentCastSession
        chromeCastSessionManager.addSessionManagerListener(chromeCastSessionManagerListener, CastSession::class.java)
    }

    fun setupCastListener()

    fun removeChromeCastSessionListener() {
        chromeCastSessionManager.removeSessionManagerListener(chromeCastSessionManagerListener, CastSession::class.java)
    }

    fun endCurrentChromeCastSession() {
        removeChromeCastSessionListener()
        // Passing true asks the framework to stop casting on the receiver as well; the cached
        // session is cleared afterwards.
        chromeCastSessionManager.endCurrentSession(true)
        chromeCastSession = null
    }

    fun getRemoteMediaClient(): RemoteMediaClient? {
        return chromeCastSession?.remoteMediaClient
    }

    fun isChromeCastSessionConnected(): Boolean {
        return chromeCastSession?.isConnected ?: false
    }

    fun isChromeCastPlaying(): Boolean {
        val client = getRemoteMediaClient()
        return client != null
                && isChromeCastSessionConnected()
                && (client.isPlaying || client.isBuffering)
    }

}
