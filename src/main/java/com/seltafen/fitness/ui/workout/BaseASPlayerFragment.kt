/*
 * Plays a workout video through either an ExoPlayer-based ASPlayer or a YouTube player view,
 * choosing by URL. resolveUrl sends each URL one of four ways: a Vimeo config lookup, the YouTube
 * view, a GIF hook, or straight to onPlayableUrl, which starts ASPlayer with a
 * PlayerEventListener. Play, pause, seek, mute and stop commands go to both players at once. Both
 * kinds of listener update shared timing state (bufferStartTime, totalWaitTime, playbackPosition,
 * ytPlaybackProgress). They use it to log start-time, rebuffer and failure analytics, and pass
 * player events on to the abstract hooks that subclasses implement.
 */
package com.seltafen.fitness.ui.workout

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.common.base.BaseFitbudFragment
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.helper.ASPlayer
import com.seltafen.fitness.ui.helper.PlaybackProgress
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.math.max

/**
 * Subclasses supply both player views, the view model and the event hooks; viewInitialization
 * copies liveWorkoutViewModel into liveViewModel.
 */
abstract class BaseASPlayerFragment<T : ViewBinding> : BaseFitbudFragment<LiveWorkoutViewModel, T>() {

    protected abstract fun playerView(): PlayerView
    protected abstract fun ytPlayerView(): YouTubePlayerView
    open fun placeholderView(): AppCompatImageView? = null
    protected abstract val liveWorkoutViewModel: LiveWorkoutViewModel
    protected abstract fun onPlayerStateChange(playbackState: Int)
    protected abstract fun onVideoComplete()
    protected abstract fun onYTPlayerReady(videoId: String?, youTubePlayer: YouTubePlayer)
    protected abstract fun onYTPlayerError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError)
    protected abstract fun onYTPlayerStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    )

    var youtubePlayerListener: ASYoutubePlayerListener? = null
    /**
     * Built on first access, which reads liveViewModel; because that is lateinit, touching
     * playerHelper before viewInitialization throws UninitializedPropertyAccessException.
     */
    internal val playerHelper: ASPlayer by lazy {
        ASPlayer(playerView(), liveViewModel.shouldMute())
    }

    /**
     * A second listener instance kept for the alternate stream; onPlaybackStateChanged compares
     * against this and playerEventListener to decide which one reports.
     */
    val altPlayerEventListener: PlayerEventListener = PlayerEventListener()
    private val playerEventListener: PlayerEventListener = PlayerEventListener()

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity rather than to
     * this fragment.
     */
    override val viewModel: LiveWorkoutViewModel by sharedViewModel()
    lateinit var liveViewModel: LiveWorkoutViewModel

    protected var isYoutubePlayer = false
    internal val ytPlaybackProgress = PlaybackProgress(0, 0, 0)
    /**
     * Millisecond timestamp of when waiting began; 0 means no wait is being measured.
     */
    private var bufferStartTime = 0L
    /**
     * Whole seconds spent waiting for READY; it stays 0 until the first READY, and the 10-second
     * failure check relies on that.
     */
    private var totalWaitTime = 0
    /**
     * Position in seconds, set only by pause().
     */
    private var playbackPosition = 0L
    internal var ytPlayer: YouTubePlayer? = null

    private var youtubeUrl: String? = null
    private var markVideoComplete = false

    private var url = ""
    protected var altUrl = ""

    open fun onYTPlaybackProgress(playbackProgress: PlaybackProgress) {}

    open fun onVimeoFailed() {}

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        liveViewModel = liveWorkoutViewModel
    }

    open fun verifyStreamTypeForChromecast(isAltVideo: Boolean = false) {
    }

    private fun analyticsRebufRatio(replay: Boolean) {
        try {
            // Position in seconds. With 3 s of waiting and a position of 57 s the ratio is 3 / (3
            // + 57) = 0.05; a position of 0 falls back to the last paused position.
            var pos = (playerHelper.getCurrentPosition()) / 1000
            if (url.isNotEmpty()) {
                if (pos == 0L) pos = playbackPosition
                val rebufRatio = totalWaitTime / (totalWaitTime + pos).toDouble()
                dump("Ratio: $rebufRatio totalWaitTime: $totalWaitTime Position: $pos")
                val uri = Uri.parse(url)
                AnalyticsUtils.logEvent(
                    "play_rebuf_ratio",
                    hashMapOf(
                        "ratio" to rebufRatio.toString(),
                        "url" to uri?.lastPathSegment,
                        "replay" to replay.toString()
                    )
                )
            }
        } catch (ignored: Exception) {
        }

    }

    private fun analyticsPlayFail(errorMsg: String?) {
        val uri = Uri.parse(url)
        AnalyticsUtils.logEvent(
            "play_fail",
            hashMapOf("error_msg" to errorMsg, "url" to uri?.lastPathSegment)
        )
    }

    open fun resolveUrl(url: String) {
        when {
            url.contains(MediaEnums.VIMEO.value) -> {
                // The last path segment is the Vimeo id. The config arrives asynchronously and is
                // observed for the view's lifetime, so a playable link reaches onPlayableUrl
                // later.
                Uri.parse(url).lastPathSegment?.let { vimeoId ->
                    liveViewModel.getVimeoConfig(vimeoId).observe(viewLifecycleOwner) { res ->
                        if (res.isSuccessful()) {
                            // A successful response with no data, no playable link or a mismatched
                            // path does nothing; only an unsuccessful response calls
                            // onVimeoFailed.
                            res.data()?.let { vimeoResponse ->
                                // A config with a path must belong to the requested video
                                if (vimeoResponse._path.isNullOrEmpty() ||
                                    vimeoId == res.data()?.getRemotePath()
                                ) {

                                    vimeoResponse.getPlayableLink()?.let { link ->
                                        onPlayableUrl(link)
                                    }
                                }
                            }
                        } else onVimeoFailed()
                    }

                }
            }
            url.contains(MediaEnums.YOUTUBE.value) -> {
                youtubeUrl = url
                isYoutubePlayer = true
                // Takes the text after the first "v=", up to the next "&". With no "v=" nothing
                // is shown.
                val videoId = url.split("v=").getOrNull(1)?.substringBefore("&")
                videoId?.let {
                    Visibility(false, playerView())
                    Visibility(true, ytPlayerView())
                    dump("WorkoutChanges : Youtube Video")
                    // The listener is registered with the view only once; for later YouTube URLs
                    // the existing player, if one is held, is handed the new id through
                    // onYTPlayerReady.
                    if (youtubePlayerListener == null) {
                        youtubePlayerListener = ASYoutubePlayerListenerImpl(it)
                        ytPlayerView().addYouTubePlayerListener(youtubePlayerListener!!)
                    } else {
                        ytPlayer?.let { youtubePlayer ->
                            onYTPlayerReady(it, youtubePlayer)
                        }
                    }
                }
            }
            url.endsWith(".gif") -> setUpGif(url)
            else -> onPlayableUrl(url)
        }
        // Runs after every branch, including the Vimeo branch before its config has arrived.
        verifyStreamTypeForChromecast()
    }


    open fun setUpGif(gifUrl: String) {
    }

    open fun onPlayableUrl(url: String) {
        Visibility(true, playerView())
        Visibility(false, ytPlayerView())
        isYoutubePlayer = false
        youtubeUrl = null
        // Starts the clock that the first STATE_READY turns into the start-time event.
        bufferStartTime = System.currentTimeMillis()
        this.url = url
        // Ten seconds later, if the fragment is still attached and visible and no READY has yet
        // added wait time, a play_fail event is logged with no message.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                if ((activity != null && !isDetached && this@BaseASPlayerFragment.isVisible) && totalWaitTime == 0)
                    analyticsPlayFail(null)
            }, 10000)
        }
        playerHelper.play.invoke(url, playerEventListener)
    }

    inner class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // Only the listener of the currently playing stream reports
            if ((playerHelper.isAltPlaying() && this != altPlayerEventListener) ||
                (!playerHelper.isAltPlaying() && this != playerEventListener)
            )
                return

            when (state) {
                Player.STATE_READY -> {
                    // Example: READY 2400 ms after bufferStartTime gives bufferTime 2; if
                    // totalWaitTime was 0 a start time of 2 s is logged, and totalWaitTime grows
                    // by 2.
                    if (bufferStartTime > 0) {
                        val bufferTime =
                            ((System.currentTimeMillis() - bufferStartTime) / 1000).toInt()
                        bufferStartTime = 0
                        if (totalWaitTime == 0) {
                            val uri = Uri.parse(url)
                            AnalyticsUtils.logEvent(
                                "play_start_time",
                                hashMapOf(
                                    "seconds" to bufferTime.toString(),
                                    "url" to uri?.lastPathSegment,
                                    "replay" to "false"
                                )
                            )
                        }
                        // Accumulates whole seconds, at least 1, so a start in under a second
                        // still marks the video as started.
                        totalWaitTime += maxOf(bufferTime, 1)
                    }
                }

                Player.STATE_ENDED -> {
                    analyticsRebufRatio(true)
                    // Setting this to 1 stops later READY states from logging a non-replay start
                    // and keeps the delayed failure check from firing.
                    totalWaitTime = 1
                    onVideoComplete()
                    val uri = Uri.parse(url)
                    AnalyticsUtils.logEvent(
                        "play_start_time",
                        hashMapOf(
                            "seconds" to 0.toString(),
                            "url" to uri?.lastPathSegment,
                            "replay" to "true"
                        )
                    )
                }

                Player.STATE_BUFFERING -> {
                    // Only after playback has started: a rebuffer restarts the clock, so the next
                    // READY adds the stall to totalWaitTime.
                    if (totalWaitTime > 0) bufferStartTime = System.currentTimeMillis()
                }
            }
            onPlayerStateChange(state)
        }

        /**
         * Each ExoPlayer error is logged as play_fail with the exception message.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            analyticsPlayFail(error.message)
        }

    }

    protected open fun playerState() {
        // Pauses while the pause flag is true or speech is playing; a null flag counts as not
        // paused.
        if (liveViewModel.pauseListener.value == true || liveViewModel.isUttering()) pause()
        else play()
    }

    protected fun mute(isMute: Boolean?) {
        // true mutes both players; null counts as unmuted.
        if (isMute == true) ytPlayer?.mute() else ytPlayer?.unMute()
        playerHelper.toggleAudio(isMute == true)
    }

    protected fun pause() {
        ytPlayer?.pause()
        playerHelper.pause()
        // Stored in seconds, for getCurrentPlaybackPosition and as the fallback position in the
        // rebuffer ratio.
        playbackPosition = playerHelper.getCurrentPosition() / 1000
    }

    protected fun play() {
        ytPlayer?.play()
        playerHelper.play()
    }

    open fun forward(seconds: Long = 10) {
        // ASPlayer takes milliseconds and YouTube takes seconds; from a YouTube position of 25 s,
        // forward(10) seeks to 35.0.
        playerHelper.seekTo(playerHelper.getCurrentPosition() + (1000 * seconds))
        ytPlayer?.seekTo(max(0, ytPlaybackProgress.completed.toInt() + seconds).toFloat())
    }

    open fun rewind(seconds: Long = 10) {
        playerHelper.seekTo(playerHelper.getCurrentPosition() - (1000 * seconds))
        // The YouTube target is clamped at zero: rewinding 10 s from 5 s seeks to 0.0, while the
        // ASPlayer value is passed unclamped.
        ytPlayer?.seekTo(max(0, ytPlaybackProgress.completed.toInt() - seconds).toFloat())
    }

    open fun seekTo(position: Long) {
        // position is in seconds: seekTo(30) sends 30000 ms to ASPlayer and 30.0 to YouTube.
        playerHelper.seekTo(1000 * position)
        ytPlayer?.seekTo(max(0, position).toFloat())
    }

    /**
     * The YouTube player is only paused, so it can resume from the same point.
     */
    protected fun stop() {
        playerHelper.stop()
        ytPlayer?.pause()
    }

    protected fun releasePlayer() {
        playerHelper.releasePlayer()
        // Both listeners are removed whichever stream was playing.
        playerHelper.removeListener(playerEventListener)
        playerHelper.removeListener(altPlayerEventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    val appPreference: AppPreference by inject()

    fun getCurrentPlayingUrl(): String {
        // A YouTube URL, once set, takes precedence until a later non-YouTube stream clears it.
        var url = youtubeUrl.orEmpty()
        if (url.isBlank()) {
            url = if (playerHelper.isAltPlaying()) {
                altUrl
            } else {
                this.url
            }
        }

        return url
    }

    fun getCurrentPlaybackPosition(): Long {
        return playbackPosition
    }

    /**
     * For casting: both local players are hidden and the placeholder shows the workout image, if
     * the subclass provides a placeholder view.
     */
    protected fun showRemotePlayback() {
        Visibility(false, playerView())
        Visibility(false, ytPlayerView())
        Visibility(true, placeholderView())

        placeholderView()?.loadImage(liveViewModel.getWorkoutPlaceholder())
    }

    /**
     * Restores whichever local player isYoutubePlayer selects and hides the placeholder again.
     */
    protected fun showLocalPlayback() {
        if (isYoutubePlayer) {
            Visibility(true, ytPlayerView())
            Visibility(false, playerView())
        } else {
            Visibility(false, ytPlayerView())
            Visibility(true, playerView())
        }

        Visibility(false, placeholderView())
    }

    inner class ASYoutubePlayerListenerImpl(private val videoId: String?) :
        ASYoutubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            super.onReady(youTubePlayer)
            onYTPlayerReady(videoId, youTubePlayer)
        }

        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerConstants.PlayerState
        ) {
            super.onStateChange(youTubePlayer, state)
            // ENDED goes to onVideoComplete instead of onYTPlayerStateChange, so subclasses never
            // receive ENDED through that hook.
            if (state == PlayerConstants.PlayerState.ENDED) onVideoComplete() else onYTPlayerStateChange(
                youTubePlayer,
                state
            )
        }

        override fun onError(
            youTubePlayer: YouTubePlayer,
            error: PlayerConstants.PlayerError
        ) {
            super.onError(youTubePlayer, error)
            onYTPlayerError(youTubePlayer, error)
        }

        override fun onCurrentSecond(
            youTubePlayer: YouTubePlayer,
            second: Float
        ) {
            super.onCurrentSecond(youTubePlayer, second)
            // Fractions are dropped (12.9 s becomes 12). The same ytPlaybackProgress object is
            // updated and passed on each time, and forward and rewind read it.
            ytPlaybackProgress.completed = second.toLong()
            onYTPlaybackProgress(ytPlaybackProgress)
        }

        override fun onVideoDuration(
            youTubePlayer: YouTubePlayer,
            duration: Float
        ) {
            super.onVideoDuration(youTubePlayer, duration)
            ytPlaybackProgress.total = duration.toLong()
            onYTPlaybackProgress(ytPlaybackProgress)
        }
    }
}
