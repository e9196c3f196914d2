/*
 * Runs a remote playback session kept in SessionsExtRepository. Starting it stores the wrap,
 * starts a one-second watchdog timer and observes the repository, whose results pass through
 * onStateUpdate into localState, stateLiveData and the callback. Play, pause and seek requests
 * change the held wrap in place and write it back with update. The session ends on a repository
 * failure, a web disconnect, a done flag or a watchdog timeout. endRemotePlaybackSession clears
 * the wrap, the LiveData and the timer.
 */
package com.seltafen.fitness.ui.workout.delegates

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.components.PlaybackSessionWrap
import com.seltafen.repository.core.SessionsExtRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.PlaybackSessionState
import com.seltafen.repository.data.Seek
import com.google.firebase.Timestamp

import java.util.Timer
import java.util.TimerTask

class RDPlaybackSessionImpl(var callback: IRDPlayerCallback? = null) : IRDPlaybackSession {

    /**
     * A non-null value means a session is running; it is replaced on each state update and cleared
     * on end.
     */
    private var localState: PlaybackSessionWrap? = null

    // Ends the session when no state update arrived within the trainer's desktop timeout
    private fun getSessionTimerTask() = object : TimerTask() {
        override fun run() {
            // The task runs on the Timer's own thread, so the field is read once. While it is
            // null, which lasts until the first state update, no timeout can fire.
            val localStateUpdateTime = lastStateUpdateTime
            if (localStateUpdateTime != null) {
                val now = System.currentTimeMillis()
                val timeout =
                    (TrainerRepository.trainer?.trainer?.appConfig?.desktopTimeoutInterval ?: 30) * 1000
                if (now - localStateUpdateTime > timeout) {
                    // Ending sets stateLiveData.value, which LiveData only allows on the main
                    // thread.
                    Handler(Looper.getMainLooper()).post {
                        endRemotePlaybackSession(false)
                    }
                }
            }
        }
    }

    private var lastStateUpdateTime: Long? = null

    override fun startRemotePlaybackSession(wrap: PlaybackSessionWrap): LiveData<PlaybackSessionWrap> {
        localState = wrap
        // Reuses a running timer so repeated starts do not stack watchdog tasks.
        if (timer == null) {
            timer = Timer().apply {
                scheduleAtFixedRate(getSessionTimerTask(), 1000, 1000)
            }
        }
        callback?.onRDSessionStart()
        // Successful repository emissions are routed through onStateUpdate, a failure reports an
        // error and ends the session; the caller observes stateLiveData, not the raw repository result.
        return Transformations.switchMap(SessionsExtRepository.addAndGet(wrap)) {
            if (it.isSuccessful())
                onStateUpdate(it.data())
            else {
                callback?.onRDSessionError()
                endRemotePlaybackSession(false)
            }
            return@switchMap stateLiveData
        }
    }

    private var timer: Timer? = null

    override fun isRDPlaybackRunning(): Boolean {
        return localState != null
    }

    /**
     * While a seek is pending, the requested second is reported instead of the remote ts, so the
     * position does not jump back before the remote side confirms the seek.
     */
    override fun getRDCurrentPosition(): Long {
        return if (seekRequestPending) {
            ((localState?.playbackSession?.seek?.sec)) ?: 0L
        } else
            ((localState?.playbackSession?.ts)) ?: 0L
    }

    override fun getRDCurrentState(): PlaybackSessionState? {
        return localState?.getState()
    }

    override fun requestRDSessionPlay() {
        localState?.let {
            // apply changes the held wrap itself, so localState already shows the requested state
            // before any update returns.
            SessionsExtRepository.update(it.apply { playbackSession?.state = PlaybackSessionState.PLAYING.value })
        }
    }

    override fun requestRDSessionPause() {
        localState?.let {
            SessionsExtRepository.update(it.apply { playbackSession?.state = PlaybackSessionState.PAUSED.value })
        }
    }

