/*
 * Runs a live workout screen: a ViewPager2 of workout cells that follows the view model's active
 * index, a collapsible exercise picker, a footer previewing the next cell, a chronometer, and
 * overlay child fragments for the countdown, pause, settings, logging and summary. The fragment
 * reads the workout and day id from its arguments and builds its own fragment-scoped
 * liveViewModel, which drives all screen logic. It registers every LiveData observer and only then
 * calls setUp, so the first emissions reach them. Button taps call view-model methods, and the
 * results return through LiveData to move the pager, refill the footer and pause or start the
 * chronometer. Rotation rewires the ConstraintLayout and then reapplies the picker sizing.
 */
package com.seltafen.fitness.ui.workout

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Chronometer

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentLiveWorkoutBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.extension.screenHeight
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.animateToHeight
import com.seltafen.fitness.support.utils.animateToWidth
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.setCurrentItem
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.extension.setAnimatedProgress
import com.seltafen.fitness.ui.helper.ChronometerHelper
import com.seltafen.fitness.ui.workout.exercisedetail.ExerciseDetailSheetFragment
import com.seltafen.fitness.ui.workout.workoutprogress.WorkoutPausedFragment
import com.seltafen.fitness.ui.workout.workoutsettings.WorkoutSettingFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryNFragment
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.Workout
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.bumptech.glide.Glide

import java.io.File

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Both viewModel and liveViewModel are exposed, but every observer and action here goes through
 * liveViewModel.
 */
class LiveWorkoutFragment : BaseFragment<LiveWorkoutViewModel, FragmentLiveWorkoutBinding>() {

  /**
   * The picker child fragment in exPickerContainer. pickerModeUiHandling scrolls it to the pager's
   * current page.
   */
  var frag: ExPickerFragment? = null
  private lateinit var adapter: WorkoutPagerAdapter
  /**
   * False until the pager has made its first jump, which is then done without animation. After
   * that jump it becomes true, so later index changes animate over 400 ms. Choosing "No" in the
   * unfinished-exercise dialog resets it, which makes that jump instant again.
   */
  var shouldAnimateCellChange = false

  /**
   * Read from the arguments in viewInitialization and handed to liveViewModel.setUp at the end of
   * setupViewModelObserver. A missing dayId becomes an empty string.
   */
  private var workout: Workout? = null
  private var dayId: String? = null

  /**
   * Resolved through Koin's sharedViewModel, so it is scoped to the host activity rather than to
   * this fragment.
   */
  override val viewModel: LiveWorkoutViewModel by sharedViewModel()

  override fun getBindingView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentLiveWorkoutBinding {
    return FragmentLiveWorkoutBinding.inflate(inflater, container, false)
  }

  /**
   * The status bar and the navigation bar both use the same offPrimary colour as the header and
   * footer backgrounds.
   */
  override fun statusBarParsedColor(): Int? {
    return Colors.bg.offPrimary(Theme.workoutTheme)
  }

  override fun navigationBarParsedColor(): Int? {
    return Colors.bg.offPrimary(Theme.workoutTheme)
  }

  override fun viewInitialization(view: View) {
    super.viewInitialization(view)

    // The picker transaction is the first back-stack entry. A count of 1 therefore means every
    // overlay pushed after it has been popped, and the bar colours are restored for the bare
    // workout screen.
    childFragmentManager.addOnBackStackChangedListener {
      if (childFragmentManager.backStackEntryCount == 1) {
        initStatusAndNavigationBar()
      }
    }
    val binding = _binding ?: return
    // Lets the user rotate while the workout runs. onDestroyView locks the activity back to
    // portrait.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

    val theme = Theme.workoutTheme
    binding.root.setBackgroundColor(Colors.bg.primary(theme))
    binding.headerView.setBackgroundColor(Colors.bg.offPrimary(theme))
    binding.footerView.setBackgroundColor(Colors.bg.offPrimary(theme))
    binding.lineView.setBackgroundColor(Colors.strokes.regular(theme))
    binding.prevExerciseBtn.setColorFilter(Colors.toolbar(theme))

    val unfilledColor = Colors.strokes.regular(theme)
    // Only the light theme passes an end colour to the progress views. Every other theme passes
    // null.
    val endColor = if (theme == Theme.Style.Light) Colors.tints.workout else null
    binding.videoProgress.setup(theme, endColor, unfilledColor)
    binding.pbInitView.backgroundTintList = ColorStateList.valueOf(Colors.progress(theme, endColor))

    binding.pause.setTheme(Theme.workoutTheme)
    binding.ivListMenu.setTheme(Theme.workoutTheme)
    binding.ivEdit.setTheme(Theme.workoutTheme)
    binding.nextExerciseBtn.setTheme(Theme.workoutTheme)

    binding.tvCompleteText.setContent(
      TextContent(
        requireContext().keyToString("complete", com.seltafen.fitness.ui.R.string.complete),
        WorkoutAppearance.progress.nextExerciseFont, nextContentColor
      )
    )

    // Scoped to this fragment through ViewModelProviders.of(this), with a factory that needs the
    // application and the Koin-injected appPreference. It must be assigned before
    // setupViewModelObserver runs, because every observer reads it.
    liveViewModel = ViewModelProviders.of(this, LiveWorkoutViewModel.PrefViewModelFactory(
      requireActivity().application, appPreference)
    ).get(LiveWorkoutViewModel::class.java)

    // Without arguments, the adapter, picker, observers and listeners are never set up.
    arguments?.let {
      // Starts empty. stateCellsLiveData fills it later.
      adapter = WorkoutPagerAdapter(mutableListOf(), this)
      binding.workoutPager.adapter = adapter
      // Swiping is disabled, so pages change only through setCurrentItem in the active-index
      // observer.
      binding.workoutPager.isUserInputEnabled = false
      binding.workoutPager.registerOnPageChangeCallback(onPageChangeCallback)

      workout = it.getParcelable("workoutData")
      dayId = it.getString("dayId", "")

      // Added with addToBackStack, which makes this the base entry the back-stack listener counts
      // as 1.
      frag = ExPickerFragment.newInstance()
      childFragmentManager.beginTransaction().apply {
        frag?.let { f ->
          replace(R.id.exPickerContainer, f, f.fragmentTag())
          addToBackStack(null)
        }
      }.commit()

      // Observers come before listeners. setupViewModelObserver ends by calling setUp and posting
      // the timer overlay.
      setupViewModelObserver()
      setupListener()

    }

    // The height is known only after layout, hence the post. Landscape sizing uses it to fit the
    // picker below the header: the picker gets screenHeight minus this value.
    binding.headerView.post {
      liveViewModel.headerHeight = binding.headerView.height
    }
    // The overlay uses alpha 175 of 255, white in the light theme and black otherwise, to tint the
    // blurred background image.
    binding.blurImageBgView.setOverlayColor(
      if (Theme.workoutTheme == Theme.Style.Light) Color.argb(
      175, 255, 255, 255
    ) else Color.argb(175, 0, 0, 0))
  }

