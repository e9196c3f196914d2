/*
 * Notifies a listener when a web video cast session starts or ends.
 */
package com.seltafen.fitness.ui.workout.delegates

interface IWebVideoCastCallback {
    fun onWVCSessionStart()
    fun onWVCSessionEnd()
}
