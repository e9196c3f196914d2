/*
 * Shows one exercise page of a live workout: a media area (ExoPlayer video, YouTube player,
 * Glide-loaded image or GIF, or nothing) above a details panel with the exercise name, set
 * counter, tempo and a reps/weight or timer line. The page's index comes from the KEY_POSITION
 * argument written by instance(). Most of its state lives in a LiveWorkoutViewModel shared through
 * the parent fragment, whose activeIndex decides whether this page plays or pauses.
 * viewInitialization builds the text with setUpView and the media with setUpMedia, then observes
 * LiveData for pauses, speech cues, utterance ends, picker mode, reloads and loading. updateState,
 * disableVideo, setNoVideoView and updateExerciseDetailUI then refresh the layout in turn: a size
 * mode picks fonts, paddings and margins, and ConstraintSet rules place the details panel relative
 * to the video.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.databinding.FragmentAsExerciseBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.ExerciseType
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.theme.withAlpha
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.enums.ExerciseSizeMode
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.workout.exercisedetail.ExerciseDetailSheetFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.AlternateExercisePickerFragment
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.SegmentConfig
import com.seltafen.repository.data.WorkoutSetType
import com.seltafen.repository.platform.data.domain.config.theme.GradientColor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File

/**
 * A page fragment driven by a shared view model; the player hooks it overrides (ready, complete,
 * YouTube cue and error) all lead back to updateState or to hiding the progress bar.
 */
class ASExerciseFragment : BaseASPlayerFragment<FragmentAsExerciseBinding>() {
    /**
     * True for one second after a tap on the player container; a second tap inside that window
     * toggles immersive mode.
     */
    var doubleClickPressedOnce: Boolean = false
    /**
     * Last value passed to disableVideo; exerciseMode reads it, so a page with no video gets the
     * LARGE layout.
     */
    private var videoDisabled = false
    /**
     * Horizontal inset in pixels for the log-history icon, the notes bubble and the alternates
     * button; updateExerciseDetailUI sets it per size mode (25 or 20 dimen), so icons placed
     * before that call use 0.
     */
    private var ctaSpacing = 0
    /**
     * Last size mode passed to updateExerciseDetailUI, starting at MEDIUM.
     */
    private var selectedSizeMode: ExerciseSizeMode = ExerciseSizeMode.MEDIUM

    /**
     * Applies a MEDIUM baseline layout before the cell is known, then wires the page to its cell
     * and to the shared view model; the real size mode is applied later, when disableVideo posts
     * updateExerciseDetailUI.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        updateExerciseDetailUI(ExerciseSizeMode.MEDIUM)

        // Nothing below runs without an inflated view, including the player click handler.
        val binding = _binding ?: return
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without KEY_POSITION is
            // treated as page 0.
            val position = it.getInt(KEY_POSITION)
            val exerciseCell = liveViewModel.getExerciseCell(position)
            // Cleared for the new page; onVideoComplete sets it to true after the first playback
            // ends.
            liveViewModel.isLooping = false
            setUpView(exerciseCell)
            setUpMedia(exerciseCell)

            // Registers the YouTube listener only when none exists yet, so running this again on
            // the same instance adds no second listener to the player view.
            if (youtubePlayerListener == null) {
                youtubePlayerListener = ASYoutubePlayerListenerImpl(null)
                ytPlayerView().addYouTubePlayerListener(youtubePlayerListener!!)
            }

            // This observer is tied to the view lifecycle, so updateState runs on every pause
            // signal while the view exists, including while this page is not the active one.
            liveViewModel.pauseListener.observe(viewLifecycleOwner, {
                updateState()
            })

            // Speech cues are handled only by the page whose position equals activeIndex; cue 1
            // reads the full exercise announcement, cue 2 reads "switch" followed by the primary
            // unit without the side-only form.
            liveViewModel.startCueSpeechLiveData.observe(viewLifecycleOwner, {
                if (liveViewModel.activeIndex == position) {
                    when (it) {
                        1 -> {
                            val context = requireContext()
                            liveViewModel.requestSpeech(buildSpeech(exerciseCell, context), true)
                        }

                        2 -> {
                            val context = requireContext()
                            liveViewModel.requestSpeech(
                                "switch ${
                                    exerciseCell.primaryUnit(
                                        context,
                                        sideOnly = false
                                    )
                                }", true
                            )
                        }
                    }
                }
            })

            // When this page becomes active, exercises that are not duration-based are announced
            // at once; duration exercises wait for a start cue instead, because their counter is
            // started when the cue's speech ends.
            liveViewModel.activeIndexLiveData.observe(viewLifecycleOwner, {
                if (it != null) {
                    if (position == it && !exerciseCell.isPrimaryDuration()) {
                        val context = requireContext()
                        liveViewModel.requestSpeech(buildSpeech(exerciseCell, context), true)
                    }
                }
            })

            // A false utterance value means speech has ended; on the active page this starts the
            // timer matching the last cue. utteranceState and updateState still run for every
            // emission, including on inactive pages.
            liveViewModel.getUtteranceLiveData()?.observe(viewLifecycleOwner, {
                if (it == false && position == liveViewModel.activeIndex) {
                    // Returning here also skips utteranceState and updateState for this emission,
                    // so those run only when the active cell is an exercise or the page is not the
                    // active one.
                    if (liveViewModel.activeCell !is ExerciseCell) return@observe
                    dump("startCueSpeechLiveData Utterance : $it")
                    // Cue 1 with prep time enabled and, for example, exerciseStartDelay 5 starts
                    // the pre-duration countdown first; a delay of 0 or prep time off starts the
                    // exercise timer directly. Cue 2 always starts the timer directly.
                    when (liveViewModel.startCueSpeechLiveData.value) {
                        1 -> {
                            if (liveViewModel.getPrepTime() && liveViewModel.exerciseStartDelay > 0) {
                                liveViewModel.startPreDurationCounter()
                            } else {
                                liveViewModel.startDurationCounter()
                            }
                        }

                        2 -> {
                            liveViewModel.startDurationCounter()
                        }
                    }
                }
                liveViewModel.utteranceState(it)
                updateState()
            })

            // Entering or leaving picker mode changes how the details panel is laid out against
            // the video, so the constraints are rebuilt for the current orientation.
            liveViewModel.pickerMode.observe(viewLifecycleOwner, {
                setNoVideoView(resources.configuration.orientation)
            })

            // Compares by identity (===) with the cell stored at this index, so only the page
            // whose own cell object was reloaded rebuilds its text; getOrNull gives null for an
            // index outside the list, and that never matches.
            liveViewModel.exerciseReloadLiveData.observe(viewLifecycleOwner, {
                if (it === liveViewModel.stateCells.getOrNull(position)) {
                    setUpView(liveViewModel.getExerciseCell(position))
                }
            })

            // A null value hides the loader as well, since only an exact true shows it.
            liveViewModel.loadDataLD.observe(viewLifecycleOwner, {
                showLoading(it == true)
            })
            // The exercise name and the drop-down arrow both open the detail sheet, which pauses
            // the workout first.
            binding.exerciseDetails.tvExerciseName.setSafeOnClickListener { _ ->
                openExerciseDetails(exerciseCell)
            }
            binding.exerciseDetails.ivDropDown.setSafeOnClickListener { _ ->
                openExerciseDetails(exerciseCell)
            }
            // A tap on the reps/weight line opens the history sheet only when the view model has a
            // log history; otherwise it does nothing.
            binding.exerciseDetails.tvRepsWeight?.setSafeOnClickListener { _ ->
                if (liveViewModel.getExerciseLogHistory() != null)
                    showLogHistory()
            }
            binding.exerciseDetails.ivAltExs.setSafeOnClickListener {
                // The alternates open in the same picker the rest page uses; none found shows a short toast.
                liveViewModel.getAlternateExercises(exerciseCell) { list ->
                    if (!list.isNullOrEmpty()) {
                        // The list is copied into an ArrayList before it is handed to the picker's
                        // factory.
                        AlternateExercisePickerFragment.instance(ArrayList(list))
                            .show(parentFragmentManager, "AlternateExercisePickerFragment")
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.error_something_went_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } ?: let {
            // Without arguments the page gets no content and no observers, only this message; the
            // player click handler below is still attached.
            Toast.makeText(activity, "Invalid State", Toast.LENGTH_LONG).show()
        }

        // Double-tap detection on the media area: the first tap arms the flag and posts a reset
        // one second later, and a tap while the flag is armed toggles immersive mode.
        binding.clExercisePlayer.setOnClickListener {
            if (doubleClickPressedOnce) {
                handleImmersiveModeUI()
                doubleClickPressedOnce = false
            }
            // Runs after a toggle too, so the flag is armed again and a further tap inside the
            // same second toggles once more.
            doubleClickPressedOnce = true
            Handler(Looper.getMainLooper()).postDelayed({ doubleClickPressedOnce = false }, 1000)
        }
    }

    /**
     * Picks the layout size from the current state, in priority order: no video gives LARGE;
     * landscape, immersive mode or picker mode gives SMALL; otherwise MEDIUM. For example, a
     * landscape page with no video is LARGE, because the videoDisabled check comes first.
     */
    private val exerciseMode: ExerciseSizeMode
        get() {
            return when {
                videoDisabled -> {
                    ExerciseSizeMode.LARGE
                }

                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || appPreference.isImmersiveModeEnabled ||
                        liveViewModel.pickerMode.value == true -> {
                    ExerciseSizeMode.SMALL
                }

                else -> {
                    ExerciseSizeMode.MEDIUM
                }
            }
        }