    private var seekRequestPending = false
    override fun requestRDSessionSeek(pos: Long) {
        localState?.let {
            // Set before the write and cleared in onStateUpdate once the seek's rat is later than
            // its uat; the callback gets the requested position at once.
            seekRequestPending = true
            SessionsExtRepository.update(it.apply {
                playbackSession?.seek = Seek(Timestamp.now(), sec = pos)
            })
            callback?.onRDSessionProgress(pos)
        }
    }

    override fun getStateLiveData(): MutableLiveData<PlaybackSessionWrap> {
        return stateLiveData
    }

    override fun registerCallback(callback: IRDPlayerCallback) {
        this.callback = callback
    }

    override fun requestRDOnPause() {
        timer?.cancel()
        // Set to null so a later start or resume creates a fresh timer.
        timer = null
    }

    override fun requestRDOnResume() {
        timer?.cancel()
        // Only an existing time is refreshed, so time spent paused does not count toward the
        // timeout.
        lastStateUpdateTime?.let { lastStateUpdateTime = System.currentTimeMillis() }
        timer = Timer().apply {
            scheduleAtFixedRate(getSessionTimerTask(), 1000, 1000)
        }
    }

    private val stateLiveData = MutableLiveData<PlaybackSessionWrap>()

    override fun endRemotePlaybackSession(disconnectWeb: Boolean) {
        // Does nothing when no session is held; this also makes repeated calls harmless once the
        // state is cleared.
        val value = stateLiveData.value ?: localState ?: return
        if (disconnectWeb)
            SessionsExtRepository.update(value.apply {
                playbackSession?.disconnect = Timestamp.now()
            })
        // Read before localState is cleared; the callback learns whether the remote side marked
        // the session done.
        val isDone = (localState?.playbackSession?.done == true)
        localState = null
        // Clearing both sources makes any later call return early.
        stateLiveData.value = null
        timer?.cancel()
        timer = null
        callback?.onRDSessionEnd(isDone)
    }

    private fun onStateUpdate(wrap: PlaybackSessionWrap?) {
        wrap?.let {
            dump("RDPlayback State update: ${wrap.playbackSession}")
            lastStateUpdateTime = System.currentTimeMillis()
            if (wrap.playbackSession?.disconnect_web != null) {
                // A web disconnect ends the session without writing a disconnect back, and nothing
                // from this update is stored.
                endRemotePlaybackSession(false)
                return
            }
            val state = wrap.playbackSession?.state
            if (state == PlaybackSessionState.PLAYING.value)
                callback?.onRDSessionPlay()
            else if (state == PlaybackSessionState.PAUSED.value)
                callback?.onRDSessionPause()
            else if (state == PlaybackSessionState.READY.value)
                callback?.onRDSessionReady()
            else if (state == PlaybackSessionState.LOADING.value)
                callback?.onRDSessionLoading()
            else if (state == PlaybackSessionState.ERROR.value)
                callback?.onRDSessionError()
            else
                callback?.onRDSessionLoading()
            val ts = wrap.playbackSession?.ts
            if (ts != null) {
                val seekedAt =
                    (wrap.playbackSession?.seek?.rat?.toDate()?.time ?: -1L)
                val seekUpdateAt =
                    (wrap.playbackSession?.seek?.uat?.toDate()?.time ?: 0L)
                // Example: rat 5000 and uat 4000 report ts and clear the pending seek; rat 4000
                // and uat 5000 report nothing. With no rat (-1), ts is reported only when no seek
                // is pending.
                if ((!seekRequestPending && seekedAt < 0L) || seekedAt > seekUpdateAt)
                    callback?.onRDSessionProgress(ts)
                if (seekedAt > seekUpdateAt)
                    seekRequestPending = false
            }
            // Stored before the done check so the end call reads done as true and reports
            // completion.
            localState = it
            stateLiveData.value = it
            if (wrap.playbackSession?.done == true) {
                endRemotePlaybackSession(false)
            }
        }
    }
}
