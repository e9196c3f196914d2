/*
 * Shows one workout's detail screen. The view model's cell list goes into a RecyclerView adapter
 * under a media header. The start button, header buttons and cell clicks open live workout,
 * cardio, single-video, exercise detail, rep editing or mark-complete screens in the activity's
 * workout_details container. Starting a workout passes through onWorkoutStartClicked, which checks
 * program restriction, then Google Fit or Fitbit authorization, and may show a wearable dialog
 * first. The listeningTrackerConnection flag links onWearableConnect to the event-bus callback, so
 * coming back from the connected-apps screen resumes the start flow, while header download
 * controls go to FileDownloadManagerHelper.
 */
package com.seltafen.fitness.ui.workout

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutDetailHomeBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.WorkoutDetailHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutUserRepCell
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.chat.VideoPlayerActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.workout.exercisedetail.ExerciseDetailFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.AlternateExercisesFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.WorkoutDetailAdapter
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.OnTabSelectListener
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.data.Media
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.manager.FileDownloadManagerHelper
import com.seltafen.repository.util.ConnectionUpdate
import com.seltafen.repository.util.FitnessTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the adapter's button and header callbacks, tab selection and the wearable dialog
 * callbacks itself, so setUpView passes this same instance as several listener arguments to
 * WorkoutDetailAdapter.
 */