  /**
   * Lazy, so the binding's chronometer is captured on first use. That first use must happen while
   * _binding is non-null, or the !! throws.
   */
  private val chronometerHelper: ChronometerHelper by lazy { ChronometerHelper(_binding?.chronometer!!) }

  /**
   * Called only when startWorkoutLiveData emits true. Sets the offset and tick behaviour, then
   * starts counting.
   */
  private fun initChronometer() {
    val binding = _binding ?: return

    // updateState later removes this observer while paused and adds it back on resume.
    addLifecycleObservers(
      chronometerHelper
    )

    // The stored duration is in seconds and is scaled to milliseconds, so 90 becomes 90000. With
    // no local copy the offset is 0.
    chronometerHelper.initialOffset =
      (WorkoutDayWiseRepository.localCopy?.dayWise?.duration ?: 0) * 1000
    binding.chronometer.setContent(
      TextContent(
        null, WorkoutAppearance.progress.titleTimerFont,
        textPrimaryColor
      )
    )
    // Each tick derives whole seconds from the base. For example, elapsedRealtime minus base of
    // 125400 ms gives 125. That value is shown as minutes text and also pushed to the view model
    // as the current duration.
    binding.chronometer.onChronometerTickListener =
      Chronometer.OnChronometerTickListener { ch ->
        val time = ((SystemClock.elapsedRealtime() - ch.base) / 1000).toInt()
        ch.text = time.formatMinutesOfExercise()
        liveViewModel.updateDuration(time)
      }
    chronometerHelper.startChronometer()
  }

  /**
   * Public entry point that only forwards to the view model's startWorkout.
   */
  fun startWorkout() {
    liveViewModel.startWorkout()
  }

  private fun setupListener() {
    val binding = _binding ?: return
    // Pauses first, then opens the paused overlay. The overlay is skipped if another blocking
    // overlay is already visible.
    binding.pause.setOnClickListener {
      requestPause()
      startPausedFragment()
    }
    binding.ivEdit.setOnClickListener {
      requestPause()
      startSettingFragment()
    }
    binding.ivListMenu.setOnClickListener {
      liveViewModel.toggleMode()
    }

    // The cue speech value and the utterance state are cleared even for taps the debounce then
    // drops.
    binding.nextExerciseBtn.setOnClickListener {
      liveViewModel.startCueSpeechLiveData.value = null
      liveViewModel.resetUtteranceLD()
      // ignore taps that come within 700 ms of the previous one
      if (System.currentTimeMillis() - lastClickTime < 700) {
        return@setOnClickListener
      }
      lastClickTime = System.currentTimeMillis()
      // postValue delivers false on a later main-looper pass, so moveNext runs before observers
      // see the unpaused state.
      liveViewModel.pauseListener.postValue(false)
      moveNext()
    }

    binding.prevExerciseBtn.setOnClickListener {
      liveViewModel.startCueSpeechLiveData.value = null
      liveViewModel.resetUtteranceLD()
      if (System.currentTimeMillis() - lastClickTime < 700) {
        return@setOnClickListener
      }
      lastClickTime = System.currentTimeMillis()
      // Unlike Next, Previous does not clear the pause flag.
      movePrevious()
    }
  }

