/*
 * Shows the detail screen for a cardio workout: a header with title or image, a list of detail
 * cells, a start/resume/restart button, and header buttons for mark-complete and bookmark.
 * newInstance stores the arguments, viewInitialization builds the header and button from them, and
 * onGetWorkoutDetailResponse fills the list and labels the button from the view model's progress.
 * onCardioStartClicked either shows the wearable dialog or opens the live cardio screen. The
 * fragment is registered on FitnessEventBus from onViewCreated until onDestroy. The
 * listeningTrackerConnection flag ties a visit to the connected-apps screen to the next
 * FitnessEvent, which reruns the start flow.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutCardioDetailHomeBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.WorkoutDetailHeaderCell
import com.seltafen.fitness.modules.workout.view.AbstractWorkoutDetailFragment
import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.fitness.ui.enums.DownloadableFile
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.workout.LiveCardioFragment
import com.seltafen.fitness.ui.workout.WearableDialogFragment
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.WorkoutDetailAdapter
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.OnTabSelectListener
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FitnessTracker

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class CardioDetailHomeFragment : AbstractWorkoutDetailFragment<FragmentWorkoutCardioDetailHomeBinding>(), WorkoutDetailAdapter.ButtonClickListener, FragmentNavigation, OnTabSelectListener, WearableDialogFragment.OnInteractionListener {

    /**
     * Assigned in viewInitialization. onGetWorkoutDetailResponse reads it, so it must run after
     * that assignment or the lateinit access throws.
     */
    private lateinit var rvWorkoutDetail: RecyclerView
    private val appPreference: AppPreference by inject()
    /**
     * Set to true only by onWearableConnect and cleared by the first FitnessEvent that
     * onWearableConnectEvent handles, so one connection visit causes at most one rerun of the
     * start flow.
     */
    var listeningTrackerConnection = false

    companion object {
        /**
         * The bundle keys here must match the literal keys read later in this class. Null
         * thumbnail, workout or program meta are stored as null and read back as null.
         */
        fun newInstance(thumbnail: String?, workout: Workout?, selectedDate: String, programMeta: ProgramMeta?): CardioDetailHomeFragment {
            val cardioDetailFragment = CardioDetailHomeFragment()
            val bundle = Bundle()
            bundle.putString("KeyThumbnail", thumbnail)
            bundle.putParcelable("workoutData", workout)
            bundle.putString("selectedDate", selectedDate)
            bundle.putParcelable("program_meta", programMeta)
            cardioDetailFragment.arguments = bundle
            return cardioDetailFragment
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkoutCardioDetailHomeBinding {
        return FragmentWorkoutCardioDetailHomeBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCardio(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is what lets onWearableConnectEvent receive posted events. It is
        // undone in onDestroy.
        FitnessEventBus.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FitnessEventBus.unSubscribe(this)
    }

    /**
     * GoogleFitApi.REQUEST_CODE is the Google Fit permission result. Only when the user approved
     * and Google Fit now reports ready is the tracker announced and the start flow rerun; a
     * cancelled or failed request leaves the screen as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GoogleFitApi.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (GoogleFitApi.checkGoogleFitStatus(requireContext())) {
                    FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.GOOGLE_FIT))
                    onCardioStartClicked()
                }
            }
        }
    }

    /**
     * Only the header cell reacts, and it closes the whole activity. Taps on any other cell are
     * ignored.
     */
    override fun onCellClick(cell: Cell) {
        if (cell is WorkoutDetailHeaderCell) activity?.finish()
    }

    /**
     * Starts Google Fit recording first, then replaces the workout_details container with the live
     * cardio screen. That screen gets the workout, the view model's dayId and the program meta
     * argument.
     */
    private fun startCardioProgress() {
        GoogleFitApi.startWorkoutRecording(requireActivity())
        addFragments(requireActivity() as BaseActivity<*, *>,
            LiveCardioFragment.Companion.newInstance(
                viewModel.getWorkout(),
                viewModel.dayId,
                arguments?.getParcelable("program_meta")
            ),
            R.id.workout_details,
            true,
            true,
            replaceFragment = true
        )
    }

    override fun viewInitialization(view: View) {
        val binding = _binding ?: return

        // A missing program meta counts as unlocked. Restricted programs get no mark-complete
        // button.
        val isLocked = (arguments?.getParcelable<ProgramMeta?>("program_meta"))?.isRestricted() ?: false

        if (!isLocked)
            binding.fdHeader.setRightButton(R.drawable.ic_fd_tick_unchecked) { markAsComplete() }

        binding.root.setBackgroundColor(Colors.bg.primary)

        // The !! makes a layout without rvWorkoutDetail fail here instead of later in
        // onGetWorkoutDetailResponse.
        rvWorkoutDetail = view.findViewById<RecyclerView>(R.id.rvWorkoutDetail)!!
        binding.button.setTitle(requireContext().keyToString("restart",R.string.restart))
        binding.button.setOnClickListener { onCardioStartClicked() }

        activity?.apply {
            val fragManager = supportFragmentManager
            // When the last pushed fragment (live cardio or mark complete) is popped, the keyboard
            // is hidden and the status and navigation bars are set up again for this screen.
            fragManager.addOnBackStackChangedListener {
                if (fragManager.backStackEntryCount == 0) {
                    (activity as? WorkoutDetailActivity)?.hideKeyboard()
                    initStatusAndNavigationBar()
                }
            }
        }

        val workoutData = requireArguments().getParcelable<Workout>("workoutData")
        val thumbnail = requireArguments().getString("KeyThumbnail")
        // Without a workout argument, the title falls back to the selectedDate argument, formatted
        // with the localized today and yesterday labels.
        val workoutName =
            workoutData?.getNameLocalized() ?: DateHelper.getFormattedDate(arguments?.getString("selectedDate"),getString(R.string.today),getString(R.string.yesterday))

        // A null workout has a null type, which is not MANUAL, so it takes the first branch and
        // uses the thumbnail argument. A non-manual workout with a blank thumbnail URL also falls
        // back to that argument.
        val workoutURL = if (workoutData?.type != HomeDataUtils.WorkoutTypes.MANUAL.value) {
            if (workoutData?.getThumbnailUrl().isNullOrBlank()) thumbnail else workoutData?.getThumbnailUrl()
        } else {
            null // For manual workouts, thumbnail URL should be null
        }

        setupHeader(workoutName, workoutURL, true)
    }

    private fun setupHeader(title: String?, imageURL: String?, canGoBack: Boolean) {
        val binding = _binding ?: return
        binding.fdHeader.setTopLevelViewRef(binding.rvWorkoutDetail, requireActivity())
        binding.fdHeader.apply {
            // A null or empty URL, which includes every manual workout, gives a text-only header
            // model.
            val headerMediaModel =
                if (imageURL.isNullOrEmpty()) HeaderMediaModel.getHeaderModel(title)
                else HeaderMediaModel.getImageHeaderMediaModel(title, imageURL)
            setHeaderModel(
                headerMediaModel,
                Colors.bg.secondary,
                Colors.bg.default
            )
            if (canGoBack) setLeftButton(R.drawable.ic_fd_back) { activity?.finish() }
        }
    }

    /**
     * The type defaults to CARDIO when missing. Distance is enabled when track_dist is true or
     * distance is positive: track_dist null with distance 3.5 gives true, and both null gives 0.0
     * > 0, which is false.
     */
    private fun markAsComplete() {
        addFragments(
            requireActivity() as BaseActivity<*, *>,
            WorkoutMarkCompleteNFragment.Companion.newInstance(
                viewModel.getWorkout(),
                viewModel.getWorkout().type ?: HomeDataUtils.WorkoutTypes.CARDIO.value,
                isDistanceEnabled = viewModel.getWorkout().track_dist == true || (viewModel.getWorkout().distance
                    ?: 0.0) > 0,
                selectedDate = arguments?.getString("selectedDate")
            ),
            R.id.workout_details, true, true, replaceFragment = true
        )
    }

    override fun onGetWorkoutDetailResponse(list: List<Cell>) {
        _binding?.pbLoader?.visibility = View.GONE

        val workoutDetailAdapter = WorkoutDetailAdapter(list, this, this)
        rvWorkoutDetail.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvWorkoutDetail.adapter = workoutDetailAdapter

        // Manual workouts hide the start button and get dimen_20 bottom padding. All other
        // workouts show it and get dimen_120.
        if (arguments?.getParcelable<Workout>("workoutData") ?.type == HomeDataUtils.WorkoutTypes.MANUAL.value) {
            _binding?.button?.let { it.setVisibility(false) }
            context?.let {
                rvWorkoutDetail.setPadding(0, 0, 0, it.resources.getDimensionPixelSize(
                    com.seltafen.fitness.ui.R.dimen.dimen_20
                ))
            }
        } else {
            _binding?.button?.let { it.setVisibility(true) }
            context?.let {
                rvWorkoutDetail.setPadding(0, 0, 0, it.resources.getDimensionPixelSize(
                    com.seltafen.fitness.ui.R.dimen.dimen_120
                ))
            }
        }

        // Progress is compared exactly: 0.0 gives start, 100.0 gives restart, and any other value,
        // such as 42.5, gives resume. With no context the title becomes an empty string.
        val progress = viewModel.currentProgressPercentage

        val text : String? = context?.let {
            when {
                progress == 0.0 -> it.keyToString("start",R.string.start)
                progress == 100.0 -> it.keyToString("restart",R.string.restart)
                else -> it.keyToString("resume",R.string.resume)
            }
        }
        _binding?.button?.setTitle(text?:"")

        // The checked tick appears only at exactly 100.0. A value like 99.9 keeps the unchecked
        // icon.
        val iconId = when(progress) {
            100.0 -> R.drawable.ic_fd_tick_checked
            else -> R.drawable.ic_fd_tick_unchecked

        }
        _binding?.fdHeader?.updateRightButtonIcon(iconId)

        setupBookmarkView()
    }

    /**
     * Does nothing without a current user. A null workout type still passes the manual check,
     * because equals on a null receiver returns false here. A missing user inside the explore-lock
     * check counts as locked.
     */
    private fun setupBookmarkView() {
        UserRepository.getCurrentUser()?.let { user ->
            val isLocked = (arguments?.getParcelable<ProgramMeta?>("program_meta"))?.isRestricted() ?: false

            val workoutType = arguments?.getParcelable<Workout?>("workoutData")?.type

            val userFav = workoutType.equals(HomeDataUtils.WorkoutTypes.MANUAL.value, false).not()
                    && user.isExploreBookmarkEnabled(ExploreTabType.WORKOUT.value) == true
                    && !(UserRepository.getCurrentUser()?.isExploreLocked() ?: true)


            // Restricted programs get no bookmark button, but they still observe favorites below
            // as long as userFav holds.
            if (userFav && !isLocked) {
                _binding?.fdHeader?.setSecondRightButton(
                    if (viewModel.isWorkoutFavorite()) R.drawable.ic_fd_bookmark_checked else R.drawable.ic_fd_bookmark_unchecked) {
                    viewModel.toggleBookmark()
                }
            }

            if (userFav) {
                // A toggle result refreshes the bookmark icon, and repository favorites updates
                // are forwarded to the view model, which decides whether the workout is a
                // favorite.
                viewModel.mFavoriteLive.observe(this, EventObserver { onFavoriteUpdated() })

                AppInfoRepository.observeFavoritesInfo().observe(viewLifecycleOwner) {
                    viewModel.onFavoritesObserved(it)
                }
            }
        }
    }

    /**
     * Reads the current favorite state rather than the event payload. Does nothing once the view
     * binding is gone.
     */
    private fun onFavoriteUpdated() {
        val binding = _binding ?: return
        binding.fdHeader.updateSecondRightButtonIcon(if (viewModel.isWorkoutFavorite()) R.drawable.ic_fd_bookmark_checked else R.drawable.ic_fd_bookmark_unchecked)
    }

    override fun onError(message: String) {
        showToast(message)
    }

    override fun onTabSelected(position: Int) {

    }

    override fun startWorkoutDownload(workoutWithExercise: DwWorkoutWithDwExercise) {
    }

    override fun startWorkoutDownload(downloadList: ArrayList<DownloadableFile>) {
    }

    /**
     * Called from the button, from a successful Google Fit permission result, and from a
     * FitnessEvent after returning from connected apps.
     */
    private fun onCardioStartClicked() {
        // Check if program is restricted.
        // If yes, disable this card click
        if ((arguments?.getParcelable<ProgramMeta?>("program_meta"))?.isRestricted() == true)
            return

        // Check if Google Fit is enabled
        val isGoogleFitEnabled =
            appPreference.isGoogleFitEnabled() && GoogleFitApi.checkGoogleFitStatus(requireContext())
        val isFitbitEnabled =
            appPreference.isFitbitEnabled() && FitBitApiManager.isAuthorized()

        // With no live tracker, the view model decides between a connect dialog (no tracker
        // passed) and starting at once.
        if (!isGoogleFitEnabled && !isFitbitEnabled) {

            if (viewModel.shouldShowWearableConnectDialog()) {
                WearableDialogFragment.newInstance(null)
                    .show(childFragmentManager, "javaClass")
            } else {
                startCardioProgress()
            }
            return
        }

        if (viewModel.shouldShowWearableDialog()) {
            // Google Fit wins when both trackers are live, so the dialog names a single tracker.
            val connectedTracker = if (isGoogleFitEnabled) {
                FitnessTracker.GOOGLE_FIT
            } else {
                if (isFitbitEnabled) {
                    FitnessTracker.FITBIT
                } else {
                    null
                }
            }
            WearableDialogFragment.newInstance(connectedTracker)
                .show(childFragmentManager, "javaClass")
        } else {
            startCardioProgress()
        }
    }

    /**
     * The dialog's start callback ignores which tracker was chosen and always opens the live
     * cardio screen.
     */
    override fun onWorkoutStart(tracker: FitnessTracker?) {
        startCardioProgress()
    }

    override fun onWorkoutStop(tracker: FitnessTracker?) {
    }

    override fun onRpeInfoClicked() {
    }

    override fun onFitbitSync() {
    }

    override fun onGeniusSync() {
    }

    override fun onGeniusConnect() {
        // Does nothing if the fragment is detached.
        context?.let { GoogleFitApi.initializedGoogleFit(it) }
    }

    /**
     * The cast throws if the host is not a BaseActivity. The flag is armed after navigating, so
     * the next FitnessEvent reruns the start flow.
     */
    override fun onWearableConnect() {
        val link = DeepLinkNavigator.getDeepLinkFor("connected-apps")
        DeepLinkNavigator.navigateToDeepLinkDestination(link, activity as BaseActivity<*, *>)

        listeningTrackerConnection = true
    }

    /**
     * Delivered on the main thread, so the start flow can touch views. Any BaseEventClass arrives
     * here, but only a FitnessEvent acts, and only while the flag is armed. Clearing the flag
     * first limits it to one rerun.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWearableConnectEvent(event: BaseEventClass) {
        if (event is FitnessEvent && listeningTrackerConnection) {
            listeningTrackerConnection = false
            onCardioStartClicked()
        }
    }
}
