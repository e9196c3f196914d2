/*
 * Renders MediaCell items either as a looping video, played through the YouTube player view or an
 * ASPlayer-driven player view, or as a still image. Bind sets the delegate-wide fields
 * playerHelper and playerEventListener, and the YouTube ready callback sets ytPlayer. pause,
 * resume, play and seekTo act on whatever those fields hold, so the most recent video bind decides
 * which player they control. Lifecycle observers added during bind forward the owner's pause and
 * resume to these methods and release the helper on destroy. Image cells load through Glide into
 * the shared layout instead.
 */
package com.seltafen.fitness.nutrition.delegates

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemMediaBinding
import com.seltafen.fitness.nutrition.MediaCell
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadShapeableImage
import com.seltafen.fitness.ui.helper.ASPlayer
import com.seltafen.fitness.ui.workout.ASYoutubePlayerListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController

class MediaDelegate(
    val lifeCycleOwner: LifecycleOwner
) : AbsListItemAdapterDelegate<MediaCell, Cell, MediaDelegate.CardAdapterViewHolder>() {

    /**
     * Assigned only in bind's video branch. Reading it earlier throws
     * UninitializedPropertyAccessException, which affects pause, resume, play and seekTo.
     */
    lateinit var playerEventListener: PlayerEventListener
    lateinit var playerHelper: ASPlayer
    /**
     * Stays null until the YouTube player reports ready, so every ?. call on it is skipped before
     * then.
     */
    private var ytPlayer: YouTubePlayer? = null

    /**
     * Logs the event after the default handling; the holder's views are left as bound.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        dump("onViewRecycled")
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is MediaCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_media, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: MediaCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // This keeps the holder out of RecyclerView's recycle pool while the flag is false, so a
        // playing view is not reused for another cell.
        holder.setIsRecyclable(false)
        holder.bind(item)
    }

    // YouTube links go to the YouTube player, any other URL to the ExoPlayer view
    private fun ItemMediaBinding.resolveUrl(url: String): Any? {
        // The match is case-sensitive and needs the literal substring; any other URL, including a
        // short link without it, goes to the player-view branch.
        if (url.contains("youtube")) {
            // The video id is the text after the first "v=" and before any "&". For "…watch?v=abc123" this gives
            // "abc123".
            val videoId = url.split("v=").getOrNull(1)?.substringBefore("&") ?: return null

            // This is reached only with an id; a URL with no "v=" has already returned null,
            // leaving bind's state with both players and the progress bar shown.
            Visibility(false, pvVideoPlayer)
            Visibility(true, ytPlayerView)
            // The view is registered as an observer so that it receives the owner's lifecycle
            // events.
            lifeCycleOwner.lifecycle.addObserver(ytPlayerView)
            // The function returns what addYouTubePlayerListener returns; the caller ignores it.
            return ytPlayerView.addYouTubePlayerListener(object : ASYoutubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    onYTPlayerReady(this@resolveUrl, videoId, youTubePlayer)
                }

                override fun onStateChange(
                    youTubePlayer: YouTubePlayer,
                    state: PlayerConstants.PlayerState
                ) {
                    super.onStateChange(youTubePlayer, state)
                    // ENDED restarts the video through onVideoComplete. Every other state,
                    // including errors reported as states, goes to onYTPlayerStateChange.
                    if (state == PlayerConstants.PlayerState.ENDED) {
                        onVideoComplete()
                    } else
                        onYTPlayerStateChange(this@resolveUrl, youTubePlayer, state)

                }

                override fun onError(
                    youTubePlayer: YouTubePlayer,
                    error: PlayerConstants.PlayerError
                ) {
                    super.onError(youTubePlayer, error)
                    onYTPlayerError(this@resolveUrl, youTubePlayer, error)
                }
            })
        } else {
            // Unit marks the non-YouTube path; null means only "no video id".
            onPlayableUrl(this, url)
            return Unit
        }
    }

    /**
     * ytPlayer is skipped while null, but playerHelper must already be set. The callers shown run
     * only after bind assigned it.
     */
    internal fun pause() {
        ytPlayer?.pause()
        playerHelper.pause()

    }

    internal fun resume() {
        ytPlayer?.play()
        playerHelper.play()
    }

    private fun onPlayableUrl(itemMediaBinding: ItemMediaBinding, url: String) {
        // The helper's no-argument play runs first, then the URL is loaded with the listener
        // created in the same bind.
        playerHelper.play()
        playerHelper.play(url, playerEventListener)
    }

    /**
     * Hides the progress bar, then stores the player so the delegate's controls reach it. It cues
     * the video at 0 seconds, which loads without starting, and the resulting VIDEO_CUED state
     * triggers play() below. The return value is the controller returned by showPlayPauseButton.
     */
    private fun onYTPlayerReady(
        itemMediaBinding: ItemMediaBinding,
        videoId: String,
        youTubePlayer: YouTubePlayer?
    ): PlayerUiController = Visibility(false, itemMediaBinding.progressBar).run {
        ytPlayer = youTubePlayer
        youTubePlayer?.cueVideo(videoId, 0f)
        itemMediaBinding.ytPlayerView.playerUiController.showPlayPauseButton(true)
    }

    /**
     * Shared by both players' ENDED handling, so a finished video seeks to 0 and starts again,
     * looping indefinitely.
     */
    private fun onVideoComplete() {
        seekTo(0)
        play()
    }

    private fun onYTPlayerStateChange(
        itemMediaBinding: ItemMediaBinding,
        youTubePlayer: YouTubePlayer?,
        state: PlayerConstants.PlayerState,

        ) {
        val playerUiController = itemMediaBinding.ytPlayerView.playerUiController
        when (state) {
            // Together with cueVideo in onYTPlayerReady, this makes YouTube videos start on their
            // own. play() also calls playerHelper.play().
            PlayerConstants.PlayerState.VIDEO_CUED -> play()
            PlayerConstants.PlayerState.PLAYING -> Visibility(false, itemMediaBinding.progressBar)
            PlayerConstants.PlayerState.BUFFERING -> Visibility(true, itemMediaBinding.progressBar)
            else -> {
            }
        }

    }

    /**
     * Any YouTube error only hides the spinner; nothing is retried.
     */
    private fun onYTPlayerError(
        itemMediaBinding: ItemMediaBinding,
        youTubePlayer: YouTubePlayer?,
        error: PlayerConstants.PlayerError
    ) {
        Visibility(false, itemMediaBinding.progressBar)
    }

    /**
     * STATE_ENDED has no branch here, because PlayerEventListener already handles it before
     * calling this.
     */
    private fun ItemMediaBinding.onPlayerStateChange(playbackState: Int) {
        playerHelper.onPlayerStateChange()
        when (playbackState) {

            Player.STATE_IDLE -> Visibility(false, progressBar)
            Player.STATE_BUFFERING -> Visibility(true, progressBar)
            Player.STATE_READY -> {
                Visibility(false, progressBar)
                // The == true comparison treats a null result as false, so the player is paused.
                if (playerHelper.isPlayWhenReady() == true) {
                    play()
                } else pause()
            }
        }
    }

    /**
     * This is an inner class so it can reach onVideoComplete and the delegate's helper; it is
     * created per video bind with that row's binding.
     */
    inner class PlayerEventListener(val binding: ItemMediaBinding) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) onVideoComplete()
            binding.onPlayerStateChange(playbackState)
        }
    }

    /**
     * This is an inner class because binding writes the delegate's player fields and observes its
     * lifecycle owner.
     */
    inner class CardAdapterViewHolder(
        itemView: View,
        private val itemMediaBinding: ItemMediaBinding = ItemMediaBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: MediaCell) = with(itemMediaBinding) {
            setIsRecyclable(false)
            // A null or empty videoUrl selects the image branch. root.tag records which branch
            // ran: true for video, false for image.
            if (item.videoUrl.isNullOrEmpty().not()) {
                root.tag = true
                // Everything is shown first; resolveUrl then hides the player it does not use.
                Visibility(true, progressBar, videoBackgroundView, ytPlayerView, pvVideoPlayer)
                Visibility(false, ivImage, ivIcon)
                pvVideoPlayer.let { playerView ->
                    val helper = ASPlayer(playerView, false)
                    // A new helper replaces the field on each video bind, so earlier rows lose
                    // delegate-level control of their helper.
                    playerHelper = helper
                    val listener = PlayerEventListener(itemMediaBinding)
                    playerEventListener = listener
                    // Each video bind adds another observer. Earlier observers pause and resume
                    // through the delegate methods, so they act on the latest helper.
                    lifeCycleOwner.lifecycle.addObserver(object : LifecycleObserver {

                        // Forwards to the delegate's pause, which acts on the current fields
                        // rather than this bind's helper.
                        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                        fun onPause() {
                            pause()
                        }

                        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                        fun onResume() {
                            resume()
                        }

                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            // Releases the helper captured in this bind, not the field. It then
                            // unregisters itself so that no further events reach it.
                            helper.releasePlayer()
                            helper.removeListener(listener)
                            lifeCycleOwner.lifecycle.removeObserver(this)
                        }
                    })
                }
                // The result of resolveUrl is discarded.
                item.videoUrl?.run { resolveUrl(this) }
            } else {

                root.tag = false
                // Everything is hidden first so that state from a video bind does not remain.
                // videoBackgroundView is hidden here and shown again on the next line.
                Visibility(false, videoBackgroundView, ytPlayerView, pvVideoPlayer, progressBar, playPause)

                Visibility(true, videoBackgroundView, ivImage)

                item.imageUrl?.run {
                    // With low-resolution images only the rounded icon shows. Otherwise the
                    // full-size image shows over the background. When imageUrl is null nothing
                    // loads, and ivIcon's visibility is not set here.
                    Visibility(item.isLowRes, ivIcon)
                    Visibility(item.isLowRes.not(), videoBackgroundView)

                    if (item.isLowRes) {
                        ivIcon.loadShapeableImage(
                            ViewUtils.optimizedImageUrl(this),
                            cornerSize = root.resources.getDimension(R.dimen.dimen_70)
                        )

                    } else
                        Glide.with(root.context)
                            .asBitmap()
                            .load(ViewUtils.optimizedImageUrl(this))
                            .placeholder(R.drawable.ic_placeholder_big)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    ivImage.setImageBitmap(resource)
                                }

                                // When Glide clears the request, the view falls back to the
                                // placeholder drawable so it does not keep a recycled bitmap.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    ivImage.setImageDrawable(placeholder)
                                }
                            })
                }
            }
        }

    }

    private fun play() {
        ytPlayer?.play()
        playerHelper.play()
    }

    /**
     * position is in seconds: the helper receives position * 1000, and YouTube receives seconds
     * clamped at 0. seekTo(5) gives 5000 and 5.0f, while seekTo(-2) gives -2000 and 0.0f.
     */
    fun seekTo(position: Long) {
        playerHelper.seekTo(position * 1000)
        ytPlayer?.seekTo(maxOf(0, position).toFloat())
    }

    private fun release() {
        // The isInitialized guard lets this run before any video bind without throwing.
        if (::playerHelper.isInitialized) playerHelper.run {
            releasePlayer()
            removeListener(playerEventListener)
        }
    }
}
