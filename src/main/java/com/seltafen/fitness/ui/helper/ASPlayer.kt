/*
 * Drives two ExoPlayer instances behind one PlayerView so a second video can be loaded paused in
 * the background and then swapped in. A flag selects the active player, and most control calls
 * (play, pause, seek, position, volume, progress) go to whichever player it names, while
 * swapPlayer rebinds the view and flips that flag. URLs become HLS or progressive sources with a
 * retrying load policy. updateProgress polls the active player while it is buffering or ready and
 * posts rounded seconds to playbackProgressLiveData.
 */
package com.seltafen.fitness.ui.helper

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import org.koin.core.KoinComponent
import kotlin.math.roundToLong

class ASPlayer(private val playerView: PlayerView, private val isMute: Boolean = false) :
    KoinComponent {

    private val context: Context = playerView.context
    private var currentWindow = 0
    private var playbackPosition: Long = 0
    private val mediaDataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(R.string.app_name))
        )
    }
    /**
     * Captured when either lazy player is created; toggleAudio restores this level when unmuting.
     */
    private var currentVolume = 0f
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())).build()
            .apply {
                currentVolume = volume
                if (isMute) volume = 0f
            }
    }
    private val altPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())).build()
            .apply {
                currentVolume = volume
                if (isMute) volume = 0f
            }
    }

    /**
     * Chooses between player and altPlayer for activePlayer, activeUrl and every call routed
     * through them.
     */
    private var isAltPlayerActive = false
    private var url = ""

    private var altUrl = ""
    val playbackProgressLiveData = MutableLiveData<PlaybackProgress>()

    /**
     * Separate from the no-argument play(): this lambda loads and prepares a new source on the
     * active player, attaches it to the view and registers the listener.
     */
    val play = { videoLink: String, playerEventListener: Player.Listener  ->
        activePlayer().setMediaSource(getMediaSource(videoLink))
        activePlayer().prepare()
        playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        playerView.setPlayer(activePlayer())
        playerView.requestFocus()
        dump("toggleMusic mainVideo listener $playerEventListener $videoLink ")
        activePlayer().addListener(playerEventListener)
    }

    /**
     * The choice is made on the URI path only, so a query string does not matter: a path ending in
     * m3u8 gives an HLS source, anything else, including a URI with no path, a progressive one.
     */
    private fun getMediaSource(url: String): MediaSource {
        return when (Uri.parse(url).path?.endsWith("m3u8")) {
            true -> {
                HlsMediaSource.Factory(mediaDataSourceFactory)
                    .setLoadErrorHandlingPolicy(ASPlayerPolicy())
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
            }
            false, null -> {
                ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .setLoadErrorHandlingPolicy(ASPlayerPolicy())
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
            }
        }
    }

    private val activeUrl: String
        get() = if (isAltPlayerActive) altUrl else url

    private fun activePlayer(): ExoPlayer {
        return if (isAltPlayerActive) altPlayer else player
    }

    /**
     * Loads the alternate player with playWhenReady false so it buffers without playing until
     * swapPlayer makes it active and play() is called.
     */
    fun prepareParallelVideo(url: String, playerEventListener: Player.Listener) {
        dump("toggleMusic parallelVideo $playerEventListener url:$url ")
        altPlayer.setMediaSource(getMediaSource(url))
        altPlayer.prepare()
        altPlayer.playWhenReady = false
        altPlayer.addListener(playerEventListener)
    }

    fun isAltPlaying(): Boolean {
        return isAltPlayerActive
    }

    fun isPlayWhenReady(): Boolean {
        return activePlayer().playWhenReady
    }

    /**
     * The view is rebound before the flag flips; the previously active player keeps whatever
     * playback state it had.
     */
    fun swapPlayer() {
        if (isAltPlayerActive) playerView.setPlayer(player)
        else playerView.setPlayer(altPlayer)
        isAltPlayerActive = !isAltPlayerActive
    }

    fun isIdle(): Boolean {
        return activePlayer().playbackState == Player.STATE_IDLE
    }

    /**
     * Listeners may have been added to either player, so both are cleared.
     */
    fun removeListener(listener: Player.Listener) {
        player.removeListener(listener)
        altPlayer.removeListener(listener)
    }

    fun stop() {
        activePlayer().stop()
    }

    /**
     * Seeks to the window and position saved by stopPlayer; before any stopPlayer call these are
     * window 0, position 0.
     */
    fun restartPlayer() {
        playerView.setPlayer(activePlayer())
        activePlayer().seekTo(currentWindow, playbackPosition)
    }

    fun centreCrop() {
        activePlayer().videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    fun pause() {
        activePlayer().playWhenReady = false
    }

    /**
     * After stop() the player is idle and must be prepared again before it can play; in other
     * states setting playWhenReady is enough.
     */
    fun play() {
        when (activePlayer().playbackState) {
            Player.STATE_IDLE -> {
                activePlayer().playWhenReady = true
                activePlayer().prepare()
            }
            else -> {
                activePlayer().playWhenReady = true
            }
        }
    }

    fun seekTo(position: Long) {
        activePlayer().seekTo(position)
    }

    fun getCurrentPosition(): Long {
        return activePlayer().currentPosition
    }

    fun duration(): Long {
        return activePlayer().duration
    }

    /**
     * Saves the position for restartPlayer and pauses, but keeps the player and its media loaded.
     */
    fun stopPlayer() {
        playbackPosition = activePlayer().currentPosition
        currentWindow = activePlayer().currentWindowIndex
        activePlayer().playWhenReady = false
    }

    /**
     * Touching the lazy properties here creates a player that was never used, just to release it.
     */
    fun releasePlayer() {
        player.stop()
        player.release()
        altPlayer.stop()
        altPlayer.release()
    }

    fun toggleAudio(isMute: Boolean) {
        activePlayer().audioComponent?.volume = if (isMute) 0f else currentVolume
    }

    private val handler = Handler()
    private val updateProgressAction = Runnable {
        updateProgress()
    }

    fun onPlayerStateChange() {
        updateProgress()
    }

    /**
     * Removing the pending callback first keeps only one polling loop alive however often this is
     * called. Milliseconds are rounded to seconds, so 1499 ms gives 1 and 1500 ms gives 2.
     */
    private fun updateProgress() {
        handler.removeCallbacks(updateProgressAction)
        val duration = (activePlayer().duration / 1000.0).roundToLong()
        val position = (activePlayer().currentPosition / 1000.0).roundToLong()
        val bufferedPosition = (activePlayer().bufferedPosition / 1000.0).roundToLong()
        playbackProgressLiveData.postValue(PlaybackProgress(duration, position, bufferedPosition))

        val playbackState: Int = activePlayer().playbackState
        // Polling stops in IDLE and ENDED; onPlayerStateChange starts it again.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            var delayMs: Long
            if (activePlayer().playWhenReady && playbackState == Player.STATE_READY) {
                // With position 850 this gives 150 ms, which is under 200 and so becomes 1150 ms.
                delayMs = 1000 - position % 1000
                if (delayMs < 200) {
                    delayMs += 1000
                }
            } else {
                delayMs = 1000
            }
            handler.postDelayed(updateProgressAction, delayMs)
        }
    }

    private inner class ASPlayerPolicy : DefaultLoadErrorHandlingPolicy() {

        override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
            // HTTP failures are retried every 5000 ms; C.TIME_UNSET makes any other load error
            // final at once.
            if (loadErrorInfo.exception is HttpDataSource.HttpDataSourceException)
                return 5000
            return C.TIME_UNSET
        }

        /**
         * Applies to every data type, so an HTTP outage is retried at least 60 times, about 300 s
         * at 5 s apart.
         */
        override fun getMinimumLoadableRetryCount(dataType: Int): Int {
            return 60
        }

    }

}