class FDWorkoutDetailFragment :
    BaseFragment<WorkoutDetailViewModel, FragmentWorkoutDetailHomeBinding>(),
    WorkoutDetailAdapter.ButtonClickListener,
    FragmentNavigation,
    OnTabSelectListener,
    WorkoutDetailAdapter.OnHeaderInteraction,
    WearableDialogFragment.OnInteractionListener {
    /**
     * Set only by onWearableConnect and cleared by the first FitnessEvent that arrives afterwards.
     * While it is false, bus events are ignored, so a tracker event never starts a workout unless
     * the user went through the connect path.
     */
    private var listeningTrackerConnection: Boolean = false

    /**
     * Created on first access with no locking (LazyThreadSafetyMode.NONE), so it must only be read
     * from the main thread.
     */
    override val viewModel: WorkoutDetailViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FDWorkoutDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null),
    )
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkoutDetailHomeBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentWorkoutDetailHomeBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Paired with unSubscribe in onDestroy; needed so onWearableConnectEvent receives posted
        // FitnessEvent objects.
        FitnessEventBus.subscribe(this)
        setUpView()
        // Vimeo links are resolved by the view model after handleResourceVideoClicked asks for
        // them; each parsed URL arrives once as an event and opens the player.
        viewModel.mVimeoUrlParsedLive.observe(viewLifecycleOwner, EventObserver {
            openVideoPlayer(it)
        })
    }

    private fun setUpView() {
        // Returns silently when the binding is already released, so no observers are registered
        // for a view that is gone.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.pbLoader.setup(null, Colors.tints.workout)
        // Starts with an empty list that workoutLiveData fills later. The fragment is passed for
        // all three listener arguments, and the last lambda opens alternates for an exercise card.
        val adapter = WorkoutDetailAdapter(
            listOf(),
            this,
            this,
            this,
            FDWorkoutDetailFragmentSetUpViewAdapterClosure(this),
            { cell -> showExerciseAlternates(cell) },
        )

        binding.rvWorkoutDetail.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Animations are turned off, so full list replacements and header updates redraw in place
        // without item animations.
        binding.rvWorkoutDetail.itemAnimator = null
        binding.rvWorkoutDetail.adapter = adapter

        // Only WorkoutDetailActivity supplies a fallback thumbnail; in any other host it stays
        // null, and the header then shows an image only if the workout has one.
        val activity = (activity as? WorkoutDetailActivity)
        val fallbackThumbnailUrl = activity?.fallbackThumbnail()

        viewModel.workoutLiveData.observe(
            viewLifecycleOwner,
            {
                // Only Success updates the screen; Failure and any other state leave the current
                // list and loader as they are.
                when (it) {
                    is DataState.Failure -> {

                    }
                    is DataState.Success -> setUpViewOnCellList(
                        this,
                        binding,
                        fallbackThumbnailUrl,
                        adapter,
                        it.data
                    )
                    else -> {}
                }
            },
        )

        // Every emission of the aggregate, whatever its value, triggers a new list request, whose
        // result comes back through workoutLiveData above.
        viewModel.workoutAggregateObserver().observe(viewLifecycleOwner) {
            viewModel.requestList()
        }

        viewModel.loading.observe(viewLifecycleOwner, FDWorkoutDetailFragmentSetUpViewClosure3(binding))
        viewModel.getWorkoutCTATextLd().observe(viewLifecycleOwner, FDWorkoutDetailFragmentSetUpViewClosure4(binding))
        viewModel.workoutCompletedLd.observe(viewLifecycleOwner, FDWorkoutDetailFragmentSetUpViewClosure5(binding))
        viewModel.workoutBookmarkedLd.observe(viewLifecycleOwner, FDWorkoutDetailFragmentSetUpViewClosure6(binding, this))

        // A non-null payload means the download URLs arrived. The loader shown by
        // onHeaderDownloadClicked is hidden, and the workout is handed to the download manager.
        viewModel.mWorkoutDownloadInfoLive.observe(
            viewLifecycleOwner,
            EventObserver {
                if (it != null) {
                    showLoading(false)
                    startWorkoutDownload(it)
                }
            },
        )

        viewModel.downloadApiErrorLive.observe(
            viewLifecycleOwner,
            EventObserver {
                // When the fragment has no context, keyToString is skipped and no toast appears.
                context?.keyToString(
                    "errorMessage",
                    R.string.errorMessage,
                )?.let { error -> showToast(error) }
            },
        )

        viewModel.mFavoriteLive.observe(
            this,
            EventObserver(FDWorkoutDetailFragmentSetUpViewClosure9(binding, this)),
        )

        // Each favorites update from the repository is passed to the view model through a method
        // reference.
        AppInfoRepository.observeFavoritesInfo()
            .observe(viewLifecycleOwner, viewModel::onFavoritesObserved)

        binding.button.setOnClickListener {
            // Intro workouts have no exercise flow. The button plays the workout's first media
            // item instead, and does nothing when there is none.
            if (viewModel.isIntroWorkout()) {
                val media = viewModel.workoutData?.media?.firstOrNull()
                handleResourceVideoClicked(media)
            } else {
                onWorkoutStartClicked()
            }
        }

        with(binding.fdHeader) {
            // Both header buttons start with their unchecked icons; the tick opens the
            // mark-complete screen and the bookmark asks the view model to toggle.
            setRightButton(R.drawable.ic_fd_tick_unchecked) { launchMarkComplete() }
            setSecondRightButton(R.drawable.ic_fd_bookmark_unchecked) {
                viewModel.toggleBookmark()
            }
        }
    }

    /**
     * Manual workouts always get a text-only header, even when an image URL is given. Other types
     * use an image header only for a non-empty URL. The header is linked to the list and activity
     * before its model is set.
     */
    private fun setupHeader(title: String?, imageUrl: String?, addNavIcon: Boolean) {
        _binding?.let {
            with(it.fdHeader) {
                setTopLevelViewRef(it.rvWorkoutDetail, requireActivity())
                setHeaderModel(
                    if (viewModel.getWorkout().type != HomeDataUtils.WorkoutTypes.MANUAL.value) {
                        if (imageUrl.isNullOrEmpty()) {
                            HeaderMediaModel.getHeaderModel(title)
                        } else {
                            HeaderMediaModel.getImageHeaderMediaModel(title, imageUrl)
                        }
                    } else {
                        HeaderMediaModel.getHeaderModel(title)
                    },
                )
                if (addNavIcon) {
                    setLeftButton(R.drawable.ic_fd_back) {
                        // Back finishes the whole host activity rather than popping a fragment.
                        activity?.finish()
                    }
                }
            }
        }
    }

    private fun launchMarkComplete() {
        // Cardio workouts keep their own type, or CARDIO when it is null. Distance is enabled when
        // track_dist is true or distance is positive: distance 5.0 with track_dist null enables
        // it, while distance null with track_dist false does not.
        if (viewModel.isCardio) {
            addFragments(
                requireActivity() as BaseActivity<*, *>,
                WorkoutMarkCompleteNFragment.newInstance(
                    workout = viewModel.getWorkout(),
                    workoutType = viewModel.getWorkout().type ?: HomeDataUtils.WorkoutTypes.CARDIO.value,
                    isDistanceEnabled =
                    viewModel.getWorkout().track_dist == true || (viewModel.getWorkout().distance ?: 0.0) > 0,
                    selectedDate = arguments?.getString("selectedDate"),
                ),
                R.id.workout_details,
                true,
                true,
                false,
                true,
            )
        } else {
            // Non-cardio workouts are always passed as WORKOUT type, with no distance flag or
            // selected date.
            addFragments(
                requireActivity() as BaseActivity<*, *>,
                WorkoutMarkCompleteNFragment.newInstance(
                    viewModel.getWorkout(),
                    workoutType = HomeDataUtils.WorkoutTypes.WORKOUT.value,
                ),
                R.id.workout_details,
                true,
                true,
                false,
                true,
            )
        }
    }

    /**
     * Forwards the alternate-tab choice to the host activity, and does nothing when the host is
     * not WorkoutDetailActivity.
     */
    internal fun onAltTabSelected(tab: FDTab) {
        val activity = (activity as? WorkoutDetailActivity) ?: return
        activity.onTabSelected(tab)
    }

    /**
     * Positions other than the two known constants are ignored.
     */
    override fun onTabSelected(position: Int) {
        when (position) {
            OnTabSelectListener.EXERCISES -> viewModel.requestExerciseList()
            OnTabSelectListener.REP_N_WEIGHT -> viewModel.requestRepAndWeightList()
        }
    }

    /**
     * Opens the connected-apps deep link and sets listeningTrackerConnection, so the next
     * FitnessEvent restarts the start flow.
     */
    override fun onWearableConnect() {
        val link = DeepLinkNavigator.getDeepLinkFor("connected-apps")
        DeepLinkNavigator.navigateToDeepLinkDestination(
            link,
            activity as BaseActivity<*, *>,
        )
        listeningTrackerConnection = true
    }

    /**
     * Runs on the main thread because onWorkoutStartClicked touches views and fragment
     * transactions. Other BaseEventClass types are ignored. The flag is cleared before restarting,
     * so a second event does not start the flow twice.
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

    override fun onFitbitSync() = Unit

    override fun onGeniusSync() = Unit

    /**
     * Google Fit initialization needs a context; when the fragment is detached, the request is
     * dropped.
     */
    override fun onGeniusConnect() {
        context?.let {
            GoogleFitApi.initializedGoogleFit(it)
        }
    }

    /**
     * The tracker argument is not used; progress starts the same way for every provider.
     */
    override fun onWorkoutStart(tracker: FitnessTracker?) {
        startWorkoutProgress()
    }

    override fun onWorkoutStop(tracker: FitnessTracker?) {
    }

    override fun onCellClick(cell: Cell) {
        when (cell) {
            is WorkoutDetailCardExerciseCell -> {
                // Launched in lifecycleScope, so the lookup is cancelled if the fragment is
                // destroyed, and no toast or navigation follows.
                lifecycleScope.launch(Dispatchers.Main) {
                    val detailData = viewModel.getCachedExercise(cell.exerciseRef)

                    // A null result means the exercise reference was not found in the cache, so
                    // the user sees a toast instead of the detail screen.
                    if (detailData != null) {
                        startExerciseDetail(detailData)
                    } else {
                        showToast("Exercise not found")
                    }
                }
            }

            is WorkoutUserRepCell -> startEditDetails(
                cell.exerciseRef,
                cell.groupIndex,
                cell.exIndexInGroup,
            )
            else -> {}
        }
    }

    /**
     * Cardio workouts never start a file download, so the payload is dropped; a null manager
     * instance also skips the download.
     */
    private fun startWorkoutDownload(downloadableWorkout: DwWorkoutWithDwExercise) {
        if (!viewModel.isCardio) {
            FileDownloadManagerHelper.getInstance()?.startDownload(downloadableWorkout)
        }
    }

    override fun onDownloadClicked(cell: WorkoutDetailHeaderCell) = onHeaderDownloadClicked(cell)

    /**
     * Stop and delete act on the workout id from the view model, so the header cell argument is
     * not needed.
     */
    override fun onDownloadStopClicked(cell: WorkoutDetailHeaderCell) = onWorkoutStopClicked()

    override fun onDownloadDeleteClicked(cell: WorkoutDetailHeaderCell) = onWorkoutDeleteClicked()

    override fun onRpeInfoClicked() = Unit

    private fun showExerciseAlternates(cell: WorkoutDetailCardExerciseCell) {
        // Alternates come back through a callback. An empty result shows the generic error toast
        // instead of an empty sheet, and a non-empty one is copied into an ArrayList for the
        // dialog's argument.
        viewModel.getAlternateExercises(cell.groupIndex, cell.exerciseIndex) { alternates ->
            if (alternates.isNotEmpty()) {
                val args = ArrayList(alternates)
                AlternateExercisesFragment.instance(args)
                    .show(parentFragmentManager, "AlternateExercisesFragment")
            } else {
                showToast(getString(R.string.errorMessage))
            }
        }
    }

    /**
     * groupIndex and exerciseIndexInGroup locate the exercise inside the workout's groups; they
     * are passed with the current workout data and day id to the edit screen.
     */
    private fun startEditDetails(exerciseRef: String, groupIndex: Int, exerciseIndexInGroup: Int) {
        addFragments(
            requireActivity() as BaseActivity<*, *>,
            RepWeightEditFragment.instance(
                viewModel.workoutData,
                viewModel.dayId,
                exerciseRef,
                groupIndex,
                exerciseIndexInGroup,
            ),
            R.id.workout_details,
            true,
            true,
            false,
            true,
        )
    }

    private fun startExerciseDetail(detailData: ExerciseDetailData) {
        addFragments(
            requireActivity() as BaseActivity<*, *>,
            ExerciseDetailFragment.newInstance(detailData),
            R.id.workout_details,
            true,
            true,
            false,
            true,
        )
    }

    /**
     * The non-cardio path starts Google Fit recording before any check, then sets the view model's
     * adjusted set maps on the returned workout before passing it on. A workout with groups opens
     * the live screen. One without groups opens the single-video screen only when isSingleVideo is
     * true; otherwise a toast is shown.
     */
    private fun startWorkoutProgress() {
        when {
            viewModel.isCardio -> startCardioProgress()
            else -> {
                GoogleFitApi.startWorkoutRecording(requireActivity())
                val pMeta = (activity as? WorkoutDetailActivity)?.getProgramMeta()
                val workout = viewModel.getWorkout().apply {
                    this.groupAdjustedSetMap = viewModel.groupAdjustedMap
                    this.adjustedSetMap = viewModel.adjustedSetMap
                }

                if (!workout.wOGroups.isNullOrEmpty()) {
                    // The activity theme is set before the live fragment is added, following the
                    // light or base workout theme setting.
                    if (Theme.workoutTheme == Theme.Style.Light) {
                        activity?.setTheme(R.style.WorkoutLightTheme)
                    } else {
                        activity?.setTheme(R.style.WorkoutBaseTheme)
                    }

                    // Only the grouped path marks the workout as started; the single-video path
                    // does not call this.
                    viewModel.setWorkoutStarted(true)

                    addFragments(
                        requireActivity() as BaseActivity<*, *>,
                        LiveWorkoutFragment.newInstance(
                            workout = workout,
                            dayId = viewModel.dayId,
                            programMeta = pMeta,
                        ),
                        R.id.workout_details,
                        true,
                        true,
                        false,
                        true,
                    )
                } else {
                    if (workout.isSingleVideo == true) {
                        addFragments(
                            requireActivity() as BaseActivity<*, *>,
                            SingleVideoFragment.newInstance(
                                workout = workout,
                                dayId = viewModel.dayId,
                                programMeta = pMeta,
                            ),
                            R.id.workout_details,
                            true,
                            true,
                            false,
                            true,
                        )
                    } else {
                        showToast(getString(com.seltafen.fitness.ui.R.string.no_exercise_found))
                    }
                }
            }
        }
    }

    /**
     * Unlike the non-cardio path, program meta comes from the fragment argument program_meta
     * rather than from the host activity.
     */
    private fun startCardioProgress() {
        GoogleFitApi.startWorkoutRecording(requireActivity())
        addFragments(
            requireActivity() as BaseActivity<*, *>,
            LiveCardioFragment.newInstance(
                workout = viewModel.getWorkout(),
                dayId = viewModel.dayId,
                programMeta = arguments?.getParcelable<ProgramMeta>("program_meta"),
            ),
            R.id.workout_details,
            true,
            true,
            false,
            true,
        )
    }

    /**
     * The popup cannot be cancelled, so the user must press the okay button to dismiss it.
     */
    private fun showRestrictedPopup(message: String) {
        DialogPopup.setTitle(
            getString(com.seltafen.fitness.ui.R.string.errorTitle),
        ).setMessage(message).isCancellable(false).setPositiveButtonText(
            getString(com.seltafen.fitness.ui.R.string.okay),
            FDWorkoutDetailFragmentShowRestrictedPopupClosure,
        ).show(parentFragmentManager)
    }

    /**
     * A restricted program stops here with a popup showing the parsed restriction date, or N/A
     * when parsing returns null; later steps then decide between a dialog and a direct start.
     */
    private fun onWorkoutStartClicked() {
        val pMeta = (activity as? WorkoutDetailActivity)?.getProgramMeta()
        if (pMeta?.isRestricted() == true) {
            val restrictedDate = DateHelper.parseAndTruncateFullDate(pMeta.restrictedDate) ?: "N/A"
            showRestrictedPopup(
                requireContext().keyToString(
                    "programRestrictedMessage",
                    com.seltafen.fitness.ui.R.string.programRestrictedMessage,
                    restrictedDate,
                ),
            )
            return
        }
        // Each tracker counts only if the view model enables it and it is authorized. For example,
        // Fit enabled with a false status and Fitbit disabled gives false and false, so the
        // connect-dialog branch below is used.
        val isGoogleFitInitialized =
            if (viewModel.isGoogleFitEnabled()) GoogleFitApi.checkGoogleFitStatus(requireContext()) else false
        val isFitbitInitialized =
            if (viewModel.isFitbitEnabled()) FitBitApiManager.isAuthorized() else false

        if (isGoogleFitInitialized || isFitbitInitialized) {
            if (viewModel.shouldShowWearableDialog()) {
                // Google Fit takes priority when both trackers are ready.
                val provider =
                    if (isGoogleFitInitialized) {
                        FitnessTracker.GOOGLE_FIT
                    } else if (isFitbitInitialized) {
                        FitnessTracker.FITBIT
                    } else {
                        null
                    }
                WearableDialogFragment.newInstance(provider)
                    .show(childFragmentManager, "javaClass")
            } else {
                startWorkoutProgress()
            }
        } else {
            // With no tracker ready, the dialog opens with no provider when the view model asks
            // for the connect prompt; otherwise the workout starts directly.
            if (viewModel.shouldShowWearableConnectDialog()) {
                WearableDialogFragment.newInstance(null)
                    .show(childFragmentManager, "javaClass")
            } else {
                startWorkoutProgress()
            }
        }
    }

    /**
     * Only a Google Fit request that returns OK and passes the status check posts a GOOGLE_FIT
     * event and runs the start flow again; any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GoogleFitApi.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (GoogleFitApi.checkGoogleFitStatus(requireContext())) {
                FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.GOOGLE_FIT))
                onWorkoutStartClicked()
            }
        }
    }

    /**
     * Unsubscribing in onDestroy, rather than when the view is destroyed, matches the subscribe
     * made in viewInitialization.
     */
    override fun onDestroy() {
        super.onDestroy()
        FitnessEventBus.unSubscribe(this)
    }

    /**
     * Only START, PARTIAL and FAILED states request download URLs and show the loader; any other
     * state does nothing. The loader is hidden again when mWorkoutDownloadInfoLive delivers the
     * URLs.
     */
    private fun onHeaderDownloadClicked(cell: WorkoutDetailHeaderCell) {
        if (viewModel.isConnected) {
            if (cell.workoutDownloadStatus?.first == DWState.START ||
                cell.workoutDownloadStatus?.first == DWState.PARTIAL ||
                cell.workoutDownloadStatus?.first == DWState.FAILED
            ) {
                viewModel.getWorkoutDownloadUrls()
                showLoading(true)
            }
        } else {
            // Offline, a localized no-internet toast is shown, and nothing is shown when the
            // context is gone.
            context?.run {
                val noInternet =
                    this.keyToString(
                        "noInternetDescription",
                        com.seltafen.fitness.ui.R.string.noInternetDescription,
                    )
                noInternet?.let { showToast(it) }
            }
        }
    }

    /**
     * Nothing happens when the workout has no id or the manager instance is null.
     */
    private fun onWorkoutStopClicked() {
        viewModel.getWorkout().id?.let {
            FileDownloadManagerHelper.getInstance()?.stopWorkoutSingle(it)
        }
    }

    private fun onWorkoutDeleteClicked() {
        val confirmDialog =
            DialogPopup.builder()
                .setTitle(getString(com.seltafen.fitness.ui.R.string.downloadDeletionTitle))
                .setMessage(getString(com.seltafen.fitness.ui.R.string.downloadDeletionMessage))
                .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.continueButton)) {
                    viewModel.getWorkout().id?.let {
                        FileDownloadManagerHelper.getInstance()?.deleteWorkout(it)
                        // When offline, the detail screen is closed after deletion; when online,
                        // it stays open.
                        if (!ConnectionUpdate.isConnected) {
                            activity?.finish()
                        }
                    }
                }
                .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.cancel)) {
                }
                .build()
        confirmDialog.show(childFragmentManager, "delete_wo")
    }

    /**
     * Chooses by media type. Vimeo links go to the view model and return through
     * mVimeoUrlParsedLive, plain video resolves its URL asynchronously before opening the player,
     * and any other type opens the URL in a browser. Null media or a null URL does nothing.
     */
    private fun handleResourceVideoClicked(media: Media?) {
        media ?: return
        if (media.type == MediaEnums.VIMEO.value) {
            media.url?.let { viewModel.getVimeoVideo(it) }
        } else if (media.type == MediaEnums.VIDEO.value) {
            media.resolveUrl { videoURL ->
                videoURL?.let { openVideoPlayer(it) }
            }
        } else {
            media.url?.let { activity?.startBrowserWithUrl(it) }
        }
    }

    private fun openVideoPlayer(videoURL: String) {
        // The URL is passed to VideoPlayerActivity under the video_url extra.
        val intent = Intent(activity, VideoPlayerActivity::class.java)
        intent.putExtra("video_url", videoURL)
        startActivity(intent)
    }

    companion object {
        fun instance(): FDWorkoutDetailFragment = FDWorkoutDetailFragment()

        /**
         * Called for each Success from workoutLiveData. Living in the companion, it reaches the
         * fragment's private members through the fragment parameter.
         */
        private fun setUpViewOnCellList(
            fragment: FDWorkoutDetailFragment,
            binding: FragmentWorkoutDetailHomeBinding,
            fallbackThumbnailUrl: String?,
            adapter: WorkoutDetailAdapter,
            cells: List<Cell>,
        ) {
            // An empty list returns early, so the loader and header visibility stay as they were.
            if (cells.isEmpty()) return

            val workout = fragment.viewModel.getWorkout()

            Visibility(true, binding.fdHeader, binding.rvWorkoutDetail)
            val thumbnail = workout.getThumbnailUrl()
            // A blank thumbnail falls back: a thumbnail of "" with a fallback set uses the
            // fallback, and with a null fallback the header becomes text-only.
            val finalThumbnail = if (!thumbnail.isNullOrBlank()) thumbnail else fallbackThumbnailUrl
            // Workouts with no localized name are titled from the selectedDate argument, with the
            // today and yesterday labels passed to the formatter.
            val title = workout.getNameLocalized() ?: DateHelper.getFormattedDate(
                fragment.arguments?.getString("selectedDate"),
                fragment.getString(com.seltafen.fitness.R.string.today),
                fragment.getString(com.seltafen.fitness.R.string.yesterday),
            )
            fragment.setupHeader(title, finalThumbnail, true)
            Visibility(false, binding.pbLoader)

            // The incoming list is copied, so the extra cells can be inserted without changing the
            // list that was observed.
            val updatedCells = cells.toMutableList()

            (fragment.activity as? WorkoutDetailActivity)?.let { activity ->
                val tabs = activity.tabs
                // The tab cell is only added when there is more than one tab. It is inserted at 0
                // first, and the offset cell inserted at 0 below then pushes it to index 1, giving
                // the order offset, tabs, original cells.
                if (activity.showTabsInList() && tabs.size > 1) {
                    updatedCells.add(0, WorkoutAltTabCell(tabs, activity.selectedTabIndex()))
                }
            }

            val headerType =
                binding.fdHeader.getHeaderModel()?.mediaType ?: HeaderMediaType.NONE
            // The offset cell takes the header model's media type, so setupHeader above must run
            // first for the spacing to match the header just set.
            updatedCells.add(0, HeaderOffsetCell(headerType))

            adapter.updateList(updatedCells)

            // Move to top of list.
            if (fragment.viewModel.isFreshSetUp) {
                // Scrolling is posted so it runs after the adapter applies the new list. The flag
                // is then cleared, so later updates keep the user's scroll position.
                binding.rvWorkoutDetail.post {
                    binding.rvWorkoutDetail.scrollToPosition(0)
                }
                fragment.viewModel.isFreshSetUp = false
            }

            // update download state
            val restricted = fragment.viewModel.programMeta?.isRestricted() ?: false
            // When downloads are configured, each status emission recomputes downloadState. With
            // no stored status, START with progress 0 is used only if downloads are allowed and
            // the program is not restricted; otherwise the state is null.
            fragment.viewModel.readWorkoutDownloadStatus().observe(
                fragment,
                { t ->
                    if (fragment.viewModel.isConfigDownloadAllowed()) {
                        fragment.viewModel.downloadState =
                            fragment.viewModel.getWorkoutDownloadStatusExt(t) ?: if (fragment.viewModel.isDownloadAllowed() &&
                                !restricted
                            ) {
                                DWState.START to 0
                            } else {
                                null
                            }
                        // The header cell is taken from the list built above and changed in place,
                        // then sent to the adapter with updateHeader rather than a full list
                        // update.
                        val headerCell =
                            updatedCells.filterIsInstance<WorkoutDetailHeaderCell>().firstOrNull()
                        if (headerCell != null) {
                            headerCell.workoutDownloadStatus = fragment.viewModel.downloadState
                            adapter.updateHeader(headerCell)
                        }
                    }
                },
            )
        }
    }
}
