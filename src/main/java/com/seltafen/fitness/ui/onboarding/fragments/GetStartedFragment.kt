/*
 * Shows the onboarding landing screen: it fills the call-to-action button, title, subtitle,
 * thumbnail and an optional looping splash video from the view model, then opens the walk-through
 * screen when the button is tapped. viewInitialization fills the content first and then wires the
 * click listener. setLandingPageInfo decides which views show, loads the thumbnail through Glide,
 * and calls setUpVideo only for a non-blank video link. setUpVideo builds the ExoPlayer kept in
 * exoPlayer, which onResume, onPause and onDestroy then play, pause and release. Mute state lives
 * in the mute button's tag, and currentVolume holds the volume to restore on unmute.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentGetStartedBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.onboarding.view.fragment.AbstractGetStartedFragment
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.onboarding.UserLoginActivity
import com.seltafen.fitness.ui.onboarding.WalkThroughActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import kotlinx.coroutines.launch

class GetStartedFragment : AbstractGetStartedFragment<FragmentGetStartedBinding>() {
    /**
     * Stays null until setUpVideo runs, so every control method uses a safe call and does nothing
     * when there is no splash video.
     */
    var exoPlayer: ExoPlayer? = null
    /**
     * Built lazily, so requireContext is only called when the first media source is created, once
     * the fragment is attached.
     */
    private val mediaDataSourceFactory: DefaultDataSource.Factory by lazy {
        DefaultDataSource.Factory(requireContext())
    }
    /**
     * Holds the player's volume read at setup; unmuting restores this value. It is zero until
     * setUpVideo runs.
     */
    private var currentVolume: Float = 0f

    companion object {
        /**
         * The getter builds a new fragment on every access; no instance is shared.
         */
        val instance: GetStartedFragment get() = GetStartedFragment()
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setLandingPageInfo()
        setClickListener()
    }

    private fun setClickListener() {
        _binding?.btnGetStarted?.setOnClickListener {
            redirectToWalkThrough()
        }
    }

    /**
     * If the current activity's "email_link_data" extra contains "set-password", that extra is
     * forwarded unchanged. Otherwise the activity's intent data URI is sent as a string under the
     * same key, which is null when the intent has no data.
     */
    private fun redirectToWalkThrough() {
        launch {
            val intent = Intent(activity, WalkThroughActivity::class.java)

            val isDeepLink =
                activity?.intent?.extras?.getString("email_link_data")?.contains("set-password") ?: false

            if (isDeepLink)
                intent.putExtra("email_link_data", activity?.intent?.extras?.getString("email_link_data"))
            else
                intent.putExtra(
                    "email_link_data",
                    activity?.intent?.data?.toString()
                )


            startActivity(intent)
        }
    }

    private fun launchUserLogin() {
        launch {
            val intent = Intent(requireActivity(), UserLoginActivity::class.java)

            val isDeepLink =
                activity?.intent?.extras?.getString("email_link_data")?.contains("set-password") ?: false

            if (isDeepLink)
                intent.putExtra("email_link_data", activity?.intent?.extras?.getString("email_link_data"))
            else
                intent.putExtra(
                    "email_link_data",
                    activity?.intent?.data?.toString()
                )
            startActivity(intent)
        }
    }

    private fun setLandingPageInfo() {
        // Returns without changes if the view binding is already gone.
        val binding = this._binding ?: return
        val defaultCtaStr = binding.root.context.keyToString("getStarted", com.seltafen.fitness.ui.R.string.getStarted)
        // A null or empty button title from the view model falls back to the localized
        // "getStarted" string.
        val cta = viewModel.getGetStartedButton().takeIf { it.isNullOrEmpty().not() } ?: defaultCtaStr

        binding.btnGetStarted.setTitle(cta)

        val splashThumbnailUrl = viewModel.getThumbnail()
        val splashVideo = viewModel.getSplashVideo()

        // The gradient shows when there is a title or a subtitle. The logo shows only when title,
        // subtitle, thumbnail and video are all empty. For example, a title of "Hi" with
        // everything else empty shows the gradient and hides the logo.
        Visibility((viewModel.getTitle().isNotEmpty() || viewModel.getSubTitle().isNotEmpty()), binding.gradient)
        Visibility(
            (viewModel.getTitle().isEmpty() && viewModel.getSubTitle().isEmpty() && splashThumbnailUrl.isEmpty() && splashVideo.isEmpty()),
            binding.ivLogo
        )

        if (viewModel.getTitle().isNotEmpty()) {
            binding.tvTitle.setContent(
                TextContent(
                    viewModel.getTitle(),
                    Font.title.bh30,
                    Colors.fg.primary(Theme.Style.Dark)
                )
            )
        }
        if (viewModel.getSubTitle().isNotEmpty()) {
            binding.tvSubTitle.setContent(
                TextContent(
                    viewModel.getSubTitle(),
                    Font.title.h17,
                    Colors.fg.primaryOpacity2(Theme.Style.Dark)
                )
            )
        }

        // The layer is shown first and hidden only when Glide delivers the thumbnail. It stays
        // visible when the load fails or there is no thumbnail.
        binding.ivLayer.visibility = View.VISIBLE
        if (splashThumbnailUrl.isNullOrEmpty()) {
            // Without a thumbnail, both the background image and its tint are hidden.
            binding.splashBg.visibility = View.GONE
            binding.tint.visibility = View.GONE
        } else {
            binding.splashBg.visibility = View.VISIBLE
            Glide.with(this)
                .load(ViewUtils.optimizedImageUrl(splashThumbnailUrl))
                .centerCrop()
                .addListener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.ivLayer.visibility = View.GONE
                        // Returning false lets Glide still put the drawable into splashBg.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide, and ivLayer stays
                        // visible.
                        return false
                    }
                })
                .into(binding.splashBg)
        }

        // The player view stays hidden until the listener below sees STATE_READY.
        Visibility(false, binding.splashVideoPlayer)
        if (splashVideo.isNotBlank()) {
            setUpVideo(splashVideo)
        }

    }

    internal fun seekTo(position: Long) {
        // Multiplies by 1000, turning seconds into the milliseconds ExoPlayer expects; seekTo(0)
        // restarts from the beginning.
        exoPlayer?.seekTo(position * 1000)
    }

    internal fun play() {
        exoPlayer?.play()
    }

    private fun pause() {
        exoPlayer?.pause()
    }

    private fun mute(mute: Boolean) {
        // Muting sets the volume to 0, and unmuting restores the volume captured at setup.
        exoPlayer?.volume = if (mute) 0f else currentVolume
    }

    private fun setUpVideo(link: String) {
        val binding = this._binding ?: return
        // The tag holds the mute flag as a Boolean and starts as false, meaning unmuted. Each
        // click flips it, applies the volume and then swaps the icon, so the tag must always stay
        // a Boolean for the casts.
        binding.muteUnmute.tag = false
        binding.muteUnmute.setOnClickListener {
            val isMuted = binding.muteUnmute.tag as Boolean
            binding.muteUnmute.tag = !isMuted
            mute(!isMuted)
            updateMuteState(binding)
        }

        val player = ExoPlayer.Builder(requireActivity(), DefaultRenderersFactory(requireContext())).build()

        binding.splashVideoPlayer.player = player
        player.playWhenReady = true
        // Read before any mute, so unmuting returns to the player's starting volume.
        currentVolume = player.volume

        // HLS streams need their own media source
        val isM3U8 = Uri.parse(link).path?.endsWith("m3u8") ?: false
        // Only the URI path is checked, so ".../index.m3u8?token=1" still counts as HLS. Any other
        // path uses a progressive source.
        val mediaSource = if (isM3U8) {
            HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(link)))
        } else {
            ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(link)))
        }

        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                dump("splashVideo onPlaybackStateChanged $state")
                when (state) {
                    // The video and the mute button appear only once the first frames can play.
                    Player.STATE_READY -> {
                        Visibility(true, binding.splashVideoPlayer)
                        Visibility(true, binding.muteUnmute)
                    }

                    // Loop the splash video
                    Player.STATE_ENDED -> {
                        seekTo(0)
                        play()
                    }

                }
            }
        })

        // The source must be set before prepare. Because playWhenReady is true, playback starts as
        // soon as the player is ready. exoPlayer is assigned last, after setup is complete.
        player.setMediaSource(mediaSource)
        player.prepare()
        this.exoPlayer = player
    }

    private fun updateMuteState(binding: FragmentGetStartedBinding) {
        val isMuted = binding.muteUnmute.tag as Boolean
        // A true tag means muted, so the button shows the unmute icon to offer undoing it.
        if (isMuted) {
            binding.muteUnmute.setIcon(com.seltafen.fitness.R.drawable.ic_fd_toolbar_unmute)
        } else {
            binding.muteUnmute.setIcon(com.seltafen.fitness.R.drawable.ic_fd_toolbar_mute)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the splash video when returning to the screen; does nothing without a video.
        play()
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's decoders and buffers when the fragment is destroyed.
        exoPlayer?.release()
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGetStartedBinding {
        // Passes false so the inflater does not attach the view to container itself.
        return FragmentGetStartedBinding.inflate(inflater, container, false)
    }
}
