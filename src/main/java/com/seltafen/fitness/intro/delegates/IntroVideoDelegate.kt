/*
 * Renders the intro-video item in an AdapterDelegates-based RecyclerView adapter. It claims
 * IntroVideoCell items, inflates item_intro_video, binds heading, subheading and thumbnail, and
 * forwards taps to the OnIntroVideoListener. Private playback helpers send a URL either to an
 * embedded YouTube view or to ASPlayer. Both paths feed state changes back into progress-bar
 * visibility and a loop that seeks to zero and replays when a video ends. Player state is held on
 * the delegate, not on a holder, so every holder it binds shares it, and play, pause and seekTo
 * act on both players together.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroVideoBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.intro.IntroVideoCell
import com.seltafen.fitness.intro.adapters.IntroAdapter
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.seltafen.fitness.ui.helper.ASPlayer
import com.seltafen.fitness.ui.workout.ASYoutubePlayerListener
import com.google.android.exoplayer2.Player
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.getPlayerUiController
import kotlin.math.max

/**
 * The lifecycle owner is used only so the YouTube view can observe it; the listener receives video
 * taps and read-more taps.
 */
class IntroVideoDelegate(
    val lifeCycleOwner: LifecycleOwner,
    val onIntroVideoListener: IntroAdapter.OnIntroVideoListener
) :
    AbsListItemAdapterDelegate<IntroVideoCell, Cell, IntroVideoDelegate.IntroVideoViewHolder>() {

    /**
     * Must be assigned before pause, play, seekTo or onPlayableUrl run, or the access throws;
     * release is the only member that checks isInitialized first.
     */
    private lateinit var playerHelper: ASPlayer
    private lateinit var playerEventListener: PlayerEventListener
    /**
     * Stays null until onYTPlayerReady runs; until then every ?. call on it is skipped, so play,
     * pause and seek reach only ASPlayer.
     */
    private var ytPlayer: YouTubePlayer? = null

    /**
     * Returning true for any IntroVideoCell makes this delegate own that view type in the adapter.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is IntroVideoCell

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        IntroVideoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_intro_video,
                parent,
                false
            )
        )

    /**
     * Payloads are ignored, so a partial rebind still redoes the whole bind.
     */
    override fun onBindViewHolder(
        item: IntroVideoCell,
        holder: IntroVideoViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding comes from the default argument, so view lookup happens once per holder rather
     * than on every bind.
     */
    inner class IntroVideoViewHolder(
        itemView: View,
        private val itemIntroVideoBinding: ItemIntroVideoBinding = ItemIntroVideoBinding.bind(
            itemView
        )
    ) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: IntroVideoCell) {
            itemIntroVideoBinding.apply {
                videoCard.setRadius(Shadows.large.corner.dpToPixels().toFloat())
                videoCard.cardElevation = 0f
                btnViewMore.setTitle(
                    root.context.keyToString("viewMore", R.string.viewMore))
                // The thumbnail and both tap handlers are set only when the URL is non-null and
                // non-empty; a null thumbnail leaves the image view untouched.
                item.url?.let {
                    if (it.isNotEmpty()) {
                        item.thumbnail?.let { url ->
                            ivImage.loadImagePlaceHolder(ViewUtils.optimizedImageUrl(url))
                        }

                        ivImage.setOnClickListener {
                            onIntroVideoListener.onVideoClicked(item)
                        }
                        ivPlayBtn.setOnClickListener {
                            onIntroVideoListener.onVideoClicked(item)
                        }
                    }
                }
                // The card shows only when videoEnabled is exactly true and the URL is non-empty;
                // for example videoEnabled = null with url = "x" hides it, because null == true is
                // false.
                Visibility(
                    (item.templateLayout.videoEnabled == true && item.url?.isNotEmpty()
                        ?: false),
                    videoCard
                )
                Visibility(item.templateLayout.subHeading.isNullOrEmpty().not(), tvSubTitle)
                // A null or empty heading falls back to the localized placeholder text, so the
                // title is never blank.
                val mTitle = if (item.templateLayout.heading.isNullOrEmpty())
                    root.context.keyToString("noIntroVideoPlaceholder", R.string.noIntroVideoPlaceholder)
                else
                    item.templateLayout.heading
                tvTitle.setContent(
                    TextContent(
                        mTitle,
                        Font.title.h17,
                        Colors.fg.primary
                    )
                )
                tvSubTitle.setContent(
                    TextContent(
                        item.templateLayout.subHeading,
                        Font.body.regular.copy(charSpacing = 0f),
                        Colors.fg.dark
                    )
                )
                // Uses the same test as the subtitle, so the view-more button and subtitle always
                // appear or hide together.
                Visibility(
                    (!item.templateLayout.subHeading.isNullOrEmpty()),
                    btnViewMore
                )
                // This tap handler is set on every bind, whatever the subheading holds.
                mockDesc.setOnClickListener {
                    onIntroVideoListener.onReadMoreClicked(item)
                }
            }
        }
    }

    private fun resolveUrl(itemView: ItemIntroVideoBinding, url: String) {
        // Any URL containing "youtube" takes this branch; for example ".../watch?v=abc&t=5" yields
        // the id "abc". Every other URL goes to ASPlayer.
        if (url.contains("youtube")) {
            // The id is taken as whatever follows the first "v=", up to the next "&". A link with
            // no "v=" gives null and sets up nothing.
            val videoId = url.split("v=").getOrNull(1)?.substringBefore("&")
            videoId?.let {
                itemView.apply {
                    // Hides the ExoPlayer view and shows the YouTube view; the lifecycle observer
                    // lets the YouTube view follow the owner's lifecycle.
                    Visibility(false, pvVideoPlayer)
                    Visibility(true, ytPlayerView)
                    lifeCycleOwner.lifecycle.addObserver(ytPlayerView)
                    ytPlayerView.addYouTubePlayerListener(object : ASYoutubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            onYTPlayerReady(itemView, videoId, youTubePlayer)
                        }

                        override fun onStateChange(
                            youTubePlayer: YouTubePlayer,
                            state: PlayerConstants.PlayerState
                        ) {
                            super.onStateChange(youTubePlayer, state)
                            // ENDED starts the loop instead of going to the state handler, so the
                            // progress bar is not touched at the end.
                            if (state == PlayerConstants.PlayerState.ENDED) {
                                onVideoComplete()
                            } else {
                                onYTPlayerStateChange(itemView, youTubePlayer, state)
                            }
                        }

                        override fun onError(
                            youTubePlayer: YouTubePlayer,
                            error: PlayerConstants.PlayerError
                        ) {
                            super.onError(youTubePlayer, error)
                            onYTPlayerError(itemView, youTubePlayer, error)
                        }
                    })
                }
            }
        } else {
            onPlayableUrl(itemView, url)
        }
    }

    /**
     * Pauses both players; the YouTube one only if it has become ready.
     */
    private fun pause() {
        ytPlayer?.pause()
        playerHelper.pause()
    }

    private fun onPlayableUrl(
        itemView: ItemIntroVideoBinding,
        url: String
    ) {
        playerHelper.play(url, playerEventListener)
    }

    /**
     * cueVideo loads the video without starting it; the later VIDEO_CUED state calls play(), which
     * makes playback start on its own. The returned controller, with play/pause hidden, is
     * discarded by the onReady caller.
     */
    private fun onYTPlayerReady(
        itemView: ItemIntroVideoBinding,
        videoId: String,
        youTubePlayer: YouTubePlayer?
    ): PlayerUiController {
        Visibility(false, itemView.progressBar)
        ytPlayer = youTubePlayer
        ytPlayer?.cueVideo(videoId, 0f)

        return itemView.ytPlayerView.getPlayerUiController().showPlayPauseButton(false)
    }

    /**
     * Gives the video loop behaviour: on end, both players seek to second 0 and play again.
     */
    private fun onVideoComplete() {
        seekTo(0)
        play()
    }

    private fun onYTPlayerStateChange(
        itemView: ItemIntroVideoBinding,
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    ) {
        val playerUiController = itemView.ytPlayerView.getPlayerUiController()
        when (state) {
            PlayerConstants.PlayerState.BUFFERING -> {
                Visibility(true, itemView.progressBar)
            }
            PlayerConstants.PlayerState.PLAYING -> {
                Visibility(false, itemView.progressBar)
            }
            // Completes the auto-start begun by cueVideo in onYTPlayerReady.
            PlayerConstants.PlayerState.VIDEO_CUED -> {
                play()
            }
            else -> Unit
        }
    }

    /**
     * An error only hides the spinner; nothing retries or changes the player.
     */
    private fun onYTPlayerError(
        itemView: ItemIntroVideoBinding,
        youTubePlayer: YouTubePlayer,
        error: PlayerConstants.PlayerError
    ) {
        Visibility(false, itemView.progressBar)
    }

    /**
     * The helper is notified before the state is mapped. STATE_READY calls play(), so ASPlayer
     * starts whenever it becomes ready. STATE_ENDED has no branch here because the listener has
     * already run the loop.
     */
    private fun onPlayerStateChange(
        itemView: ItemIntroVideoBinding,
        playbackState: Int
    ) {
        playerHelper.onPlayerStateChange()
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                Visibility(true, itemView.progressBar)
            }
            Player.STATE_READY -> {
                Visibility(false, itemView.progressBar)
                play()
            }
            Player.STATE_IDLE -> {
                Visibility(false, itemView.progressBar)
            }
        }
    }

    // position is in seconds; ASPlayer expects milliseconds
    fun seekTo(position: Long) {
        // Example: position 5 gives ASPlayer 5000 ms and YouTube 5.0 s. Position -2 gives ASPlayer
        // -2000, while YouTube is clamped to 0.
        playerHelper.seekTo(position * 1000)
        ytPlayer?.seekTo(max(0L, position).toFloat())
    }

    /**
     * Starts both players; a null ytPlayer is skipped.
     */
    private fun play() {
        ytPlayer?.play()
        playerHelper.play()
    }

    /**
     * Does nothing if playerHelper was never assigned. The listener is removed after the player is
     * released.
     */
    private fun release() {
        if (this::playerHelper.isInitialized) {
            playerHelper.releasePlayer()
            playerHelper.removeListener(playerEventListener)
        }
    }

    /**
     * Each instance is bound to one binding, so progress-bar changes land on that item's views. On
     * STATE_ENDED it runs the loop and still forwards the state.
     */
    private inner class PlayerEventListener(val itemView: ItemIntroVideoBinding) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                onVideoComplete()
            }
            this@IntroVideoDelegate.onPlayerStateChange(itemView, playbackState)
        }
    }
}
