/*
 * Declares the remote playback session contract that RDPlaybackSessionImpl implements: starting
 * from a wrap and ending it, reading position and state, requesting play, pause and seek, pausing
 * and resuming its watchdog, and exposing the state LiveData.
 */
package com.seltafen.fitness.ui.workout.delegates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.repository.components.PlaybackSessionWrap
import com.seltafen.repository.data.PlaybackSessionState

interface IRDPlaybackSession {
    fun startRemotePlaybackSession(wrap: PlaybackSessionWrap): LiveData<PlaybackSessionWrap>
    fun endRemotePlaybackSession(disconnectWeb: Boolean = true)
    fun isRDPlaybackRunning(): Boolean
    fun getRDCurrentPosition(): Long
    fun getRDCurrentState(): PlaybackSessionState?
    fun requestRDSessionPlay()
    fun requestRDSessionPause()
    fun requestRDSessionSeek(pos: Long)
    fun registerCallback(callback: IRDPlayerCallback)
    fun requestRDOnPause()
    fun requestRDOnResume()
    fun getStateLiveData(): MutableLiveData<PlaybackSessionWrap>
}
