/*
 * Wraps a CastSession's custom message namespace: sendMessage sends strings out, and incoming
 * messages go to one listener. Call addSession before setCastChannelListener, because the receive
 * callback is registered only while a session is set.
 */
package com.seltafen.fitness.chromecast

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastSession
import timber.log.Timber
import java.io.IOException

class CastChannel: Cast.MessageReceivedCallback {
    private var mSession: CastSession? = null
    private var mCastChannelListener: CastChannelListener? = null

    fun sendMessage(message: String) {
        // Does nothing if no session has been added, and a failed send is only logged, so the
        // caller never gets an error back.
        mSession?.sendMessage("urn:x-cast:com.seltafen.cast", message)
                ?.setResultCallback { result ->
                    if (!result.isSuccess) {
                        Timber.e("Sending message to CHROME_CAST_CHANNEL failed")
                    }
                }

    }

    fun addSession(castSession: CastSession) {
        this.mSession = castSession
    }


    @Throws(IOException::class)
    fun setCastChannelListener(listener: CastChannelListener) {
        this.mCastChannelListener = listener
        this.mSession?.setMessageReceivedCallbacks("urn:x-cast:com.seltafen.cast", this)
    }

    fun removeCastChannelListener() {
        // The receive callback stays registered, so later messages are dropped because the
        // listener is null.
        mCastChannelListener = null
    }

    override fun onMessageReceived(castDevice: CastDevice, nameSpace: String, message: String) {
        // Receive message from TV
        mCastChannelListener?.onCastChannelMessageReceived(message)
    }
}
