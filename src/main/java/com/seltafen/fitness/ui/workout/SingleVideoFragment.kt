/*
 * Plays one workout video and keeps the controls, skip button, slider and elapsed-time chronometer
 * in step. Playback runs either locally, through playerHelper or the YouTube player, or remotely
 * on a Cast receiver, a remote-desktop (RD) session or the WVC app. The first dayWiseLiveData
 * emission stores the section durations and calls initStreams; the resulting single or paired
 * stream goes to a downloaded file or a resolved URL and then to the player.
 * liveViewModel.getPlayerTarget() decides how seek, skip, pause and slider updates act. Overlays
 * share overlayContainer: the countdown comes first, then the paused screen, then the summary on
 * finish.
 */
package com.seltafen.fitness.ui.workout

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.chromecast.CastMediaDialogFactory
import com.seltafen.fitness.chromecast.ChromeCastUtils
import com.seltafen.fitness.chromecast.SimpleSessionManagerListener
import com.seltafen.fitness.chromecast.VideoPlayerTarget
import com.seltafen.fitness.databinding.FragmentSingleVideoBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.mlkit.BarcodeActivity
import com.seltafen.fitness.mlkit.ScanType
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.fitness.support.common.CastEvent
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.helper.ChronometerHelper
import com.seltafen.fitness.ui.helper.PlaybackProgress
import com.seltafen.fitness.ui.workout.delegates.IRDPlayerCallback
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastCallback
import com.seltafen.fitness.ui.workout.sheets.RemotePlaybackSheetFragment
import com.seltafen.fitness.ui.workout.sheets.WVCInstallSheetFragment
import com.seltafen.fitness.ui.workout.workoutprogress.WorkoutPausedFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryNFragment
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.components.PlaybackSessionWrap
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.PlaybackSessionState
import com.seltafen.repository.data.Workout
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.util.AnalyticsUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.material.slider.Slider
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
/**
 * Request code for the playback scanner; onActivityResult acts only on results that carry it
 * together with RESULT_OK.
 */
const val RC_DESKTOP_PLAYBACK_SCAN = 51933

/**
 * Implements both callback interfaces so liveViewModel can report remote-desktop and WVC session
 * events back here; the fragment passes itself to startRemotePlayback and to registerWVCCallback.
 */
