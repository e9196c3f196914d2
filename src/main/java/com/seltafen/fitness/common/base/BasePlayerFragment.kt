/*
 * Shows a workout's media in one of three views, chosen from the URL. Vimeo links are turned into
 * a playable link through a repository call and streamed with an ExoPlayer wrapper. YouTube links
 * play in an embedded YouTube view, ".gif" links load with Glide, and any other URL streams
 * directly. Subclasses call setupViews before setUpVideo, because every view field starts null.
 * isPaused is the shared play/pause flag that playerState applies to whichever player exists, and
 * the buffer-timing fields feed startup and rebuffer analytics through the open hooks at the end.
 */
package com.seltafen.fitness.common.base

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.R
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.ui.helper.ASPlayer
import com.seltafen.fitness.ui.workout.ASYoutubePlayerListener
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.util.AnalyticsUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController

abstract class BasePlayerFragment<VM : BaseViewModel, T : ViewBinding> : BaseFitbudFragment<VM, T>() {

    private var progressBar: ProgressBar? = null
    private var pvVideoPlayer: PlayerView? = null
    private var ytPlayerView: YouTubePlayerView? = null
    private var mediaIv: AppCompatImageView? = null
    private var backgroundView: View? = null
    private var tvVideoError: TextView? = null
    /**
     * Created by setUpVideo only when a PlayerView was given; while it is null, onPlayableUrl does
     * nothing, so direct and Vimeo URLs never start.
     */
    protected var playerHelper: ASPlayer? = null
    protected var ytPlayer: YouTubePlayer? = null
    protected var markVideoComplete = false
    private val playerEventListener = PlayerEventListener()
    private var playbackPosition: Long = 0
    /**
     * Millisecond timestamp of when the current wait began; 0 means no wait is being timed.
     */
    private var bufferStartTime: Long = 0
    /**
     * Sum of whole seconds waited across startup and rebuffers, each wait counting at least 1.
     * While it is 0 the first READY has not been reached, which the 10-second failure check and
     * the first "play_start_time" event both rely on.
     */
    private var totalWaitTime = 0
    /**
     * Starts true, so the first READY pauses playback until a subclass clears it and calls
     * playerState.
     */
    var isPaused = true
    protected var url = ""

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The flag is set before playerState so that both players are paused rather than resumed.
        isPaused = true
        playerState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released first and only then loses the listener, so state callbacks fired
        // during release can still arrive.
        playerHelper?.releasePlayer()
        playerHelper?.removeListener(playerEventListener)
    }

    fun setupViews(
        progressBar: ProgressBar,
        pvVideoPlayer: PlayerView,
        ytPlayerView: YouTubePlayerView,
        mediaIv: AppCompatImageView?,
        backgroundView: View?,
        tvVideoError: TextView?,
    ) {
        this.progressBar = progressBar
        this.pvVideoPlayer = pvVideoPlayer
        this.ytPlayerView = ytPlayerView
        this.mediaIv = mediaIv
        this.backgroundView = backgroundView
        this.tvVideoError = tvVideoError
    }

    /**
     * A null URL does nothing. Each call builds a new ASPlayer over the same PlayerView when one
     * is set and resets isPaused to true.
     */
    fun setUpVideo(url: String?) {
        url?.let {
            Visibility(true, progressBar)
            pvVideoPlayer?.let { playerHelper = ASPlayer(it, false) }
            isPaused = true
            resolveUrl(url)
        }
    }

    private fun resolveUrl(url: String) {
        // Order of checks matters: a URL containing both "vimeo" and "youtube" takes the Vimeo
        // path, and a ".gif" file on either host never reaches setUpGif.
        if (url.contains("vimeo")) {
            val vimeoId = Uri.parse(url)?.lastPathSegment
            vimeoId?.let {
                // Observed with viewLifecycleOwner, so this needs the fragment's view to exist. A
                // failed result or a missing playableLink leaves the progress bar shown with no
                // error text.
                VimeoRepository.getVimeoConfig(vimeoId).observe(viewLifecycleOwner) {
                    if (it.isSuccessful()) {
                        it?.data()?.let {
                            it?.playableLink?.let {
                                onPlayableUrl(url = it)
                            }
                        }
                    }
                }
            }
        } else if (url.contains("youtube")) {
            // The YouTube id is whatever follows the first "v=", up to the next "&". With no
            // "v=", nothing is shown and the progress bar stays visible.
            val vimeoId = url.split("v=")?.getOrNull(1)?.substringBefore("&")
            vimeoId?.let {
                // With no ytPlayerView nothing happens. Adding the view as a lifecycle observer
                // lets it follow the fragment view's lifecycle. Each call adds another listener to
                // the same view.
                ytPlayerView?.let { view ->
                    Visibility(false, pvVideoPlayer)
                    Visibility(true, view)
                    viewLifecycleOwner.lifecycle.addObserver(view)
                    view.addYouTubePlayerListener(object : ASYoutubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            onYTPlayerReady(vimeoId, youTubePlayer)
                        }

                        override fun onStateChange(
                            youTubePlayer: YouTubePlayer,
                            state: PlayerConstants.PlayerState,
                        ) {
                            super.onStateChange(youTubePlayer, state)
                            // ENDED goes to onVideoComplete, which seeks to 0 and plays again, so
                            // YouTube videos loop; every other state is forwarded.
                            if (state == PlayerConstants.PlayerState.ENDED) {
                                onVideoComplete()
                            } else {
                                onYTPlayerStateChange(youTubePlayer, state)
                            }
                        }

                        override fun onError(
                            youTubePlayer: YouTubePlayer,
                            error: PlayerConstants.PlayerError,
                        ) {
                            super.onError(youTubePlayer, error)
                            onYTPlayerError(youTubePlayer, error)
                        }
                    })
                }
            }
        } else if (url.endsWith(".gif")) {
            setUpGif(url)
        } else {
            onPlayableUrl(url)
        }
    }


    private fun setUpImage(gifUrl: String) {
        Visibility(false, pvVideoPlayer, ytPlayerView)
        Visibility(true, mediaIv, progressBar)
        backgroundView?.setBackgroundColor(resources.getColor(R.color.background_grey))
        mediaIv?.let {
            Glide.with(this).asBitmap().load(gifUrl).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    Visibility(false, progressBar)
                    Visibility(true, tvVideoError)
                    if (backgroundView != null) backgroundView?.setBackgroundColor(Color.BLACK)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    Visibility(false, progressBar)
                    return false
                }
            }).centerCrop().into(it)
        }
    }

    /**
     * The grey background shows while loading, and a failed load switches it to black and shows
     * the error text. Both callbacks return false so Glide still hands the result or failure to
     * the target.
     */
    private fun setUpGif(gifUrl: String) {
        Visibility(false, pvVideoPlayer, ytPlayerView)
        Visibility(true, mediaIv, progressBar)
        backgroundView?.setBackgroundColor(resources.getColor(R.color.background_grey))
        mediaIv?.let {
            Glide.with(this).asGif().load(gifUrl).listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    Visibility(false, progressBar)
                    Visibility(true, tvVideoError)
                    if (backgroundView != null) backgroundView?.setBackgroundColor(Color.BLACK)
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    Visibility(false, progressBar)
                    return false
                }
            }).fitCenter().into(it)
        }
    }


    /**
     * Resets bufferStartTime so startup is timed from here, and keeps the URL for the analytics
     * events. Playback only starts when setUpVideo created a helper.
     */
    private fun onPlayableUrl(url: String) {
        playerHelper?.let {
            bufferStartTime = System.currentTimeMillis()
            this.url = url
            // On a thread without a Looper no failure check is scheduled. After 10 s, if no READY
            // has been reached (totalWaitTime still 0) and the fragment is attached and visible,
            // analyticsPlayFail is reported with a null message.
            Looper.myLooper()?.let {
                val handler = Handler(it)
                handler.postDelayed({
                    if (activity != null && !isDetached && isVisible && totalWaitTime == 0) analyticsPlayFail(
                        null
                    )
                }, 10 * 1000L)
            }
            // Hands the URL and playerEventListener to the helper's play function, so state
            // changes come back through PlayerEventListener.
            it.play.invoke(url, playerEventListener)
        }
    }

    private fun onYTPlayerReady(vimeoId: String, youTubePlayer: YouTubePlayer?) {
        Visibility(false, progressBar)
        ytPlayer = youTubePlayer
        // cueVideo loads the video at 0 seconds without starting it; the resulting VIDEO_CUED
        // state triggers onPlaybackStarted(true).
        ytPlayer?.cueVideo(vimeoId, 0f)
        ytPlayerView?.playerUiController?.showPlayPauseButton(true)
    }

    private fun onVideoComplete() {
        seekTo(0)
        play()
    }

    private fun onYTPlayerStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState,
    ) {
        val uiController = ytPlayerView?.playerUiController
        when (state) {
            PlayerConstants.PlayerState.VIDEO_CUED -> {
                onPlaybackStarted(true)
            }
            PlayerConstants.PlayerState.PLAYING -> {
                Visibility(false, progressBar)
            }
            PlayerConstants.PlayerState.BUFFERING -> {
                Visibility(true, progressBar)
            }
            else -> {}
        }
    }

    /**
     * A YouTube error only hides the spinner; unlike the ExoPlayer IDLE case, tvVideoError is not
     * shown.
     */
    private fun onYTPlayerError(
        youTubePlayer: YouTubePlayer,
        error: PlayerConstants.PlayerError,
    ) {
        Visibility(false, progressBar)
    }

    /**
     * Runs after PlayerEventListener has updated its timing. IDLE marks playback paused and shows
     * the error text. READY calls onPlaybackStarted on every READY, including after a rebuffer or
     * seek, then reapplies isPaused.
     */
    private fun onPlayerStateChange(playbackState: Int) {
        playerHelper?.onPlayerStateChange()

        when (playbackState) {
            Player.STATE_BUFFERING -> {
                Visibility(true, progressBar)
            }
            Player.STATE_ENDED -> {

            }
            Player.STATE_IDLE -> {
                isPaused = true
                Visibility(false, progressBar)
                Visibility(true, tvVideoError)
            }
            Player.STATE_READY -> {
                Visibility(false, progressBar)
                onPlaybackStarted(false)
                playerState()
            }
        }
    }

    fun playerState() {
        if (isPaused) pause() else play()
    }

    private fun mute(isMute: Boolean?) {
        if (isMute == true) {
            ytPlayer?.mute()
        } else ytPlayer?.unMute()
        // Both players are always updated; a null isMute counts as unmuted.
        playerHelper?.toggleAudio(isMute == true)
    }

    /**
     * Takes seconds: the helper gets milliseconds (5 becomes 5000), while YouTube gets seconds as
     * a float, clamped at 0.
     */
    fun seekTo(seekToInSeconds: Long) {
        playerHelper?.seekTo(seekToInSeconds * 1000)
        ytPlayer?.seekTo(Math.max(0, seekToInSeconds).toFloat())
    }

    private fun play() {
        ytPlayer?.play()
        playerHelper?.play()
    }

    private fun pause() {
        ytPlayer?.pause()
        playerHelper?.pause()
    }


    /**
     * Keeps the startup and rebuffer timing in step with ExoPlayer states, then always delegates
     * to onPlayerStateChange for the UI.
     */
    private inner class PlayerEventListener : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            analyticsPlayFail(error.message)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // Only after the first startup (totalWaitTime > 0) is a new wait timed from now;
                // during startup the timestamp set in onPlayableUrl is kept.
                Player.STATE_BUFFERING -> {
                    // The player is still buffering.
                    if (totalWaitTime > 0) bufferStartTime = System.currentTimeMillis()
                }
                Player.STATE_IDLE -> {
                    // The player is idle.
                }
                Player.STATE_READY -> {
                    // The player is able to immediately play from its current position.
                    if (bufferStartTime > 0) {
                        val currentTime = System.currentTimeMillis()
                        // Integer division to whole seconds: buffering from 1000 ms to READY at
                        // 3500 ms gives 2500 / 1000 = 2.
                        val waitTime = ((currentTime - bufferStartTime) / 1000).toInt()
                        bufferStartTime = 0

                        // Only the first READY after setup logs the start time with replay
                        // "false".
                        if (totalWaitTime == 0) {
                            AnalyticsUtils.logEvent(
                                "play_start_time",
                                hashMapOf(
                                    "seconds" to waitTime.toString(),
                                    "url" to Uri.parse(url)?.lastPathSegment.orEmpty(),
                                    "replay" to "false"
                                )
                            )
                        }

                        // Counting at least 1 keeps totalWaitTime nonzero even after a sub-second
                        // start: a wait of 0 still adds 1, which marks startup done and disarms
                        // the 10-second failure check.
                        totalWaitTime += maxOf(waitTime, 1)
                    }
                }
                Player.STATE_ENDED -> {
                    // Rebuffer analytics are reported, then totalWaitTime is set to 1 so the
                    // restart is not treated as a first start. The video loops from 0, and a
                    // replay start of "0" seconds is logged.
                    analyticsRebufRatio(true)
                    totalWaitTime = 1
                    onVideoComplete()
                    AnalyticsUtils.logEvent(
                        "play_start_time",
                        hashMapOf(
                            "seconds" to "0",
                            "url" to Uri.parse(url)?.lastPathSegment.orEmpty(),
                            "replay" to "true"
                        )
                    )
                }
            }
            onPlayerStateChange(playbackState)
        }
    }

    /**
     * Position in milliseconds from the ExoPlayer helper only; returns 0 when there is no helper,
     * so YouTube playback always reads 0.
     */
    protected fun getCurrentPlaybackPosition(): Long {
        if (playerHelper != null) {
            return playerHelper?.getCurrentPosition() ?: 0
        }
        return 0
    }

    /**
     * No-op hooks for subclasses: start is reported with true from YouTube's cued state and false
     * on each ExoPlayer READY.
     */
    open fun onPlaybackStarted(isYoutube: Boolean = false) {}

    open fun analyticsPlayFail(errorMsg: String?) {

    }

    open fun analyticsRebufRatio(replay: Boolean) {

    }
}