  @SuppressLint("SetTextI18n")
  private fun setupViewModelObserver() {

    val binding = _binding ?: return

    // Observed with empty bodies, so these LiveData stay active while the view exists. A
    // MediatorLiveData only listens to its sources while it is active.
    liveViewModel.dayMediatorLiveData.observe(
      viewLifecycleOwner
    ) {
    }

    liveViewModel.dayWiseLiveData.observe(viewLifecycleOwner) {
    }

    liveViewModel.exercisesMediatorLiveData.observe(viewLifecycleOwner) {
    }

    liveViewModel.stateCellsLiveData.observe(viewLifecycleOwner) {
      it?.let {
        // A null list is ignored, so the adapter keeps its previous cells.
        adapter.update(it)
      }
    }
    // A null upcoming cell means nothing follows: the footer reads "complete" and all rep and
    // weight views are hidden. Otherwise the rep views are shown and setUpcomingCell fills them.
    liveViewModel.upcomingCellLiveData.observe(viewLifecycleOwner) { upcomingCell ->
      if (upcomingCell != null) {
        Visibility(
          true,
          binding.nextRepText, binding.nextRepCount
        )
        binding.nextFakeText.setVisibility(View.INVISIBLE)
        setUpcomingCell(upcomingCell)
      } else {
        binding.nextExercise.setContent(
          TextContent(
            getString(com.seltafen.fitness.ui.R.string.complete), WorkoutAppearance.progress.nextExerciseFont,
            nextContentColor
          )
        )
        Visibility(
          false, binding.nextFakeText, binding.nextRepCount,
          binding.nextRepText, binding.primaryNextWt, binding.secondaryNextWt
        )
      }

    }
    liveViewModel.chronometerUpdate.observe(
      viewLifecycleOwner
    ) {
      // On a true value, copies the chronometer's completed whole seconds into the view model's
      // active time.
      if (it == true) {
        liveViewModel.setActiveTimeElapsed(chronometerHelper.completedTimeInSec.toInt())
      }
    }

    // One main-looper handler is shared by every active-index emission for the delayed page jump.
    val handler = Handler(Looper.getMainLooper())

    liveViewModel.activeIndexLiveData.observe(viewLifecycleOwner) { currentPosition ->
      binding.prevExerciseBtn.isEnabled = currentPosition > 0
      if (activity != null) {
        if (currentPosition > 0) {
          binding.prevExerciseBtn.alpha = 1F
        } else {
          binding.prevExerciseBtn.alpha = 0.4F
        }
      }
      // Skipped while the adapter is empty or the index is above itemCount, so nothing below runs
      // before the cells arrive.
      if (currentPosition <= adapter.itemCount && adapter.itemCount != 0) {
        val cell = liveViewModel.activeCell
        val completed = liveViewModel.completedPercentage()

        binding.videoProgress.setAnimatedProgress(completed)
        // The init progress view shows only while completion is exactly 0.
        Visibility(completed == 0, binding.pbInitView)
        // The page jump is posted 100 ms later. If a fake drag is in progress on a non-animated
        // jump, nothing happens and the flag stays false, so the next emission tries the instant
        // jump again.
        handler.postDelayed({

          if (!this.isDetached) {
            if (shouldAnimateCellChange) {
              binding.workoutPager.setCurrentItem(currentPosition, 400L)
            } else {
              if (!binding.workoutPager.isFakeDragging()) {
                binding.workoutPager.setCurrentItem(currentPosition, false)
                shouldAnimateCellChange = true
              }
            }
          }
        }, 100)

        val isExerciseCell = cell is ExerciseCell

        // The header background shows only for an exercise cell while video display is enabled.
        if (isExerciseCell && liveViewModel.getShowVideo()) {
          Visibility(true, binding.headerViewBg)
        } else {
          Visibility(false, binding.headerViewBg)
        }

        // An exercise cell uses its own thumbnail. Any other cell, such as rest, uses the next
        // exercise's thumbnail. A null or empty result falls back to the workout's thumbnail.
        var path =
          if (isExerciseCell) (cell as? ExerciseCell)?.exWrap()?.exDetail?.thumbnail else (liveViewModel.getNextExerciseCell() as? ExerciseCell)?.exWrap()?.exDetail?.thumbnail

        if (path.isNullOrEmpty()) {
          path = liveViewModel.workout?.thumbnail
        }

        val fileName = WorkoutUtils.getDownloadableFileName(MediaModel(MediaEnums.IMAGE.value, path))

        // Uses the downloaded file when it exists on disk, otherwise the remote path, and Glide
        // loads either one into the blurred background.
        val ref: Any? = if (File(fileName).exists()) {
          fileName
        } else {
          path
        }
        Glide.with(this).load(ref).into(binding.blurImageBg)

        // Every index change re-syncs the pause icon, the chronometer and the background
        // visibility.
        updateState()
      }
    }

    liveViewModel.workoutFinishLiveData.observe(viewLifecycleOwner) {
      onWorkoutFinish()
    }

    // observeForever is not tied to viewLifecycleOwner, so these two observers run whatever the
    // view's lifecycle state.
    liveViewModel.chronometerPauseListener.observeForever {
      updateState()
    }

    liveViewModel.delayedPauseLiveData.observeForever {
      requestPause()
    }

    liveViewModel.startWorkoutLiveData.observe(viewLifecycleOwner) {
      // The chronometer starts only on a true value.
      if (it == true) initChronometer()
    }

    // Both the picker and immersive-mode changes re-run the same layout logic for the current
    // orientation.
    liveViewModel.pickerMode.observe(viewLifecycleOwner) {
      pickerModeUiHandling(resources.configuration.orientation)
    }
    liveViewModel.immersiveMode.observe(viewLifecycleOwner) {
      pickerModeUiHandling(resources.configuration.orientation)
    }

    liveViewModel.unfinishedExerciseLiveData.observe(viewLifecycleOwner) {
      // Pauses before showing the dialog. The dialog's buttons either complete the workout or
      // resume and jump back.
      requestPause()
      showUnfinishedExerciseDialog()
    }

    // A single beep player is created per observer setup and handed to the countdown observer.
    val player = MediaPlayer.create(requireContext(), R.raw.wo_end_beep)

    val countDownObserver = LiveWorkoutFragmentSetupViewModelObserverClosure15(player)
    liveViewModel.countDownAboutToFinish.observe(viewLifecycleOwner) { countDownObserver.invoke(it) }

    // Labels are localized and upper-cased, and they are null if the fragment has no context.
    val amrapText = context?.keyToString("amrap", com.seltafen.fitness.ui.R.string.amrap)?.uppercase()

    val emomText = context?.keyToString("emom", com.seltafen.fitness.ui.R.string.emom)?.uppercase()

    binding.tvAmrap.setContent(
      TextContent(
        null, WorkoutAppearance.progress.titleTimerCaptionFont, Colors.red
      )
    )
    binding.tvAmrapTime.setContent(
      TextContent(
        null, WorkoutAppearance.progress.titleTimerSmallFont, textPrimaryColor
      )
    )
    val amrapObserver = LiveWorkoutFragmentSetupViewModelObserverClosure16(binding, amrapText)
    liveViewModel.amrapTimerLiveData.observe(viewLifecycleOwner) { amrapObserver.invoke(it) }
    val emomObserver = LiveWorkoutFragmentSetupViewModelObserverClosure17(binding, emomText)
    liveViewModel.emomTimerLiveData.observe(viewLifecycleOwner) { emomObserver.invoke(it) }

    liveViewModel.showLoggerLiveData.observe(viewLifecycleOwner) {
      if (it == true) {
        // Pauses through the view model directly, then opens the logging overlay for the active
        // index.
        liveViewModel.requestPause()
        startLoggingFragment()
      }
    }

    // Called only after every observer above is registered, so the state that setUp produces
    // reaches them.
    workout?.let { liveViewModel.setUp(it, dayId ?: "") }

    // Posted so the countdown overlay is committed after the layout's pending work on the main
    // looper.
    binding.constraintLayout.post {
      startTimerDelayFragment()
    }

  }

