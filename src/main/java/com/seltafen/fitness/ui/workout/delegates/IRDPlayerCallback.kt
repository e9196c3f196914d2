/*
 * Receives remote playback events, which RDPlaybackSessionImpl raises on state updates, seeks,
 * errors and session end.
 */
package com.seltafen.fitness.ui.workout.delegates

interface IRDPlayerCallback {
    fun onRDSessionStart()
    fun onRDSessionReady()
    fun onRDSessionLoading()
    fun onRDSessionPlay()
    fun onRDSessionPause()
    fun onRDSessionProgress(pos: Long)
    fun onRDSessionEnd(complete: Boolean)
    fun onRDSessionError()
}
