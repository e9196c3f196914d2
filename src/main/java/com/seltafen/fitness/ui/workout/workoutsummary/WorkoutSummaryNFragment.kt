/*
 * Shows the end-of-workout summary as a list of cells and handles what the user does there. Setup
 * reads the workout type from the arguments and picks the parent fragment's live workout or live
 * cardio view model as the source of recorded stats; the fragment's own summary view model builds
 * the cell list that the adapter renders. Taps, text changes, wheel picks and RPE picks come back
 * through the listener callbacks and are dispatched on cell keys: wearable sync, the RPE and
 * body-part sheets, editing, sharing or finishing. Tracker results and edit completion arrive
 * through the shared detail view model and are merged into the summary. Before edit, share or
 * done, the collected feedback is copied into liveViewModel.
 */
package com.seltafen.fitness.ui.workout.workoutsummary

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutSummaryNBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.healthActivity.AppTrackerPopup
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.NonRpeItemCell
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.RpeItemCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.FitbitResultActivity
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleCounterCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleEditorCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleInfoCell
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.wheelview.WheelViewDialog
import com.seltafen.fitness.ui.workout.BaseWorkoutViewModel
import com.seltafen.fitness.ui.workout.BodyPartScoreBottomSheetFragment
import com.seltafen.fitness.ui.workout.LiveCardioViewModel
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import com.seltafen.fitness.ui.workout.RpeBottomSheetFragment
import com.seltafen.fitness.ui.workout.WearableDialogFragment
import com.seltafen.fitness.ui.workout.socialshare.SocialShareInfo
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.ui.workout.workoutsummary.adapter.WorkoutSummaryAdapter
import com.seltafen.fitness.utils.startSocialShareActivity
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.FitnessTracker
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutSummaryNFragment : BaseFragment<LiveWorkoutViewModel, FragmentWorkoutSummaryNBinding>(),
    WearableDialogFragment.OnInteractionListener, FormCellListener, WheelViewDialog.IWheelItemSelect, RpeBottomSheetFragment.OnRPEInteractionListener {

    /**
     * Injected by Koin to satisfy the base class; the stats this screen shows and edits are read
     * from liveViewModel instead.
     */
    override val viewModel: LiveWorkoutViewModel by inject()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so tracker results and the
     * edit-complete flag set elsewhere in that activity reach this screen.
     */
    val workoutDetailViewModel: WorkoutDetailViewModel by sharedViewModel()
    /**
     * Scoped to this fragment; it owns the cell list state and the intensity, note and body-part
     * feedback the user enters here.
     */
    val workoutSummaryViewModel: WorkoutSummaryViewModel by viewModel()
    var mAdapter: WorkoutSummaryAdapter? = null
    /**
     * Assigned in viewInitialization only when arguments are present, and must be set before
     * setSummaryData and any click or edit handler runs.
     */
    lateinit var liveViewModel: BaseWorkoutViewModel
    lateinit var currentTime: Calendar
    private val appPreference: AppPreference by inject()

    companion object {
        // These argument keys must match the keys read back in viewInitialization, setSummaryData,
        // openMarkCompleteFragment and navigateToSocialShareActivity.
        fun newInstance(workout: Workout, timeTaken: Int, type : String?,programMeta: ProgramMeta?): WorkoutSummaryNFragment {
            val fragment = WorkoutSummaryNFragment()
            val args = Bundle()
            args.putInt("duration", timeTaken)
            args.putString("WorkoutType", type)
            args.putParcelable("workoutData", workout)
            args.putParcelable("program_meta", programMeta)
            fragment.arguments = args
            return fragment
        }
    }

    override fun statusBarColor(): Int {
        return com.seltafen.fitness.ui.R.color.black
    }

    override fun navigationBarColor()= R.color.transparent

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkoutSummaryNBinding {
        return FragmentWorkoutSummaryNBinding.inflate(inflater, container, false)
    }

    /**
     * The order matters: liveViewModel is resolved before setSummaryData reads duration and target
     * area from it, and the adapter exists before the cell list observer submits to it.
     * generateCells runs last, after all of that is in place.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        arguments?.let {
            val workoutType = it.getString("WorkoutType")
            workoutSummaryViewModel.setWorkoutType(workoutType)
            // Only an exact match with the WORKOUT type gets LiveWorkoutViewModel; any other
            // value, null included, gets LiveCardioViewModel. Both are fetched from the parent
            // fragment's store, so the instance kept there during the live session is returned
            // rather than a fresh one.
            liveViewModel = if (workoutType == HomeDataUtils.WorkoutTypes.WORKOUT.value) {
                ViewModelProviders.of(requireParentFragment(), LiveWorkoutViewModel.PrefViewModelFactory(requireActivity().application, appPreference)).get(LiveWorkoutViewModel::class.java)
            } else {
                ViewModelProviders.of(requireParentFragment(), LiveCardioViewModel.PrefViewModelFactory(requireActivity().application, appPreference)).get(LiveCardioViewModel::class.java)
            }
        }
        _binding?.summaryHeading?.setContent(TextContent(requireContext().keyToString("summary", com.seltafen.fitness.ui.R.string.summary), Appearance.barTitle, Color.MAGENTA))
        _binding?.ivEdit?.setTint(Color.MAGENTA)
        setupRecycler()
        setupViewModelObserver()
        setSummaryBackground()
        setSummaryData()
        setupListeners()
        workoutSummaryViewModel.generateCells()
    }


    private fun setupRecycler() {
        _binding?.rvSummary?.layoutManager = LinearLayoutManager(context)
        mAdapter = WorkoutSummaryAdapter(this)
        _binding?.rvSummary?.adapter = mAdapter
        // With no item animator, re-submitted cells are swapped in place without change
        // animations.
        _binding?.rvSummary?.itemAnimator = null
        _binding?.rvSummary?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each scroll callback launches a new coroutine on the main dispatcher in a fresh
                // scope, passing the list and this fragment to onScrolledUpdate.
                CoroutineScope(Dispatchers.Main).launch {
                     onScrolledUpdate(recyclerView, this@WorkoutSummaryNFragment)
                }
            }
        })
    }

    private fun setupViewModelObserver() {

        // A successful result is merged into the summary only when its data is non-null. An error
        // shows its message, or the generic retry string when the message is null.
        workoutDetailViewModel.getMFitnessTrackerData().observe(viewLifecycleOwner){ res ->
            if (res.isSuccessful()){
                if (res.data() != null) {
                    workoutSummaryViewModel.updateFitnessData(res.data()!!)
                }
            } else if (res.hasError){
                        this@WorkoutSummaryNFragment.showLongToast(res.error()?.message ?: resources.getString(R.string.something_went_wrong_try_again))
            }
        }

        // Every true emission rebuilds the summary from liveViewModel's current values, so a
        // second edit refreshes it again.
        workoutDetailViewModel.isWorkoutStatsEditComplete.observe(viewLifecycleOwner) {
            if (it) {
                setSummaryDataAfterEdit()
            }
        }

        workoutSummaryViewModel.mCellListUiState.observe(viewLifecycleOwner){
            mAdapter?.submit(it)
        }

        // When the event's first flag is true, the RPE sheet opens in RPE mode with the raw value.
        // Otherwise the value is first mapped through WorkoutUtils.getFeedbackValue.
        workoutSummaryViewModel.mIntensityRPESelectorLive.observe(viewLifecycleOwner, EventObserver { event ->
            if (event.first){
                openRPEFeedbackSheet(true,event.second)
            } else {
                openRPEFeedbackSheet(false,WorkoutUtils.getFeedbackValue(event.second))
            }
        })

    }

    private fun setupListeners() {
        _binding?.ivEdit?.setSafeOnClickListener {
            openMarkCompleteFragment()
        }
    }

    /**
     * Runs only when workoutData is present. The four -1 values fill the calorie, max, min and
     * average heart-rate slots, which follow the same order as in setSummaryDataAfterEdit. The
     * default intensity is RPE.VALUE_4 and the notes are empty, until tracker data or an edit
     * replaces them.
     */
    private fun setSummaryData(){
        currentTime = Calendar.getInstance()
        val parcelable: Parcelable? = arguments?.getParcelable("workoutData")
        if (parcelable != null) {
            workoutSummaryViewModel.updateUiState(
                -1, -1,
                -1, -1,
                RPE.VALUE_4.value, "",
                liveViewModel.getDuration(), targetArea=liveViewModel.workout?.targetArea,
                bgUrl = (parcelable as Workout).getThumbnailUrl())

            showWearableDialog()
        }

    }

    /**
     * A connection is checked only when its preference is enabled, and Google Fit wins when both
     * are connected. If the dialog is not wanted or no device is connected, Google Fit workout
     * recording is stopped here instead.
     */
    private fun showWearableDialog(){
        if (workoutDetailViewModel.shouldShowWearableDialog()) {
            val isGoogleFitConnected = if (appPreference.isGoogleFitEnabled()) GoogleFitApi.checkGoogleFitStatus(requireContext()) else false
            val isFitbitConnected = if (appPreference.isFitbitEnabled()) FitBitApiManager.isAuthorized() else false

            val device = if (isGoogleFitConnected){
                FitnessTracker.GOOGLE_FIT
            } else if (isFitbitConnected){
                FitnessTracker.FITBIT
            } else {
                null
            }
            if (device != null) {
                val wearableFragment = WearableDialogFragment.newInstance(device, false)
                wearableFragment.show(childFragmentManager, "javaClass")
            } else {
                GoogleFitApi.stopWorkoutRecording(requireActivity())
            }
        } else {
            // stop current recording
            GoogleFitApi.stopWorkoutRecording(requireActivity())
        }
    }

    /**
     * Bar colors are reapplied, then the calories, heart rates, feedback, notes, duration and
     * distance are reloaded from liveViewModel with isAfterEdit set.
     */
    private fun setSummaryDataAfterEdit() {
        initStatusAndNavigationBar(statusBarColor(), navigationBarColor())

        val minHeartRate = liveViewModel.getMinHeartRate()
        val maxHeartRate = liveViewModel.getMaxHeartRate()
        val avgHeartRate = liveViewModel.getAvgHeartRate()
        workoutSummaryViewModel.updateUiState(
            liveViewModel.getCalories(),maxHeartRate,minHeartRate,avgHeartRate,
            liveViewModel.getWorkoutFeedBackType(), liveViewModel.getWorkoutFeedBackReviewNotes(),
            liveViewModel.getDuration(), liveViewModel.getDistance(),targetArea= liveViewModel.workout?.targetArea, isAfterEdit=true)
    }

    /**
     * The current intensity, note and body-part feedback are copied into liveViewModel first, with
     * a null body-part list sent as empty. The edit screen opens only when both the workout and
     * its type are in the arguments, and its last flag is true when the workout has a distance.
     */
    private fun openMarkCompleteFragment() {
        liveViewModel.updateSummaryFeedback(
            workoutSummaryViewModel.getIntensityFeedback(),
            workoutSummaryViewModel.getFeedback(),
            workoutSummaryViewModel.getBPFeedback().orEmpty(),
        )
        val workoutType: String? = requireArguments().getString("WorkoutType")
        val parcelable: Parcelable? = requireArguments().getParcelable("workoutData")
        if (parcelable != null && workoutType != null) {
            val markCompleteFragment = WorkoutMarkCompleteNFragment.newInstance(
                parcelable as Workout,
                workoutType, true, if (parcelable.distance != null) true else false
            )
            addFragments((requireActivity() as BaseActivity<*, *>), markCompleteFragment,
                R.id.workout_details, true, true)
        }
    }

    /**
     * A SimpleInfoCell's own key takes precedence over the passed key unless it is null. Keys not
     * listed below are ignored.
     */
    override fun onItemClick(key: String,cell:Cell,position:Int) {

        var keyToCompare: String = key

        if (cell is SimpleInfoCell) {
            keyToCompare = cell.key ?: key
        }

        when (keyToCompare) {
            "session_sync_cta" -> {
                syncFitnessData()
            }

            "session_rpe" -> {
                workoutSummaryViewModel.checkIntensityRpeStatus()
            }

            "session_done_cta" -> {
                // Feedback is copied into liveViewModel before the activity finishes, so it is
                // stored before this screen goes away.
                liveViewModel.updateSummaryFeedback(
                    workoutSummaryViewModel.getIntensityFeedback(),
                    workoutSummaryViewModel.getFeedback(),
                    workoutSummaryViewModel.getBPFeedback().orEmpty(),
                )
                requireActivity().finish()
            }

            "session_edit_cta" -> {
                openMarkCompleteFragment()
            }
            "session_share_cta" -> {
                liveViewModel.updateSummaryFeedback(
                    workoutSummaryViewModel.getIntensityFeedback(),
                    workoutSummaryViewModel.getFeedback(),
                    workoutSummaryViewModel.getBPFeedback().orEmpty(),
                )
                navigateToSocialShareActivity()
            }
            "session_bp_feedback" -> {
                // The body-part sheet opens only when the trainer has a feedback config; otherwise
                // the tap does nothing.
                val config = TrainerRepository.trainer?.getBPFeedbackConfig()
                if (config != null) {
                    val bottomSheet = BodyPartScoreBottomSheetFragment.instance(config)
                    bottomSheet.show(
                        childFragmentManager,
                        BodyPartScoreBottomSheetFragment::class.java.name
                    )
                }
            }

        }
    }

    /**
     * Logs the share-started analytics event before building the share data. A missing workout
     * name or trainer name becomes an empty string.
     */
    private fun navigateToSocialShareActivity() {
        val params = HashMap<String, String>()
        params["plan_day"] = AnalyticsUtils.getPlanDayDiff().toString()
        params["source"] = "wo_summary"
        params["workout_id"] = AnalyticsUtils.getWorkoutId()
        AnalyticsUtils.logEvent("share_progress_started",
            params)
        val programMeta = (arguments?.getParcelable("program_meta") as ProgramMeta?)
        val workoutName = liveViewModel.workout?.getNameLocalized() ?: ""
        val trainer = TrainerRepository.trainer?.trainer?.profile?.name ?: ""
        val shareItem = SocialShareInfo(workoutName, trainer, liveViewModel.getDuration(),
            liveViewModel.getCalories(), liveViewModel.getMaxHeartRate(), liveViewModel.getAvgHeartRate(),
            liveViewModel.getDistance(), null, programMeta)
        startSocialShareActivity(requireActivity(), shareItem)
    }

    /**
     * Selection callback from the wheel dialog. For the "session_rpe" key, the wheel position
     * itself becomes the intensity feedback.
     */
    override fun onItemSelected(position: Int, key: String?) {
        when(key){
            "session_rpe" ->{
                workoutSummaryViewModel.updateIntensityFeedback(position)
            }
        }

    }

    /**
     * When neither wearable is connected, the connect dialog opens instead and nothing is fetched.
     */
    private fun syncFitnessData(showTaskStatus:Boolean = true) {
        val isGoogleFitConnected = if (appPreference.isGoogleFitEnabled()) GoogleFitApi.checkGoogleFitStatus(
            requireContext()
        ) else false
        val isFitbitConnected =  if (appPreference.isFitbitEnabled()) FitBitApiManager.isAuthorized() else false


        if (!isFitbitConnected && !isGoogleFitConnected) {
            showFitnessApiChoiceDialog(this)
            return
        }

        // add 5 min before and after duration to get fitness data.
        val startTime = Calendar.getInstance()
        // The window is built from the day-wise start time, or from now if there is none. For
        // example, with a start at 10:00:00 and a duration of 1800 seconds, startTime becomes
        // 09:55:00 and endTime becomes 09:55:00 + 2100 s = 10:30:00.
        val date = (WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() ?: Date( ))
        startTime.time = date

        startTime.add(Calendar.SECOND, -5 * 60)
        val endTime = Calendar.getInstance()
        endTime.time = startTime.time
        endTime.add(Calendar.SECOND, liveViewModel.getDuration() + 5 * 60)

        // Google Fit wins when both are connected, and only Google Fit gets an explicit end time.
        if (isGoogleFitConnected) {
            workoutDetailViewModel.getFitnessDataViaGoogleFit(liveViewModel.getDuration(),startTime, endTime)

        } else if (isFitbitConnected) {
            workoutDetailViewModel.getFitnessDataViaFitBit(liveViewModel.getDuration(),startTime)
        } else {
            showLongToast(getString(R.string.woSyncNotAvailable))
        }
    }

    /**
     * The parameter is this fragment. The Google Fit option starts the in-app Google Fit sync. The
     * Fitbit option opens FitbitResultActivity with feedback=true and then starts Fitbit
     * authorization in the browser.
     */
    private fun showFitnessApiChoiceDialog(it: Fragment) {
        val popup = AppTrackerPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.connectWearableAlertTitle))
            .setMessage(getString(com.seltafen.fitness.ui.R.string.connectWearableAlertDesc))
            .isCancellable()
            .setGoogleFitListener(appPreference.isGoogleFitEnabled()) {
                GoogleFitApi.syncFromInAppGoogleFit(it)
            }.setFitbitListener(
                appPreference.isFitbitEnabled()
            ) {

                val intent = Intent(requireActivity(), FitbitResultActivity::class.java)
                intent.putExtra("feedback", true)
                startActivity(intent)
                FitBitApiManager.startAuthorizationFlowInBrowser(it.requireActivity())

            }.setEndActionText(getString(com.seltafen.fitness.ui.R.string.cancel)) {
            }
        popup.show(childFragmentManager)
    }

    /**
     * A counter cell always updates body-part feedback and stops there. For other cells, the key
     * comes from the first of the three cell types that matches and has a non-null key, and only
     * the feedback-text key is acted on.
     */
    override fun onTextChange(changedText: String, cell: Cell) {

        if (cell is SimpleCounterCell) {
            workoutSummaryViewModel.setBodyPartFeedback(changedText, cell)
            return
        }

        val keyToCompare = (cell as? SimpleInfoCell)?.key ?: (cell as? UserInputCell)?.key ?: (cell as? SimpleEditorCell)?.key
        when (keyToCompare) {
            "session_feedback_text" -> {
                workoutSummaryViewModel.setNoteFeedback(changedText)
            }

        }

    }

    override fun onImageClicked(cell: Cell) {
    }

    override fun onKeyboardNextClicked(position: Int, cell: UserInputCell) {
    }

    /**
     * The wheel shows the second element of each feedback pair. The "session_rpe" key routes the
     * chosen position back to onItemSelected.
     */
    private fun openIntensityFeedbackDialog(feedbackValue: Int) {
        val dialog: WheelViewDialog = WheelViewDialog.newInstance()
        val feedbackList = WorkoutUtils.getWorkoutFeedbackList()
        val list = feedbackList.map { it.second }
        dialog.setListItems(list)
        dialog.addListener(this)
        dialog.setTitle(getString(com.seltafen.fitness.ui.R.string.intensity))
        dialog.setKey("session_rpe")
        dialog.show(parentFragmentManager, WheelViewDialog::class.java.getName())
    }

    /**
     * Shown on the child fragment manager; the pick comes back through onRPESelected.
     */
    private fun openRPEFeedbackSheet(isRpeEnabled: Boolean, feedbackValue: Int) {
        val fragment = RpeBottomSheetFragment.instance(isRpeEnabled,true,feedbackValue)
        fragment.show(childFragmentManager, RpeBottomSheetFragment::class.java.name)
    }

    /**
     * Launches the Fitbit app only if the package has a launch intent that resolves to an
     * activity; otherwise it returns without feedback.
     */
    override fun onFitbitSync() {
        val activity = activity ?: return
        val launchIntent = activity.packageManager.getLaunchIntentForPackage("com.fitbit.FitbitMobile")
        if (launchIntent == null || activity.packageManager.resolveActivity(launchIntent, 0) == null) return
        startActivity(launchIntent)
    }

    /**
     * Same check as onFitbitSync, for the package named here.
     */
    override fun onGeniusSync() {
        val activity = activity ?: return
        val launchIntent = activity.packageManager.getLaunchIntentForPackage("com.genius.gftw")
        if (launchIntent == null || activity.packageManager.resolveActivity(launchIntent, 0) == null) return
        startActivity(launchIntent)
    }

    override fun onGeniusConnect() {
    }

    override fun onWearableConnect() {
    }

    override fun onWorkoutStart(tracker: FitnessTracker?) {
    }

    /**
     * Google Fit recording is stopped first only for Google Fit. A sync is then always attempted,
     * which falls back to the connect dialog when no tracker is connected.
     */
    override fun onWorkoutStop(tracker: FitnessTracker?) {
        if (tracker == FitnessTracker.GOOGLE_FIT){
            GoogleFitApi.stopWorkoutRecording(requireActivity())
        }
        syncFitnessData()
    }

    /**
     * The two checks are independent. An RPE cell's number is stored as is, and a non-numeric
     * value falls back to RPE.VALUE_4's value. A non-RPE cell's number is shifted down by one, so
     * "3" becomes 2, and a non-numeric value becomes 2.
     */
    override fun onRPESelected(cell:Cell) {

        if (cell is RpeItemCell) {
            val feedback = cell.value.toIntOrNull()
            workoutSummaryViewModel.updateIntensityFeedback(feedback ?: RPE.VALUE_4.value)
        }

        if (cell is NonRpeItemCell) {
            val feedback = cell.value.toIntOrNull()
            workoutSummaryViewModel.updateIntensityFeedback((feedback?.minus(1)) ?: 2)
        }


    }

    private fun setSummaryBackground() {
    }

}
