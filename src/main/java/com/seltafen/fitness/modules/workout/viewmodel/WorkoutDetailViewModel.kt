package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.WorkoutDataSource
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.FitbuddVimeoApi
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.ODWorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.GroupAdjustment
import com.seltafen.repository.data.SetAdjustmentMap
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutFitnessData
import com.seltafen.repository.db.dao.DwExerciseDao
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.model.misc.MediaResponse
import com.seltafen.repository.prefs.AppPreference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex

class WorkoutDetailViewModel internal constructor(
    val videoApi: FitbuddVimeoApi,  // Required for vimeo api call
    val app: Application,
    private val appPreference: AppPreference,
    private val dwWorkoutDao: DwWorkoutDao,
    private val dwExerciseDao: DwExerciseDao
) : BaseScopeViewModel(app) {

    var workoutData: Workout? = null
    private var  sourceCount: Int = 2

     var isCardio: Boolean = false
    var cardioType: String? = null
    private var selectedTab = 0
    private var mWorkoutDownloadInfo: DwWorkoutWithDwExercise? = null

    /**
     * Starts as an empty string, not null, so updateDayId can still replace it with the selected
     * date.
     */
    var dayId: String? = ""
    var workoutId: String? = ""
    var selectedDate: String? = null

    var programMeta: ProgramMeta? = null

    var totalExercisesCount = 0
    var currentProgressPercentage: Double = 0.0
    var launchSource: String = "schedule"

    var loading = MutableLiveData<Event<Boolean>>()
    private val workoutObserver = WorkoutObserver()
    var workoutStarted = MutableLiveData<Boolean>()
    private val workoutCTATextLd = MutableLiveData<String>()
    val workoutCompletedLd = MutableLiveData<Boolean>()
    /**
     * Starts as null so observers can tell "not yet known" from "not bookmarked".
     */
    val workoutBookmarkedLd = MutableLiveData<Boolean>(null)


    /**
     * Exposes the mediator as read-only LiveData so callers cannot post into it.
     */
    val workoutLiveData: LiveData<DataState<List<Cell>>> by lazy { _workoutLiveData }
    private val _workoutLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        WorkoutDetailViewModel_workoutLiveDataClosure2
    )

    private val _workoutAssignedLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        WorkoutDetailViewModel_workoutAssignedLiveDataClosure2
    )

    val workoutUserRepsLiveData: LiveData<DataState<List<Cell>>> by lazy { _workoutUserRepsLiveData }
    private val _workoutUserRepsLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        WorkoutDetailViewModel_workoutUserRepsLiveDataClosure2
    )

    val isWorkoutStatsEditComplete = MutableLiveData(false)

    private val workoutUnitsToResponseMap: MutableMap<WorkoutDataSource, Any> by lazy(
        WorkoutDetailViewModelWorkoutUnitsToResponseMapClosure2
    )

    private val exerciseRefToExerciseMap: MutableMap<String, ExerciseDetail> by lazy(
        WorkoutDetailViewModelExerciseRefToExerciseMapClosure2
    )

    /**
     * Exercise cells for the workout exercises list.
     */
    private val exerciseDetailList by lazy(WorkoutDetailViewModelExerciseDetailListClosure2)

    /**
     * Exercise cells for the assigned list.
     */
    private val exerciseAssignedList by lazy(WorkoutDetailViewModelExerciseAssignedListClosure2)

    /**
     * Exercise cells for the user reps list.
     */
    private val exerciseUserRepsList by lazy(WorkoutDetailViewModelExerciseUserRepsListClosure2)

    fun getWorkoutCTATextLd() = workoutCTATextLd

    /**
     * Should show the user reps tab for a workout.
     * */
    var shouldShowUserRepsTab = true

    private val mFitnessTrackerData = MutableLiveData<Resource<WorkoutFitnessData>>()
    private val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()

    private var mFavoriteInfoWrap =
        FavoriteInfoWrap.makeWrap(HashMap())
    private val mFavoriteLive: MutableLiveData<Event<Boolean>> = MutableLiveData()

    private val mWorkoutDownloadInfoLive: MutableLiveData<Event<DwWorkoutWithDwExercise>> =
        MutableLiveData()


    /**
     * Concurrent map because exercise download entries may be written from several coroutines.
     */
    private val exerciseDownloadMap: ConcurrentHashMap<String, ExerciseDetail> by lazy(
        WorkoutDetailViewModelExerciseDownloadMapClosure2
    )

    private val downloadableMediaModelResponse: MutableList<MediaResponse?> = ArrayList()

    var downloadState: Pair<DWState, Int>? = null

    val downloadApiErrorLive = MutableLiveData<Event<Boolean>?>()

    /**
     * Shared lock so the cell lists are not prepared by two coroutines at once.
     */
    val mutexForPreparingList = Mutex()

     var isFreshSetUp = false

    var workoutName:String? = null

    /**
     * postValue allows calls from background threads; observers see only the latest of several
     * quick calls.
     */
    fun setWorkoutStarted(boolean: Boolean) {
        workoutStarted.postValue(boolean)
    }

    var adjustedSetMap: SetAdjustmentMap? = null
    var groupAdjustedMap: GroupAdjustment? = null

    private inner class WorkoutObserver : Observer<Resource<WorkoutWrap?>?> {
        override fun onChanged(it: Resource<WorkoutWrap?>?) {
            if (it != null) {
                if (it.isSuccessful) {
                    it.data()?.workout?.let { workout ->
                        workout.source = source
                        // The stored workout is replaced only on success with a non-null workout;
                        // errors and loading states leave the shown data as it was.
                        workoutData = workout
                        populateWorkout(workout)
                    }
                }
            }
        }
    }

    /**
     * - This function is used to reset the day id of the workout detail view model from the input day id.
     *
     * @param dayId Day id to be set as the new day id
     */
    fun resetDayId(dayId: String) {
        // Already set to the same day id then return
        if (selectedDate == dayId) return
        // selectedDate is written before setUp so the early return above skips a repeat call with
        // the same day id.
        selectedDate = dayId
        this.dayId = dayId
        // Reuses the current workout, cardio flag and program meta, so only the date changes.
        setUp(this.workoutData, isCardio, dayId, programMeta)
    }

    /**
     * Sets up the view model with the given workout and fetches the day wise workout details.
     *
     * @param workoutData   Workout to show
     * @param isCardio      Is Cardio
     * @param selectedDate  Selected date
     * @param programMeta   Program meta of the workout
     */
    fun setUp(
        workoutData: Workout?,
        isCardio: Boolean,
        selectedDate: String?,
        programMeta: ProgramMeta?
    ) {

        // Marks the set-up as new; downloadState is reset with it so state from a previous workout
        // is not reused.
        isFreshSetUp = true

        downloadState = null

        this.selectedDate = selectedDate

        this.workoutData = workoutData
        this.isCardio = isCardio
        this.programMeta = programMeta
        // Runs after selectedDate and workoutData are assigned, because the day id decision reads
        // the new selected date.
        updateDayId()

        dump("Updated DayId: $dayId WorkoutData: $workoutData")

        // The response and exercise maps are cleared only while nothing has been published yet;
        // once the list has a value, cached responses are kept across repeated set-ups.
        if (_workoutLiveData.value == null) {
            // Reset Map
            workoutUnitsToResponseMap.clear()
            exerciseRefToExerciseMap.clear()
        }

        fetchDayWise(isCardio)
    }

    /**
     * Replaces the day id with the selected date, unless the day id already has 8 characters
     * or the workout aggregate already has an entry for the day id and workout id.
     */
    private fun updateDayId() {
        dump("updateDayId: dayId::: " + dayId + " selectedDate::: " + selectedDate)
        // Any missing value leaves the day id unchanged, so a null selected date never replaces a
        // known day id.
        if (dayId == null || selectedDate == null || this.workoutId == null) return
        // A day id of exactly 8 characters is kept as is; only other lengths may be replaced by
        // the selected date.
        if (dayId!!.length == 8) return

        // Aggregate entries are keyed as "dayId:workoutId", so an existing entry means the current
        // day id already resolves and must not be overwritten.
        val key = "$dayId:$workoutId"
        val wrap = workoutAggregateWrap()
        // Whether entry has already been captured.
        if (wrap != null && wrap.map[key] != null) {
            dump("updateDayId Has entry in aggregate with key $key")
            return
        }

        dayId = selectedDate!!
    }

    /**
     * Returns the Workout Aggregate Wrap from the Aggregate repository if it has loaded successfully.
     */
    private fun workoutAggregateWrap(): WorkoutAggregateWrap? {
        // Reads the current value without observing; before the aggregate loads, or after it
        // fails, this gives null.
        val wrap = AggregateRepository.observeWorkout().value
        // A successful resource whose data is null also gives null.
        return if (wrap?.isSuccessful == true) (wrap.data() as WorkoutAggregateWrap?) else null
    }

    /**
     * Retrieves the On Demand Workout Aggregate Wrap if it has loaded successfully.
     *
     * @return ODWorkoutAggregateWrap
     */
    private fun getODWorkoutAggregateWrap(): ODWorkoutAggregateWrap? {
        val wrap = AggregateRepository.observeODWorkout().value
        // Same rule as the workout aggregate: only a successful load is returned.
        return if (wrap?.isSuccessful == true) (wrap.data() as ODWorkoutAggregateWrap?) else null
    }

    fun workoutAggregateObserver(): LiveData<Resource<BaseAggregateWrap>> {
        return AggregateRepository.observeWorkout()
    }

    // Source of the workout detail requested from.
    var source: String = "schedule"
    /**
     * -1 means no exercise count has been recorded yet.
     */
    var exerciseCompleted = -1

    // Recording is allowed when the trainer's app config enables it, or for owner and tester accounts.
    val shouldRecord: Boolean =
        TrainerRepository.getTrainer()?.trainer?.appConfig?.scRecord == true ||
            appPreference.isTrainerOwner() ||
            appPreference.isTesterAccount()

}
