/*
 * Shows one workout's detail screen: a header with title, thumbnail and action buttons, a
 * RecyclerView of cells supplied by the view model, and a bottom button that starts, resumes or
 * plays the workout. Arguments written by newInstance build the header in viewInitialization, and
 * onGetWorkoutDetailResponse renders each cell list, sets button labels from progress, and then
 * wires the bookmark and download-status observers. Starting goes through onWorkoutStartClicked
 * (restriction check, then wearable tracker checks) and ends in startWorkoutProgress, which pushes
 * a live or single-video fragment into R.id.workout_details. Download clicks on the header cell go
 * to the view model and FileDownloadManagerHelper, and DownloadFileEvent posts on FitnessEventBus
 * feed status back into that header cell. The listeningTrackerConnection flag carries state
 * between leaving for the connected-apps screen and the FitnessEvent that retries the start.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutDetailHomeBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.WorkoutBannerCell
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.WorkoutDetailHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutUserRepCell
import com.seltafen.fitness.modules.workout.view.AbstractWorkoutDetailFragment
import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.fitness.support.common.DownloadFileEvent
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.chat.VideoPlayerActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.fitness.ui.enums.DownloadableFile
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.workout.LiveWorkoutFragment
import com.seltafen.fitness.ui.workout.RepWeightEditFragment
import com.seltafen.fitness.ui.workout.SingleVideoFragment
import com.seltafen.fitness.ui.workout.WearableDialogFragment
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.WorkoutDetailAdapter
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.OnTabSelectListener
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.upload.DownloadService
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.Media
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.manager.FileDownloadManagerHelper
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.ConnectionUpdate
import com.seltafen.repository.util.FitnessTracker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class WorkoutDetailHomeFragment :
    AbstractWorkoutDetailFragment<FragmentWorkoutDetailHomeBinding>(),
    WorkoutDetailAdapter.ButtonClickListener,
    FragmentNavigation,
    OnTabSelectListener,
    WorkoutDetailAdapter.OnHeaderInteraction,
    WearableDialogFragment.OnInteractionListener {

    /**
     * Assigned in onViewCreated; onGetWorkoutDetailResponse and observeWorkoutDownloadStatus read
     * it, so neither may run before the view is created or the lateinit access throws.
     */
    lateinit var rvAdapter: WorkoutDetailAdapter
    /**
     * Set to true by onWearableConnect just before navigating to the connected-apps screen;
     * onWearableConnectEvent clears it on the first FitnessEvent and retries the start flow once,
     * so later events do not start it again.
     */
    var listeningTrackerConnection: Boolean = false
    /**
     * Koin injection resolved lazily on first use without synchronization
     * (LazyThreadSafetyMode.NONE), so it must be read from one thread only; here that is the main
     * thread, in the start-button path.
     */
    private val appPreference by inject<AppPreference>(mode = LazyThreadSafetyMode.NONE)

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkoutDetailHomeBinding {
        // attachToParent is false, so container only supplies layout params and the returned root
        // is attached by the fragment machinery.
        val binding =
            FragmentWorkoutDetailHomeBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and is filled by onGetWorkoutDetailResponse; this fragment is
        // passed for the listener parameters, and tab selection and alternate-exercise requests
        // come back through the two method references.
        rvAdapter = WorkoutDetailAdapter(
            emptyList(),
            this,
            this,
            this,
            ::onAltTabSelected, ::showExerciseAlternates
        )
        // If the binding is already gone, return before subscribing to the event bus, so no
        // subscription is made for a view that was never set up.
        _binding?.apply {
            rvWorkoutDetail.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Removing the item animator makes updateList and the frequent updateHeader calls from
            // download progress redraw immediately instead of cross-fading the changed cells.
            rvWorkoutDetail.itemAnimator = null
            rvWorkoutDetail.adapter = rvAdapter

        } ?: return
        // Subscribes onFitnessEvent and onWearableConnectEvent to FitnessEventBus; onPause and
        // onDestroy unsubscribe, and onResume subscribes again.
        FitnessEventBus.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FitnessEventBus.unSubscribe(this)
    }

    override fun viewInitialization(view: View) {
        // The button stays GONE with a placeholder title until onGetWorkoutDetailResponse shows it
        // and picks its real label.
        _binding?.let { binding ->
            binding.button.visibility = View.GONE
            binding.button.setTitle(view.context.keyToString("start", R.string.start))

            binding.button.setOnClickListener {
                // For an intro workout the button plays the workout's first media item instead of
                // starting the live workout; with no media, handleResourceVideoClicked returns
                // without doing anything.
                if (viewModel.isIntroWorkout()) {
                    handleResourceVideoClicked(viewModel.workoutData?.media?.firstOrNull())
                } else {
                    onWorkoutStartClicked()
                }
            }
            binding.root.setBackgroundColor(Colors.bg.primary)
            setToolbarOptionMenu()
        } ?: return
        // handleResourceVideoClicked hands Vimeo links to viewModel.getVimeoVideo rather than
        // playing them; the player is opened only from values observed on mVimeoUrlParsedLive.
        viewModel.mVimeoUrlParsedLive.observe(viewLifecycleOwner, EventObserver {
            openVideoPlayer(it)
        })
        // Runs whenever the activity's back stack changes; once it is empty again (all pushed
        // screens such as the live workout, edit or mark-complete are popped), the keyboard is
        // hidden and window cutout and system bars are restored for this screen.
        activity?.supportFragmentManager?.let { fm ->
            fm.addOnBackStackChangedListener {
                if (fm.backStackEntryCount == 0) {
                    (activity as? WorkoutDetailActivity)?.hideKeyboard()
                    // layoutInDisplayCutoutMode exists only from API 28, so older devices skip the
                    // reset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity?.window?.attributes?.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                    }
                    initStatusAndNavigationBar()
                }
            }
        }
        // Keys match those written by newInstance; requireArguments throws if the fragment was
        // created without an arguments bundle.
        val wo = requireArguments().getParcelable<Workout?>("workoutData")
        val thumb = requireArguments().getString("KeyThumbnail")

        // With no workout the title falls back to the selectedDate argument formatted by
        // DateHelper, which is given the localized today and yesterday strings.
        val title =
            wo?.getNameLocalized() ?: DateHelper.getFormattedDate(
                arguments?.getString("selectedDate"),
                getString(R.string.today),
                getString(R.string.yesterday)
            )
        // The workout's own thumbnail wins when it is non-blank; a null or blank one, e.g. "",
        // falls back to the KeyThumbnail argument.
        val thumbUrl = if (wo?.getThumbnailUrl().isNullOrBlank().not()) {
            wo?.getThumbnailUrl()
        } else {
            thumb
        }
        setupHeader(title, thumbUrl, true)
    }

    /**
     * Chooses an image header when a URL is present and a title-only header otherwise; the chosen
     * model's mediaType is read back later to build the HeaderOffsetCell.
     */
    private fun setupHeader(title: String, thumbnailUrl: String?, showBack: Boolean) {
        _binding?.let {
            // Links the header to the list so the header can react to that list.
            it.fdHeader.setTopLevelViewRef(it.rvWorkoutDetail, requireActivity())

            val headerModel = if (!thumbnailUrl.isNullOrEmpty()) {
                HeaderMediaModel.getImageHeaderMediaModel(title, thumbnailUrl)
            } else {
                HeaderMediaModel.getHeaderModel(title)
            }
            it.fdHeader.setHeaderModel(headerModel)

            if (showBack) {
                // Back finishes the whole activity rather than popping a fragment, since this
                // fragment is the base screen of the detail activity.
                it.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Installs the mark-complete button with the unchecked tick; onGetWorkoutDetailResponse later
     * switches the icon by progress and hides the button for restricted programs and intro
     * workouts.
     */
    private fun setToolbarOptionMenu() {
        _binding?.let {
            it.fdHeader.setRightButton(R.drawable.ic_fd_tick_unchecked) {
                markAsComplete()
            }
        }
    }

    /**
     * Asks the view model for alternates at the cell's group and exercise position; the callback
     * shows them in a dialog on the parent fragment manager, or an error toast when the list is
     * empty.
     */
    private fun showExerciseAlternates(workoutDetailCardExerciseCell: WorkoutDetailCardExerciseCell) {
        viewModel.getAlternateExercises(workoutDetailCardExerciseCell.groupIndex, workoutDetailCardExerciseCell.exerciseIndex) {
            if (it.isNotEmpty())
                AlternateExercisesFragment.instance(ArrayList(it))
                    .show(parentFragmentManager, "AlternateExercisesFragment")
            else
                showToast(getString(R.string.errorMessage))
        }
    }

    /**
     * Only exercise cards and rep cells react to clicks; every other cell type is ignored.
     */
    override fun onCellClick(cell: Cell) {
        if (cell is WorkoutDetailCardExerciseCell) {
            startExerciseDetail(cell.exerciseRef)
        } else if (cell is WorkoutUserRepCell) {
            startEditDetails(cell.exerciseRef, cell.groupIndex, cell.exIndexInGroup)
        }
    }

    /**
     * Downloads start only from the START, PARTIAL or FAILED states; any other state does nothing,
     * and so does a null status, because null is not in the list. Offline, the no-internet message
     * is shown instead.
     */
    private fun onHeaderDownloadClicked(cell: WorkoutDetailHeaderCell) {
        if (viewModel.isConnected) {
            if (cell.workoutDownloadStatus?.first in
                listOf(
                    DWState.START,
                    DWState.PARTIAL,
                    DWState.FAILED
                )
            ) {
                viewModel.getWorkoutDownloadUrls()
                // The loader shown here is cleared by startWorkoutDownload(downloadList) or by a
                // false value from the viewModel.loading observer.
                showLoading(true)
            }
        } else {
            onError(getString(com.seltafen.fitness.ui.R.string.noInternetDescription))
        }
    }

    override fun startWorkoutDownload(workoutWithExercise: DwWorkoutWithDwExercise) {
        // The safe call skips the download silently when getInstance returns null.
        FileDownloadManagerHelper.getInstance()?.startDownload(workoutWithExercise)
    }

    override fun startWorkoutDownload(downloadList: ArrayList<DownloadableFile>) {
        // Hides the loader, then passes the file list to DownloadService under "fileToDownload"
        // and starts it as a foreground service from the application context, so the start is not
        // tied to this activity.
        showLoading(false)
        dumpError("Starting service")
        val intent = Intent(
                requireActivity().applicationContext,
            DownloadService::class.java
        )
        intent.putParcelableArrayListExtra("fileToDownload", downloadList)
        ContextCompat.startForegroundService(requireActivity().applicationContext, intent)
    }

    /**
     * Opens the rep and weight editor for one exercise, identified by its reference and its
     * position in a group, in the same container as the other pushed screens.
     */
    private fun startEditDetails(exerciseRef: String, groupIndex: Int, exerciseIndexInGroup: Int) {
        addFragments(
            requireActivity() as BaseActivity<*, *>,
            RepWeightEditFragment.instance(
                viewModel.workoutData,
                viewModel.dayId,
                exerciseRef,
                groupIndex,
                exerciseIndexInGroup
            ),
            R.id.workout_details, true, true, true, true, null, true
        )
    }

    /**
     * Google Fit recording begins before any branch is chosen. The view model's groupAdjustedMap
     * and adjustedSetMap are attached to the workout object, so the screen it opens gets them.
     * Workouts with groups open the live player, workouts without groups but marked as single
     * video open the video screen, and anything else only shows a toast.
     */
    private fun startWorkoutProgress() {
        GoogleFitApi.startWorkoutRecording(requireActivity())
        val mProgramData = arguments?.getParcelable<ProgramMeta>("program_meta")
        val workout = viewModel.getWorkout().apply {
            this.groupAdjustedSetMap = viewModel.groupAdjustedMap
            this.adjustedSetMap = viewModel.adjustedSetMap
        }
        if (workout.wOGroups.isNullOrEmpty().not()) {
            // The activity theme is set before the fragment is added, so the live workout's views
            // are inflated with the light or base workout theme.
            if (Theme.workoutTheme == Theme.Style.Light)
                activity?.setTheme(R.style.WorkoutLightTheme)
            else
                activity?.setTheme(R.style.WorkoutBaseTheme)
            // The workout is marked as started only on the live-workout path, not on the
            // single-video path.
            viewModel.setWorkoutStarted(true)
            addFragments(
                requireActivity() as BaseActivity<*, *>,
                LiveWorkoutFragment.newInstance(workout, viewModel.dayId, mProgramData),
                R.id.workout_details, true, true, true, true, null, true
            )
        } else if (workout.isSingleVideo == true) {
            addFragments(
                requireActivity() as BaseActivity<*, *>,
                SingleVideoFragment.newInstance(workout, viewModel.dayId, mProgramData),
                R.id.workout_details, true, true, true, true, null, true
            )
        } else {
            showToast(getString(com.seltafen.fitness.ui.R.string.no_exercise_found))
        }
    }

    /**
     * Opens the mark-complete screen for the current workout, tagged with the WORKOUT type value.
     */
    private fun markAsComplete() {
        addFragments(
            requireActivity() as BaseActivity<*, *>,
            WorkoutMarkCompleteNFragment.newInstance(
                viewModel.getWorkout(),
                HomeDataUtils.WorkoutTypes.WORKOUT.value
            ),
            R.id.workout_details, true, true, true, true, null, true
        )
    }

    /**
     * Forwards tab changes to the host only when it is a WorkoutDetailActivity; in any other host
     * this does nothing.
     */
    fun onAltTabSelected(tab: FDTab) {
        (activity as? WorkoutDetailActivity)?.onTabSelected(tab)
    }

    /**
     * Renders each list the view model delivers. A HeaderOffsetCell carrying the header's media
     * type (NONE when no model is set) is put first, then the button label, the tick icon and
     * visibility follow from progress, restriction and intro state. Finally the bookmark and
     * download observers are set up.
     */
    override fun onGetWorkoutDetailResponse(list: List<Cell>) {
        _binding?.let { binding ->
            binding.pbLoader.visibility = View.GONE
            var mutableList: List<Cell> = list
            (activity as? WorkoutDetailActivity)?.let { detailActivity ->
                val tabs = detailActivity.tabs
                // The list is copied to a mutable one only when the host shows tabs inside the
                // list and has more than one tab.
                if (detailActivity.showTabsInList() && tabs.size > 1) {
                    mutableList = list.toMutableList()
                }
            }

            val items = mutableList.toMutableList()
            val mediaType = binding.fdHeader.getHeaderModel()?.mediaType ?: HeaderMediaType.NONE
            // Inserted at index 0 so the first real cell starts below the header.
            items.add(0, HeaderOffsetCell(mediaType))

            rvAdapter.updateList(items)

            // Single-video workouts get 80dp of bottom padding; with clipToPadding off, cells
            // still draw into that space while scrolling, and the last cell can scroll above it.
            if (viewModel.getWorkout().isSingleVideo == true) {
                binding.rvWorkoutDetail.clipToPadding = false
                binding.rvWorkoutDetail.setPadding(0,
                0,
                0,
                resources.getDimensionPixelOffset(com.seltafen.fitness.ui.R.dimen.dimen_80))
            }
            binding.button.visibility = View.VISIBLE
            // Only the first WorkoutBannerCell counts: when its noMedia is true, Visibility(false,
            // button) is applied to the button just made visible.
            list.filterIsInstance<WorkoutBannerCell>().firstOrNull()?.let {
                if (it.noMedia == true) {
                    Visibility(false, binding.button)
                }
            }

            val buttonText = if (viewModel.isIntroWorkout()) {
                requireContext().keyToString("watch", R.string.watch)
            } else {
                // Exact Double comparison: 0.0 gives start, 100.0 gives restart, and any other
                // value, e.g. 42.5 or 99.9, gives resume.
                when (viewModel.currentProgressPercentage) {

                    0.0 -> getString(R.string.start)
                    100.0 -> getString(R.string.restart)
                    else -> getString(R.string.resume)
                }
            }
            binding.button.setTitle(buttonText)

            // The tick shows as checked only at exactly 100.0; every other value, including 99.9,
            // shows it unchecked.
            when (viewModel.currentProgressPercentage) {

                0.0 -> binding.fdHeader.updateRightButtonIcon(R.drawable.ic_fd_tick_unchecked)
                100.0 -> binding.fdHeader.updateRightButtonIcon(R.drawable.ic_fd_tick_checked)
                else -> binding.fdHeader.updateRightButtonIcon(R.drawable.ic_fd_tick_unchecked)
            }

            val mProgramData = arguments?.getParcelable<ProgramMeta>("program_meta")
            // Restricted programs and intro workouts cannot be marked complete from the header.
            if (mProgramData?.isRestricted() == true || viewModel.isIntroWorkout()) {
                binding.fdHeader.rightButtonVisibility(false)
            }

            setupBookmarkView()
            observeWorkoutDownloadStatus()
        }
    }

    /**
     * Loading events toggle the loader. Each download-status emission is mapped to a (state,
     * value) pair only when downloads are allowed by config. When the view model has no status and
     * downloads are allowed for an unrestricted program, Pair(START, 0) is used, so a download
     * click passes the state check in onHeaderDownloadClicked; otherwise the status stays null.
     * The result is written into the first header cell, and only that cell is refreshed.
     */
    private fun observeWorkoutDownloadStatus() {
        val mProgramData = arguments?.getParcelable<ProgramMeta>("program_meta")
        val isRestricted = mProgramData?.isRestricted() == true
        viewModel.loading.observe(this, EventObserver {
            showLoading(it)
        })
        viewModel.readWorkoutDownloadStatus().observe(this) {
            if (viewModel.isConfigDownloadAllowed()) {
                var fileExt = viewModel.getWorkoutDownloadStatusExt(it)
                if (fileExt == null) {
                    fileExt = if (viewModel.isDownloadAllowed() && !isRestricted) {
                        Pair(DWState.START, 0)
                    } else {
                        null
                    }
                }
                val cell = rvAdapter.items.filterIsInstance<WorkoutDetailHeaderCell>().firstOrNull()
                if (cell != null) {
                    cell.workoutDownloadStatus = fileExt
                    rvAdapter.updateHeader(cell)
                }
            }
        }
    }

    /**
     * Needs a current user. Bookmarking must be enabled for the workout tab and explore must be
     * exactly unlocked (a null lock state counts as not shown). The button is set up only outside
     * restricted or intro workouts, but the favorite observers are registered whenever bookmarking
     * is allowed.
     */
    private fun setupBookmarkView() {
        UserRepository.getCurrentUser()?.let { user ->
            val mProgramData = arguments?.getParcelable<ProgramMeta>("program_meta")
            val isRestricted = mProgramData?.isRestricted() == true
            val shouldShowBookmark = user.isExploreBookmarkEnabled(ExploreTabType.WORKOUT.value) == true &&
                    UserRepository.getCurrentUser()?.isExploreLocked() == false

            // Show bookmark button if enabled and not restricted/intro
            if (shouldShowBookmark && !isRestricted && !viewModel.isIntroWorkout()) {
                // The initial icon reflects the current favorite state; tapping the button toggles
                // it in the view model, and onFavoriteUpdated redraws the icon.
                this._binding?.fdHeader?.setSecondRightButton(
                    if (viewModel.isWorkoutFavorite()) {
                        R.drawable.ic_fd_bookmark_checked
                    } else {
                        R.drawable.ic_fd_bookmark_unchecked
                    }
                ) {
                    viewModel.toggleBookmark()
                }
            }

            if (shouldShowBookmark) {
                // Observe favorite state for bookmark
                viewModel.mFavoriteLive.observe(this, EventObserver {
                    onFavoriteUpdated()
                })

                // Observe favorites info changes from AppInfoRepository
                AppInfoRepository.observeFavoritesInfo().observe(viewLifecycleOwner) { resource ->
                    viewModel.onFavoritesObserved(resource)
                }
            }
        }
    }

    /**
     * Called for exercise-card clicks from onCellClick.
     */
    private fun startExerciseDetail(exerciseRef: String) {
    }

    /**
     * Errors from the view model and the no-internet download case are shown as a toast.
     */
    override fun onError(message: String) {
        showToast(message)
    }

    private fun onWorkoutStartClicked() {
        // A restricted program stops here with a blocking popup; the message carries the
        // restriction date truncated by DateHelper, or "N/A" when it cannot be parsed.
        val mProgramData = arguments?.getParcelable<ProgramMeta>("program_meta")
        if (mProgramData?.isRestricted() == true) {
            val restrDate = DateHelper.parseAndTruncateFullDate(mProgramData.restrictedDate) ?: "N/A"
            return showRestrictedPopup(
                requireContext().keyToString(
                    "programRestrictedMessage",
                    com.seltafen.fitness.ui.R.string.programRestrictedMessage,
                    restrDate
                )
            )
        }
        // A tracker counts only when the user enabled it in preferences and it is also connected:
        // Google Fit by its status check, Fitbit by authorization.
        val isGoogleFitSynced = if (!appPreference.isGoogleFitEnabled()) {
            false
        } else GoogleFitApi.checkGoogleFitStatus(requireContext())
        val isFitbitConnected = if (!appPreference.isFitbitEnabled()) {
            false
        } else FitBitApiManager.isAuthorized()

        // With any tracker connected, the wearable dialog is offered for that tracker, preferring
        // Google Fit when both are connected; its onWorkoutStart callback leads to
        // startWorkoutProgress.
        if (isGoogleFitSynced.or(isFitbitConnected)) {
            if (viewModel.shouldShowWearableDialog()) {
                WearableDialogFragment.newInstance(
                    if (isGoogleFitSynced) {
                        FitnessTracker.GOOGLE_FIT
                    } else if (isFitbitConnected) {
                        FitnessTracker.FITBIT
                    } else {
                        null
                    }
                )
                        .show(childFragmentManager, "javaClass")
            } else {
                startWorkoutProgress()
            }
        } else {
            // With no tracker connected, the dialog is opened with a null tracker when the view
            // model wants to offer a connection; choosing connect goes through onWearableConnect.
            if (viewModel.shouldShowWearableConnectDialog()) {
                WearableDialogFragment.newInstance(null)
                    .show(childFragmentManager, "javaClass")
            } else {
                startWorkoutProgress()
            }
        }
    }

    /**
     * The popup cannot be cancelled by tapping outside; its OK button has an empty handler, so it
     * only closes the popup.
     */
    private fun showRestrictedPopup(message: String) {
        DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.errorTitle))
            .setMessage(message)
            .isCancellable(false)
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.okay)) {
            }
            .show(parentFragmentManager)
    }

    /**
     * Each tab asks the view model for its list; indices other than EXERCISES and REP_N_WEIGHT are
     * ignored.
     */
    override fun onTabSelected(i: Int) {
        if (i == OnTabSelectListener.EXERCISES) {
            viewModel.requestExerciseList()
        } else if (i == OnTabSelectListener.REP_N_WEIGHT) {
            viewModel.requestRepAndWeightList()
        }
    }

    /**
     * Redraws only the bookmark icon, from the view model's current favorite state.
     */
    private fun onFavoriteUpdated() {
        _binding?.let { binding ->
            binding.fdHeader.updateSecondRightButtonIcon(
            if (viewModel.isWorkoutFavorite()) {
                R.drawable.ic_fd_bookmark_checked
            } else {
                R.drawable.ic_fd_bookmark_unchecked
            })
        }
    }

    /**
     * Both subscriber methods take BaseEventClass, so each receives every event posted; this one
     * acts only on DownloadFileEvent, and the status change then reaches the header through the
     * readWorkoutDownloadStatus observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFitnessEvent(event: BaseEventClass) {
        if (event is DownloadFileEvent) {
            viewModel.updateWorkoutDownloadStatus(event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again after onPause dropped the subscription, so events posted while the
        // fragment is paused are not delivered here.
        FitnessEventBus.subscribe(this)
    }

    override fun onPause() {
        super.onPause()
        FitnessEventBus.unSubscribe(this)
    }

    /**
     * When Google Fit permission is granted and the status check passes, the connection is
     * announced on the bus and the start flow is run again. The posted FitnessEvent also reaches
     * onWearableConnectEvent, which acts on it only while listeningTrackerConnection is true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the Google Fit permission request
        if (requestCode == GoogleFitApi.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (GoogleFitApi.checkGoogleFitStatus(requireContext())) {
                FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.GOOGLE_FIT))
                onWorkoutStartClicked()
            }
        }
    }

    override fun onFitbitSync() {
    }

    override fun onGeniusSync() {
    }

    override fun onGeniusConnect() {
        // Initializes Google Fit with the current context; nothing is done when the fragment is
        // detached.
        context?.let { GoogleFitApi.initializedGoogleFit(it) }
    }

    override fun onRpeInfoClicked() {
    }

    override fun onWorkoutStart(connectedTracker: FitnessTracker?) {
        // Called from the wearable dialog; the start proceeds regardless of which tracker is
        // passed.
        startWorkoutProgress()
    }

    override fun onWorkoutStop(connectedTracker: FitnessTracker?) {
    }

    /**
     * Acts only on FitnessEvent, and only once per onWearableConnect, because the flag is cleared
     * before the start flow is retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWearableConnectEvent(event: BaseEventClass) {
        if (event is FitnessEvent) {
            if (listeningTrackerConnection) {
                listeningTrackerConnection = false
                onWorkoutStartClicked()
            }
        }
    }

    override fun onWearableConnect() {
        // Navigates to the connected-apps deep link, then arms listeningTrackerConnection so the
        // start flow resumes when a tracker connection is announced.
        DeepLinkNavigator.navigateToDeepLinkDestination(
            DeepLinkNavigator.getDeepLinkFor("connected-apps"),
            activity as BaseActivity<*, *>
        )
        listeningTrackerConnection = true
    }

    override fun onDownloadClicked(cell: WorkoutDetailHeaderCell) {
        this.onHeaderDownloadClicked(cell)
    }

    override fun onDownloadStopClicked(cell: WorkoutDetailHeaderCell) {
        this.onWorkoutStopClicked()
    }

    /**
     * Stops the download of this workout only; with no workout id nothing is stopped.
     */
    private fun onWorkoutStopClicked() {
        viewModel.getWorkout().id?.let {
            FileDownloadManagerHelper.getInstance()?.stopWorkoutSingle(it)
        }
    }

    override fun onDownloadDeleteClicked(cell: WorkoutDetailHeaderCell) {
        this.onWorkoutDeleteClicked()
    }

    /**
     * Asks for confirmation first. On continue, the downloaded workout is deleted by id, and when
     * the device is offline the activity is also finished. Cancel only closes the dialog.
     */
    private fun onWorkoutDeleteClicked() {
        DialogPopup.builder()
            .setTitle(getString(com.seltafen.fitness.ui.R.string.downloadDeletionTitle))
            .setMessage(getString(com.seltafen.fitness.ui.R.string.downloadDeletionMessage))
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.continueButton)) {
                viewModel.getWorkout().id?.let {
                    FileDownloadManagerHelper.getInstance()?.deleteWorkout(it)
                    if (!ConnectionUpdate.isConnected) activity?.finish()
                }
            }
            .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.cancel)) {
            }
            .build().show(childFragmentManager, "delete_wo")
    }

    /**
     * Passes the URL to VideoPlayerActivity under the "video_url" extra.
     */
    private fun openVideoPlayer(url: String) {
        startActivity(
            Intent(
                activity as Context,
                VideoPlayerActivity::class.java
            ).also {
                it.putExtra(
                    "video_url",
                    url
                )
            }
        )
    }

    /**
     * Null media does nothing. Vimeo links go through the view model, plain videos open once
     * resolveUrl yields a non-null URL, and any other media type opens its URL in the browser.
     */
    private fun handleResourceVideoClicked(media: Media?) {
        media ?: return
        when (media.type) {
            MediaEnums.VIMEO.value -> media.url?.let {
                viewModel.getVimeoVideo(it)
            }
            MediaEnums.VIDEO.value -> media.resolveUrl {
                it?.let { openVideoPlayer(it) }
            }
            else -> media.url?.let {
                activity?.startBrowserWithUrl(it)
            }
        }
    }

    companion object {
        /**
         * Builds the arguments bundle read by viewInitialization, onGetWorkoutDetailResponse and
         * the start and download paths; the keys must stay identical to those reads.
         * isFromLastWeek is stored under "last_week".
         */
        fun newInstance(
            thumbnail: String?,
            workout: Workout?,
            selectedDate: String,
            programMeta: ProgramMeta?,
            isFromLastWeek: Boolean = false
        ): WorkoutDetailHomeFragment {
            return WorkoutDetailHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("KeyThumbnail", thumbnail)
                    putParcelable("workoutData", workout)
                    putString("selectedDate", selectedDate)
                    putParcelable("program_meta", programMeta)
                    putBoolean("last_week", isFromLastWeek)
                }
            }
        }
    }
}