class SingleVideoFragment : BaseASPlayerFragment<FragmentSingleVideoBinding>(),
    IRDPlayerCallback, IWebVideoCastCallback {

    /**
     * Created on first use from the chronometer view with a non-null assertion, so the first
     * access must happen while the view binding exists; later accesses reuse the same helper.
     */
    private val chronometerHelper: ChronometerHelper by lazy {
        ChronometerHelper(
            _binding?.chronometer!!
        )
    }
    /**
     * Set on the first ExoPlayer STATE_READY. Until then, progress is not written back through
     * updateCompleted and the one-time resume seek is still pending.
     */
    private var hasPlayerStarted = false
    /**
     * YouTube counterpart of hasPlayerStarted, set on the first PLAYING state after the resume
     * seek.
     */
    var hasYtPlayerStarted = false
    /**
     * Mirrors the last value given to enableControllers. onVideoProgress shows the skip button
     * only while it is true, and the session-end callbacks re-apply it.
     */
    private var controllerEnabled = false
    /**
     * Set by toggleMusic and consumed by the next updateState, which then swaps the main and
     * alternate players once.
     */
    private var shouldSwap = false
    /**
     * Taken from the current Cast session when media is loaded and cleared when that session ends;
     * while it is null, the safe calls skip each Cast seek, play and pause.
     */
    internal var mRemoteMediaClient: RemoteMediaClient? = null
    internal var mSessionManager: SessionManager? = null
    private var mCastContext: CastContext? = null
    private var mCastSession: CastSession? = null
    /**
     * True while the user drags the slider, so progressListener drops Cast progress that would
     * move the thumb away from the finger.
     */
    private var mSeekActive = false
    /**
     * Set by chromecastProgressRunner when the receiver is within 2 s of the end;
     * onCastSessionEnding then treats the ending session as a finished video instead of resuming
     * locally.
     */
    private var mChromecastPlayCompleted = false
    /**
     * The receiver player state seen on the previous chromecastProgressRunner run, used to detect
     * a state that has not changed between runs.
     */
    private var lastMediaRunnerState: Int? = null

    private var rdPlaybackLiveData: LiveData<PlaybackSessionWrap>? = null

    /**
     * Section lengths in seconds, the same unit as the progress reports; onVideoProgress compares
     * the position against them to pick the skip label.
     */
    private var introDuration = 0
    private var outroDuration = 0
    private var warmUpDuration = 0
    /**
     * Fallback total in seconds for when a player reports no duration; each onVideoProgress call
     * overwrites it with the reported total.
     */
    private var totalDuration = 0
    private var primaryUrlLoaded = false

    /**
     * Every access performs the provider lookup, which returns the instance already stored for
     * this fragment after the first creation; the factory receives the application and
     * appPreference.
     */
    override val liveWorkoutViewModel: LiveWorkoutViewModel
        get() {
            val application = requireActivity().application
            return ViewModelProviders.of(
                this,
                LiveWorkoutViewModel.PrefViewModelFactory(
                    application,
                    this.appPreference
                )
            )[LiveWorkoutViewModel::class.java]
        }

    /**
     * A single shared instance, so a later tap can cancel the pending hide with removeCallbacks
     * before posting a new one.
     */
    private val controllerRunnable = ControllerRunnable()

    /**
     * Launches the scanner in playback mode; the scanned code comes back through onActivityResult
     * under RC_DESKTOP_PLAYBACK_SCAN.
     */
    private fun onRemoteDesktopClick() {
        val intent = Intent(activity, BarcodeActivity::class.java)
        intent.putExtra("key_scan_type", ScanType.PLAYBACK.ref)
        startActivityForResult(intent, RC_DESKTOP_PLAYBACK_SCAN)
    }

    /**
     * Confirms ending the remote-desktop session. Yes ends it through liveViewModel, No runs a
     * handler that changes no state, and the dialog can be cancelled. Nothing happens when the
     * fragment has no context.
     */
    private fun onRemoteDisconnectClick() {

        val context = context ?: return
        DialogPopup.setTitle(context.keyToString("castDisconnect"))
            .setMessage(context.keyToString("castDisconnectMessage"))
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.yes)) {
                liveViewModel.endRemotePlaybackSession()
            }.isCancellable(true)
            .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.no)) {
                SingleVideoFragmentOnRemoteDisconnectClickClosure2.invoke()
            }
            .show(parentFragmentManager)
    }

    /**
     * Same confirmation as onRemoteDisconnectClick, except that Yes ends the WVC session.
     */
    private fun onWVCDisconnectClick() {

        val context = context ?: return
        DialogPopup.setTitle(context.keyToString("castDisconnect"))
            .setMessage(context.keyToString("castDisconnectMessage"))
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.yes)) {
                liveViewModel.endWVCSession()
            }.isCancellable(true)
            .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.no)) {
                SingleVideoFragmentOnWVCDisconnectClickClosure2.invoke()
            }
            .show(parentFragmentManager)
    }

    private val rdPlaybackObserver = Observer<PlaybackSessionWrap> {

    }



    /**
     * Kept in a field so the same listener object is added in onResume and setupCastOptions and
     * removed in onPause.
     */
    private val mSessionManagerListener: SessionManagerListener<CastSession> =
        SessionManagerListenerImpl()

    /**
     * Jumps to the end of the intro; for example, an introDuration of 30 seeks to second 30.
     */
    private val skipIntro: (View) -> Unit = {
        seekTo(introDuration.toLong())
    }

    /**
     * Jumps past the intro and warm-up together; for example, 30 + 120 seeks to second 150.
     */
    private val skipWarmUp: (View) -> Unit = {
        seekTo(introDuration.toLong() + warmUpDuration)
    }

    /**
     * The cool-down is not seeked over; the workout ends directly through forceStop.
     */
    private val skipCooldown: (View) -> Unit = {
        forceStop()
    }

    /**
     * Lets the user rotate while this fragment is attached; onDetach restores portrait.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onDetach() {
        super.onDetach()
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Sets up the window and colours and hides the controls. Only when arguments are present does
     * it register the liveViewModel observers and click handlers and call setUp.
     * setupViewModelObserver and the event-bus subscription run in every case.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // From API 28, the window keeps content out of the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.window?.attributes?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }

        val binding = _binding ?: return
        binding.apply {
            videoPlaybackParent.setBackgroundColor(
                Colors.bg.primary(Theme.Style.Dark)
            )
            tvSkip.setTextColor(Colors.fg.primary(Theme.Style.Dark))
            btnMarkComplete.text = requireContext().keyToString("wvcCompleteWorkout")

            // Seekbar colors
            arrayOf(videoSlider).forEach {
                videoSlider.trackActiveTintList = ColorStateList.valueOf(Colors.progress(Theme.Style.Dark))
                videoSlider.trackInactiveTintList = ColorStateList.valueOf(Colors.track(Theme.Style.Dark))
            }

        }

        val args = arguments
        if (args != null) {
            val dayId = args.getString("dayId")
            val workout: Workout? = args.getParcelable("workoutData")

            binding.musicToggle.setImageResource(
                if (liveViewModel.isBGMusicEnabled()) R.drawable.ic_music_on else R.drawable.ic_music_off
            )

            // The music toggle needs an alternate stream and unmuted audio; resolveMultipleStream
            // fills altUrl later and recomputes this visibility.
            Visibility(altUrl.isNotEmpty() && !liveViewModel.shouldMute(), binding.musicToggle)

            // Playback starts with the controls hidden; a tap wired by setControlUI shows them
            // through enableControllers(true).
            controllerEnabled = false
            Visibility(
                false,
                binding.shadow,
                binding.playbackElapsedTime,
                binding.playbackRemainingTime,
                binding.videoSlider,
                binding.skipBack,
                binding.skipBackSec,
                binding.skipFront,
                binding.skipFrontSec,
                binding.playPause,
                binding.tvSkip
            )

            // Captured by the observer below so that the durations are read and initStreams runs
            // only on the first dayWiseLiveData emission; later emissions do not reinitialise the
            // streams.
            var firstCall = true
            liveViewModel.pauseListener.observe(viewLifecycleOwner) { updateState() }
            liveViewModel.dayMediatorLiveData.observe(viewLifecycleOwner) {
            }

            liveViewModel.dayWiseLiveData.observe(viewLifecycleOwner) {
                if (firstCall) {
                    firstCall = false

                    liveViewModel.workout?.let {
                        introDuration = it.introDuration ?: 0
                        outroDuration = it.outroDuration ?: 0
                        warmUpDuration = it.warmupDuration ?: 0
                        // A non-zero totalDuration wins, otherwise duration is used. For example,
                        // totalDuration 0 with duration 1800 gives 1800; a null result becomes 0.
                        totalDuration =
                            (if (it.totalDuration != 0) it.totalDuration else it.duration) ?: 0

                        liveViewModel.initStreams(it)
                    }

                }
            }

            liveViewModel.singleStreamLiveData.observe(viewLifecycleOwner) {
                it ?: return@observe
                resolveSingleStream(it)
            }

            // The pair holds the main stream first and, second, the alternate stream that plays
            // when background music is off.
            liveViewModel.multipleStreamLiveData.observe(viewLifecycleOwner) {
                resolveMultipleStream(it.first, it.second)
            }

            // Only a true value starts the chronometer; false and null leave it stopped.
            liveViewModel.startWorkoutLiveData.observe(viewLifecycleOwner) {
                if (it == true)
                    initChronometer()
            }

            // Any emission, whatever its value, finishes the workout and opens the summary.
            liveViewModel.workoutFinishLiveData.observe(viewLifecycleOwner) {
                onWorkoutFinish()
            }

            // A true request opens the scanner and then has liveViewModel reset its playback
            // request observers; false does nothing.
            liveViewModel.requestRemotePlaybackLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    onRemoteDesktopClick()
                    liveViewModel.resetPlaybackObservers()
                }
            }

            // setupCastOptions returns early once a Cast context and session exist; the route
            // button is then clicked in code, as if the user had tapped it.
            liveViewModel.requestChromecastLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    setupCastOptions()
                    binding.mediaRouteButton.performClick()
                    liveViewModel.resetPlaybackObservers()
                }
            }

            liveViewModel.requestWebVideoCastLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    onWVCRequest()
                }
            }

            // Toggles mute and lets updateState apply it to the player and the icon. It then
            // recomputes the music toggle from the background-music-off media URL and the new mute
            // state.
            binding.muteUnmute.setOnClickListener {
                liveViewModel.setVideoMute(!liveViewModel.getVideoMute()) // Toggle
                updateState()

                val bgData = liveViewModel.workout?.mediaBGOff
                Visibility(bgData?.url != null && !liveViewModel.shouldMute(), binding.musicToggle)
            }
            // Closing pauses first, so the paused overlay opens over a stopped video.
            binding.ivClose.setOnClickListener {
                liveViewModel.requestPause()
                startPausedFragment()
            }

            binding.skipBack.setOnClickListener { rewind() }
            binding.skipFront.setOnClickListener { forward() }

            // While paused, an RD session still in the READY state only shows the desktop-initiate
            // message and returns with the controls unchanged. Otherwise, RD play or a view-model
            // resume is requested and the controls hide. While playing, RD targets pause the
            // desktop session and all other targets pause through liveViewModel.
            binding.playPause.setOnClickListener {
                val playerTarget = liveViewModel.getPlayerTarget()
                if (liveViewModel.pauseListener.value == true) {
                    if (playerTarget == VideoPlayerTarget.RD_PLAYER) {
                        if (liveViewModel.getRDCurrentState() == PlaybackSessionState.READY) {
                            showToast(
                                requireContext().keyToString("desktopInitiatePlaybackMessage")
                            )
                            return@setOnClickListener
                        } else {
                            liveViewModel.requestRDSessionPlay()
                        }
                    } else {
                        liveViewModel.requestResume()
                    }

                    // Hide controllers once playback resumes.
                    enableControllers(false)
                } else {
                    if (playerTarget == VideoPlayerTarget.RD_PLAYER) {
                        liveViewModel.requestRDSessionPause()
                    } else {
                        liveViewModel.requestPause()
                    }
                }
            }

            // A null pause state counts as neither playing nor paused here, so nothing hides.
            binding.shadow.setOnClickListener {
                // Hide controllers on tap while the workout is playing.
                if (liveViewModel.pauseListener.value == false) {
                    enableControllers(false)
                }
            }

            // Slider values are percentages. Releasing the thumb converts the value to seconds
            // (for example, 25 with a totalDuration of 1200 rounds to 300) and seeks there. It
            // also writes the position into ytPlaybackProgress, so updateSlider reads the new
            // position before the next YouTube report.
            binding.videoSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    mSeekActive = true
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    val position = ((slider.value / 100) * totalDuration).roundToInt()
                    seekTo(position.toLong())

                    ytPlaybackProgress.completed = position.toLong()
                    updateSlider()

                    mSeekActive = false
                }

            })

            // Flips the background-music preference; toggleMusic pauses and leaves the player swap
            // to updateState. The icon follows whether the alternate player is playing, and the
            // Cast check uses the alternate stream when music is now off.
            binding.musicToggle.setOnClickListener {
                liveViewModel.setBgMusic(!liveViewModel.getBgMusic()) // Toggle
                toggleMusic()

                binding.musicToggle.setImageResource(
                    if (playerHelper.isAltPlaying()) R.drawable.ic_music_on else R.drawable.ic_music_off
                )

                verifyStreamTypeForChromecast(!liveViewModel.isBGMusicEnabled())
            }

            // Checks in order. A running RD session or a running WVC session asks to disconnect,
            // and an active Cast target reopens the route button. Otherwise playback pauses and a
            // sheet offers the remote options; the sheet is told whether a Cast context is ready
            // and whether WVC is enabled.
            binding.ivRemotePlayback.setOnClickListener {
                if (liveViewModel.isRDRunning()) {
                    onRemoteDisconnectClick()
                }

                else if (liveViewModel.isWebVideoCastRunning()) {
                    onWVCDisconnectClick()
                }

                else if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.CHROMECAST) {
                    binding.mediaRouteButton.performClick()
                } else {
                    liveViewModel.requestPause()
                    RemotePlaybackSheetFragment
                        .instance(mCastContext != null, liveViewModel.isWebVideCastEnabled())
                        .show(parentFragmentManager, "javaClass")
                }
            }

            binding.btnMarkComplete.setOnClickListener {
                onWorkoutFinish()
            }

            // setUp runs only when the arguments hold a workout; dayId may be null.
            if (workout != null) {
                liveViewModel.setUp(workout, dayId)
            }

            // The countdown overlay is posted so that it is added after viewInitialization has
            // returned.
            binding.ivRemotePlayback.post {

                startTimerDelayFragment()
            }
        }


        setupViewModelObserver()
        // Registers onChromecastEvent with the event bus; onDestroyView unregisters it.
        FitnessEventBus.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Progress from the local player drives the UI only while the target is local; Cast and RD
     * report progress through progressListener and onRDSessionProgress instead.
     */
    override fun onPlayableUrl(url: String) {
        super.onPlayableUrl(url)
        primaryUrlLoaded = true
        playerHelper.playbackProgressLiveData.observe(viewLifecycleOwner) { progress ->
            if (progress != null) {
                val playerTarget = liveViewModel.getPlayerTarget()
                if (playerTarget != VideoPlayerTarget.CHROMECAST
                    && playerTarget != VideoPlayerTarget.RD_PLAYER
                    && playerTarget != VideoPlayerTarget.WEB_VIDEO_CAST
                ) {
                    onVideoProgress(progress)
                }
            }
        }
    }

    /**
     * A downloadable media type with a URL plays from its downloaded file when that file exists.
     * Otherwise, and for every other type, the resolved URL goes to resolveUrl, or an empty string
     * when none was resolved.
     */
    private fun resolveSingleStream(resolvedPair: ResolvedMediaModel) {
        Visibility(true, _binding?.progressBar)
        val downloadable = WorkoutUtils.getDownloadableMediaEnum().contains(resolvedPair.media.type)
        if (downloadable && resolvedPair.media.url != null) {
            val media = resolvedPair.media
            val fileName = WorkoutUtils.getDownloadableFileName(MediaModel(media.type, media.url))
            if (File(fileName).exists()) {
                onPlayableUrl(fileName)
            } else {
                resolveUrl(resolvedPair.resolvedUrl ?: "")
            }
        } else {
            resolveUrl(resolvedPair.resolvedUrl ?: "")
        }
    }

    /**
     * Unlike resolveSingleStream, the main stream goes straight to onPlayableUrl. The second
     * stream becomes altUrl and is prepared in parallel; when background music is disabled,
     * toggleMusic swaps to it right away. The Cast check then runs with its default argument.
     */
    private fun resolveMultipleStream(resolvedPairOne: ResolvedMediaModel, resolvedPairTwo: ResolvedMediaModel) {
        Visibility(true, _binding?.progressBar)
        val downloadable = WorkoutUtils.getDownloadableMediaEnum().contains(resolvedPairOne.media.type)
        if (downloadable && resolvedPairOne.media.url != null) {
            val fileName = WorkoutUtils.getDownloadableFileName(
                MediaModel(resolvedPairOne.media.type ?: "", resolvedPairOne.media.url ?: "")
            )
            if (File(fileName).exists()) {
                onPlayableUrl(fileName)
            } else {
                onPlayableUrl(resolvedPairOne.resolvedUrl ?: "")
            }
        } else {
            onPlayableUrl(resolvedPairOne.resolvedUrl ?: "")
        }
        altUrl = resolvedPairTwo.resolvedUrl ?: ""
        Visibility(!liveViewModel.shouldMute(), _binding?.musicToggle)
        playerHelper.prepareParallelVideo(altUrl, altPlayerEventListener)
        if (!liveViewModel.isBGMusicEnabled()) {
            toggleMusic()
        }
        verifyStreamTypeForChromecast()
    }

    /**
     * These observers are registered whether or not arguments exist. Connection state feeds the
     * route button. A switch to Cast, RD or WVC pauses local playback, while a local target
     * refreshes state. Both completion events pause and end the remote playback and Cast sessions;
     * only complete-later also clears the shared localCopy.
     */
    private fun setupViewModelObserver() {
        liveViewModel.mConnectionLive.observe(viewLifecycleOwner, EventObserver {
            _binding?.mediaRouteButton?.isInternetConnected = it
        })


        liveViewModel.mPlayerTargetLive.observe(viewLifecycleOwner) {
            if (it == VideoPlayerTarget.CHROMECAST
                || it == VideoPlayerTarget.RD_PLAYER
                || it == VideoPlayerTarget.WEB_VIDEO_CAST
            ) {
                pause()
            } else {
                updateState()
            }
        }

        liveViewModel.onCompleteLaterLive.observe(viewLifecycleOwner, EventObserver {
            liveViewModel.requestPause()
            liveViewModel.endRemotePlaybackSession()
            mSessionManager?.endCurrentSession(false)
            WorkoutDayWiseRepository.localCopy = null
        })

        liveViewModel.onQuiteCompleteLive.observe(viewLifecycleOwner, EventObserver {
            liveViewModel.requestPause()
            liveViewModel.endRemotePlaybackSession()
            mSessionManager?.endCurrentSession(false)
        })
    }

    /**
     * Called by TimerOverlayFragment when its countdown finishes.
     */
    fun startWorkout() {
        liveViewModel.startWorkout()
    }

    /**
     * Registers the chronometer helper with the lifecycle and starts it from the saved day
     * duration, converted from seconds to milliseconds (for example, 95 becomes 95000), so a
     * resumed workout keeps counting from there. The tick listener then rewrites the text and
     * reports the elapsed seconds to liveViewModel.
     */
    private fun initChronometer() {
        val binding = _binding ?: return


        addLifecycleObservers(chronometerHelper)
        val duration = WorkoutDayWiseRepository.localCopy?.dayWise?.duration ?: 0
        chronometerHelper.initialOffset = duration.times(1000)
        chronometerHelper.startChronometer()

        binding.chronometer.setContent(
            TextContent(
                null,
                WorkoutAppearance.progress.titleTimerFont,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )

        // Elapsed time is measured from the chronometer base; for example, 65400 ms gives 65 s,
        // because integer division drops the fraction before formatting.
        binding.chronometer.setOnChronometerTickListener {
            val elapsedMillis = SystemClock.elapsedRealtime() - it.base
            val elapsedSeconds = elapsedMillis / 1000
            val timeString = elapsedSeconds.toInt().formatMinutesOfExercise()
            binding.chronometer.text = timeString

            liveViewModel.updateDuration(elapsedSeconds.toInt())
        }
    }

    /**
     * Posted 7000 ms after each tap by setControlUI.
     */
    private inner class ControllerRunnable : Runnable {
        override fun run() {
            // check pauseListener so we don't hide controller when workout is paused.
            if (liveViewModel.pauseListener.value == false)
                enableControllers(false)
        }
    }

    /**
     * Shows or hides the status bar and the overlay controls, records the choice in
     * controllerEnabled, then applies the per-target exceptions.
     */
    private fun enableControllers(enabled: Boolean) {
        val binding = _binding ?: return

        controllerEnabled = enabled
        // From API 30, the insets controller hides or shows the status bar; older versions toggle
        // the fullscreen system UI flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(enabled)

            if (enabled)
                activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
            else
                activity?.window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.decorView?.systemUiVisibility =
                if (!enabled) View.SYSTEM_UI_FLAG_FULLSCREEN else View.SYSTEM_UI_FLAG_VISIBLE
        }

        // Controllers stay visible while playing on a remote desktop or Web Video Cast.
        val currTarget = liveViewModel.getPlayerTarget()
        // The recursive call passes true, so it recurses at most once and also reverses the window
        // changes just made for hiding.
        if ((currTarget == VideoPlayerTarget.RD_PLAYER || currTarget == VideoPlayerTarget.WEB_VIDEO_CAST) && !enabled) {
            enableControllers(true)
            return
        }

        // mediaRouteButton is listed here with the other controls, but the check below overrides
        // it.
        Visibility(
            enabled,
            binding.ivClose,
            binding.chronometer,
            binding.shadow,
            binding.playbackElapsedTime,
            binding.videoSlider,
            binding.playbackRemainingTime,
            binding.skipBack,
            binding.skipBackSec,
            binding.skipFront,
            binding.skipFrontSec,
            binding.playPause,
            binding.mediaRouteButton
        )

        // True once setupCastOptions has obtained a Cast context; without it, neither the
        // remote-playback icon nor the route button shows.
        val complete = mCastContext != null

        // The skip button appears only while onVideoProgress has left a label on it.
        Visibility(!binding.tvSkip.getTitle().isNullOrEmpty() && enabled, binding.tvSkip)
        Visibility(
            enabled && complete && (liveViewModel.isRDPlaybackSupported() || liveViewModel.isWebVideCastEnabled()),
            binding.ivRemotePlayback
        )
        // At most one of the two buttons shows; the route button shows only when neither RD nor
        // WVC is supported.
        Visibility(
            enabled && complete && !liveViewModel.isRDPlaybackSupported() && !liveViewModel.isWebVideCastEnabled(),
            binding.mediaRouteButton
        )

        // Cast and RD hide the mute, music and mark-complete buttons. WVC also hides the seek
        // controls, times, slider and skip button, but shows mark-complete. Local playback hides
        // mark-complete and shows mute, plus music when an alternate stream exists and audio is
        // unmuted.
        when (currTarget) {
            VideoPlayerTarget.CHROMECAST,
            VideoPlayerTarget.RD_PLAYER -> {
                Visibility(
                    false,
                    binding.muteUnmute,
                    binding.musicToggle,
                    binding.btnMarkComplete
                )
            }

            VideoPlayerTarget.WEB_VIDEO_CAST -> {
                Visibility(
                    false,
                    binding.muteUnmute,
                    binding.musicToggle,
                    binding.skipBack,
                    binding.skipBackSec,
                    binding.skipFront,
                    binding.skipFrontSec,
                    binding.playbackRemainingTime,
                    binding.playbackElapsedTime,
                    binding.videoSlider,
                    binding.tvSkip
                )

                Visibility(
                    true,
                    binding.btnMarkComplete,
                )
            }

            else -> {
                Visibility(false, binding.btnMarkComplete)
                Visibility(enabled, binding.muteUnmute)
                Visibility(
                    enabled && altUrl.isNotEmpty() && !liveViewModel.shouldMute(),
                    binding.musicToggle
                )
            }
        }
    }

    /**
     * Also does nothing while a summary overlay is visible, so a finished workout is not covered
     * by the paused screen. Otherwise it replaces the overlay and pushes it on the back stack.
     */
    private fun startPausedFragment() {
        // If fragment already on top of instance, do nothing.
        val workoutPausedFragment =
            childFragmentManager.findFragmentByTag(WorkoutPausedFragment::class.java.name)
        val workoutSummary = childFragmentManager.findFragmentByTag(
            WorkoutSummaryFragment::class.java.name
        ) ?: childFragmentManager.findFragmentByTag(
            WorkoutSummaryNFragment::class.java.name
        )
        if ((workoutPausedFragment != null && workoutPausedFragment.isVisible) || (workoutSummary != null && workoutSummary.isVisible)) {
            return
        }
        val fragment = WorkoutPausedFragment.newInstance(HomeDataUtils.WorkoutTypes.WORKOUT.value)
        val fragmentTransaction: FragmentTransaction =
            childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.overlayContainer, fragment, fragment.fragmentTag())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Shows the countdown overlay; TimerOverlayFragment pops this back-stack entry itself, through
     * the same child manager, when it finishes.
     */
    fun startTimerDelayFragment() {
        val fragment = TimerOverlayFragment.instance()
        val fragmentTransaction: FragmentTransaction =
            childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.overlayContainer, fragment, fragment.fragmentTag())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Positions are in seconds. For 90 of 600, per is 15, the elapsed text comes from 90 and the
     * remaining text is "-" plus the formatted 510; negative values are clamped to 0 first. The
     * total is stored in totalDuration and sent to the view model.
     */
    private fun onVideoProgress(report: PlaybackProgress) {
        val binding = _binding ?: return

        val per = report.completed.toDouble() / report.total * 100.0

        val completed = Math.max(0, report.completed)
        val remaining = Math.max(0, report.total - report.completed)

        val completedText = completed.toInt().formatMinutesOfExercise()
        val remainingText = remaining.toInt().formatMinutesOfExercise()

        binding.playbackElapsedTime.setContent(
            TextContent(
                completedText,
                WorkoutAppearance.progress.seekbarTimerFont,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )

        binding.playbackRemainingTime.setContent(
            TextContent(
                "-$remainingText",
                WorkoutAppearance.progress.seekbarTimerFont,
                Colors.fg.primary(Theme.Style.Dark)
            )
        )

        liveViewModel.updateExerciseCount(report.total.toInt())
        totalDuration = report.total.toInt()

        // Reports that arrive before the first READY or PLAYING state, and therefore before the
        // resume seek, are not stored as completed progress.
        if (hasPlayerStarted || hasYtPlayerStarted)
            liveViewModel.updateCompleted((report.completed.toInt()))

        // Restrict slider value between 100 and 0
        binding.videoSlider.value = per.toFloat().coerceAtMost(100.0F).coerceAtLeast(0.0F)

        // With intro 30, warm-up 120, total 1800 and outro 60: second 20 offers skip intro, 100
        // offers skip warm-up, 1750 offers skip cool-down, and 900 offers nothing. The label is
        // set even while the controls are hidden, so enableControllers can show it later.
        if (completed < introDuration) {
            binding.tvSkip.setTitle(keyToString(requireContext(), "skipIntro", com.seltafen.fitness.ui.R.string.skipIntro))
            binding.tvSkip.setOnClickListener(skipIntro)
            if (controllerEnabled)
                binding.tvSkip.visibility = View.VISIBLE
        } else if (completed < introDuration + warmUpDuration) {
            binding.tvSkip.setTitle(keyToString(requireContext(), "skipWarmup", com.seltafen.fitness.ui.R.string.skipWarmup))
            binding.tvSkip.setOnClickListener(skipWarmUp)
            if (controllerEnabled)
                binding.tvSkip.visibility = View.VISIBLE
        } else if (completed > (totalDuration - outroDuration)) {
            binding.tvSkip.setTitle(keyToString(requireContext(), "skipCooldown", com.seltafen.fitness.ui.R.string.skipCooldown))
            binding.tvSkip.setOnClickListener(skipCooldown)
            if (controllerEnabled)
                binding.tvSkip.visibility = View.VISIBLE
        } else {
            binding.tvSkip.setTitle("")
            binding.tvSkip.visibility = View.GONE
            binding.tvSkip.setOnClickListener(null)
        }
    }

    /**
     * Ends the workout from any state: pauses the players, records the pause in liveViewModel and
     * opens the summary. Used when skipping the cool-down, when the video completes and when the
     * slider passes 100 percent.
     */
    private fun forceStop() {
        pause()
        requestPause()
        onWorkoutFinish()
    }

    /**
     * Restores what onPause removed: cancels a delayed pause, resumes the RD side, re-adds the
     * Cast listener and refreshes the current session. The paused overlay shows only when playback
     * is paused and neither RD nor WVC is running.
     */
    override fun onResume() {
        super.onResume()
        liveViewModel.cancelDelayedPause()
        liveViewModel.requestRDOnResume()
        mSessionManager?.let {
            it.addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
            mCastSession = it.currentCastSession
        }
        if (liveViewModel.pauseListener.value == true
            && !liveViewModel.isRDRunning() && !liveViewModel.isWebVideoCastRunning()
        ) {
            startPausedFragment()
        }
    }

    /**
     * Only local playback pauses when the fragment leaves the foreground; Cast, RD and WVC keep
     * playing. A null target value counts as local. The Cast listener stays removed until
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        liveViewModel.requestRDOnPause()
        val target = liveViewModel.mPlayerTargetLive.value
        if (target != VideoPlayerTarget.CHROMECAST
            && target != VideoPlayerTarget.RD_PLAYER
            && target != VideoPlayerTarget.WEB_VIDEO_CAST
        ) {
            liveViewModel.requestPause()
        }
        mSessionManager?.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        mCastSession = null
    }

    fun requestPause() {
        liveViewModel.requestPause()
    }

    fun requestResume() {
        liveViewModel.requestResume()
    }

    /**
     * Reapplies mute, the per-target player state, the play/pause icon and the chronometer from
     * pauseListener; a null pause value is treated as playing. A swap requested by toggleMusic
     * runs last, after the pause has been applied.
     */
    private fun updateState() {
        dump("updateState ")
        val binding = _binding ?: return

        if (liveViewModel.shouldMute()) {
            binding.muteUnmute.loadImage(R.drawable.ic_mute)
        } else {
            binding.muteUnmute.loadImage(R.drawable.ic_volume)
        }

        mute(liveViewModel.shouldMute())
        playerState()

        if (liveViewModel.pauseListener.value == true) {
            binding.playPause.loadImage(R.drawable.play_large)
            chronometerHelper.pauseChronometer()
        } else {
            binding.playPause.loadImage(R.drawable.pause_large)
            chronometerHelper.startChronometer()
        }

        if (shouldSwap) {
            swapPlayers()
        }
    }

    /**
     * On Cast, the receiver pauses while playback is paused or while liveViewModel.isUttering() is
     * true, and plays otherwise. RD and WVC keep the local players paused; any other target uses
     * the base behaviour.
     */
    override fun playerState() {
        val target = liveViewModel.getPlayerTarget()
        if (target == VideoPlayerTarget.CHROMECAST) {
            if (liveViewModel.pauseListener.value == true || liveViewModel.isUttering()) {
                mRemoteMediaClient?.pause()
            } else {
                mRemoteMediaClient?.play()
            }
        }

        else if (target == VideoPlayerTarget.RD_PLAYER || target == VideoPlayerTarget.WEB_VIDEO_CAST) {
            pause()
        }
        else {
            super.playerState()
        }
    }

    /**
     * Takes seconds. Cast converts them to milliseconds and RD forwards seconds to the session.
     * Other targets seek through the base class and store the second in ytPlaybackProgress, so the
     * YouTube slider is correct before the next report.
     */
    override fun seekTo(secondPosition: Long) {
        when {
            liveViewModel.getPlayerTarget() == VideoPlayerTarget.CHROMECAST -> {
                val options = MediaSeekOptions.Builder()
                    .setPosition(secondPosition * 1000) // in milliseconds
                    .build()
                mRemoteMediaClient?.seek(options)
            }
            liveViewModel.getPlayerTarget() == VideoPlayerTarget.RD_PLAYER -> {
                liveViewModel.requestRDSessionSeek(secondPosition)
            }
            else -> {
                super.seekTo(secondPosition)
                ytPlaybackProgress.completed = secondPosition
            }
        }
        updateSlider()
    }

    /**
     * On Cast, the step is added in milliseconds to the receiver position, or counted from 0 when
     * there is no status. A target past the end becomes one second before it; for example, 600000
     * on a 595000 stream seeks to 594000. RD adds seconds to the session position.
     */
    override fun forward(seconds: Long) {
        if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.CHROMECAST) {
            mRemoteMediaClient?.let {
                var position = (
                    it.mediaStatus?.streamPosition?.plus(seconds * 1000)
                        ?: (seconds * 1000)
                        )
                if (position > it.streamDuration) position = it.streamDuration - 1000

                val options = MediaSeekOptions.Builder()
                    .setPosition(position)
                    .build()
                mRemoteMediaClient?.seek(options)
            }
        } else if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.RD_PLAYER) {
            val position = liveViewModel.getRDCurrentPosition()
            liveViewModel.requestRDSessionSeek(position + seconds)
        } else {
            super.forward(seconds)
        }
        updateSlider()
    }

    /**
     * On Cast, the step is subtracted in milliseconds and clamped at 0; for example, 5000 minus
     * 10000 seeks to 0. Without a status it seeks to the step itself. RD subtracts seconds and
     * also clamps at 0.
     */
    override fun rewind(seconds: Long) {
        if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.CHROMECAST) {
            mRemoteMediaClient?.let {
                val position = (it.mediaStatus?.streamPosition?.minus(seconds * 1000)
                    ?: (seconds * 1000))
                val finalPosition = if (position < 0) 0L else position

                val options = MediaSeekOptions.Builder()
                    .setPosition(finalPosition)
                    .build()
                mRemoteMediaClient?.seek(options)
            }
        } else if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.RD_PLAYER) {
            val position = liveViewModel.getRDCurrentPosition()
            liveViewModel.requestRDSessionSeek(Math.max(0L, position - seconds))
        } else {
            super.rewind(seconds)
        }
        updateSlider()
    }

    /**
     * Pauses first and marks a swap; the pauseListener observer calls updateState, which performs
     * the swap.
     */
    private fun toggleMusic() {
        shouldSwap = true
        requestPause()
    }

    /**
     * The flag is cleared first, so a later updateState does not swap again. The local position is
     * read in milliseconds before the swap, and the new player seeks to the same whole second. On
     * Cast, the media is reloaded at the receiver position in milliseconds. Playback then resumes.
     */
    private fun swapPlayers() {
        dump("toggleMusic swappingPlayers")
        shouldSwap = false
        val position = playerHelper.getCurrentPosition()
        playerHelper.swapPlayer()
        if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.CHROMECAST) {
            loadMediaForCast(mRemoteMediaClient?.approximateStreamPosition)
        } else {
            seekTo(position / 1000)
        }

        requestResume()
    }

    /**
     * Handles ExoPlayer states. Buffering shows the spinner except under RD, where the local
     * player only follows desktop positions. The first READY hides the spinner, enables
     * tap-to-show controls and refreshes state. If the day has saved progress, it also seeks there
     * once; for example, completed 240 seeks to second 240.
     */
    override fun onPlayerStateChange(playbackState: Int) {
        playerHelper.onPlayerStateChange()

        when (playbackState) {
            Player.STATE_IDLE -> {
                Visibility(false, _binding?.progressBar)
            }
            Player.STATE_BUFFERING -> {
                if (liveViewModel.getPlayerTarget() != VideoPlayerTarget.RD_PLAYER)
                    Visibility(true, _binding?.progressBar)
            }
            Player.STATE_READY -> {
                Visibility(false, _binding?.progressBar)
                setControlUI()
                updateState()

                val completed =
                    WorkoutDayWiseRepository.localCopy?.dayWise?.completed?.toLong() ?: 0L
                if (!hasPlayerStarted && completed > 0) {
                    seekTo(completed)
                    updateSlider()
                }

                hasPlayerStarted = true
            }
            Player.STATE_ENDED -> {
            }
            else -> {
            }
        }
    }

    /**
     * Each tap on the video or on the YouTube overlay layer shows the controls and restarts the
     * 7000 ms hide timer; the Handler uses the calling thread's looper.
     */
    private fun setControlUI() {
        val mHandler = Handler()
        val clickListener = View.OnClickListener {
            enableControllers(true)
            mHandler.removeCallbacks(controllerRunnable)
            mHandler.postDelayed(controllerRunnable, 7000)
        }
        _binding?.videoPlaybackParent?.setOnClickListener(clickListener)
        _binding?.dummyYoutubeLayer?.setOnClickListener(clickListener)
    }

    override fun onVideoComplete() {
        forceStop()
    }

    /**
     * Logs the finish events, pauses, ends the RD and WVC sessions, calls viewModel.markComplete()
     * and stops local progress updates, all before the null-workout return. It then locks portrait
     * and opens the N summary when body-part feedback is available, otherwise the plain one,
     * passing the chronometer's seconds and any program_meta argument.
     */
    private fun onWorkoutFinish() {
        HubSpotManager.logHubSpotEvent("client_logged_workout")
        AnalyticsUtils.logEvent(
            "screen_launched_wo_summary",
            hashMapOf("workout_id" to AnalyticsUtils.getWorkoutId(),
            "plan_day" to AnalyticsUtils.getPlanDayDiff().toString())
        )
        liveViewModel.requestPause()
        liveViewModel.endRemotePlaybackSession()
        liveViewModel.endWVCSession()
        viewModel.markComplete()
        playerHelper.playbackProgressLiveData.removeObservers(viewLifecycleOwner)
        val workout = liveViewModel.workout ?: return
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val seconds = chronometerHelper.completedTimeInSec.toInt()
        val workoutSource = HomeDataUtils.WorkoutTypes.WORKOUT.value

        val programMeta: ProgramMeta? = arguments?.getParcelable("program_meta")

        val summaryFragment: BaseFragment<*, *> =
            if (WorkoutUtils.isBodyPartFeedbackAvailableFor(workout))
                WorkoutSummaryNFragment.newInstance(workout, seconds, workoutSource,programMeta)
            else
                WorkoutSummaryFragment.newInstance(workout, seconds, workoutSource,programMeta)

        val fragmentTransaction: FragmentTransaction =
            childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.overlayContainer, summaryFragment, summaryFragment.fragmentTag())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * These accessors assert a live binding, so they may be called only between view creation and
     * onDestroyView.
     */
    override fun placeholderView(): AppCompatImageView {
        return _binding?.placeholderImageView!!
    }

    override fun playerView(): PlayerView {
        return _binding?.playerView!!
    }

    override fun ytPlayerView(): YouTubePlayerView {
        return _binding?.ytPlayerView!!
    }

    /**
     * Cues the video at 0 s without starting it, and hides the library's play/pause button so the
     * fragment's own control drives playback.
     */
    override fun onYTPlayerReady(videoId: String?, youTubePlayer: YouTubePlayer) {
        Visibility(false, _binding?.progressBar)
        ytPlayer = youTubePlayer
        videoId?.let { ytPlayer?.cueVideo(it, 0f) }
        ytPlayerView().playerUiController.showPlayPauseButton(false)
    }

    override fun onYTPlayerStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    ) {
        val uiController = ytPlayerView().playerUiController

        when (state) {
            // A cued video enables tap-to-show controls and applies the current pause and mute
            // state.
            PlayerConstants.PlayerState.VIDEO_CUED -> {
                setControlUI()
                updateState()
            }
            PlayerConstants.PlayerState.PLAYING -> {

                // Startup seek
                if (!hasYtPlayerStarted) {
                    // Saved progress is in seconds; it is also written to ytPlaybackProgress, so
                    // updateSlider shows it before the next report.
                    val completed = WorkoutDayWiseRepository.localCopy?.dayWise?.completed?.toLong() ?: 0L
                    if (completed > 0) {
                        seekTo(completed)
                        ytPlaybackProgress.completed = completed
                        updateSlider()
                    }
                    hasYtPlayerStarted = true
                }

                Visibility(false, _binding?.progressBar)
            }
            PlayerConstants.PlayerState.BUFFERING -> {
                Visibility(true, _binding?.progressBar)
            }
            else -> {
            }
        }
    }

    /**
     * YouTube progress feeds the same UI path as the local player.
     */
    override fun onYTPlaybackProgress(playbackProgress: PlaybackProgress) {
        super.onYTPlaybackProgress(playbackProgress)
        onVideoProgress(playbackProgress)
    }

    override fun onYTPlayerError(
        youTubePlayer: YouTubePlayer,
        error: PlayerConstants.PlayerError
    ) {
        onVideoNotFound()
    }

    /**
     * Returns the duration in seconds. ExoPlayer milliseconds are divided by 1000 (for example,
     * 600000 gives 600), and any value under one second falls back to totalDuration. For YouTube,
     * a zero total falls back as well.
     */
    private fun getVideoDuration(): Int {
        val duration = if (ytPlayer == null) {
            if (playerHelper.duration().toInt() / 1000 == 0)
                totalDuration else
                (playerHelper.duration() / 1000).toInt()
        } else {
            if (ytPlaybackProgress.total == 0L)
                totalDuration else
                ytPlaybackProgress.total.toInt()
        }
        return duration
    }

    /**
     * Units differ by target: Cast uses milliseconds for both values and the others use seconds,
     * so only the ratio matters. Without a receiver status, Cast shows 100 percent. A ratio above
     * 100, for example 610 of 600, ends the workout through forceStop before the slider is
     * clamped.
     */
    private fun updateSlider() {
        var total = 0
        val completed: Long

        if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.CHROMECAST) {
            if (mRemoteMediaClient != null) {
                total = mRemoteMediaClient!!.streamDuration.toInt()
                completed =
                    mRemoteMediaClient!!.mediaStatus?.streamPosition
                        ?: mRemoteMediaClient!!.streamDuration
            } else {
                total = 0
                completed = 0
            }
        } else if (liveViewModel.getPlayerTarget() == VideoPlayerTarget.RD_PLAYER) {
            total = getVideoDuration()
            completed = liveViewModel.getRDCurrentPosition()
        } else if (ytPlayer != null) {
            total =
                if (ytPlaybackProgress.total == 0L) totalDuration
                else ytPlaybackProgress.total.toInt()
            completed = ytPlaybackProgress.completed
        } else {
            total =
                if (playerHelper.duration().toInt() / 1000 == 0) totalDuration
                else (playerHelper.duration() / 1000).toInt()
            completed = playerHelper.getCurrentPosition() / 1000
        }

        var per = (completed.toFloat() / total) * 100
        val remaining = Math.max(0, total - completed)

        if (per > 100) {
            forceStop()
            per = 100F
        }

        _binding?.videoSlider?.value = per.coerceAtMost(100.0F).coerceAtLeast(0.0F)
    }

    override fun onVimeoFailed() {
        super.onVimeoFailed()
        onVideoNotFound()
    }

    /**
     * Shown after YouTube errors and the base class's playback failure: hides the spinner and
     * shows the error text.
     */
    private fun onVideoNotFound() {
        Visibility(false, _binding?.progressBar)
        Visibility(true, _binding?.tvVideoError)
    }

    /**
     * Only a playing or unknown state pauses and opens the paused overlay; when already paused,
     * nothing happens here.
     */
    fun onBackPressed() {
        if (liveViewModel.pauseListener.value != true) {
            requestPause()
            startPausedFragment()
        }
    }

    /**
     * Clears the shared day copy, so later reads of its duration and completed values fall back to
     * 0, and restores the system bars changed by enableControllers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FitnessEventBus.unSubscribe(this)
        WorkoutDayWiseRepository.localCopy = null
        setupWindowDecor()
    }

    /**
     * Shows the status bar again; on older versions it resets the flags to the light status bar.
     */
    private fun setupWindowDecor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity?.window?.setDecorFitsSystemWindows(true)
                activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Picks the alternate or the main stream; when neither is known, visibility is left unchanged.
     * A castable type shows the route button or the remote icon, depending on RD and WVC support,
     * and prepares Cast. Any other type hides both and drops the Cast context, which also keeps
     * them hidden in enableControllers.
     */
    override fun verifyStreamTypeForChromecast(isAltVideo: Boolean) {
        val stream =
            if (isAltVideo) liveViewModel.secondStreamMedia
            else liveViewModel.firstStreamMedia

                stream ?: return

        if (liveViewModel.castSupportedTypes.contains(stream.type)) {
            Visibility(
                !liveViewModel.isRDPlaybackSupported() && !liveViewModel.isWebVideCastEnabled(),
                _binding?.mediaRouteButton
            )
            Visibility(
                liveViewModel.isRDPlaybackSupported() || liveViewModel.isWebVideCastEnabled(),
                _binding?.ivRemotePlayback
            )
            setupCastOptions()
        } else {
            Visibility(false, _binding?.mediaRouteButton, _binding?.ivRemotePlayback)
            mCastContext = null
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSingleVideoBinding {
        return FragmentSingleVideoBinding.inflate(inflater, container, false)
    }

    /**
     * Skips when a Cast context and session already exist or the view is gone. The shared context
     * loads on a single-thread executor. The completion listener, which Tasks runs on the main
     * thread, sets up the route button, the session manager, the current session and the
     * listeners.
     */
    private fun setupCastOptions() {
        val activity = this.activity ?: return
        if (mCastContext != null && mCastSession != null) return
        val binding = _binding ?: return
        CastContext.getSharedInstance(
            requireContext().applicationContext,
            Executors.newSingleThreadExecutor()
        ).addOnCompleteListener { task ->
            if (task.isSuccessful && task.result != null) {
                mCastContext = task.result
                ChromeCastUtils.setChromeCastButtonTint(binding.mediaRouteButton, R.color.white)
                CastButtonFactory.setUpMediaRouteButton(activity.applicationContext, binding.mediaRouteButton)
                binding.mediaRouteButton.dialogFactory = CastMediaDialogFactory()
                mSessionManager = mCastContext?.sessionManager
                mCastSession = mSessionManager?.currentCastSession
                binding.mediaRouteButton.setAlwaysVisible(true)

                mSessionManager?.addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
                mCastContext?.addCastStateListener {
                    dumpError("CAST -> addCastStateListener -> $it")
                }
            }
        }
    }

    /**
     * Stops the chronometer while the receiver loads. The playable URL is fetched on the IO
     * dispatcher, and the load itself runs on Main in the closure class, which restarts the
     * chronometer. position is in milliseconds; null means the current local position.
     */
    fun loadMediaForCast(position: Long? = null) {

        stopTimerForChromecast()
        CoroutineScope(Dispatchers.IO).launch {
            val mediaInfo = liveViewModel.getChromecastPlayableVideo()

            withContext(
                Dispatchers.Main,
                SingleVideoFragmentLoadMediaForCastClosure1x1(this@SingleVideoFragment, mediaInfo, position)
            )
        }
    }

    /**
     * Receiver reports arrive in milliseconds and are divided into whole seconds; for example,
     * 125400 of 600000 becomes 125 of 600. Reports with a zero total, or made during a slider
     * drag, are dropped; otherwise chromecastProgressRunner is scheduled 2000 ms later.
     */
    @Suppress("DEPRECATION")
    internal val progressListener = RemoteMediaClient.ProgressListener { progress, total ->
        dumpError("CAST -> progressListener $progress ->$total")
        if (total > 0 && !mSeekActive) {
            this@SingleVideoFragment.onVideoProgress(
                PlaybackProgress(
                    total.div(1000), progress.div(1000), 0
                )
            )
            Handler().removeCallbacks(chromecastProgressRunner)
            Handler().postDelayed(chromecastProgressRunner, 2000)
        }
    }

    /**
     * Runs about 2 s after a progress report. Within 2 s of the end (for example, 598.5 of 600)
     * the playback counts as complete and the session is ended, which onCastSessionEnding turns
     * into onVideoComplete.
     */
    private val chromecastProgressRunner = Runnable {

        val currentSec = this@SingleVideoFragment.mRemoteMediaClient?.approximateStreamPosition?.div(1000.0)
        val totalSec = this@SingleVideoFragment.mRemoteMediaClient?.streamDuration?.div(1000.0)

        if (currentSec != null && totalSec != null && totalSec > 0.0) {
            val diff = totalSec - currentSec
            if (diff < 2) {
                mChromecastPlayCompleted = true
                mSessionManager?.endCurrentSession(false)
            }
        }

        // When the receiver state has not changed since the last run but disagrees with
        // pauseListener, clicking playPause flips the app's pause state to match the receiver.
        if (this@SingleVideoFragment.lastMediaRunnerState == this@SingleVideoFragment.mRemoteMediaClient?.playerState) {
            // Player hasn't been updated
            if (
                mRemoteMediaClient?.playerState == MediaStatus.PLAYER_STATE_PLAYING &&
                liveViewModel.pauseListener.value == true
            ) {
                _binding?.playPause?.performClick()
            }

            if (
                mRemoteMediaClient?.playerState == MediaStatus.PLAYER_STATE_PAUSED &&
                liveViewModel.pauseListener.value != true
            ) {
                _binding?.playPause?.performClick()
            }
        }

        this@SingleVideoFragment.lastMediaRunnerState =
            this@SingleVideoFragment.mRemoteMediaClient?.playerState
    }

    /**
     * Resumes the chronometer unless the paused overlay or a summary is visible, the same check
     * that startPausedFragment uses.
     */
    internal fun startTimerForChromecast() {
        val workoutPausedFragment =
            childFragmentManager.findFragmentByTag(WorkoutPausedFragment::class.java.name)
        val workoutSummary = childFragmentManager.findFragmentByTag(
            WorkoutSummaryFragment::class.java.name
        ) ?: childFragmentManager.findFragmentByTag(
            WorkoutSummaryNFragment::class.java.name
        )
        if ((workoutPausedFragment != null && workoutPausedFragment.isVisible) || (workoutSummary != null && workoutSummary.isVisible)) {
            return
        }
        chronometerHelper.startChronometer()
    }

    private fun stopTimerForChromecast() {
        chronometerHelper.pauseChronometer()
    }


    /**
     * Handles CastEvent posts from the event bus; other events and unknown names are ignored.
     * forward and rewind use their default step, and playback toggles the pause state through
     * liveViewModel.
     */
    @Subscribe
    fun onChromecastEvent(event: BaseEventClass) {
        if (event !is CastEvent) return

        when (event.event) {
            "forward_10" -> forward()
            "rewind_10" -> rewind()
            "playback" -> {
                if (liveViewModel.pauseListener.value == true) {
                    enableControllers(false)
                    liveViewModel.requestResume()
                } else {
                    liveViewModel.requestPause()
                }
            }
        }
    }

    /**
     * Accepts only scanned codes with the expected prefix; the device identifier is the piece
     * after it, cut at any second occurrence. The start position is the YouTube seconds times
     * 1000, or the player's milliseconds, clamped at 0 and converted to whole seconds (for
     * example, 93500 becomes 93). A blank playing URL aborts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_DESKTOP_PLAYBACK_SCAN && resultCode == Activity.RESULT_OK) {
            data ?: return

            val mid = data.getStringExtra("key_scanned_code") ?: return
            if (!mid.startsWith("__FTBD__:")) {
                showToast(getString(com.seltafen.fitness.ui.R.string.playbackImproperCode))
                return
            }
            val deviceIdentifier = mid.split("__FTBD__:")[1]
            val playbackUrl = getCurrentPlayingUrl()

            if (playbackUrl.isBlank()) return

            val position = if (ytPlayer != null) {
                ytPlaybackProgress.completed * 1000
            } else {
                playerHelper.getCurrentPosition()
            }

            val seconds = (if (position < 0) 0L else position) / 1000
            rdPlaybackLiveData = liveViewModel.startRemotePlayback(
                deviceIdentifier,
                playbackUrl,
                seconds,
                this
            )
            // The returned LiveData is kept so that onRDSessionEnd can remove this observer.
            rdPlaybackLiveData?.observe(viewLifecycleOwner, rdPlaybackObserver)
        }
    }

    /**
     * Switches the target to RD and keeps the controls shown, as enableControllers always does for
     * RD.
     */
    override fun onRDSessionStart() {
        Visibility(false, _binding?.progressBar)
        _binding?.ivRemotePlayback?.setImageResource(R.drawable.ic_chromecast_active)
        liveViewModel.setPlayerTarget(VideoPlayerTarget.RD_PLAYER)
        showRemotePlayback()
        enableControllers(true)
    }

    /**
     * The play button appears in its play state; tapping it while the session is READY only shows
     * the desktop message.
     */
    override fun onRDSessionReady() {
        Visibility(false, _binding?.progressBar)
        Visibility(true, _binding?.playPause)
        _binding?.playPause?.loadImage(R.drawable.play_large)
    }

    /**
     * Desktop play and pause are mirrored into the local pause state, and the button follows the
     * current controller visibility.
     */
    override fun onRDSessionPlay() {
        Visibility(false, _binding?.progressBar)
        Visibility(controllerEnabled, _binding?.playPause)
        liveViewModel.requestResume()
    }

    override fun onRDSessionPause() {
        Visibility(false, _binding?.progressBar)
        Visibility(controllerEnabled, _binding?.playPause)
        liveViewModel.requestPause()
    }

    /**
     * pos is in seconds. The base seekTo is called directly because this class's seekTo would,
     * with the RD target, send the position back to the desktop.
     */
    override fun onRDSessionProgress(pos: Long) {
        onVideoProgress(PlaybackProgress(getVideoDuration().toLong(), pos, 0))
        super.seekTo(pos)
    }

    override fun onRDSessionLoading() {
        Visibility(true, _binding?.progressBar)
        Visibility(false, _binding?.playPause)
    }

    /**
     * Any session error ends the session through liveViewModel.
     */
    override fun onRDSessionError() {
        Visibility(false, _binding?.progressBar)
        liveViewModel.endRemotePlaybackSession()
    }

    /**
     * Resets the icon and the observer even when the fragment is hidden. Only a visible fragment
     * moves back to local playback at the desktop position, and a completed session finishes the
     * workout.
     */
    override fun onRDSessionEnd(complete: Boolean) {
        Visibility(false, _binding?.progressBar)
        _binding?.ivRemotePlayback?.setImageResource(R.drawable.ic_chromecast)
        rdPlaybackLiveData?.removeObserver(rdPlaybackObserver)
        if (!isVisible) return
        showLocalPlayback()
        val position = liveViewModel.getRDCurrentPosition()
        seekTo(position)
        enableControllers(controllerEnabled)

        liveViewModel.setPlayerTarget(VideoPlayerTarget.LOCAL)
        if (complete) {
            liveViewModel.requestPause()
            onVideoComplete()
        }
    }

    /**
     * The chronometer stops while a session is starting and resumes when it starts or fails. A
     * started session switches the target to Cast and loads the media at the current local
     * position.
     */
    private inner class SessionManagerListenerImpl : SimpleSessionManagerListener() {

        var endInProgress: Boolean = false

        override fun onCastSessionStartFailed(session: CastSession, id: String) {
            dumpError("CAST -> onCastSessionStartFailed -> ")
            Visibility(false, _binding?.progressBar)
            startTimerForChromecast()
        }

        override fun onCastSessionStarting(session: CastSession) {
            dumpError("CAST -> onCastSessionStarting -> ")
            Visibility(true, _binding?.progressBar)
            stopTimerForChromecast()
        }

        override fun onCastSessionStarted(session: CastSession, sessionId: String) {
            dumpError("CAST -> onCastSessionStarted -> ")
            startTimerForChromecast()
            Visibility(false, _binding?.progressBar)
            liveViewModel.setPlayerTarget(VideoPlayerTarget.CHROMECAST)
            showRemotePlayback()
            loadMediaForCast()
            enableControllers(controllerEnabled)
        }

        /**
         * endInProgress blocks re-entry while this runs. A completion flagged by
         * chromecastProgressRunner finishes the workout; otherwise local playback resumes at the
         * receiver position in whole seconds. The client is read before it is cleared.
         */
        override fun onCastSessionEnding(session: CastSession) {
            if (endInProgress) return
            endInProgress = true
            dumpError("CAST -> onCastSessionEnding -> ")
            liveViewModel.setPlayerTarget(VideoPlayerTarget.LOCAL)
            if (mChromecastPlayCompleted) {
                mChromecastPlayCompleted = false
                onVideoComplete()
            } else {

                showLocalPlayback()

                mRemoteMediaClient?.let {
                    val position = it.approximateStreamPosition
                    seekTo(position / 1000)
                }
            }
            mRemoteMediaClient = null
            enableControllers(controllerEnabled)
            endInProgress = false
        }

        /**
         * A suspended session is ended rather than left waiting.
         */
        override fun onCastSessionSuspended(session: CastSession, id: String) {
            dumpError("CAST -> onCastSessionSuspended -> ")
            mSessionManager?.endCurrentSession(false)
        }
    }


    override fun navigationBarColor() = com.seltafen.fitness.ui.R.color.black

    override fun statusBarColor() = com.seltafen.fitness.ui.R.color.black

    // =================================== WebVideoCast ===================================

    private fun onWVCRequest() {

        // Opens the current URL with a generic video MIME type in the one app package set below,
        // adding the title and poster only when they are non-empty.
        val playbackUrl = getCurrentPlayingUrl()

        val mime = "video/*"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(playbackUrl), mime)
        intent.putExtra("secure_uri", true)

        liveViewModel.workout?.let {
            if (!it.name.isNullOrEmpty()) {
                intent.putExtra("title", it.name)
            }
        }
        liveViewModel.workout?.let {
            if (!it.thumbnail.isNullOrEmpty()) {
                intent.putExtra("poster", it.thumbnail)
            }
        }

        intent.setPackage("com.instantbits.cast.webvideo")

        // The target is set before launching. If the app is not installed, the launch throws: the
        // target returns to LOCAL, playback pauses, portrait is restored and an install sheet is
        // shown. Callback registration and the session start happen only after a successful
        // launch.
        try {
            liveViewModel.setPlayerTarget(VideoPlayerTarget.WEB_VIDEO_CAST)
            startActivity(intent)

            liveViewModel.registerWVCCallback(this)
            liveViewModel.initWVCSession()
        } catch (e: ActivityNotFoundException) {
            liveViewModel.setPlayerTarget(VideoPlayerTarget.LOCAL)
            liveViewModel.requestPause()
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            WVCInstallSheetFragment().show(parentFragmentManager, "javaClass")
        }
    }

    /**
     * The same UI switch as onRDSessionStart, for WVC.
     */
    override fun onWVCSessionStart() {
        Visibility(false, _binding?.progressBar)
        _binding?.ivRemotePlayback?.setImageResource(R.drawable.ic_chromecast_active)
        liveViewModel.setPlayerTarget(VideoPlayerTarget.WEB_VIDEO_CAST)
        showRemotePlayback()
        enableControllers(true)
    }

    /**
     * The seek runs while the target is still WVC, so it takes the local branch of seekTo; the
     * position comes from getRDCurrentPosition.
     */
    override fun onWVCSessionEnd() {
        Visibility(false, _binding?.progressBar)
        _binding?.ivRemotePlayback?.setImageResource(R.drawable.ic_chromecast)


        if (!isVisible) return
        showLocalPlayback()
        val position = liveViewModel.getRDCurrentPosition()
        seekTo(position)

        liveViewModel.setPlayerTarget(VideoPlayerTarget.LOCAL)
        enableControllers(controllerEnabled)
    }

    /**
     * Stores the bundle keys that viewInitialization and onWorkoutFinish read back; dayId and
     * programMeta may be null.
     */
    companion object {
        fun newInstance(workout: Workout, dayId: String?, programMeta: ProgramMeta?): SingleVideoFragment {
            val fragment = SingleVideoFragment()
            val bundle = Bundle()
            bundle.putParcelable("workoutData", workout)
            bundle.putString("dayId", dayId)
            bundle.putParcelable("program_meta", programMeta)
            fragment.arguments = bundle
            return fragment
        }
    }
}