  /**
   * Opens the logger when the current cell can be logged and the logger is not showing. When the
   * logger is visible, Next delegates to its saveAndJump. Only when neither applies does it jump
   * ahead.
   */
  private fun moveNext() {
    val binding = _binding ?: return
    val frag = childFragmentManager.findFragmentByTag(WeightRepLogFragment::class.java.name)
    if (frag == null || frag.isVisible.not()) {
      if (liveViewModel.canLog()) {
        liveViewModel.requestPause()
        startLoggingFragment()
      } else {

        // In landscape the pager gets the full screen height before an exercise, and height 0
        // (match constraints) before anything else.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          if (liveViewModel.upcomingCellLiveData.value is ExerciseCell) {
            (binding.workoutPager.layoutParams as ConstraintLayout.LayoutParams).height =
              screenHeight
          } else {
            (binding.workoutPager.layoutParams as ConstraintLayout.LayoutParams).height = 0
          }
        }
        liveViewModel.jumpToNext()
      }
    } else {
      (frag as WeightRepLogFragment).saveAndJump()
    }
  }

  private fun movePrevious() {
    liveViewModel.jumpToPrevious()
  }

  /**
   * Landscape hides the footer and Previous entirely. Portrait fills the footer according to the
   * upcoming cell's type.
   */
  private fun setUpcomingCell(cell: Cell?) {
    val binding = _binding ?: return
    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      showBottomView(false)
    } else {
      showBottomView(true)
      Visibility(false, binding.ivInfo)

      // A rest preview shows "rest" with its duration formatted as minutes, hides the weight
      // views, and removes the footer's tap action.
      if (cell is RestCell) {
        binding.nextExercise.setContent(
          TextContent(
            getString(com.seltafen.fitness.ui.R.string.rest),
            WorkoutAppearance.progress.nextExerciseFont, nextContentColor
          )
        )

        Visibility(
          false, binding.dotView, binding.primaryNextWt, binding.secondaryNextWt
        )
        Visibility(true, binding.lineView)

        binding.nextRepCount.setContent(
          TextContent(
            cell.displayText().formatMinutesOfExercise(),
            WorkoutAppearance.progress.nextRepsFont, nextContentColor
          )
        )

        binding.nextRepText.text = ""
        binding.nextExerciseView.setOnClickListener(null)
      } else if (cell is ExerciseCell) {

        // While the active cell is a rest, an upcoming exercise is shown as blank text. The method
        // returns before the tap listener and tag are set.
        if (liveViewModel.activeCell is RestCell) {
          binding.nextExercise.text = ""
          binding.nextRepCount.text = ""
          binding.nextRepText.text = ""
          binding.primaryNextWt.text = ""
          binding.secondaryNextWt.text = ""
          Visibility(
            false, binding.dotView, binding.ivInfo
          )
          return
        }

        Visibility(true, binding.lineView)
        // Taps go to showExerciseDetailListener, which reads the cell stored in the tag at the end
        // of this branch.
        binding.nextExerciseView.setOnClickListener(showExerciseDetailListener)

        binding.nextExercise.setContent(
          TextContent(
            cell.exWrap()?.exDetail?.getNameLocalized(), WorkoutAppearance.progress.nextExerciseFont,
            nextContentColor
          )
        )
        binding.nextRepCount.setContent(
          TextContent(
            cell.primaryText(), WorkoutAppearance.progress.nextRepsFont,
            nextContentColor
          )
        )

        val secondaryWt = cell.secondaryValue()
        val secondaryWtUnit = cell.secondaryUnit()
        // The dot and both weight views are shown only when the secondary value is non-empty.
        if (secondaryWt.isNotEmpty()) {
          Visibility(
            true, binding.dotView, binding.primaryNextWt, binding.secondaryNextWt
          )
          binding.primaryNextWt.setContent(
            TextContent(
              secondaryWt, WorkoutAppearance.progress.nextRepsFont,
              nextContentColor
            )
          )
          binding.secondaryNextWt.setContent(
            TextContent(
              secondaryWtUnit, WorkoutAppearance.progress.nextUnitFont,
              nextContentColor
            )
          )
        } else {
          Visibility(
            false, binding.dotView, binding.primaryNextWt, binding.secondaryNextWt
          )
        }
        // Duration-based exercises hide the unit label. Otherwise "Per" in the unit is shortened,
        // so "Reps Per Min" becomes "Reps / Min".
        val primaryDuration = cell.isPrimaryDuration()
        Visibility(!primaryDuration, binding.nextRepText)
        if (primaryDuration) {
          binding.nextRepText.setText("")
        } else {
          val unit = cell.primaryUnit(requireContext()).replace("Per", "/")
          binding.nextRepText.setContent(
            TextContent(
              unit, WorkoutAppearance.progress.nextUnitFont,
              nextContentColor
            )
          )
        }

        // Read back by showExerciseDetailListener to find the exercise to open.
        binding.nextExerciseView.tag = cell
      }
    }
  }

  private fun startSettingFragment() {
    val frag =
      WorkoutSettingFragment.newInstance(HomeDataUtils.WorkoutTypes.WORKOUT.value)
    val transaction = childFragmentManager.beginTransaction()
    // Replaces whatever overlay currently sits in overlayContainer and pushes a back-stack entry.
    transaction.replace(R.id.overlayContainer, frag, frag.fragmentTag())
    transaction.addToBackStack(null)
    transaction.commit()

  }

  private fun startPausedFragment() {
    val weightRepFrag = childFragmentManager.findFragmentByTag(WeightRepLogFragment::class.java.name)

    val pausedFrag = childFragmentManager.findFragmentByTag(WorkoutPausedFragment::class.java.name)

    val settingFrag = childFragmentManager.findFragmentByTag(WorkoutSettingFragment::class.java.name)

    val summaryFrag = childFragmentManager.findFragmentByTag(WorkoutSummaryFragment::class.java.name)
      ?: childFragmentManager.findFragmentByTag(WorkoutSummaryNFragment::class.java.name)
    // Does nothing if the logger, the paused screen, the settings screen or either summary variant
    // is visible, so repeated pause requests never stack paused screens.
    if ((weightRepFrag != null && weightRepFrag.isVisible) || pausedFrag?.isVisible == true || settingFrag?.isVisible == true || summaryFrag?.isVisible == true) {
      return
    }

    val frag =
      WorkoutPausedFragment.newInstance(HomeDataUtils.WorkoutTypes.WORKOUT.value)
    val transaction = childFragmentManager.beginTransaction()
    transaction.replace(R.id.overlayContainer, frag, frag.fragmentTag())
    transaction.addToBackStack(null)
    transaction.commit()
  }

  private fun startLoggingFragment() {
    // The logger uses its own container, so it can coexist with an overlay in overlayContainer.
    val frag = WeightRepLogFragment.instance(liveViewModel.activeIndex)
    val transaction = childFragmentManager.beginTransaction()
    transaction.replace(R.id.logging_container, frag, frag.fragmentTag())
    transaction.addToBackStack(null)
    transaction.commit()
  }

  private fun startTimerDelayFragment() {
    val frag = TimerOverlayFragment.instance()
    val transaction = childFragmentManager.beginTransaction()
    // The countdown overlay shares overlayContainer with the pause, settings and summary screens.
    transaction.replace(R.id.overlayContainer, frag, frag.fragmentTag())
    transaction.addToBackStack(null)
    transaction.commit()
  }

  override fun onPause() {
    super.onPause()
    // onResume cancels this request, so a brief pause and resume of the fragment leaves the
    // workout running.
    liveViewModel.requestDelayedPause()
  }

  override fun onResume() {
    super.onResume()
    initStatusAndNavigationBar()
    liveViewModel.cancelDelayedPause()
    // Reopens the paused overlay when the view model reports a paused state on return.
    if (liveViewModel.showPausedState()) {
      startPausedFragment()
    }
  }

  /**
   * Public resume path that also restores the bar colours after an overlay.
   */
  fun onResumeExercise() {
    requestResume()
    initStatusAndNavigationBar()
  }

  fun onBackPressed() {

    // Back does nothing while already paused. Otherwise it pauses and shows the paused overlay.
    if (liveViewModel.pauseListener.value == true) {
      return
    }

    requestPause()

    startPausedFragment()
  }

  private fun requestResume() {
    liveViewModel.requestResume()
  }

  private fun requestPause() {
    liveViewModel.requestPause()
  }

  /**
   * Keeps the pause button icon, the chronometer and its lifecycle registration in step with
   * pauseListener. The view check avoids touching lifecycle observers when there is no view.
   */
  private fun updateState() {
    if (liveViewModel.pauseListener.value == true) {
      _binding?.pause?.setIcon(R.drawable.ic_fd_toolbar_play)
      chronometerHelper.pauseChronometer()
      if (view != null) removeLifecycleObservers(chronometerHelper)
    } else {
      _binding?.pause?.setIcon(R.drawable.ic_fd_toolbar_pause)
      chronometerHelper.startChronometer()
      if (view != null) addLifecycleObservers(chronometerHelper)
    }

    // The blurred background shows whenever video is off, the cell has no video, or the active
    // cell is a rest. Otherwise it is hidden.
    if (!liveViewModel.getShowVideo() or liveViewModel.noVideo or (liveViewModel.activeCell is RestCell)) {
      _binding?.blurImageBg?.visibility = View.VISIBLE
      _binding?.blurImageBgView?.visibility = View.VISIBLE
    } else {
      _binding?.blurImageBg?.visibility = View.INVISIBLE
      _binding?.blurImageBgView?.visibility = View.INVISIBLE
    }
  }

  override fun onDestroyView() {
    liveViewModel.cancelDelayedPause()
    // Clears this fragment's own ViewModelStore, which holds liveViewModel because it was created
    // with ViewModelProviders.of(this).
    viewModelStore.clear()
    _binding?.workoutPager?.unregisterOnPageChangeCallback(onPageChangeCallback)
    // Dropping the repository copies means a later chronometer with no new copy starts from offset
    // 0.
    WorkoutDayWiseRepository.localCopy = null
    WorkoutDayWiseRepository.localExerciseInfoCopy = null
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    super.onDestroyView()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Rewires the layout for the new orientation after the base handling.
    orientationUiHandling(newConfig.orientation)
  }

  /**
   * Clones the current constraints, rewires them for the orientation, applies them, and then sets
   * sizes directly on the layout params. It ends by re-running the picker sizing.
   */
  private fun orientationUiHandling(orientation: Int) {
    val binding = _binding ?: return
    val set = ConstraintSet()
    set.clone(binding.constraintLayout)

    when (orientation) {
      // Landscape: the pager spans the full height, the picker sits to its right, and the divider
      // becomes a 1-dimen vertical line below the progress bar.
      Configuration.ORIENTATION_LANDSCAPE -> {
        set.connect(binding.workoutPager.id, ConstraintSet.TOP, binding.constraintLayout.id, ConstraintSet.TOP)
        set.connect(binding.workoutPager.id, ConstraintSet.BOTTOM, binding.constraintLayout.id, ConstraintSet.BOTTOM)

        set.connect(binding.blurImageBg.id, ConstraintSet.TOP, binding.constraintLayout.id, ConstraintSet.TOP)
        set.connect(binding.blurImageBgView.id, ConstraintSet.TOP, binding.constraintLayout.id, ConstraintSet.TOP)
        set.connect(binding.videoProgress.id, ConstraintSet.TOP, binding.pause.id, ConstraintSet.BOTTOM)
        set.clear(binding.videoProgress.id, ConstraintSet.BOTTOM)
        set.connect(binding.exPickerContainer.id, ConstraintSet.START, binding.workoutPager.id, ConstraintSet.END)
        set.connect(binding.dividerLineView.id, ConstraintSet.BOTTOM, binding.constraintLayout.id, ConstraintSet.BOTTOM)
        set.connect(binding.dividerLineView.id, ConstraintSet.TOP, binding.videoProgress.id, ConstraintSet.BOTTOM)
        set.connect(binding.dividerLineView.id, ConstraintSet.END, binding.workoutPager.id, ConstraintSet.END)
        set.clear(binding.dividerLineView.id, ConstraintSet.START)
        set.applyTo(binding.constraintLayout)
        showBottomView(false)

        // The status bar is hidden through the insets controller on API 30 and above, or through
        // the fullscreen flag below it. After this, the picker height is set to screenHeight minus
        // the measured header height, and the pager takes the full screen height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          activity?.window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.statusBars())
        } else {
          val decorView = activity?.window?.decorView
          decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        (binding.dividerLineView.layoutParams as ConstraintLayout.LayoutParams).height = 0
        (binding.dividerLineView.layoutParams as ConstraintLayout.LayoutParams).width =
          this@LiveWorkoutFragment.resources.getDimensionPixelSize(com.seltafen.fitness.ui.R.dimen.dimen_1)
        (binding.exPickerContainer.layoutParams as ConstraintLayout.LayoutParams).height = screenHeight - liveViewModel.headerHeight
        (binding.workoutPager.layoutParams as ConstraintLayout.LayoutParams).height = screenHeight
      }
      // Portrait: the pager sits between space1 and bottomBarrier with height 0 (match
      // constraints), the divider becomes a horizontal line under it, and the footer and status
      // bar are shown again.
      Configuration.ORIENTATION_PORTRAIT -> {
        set.connect(binding.dividerLineView.id, ConstraintSet.BOTTOM, binding.workoutPager.id, ConstraintSet.BOTTOM)
        set.connect(binding.workoutPager.id, ConstraintSet.TOP, binding.space1.id, ConstraintSet.BOTTOM)
        set.connect(binding.workoutPager.id, ConstraintSet.BOTTOM, binding.bottomBarrier.id, ConstraintSet.TOP)

        set.connect(binding.blurImageBg.id, ConstraintSet.TOP, binding.space1.id, ConstraintSet.BOTTOM)
        set.connect(binding.blurImageBgView.id, ConstraintSet.TOP, binding.space1.id, ConstraintSet.BOTTOM)
        set.connect(binding.videoProgress.id, ConstraintSet.TOP, binding.workoutPager.id, ConstraintSet.TOP)
        set.connect(binding.videoProgress.id, ConstraintSet.BOTTOM, binding.workoutPager.id, ConstraintSet.TOP)
        set.connect(binding.exPickerContainer.id, ConstraintSet.START, binding.constraintLayout.id, ConstraintSet.START)
        set.connect(binding.dividerLineView.id, ConstraintSet.BOTTOM, binding.workoutPager.id, ConstraintSet.BOTTOM)
        set.connect(binding.dividerLineView.id, ConstraintSet.START, binding.constraintLayout.id, ConstraintSet.START)
        set.connect(binding.dividerLineView.id, ConstraintSet.END, binding.constraintLayout.id, ConstraintSet.END)
        set.clear(binding.dividerLineView.id, ConstraintSet.TOP)
        set.applyTo(binding.constraintLayout)
        (binding.dividerLineView.layoutParams as ConstraintLayout.LayoutParams).height =
          this@LiveWorkoutFragment.resources.getDimensionPixelSize(com.seltafen.fitness.ui.R.dimen.dimen_1)
        (binding.dividerLineView.layoutParams as ConstraintLayout.LayoutParams).width = 0
        showBottomView(true)
        (binding.workoutPager.layoutParams as ConstraintLayout.LayoutParams).height = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          activity?.window?.decorView?.windowInsetsController?.show(WindowInsets.Type.statusBars())
        } else {
          val decorView = activity?.window?.decorView
          decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
      }
    }
    // Applied last, so the picker's animated size overrides the sizes set above.
    pickerModeUiHandling(orientation)
  }

  /**
   * With the picker open, it scrolls to the pager's page after 100 ms. In landscape the picker and
   * pager each take half the width; in portrait the picker takes 40 % of the height, so 2000 px
   * gives 800. Closing collapses the picker and restores the pager to full width.
   */
  private fun pickerModeUiHandling(orientation: Int) {
    val binding = _binding ?: return
    if (liveViewModel.pickerMode.value == true) {
      Handler(Looper.getMainLooper()).postDelayed(
        {
          if (!isDetached) frag?.scrollToIndexWithoutAnimation(binding.workoutPager.currentItem)
        }, 100
      )
      binding.ivListMenu.setIcon(R.drawable.ic_fd_toolbar_fullscreen)
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        animateToWidth(binding.exPickerContainer, screenWidth / 2)
        animateToWidth(binding.workoutPager, screenWidth / 2)
      } else {
        val height = (screenHeight * 0.4).toInt()
        animateToHeight(binding.exPickerContainer, height)
      }
    } else {
      binding.ivListMenu.setIcon(R.drawable.ic_fd_toolbar_list)
      // The close branch reads the live configuration rather than the orientation argument. It
      // collapses the picker to height 1 in portrait and width 0 in landscape.
      if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        animateToHeight(binding.exPickerContainer, 1)
      } else {
        animateToWidth(binding.exPickerContainer, 0)

      }
      animateToWidth(binding.workoutPager, screenWidth)
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun onWorkoutFinish() {
    // Logs two analytics events, the second carrying the workout id and plan-day difference,
    // before the summary opens.
    HubSpotManager.logHubSpotEvent("client_logged_workout")
    AnalyticsUtils.logEvent(
      "screen_launched_wo_summary", hashMapOf(
        "workout_id" to AnalyticsUtils.getWorkoutId(), "plan_day" to AnalyticsUtils.getPlanDayDiff().toString()
      )
    )
    // The workout is paused before the summary opens, so the chronometer stops at the time the
    // summary shows, stores and shares.
    requestPause()
    workout?.let {
      // Picks the summary variant by whether body-part feedback exists for this workout. Both
      // variants receive completed seconds and the program_meta argument, and nothing opens when
      // the workout is null.
      val frag = if (WorkoutUtils.isBodyPartFeedbackAvailableFor(it)) {
        WorkoutSummaryNFragment.newInstance(
          it, chronometerHelper.completedTimeInSec.toInt(), HomeDataUtils.WorkoutTypes.WORKOUT.value,
          arguments?.getParcelable("program_meta")
        )
      } else {
        WorkoutSummaryFragment.newInstance(
          it, chronometerHelper.completedTimeInSec.toInt(), HomeDataUtils.WorkoutTypes.WORKOUT.value,
          arguments?.getParcelable("program_meta")
        )
      }
      val transaction = childFragmentManager.beginTransaction()
      transaction.replace(R.id.overlayContainer, frag, frag.fragmentTag())
      transaction.addToBackStack(null)
      transaction.commit()
    }
  }

  private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
    @SuppressLint("NotifyDataSetChanged")
    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)

      // Every page selection re-runs the picker handling, so the picker scrolls to match the
      // pager.
      pickerModeUiHandling(resources.configuration.orientation)
    }
  }

  /**
   * The footer and the Previous button are always shown or hidden together.
   */
  private fun showBottomView(visibility: Boolean) {
    Visibility(visibility, _binding?.nextExerciseView, _binding?.prevExerciseBtn)
  }

  /**
   * Both colour getters re-read the workout theme on each access.
   */
  private val textPrimaryColor: Int
    get() = Colors.fg.primary(Theme.workoutTheme)

  private val nextContentColor: Int
    get() = Colors.fg.gray(Theme.workoutTheme)

  lateinit var liveViewModel: LiveWorkoutViewModel

  /**
   * Shared by the Next and Previous debounce checks.
   */
  private var lastClickTime = System.currentTimeMillis()

  /**
   * Resolved by Koin on first access, which happens when liveViewModel's factory is built.
   */
  val appPreference: AppPreference by inject()

  /**
   * Acts only when the tapped view's tag holds an ExerciseCell with a non-null remote path. It
   * pauses with the true flag, then shows the detail sheet through the parent fragment manager.
   * The dialog listeners only write debug output.
   */
  private val showExerciseDetailListener = View.OnClickListener { v ->
    (v?.tag as ExerciseCell?)?.let {

      val path = it.exWrap()?.remotePath
      if (path != null) {
        liveViewModel.requestPause(true)
        val frag = ExerciseDetailSheetFragment.instance(path)
        frag.show(
          parentFragmentManager, ExerciseDetailSheetFragment.javaClass.simpleName
        )
        frag.dialog?.setOnCancelListener {
          dump("setOnCancelListener")
        }
        frag.dialog?.setOnDismissListener {
          dump("setOnDismissListener")
        }

      }
    }
  }

  /**
   * The dialog cannot be dismissed without choosing. "Yes" completes the workout. "No" resumes,
   * clears the animation flag so the jump back is instant, and returns to the unfinished exercise.
   */
  private fun showUnfinishedExerciseDialog() {
    DialogPopup.setTitle(
      getString(com.seltafen.fitness.ui.R.string.completeExerciseAlertTitle)
    ).setMessage(
      getString(com.seltafen.fitness.ui.R.string.completeExerciseAlertDescription)
    ).setPositiveButtonText(
      getString(com.seltafen.fitness.ui.R.string.yes)
    ) { liveViewModel.requestComplete() }
      .setNegativeButtonText(
        getString(com.seltafen.fitness.ui.R.string.no)
      ) {
        requestResume()
        shouldAnimateCellChange = false
        liveViewModel.jumpToUnfinishedExercise()
      }
      .isCancellable(false).show(childFragmentManager)
  }

  companion object {
    /**
     * The keys here must match those read in viewInitialization ("workoutData", "dayId") and
     * onWorkoutFinish ("program_meta").
     */
    fun newInstance(workout: Workout, dayId: String?, programMeta: ProgramMeta?): LiveWorkoutFragment {
      val fragment = LiveWorkoutFragment()
      fragment.arguments = Bundle().apply {
        putParcelable("workoutData", workout)
        putString("dayId", dayId)
        putParcelable("program_meta", programMeta)
      }
      return fragment
    }
  }
}
