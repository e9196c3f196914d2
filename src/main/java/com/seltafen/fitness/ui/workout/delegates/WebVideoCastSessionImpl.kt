/*
 * Tracks a web video cast session with one flag. The flag is set before the start callback and
 * cleared before the end callback, so listeners see the new value.
 */
package com.seltafen.fitness.ui.workout.delegates

class WebVideoCastSessionImpl(var callback: IWebVideoCastCallback? = null) :
    IWebVideoCastSession {

    private var isWVCRunning = false

    override fun initWVCSession() {
        isWVCRunning = true
        callback?.onWVCSessionStart()
    }

    override fun isWebVideoCastRunning(): Boolean {
        return isWVCRunning
    }

    override fun registerWVCCallback(callback: IWebVideoCastCallback) {
        this.callback = callback
    }

    override fun endWVCSession() {
        isWVCRunning = false
        callback?.onWVCSessionEnd()
    }
}