    /**
     * Timer font for the current size mode; this getter and the repsFont and trackerUnitFont
     * getters below read exerciseMode on each access, so text built after a mode change picks up
     * the new sizes.
     */
    private val timerFont
        get() = when (exerciseMode) {
            ExerciseSizeMode.LARGE -> {
                WorkoutAppearance.progress.timerFontLarge
            }

            ExerciseSizeMode.SMALL -> {
                WorkoutAppearance.progress.timerFontSmall
            }

            else -> {
                WorkoutAppearance.progress.timerFont
            }
        }

    /**
     * Font for the large numbers on the reps/weight line and for the secondary tracker value.
     */
    private val repsFont
        get() = when (exerciseMode) {
            ExerciseSizeMode.LARGE -> {
                WorkoutAppearance.progress.repsFontLarge
            }

            ExerciseSizeMode.SMALL -> {
                WorkoutAppearance.progress.repsFontSmall
            }

            else -> {
                WorkoutAppearance.progress.repsFont
            }
        }

    /**
     * Font for the unit labels that follow each number, including the tempo label.
     */
    private val trackerUnitFont
        get() = when (exerciseMode) {
            ExerciseSizeMode.LARGE -> {
                WorkoutAppearance.progress.unitFontLarge
            }

            ExerciseSizeMode.SMALL -> {
                WorkoutAppearance.progress.unitFontSmall
            }

            else -> {
                WorkoutAppearance.progress.unitFont
            }
        }

    /**
     * Both colours are read from the current workout theme on each access rather than cached.
     */
    private val textPrimaryColor
        get() = Colors.fg.primary(Theme.workoutTheme)

    private val textSecondaryColor
        get() = Colors.fg.primaryOpacity2(Theme.workoutTheme)

    /**
     * Pauses the workout before the sheet opens; when the exercise has no remote path the pause
     * still happens but no sheet is shown.
     */
    private fun openExerciseDetails(exerciseCell: ExerciseCell) {
        liveViewModel.requestPause(true)
        exerciseCell.exWrap()?.remotePath?.let {
            ExerciseDetailSheetFragment.instance(it)
                .show(parentFragmentManager, "javaClass")
        }
    }

    /**
     * Pauses first, then opens the history sheet; the caller checks that a history exists.
     */
    private fun showLogHistory() {
        liveViewModel.requestPause(true)
        LogHistorySheetFragment.instance().show(parentFragmentManager, "javaClass")
    }

    override fun onPlayableUrl(url: String) {
        super.onPlayableUrl(url)
    }

    /**
     * The view model is scoped to the parent fragment, so every exercise page of the same parent
     * gets the same instance; the provider returns that instance, and the factory is only used the
     * first time.
     */
    override val liveWorkoutViewModel: LiveWorkoutViewModel
        get() {
            val application: Application = requireActivity().application
            return ViewModelProviders.of(
                requireParentFragment(),
                LiveWorkoutViewModel.PrefViewModelFactory(application, appPreference)
            ).get(LiveWorkoutViewModel::class.java)
        }

