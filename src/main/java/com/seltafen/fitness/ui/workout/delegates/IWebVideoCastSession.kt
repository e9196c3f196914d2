/*
 * Starts, ends and reports a web video cast session with one registered callback.
 */
package com.seltafen.fitness.ui.workout.delegates

interface IWebVideoCastSession {
    fun initWVCSession()
    fun endWVCSession()
    fun isWebVideoCastRunning(): Boolean
    fun registerWVCCallback(callback: IWebVideoCastCallback)
}