    /**
     * Once ExoPlayer reports STATE_READY the spinner is hidden, and updateState decides whether
     * this page plays or stays paused.
     */
    override fun onPlayerStateChange(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            Visibility(false, _binding?.progressBar)
            updateState()
        }
    }

    /**
     * Playback loops by seeking back to the start; updateState then restarts it only if this page
     * is still active and video is shown.
     */
    override fun onVideoComplete() {
        liveViewModel.isLooping = true
        seekTo(0L)
        updateState()
    }

    /**
     * Both accessors use !!, so they throw if called after the view binding has been cleared.
     */
    override fun playerView(): PlayerView {
        return _binding!!.playerView
    }

    override fun ytPlayerView(): YouTubePlayerView {
        return _binding!!.ytPlayerView
    }

    /**
     * cueVideo loads the video at 0 seconds without playing it; playback is decided later in
     * updateState, when the player reports VIDEO_CUED.
     */
    override fun onYTPlayerReady(videoId: String?, youTubePlayer: YouTubePlayer) {
        val binding = _binding ?: return
        Visibility(false, binding.progressBar)
        ytPlayer = youTubePlayer
        videoId?.let { ytPlayer?.cueVideo(it, 0f) }
        // The play/pause and YouTube buttons are hidden only when the layout has a YouTube view.
        binding.ytPlayerView?.let {
            ytPlayerView().playerUiController.showPlayPauseButton(false)
            ytPlayerView().playerUiController.showYouTubeButton(false)
        }
    }

    override fun onYTPlayerStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    ) {
        // Other player states are ignored here; only a cued video triggers the play/pause
        // decision.
        if (state == PlayerConstants.PlayerState.VIDEO_CUED) {
            updateState()
        }
    }

    /**
     * A YouTube error only stops the spinner; the media area stays as it was.
     */
    override fun onYTPlayerError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        val binding = _binding
        Visibility(false, binding?.progressBar)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAsExerciseBinding {
        return FragmentAsExerciseBinding.inflate(inflater, container, false)
    }

    /**
     * Shows the spinner, then hands a URL to the base player through resolveUrl. For downloadable
     * media types a local copy at the name from getDownloadableFileName is used when it exists on
     * disk, otherwise the remote URL.
     */
    private fun setUpVideo(exMedia: MediaModel) {
        val binding = _binding
        Visibility(true, binding?.progressBar)
        val shouldDownloadWorkout = WorkoutUtils.getDownloadableMediaEnum().contains(exMedia.type)
        if (shouldDownloadWorkout && exMedia.url != null) {
            val localFile = WorkoutUtils.getDownloadableFileName(exMedia)
            if (File(localFile).exists()) {
                resolveUrl(localFile)
            } else {
                resolveUrl(exMedia.url ?: "")
            }
        } else {
            resolveUrl(exMedia.url ?: "")
        }
    }

    /**
     * Loads the GIF into mediaIv with Glide and hides both video players; the listeners only stop
     * the spinner, and they return false so Glide still places the result in the view.
     */
    override fun setUpGif(gifUrl: String) {
        val binding = _binding ?: return
        // GIFs sit on the light theme's off-primary background, unlike images, which use the
        // workout theme background.
        binding.mediaIv.setBackgroundColor(Colors.bg.offPrimary(Theme.Style.Light))
        dump("WorkoutChanges : Gif Media")
        binding.ytPlayerView?.let { Visibility(false, ytPlayerView()) }
        Visibility(false, playerView())
        Visibility(true, binding.mediaIv, binding.progressBar)
        Glide.with(this).asGif().load(gifUrl)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Visibility(false, binding.progressBar)
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    Visibility(false, binding.progressBar)
                    return false
                }
            })
            .into(binding.mediaIv)
    }

    /**
     * Shows a still image in mediaIv and hides both video players. The load uses submit() instead
     * of a view target, so the listener puts the bitmap into the view itself.
     */
    private fun setUpImage(imageUrl: String) {
        val binding = _binding ?: return
        binding.mediaIv.setBackgroundColor(Colors.bg.primary(Theme.workoutTheme))
        dump("WorkoutChanges : Image Media - $imageUrl")
        binding.ytPlayerView?.let { Visibility(false, ytPlayerView()) }
        Visibility(false, playerView())
        Visibility(true, binding.mediaIv, binding.progressBar)
        // submit() reports back off the main thread, so view updates are posted
        Glide.with(this).asBitmap().load(imageUrl)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The spinner is also stopped on failure, so a failed image leaves an empty
                    // media view without a loader.
                    binding.mediaIv.post { Visibility(false, binding.progressBar) }
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.mediaIv.post {
                        binding.mediaIv.setImageBitmap(resource)
                        Visibility(false, binding.progressBar)
                    }
                    // Returning false lets Glide complete the request future normally after the
                    // callback.
                    return false
                }
            }).submit()
    }

    /**
     * Adds the tinted log-history icon at the end of the reps/weight line, inset on its left by
     * ctaSpacing; when there is no history or no context, whatever drawable the line already has
     * stays in place.
     */
    private fun setTrackerIcon() {
        val context: Context =
            this@ASExerciseFragment.context ?: return
        liveViewModel.getExerciseLogHistory()?.let {
            _binding?.exerciseDetails?.let { binding ->
                binding.tvRepsWeight?.let { tv ->
                    val icon = ContextCompat.getDrawable(
                        context,
                        com.seltafen.fitness.R.drawable.ic_log_history_ui
                    )
                    // SRC_IN keeps the icon's shape and replaces its colour with the theme's
                    // primary foreground, so it matches the text.
                    icon?.colorFilter = PorterDuffColorFilter(
                        Colors.fg.primary(Theme.workoutTheme),
                        PorterDuff.Mode.SRC_IN
                    )
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, InsetDrawable(
                            icon,
                            ctaSpacing, 0, 0, 0
                        ), null
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the details panel for one exercise cell: background gradient, icon tints and
     * visibility, set counter, name, tempo and the main reps/weight or timer line. It is called
     * again from updateState and updateExerciseDetailUI, so it must stay safe to repeat.
     */
    fun setUpView(exerciseCell: ExerciseCell) {
        context ?: return
        val binding = _binding ?: return

        // The gradient runs from the opaque theme background at the bottom to fully transparent at
        // the top, so the panel text stays readable over the media behind it.
        binding.exerciseDetailsBg.background = getGradientDrawable(
            GradientColor(
                Colors.bg.primary(Theme.workoutTheme),
                Colors.bg.primary(Theme.workoutTheme).withAlpha(0f),
            ), GradientDrawable.Orientation.BOTTOM_TOP
        )

        binding.exerciseDetails.ivDropDown.setColorFilter(
            Colors.fg.primary(Theme.workoutTheme)
        )

        binding.exerciseDetails.ivAltExs.setColorFilter(
            Colors.fg.primary(Theme.workoutTheme)
        )
        // The alternates button shows only when the cell has alternates; the drop-down arrow shows
        // only when the current trainer enables it, and stays hidden when there is no trainer.
        Visibility(exerciseCell.hasAlternates(), binding.exerciseDetails.ivAltExs)
        Visibility(
            TrainerRepository.getTrainer()?.isExDropDownEnabled() ?: false,
            binding.exerciseDetails.ivDropDown
        )

        val context: Context = requireContext()
        // May be null; the branches below then show only the primary value and its unit.
        val exTrackerSecondary = ExTracker.getExTrackerSecondary(context, exerciseCell.exMeta())

        val type = ExTracker.getPrimaryType(exerciseCell.exMeta())

        val exerciseDetails = binding.exerciseDetails

        updateSetText()
        // A missing exercise detail or name shows "--".
        val exerciseName = exerciseCell.exWrap()?.exDetail?.getNameLocalized()?.trim() ?: "--"
        updateExerciseName(exerciseName, exerciseMode)

        // The tempo comes from the group meta whose refPath matches this exercise's remote path.
        // For example, a tempo of [3, 1, 2] becomes "3 - 1 - 2" followed by two spaces and then
        // the localized tempo label. With no matching meta, tvTempo keeps its previous text and
        // visibility.
        context?.let { c ->
            exerciseCell.group.exerciseMetaList?.let { metas ->
                metas.firstOrNull {
                    it.refPath == exerciseCell.exerciseWrap?.remotePath
                }?.let {
                    val phase: String = it.tempo?.map { t -> t.toString() }
                        ?.joinToString(" - ") ?: ""
                    val tempoText =
                        "$phase  "
                    val tempoText2 = c.keyToString(
                        "tempo", R.string.tempo
                    )
                    binding.exerciseDetails.tvTempo.setContents(
                        TextContent(
                            tempoText,
                            when (exerciseMode) {
                                ExerciseSizeMode.LARGE -> WorkoutAppearance.progress.tempoFontLarge
                                ExerciseSizeMode.SMALL -> WorkoutAppearance.progress.tempoFontSmall
                                else -> WorkoutAppearance.progress.tempoFont
                            },
                            textPrimaryColor
                        ),
                        TextContent(
                            tempoText2,
                            trackerUnitFont,
                            textSecondaryColor
                        )
                    )
                    // The tempo line is hidden when the meta has no tempo or the localized label
                    // is empty.
                    Visibility(
                        it.tempo != null && tempoText2.isNotEmpty(),
                        exerciseDetails.tvTempo
                    )
                }
            }
        }

        // With group notes present, tapping the set text also opens the detail sheet; nothing is
        // attached when there are no notes.
        if (exerciseCell.group.notes.isNullOrEmpty().not()) {
            exerciseDetails.tvSetText?.setSafeOnClickListener { _ ->
                openExerciseDetails(exerciseCell)
            }
        }

        // Duration exercises show a live timer, and all other exercise types show a fixed prefix
        // and unit.
        if (type == ExerciseType.DURATION.value) {
            val units = exerciseCell.exMeta().side ?: exerciseCell.exWrap()?.exDetail?.side
            // The side decides whether a unit follows the timer: "none" maps to an empty string
            // and null or empty maps to null, and both hide it; any other value such as "left"
            // shows primaryUnit after the time.
            val side = when {
                units == "none" -> ""
                units.isNullOrEmpty().not() -> units
                else -> null
            }
            val showSide = !side.isNullOrEmpty()

            // Each timer tick redraws the whole line: time and unit, then, when a secondary
            // tracker exists, a space, the tracker's value for the current set and its unit. The
            // last part auto-sizes so the line fits its fixed height.
            liveViewModel.durationTimerLiveData.observe(viewLifecycleOwner) {
                it ?: return@observe
                val minutes: Any = it.formatMinutesOfExercise()
                val unit =
                    if (showSide) exerciseCell.primaryUnit(
                        requireContext()
                    )
                    else ""
                // The icon is set again on every tick, so it is restored if the line's drawables
                // were replaced in the meantime.
                setTrackerIcon()
                exTrackerSecondary?.let { tracker ->
                    binding.exerciseDetails.tvRepsWeight.setContents(
                        TextContent(
                            "$minutes",
                            timerFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            unit,
                            trackerUnitFont,
                            textSecondaryColor
                        ),
                        TextContent(
                            " ",

                            repsFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            tracker.getSingleDisplayValue(exerciseCell.currentSet)?.first
                                ?: "",

                            repsFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            tracker.unit,

                            trackerUnitFont,
                            textSecondaryColor
                        ).apply { isAutoSize = true },
                    )
                } ?: run {
                    binding.exerciseDetails.tvRepsWeight.setContents(
                        TextContent(
                            "$minutes",
                            timerFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            unit,
                            trackerUnitFont,
                            textSecondaryColor
                        ).apply { isAutoSize = true },
                    )
                }
            }

            // Countdown before the exercise starts: the "starts in" label comes first, then the
            // remaining time, then the same secondary tracker parts as the main timer.
            liveViewModel.preDurationTimerLiveData.observe(viewLifecycleOwner) {
                it ?: return@observe
                val preDuration =
                    it
                val preDurationLabel = getString(R.string.startsInText)
                // Negative values are shown as 0, so the display never counts below zero while the
                // counter finishes.
                val minutes: Any =
                    if (preDuration < 0) 0.formatMinutesOfExercise() else preDuration.formatMinutesOfExercise()
                setTrackerIcon()
                exTrackerSecondary?.let { tracker ->
                    binding.exerciseDetails.tvRepsWeight.setContents(
                        TextContent(
                            preDurationLabel,
                            trackerUnitFont,
                            textSecondaryColor
                        ),
                        TextContent(
                            "$minutes",

                            timerFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            " ",

                            repsFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            tracker.getSingleDisplayValue(exerciseCell.currentSet)?.first
                                ?: "",

                            repsFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            tracker.unit,

                            trackerUnitFont,
                            textSecondaryColor
                        ).apply { isAutoSize = true },
                    )
                } ?: run {
                    binding.exerciseDetails.tvRepsWeight.setContents(
                        TextContent(
                            preDurationLabel,
                            trackerUnitFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            "$minutes",

                            timerFont,
                            textSecondaryColor
                        ).apply { isAutoSize = true },
                    )
                }
            }
        } else {
            // The non-duration line joins the primary text (for example a rep count), a unit
            // shortened for per-side display and, when present, the secondary weight value and
            // unit.
            val prefix = exerciseCell.primaryText()
            val context=requireContext()
            var unit = exerciseCell.primaryUnit(
                context
            ).lowercase()
            val perSideBoth = getString(R.string.perLong)

            val perSideUnit = (requireContext().keyToString(
                "woPerSideSymbol", R.string.perShort
            ))

            // Example: for a unit that contains the long per-side text, "reps" is removed first,
            // so the first split part is no longer "reps" and the long per-side text is replaced
            // by the short symbol. A unit of exactly "reps" gives a one-element split and stays
            // "reps".
            if (unit.contains(perSideBoth)) unit = unit.replace("reps", "")
            var weightStr = exerciseCell.secondaryValue()
            val weightUnit = exerciseCell.secondaryUnit()
            val primaryUnits = unit.split(perSideBoth)
            unit = if (primaryUnits[0] == "reps")
                if (primaryUnits.lastIndex > 0) "/${primaryUnits[primaryUnits.lastIndex]}"
                else primaryUnits[primaryUnits.lastIndex]
            else
                unit.replace(perSideBoth, perSideUnit, ignoreCase = true)

            setTrackerIcon()
            exerciseDetails.tvRepsWeight?.let { tv ->
                exTrackerSecondary?.let {
                    // A blank secondary value drops the weight parts, so the line shows only the
                    // primary value and its unit.
                    if (weightStr.isNotBlank()) {
                        tv.setContents(
                            TextContent(
                                prefix,
                                repsFont,
                                textPrimaryColor
                            ),
                            TextContent(
                                unit,
                                trackerUnitFont,
                                textSecondaryColor
                            ),
                            TextContent(
                                " ",
                                repsFont,
                                textPrimaryColor
                            ),
                            TextContent(
                                weightStr,
                                repsFont,
                                textPrimaryColor
                            ),
                            TextContent(
                                weightUnit,
                                trackerUnitFont, textSecondaryColor
                            ).apply { isAutoSize = true },
                        )
                    } else {
                        tv.setContents(
                            TextContent(
                                prefix,
                                repsFont,
                                textPrimaryColor
                            ),
                            TextContent(
                                unit,
                                trackerUnitFont, textSecondaryColor
                            ).apply { isAutoSize = true },
                        )
                    }
                } ?: run {
                    tv.setContents(
                        TextContent(
                            prefix,
                            repsFont,
                            textPrimaryColor
                        ),
                        TextContent(
                            unit,
                            trackerUnitFont,
                            textSecondaryColor
                        ).apply { isAutoSize = true },

                        )
                }
            }
        }

        // The panel is laid out again because the text sizes and contents above can change its
        // measured height.
        binding.exerciseDetails.root.requestLayout()
    }

    /**
     * Builds the word in front of the set counter from the group type. A segment config whose
     * isSet() is not true makes it a round, otherwise a set; ONLY_SELF returns just the
     * capitalized localized type name, BOTH puts that name before the capitalized round/set word,
     * and ONLY_TYPE or any other prefix keeps the round/set word alone.
     */
    private fun prefixText(type: String): String {
        val typeWo = ExerciseTypeWo.from(type)
        // When from() finds no type or the type has no segment config, isRound is false and the
        // set string is used.
        val isRound: Boolean = typeWo?.segmentConfig()?.let { it.isSet() != true } == true
        var prefixText = if (isRound) getString(R.string.round)
        else getString(R.string.set)
        when (ExerciseTypeWo.from(type)?.segmentConfig()?.prefix) {
            SegmentConfig.Prefix.ONLY_SELF.v -> {
                // This branch returns at once; with no context attached it returns an empty
                // prefix.
                return context?.keyToString(type)?.capitalize() ?: ""
            }

            SegmentConfig.Prefix.ONLY_TYPE.v -> {
                prefixText = prefixText
            }

            SegmentConfig.Prefix.BOTH.v -> {
                prefixText =
                    (context?.keyToString(type)?.capitalize()
                        ?: "") + " ${prefixText.capitalize()}"
            }
        }
        return prefixText
    }

    /**
     * Makes the same no-video decision as setUpMedia without loading anything: the first media of
     * a listed type decides it (video when its URL is non-empty, none when the URL is null or
     * empty); only when there is no such media does a thumbnail, when thumbnails are enabled,
     * count as media.
     */
    private fun checkMediaVisibility(exerciseCell: ExerciseCell) {
        val mediaEnums = listOf(
            MediaEnums.VIMEO.value,
            MediaEnums.YOUTUBE.value,
            MediaEnums.LINK.value,
            MediaEnums.VIDEO.value,
            MediaEnums.IMAGE.value
        )

        // Only the first listed media entry counts, so a later entry with a valid URL is never
        // considered once an earlier one matches.
        exerciseCell.exWrap()?.exDetail?.media?.filter { mediaEnums.contains(it.type) }?.firstOrNull()
            ?.let {
                it.url?.let { url ->
                    if (url.isEmpty()) {
                        liveViewModel.noVideo = true
                        disableVideo(true)
                        return
                    }
                    liveViewModel.noVideo = false
                    disableVideo(false)
                } ?: run {
                    liveViewModel.noVideo = true
                    disableVideo(true)
                }
                return
            }

        // Thumbnails are checked only when the view model allows them, and only after no listed
        // media type was found.
        if (liveViewModel.showThumbnail()) {
            val thumbnail = exerciseCell.exWrap()?.exDetail?.thumbnail
            if (thumbnail.isNullOrEmpty().not()) {
                liveViewModel.noVideo = false
                disableVideo(false)
                return
            }
        }

        /* Fallback */
        liveViewModel.noVideo = true
        disableVideo(true)
    }

    /**
     * Picks and loads the page's media with the same order as checkMediaVisibility: a non-GIF
     * image goes to setUpImage, and a GIF or any video type goes through setUpVideo to the base
     * player.
     */
    fun setUpMedia(exerciseCell: ExerciseCell) {
        val mediaEnums = listOf(
            MediaEnums.VIMEO.value,
            MediaEnums.YOUTUBE.value,
            MediaEnums.LINK.value,
            MediaEnums.VIDEO.value,
            MediaEnums.IMAGE.value
        )

        exerciseCell.exWrap()?.exDetail?.media?.filter { mediaEnums.contains(it.type) }?.firstOrNull()
            ?.let {
                it.url?.let { url ->
                    if (url.isEmpty()) {
                        liveViewModel.noVideo = true
                        disableVideo(true)
                        return
                    }
                    liveViewModel.noVideo = false
                    disableVideo(false)
                    // Images ending in ".gif" go through setUpVideo, so animated images are
                    // handled by the base player's URL resolution and not by setUpImage.
                    if (it.type == MediaEnums.IMAGE.value && !url.endsWith(".gif")) {
                        setUpImage(url)
                    } else {
                        setUpVideo(it)
                    }
                } ?: run {
                    liveViewModel.noVideo = true
                    disableVideo(true)
                }
                return
            }

        if (liveViewModel.showThumbnail()) {
            val thumbnail = exerciseCell.exWrap()?.exDetail?.thumbnail
            if (thumbnail.isNullOrEmpty().not()) {
                liveViewModel.noVideo = false
                disableVideo(false)
                dump("ImageUrl : 5 - " + exerciseCell.exWrap()?.remotePath)
                // The thumbnail is wrapped as an IMAGE media model only to work out its download
                // file name; a local copy is used when it exists, otherwise the remote thumbnail
                // URL.
                val imagePath = WorkoutUtils.getDownloadableFileName(
                    MediaModel(
                        MediaEnums.IMAGE.value,
                        thumbnail!!
                    )
                )
                if (File(imagePath).exists()) setUpImage(imagePath)
                else setUpImage(thumbnail!!)

                return
            }
        }

        // Fallback
        liveViewModel.noVideo = true
        disableVideo(true)
    }

    /**
     * Both lifecycle hooks re-run updateState, so a resumed page plays or pauses according to
     * activeIndex.
     */
    override fun onResume() {
        super.onResume()
        updateState()
    }

    override fun onPause() {
        super.onPause()
        updateState()
    }

    /**
     * Keeps playback and layout in line with the shared state: an inactive page only pauses; the
     * active page sets scaling, mute and play or pause, then rebuilds its text and media flags.
     * Missing arguments give position -1, which is compared with activeIndex like any other index.
     */
    private fun updateState() {
        val binding = _binding ?: return
        val position = arguments?.getInt(KEY_POSITION) ?: -1
        if (position != liveViewModel.activeIndex) {
            pause()
            return
        }
        // Immersive mode fills the frame (zoom, center crop); otherwise square videos still zoom,
        // other videos fit inside the frame, and images are centred whole.
        if (appPreference.isImmersiveModeEnabled) {
            if (binding.playerView != null) {
                playerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            }
            binding.mediaIv?.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            if (binding.playerView != null) {
                if (liveViewModel.isVideoSquare()) {
                    playerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                } else {
                    playerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                }
            }
            binding.mediaIv?.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        mute(liveViewModel.shouldMute())
        if (liveViewModel.getShowVideo()) {
            playerState()
        } else {
            pause()
        }

        // The view and media flags are refreshed only when the active cell at this index is an
        // ExerciseCell; any other type is skipped here.
        (liveViewModel.activeCell as? ExerciseCell)?.let {
            setUpView(it)
            checkMediaVisibility(it)
        }

        // Video is hidden when the view model hides video or the cell has no usable media, for
        // example noVideo true from checkMediaVisibility.
        disableVideo(!liveViewModel.getShowVideo() or liveViewModel.noVideo)
    }

    /**
     * Shows or hides the media area and then, after the next layout pass, reapplies size-mode
     * styling. Passing callUIUpdate = false stops the recursion with setNoVideoView:
     * setNoVideoView(…, true) calls disableVideo(…, false), which skips setNoVideoView, while
     * disableVideo(…, true) calls setNoVideoView(…, false), which does not call back.
     */
    private fun disableVideo(isDisabled: Boolean, callUIUpdate: Boolean = true) {
        // Set before the binding check, so exerciseMode reflects the choice even when the view is
        // gone.
        videoDisabled = isDisabled
        val binding = _binding ?: return
        // For YouTube media only the YouTube view is toggled when the layout has one; otherwise
        // the whole player container is.
        if (isYoutubePlayer) {
            binding.ytPlayerView?.let {
                Visibility(!isDisabled, ytPlayerView())
            } ?: Visibility(!isDisabled, binding.clExercisePlayer)
        } else {
            Visibility(!isDisabled, binding.clExercisePlayer)
        }
        Visibility(!isDisabled, binding.exerciseDetailsBg, binding.mediaIv)
        // With video off the spinner is stopped and both containers turn transparent, so the
        // details panel shows over the page background alone.
        if (isDisabled) {
            Visibility(false, binding.progressBar)
            binding.clExercise?.setBackgroundColor(Color.TRANSPARENT)
            binding.videoView?.setBackgroundColor(Color.TRANSPARENT)
        }
        // Deferred to the view's queue so the new visibility is applied first; a detached or
        // hidden fragment skips the update.
        binding.exerciseDetails.root.post {
            if (isDetached) return@post
            if (!isVisible) return@post
            updateExerciseDetailUI(exerciseMode)
            if (callUIUpdate) {
                val configuration = resources.configuration
                configuration?.let {
                    setNoVideoView(it.orientation, false)
                }
            }
        }
    }

    private fun updateTrackerValues(size: ExerciseSizeMode = ExerciseSizeMode.MEDIUM) {

    }

    /**
     * Sets the exercise name in the font for the given size and reapplies the same drop shadow to
     * all four detail text views on each call.
     */
    private fun updateExerciseName(text: String, size: ExerciseSizeMode = ExerciseSizeMode.MEDIUM) {
        _binding?.exerciseDetails?.let { exerciseDetails ->
            exerciseDetails.tvExerciseName?.let {
                it.setContents(
                    TextContent(
                        text,
                        when (size) {
                            ExerciseSizeMode.LARGE -> WorkoutAppearance.progress.exerciseFontLarge
                            ExerciseSizeMode.SMALL -> WorkoutAppearance.progress.exerciseFontSmall
                            else -> WorkoutAppearance.progress.exerciseFont
                        },
                        textPrimaryColor
                    )
                )
            }
        }
        // The shadow uses the theme's drop-shadow colour at its ambient opacity, offset by 2
        // pixels each way with radius 2, to keep text readable over media.
        _binding?.exerciseDetails?.tvSetText?.setShadowLayer(
            2f, 2f, 2f,
            Shadows.dropShadow.color.withAlpha(Shadows.dropShadow.ambientOpacity)
        )
        _binding?.exerciseDetails?.tvExerciseName?.setShadowLayer(
            2f, 2f, 2f,
            Shadows.dropShadow.color.withAlpha(Shadows.dropShadow.ambientOpacity)
        )
        _binding?.exerciseDetails?.tvRepsWeight?.setShadowLayer(
            2f, 2f, 2f,
            Shadows.dropShadow.color.withAlpha(Shadows.dropShadow.ambientOpacity)
        )
        _binding?.exerciseDetails?.tvTempo?.setShadowLayer(
            2f, 2f, 2f,
            Shadows.dropShadow.color.withAlpha(Shadows.dropShadow.ambientOpacity)
        )
    }

    /**
     * Draws the set counter from the view model's active cell, not from a cell passed in: prefix,
     * current set, then "/ total" unless the exercise is AMRAP. For example, current set 2 of 4
     * gives the prefix, " 2" and "/ 4"; an AMRAP set gives only the prefix and " 2".
     */
    private fun updateSetText(size: ExerciseSizeMode = ExerciseSizeMode.MEDIUM) {
        val activeCell = (liveViewModel.activeCell as? ExerciseCell) ?: return

        var type = activeCell.group.type
        // The default set type is treated like a missing one, so prefixText gets an empty type.
        if (type.isNullOrEmpty() || type!!.lowercase() == WorkoutSetType.DEFAULT.value)
            type = ""
        val sets = if (activeCell.isAmrap()) "" else "/ ${activeCell.group.sets()}"
        val binding = _binding ?: return
        binding.exerciseDetails?.tvSetText?.let {
            it.setContents(
                TextContent(
                    prefixText(type!!),
                    when (size) {
                        ExerciseSizeMode.LARGE -> WorkoutAppearance.progress.setFontLarge
                        ExerciseSizeMode.SMALL -> WorkoutAppearance.progress.setFontSmall
                        else -> WorkoutAppearance.progress.setFont
                    },
                    textSecondaryColor
                ),
                TextContent(
                    " ${activeCell.currentSet}",
                    when (size) {
                        ExerciseSizeMode.LARGE -> WorkoutAppearance.progress.setCompletedFontLarge
                        ExerciseSizeMode.SMALL -> WorkoutAppearance.progress.setCompletedFontSmall
                        else -> WorkoutAppearance.progress.setCompletedFont
                    },
                    textPrimaryColor
                ),
                TextContent(
                    sets,
                    when (size) {
                        ExerciseSizeMode.LARGE -> WorkoutAppearance.progress.setTotalFontLarge
                        ExerciseSizeMode.SMALL -> WorkoutAppearance.progress.setTotalFontSmall
                        else -> WorkoutAppearance.progress.setTotalFont
                    },
                    textPrimaryColor
                ),
            )
        }

    }

    /**
     * Applies a size mode to the details panel: set and name fonts, tempo text size, reps-line
     * height, padding, margins, ctaSpacing and the notes bubble size. It then rebuilds the active
     * cell's text so the new fonts take effect.
     */
    private fun updateExerciseDetailUI(value: ExerciseSizeMode) {
        selectedSizeMode = value
        val binding = _binding ?: return
        val exerciseDetails = binding.exerciseDetails
        val notes = (liveViewModel.activeCell as? ExerciseCell)?.group?.notes
        // The notes icon exists only when the active exercise group has notes and the fragment is
        // attached; without it no bubble is drawn and the set text keeps its previous drawables.
        val icon = if (notes.isNullOrEmpty().not() && activity != null) {
            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_notes_black_2)
        } else null
        icon?.colorFilter = PorterDuffColorFilter(
            Colors.fg.primary(Theme.workoutTheme),
            PorterDuff.Mode.SRC_IN
        )
        updateSetText(value)
        // The cell is not passed in here, so the name already on screen is redrawn in the new
        // size.
        val exerciseName = exerciseDetails.tvExerciseName.text.toString()
        updateExerciseName(exerciseName, value)
        val bubbleIcon = when (value) {
            ExerciseSizeMode.LARGE -> {
                // LARGE spreads the panel out: a 25 dimen icon inset, 16 sp tempo, a 54 dimen reps
                // line, 24 dimen top margins and a 16 dimen notes bubble.
                ctaSpacing = resources.getDimensionPixelSize(R.dimen.dimen_25)

                exerciseDetails.tvTempo.textSize = 16f

                (exerciseDetails.tvRepsWeight.layoutParams as ConstraintLayout.LayoutParams).height =
                    resources.getDimensionPixelSize(R.dimen.dimen_54)

                exerciseDetails.tvExerciseName.setLineSpacing(3f, 1f)
                binding.exerciseDetails.root.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dimen_20),
                    resources.getDimensionPixelSize(R.dimen.dimen_25),
                    resources.getDimensionPixelSize(R.dimen.dimen_20),
                    resources.getDimensionPixelSize(R.dimen.dimen_25)
                )

                // update margins
                (exerciseDetails.tvExerciseName.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.dimen_24),
                    0,
                    0
                )
                (exerciseDetails.tvRepsWeight.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_24),
                    0,
                    0
                )
                (exerciseDetails.tvTempo.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_24),
                    0,
                    0
                )
                (exerciseDetails.ivAltExs.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    ctaSpacing,
                    0,
                    0,
                    0
                )

                // The value of this branch becomes bubbleIcon; it is null when there are no notes.
                icon?.toBitmap(
                    resources.getDimensionPixelSize(R.dimen.dimen_16),
                    resources.getDimensionPixelSize(R.dimen.dimen_16),
                    null
                )
            }

            // MEDIUM uses a 20 dimen inset, 14 sp tempo, a 38 dimen reps line, 30 dimen vertical
            // padding, 18 dimen top margins and a 14 dimen bubble.
            ExerciseSizeMode.MEDIUM -> {
                ctaSpacing = resources.getDimensionPixelSize(R.dimen.dimen_20)

                exerciseDetails.tvTempo.textSize = 14f

                (exerciseDetails.tvRepsWeight.layoutParams as ConstraintLayout.LayoutParams).height =
                    resources.getDimensionPixelSize(R.dimen.dimen_38)
                exerciseDetails.tvExerciseName.setLineSpacing(3f, 1f)
                binding.exerciseDetails.root.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dimen_20),
                    resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_30),
                    resources.getDimensionPixelSize(R.dimen.dimen_20),
                    resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_30)
                )

                // update margins
                (exerciseDetails.tvExerciseName.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.dimen_18),
                    0,
                    0
                )
                (exerciseDetails.tvRepsWeight.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_18),
                    0,
                    0
                )
                (exerciseDetails.tvTempo.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_18),
                    0,
                    0
                )
                (exerciseDetails.ivAltExs.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    ctaSpacing,
                    0,
                    0,
                    0
                )

                icon?.toBitmap(
                    resources.getDimensionPixelSize(R.dimen.dimen_14),
                    resources.getDimensionPixelSize(R.dimen.dimen_14),
                    null
                )
            }

            else -> {
                // SMALL, the remaining case, is the most compact: 13 sp tempo, a 32 dimen reps
                // line, 15 dimen side padding, 12 dimen margins and tighter name line spacing.
                ctaSpacing = resources.getDimensionPixelSize(R.dimen.dimen_20)

                exerciseDetails.tvTempo.textSize = 13f

                (exerciseDetails.tvRepsWeight.layoutParams as ConstraintLayout.LayoutParams).height =
                    resources.getDimensionPixelSize(R.dimen.dimen_32)
                exerciseDetails.tvExerciseName.setLineSpacing(2f, 1f)
                binding.exerciseDetails.root.setPadding(
                    resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_15),
                    resources.getDimensionPixelSize(R.dimen.dimen_20),
                    resources.getDimensionPixelSize(com.seltafen.fitness.R.dimen.dimen_15),
                    resources.getDimensionPixelSize(R.dimen.dimen_20)
                )

                // update margins
                (exerciseDetails.tvExerciseName.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.dimen_12),
                    0,
                    0
                )
                (exerciseDetails.tvRepsWeight.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_12),
                    0,
                    0
                )
                (exerciseDetails.tvTempo.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen.margin_12),
                    0,
                    0
                )
                (exerciseDetails.ivAltExs.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    ctaSpacing,
                    0,
                    0,
                    0
                )

                icon?.toBitmap(
                    resources.getDimensionPixelSize(R.dimen.dimen_14),
                    resources.getDimensionPixelSize(R.dimen.dimen_14),
                    null
                )
            }
        }


        // The bitmap is wrapped again so it can be tinted and inset by ctaSpacing, then placed at
        // the end of the set text.
        bubbleIcon?.let {
            val drawable = InsetDrawable(
                BitmapDrawable(resources, it).apply {
                    colorFilter = PorterDuffColorFilter(
                        Colors.fg.primary(Theme.workoutTheme),
                        PorterDuff.Mode.SRC_IN
                    )
                }, ctaSpacing, 0, 0, 0
            )

            binding.exerciseDetails.tvSetText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawable, null
            )
        }
        (liveViewModel.activeCell as? ExerciseCell)?.let {
            setUpView(it)
        }
    }

    /**
     * Sets uniform auto-size on the reps/weight line from 8 sp up to 48, 24 or 32 sp for LARGE,
     * SMALL and MEDIUM, in 2 sp steps.
     */
    private fun setPrimaryTextAutoSize(value: ExerciseSizeMode) {
        val binding = _binding ?: return
        val exerciseDetails = binding.exerciseDetails
        when (value) {
            ExerciseSizeMode.LARGE -> exerciseDetails.tvRepsWeight.setAutoSizeTextTypeUniformWithConfiguration(
                8,
                48,
                2,
                TypedValue.COMPLEX_UNIT_SP
            )

            ExerciseSizeMode.SMALL -> exerciseDetails.tvRepsWeight.setAutoSizeTextTypeUniformWithConfiguration(
                8,
                24,
                2,
                TypedValue.COMPLEX_UNIT_SP
            )

            ExerciseSizeMode.MEDIUM -> {
                exerciseDetails.tvRepsWeight.setAutoSizeTextTypeUniformWithConfiguration(
                    8,
                    32,
                    2,
                    TypedValue.COMPLEX_UNIT_SP
                )
            }
        }
    }

    /**
     * A rotation changes which constraints apply, so the layout is rebuilt for the new
     * orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setNoVideoView(newConfig.orientation)
    }

    /**
     * Rebuilds the constraints between the video container and the details panel: it clones the
     * current set, changes it for the orientation, applies it, then resizes the player. Other
     * orientation values apply the clone unchanged.
     */
    private fun setNoVideoView(orientation: Int, callDisableVideo: Boolean = true) {
        val binding = _binding ?: return
        ConstraintSet().also {
            it.clone(binding.clExercise)
            when (orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    val detailsUi = binding.exerciseDetails
                    // In landscape without video, the panel is pinned to the top, 75% wide, or
                    // full width in picker mode; with video, the video's bottom meets the panel's
                    // bottom so the panel overlays it, and the panel's top is left free.
                    if (!liveViewModel.getShowVideo() or liveViewModel.noVideo) {
                        it.connect(
                            detailsUi.root.id,
                            ConstraintSet.TOP,
                            binding.clExercise.id,
                            ConstraintSet.TOP
                        )
                        it.constrainPercentWidth(
                            detailsUi.root.id,
                            if (liveViewModel.pickerMode.value == true) {
                                1f
                            } else {
                                0.75f
                            }
                        )
                    } else {
                        it.connect(
                            binding.videoView.id,
                            ConstraintSet.BOTTOM,
                            detailsUi.root.id,
                            ConstraintSet.BOTTOM
                        )
                        it.clear(detailsUi.root.id, ConstraintSet.TOP)
                        it.constrainPercentWidth(
                            detailsUi.root.id,
                            1f
                        )
                    }
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    // In portrait picker mode the video's bottom is always tied to the panel's
                    // bottom; the panel is then pinned to the top without video, or left free at
                    // the top with video.
                    if (liveViewModel.pickerMode.value == true) {
                        it.connect(
                            binding.videoView.id,
                            ConstraintSet.BOTTOM,
                            binding.exerciseDetails.root.id,
                            ConstraintSet.BOTTOM
                        )
                        if (!liveViewModel.getShowVideo() or liveViewModel.noVideo) {
                            it.connect(
                                binding.exerciseDetails.root.id,
                                ConstraintSet.TOP,
                                binding.clExercise.id,
                                ConstraintSet.TOP
                            )
                        } else {
                            binding.exerciseDetails.root.id.let { detailsId ->
                                it.clear(
                                    detailsId,
                                    ConstraintSet.TOP
                                )
                            }
                        }
                    } else if (!liveViewModel.getShowVideo() or liveViewModel.noVideo) {
                        it.connect(
                            binding.exerciseDetails.root.id,
                            ConstraintSet.TOP,
                            binding.clExercise.id,
                            ConstraintSet.TOP
                        )
                    } else {
                        // In portrait with video, immersive mode overlays the panel on the video's
                        // bottom edge, while normal mode stacks the video above the panel.
                        if (appPreference.isImmersiveModeEnabled) {
                            it.connect(
                                binding.videoView.id,
                                ConstraintSet.BOTTOM,
                                binding.exerciseDetails.root.id,
                                ConstraintSet.BOTTOM
                            )
                        } else {
                            it.connect(
                                binding.videoView.id,
                                ConstraintSet.BOTTOM,
                                binding.exerciseDetails.root.id,
                                ConstraintSet.TOP
                            )
                        }

                        binding.exerciseDetails.root.id
                            .let { id -> it.clear(id, ConstraintSet.TOP) }
                    }
                    it.constrainPercentWidth(
                        binding.exerciseDetails.root.id,
                        1f
                    )
                }
            }
            it.applyTo(binding.clExercise)
            // Only calls from outside disableVideo pass true; disableVideo calls here with false,
            // which stops the two methods from calling each other.
            if (callDisableVideo) {
                disableVideo(!liveViewModel.getShowVideo() or liveViewModel.noVideo, false)
            }
            updatePlayerViewSize()
        }
    }

    /**
     * Waits 100 ms and then one more layout pass so the new constraints are measured, then moves
     * the player container down by half the panel's top padding when the video is shorter than its
     * frame, outside picker and immersive modes. For example, a top padding of 60 px gives a shift
     * of 30 px; landscape always uses 0.
     */
    private fun updatePlayerViewSize() {
        val binding = _binding ?: return
        Handler(Looper.getMainLooper()).postDelayed({
            binding.videoView.post {
                if (isDetached) return@post
                binding.videoView.requestLayout()

                // Height of the loaded video, 0 when unknown
                val height = binding.playerView.player?.videoSize?.height ?: 0
                val isMediaScalling = liveViewModel.pickerMode.value != true && appPreference.isImmersiveModeEnabled.not()
                // A positive difference means the frame is taller than the video; an unknown
                // height of 0 counts as shorter whenever the frame has any height.
                val heightDiff = binding.videoView.height - height
                val videoShift =
                    if (isMediaScalling && heightDiff > 0) (binding.exerciseDetails.root.paddingTop / 2).toFloat()
                    else 0F

                if (isVisible) {
                    binding.clExercisePlayer?.let {
                        val shift = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0f else videoShift
                        // Animated, so the player slides into place instead of jumping when the
                        // layout changes.
                        it.animate().translationY(shift).start()

                        it.requestLayout()
                    }
                }
            }
        }, 100L)
    }

    /**
     * Flips the stored immersive preference, sets the matching scaling right away (zoom and center
     * crop on, fit or square zoom and fit center off), publishes the new value to the view model's
     * observers and rebuilds the constraints.
     */
    private fun handleImmersiveModeUI() {
        val binding = _binding ?: return
        if (appPreference.isImmersiveModeEnabled) {
            appPreference.isImmersiveModeEnabled = false
            if (binding.playerView != null) {
                if (liveViewModel.isVideoSquare()) {
                    playerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                } else {
                    playerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                }
            }
            binding.mediaIv.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            if (binding.playerView != null) {
                playerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            }
            binding.mediaIv.scaleType = ImageView.ScaleType.CENTER_CROP
            appPreference.isImmersiveModeEnabled = true
        }

        liveViewModel.immersiveMode.postValue(appPreference.isImmersiveModeEnabled)
        setNoVideoView(resources.configuration.orientation)
    }

    /**
     * Pages are created only through instance(), which stores the page index that
     * viewInitialization and updateState read back from the arguments.
     */
    companion object {
        const val KEY_POSITION = "key_position"

        fun instance(position: Int): ASExerciseFragment {
            val fragment = ASExerciseFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_POSITION, position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
