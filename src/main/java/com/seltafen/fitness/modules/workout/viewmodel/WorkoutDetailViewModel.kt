/*
 * Backs the workout detail screen by gathering a workout, its day-wise progress record and every
 * exercise it references, each as a source on a MediatorLiveData, and turning them into cell lists
 * for the screen. The usual path is setUp, then updateDayId, then fetchDayWise, then
 * populateWorkout, then requestList; requestList calls prepareList under a mutex, and prepareList
 * builds cells only after the number of answered sources reaches sourceCount. Structured, cardio
 * and manual workouts each get their own cell layout, and the structured layout has tabs for
 * assigned exercises and user-logged reps. The same class also reads wearable data from Fitbit or
 * Google Fit into WorkoutDayWiseRepository.localCopy, and it manages bookmarks and Vimeo links. It
 * also decides whether the workout and its exercise media can be downloaded and derives their
 * download status.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.workout.CardioCardDetailCell
import com.seltafen.fitness.modules.workout.CardioCardFooterCell
import com.seltafen.fitness.modules.workout.CardioCardHeaderCell
import com.seltafen.fitness.modules.workout.CardioCardHeartRateCell
import com.seltafen.fitness.modules.workout.CardioDurationCell
import com.seltafen.fitness.modules.workout.CardioHeaderCell
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.modules.workout.ExerciseInstructionCell
import com.seltafen.fitness.modules.workout.ManualWorkoutHeaderCell
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.RestAfter
import com.seltafen.fitness.modules.workout.WorkoutDataSource
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.WorkoutDetailCardFooterCell
import com.seltafen.fitness.modules.workout.WorkoutDetailCardHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutDetailCardSeperatorCell
import com.seltafen.fitness.modules.workout.WorkoutDetailExerciseSeparatorCell
import com.seltafen.fitness.modules.workout.WorkoutDetailHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutDetailSegmentHeaderCell
import com.seltafen.fitness.modules.workout.WorkoutIntensityType
import com.seltafen.fitness.modules.workout.WorkoutStatsCell
import com.seltafen.fitness.modules.workout.WorkoutUserRepCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.DownloadFileEvent
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.floatRoundTo
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.roundTo
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.utils.TimeUnits
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.extension.convertISODate
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.api.FitbuddVimeoApi
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.ODWorkoutAggregateWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.components.WorkoutWrap
import com.seltafen.repository.components.deepCopy
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.core.WorkoutRepository
import com.seltafen.repository.data.AdjustmentTuple
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.data.GroupAdjustment
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.SetAdjustmentMap
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.WoGroupSegment
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutFitnessData
import com.seltafen.repository.data.WorkoutSetType
import com.seltafen.repository.data.duration
import com.seltafen.repository.data.findLiveClass
import com.seltafen.repository.data.hasEmptyValue
import com.seltafen.repository.db.dao.DwExerciseDao
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.model.fitbit.FitBitActivityLogResponse
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import com.seltafen.repository.model.misc.DownloadVideoRequest
import com.seltafen.repository.model.misc.MediaResponse
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.ConnectionUpdate
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import java.io.File
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * State holder for one workout detail screen. videoApi is used only to request download URLs, and
 * the two DAOs read and update the offline copy of the workout and its exercises. Callers must
 * call setUp before asking for lists, and must also set workoutId before setUp, because the keys
 * for progress records and exercise lookups include it.
 */
class WorkoutDetailViewModel internal constructor(
    val videoApi: FitbuddVimeoApi,  // Required for vimeo api call
    val app: Application,
    private val appPreference: AppPreference,
    private val dwWorkoutDao: DwWorkoutDao,
    private val dwExerciseDao: DwExerciseDao
) : BaseScopeViewModel(app) {

    /**
     * The workout being shown. setUp can supply it, the day-wise record's meta can fill it when it
     * is null, and a fetch by workoutId can replace it. getWorkout stamps the current source on it
     * each time it is called.
     */
    var workoutData: Workout? = null
    /**
     * Number of responses prepareList waits for before it builds anything. It starts at 2, for the
     * WORKOUT and DAYWISE_PROGRESS keys of workoutUnitsToResponseMap, and populateWorkout adds one
     * for each distinct exercise ref it starts loading. For example, refs a, b and a give 2 + 2 =
     * 4.
     */
    private var  sourceCount: Int = 2

     /**
      * Chooses the cardio layout in prepareList, and switches off the tab requests for cardio
      * workouts.
      */
     var isCardio: Boolean = false
    /**
     * Copied from the workout's subType while the cardio list is built, before
     * getCardioTotalExercises reads it. A value that matches neither HIIT nor LISS gives a total
     * of 0.
     */
    var cardioType: String? = null
    /**
     * Tab to show again after each rebuild: 1 shows the assigned exercises, 2 shows the logged
     * reps, and any other value shows the full list.
     */
    private var selectedTab = 0
    /**
     * Last download info built by parseDownloadFileList. It is also posted through
     * mWorkoutDownloadInfoLive.
     */
    private var mWorkoutDownloadInfo: DwWorkoutWithDwExercise? = null

    /**
     * Day part of the keys used for progress records. updateDayId may replace it with
     * selectedDate, and resetDayId sets it directly.
     */
    var dayId: String? = ""
    /**
     * Workout document id. It is joined with dayId as "dayId:workoutId" for aggregate lookups, and
     * it scopes exercise fetches to this workout.
     */
    var workoutId: String? = ""
    /**
     * Date of the visit in yyyyMMdd form, which is how prepareWorkoutList parses it. resetDayId
     * compares against it to skip a repeated day.
     */
    var selectedDate: String? = null

    /**
     * Its isRestricted result blocks bookmarking in isBookmarkEnabled.
     */
    var programMeta: ProgramMeta? = null

    /**
     * Total shown for the workout. Structured workouts use sets times exercises, single-video
     * workouts use their total duration, cardio workouts use the sum from getCardioTotalExercises,
     * and manual workouts use 1.
     */
    var totalExercisesCount = 0
    /**
     * Completed exercises times 100, divided by the exercise count from the day-wise record.
     * requestList uses it to choose the start, resume or restart label and the completed flag.
     */
    var currentProgressPercentage: Double = 0.0
    var launchSource: String = "schedule"

    /**
     * Loading indicator. fetchDayWise raises it, and the Vimeo and download flows lower it.
     */
    var loading = MutableLiveData<Event<Boolean>>()
    /**
     * Observer added for a workout fetched by id when the repository has no successful value yet.
     */
    private val workoutObserver = WorkoutObserver()
    var workoutStarted = MutableLiveData<Boolean>()
    /**
     * Label for the main call-to-action button, set by requestList.
     */
    private val workoutCTATextLd = MutableLiveData<String>()
    val workoutCompletedLd = MutableLiveData<Boolean>()
    /**
     * Null means bookmarking isn't offered for this workout. true or false gives its current
     * favourite state.
     */
    val workoutBookmarkedLd = MutableLiveData<Boolean>(null)


    /**
     * Read-only view of the list the screen renders. Every list post, for any tab, goes through
     * the mediator behind it.
     */
    val workoutLiveData: LiveData<DataState<List<Cell>>> by lazy { _workoutLiveData }
    private val _workoutLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        WorkoutDetailViewModel_workoutLiveDataClosure2
    )

    /**
     * Receives a failure post when an exercise fails to load. It has no source registered on it.
     */
    private val _workoutAssignedLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        WorkoutDetailViewModel_workoutAssignedLiveDataClosure2
    )

    /**
     * Read-only view of the user reps mediator. Cells for the reps tab are posted through
     * workoutLiveData instead.
     */
    val workoutUserRepsLiveData: LiveData<DataState<List<Cell>>> by lazy { _workoutUserRepsLiveData }
    private val _workoutUserRepsLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        WorkoutDetailViewModel_workoutUserRepsLiveDataClosure2
    )

    val isWorkoutStatsEditComplete = MutableLiveData(false)

    /**
     * Responses keyed by WorkoutDataSource. A key still counts toward sourceCount when its value
     * is null, so a failed day-wise load still counts as an answered source.
     */
    private val workoutUnitsToResponseMap: MutableMap<WorkoutDataSource, Any?> by lazy(
        WorkoutDetailViewModelWorkoutUnitsToResponseMapClosure2
    )

    /**
     * Exercise details keyed by refPath. A null value marks a ref whose load has started but not
     * finished. That null both stops a second load of the same ref and keeps the ref out of the
     * ready count in prepareList.
     */
    private val exerciseRefToExerciseMap: MutableMap<String, ExerciseDetail?> by lazy(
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

    /**
     * Result of a wearable sync. It holds data when at least one value was found, and otherwise an
     * error built from the woSyncNotAvailable string.
     */
    private val mFitnessTrackerData = MutableLiveData<Resource<WorkoutFitnessData>>()
    /**
     * Playable Vimeo link for the UI. An empty string means the config request failed.
     */
    val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()

    /**
     * Local copy of the favourites per entry type. onFavoritesObserved replaces it, and
     * toggleBookmark edits it before saving it through AppInfoRepository.
     */
    private var mFavoriteInfoWrap =
        FavoriteInfoWrap.makeWrap(HashMap())
    val mFavoriteLive = MutableLiveData<Event<Boolean>>()

    /**
     * Posts the download records built for the workout and its exercises.
     */
    val mWorkoutDownloadInfoLive = MutableLiveData<Event<DwWorkoutWithDwExercise?>>()


    /**
     * Exercise detail for each original exercise ref, filled while the assigned list is built and
     * cleared at the start of each build. The download eligibility, URL and status methods read
     * it, so those results depend on a list having been prepared first.
     */
    private val exerciseDownloadMap: ConcurrentHashMap<String, ExerciseDetail> by lazy(
        WorkoutDetailViewModelExerciseDownloadMapClosure2
    )

    /**
     * Media list from the latest successful download-URL response. parseDownloadFileList matches
     * workout and exercise URLs against it.
     */
    private val downloadableMediaModelResponse: MutableList<MediaResponse?> = ArrayList()

    /**
     * Download state and percentage passed into the header cell. setUp resets it to null.
     */
    var downloadState: Pair<DWState, Int>? = null

    /**
     * Raised when the download-URL request or the token fetch before it fails.
     */
    val downloadApiErrorLive = MutableLiveData<Event<Boolean>>()

    /**
     * Lets only one prepareList run at a time, so two requestList coroutines can't clear and
     * refill the shared cell lists at once.
     */
    val mutexForPreparingList = Mutex()

     /**
      * Set to true by every setUp call.
      */
     var isFreshSetUp = false

    var workoutName:String? = null

    /**
     * Uses postValue, so any thread may call it.
     */
    fun setWorkoutStarted(boolean: Boolean) {
        workoutStarted.postValue(boolean)
    }

    /**
     * Per-set adjustment map returned by WorkoutUtils.adjustSets during the last structured build.
     */
    var adjustedSetMap: SetAdjustmentMap? = null
    /**
     * Group-level adjustment: per-segment original and adjusted set counts when adjustSets reports
     * a change, and otherwise the map computed from the aggregate.
     */
    var groupAdjustedMap: GroupAdjustment? = null

    /**
     * Handles a workout fetched by id. Only a successful resource that carries a workout is used:
     * it is stamped with the current source, stored and populated. Failures and nulls are ignored
     * here.
     */
    private inner class WorkoutObserver : Observer<Resource<WorkoutWrap?>?> {
        override fun onChanged(it: Resource<WorkoutWrap?>?) {
            if (it != null) {
                if (it.isSuccessful()) {
                    it.data()?.workout?.let { workout ->
                        workout.source = source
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
        // Stores the new day in both fields before setUp, because setUp's key lookups read dayId
        // and selectedDate.
        selectedDate = dayId
        this.dayId = dayId
        // Runs setUp again with the current workout and flags, which re-registers the day-wise
        // source under the new key.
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

        // Set before any loading starts.
        isFreshSetUp = true

        // Clears the previous workout's download state, so the header shows none until a new state
        // is assigned.
        downloadState = null

        this.selectedDate = selectedDate

        this.workoutData = workoutData
        this.isCardio = isCardio
        this.programMeta = programMeta
        // Must come after selectedDate is assigned, because updateDayId may copy it into dayId.
        updateDayId()

        dump("Updated DayId: $dayId WorkoutData: $workoutData")

        // The cached responses are dropped only while no list has been posted. A second setUp
        // after a list was shown keeps the workout and exercise responses already loaded.
        if (_workoutLiveData.value == null) {
            // Reset Map
            workoutUnitsToResponseMap.clear()
            exerciseRefToExerciseMap.clear()
        }

        // Keys the day-wise record by the dayId that updateDayId may have just changed.
        fetchDayWise(isCardio)
    }

    /**
     * Replaces the day id with the selected date, unless the day id already has 8 characters
     * or the workout aggregate already has an entry for the day id and workout id.
     */
    private fun updateDayId() {
        dump("updateDayId: dayId::: " + dayId + " selectedDate::: " + selectedDate)
        // Nothing changes when dayId, selectedDate or workoutId is missing.
        if (dayId == null || selectedDate == null || this.workoutId == null) return
        // A dayId of 8 characters, the same length as a yyyyMMdd date, is kept as it is.
        if (dayId!!.length == 8) return

        // For example, dayId "d2" and workoutId "w9" look up "d2:w9". If the aggregate has that
        // entry, dayId stays "d2"; otherwise it becomes selectedDate.
        val key = "$dayId:$workoutId"
        val wrap = workoutAggregateWrap()
        // Whether entry has already been captured.
        if (wrap != null && wrap.map[key] != null) {
            dump("updateDayId Has entry in aggregate with key $key")
            return
        }

        // selectedDate is known to be non-null here because of the check above.
        dayId = selectedDate!!
    }

    /**
     * Returns the Workout Aggregate Wrap from the Aggregate repository if it has loaded successfully.
     */
    private fun workoutAggregateWrap(): WorkoutAggregateWrap? {
        // Reads the current value without observing, so it returns null while the aggregate hasn't
        // loaded yet or has failed.
        val wrap = AggregateRepository.observeWorkout().value
        return if (wrap?.isSuccessful() == true) (wrap.data() as WorkoutAggregateWrap?) else null
    }

    /**
     * Retrieves the On Demand Workout Aggregate Wrap if it has loaded successfully.
     *
     * @return ODWorkoutAggregateWrap
     */
    private fun getODWorkoutAggregateWrap(): ODWorkoutAggregateWrap? {
        val wrap = AggregateRepository.observeODWorkout().value
        return if (wrap?.isSuccessful() == true) (wrap.data() as ODWorkoutAggregateWrap?) else null
    }

    /**
     * Exposes the live aggregate so the screen can react when it loads or changes.
     */
    fun workoutAggregateObserver(): LiveData<Resource<BaseAggregateWrap>> {
        return AggregateRepository.observeWorkout()
    }

    // Source of the workout detail requested from.
    var source: String = "schedule"
    /**
     * Stays -1 until a list is prepared. After that it holds the completed count from the day-wise
     * record, or 0 when there is none.
     */
    var exerciseCompleted = -1

    // Recording is allowed when the trainer's app config enables it, or for owner and tester accounts.
    val shouldRecord: Boolean =
        TrainerRepository.getTrainer()?.trainer?.appConfig?.scRecord == true ||
            appPreference.isTrainerOwner ||
            appPreference.isTesterAccount

    /**
     * Registers the day-wise record as a source. Its key is "dayId:workoutId:workout:" plus the
     * active plan id, or "free" when there is no plan. For example, day 20240105 for workout w9
     * with no plan gives "20240105:w9:workout:free".
     */
    private fun fetchDayWise(isCardio: Boolean) {
        val dayWiseProgressLd = WorkoutDayWiseRepository.getWorkoutDayWiseById(
            "${dayId}:${workoutId}:workout:${
                PlanRepository.getActivePlan()?.id ?: "free"
            }"
        )

        // Removing the LiveData first means a repeated call doesn't register it twice.
        // MediatorLiveData.addSource rejects a source that is already added with a different
        // observer.
        _workoutLiveData.removeSource(dayWiseProgressLd)
        // setValue only works on the main thread, so setUp and resetDayId have to be called there.
        loading.value = Event(true)
        _workoutLiveData.addSource(dayWiseProgressLd) {
            val dayWiseResponse =
                if (it.isSuccessful()) it.data() else null
            // A failed load is stored as null under the key, so this source still counts as
            // answered.
            workoutUnitsToResponseMap[WorkoutDataSource.DAYWISE_PROGRESS] =
                dayWiseResponse

            // The record's meta only fills a workout that hasn't been supplied.
            dayWiseResponse?.let { wrap ->
                workoutData = workoutData ?: wrap.dayWise.meta
            }

            // A non-manual workout without groups is reloaded by id when an id is known
            workoutData?.takeIf {
                // The supplied workout is used as it is unless it is non-manual, has no groups and
                // a workoutId is known. In that case the full workout is loaded by id.
                !(it.type != HomeDataUtils.WorkoutTypes.MANUAL.value && it.wOGroups.isNullOrEmpty()
                        && workoutId != null)
            }?.let {
                populateWorkout(it)
                requestList()
                return@addSource
            } ?: run {
                workoutId?.let {
                    // A workout that has already loaded successfully is used at once. Otherwise
                    // workoutObserver waits for it, and populateWorkout runs when it arrives.
                    WorkoutRepository.getById(it)?.let { workoutLd ->

                        if (workoutLd.value?.isSuccessful() == true) {
                            workoutLd.value?.data()?.workout?.let { workout ->
                                workoutData = workout
                                populateWorkout(workout)
                            } ?: _workoutLiveData.addSource(workoutLd, workoutObserver)
                        } else {
                            // A failed or pending value is observed too, so a later success is
                            // still handled.
                            _workoutLiveData.addSource(workoutLd, workoutObserver)
                        }
                    }
                }
                // prepareList's readiness check stops a build until the workout and its exercises
                // have arrived.
                requestList()
            }
        }
    }

    /**
     * Rewrites the stored workout JSON and exercise map only for a completed download that already
     * has JSON and while the device is connected, so the offline copy follows the latest workout.
     */
    private fun updateDBStructure(workout: Workout) {
        launch {
            val dbworkout = dwWorkoutDao.getWorkoutForId(workout.id.orEmpty())
            // All three conditions must hold; otherwise the row is left unchanged.
            if (dbworkout?.dwStatusInfo?.dwStatus == DWState.COMPLETE && dbworkout.json.isNullOrEmpty()
                    .not() && ConnectionUpdate.isConnected
            ) {
                dbworkout.apply {
                    // Takes a snapshot of the exercise map, because the map is cleared and
                    // refilled on each list build.
                    val exMap = exerciseDownloadMap.toMap()
                    json = WorkoutUtils.getWorkoutJson(workout)
                    exJson = Gson().toJson(exMap)
                    dwWorkoutDao.updateItem(this)
                }
            }
        }
    }

    /**
     * Records the workout, then starts loading every exercise ref not seen before. Each new ref
     * adds a source and raises sourceCount by one. Every arriving exercise calls requestList, and
     * only the call that completes the count builds the list.
     */
    private fun populateWorkout(workout: Workout) {
        workoutUnitsToResponseMap[WorkoutDataSource.WORKOUT] = workout

        // Exercise metas without a refPath are skipped and never counted.
        workout.wOGroups?.forEach { woGroup ->
            woGroup.exerciseMetaList?.forEach { exMeta ->
                exMeta.refPath?.let { refPath ->
                    if (exerciseRefToExerciseMap.containsKey(refPath).not()) {
                        // The placeholder goes in before the source is added, so a repeated ref
                        // sees the key at once.
                        exerciseRefToExerciseMap[refPath] = null
                        // The fetch is scoped to workoutId, and an empty string is used when it is
                        // null.
                        _workoutLiveData.addSource(
                            ExerciseRepository.get(refPath, workoutId.orEmpty())
                        ) {
                            if (it.isSuccessful()) {
                                exerciseRefToExerciseMap[refPath] =
                                    it.data()?.exDetail
                                // Each arriving exercise may complete the count, so the build is
                                // requested after every one.
                                requestList()
                            } else {
                                // One failed exercise turns both list LiveData into failure
                                // states. Its ref keeps its null placeholder, so the ready count
                                // stays below sourceCount until it loads.
                                _workoutLiveData.postValue(
                                    it.error().toFailureDataState()
                                )
                                _workoutAssignedLiveData.postValue(
                                    it.error().toFailureDataState()
                                )
                            }
                        }
                        // One more response for prepareList to wait for.
                        sourceCount++
                    }
                }
            }
        }

        // Covers workouts with no new exercise refs, where no source callback will trigger the
        // build.
        requestList()
    }

    /**
     * Works on the IO dispatcher, so every update here uses postValue. It first sets the button
     * label or bookmark state, then rebuilds the lists under the mutex, then labels the button
     * from the fresh progress. Progress 0.0 gives start, exactly 100.0 gives restart, and any
     * other value, such as 50.0, gives resume.
     */
    fun requestList() {
        // Intro workouts get the watch label and no bookmark state.
        launch(Dispatchers.IO) {
            if (isIntroWorkout()) {
                getWorkoutCTATextLd().postValue(
                    keyToString(
                        app,
                        "watch",
                        R.string.watch
                    )
                )
            } else if (isBookmarkEnabled()) {
                workoutBookmarkedLd.postValue(isWorkoutFavorite())
            } else {
                workoutBookmarkedLd.postValue(null)
            }
            // prepareList clears and refills shared lists, so overlapping calls are serialised
            // here.
            mutexForPreparingList.withLock {
                prepareList(isCardio)
            }
            // Runs after the build, because prepareList updates currentProgressPercentage.
            if (!isIntroWorkout()) getWorkoutCTATextLd().postValue(
                when (currentProgressPercentage) {
                    0.0 -> keyToString(app, "start", R.string.start)
                    100.0 -> keyToString(app, "restart", R.string.restart)
                    else -> keyToString(app, "resume", R.string.resume)
                }
            )
            // Completion counts as 100 percent or more.
            workoutCompletedLd.postValue(currentProgressPercentage >= 100.0)
        }
    }

    /**
     * Builds the lists only when the answered sources match sourceCount. For example, with refs a
     * and b, sourceCount is 4. Two workout-unit keys plus a loaded give 3, so the build is
     * skipped; once b arrives the total is 4 and the build runs. The first value of the pair says
     * whether the tabbed layout applies.
     */
    private fun prepareList(isCardio: Boolean) {
        // The list is built only once every registered source has delivered its data
        val expectedSize = workoutUnitsToResponseMap.size + exerciseRefToExerciseMap
            .filterValues { it != null }
            .toMap()
            .size
        // Counts keys of the unit map even when their value is null, but counts only exercises
        // that have loaded.
        if (expectedSize == sourceCount) {

            dump("prepareList qualified")
            // All four lists are rebuilt from scratch each time, as is the download map.
            exerciseDetailList.clear()
            exerciseAssignedList.clear()
            exerciseDownloadMap.clear()
            exerciseUserRepsList.clear()
            // Manual workouts show one log card and no tabs.
            val (setFirstTabData, totalExerciseCount) = if (getWorkout().type == HomeDataUtils.WorkoutTypes.MANUAL.value) {
                prepareManualWorkoutList()
                Pair(false, 1)
            } else if (isCardio.not()) {
                prepareWorkoutList()
                prepareWorkoutListForUserReps()
                // The full list is the header and stats cells followed by the assigned exercise
                // cells.
                exerciseDetailList.addAll(exerciseAssignedList)
                // The tabs appear only when at least one group produced user rep cells. The flag
                // is copied onto the stats cell that draws them.
                shouldShowUserRepsTab = exerciseUserRepsList.isNotEmpty()
                exerciseDetailList
                    .filterIsInstance<WorkoutStatsCell>()
                    .firstOrNull()?.apply {
                        showTabs = shouldShowUserRepsTab
                    }
                // A single-video workout counts its totalDuration, or its duration when
                // totalDuration is 0, or 0 when both are missing. For example, totalDuration 0 and
                // duration 1200 give 1200.
                val count = if (getWorkout().isSingleVideo == true) {
                    getWorkout().totalDuration
                        ?.let {
                            if (it == 0) {
                                getWorkout().duration ?: 0
                            } else {
                                it
                            }
                        } ?: 0
                } else {
                    getWorkoutTotalExercises()
                }
                Pair(true, count)
            } else {
                prepareCardioList()
                // Called after prepareCardioList, which sets cardioType.
                Pair(false, getCardioTotalExercises())
            }

            // Stored before anything is posted, so observers read the new total.
            totalExercisesCount = totalExerciseCount
            // Manual and cardio lists are always posted whole.
            if (setFirstTabData.not())
                _workoutLiveData.postValue(DataState.Success(exerciseDetailList.toList()))
            else {
                val firstTab = exerciseDetailList
                    .filterIsInstance<WorkoutStatsCell>()
                    .firstOrNull()
                // The tabs live on the stats cell, so without one the tab choice falls back to the
                // full list.
                if (firstTab == null) {
                    this.selectedTab = 0
                }
                // Tabs 1 and 2 post their own trimmed list. Every other value posts the full list.
                when (selectedTab) {
                    1 -> requestExerciseList()
                    2 -> requestRepAndWeightList()
                    else -> {
                        _workoutLiveData.postValue(DataState.Success(exerciseDetailList.toList()))
                    }
                }

            }

            // Keeps any completed offline copy in step with the workout that was just built.
            workoutData?.apply {
                updateDBStructure(this)
            }
        }
    }

    /**
     * Does nothing for manual or cardio workouts, or before any list exists. Otherwise it posts at
     * most the first three cells of the full list, followed by the assigned exercise cells. With a
     * stats cell, those three are the header, the stats cell and its separator.
     */
    fun requestExerciseList() {
        if (getWorkout().type != HomeDataUtils.WorkoutTypes.MANUAL.value && isCardio.not()) {
            // An empty list means prepareList hasn't built anything yet, so the tab choice isn't
            // recorded.
            if (exerciseDetailList.isEmpty()) return
            selectedTab = 1
            // min protects a list shorter than three cells.
            val firstPortion = mutableListOf<Cell>().apply {
                addAll(
                    exerciseDetailList.subList(
                        0,
                        min(exerciseDetailList.size, 3)
                    )
                )
                addAll(exerciseAssignedList)
            }

            _workoutLiveData.postValue(DataState.Success(firstPortion))
        }
    }

    /**
     * Same as requestExerciseList, but the first three cells are followed by the user rep cells,
     * and the tab is set to 2 so rebuilds keep it.
     */
    fun requestRepAndWeightList() {
        if (getWorkout().type != HomeDataUtils.WorkoutTypes.MANUAL.value && isCardio.not()) {
            if (exerciseDetailList.isEmpty()) return
            selectedTab = 2
            val firstPortion = mutableListOf<Cell>().apply {

                addAll(
                    exerciseDetailList
                        .subList(
                            0,
                            min(exerciseDetailList.size, 3)
                        )
                )
                addAll(exerciseUserRepsList)

            }
            _workoutLiveData.postValue(DataState.Success(firstPortion))
        }
    }

    /**
     * Builds the manual workout layout: a header cell with notes, name, feedback and start time, a
     * spacer, then the logged stats card.
     */
    private fun prepareManualWorkoutList() {
        val workOutSelected = getWorkout()
        // Progress is read only when the aggregate has an entry for "dayId:workoutId". Otherwise
        // the header shows no log and the progress is 0.
        val workoutDayProgress =
            workoutAggregateWrap()?.map?.get("${dayId}:${workoutId}")?.let {
                getWorkOutWiseProgress()
            }

        // Missing progress counts as 0 completed.
        exerciseCompleted = workoutDayProgress?.dayWise?.completed ?: 0
        // For example, 3 completed out of an exCount of 4 gives 75.0. A missing record divides 0
        // by 1.
        currentProgressPercentage = ((workoutDayProgress?.dayWise?.completed ?: 0) * 100).toDouble() /
            (workoutDayProgress?.dayWise?.exCount ?: 1)

        workoutName = workOutSelected?.getNameLocalized()
        // With no trainer loaded, RPE is treated as enabled.
        val isRPEEnabled = TrainerRepository.trainer?.isRPEEnabled() ?: true
        // Older records without feedbackV2 have their feedback value converted.
        var defaultFeedbackV2 =
            workoutDayProgress?.dayWise?.feedbackV2
                ?: WorkoutUtils.getFeedbackV2Value(workoutDayProgress?.dayWise?.feedback)
        // Without trainer levels, the value is rescaled from the recorded maximum (10 by default)
        // to 10. With levels, it is rescaled to the highest level key only when that differs from
        // the recorded maximum. For example, a value recorded with feedbackMax 5 when the highest
        // key is 10 becomes getAdjustedRPEFeedback(value, 5, 10).
        if (isRPEEnabled) {
            // Rescale the stored feedback when the trainer's RPE scale differs from the recorded one
            val rpeLevels = TrainerRepository.trainer?.getRPELevels()
            if (rpeLevels.isNullOrEmpty()) {
                defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                    defaultFeedbackV2,
                    workoutDayProgress?.dayWise?.feedbackMax ?: RPE.VALUE_10.value,
                    RPE.VALUE_10.value
                )
            } else {
                val defaultMaxValue = rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                val oldMaxValue = workoutDayProgress?.dayWise?.feedbackMax ?: RPE.VALUE_10.value
                if (defaultMaxValue != oldMaxValue) {
                    defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                        defaultFeedbackV2,
                        workoutDayProgress?.dayWise?.feedbackMax ?: RPE.VALUE_10.value,
                        rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                    )
                }
            }
        }
        val feedback: CharSequence = if (isRPEEnabled) {
            WorkoutUtils.getRpeFeedbackTitleWithIcon(app, defaultFeedbackV2)
        } else {
            WorkoutUtils.getIntensityFeedbackTitle(
                app,
                WorkoutUtils.getFeedbackValue(defaultFeedbackV2)
            )
        }


        // The start time is passed as the time value of start_time.toDate(), or null when there is
        // none.
        exerciseDetailList.add(
            ManualWorkoutHeaderCell(
                workoutDayProgress?.dayWise?.notes,
                workOutSelected?.getNameLocalized(),
                defaultFeedbackV2,
                workoutDayProgress?.dayWise?.start_time?.toDate()?.time
            )
        )
        // A 30 spacer separates the header from the log card.
        exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_30))

        // Adds nothing when there is no day-wise record.
        createManualLogList(workoutDayProgress)

    }


    /**
     * Builds the cardio layout: a header with progress, then a stats cell once the session counts
     * as finished, then the card for the HIIT or LISS subtype.
     */
    private fun prepareCardioList() {
        val workOutSelected = getWorkout()

        // As in the manual layout, progress is read only when the aggregate has the
        // "dayId:workoutId" entry.
        val workoutDayProgress =
            workoutAggregateWrap()?.map?.get("${dayId}:${workoutId}")?.let {
                getWorkOutWiseProgress()
            }

        exerciseCompleted = workoutDayProgress?.dayWise?.completed ?: 0
        // max(1, ...) guards against an exCount of 0. For example, 2 of 4 gives 50.0, and 0 of 0
        // gives 0.0.
        currentProgressPercentage = ((workoutDayProgress?.dayWise?.completed ?: 0) * 100).toDouble() /
            max(1, (workoutDayProgress?.dayWise?.exCount ?: 1))

        // A LISS session has no exercises to count, so a completed record with exCount 0 counts as
        // fully done.
        if (workOutSelected.subType == CardioType.LISS.value) {
            if (workoutDayProgress?.dayWise?.exCount == 0 && workoutDayProgress.dayWise.is_complete) {
                currentProgressPercentage = 100.0
            }
        }

        workoutName = workOutSelected?.getNameLocalized()

        // Receives the percentage after the LISS override.
        exerciseDetailList.add(
            CardioHeaderCell(
                workOutSelected?.getDescLocalized(),
                workOutSelected?.getNameLocalized(),
                currentProgressPercentage
            )
        )

        // Must be set before the total is computed, because getCardioTotalExercises reads it. That
        // happens in createHiitExercisesList and in prepareList.
        cardioType = workOutSelected.subType
        // A non-LISS session is finished when completed equals exCount. A LISS session is finished
        // when is_complete is set. && binds tighter than ||, so each subtype is tested with its
        // own rule.
        if (workoutDayProgress?.dayWise != null &&
            (cardioType != CardioType.LISS.value && exerciseCompleted == workoutDayProgress.dayWise.exCount ||
                    cardioType == CardioType.LISS.value && workoutDayProgress.dayWise.is_complete)
        ) {
            val isRPEEnabled = TrainerRepository.trainer?.isRPEEnabled() ?: true

            var defaultFeedbackV2 =
                workoutDayProgress.dayWise.feedbackV2
                    ?: WorkoutUtils.getFeedbackV2Value(workoutDayProgress.dayWise.feedback)
            if (isRPEEnabled) {
                // Rescale the stored feedback when the trainer's RPE scale differs from the recorded one
                val rpeLevels = TrainerRepository.trainer?.getRPELevels()
                if (rpeLevels.isNullOrEmpty()) {
                    defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                        defaultFeedbackV2,
                        workoutDayProgress.dayWise.feedbackMax ?: RPE.VALUE_10.value,
                        RPE.VALUE_10.value
                    )
                } else {
                    val defaultMaxValue = rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                    val oldMaxValue = workoutDayProgress.dayWise.feedbackMax ?: RPE.VALUE_10.value
                    if (defaultMaxValue != oldMaxValue) {
                        defaultFeedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(
                            defaultFeedbackV2,
                            workoutDayProgress.dayWise.feedbackMax ?: RPE.VALUE_10.value,
                            rpeLevels.keys.maxOrNull() ?: RPE.VALUE_10.value
                        )
                    }
                }
            }

            // Heart rate, calories and notes come straight from the record. The feedback is the
            // rescaled RPE value, or the converted intensity value when RPE is off. Tabs are
            // always hidden for cardio.
            exerciseDetailList.add(
                WorkoutStatsCell(
                    workoutDayProgress.dayWise.start_time?.toDate()?.time,
                    workoutDayProgress.dayWise.duration,
                    workoutDayProgress.dayWise.cals,
                    workoutDayProgress.dayWise.avg_hr,
                    workoutDayProgress.dayWise.min_hr,
                    workoutDayProgress.dayWise.max_hr,
                    workoutDayProgress.dayWise.notes,
                    if (isRPEEnabled) defaultFeedbackV2 else WorkoutUtils.getFeedbackValue(
                        defaultFeedbackV2
                    ),
                    isRPEEnabled,
                    showTabs = false,
                    distance = workoutDayProgress.dayWise.distance
                )
            )
            // A 15 spacer follows the stats cell; the other branch uses 30 when there is no stats
            // cell.
            exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_15))
        } else {
            exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_30))
        }

        // A subtype other than HIIT or LISS adds no cards after the header.
        when (workOutSelected.subType) {
            CardioType.HIIT.value -> {
                createHiitExercisesList(workOutSelected)
            }
            CardioType.LISS.value -> {
                createLissExercisesList(workOutSelected)
            }
        }
    }

    /**
     * Fills the manual log card in a fixed order: distance or duration header, duration, calories,
     * heart rate, then speed and pace when there is a distance. The boolean passed to each cell
     * depends on whether more rows follow in the same card.
     */
    private fun createManualLogList(progressMap: WorkoutDayWiseWrap?) {
        // Nothing is added without a day-wise record.
        progressMap?.dayWise?.let { dayWise ->
            val hrText =
                    if (dayWise.min_hr > 0 && dayWise.max_hr > 0) {
                        "${dayWise.min_hr} - ${dayWise.max_hr}"
                    } else if (dayWise.min_hr <= 0 && dayWise.max_hr > 0) {
                        "${dayWise.max_hr}"
                    } else if (dayWise.min_hr > 0 && dayWise.max_hr <= 0) {
                        "${dayWise.min_hr}"
                    } else {
                        null
                    }
            val avgText = if (dayWise.avg_hr > 0) dayWise.avg_hr.toString() else null
            // Without heart rate data, the extra rows count only when the distance is positive.
            // With heart rate data, any distance that isn't negative counts, and a null distance
            // is taken as 0.
            val isConditionOn =
                    if (hrText == null && avgText == null) {
                        (dayWise.distance ?: 0.0) > 0
                    } else {
                        (dayWise.distance ?: 0.0) >= 0
                    }

            // A positive distance leads the card, and duration becomes a footer row under it.
            // Otherwise duration is the card's header.
            if (dayWise.distance != null && dayWise.distance!! > 0) {
                exerciseDetailList.add(
                        CardioCardHeaderCell(
                                app.getString(R.string.distance)
                        )
                )
                exerciseDetailList.add(
                        CardioCardDetailCell(null, "distance".localUnit(), null, null, false,
                                dayWise.distance!!.localUnit("distance").toFloat())
                )
                //Secondary
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.duration),
                                true
                        )
                )
            } else {
                // The header's flag is set when calories or further rows follow.
                exerciseDetailList.add(
                        CardioCardHeaderCell(
                                app.getString(R.string.duration),
                                (dayWise.cals > 0 || isConditionOn)
                        )
                )
            }
            // The vertical bar is hidden only when no calorie row or later row follows the
            // duration.
            exerciseDetailList.add(CardioDurationCell(dayWise.duration, (dayWise.cals <= 0 && !isConditionOn)))
            //Calorie
            if (dayWise.cals > 0) {
                // Calories are shown only when positive.
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.energy),
                                isConditionOn
                        )
                )
                exerciseDetailList.add(
                        CardioCardDetailCell(
                                dayWise.cals,
                                app.getString(R.string.cals),
                                null,
                                null,
                                !isConditionOn
                        )
                )
            }

            //Heart Rate
            if (hrText != null || avgText != null) {
                // The range text uses these cases: min 60 and max 150 give "60 - 150", a min of 0
                // with max 150 gives "150", and min 60 with max 0 gives "60". The average is shown
                // only when positive.
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.heartRate),
                                ((dayWise.distance ?: 0.0) > 0)
                        )
                )
                exerciseDetailList.add(
                        CardioCardHeartRateCell(
                                heartRate = hrText,
                                heartSuffix = app.getString(R.string.bpm),
                                avgHr = avgText,
                                avgSuffix = app.getString(R.string.cardio_heart_rate_avg_suffix),
                                hideVerticalBar = !((dayWise.distance ?: 0.0) > 0)
                        )
                )
            }
            // Speed
            if ((dayWise.distance != null && dayWise.distance!! > 0)) {
                // Speed and pace rows need a positive distance.
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.speed),
                                true
                        )
                )

                // Distance in the local unit, rounded to one decimal, is divided by duration /
                // 3600, which treats duration as seconds. For example, 5.0 over 1800 gives 5.0 /
                // 0.5 = 10.0 per hour.
                exerciseDetailList.add(
                        CardioCardDetailCell(
                                null,
                                app.getString(
                                        R.string.speed_suffix,
                                        "distance".localUnit()
                                ),
                                null,
                                null,
                                false,
                                (dayWise.distance!!.localUnit("distance").floatRoundTo(
                                        1
                                )).div((dayWise.duration.toFloat() / 3600)),
                        )
                )

                //Pace
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.pace),
                                false
                        )
                )
                // Pace is duration divided by local distance, truncated to Int. For example, 1800
                // / 5.0 gives 360 per unit.
                exerciseDetailList.add(
                        CardioDurationCell(
                                duration = (dayWise.duration / (dayWise.distance
                                        ?: 0.0).localUnit("distance")).toInt(),
                                hideVerticalBar = true,
                                suffix = " / " + "distance".localUnit(),
                        )
                )
            }
        }
    }

    /**
     * Builds the LISS card from the workout's targets. Each section appears only when its value is
     * positive or non-empty. Each cell's flag depends on whether a later section follows.
     */
    private fun createLissExercisesList(workout: Workout) {
        val duration = workout.duration ?: 0
        val distance = (workout.distance ?: 0.0)
        val heartRate = workout.targetHeartRate ?: emptyList()
        val cal = (workout.targetCals ?: 0.0).roundToInt()
        //Duration
        if (duration > 0) {
            // Duration leads the card when present. Its flag is set when a distance or heart rate
            // row follows.
            exerciseDetailList.add(
                    CardioCardHeaderCell(
                            app.getString(R.string.duration),
                            distance > 0 || heartRate.isNotEmpty()
                    )
            )

            // The value is passed unchanged. Only the unit label changes: SEC below 60, MIN from
            // 60 up.
            exerciseDetailList.add(CardioCardDetailCell(workout.duration,
                    if ((workout.duration ?: 0) < 60) TimeUnits.SEC.value
                    else TimeUnits.MIN.value, null, null, (distance == 0.0 && heartRate.isEmpty())))
        }
        //Distance
        if (distance > 0) {
            // Distance is the card's header when there is no duration row, and a footer row
            // otherwise.
            exerciseDetailList.add(
                    if (duration > 0)
                        CardioCardFooterCell(
                                app.getString(R.string.distance),
                                heartRate.isNotEmpty() || cal > 0
                        )
                    else
                        CardioCardHeaderCell(
                                app.getString(R.string.distance),
                                heartRate.isNotEmpty() || cal > 0
                        )
            )
            exerciseDetailList.add(
                    CardioCardDetailCell(null, "distance".localUnit(), null, null,
                            (heartRate.isEmpty() && cal <= 0),
                            distance = distance.localUnit("distance")
                    )
            )
        }
        //Calorie
        if (cal > 0) {
            // The calorie target is rounded to the nearest Int before the check, so 0.4 shows
            // nothing.
            exerciseDetailList.add(
                    CardioCardFooterCell(
                            keyToString(
                                    app,
                                    "targetCals",
                                    R.string.targetCals
                            ),
                            heartRate.isNotEmpty()
                    )
            )
            exerciseDetailList.add(
                    CardioCardDetailCell(cal,
                            keyToString(
                                    app,
                                    "cals",
                                    R.string.cals
                            ), null, null, heartRate.isEmpty()
                    )
            )
        }
        //Heart Rate
        if (heartRate.isNotEmpty()) {
            // The target heart rate values are joined with " - ", for example "120 - 140".
            exerciseDetailList.add(
                    CardioCardFooterCell(
                            app.getString(R.string.targetHr),
                            false
                    )
            )
            exerciseDetailList.add(
                    CardioCardHeartRateCell(
                            heartRate.joinToString(" - "),
                            null,
                            null,
                            null,
                            true
                    )
            )
        }
    }

    /**
     * Builds the HIIT card in a fixed order: total duration, target calories, rounds, warm-up,
     * high intensity, steady state and cool-down. Only the calories, warm-up and cool-down rows
     * can be missing.
     */
    private fun createHiitExercisesList(workout: Workout) {
        exerciseDetailList.add(CardioCardHeaderCell(app.getString(R.string.duration)))
        // The total comes from getCardioTotalExercises, which relies on cardioType having been set
        // to HIIT just before.
        exerciseDetailList.add(CardioCardDetailCell((getCardioTotalExercises()), TimeUnits.MIN.value, null, null, false))
        // The calorie row is added only when the rounded target is positive.
        val targetCal = (workout.targetCals ?: 0.0).roundToInt()
        if (targetCal > 0) {
            exerciseDetailList.add(
                    CardioCardFooterCell(
                            keyToString(
                                    app,
                                    "targetCals",
                                    R.string.targetCals
                            ),
                            true
                    )
            )
            exerciseDetailList.add(
                    CardioCardDetailCell(targetCal,
                            keyToString(
                                    app,
                                    "cals",
                                    R.string.cals
                            ), null, null, false
                    )
            )
        }
        exerciseDetailList.add(CardioCardFooterCell(app.getString(R.string.rounds), true))
        // rounds goes through roundTo(2) and then toInt, and the cell receives null when rounds is
        // missing.
        exerciseDetailList.add(CardioCardDetailCell(workout.rounds?.roundTo(2)?.toInt(), null, null, null, false))
        workout.warmUp?.let {
            if (it.duration() > 0) {
                exerciseDetailList.add(CardioCardFooterCell(app.getString(R.string.warmup), true))
                exerciseDetailList.add(
                        CardioCardDetailCell(it.duration(),
                                TimeUnits.MIN.value, null, null, false
                        )
                )
            }
        }
        // High intensity and steady state are always shown. Each uses SEC when its duration is
        // under 60 and MIN otherwise.
        exerciseDetailList.add(
                CardioCardFooterCell(
                        app.getString(R.string.highIntensity),
                        true
                )
        )
        exerciseDetailList.add(
                CardioCardDetailCell(
                        workout.highIntensity?.let { it1 -> it1.duration() },
                        if ((workout.highIntensity?.let { it.duration() }
                                        ?: 0) < 60) TimeUnits.SEC.value else TimeUnits.MIN.value,
                        workout.highIntensity?.targetHeartRate?.joinToString("  -  "),
                        app.getString(R.string.bpm),
                        false,
                )
        )
        // The steady-state row draws its connector only when a cool-down row follows. The last
        // flag of the steady-state detail cell mirrors this.
        exerciseDetailList.add(
                CardioCardFooterCell(
                        app.getString(R.string.steadyState),
                        ((workout.coolDown?.let { it.duration() } ?: 0) > 0)
                )
        )
        exerciseDetailList.add(
                CardioCardDetailCell(
                        workout.steadyState?.let { it1 -> it1.duration() },
                        if ((workout.steadyState?.let { it.duration() }
                                        ?: 0) < 60) TimeUnits.SEC.value else TimeUnits.MIN.value,
                        workout.steadyState?.targetHeartRate?.joinToString("  -  "),
                        app.getString(R.string.bpm),
                        (workout.coolDown?.let { it.duration() } ?: 0) <= 0,
                )
        )
        // Cool-down closes the card when its duration is positive.
        workout.coolDown?.let {
            if (it.duration() > 0) {
                exerciseDetailList.add(CardioCardFooterCell(app.getString(R.string.cooldown), false))
                exerciseDetailList.add(
                        CardioCardDetailCell(it.duration(),
                                TimeUnits.MIN.value,
                                null,
                                null,
                                true
                        )
                )
            }
        }
    }

    // Builds the workout detail cell lists: the header, stats, segments, exercises and
    // user-reps views.


    private fun prepareWorkoutList() {
        // Builds the structured layout. The full list gets the stats cell when the workout is
        // finished and the header at index 0. The assigned list gets, for each group, an optional
        // segment header, a card header with the adjusted sets, a notes separator, the exercises
        // and a spacer before the next group.
        val workout = getWorkout()
        getWorkOutWiseProgress()
        // Tag ids that have no entry in the tag wraps are left out of the header.
        val bodyPartTagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
        val equipmentTagWrap = TagsRepository.getTagWrap(TAGS.EQUIPMENTS.value)
        val targetAreas = ArrayList<String>()
        val equipments = ArrayList<String>()

        val dayWiseProgress = getWorkOutWiseProgress()?.dayWise
        exerciseCompleted = dayWiseProgress?.completed ?: 0
        // The exercise count is raised to at least 1, so a record with exCount 0 divides by 1.
        currentProgressPercentage = (((dayWiseProgress?.completed ?: 0) * 100).toDouble()) / (dayWiseProgress?.exCount?.coerceAtLeast(1)
            ?: 1).coerceAtLeast(1)
        // Any small non-zero progress is shown as at least 1 percent. For example, 1 of 150 gives
        // 0.67, which becomes 1.0.
        if (currentProgressPercentage > 0 && currentProgressPercentage < 1) currentProgressPercentage = 1.0
        workout.targetArea?.forEach {
            bodyPartTagWrap?.valueOf(it)?.let { t -> targetAreas.add(t) }
        }
        workout.equipments?.forEach {
            equipmentTagWrap?.valueOf(it)?.let { t -> equipments.add(t) }
        }
        workoutName = workout.getNameLocalized()


        // A stats cell appears only once every exercise in the record is completed.
        if (dayWiseProgress != null && exerciseCompleted == dayWiseProgress.exCount) {
            val rpeEnabled = TrainerRepository.trainer?.isRPEEnabled() ?: true
            // The same RPE rescaling as the manual and cardio layouts. The stats cell then
            // receives the rescaled value when RPE is on, or its intensity equivalent when it is
            // off.
            var feedbackV2 = dayWiseProgress?.feedbackV2 ?: WorkoutUtils.getFeedbackV2Value(dayWiseProgress?.feedback)
            if(rpeEnabled == true) {
                // Rescale the feedback to the trainer's highest RPE level
                val availableRpeLevel = TrainerRepository.trainer?.getRPELevels()?.takeIf { it.isNotEmpty() }
                val feedbackMax = dayWiseProgress.feedbackMax ?: RPE.VALUE_10.value
                if (availableRpeLevel == null) {
                    feedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(feedbackV2, feedbackMax, RPE.VALUE_10.value)
                } else {
                    val maxAvailableRpeValue = availableRpeLevel.keys.maxOrNull() ?: RPE.VALUE_10.value
                    if (maxAvailableRpeValue != feedbackMax) {
                        feedbackV2 = WorkoutUtils.getAdjustedRPEFeedback(feedbackV2, feedbackMax, maxAvailableRpeValue)
                    }
                }
            }
            exerciseDetailList.add(
                WorkoutStatsCell(
                    date = dayWiseProgress.start_time?.toDate()?.time,
                    duration = dayWiseProgress.duration,
                    cal = dayWiseProgress.cals,
                    avgHeartRate = dayWiseProgress.avg_hr,
                    minHeartRate = dayWiseProgress.min_hr,
                    maxHeartRate = dayWiseProgress.max_hr,
                    notes = dayWiseProgress.notes,
                    feedback = if (rpeEnabled == false) WorkoutUtils.getFeedbackValue(feedbackV2) else feedbackV2,
                    isRpeEnabled = rpeEnabled,
                    distance = dayWiseProgress.distance,
                    showTabs = true,
                )
            )
            exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_15))
        } else {
            exerciseDetailList.add(WorkoutDetailCardSeperatorCell(R.dimen.dimen_30))
        }

        // Pairs each group with the exercises it can show. The repository cache is checked first,
        // then the details loaded into exerciseRefToExerciseMap. Exercises found in neither are
        // left out. Every exercise meta must have a refPath, because it is forced non-null here.
        val woGroupSegments = mutableListOf<WoGroupSegment>()
        workout.wOGroups?.forEachIndexed { _, woGroup ->
            val exerciseMap = linkedMapOf<ExerciseMeta, ExerciseWrap>()
            woGroup.exerciseMetaList?.forEach { exerciseMeta ->
                val exerciseWrap = ExerciseRepository.getCachedData(exerciseMeta.refPath!!)
                    ?: run {
                        val exerciseDetail = getExercise(exerciseMeta.refPath!!)
                        if (exerciseDetail != null) ExerciseWrap(
                            exerciseDetail.documentId,
                            exerciseMeta.refPath ?: "",
                            exerciseDetail
                        ).also {
                            exerciseMap[exerciseMeta] = it
                        } else null

                    }
                if (exerciseWrap != null) exerciseMap[exerciseMeta] = exerciseWrap
            }
            // A group without a set count is treated as one set.
            val woGroupSegment = WoGroupSegment(woGroup, woGroup.sets ?: 1, exerciseMap)
            woGroupSegments.add(woGroupSegment)
        }
        // The set adjustment uses the sets per body part, the workout's sp_feedback flag, whether
        // it comes from last week, the aggregate, the day-wise record and the selected date parsed
        // as yyyyMMdd.
        val bodyPartSetsMap = WorkoutUtils.bodyPartSetMap(woGroupSegments)
        val pair = WorkoutUtils.currentSetAdjustmentMap(
            workoutId ?: "",
            workout.sp_feedback ?: false,
            workoutData?.isFromLastWeek ?: false,
            workoutAggregateWrap(), getWorkOutWiseProgress(), DateHelper.getDate(selectedDate ?: "", "yyyyMMdd"), bodyPartSetsMap
        )

        // adjustSets returns the per-set map and whether any segment's sets changed.
        val pair1 = WorkoutUtils.adjustSets(woGroupSegments, pair.first, pair.second)
        adjustedSetMap = pair1.first
        // A change records, for each segment, its original and current set counts. Otherwise the
        // group adjustment from the aggregate is kept.
        groupAdjustedMap = if (pair1.second) GroupAdjustment(woGroupSegments.map { segment ->
            AdjustmentTuple(segment.originalSets, segment.sets())
        }) else pair.second
        woGroupSegments.forEachIndexed { segmentIndex, woGroupSegment ->
            val woGroup = woGroupSegment.woGroup
            // The adjusted sets are written back onto the group object held by the workout.
            woGroup.adjustedSet = woGroupSegment.adjustedSets
            val exerciseMap = woGroupSegment.exerciseMap
            // The segment header appears only when a title or a description is present. A missing
            // one is shown as an empty string.
            if (!woGroup.title.isNullOrEmpty() || !woGroup.description.isNullOrEmpty()) exerciseAssignedList.add(
                WorkoutDetailSegmentHeaderCell(woGroup.title ?: "", woGroup.description ?: "")
            )
            exerciseAssignedList.add(
                WorkoutDetailCardHeaderCell(
                    woGroupSegment.sets(),
                    woGroup.type,
                    woGroup.duration
                )
            )
            // The separator under the card header carries the group's notes when they exist.
            if (!woGroup.notes.isNullOrEmpty()) exerciseAssignedList.add(
                WorkoutDetailExerciseSeparatorCell(
                    woGroup.notes,
                    false
                )
            ) else exerciseAssignedList.add(WorkoutDetailExerciseSeparatorCell(null, false))
            prepareExercises(woGroupSegment, segmentIndex)
            // Every group except the last is followed by a 30 spacer.
            if (!(workout.wOGroups != null && segmentIndex == workout.wOGroups!!.lastIndex)) exerciseAssignedList.add(
                WorkoutDetailCardSeperatorCell(R.dimen.dimen_30)
            )
        }

        // Inserted at index 0 so the header comes before the stats cell added earlier. Its data
        // includes the live class found for this workout and date, and the current downloadState.
        exerciseDetailList.add(
            0, WorkoutDetailHeaderCell(
                workout.getDescLocalized(), workout.duration,
                WorkoutIntensityType.fromKey(workout.intensity ?: ""), workout.targetCals,
                workout.targetHeartRate, workout.getNameLocalized(), targetAreas,
                equipments, currentProgressPercentage,
                workoutId?.let { TrainerRepository.trainer?.trainer?.liveClassMap?.findLiveClass(it,selectedDate) },
                downloadState, workout.intro == true
            )
        )
    }

    /**
     * Builds the logged-reps tab from the workout's own groups and set counts, without the segment
     * adjustment. It runs after prepareWorkoutList in prepareList, so the percentage it computes,
     * without the 1 percent floor, is the value requestList reads afterwards.
     */
    private fun prepareWorkoutListForUserReps() {
        val workout = getWorkout()
        val bodyPartTagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
        val targetAreas = ArrayList<String>()

        // The same completed-over-exCount formula as prepareWorkoutList, with exCount raised to at
        // least 1.
        val dayWiseProgress = getWorkOutWiseProgress()?.dayWise
        exerciseCompleted = dayWiseProgress?.completed ?: 0
        currentProgressPercentage = (((dayWiseProgress?.completed ?: 0) * 100).toDouble()) / (dayWiseProgress?.exCount?.coerceAtLeast(1)
            ?: 1).coerceAtLeast(1)
        workout.targetArea?.forEach {
            bodyPartTagWrap?.valueOf(it)?.let { t -> targetAreas.add(t) }
        }
        workoutName = workout.getNameLocalized()


        // A group with no exercises adds nothing.
        workout.wOGroups?.forEachIndexed { segmentIndex, woGroup ->
            val exerciseMetaList = woGroup.exerciseMetaList
            // Only groups that have exercises get a card header and separator.
            if (exerciseMetaList.isNullOrEmpty().not()) {
                exerciseUserRepsList.add(
                    WorkoutDetailCardHeaderCell(
                        woGroup.sets() ?: 0,
                        woGroup.type,
                        woGroup.duration
                    )
                )
                if (!woGroup.notes.isNullOrEmpty()) exerciseUserRepsList.add(
                    WorkoutDetailExerciseSeparatorCell(
                        null,
                        false
                    )
                ) else exerciseUserRepsList.add(WorkoutDetailExerciseSeparatorCell(null, false))
                // The list is known to be non-null here because of the emptiness check above.
                prepareExercisesForUserReps(exerciseMetaList!!, segmentIndex, woGroup)
            }
        }
    }

    // Lays out the exercise cells, the rest separators and the rest footers for one workout group segment.
    private fun prepareExercises(woSegment: WoGroupSegment, groupIndex: Int) {
        val exerciseMap = woSegment.exerciseMap
        val woGroup = woSegment.woGroup

        // A circuit group labels its rest as rounds, and other groups label it as sets.
        val isCircuit = woGroup.type == WorkoutSetType.CIRCUIT.value
        val isAfterCircuitEnabled = woGroup.restAfterCircuitEnable == true

        // The first label is the plural form for the group's set count. The second is always the
        // form for 1 and is used in the after-circuit footer.
        val interMessage = if (isCircuit) app.resources.getQuantityString(R.plurals.rounds, woGroup.sets() ?: 1) else app.resources.getQuantityString(R.plurals.sets, woGroup.sets() ?: 1)
        val interMessage2 = if (isCircuit) app.resources.getQuantityString(R.plurals.rounds, 1) else app.resources.getQuantityString(R.plurals.sets, 1)

        /**
         * Iterating exerciseMap
         */
        exerciseMap.keys.forEachIndexed { exerciseListIndex, meta ->

            val wrap = exerciseMap[meta] ?: return@forEachIndexed
            // An alternate the user picked for this group and position replaces the original
            // exercise and its meta.
            val data = ExerciseRepository.altSelectMap[groupIndex to exerciseListIndex] ?: ExerciseData(meta, wrap)

            val exMeta = data.exMeta
            val exWrap = data.exWrap

            // A side of "none" shows as blank. Otherwise the meta's side is used, with the
            // exercise's own side as the fallback.
            val side = if (exMeta.side == "none") "" else exMeta.side ?: exWrap.exDetail.side
            // When the meta overrides alternate tracking, alternates whose override has show ==
            // false are removed before deciding whether to offer alternates.
            val alts = if (meta.overrideAltTracking != true)
                wrap.exDetail.alts ?: emptyList()
            else
                wrap.exDetail.alts?.minus((meta.overrideAlts?.filter { it.value.show == false }?.keys?.toList()?: emptyList()).toSet()) ?: emptyList()

            // The tracker values come from the meta that is shown, which is the alternate's when
            // one is selected.
            val primaryTracker = ExTracker.getExTrackerPrimary(app, exMeta)
            val secondaryTracker = ExTracker.getExTrackerSecondary(app, exMeta)

            val trackPrimary = primaryTracker.groupDisplayValue()
            val trackSecondary = secondaryTracker?.groupDisplayValue()

            // showAltSelected is set when the exercise shown is not the original, which is judged
            // by comparing the wrap ids.
            exerciseAssignedList.add(
                WorkoutDetailCardExerciseCell(
                    exWrap.exDetail.thumbnail,
                    exWrap.exDetail.getNameLocalized(),
                    trackPrimary.first,
                    trackPrimary.second,
                    trackSecondary?.first,
                    trackSecondary?.second,
                    side,
                    exMeta.refPath!!,
                    groupIndex,
                    exerciseListIndex,
                    showAlts = (meta.hideAllAlts != true && alts.isNotEmpty()),
                    showAltSelected = (exWrap.id != wrap.id),
                    altExData = data
                )
            )

            // The download list always keys the original ref to the original detail, even when an
            // alternate is shown.
            meta.refPath?.let {
                exerciseDownloadMap[it] = wrap.exDetail
            }

            // restAfter decides where rest footers go. SET puts the group rest only after the last
            // exercise. EXERCISE puts each exercise's own rest after it. Any other value just
            // separates exercises.
            val footerSet = woGroup.restAfter == RestAfter.SET.value

            val footerExercise = woGroup.restAfter == RestAfter.EXERCISE.value

            // Between exercises of a SET group there is only a plain separator.
            if (footerSet) {

                // The group must have an exercise list here, because its lastIndex is forced
                // non-null.
                if (exerciseListIndex == woGroup.exerciseMetaList?.lastIndex!!) {

                    val rest = woGroup.rest

                    // A rest list with no positive value, such as [0, 0], adds no footer. The last
                    // exercise cell then shows its bottom bar only when a positive after-circuit
                    // rest follows.
                    if (rest?.filter { it > 0 }.isNullOrEmpty()) {
                        if (exerciseAssignedList.last() is WorkoutDetailCardExerciseCell) {
                            val lastCell = exerciseAssignedList.last() as WorkoutDetailCardExerciseCell
                            lastCell.showBottomBar = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()
                        }
                    } else {
                        // Rest values are joined with " - ", so [30, 60] reads "30 - 60".
                        exerciseAssignedList.add(WorkoutDetailExerciseSeparatorCell(null))

                        val value = rest?.joinToString(" - ")
                        val showAfter = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()

                        var between = ""

                        // With rest after circuit enabled, the footer also reads the inbetween
                        // string followed by the plural sets or rounds label.
                        if (isAfterCircuitEnabled)
                            between = app.getString(R.string.inbetween) + " " + interMessage

                        exerciseAssignedList.add(
                            WorkoutDetailCardFooterCell(value.toString(),
                                showBelowBar = showAfter,
                                extendedText = between
                            )
                        )
                    }

                } else {
                    exerciseAssignedList.add(WorkoutDetailExerciseSeparatorCell(null))
                }

            } else if (footerExercise) {

                // The last exercise of an EXERCISE group follows the same rules as a SET group,
                // but uses its own meta's rest.
                if (exerciseListIndex == woGroup.exerciseMetaList?.lastIndex!!) {

                    val rest = meta.rest

                    if (rest?.filter { it > 0 }.isNullOrEmpty()) {
                        if (exerciseAssignedList.last() is WorkoutDetailCardExerciseCell) {
                            val lastCell = exerciseAssignedList.last() as WorkoutDetailCardExerciseCell
                            lastCell.showBottomBar = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()
                        }
                    } else {
                        exerciseAssignedList.add(WorkoutDetailExerciseSeparatorCell(null))

                        val value = rest?.joinToString(" - ")
                        val showAfter = isAfterCircuitEnabled && woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()

                        var between = ""

                        if (isAfterCircuitEnabled)
                            between = app.getString(R.string.inbetween) + " " + interMessage

                        exerciseAssignedList.add(
                            WorkoutDetailCardFooterCell(value.toString(),
                                showBelowBar = showAfter,
                                extendedText = between
                            )
                        )
                    }

                } else {
                    // Exercises before the last one show their own positive rest as a footer with
                    // a bar below it, and a plain separator otherwise.
                    val rest = meta.rest

                    if (rest?.filter { it > 0 }.isNullOrEmpty().not()) {
                        val value = rest?.joinToString(" - ")
                        exerciseAssignedList.add(
                            WorkoutDetailCardFooterCell(
                                value.toString(),
                                showBelowBar = true
                            )
                        )
                    } else {
                        exerciseAssignedList.add(WorkoutDetailExerciseSeparatorCell(null))
                    }
                }

            } else {
                // With no restAfter rule, separators go only between exercises.
                if (exerciseListIndex != woGroup.exerciseMetaList?.lastIndex!!) {
                    exerciseAssignedList.add(WorkoutDetailExerciseSeparatorCell(null))
                }
            }
        }

        // A positive rest after the circuit closes the group with a short footer, whatever the
        // restAfter rule.
        if (woGroup.restAfterCircuitEnable == true) {
            if (woGroup.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty().not()) {
                val value = woGroup.restAfterCircuit?.joinToString(" - ")
                // Always uses the singular set or round label.
                val message = "after last $interMessage2"
                exerciseAssignedList.add(
                    WorkoutDetailCardFooterCell(
                        value.toString(),
                        showBelowBar = false,
                        shrinkHeight = true,
                        extendedText = message
                    )
                )
            }
        }
    }

    /**
     * Adds one rep cell for each loaded exercise in a group, filled with the values logged for it
     * in the day-wise record. Exercises whose details haven't loaded are skipped.
     */
    private fun prepareExercisesForUserReps(exerciseList: List<ExerciseMeta>?, groupIndex: Int, woGroup: WOGroup) {
        exerciseList?.forEachIndexed { index, exerciseMeta ->


            val exercise = getExercise(exerciseMeta.refPath)
            // Details come from exerciseRefToExerciseMap. The id compared against logged entries
            // comes from the repository cache.
            if (exercise != null) {

                val cached = ExerciseRepository.getCachedData(exerciseMeta.refPath!!)
                val sweatyId = cached?.id
                val valueList = mutableListOf<String>()


                val primaryList = mutableListOf<Pair<String, String>>()

                val secondaryList = mutableListOf<Pair<String, String>>()

                // The position among the group's metas with the same ref tells a repeated exercise
                // apart from its earlier occurrences.
                val sameExercises =
                    exerciseList.filter { it.refPath == exerciseMeta.refPath }

                val multiSetIndex = sameExercises.indexOf(exerciseMeta)

                val primaryTracker = ExTracker.getExTrackerPrimary(app, exerciseMeta)
                val secondaryTracker = ExTracker.getExTrackerSecondary(app, exerciseMeta)

                // The log key is refPath plus ":group" plus the group index. Repeats add ":" and
                // their position. For example, refs a, b and a in group 1 read "a:group1" and
                // "a:group1:1".
                getWorkOutWiseProgress()?.dayWise?.log?.let {
                    var key = exerciseMeta.refPath + ":group" + groupIndex
                    if (multiSetIndex > 0) {
                        key += ":$multiSetIndex"
                    }
                    val value = it[key]
                    primaryList.addAll(primaryTracker.getLoggedDisplayPairs(value))
                    secondaryTracker?.getLoggedDisplayPairs(value)?.let { pairs ->
                        secondaryList.addAll(pairs)
                    }
                    // For each logged entry, the name of the exercise actually done is recorded.
                    // It is blank when the entry has no eid or its eid matches the original
                    // exercise.
                    value?.forEach { value ->
                        val defaultValue = if (value.eid.isNullOrEmpty()) {
                            ""
                        } else if (value.eid == sweatyId) {
                            ""
                        } else {
                            value.name?.let { name ->
                                name
                            } ?: ""
                        }
                        valueList.add(defaultValue)
                    }
                    // A blank eid counts as the original exercise.
                    val distinctEidList = value?.map { it.eid.orEmpty().ifEmpty { sweatyId } }
                    // When every logged entry used the original exercise, no substitute names are
                    // shown at all.
                    if (!distinctEidList.isNullOrEmpty() && distinctEidList.toSet().let { it.isEmpty() || (it.size == 1 && it.first() == sweatyId) }) {
                        valueList.clear()
                    }
                }

                // Passed to the separator after the group's last exercise. Separators between
                // exercises use the default flag.
                val separatorEnabled = false

                // A null meta side falls back to the exercise's side, and "none" then becomes
                // blank.
                var side = exerciseMeta.side
                if (side == null) {
                    side = exercise.side
                }
                side = if (side == "none") {
                    ""
                } else {
                    side
                }
                val primaryDisplayValue = primaryTracker.groupDisplayValue()
                val secondaryDisplayValue = secondaryTracker?.groupDisplayValue()

                // The cell carries the whole group and the repeat index, and whether it is the
                // last exercise in the group.
                exerciseUserRepsList.add(
                    WorkoutUserRepCell(
                        exercise.thumbnail,
                        exercise.getNameLocalized(),
                        exerciseMeta.type,
                        primaryDisplayValue.first,
                        primaryDisplayValue.second,
                        secondaryDisplayValue?.first,
                        secondaryDisplayValue?.second,
                        side,
                        exerciseMeta.refPath!!,
                        primaryList,
                        secondaryList,
                        valueList,
                        groupIndex,
                        index == exerciseList.lastIndex,
                        woGroup,
                        multiSetIndex
                    )
                )

                // The last exercise gets a separator with the flag set above. Earlier exercises
                // get the default separator.
                if (index == exerciseList.lastIndex) {
                    exerciseUserRepsList.add(WorkoutDetailExerciseSeparatorCell(null, separatorEnabled))
                } else {
                    exerciseUserRepsList.add(WorkoutDetailExerciseSeparatorCell(null))
                }


            }

        }

    }

    /**
     * Removes the progress logged for this workout on one day. It does nothing when progress is
     * exactly 0.0. overrideDayId targets a day other than the current dayId.
     */
    fun deleteDayWise(overrideDayId: String? = null) {
        // currentProgressPercentage is only filled after a list has been prepared.
        if (currentProgressPercentage == 0.0) {
            // no exercise completed
            return
        }
        // The aggregate entry to remove is keyed "day:workoutId".
        val targetDayId = overrideDayId ?: dayId
        val documentPath = "$targetDayId:$workoutId"
        // Both aggregates are changed in place and then saved whole.
        workoutAggregateWrap()?.let {
            it.map.remove(documentPath)
            AggregateRepository.overwrite(it)
        }
        // The on-demand aggregate nests workouts under the day. The day is dropped once its last
        // workout is removed.
        getODWorkoutAggregateWrap()?.let {
            it.map[targetDayId]?.let { innerMap ->
                innerMap.remove(workoutId)
                if (innerMap.isEmpty()) {
                    it.map.remove(targetDayId)
                }
            }
            AggregateRepository.overwrite(it)
        }
        // The day-wise record itself is deleted last.
        getWorkOutWiseProgress()?.let {
            WorkoutDayWiseRepository.delete(it)
        }
    }

    /**
     * Returns null until the day-wise source has answered, and also when it answered with a
     * failure.
     */
    fun getWorkOutWiseProgress(): WorkoutDayWiseWrap? {
        return if (workoutUnitsToResponseMap.containsKey(WorkoutDataSource.DAYWISE_PROGRESS) && workoutUnitsToResponseMap[WorkoutDataSource.DAYWISE_PROGRESS] != null) {
            workoutUnitsToResponseMap[WorkoutDataSource.DAYWISE_PROGRESS] as WorkoutDayWiseWrap
        } else null
    }

    /**
     * Never returns null. It falls back to an empty Workout, which is a new object on every call
     * while nothing has loaded, so changes to it aren't kept. The returned object is changed in
     * place: it gets workoutId when it has no id, and the current source.
     */
    fun getWorkout(): Workout {
        // falls back to the loaded response, then to an empty workout
        val workout = workoutData
            ?: workoutUnitsToResponseMap[WorkoutDataSource.WORKOUT] as? Workout
            ?: Workout()
        if (workout.id.isNullOrEmpty()) {
            workout.id = workoutId
        }
        workout.source = source
        return workout
    }

    private fun getExercise(exerciseRef: String?): ExerciseDetail? {
        return exerciseRefToExerciseMap[exerciseRef]
    }

    /**
     * Adds sets times exercises for every group. For example, groups of 3 sets with 4 exercises
     * and 2 sets with 5 exercises give 12 + 10 = 22. A missing set count counts as 0 here, unlike
     * the 1 used when building segments.
     */
    private fun getWorkoutTotalExercises(): Int {
        var total = 0
        getWorkout().wOGroups?.forEach {
            total += (it.sets() ?: 0) * (it.exerciseMetaList?.size ?: 0)
        }
        return total
    }

    /**
     * HIIT adds warm-up, rounds times (high intensity + steady state) and cool-down. For example,
     * 5 + 4 × (1 + 2) + 5 = 22. LISS uses the workout duration, and a null duration gives 0.
     */
    private fun getCardioTotalExercises(): Int {
        val workout = getWorkout()
        return when (cardioType) {
            CardioType.HIIT.value -> {
                val warmUp = workout.warmUp?.duration() ?: 0
                val rounds = workout.rounds?.let {
                    val highIntensity = workout.highIntensity?.duration() ?: 0
                    val steadyState = workout.steadyState?.duration() ?: 0
                    it * (highIntensity + steadyState)
                } ?: 0

                val coolDown = workout.coolDown?.duration() ?: 0
                warmUp + rounds + coolDown
            }
            CardioType.LISS.value -> {
                workout.duration
            }
            else -> {
                0
            }
        } ?: 0
    }

    fun isGoogleFitEnabled(): Boolean {
        return appPreference.isGoogleFitEnabled()
    }

    fun isFitbitEnabled(): Boolean {
        return appPreference.isFitbitEnabled()
    }

    /**
     * The Fitbit token from the current user is placed in an Authorization-style "Bearer " value.
     */
    private fun getFitbitAccessToken(): String {
        val currentUser = UserRepository.currentUser
        return "Bearer ${currentUser?.user?.fitBitInfo?.accessToken}"
    }

    fun getMFitnessTrackerData(): MutableLiveData<Resource<WorkoutFitnessData>> {
        return mFitnessTrackerData
    }

    /**
     * Fetches Fitbit activity logs that start at startCal, formatted as local date-time. A failure
     * goes to the token check, which may refresh the token and call this method again. A
     * successful body is parsed. An exception during parsing ends the call without posting a
     * result.
     */
    fun getFitnessDataViaFitBit(workoutDuration: Int?, startCal: Calendar) {
        launch(Dispatchers.IO) {

            val accessToken = getFitbitAccessToken()
            val currentUser = UserRepository.currentUser
            val userId = currentUser?.user?.fitBitInfo?.userId ?: ""
            val startTime =
                DateHelper.format(startCal.time, "yyyy-MM-dd'T'HH:mm:ss")
            val result = FitBitApiManager.getActivityLogsFrom(accessToken, userId, startTime)
            if (result is Result.Failure) {
                checkForTokenExpiry(result, workoutDuration, startCal)
            } else if (result is Result.Success) {
                try {
                    val body = result.body
                    parseFitbitFitnessData(body, workoutDuration, startCal)
                } catch (e: Exception) {
                    return@launch
                }
            }
        }
    }

    /**
     * Keeps activities that end before the end of the window, which is the start plus
     * workoutDuration seconds plus 5 minutes. Of those, it takes the longest. For example, a start
     * of 10:00 with a duration of 1800 gives a window end of 10:35. An activity from 10:02 lasting
     * 1,800,000 ms ends at 10:32 and is kept.
     */
    private fun parseFitbitFitnessData(
        body: FitBitActivityLogResponse?,
        workoutDuration: Int?,
        startCal: Calendar
    ) {
        val endCal = Calendar.getInstance()
        endCal.time = startCal.time
        // 5 minute buffer added after the workout end
        endCal.add(Calendar.SECOND, (workoutDuration ?: 0) + (5 * 60))
        val fitnessData = WorkoutFitnessData()

        // Distance is read only when the workout has it enabled. The empty-value check uses the
        // same flag.
        val distanceEnabled = workoutData?.isDistanceEnabled() ?: false

        if (body != null) {
            // Activities without a start time or a duration are dropped.
            val dataList = body.activities?.filter {
                if (it != null && it.startTime != null&&  it.duration!=null){
                    val fitNessEndCal=Calendar.getInstance()
                    var activityDuration=if (it.duration==null) null else it.duration
                    // Fitbit durations are in milliseconds and are converted to seconds before
                    // they are added to the start time.
                    activityDuration=if (activityDuration==null) null else (activityDuration/1000)
                    it.startTime?.let { it.convertISODate() }?.let { date -> fitNessEndCal.time = date }
                    fitNessEndCal.add(Calendar.SECOND,activityDuration?.toInt() ?:0)
                    fitNessEndCal.before(endCal)
                }else false
            }
            // The activity with the greatest duration wins.
            val fitbitDataSet = dataList?.maxByOrNull { it?.duration ?: 0L }
            fitbitDataSet?.let {
                fitnessData.calories = it.calories
                // The values are also written into the shared local day-wise copy when one exists.
                // They are parsed through localeDouble, and 0 is written when a value is missing.
                WorkoutDayWiseRepository.localCopy?.dayWise?.cals =
                    it.calories?.toString()?.localeDouble()?.toInt() ?: 0

                fitnessData.heartRateAvg = it.averageHeartRate
                WorkoutDayWiseRepository.localCopy?.dayWise?.avg_hr =
                    it.averageHeartRate?.toString()?.localeDouble()?.toInt() ?: 0

                if (distanceEnabled) {
                    fitnessData.distance = it.distance
                    WorkoutDayWiseRepository.localCopy?.dayWise?.distance =
                        it.distance?.toString()?.localeDouble() ?: 0.0
                }
            }
        }

        // An error is posted when the required values are missing, and the data otherwise.
        if (fitnessData.hasEmptyValue(distanceEnabled))
            mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
        else
            mFitnessTrackerData.postValue(Resource(data = fitnessData))
    }


    /**
     * Only the expired_token and invalid_token error keys are acted on. Any other failure posts
     * nothing.
     */
    private fun checkForTokenExpiry(
        result: Result.Failure<FitBitActivityLogResponse?>,
        workoutDuration: Int?,
        startCal: Calendar
    ) {
        // An expired token starts a refresh followed by a retry. An invalid token clears the saved
        // credentials.
        if (result.toFailureDataState<FitBitActivityLogResponse>().getDetailedError().keys.firstOrNull { it == "expired_token" } != null)
            refreshFitBitAccessToken(workoutDuration, startCal)
        else if (result.toFailureDataState<FitBitActivityLogResponse>().getDetailedError().keys.firstOrNull { it == "invalid_token" } != null) {
            FitBitApiManager.saveUserAccessToken(null)
        }
    }

    /**
     * Refreshes the Fitbit token with the user's stored refresh token. A failure clears the saved
     * token. A success saves the new credentials when a body is present, then fetches again.
     */
    private fun refreshFitBitAccessToken(workoutDuration: Int?, startCal: Calendar) {
        launch(Dispatchers.IO) {
            val refreshResult = FitBitApiManager.refreshUserAccessToken(
                FitBitRefreshUserTokenRequest(
                    "refresh_token",
                    UserRepository.getCurrentUser()?.user?.fitBitInfo?.refreshToken
                        ?: ""
                )
            )

            when (refreshResult) {
                is Result.Failure -> {
                    FitBitApiManager.saveUserAccessToken(null)
                }
                is Result.Success -> {
                    val body = refreshResult.body as FitBitUserTokenResponse?

                    if (body != null) {
                        FitBitApiManager.saveUserAccessToken(
                            FitBitInfo(
                                accessToken = body.accessToken,
                                refreshToken = body.refreshToken,
                                userId = body.userId
                            )
                        )
                    }

                    // The retry runs even when the refresh response has no body.
                    getFitnessDataViaFitBit(workoutDuration, startCal)
                }
            }

        }
    }

    /**
     * Reads heart rate, calories and, when enabled, distance from Google Fit between startCal and
     * endCal. Results go into mFitnessTrackerData and the local day-wise copy. workoutDuration
     * isn't used here.
     */
    fun getFitnessDataViaGoogleFit(workoutDuration: Int?, startCal: Calendar, endCal: Calendar) {
        var isDataAvailable = false

        val fitnessData = WorkoutFitnessData()

        // A null task means no request could be made, so an error is posted at once.
        val googleFitDataReadResponse =
            GoogleFitApi.syncCaloriesHeartRate(startCal, endCal, app)
        if(googleFitDataReadResponse==null)
            mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
            else googleFitDataReadResponse
                .addOnSuccessListener { response ->
                    for (bucket in response.buckets) {
                        // Only non-empty data sets are read. Each handled set overwrites
                        // isDataAvailable, so the final outcome follows the last one handled.
                        for (dataSet in bucket.dataSets) {
                            if (dataSet.dataPoints.size > 0) {
                                when (dataSet.dataType) {
                                    DataType.AGGREGATE_HEART_RATE_SUMMARY -> {
                                        // Each setter writes its values and returns whether its
                                        // main value was found.
                                        isDataAvailable = setHeartRateValue(dataSet, fitnessData)
                                    }
                                    DataType.TYPE_CALORIES_EXPENDED -> {
                                        isDataAvailable = setCaloriesValue(dataSet, fitnessData)
                                    }
                                    DataType.TYPE_DISTANCE_DELTA -> {
                                        // Distance is read only when the workout has it enabled
                                        if (workoutData?.isDistanceEnabled() == true) {
                                            isDataAvailable = setDistanceValue(dataSet, fitnessData)
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }

                    if (!isDataAvailable) {
                        mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
                    } else {
                        mFitnessTrackerData.postValue(Resource(data = fitnessData))
                    }


                }.addOnFailureListener {
                    // Any failure of the read task is reported with the same message as missing
                    // data.
                    mFitnessTrackerData.postValue(Resource(error = Exception(app.getString(R.string.woSyncNotAvailable))))
                }

    }


    /**
     * Reads the first data point only. Each value is parsed as a Double and truncated to Int, so
     * 72.8 becomes 72.
     */
    private fun setHeartRateValue(dataSet: DataSet, fitnessData: WorkoutFitnessData): Boolean {
        val max =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_MAX)?.toString()?.toDoubleOrNull()
                ?.toInt()
        val min =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_MIN)?.toString()?.toDoubleOrNull()
                ?.toInt()
        val avg =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_AVERAGE)?.toString()?.toDoubleOrNull()
                ?.toInt()
        // Missing values are stored as null in the result, but as 0 in the local copy.
        fitnessData.heartRateMin = min
        fitnessData.heartRateMax = max
        fitnessData.heartRateAvg = avg
        WorkoutDayWiseRepository.localCopy?.dayWise?.min_hr = min?.toString()?.localeDouble()?.toInt() ?: 0
        WorkoutDayWiseRepository.localCopy?.dayWise?.max_hr = max?.toString()?.localeDouble()?.toInt() ?: 0
        WorkoutDayWiseRepository.localCopy?.dayWise?.avg_hr = avg?.toString()?.localeDouble()?.toInt() ?: 0
        // Heart rate counts as available only when the average was found.
        return avg != null
    }

    /**
     * The first data point's calories are truncated to Int and stored in both places, with 0 in
     * the local copy when missing.
     */
    private fun setCaloriesValue(dataSet: DataSet, fitnessData: WorkoutFitnessData): Boolean {
        val calories =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_CALORIES)?.toString()?.toDoubleOrNull()
                ?.toInt()
        fitnessData.calories = calories
        WorkoutDayWiseRepository.localCopy?.dayWise?.cals = calories?.toString()?.localeDouble()?.toInt() ?: 0
        return calories != null
    }

    /**
     * FIELD_DISTANCE is in metres, so dividing by 1000 gives kilometres. For example, 5250 becomes
     * 5.25.
     */
    private fun setDistanceValue(dataSet: DataSet, fitnessData: WorkoutFitnessData): Boolean {
        val distance =
            dataSet.dataPoints.getOrNull(0)?.getValue(Field.FIELD_DISTANCE)?.toString()?.toDoubleOrNull()
                ?.div(1000)
        fitnessData.distance = distance
        // The local copy falls back to 0.0 when no distance is found.
        WorkoutDayWiseRepository.localCopy?.dayWise?.distance = distance?.toString()?.localeDouble() ?: 0.0
        return distance != null
    }


    /**
     * Resolves a Vimeo link into a playable URL. The last path segment is used as the video id. A
     * cached link is posted at once. Otherwise the config request is observed through
     * mVimeoUrlParsedLive, and "" is posted on failure.
     */
    fun getVimeoVideo(exploreId: String) {

        loading.postValue(Event(true))

        // Only the last path segment is used as the video id.
        val uri = Uri.parse(exploreId)

        uri?.lastPathSegment?.let { videoId ->

            val value = VimeoRepository.getCachedLink(videoId)
            // A cached link skips the network request.
            if (value != null) {
                loading.postValue(Event(false))
                mVimeoUrlParsedLive.postValue(Event(value))
                return
            }

            // The config result reaches the mediator only while the mediator has an active
            // observer.
            val getVimeoConfigLiveData = VimeoRepository.getVimeoConfig(videoId)
            mVimeoUrlParsedLive.addSource(getVimeoConfigLiveData) { result ->
                loading.postValue(Event(false))
                if (result.isSuccessful()) {
                    val config = result.data()
                    val playableLink = config?.playableLink ?: ""
                    mVimeoUrlParsedLive.postValue(Event(playableLink))
                } else {
                    // An empty string tells the UI that resolving the link failed.
                    mVimeoUrlParsedLive.postValue(Event(""))
                }
            }
        }

    }


    /**
     * A workout is a favourite when its id, or "" when it has none, is in the WORKOUTS list of the
     * local copy.
     */
    fun isWorkoutFavorite(): Boolean {

        return mFavoriteInfoWrap.data[ExploreEntryType.WORKOUTS.value]?.toMutableList()
            ?.contains(getWorkout().id ?: "") ?: false
    }

    fun isIntroWorkout(): Boolean {

        return workoutData?.intro ?: false
    }

    /**
     * Bookmarking needs a signed-in user with workout bookmarks enabled in explore, explore not
     * locked, a program that isn't restricted, and a workout that isn't an intro.
     */
    private fun isBookmarkEnabled(): Boolean {
        UserRepository.getCurrentUser()?.let { user ->
            val programBlock = programMeta?.isRestricted() ?: false
            // A null config counts as disabled.
            val exploreEntryConfig = user.isExploreBookmarkEnabled(ExploreTabType.WORKOUT.value) ?: false
            return exploreEntryConfig && UserRepository.getCurrentUser()?.isExploreLocked() == false && !programBlock && !isIntroWorkout()
        }
        return false
    }

    /**
     * Only successful favourites are used. A FavoriteInfoWrap is deep-copied so local toggles
     * don't change the repository's object. Observers are notified even when the data is of
     * another type.
     */
    fun onFavoritesObserved(fav: Resource<BaseAppInfoWrap>?) {
        if (fav != null && fav.isSuccessful()) {
            val data = fav.data()
            if (data is FavoriteInfoWrap)
                mFavoriteInfoWrap = data.deepCopy()
            mFavoriteLive.postValue(Event(true))
        }
    }

    /**
     * Adds the id to the list for the given type, or removes it if it is already there, creating
     * the list when the type has none. The whole wrap is then saved. The stored list must be a
     * MutableList, because it is cast to one here.
     */
    fun toggleBookmark(
        id: String = getWorkout().id ?: "",
        type: String = ExploreEntryType.WORKOUTS.value,
    ) {
        // For example, toggling "w9" on ["w1", "w9"] leaves ["w1"], and on a missing list it
        // creates ["w9"].
        if (mFavoriteInfoWrap.data[type] != null) {
            if (mFavoriteInfoWrap.data[type]?.contains(id) == true) {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).remove(id)
            } else {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).add(id)
            }
        } else {
            mFavoriteInfoWrap.data[type] = mutableListOf(id)
        }

        // The full favourites wrap is saved on every toggle.
        AppInfoRepository.update(mFavoriteInfoWrap)
        mFavoriteLive.postValue(Event(true))
    }

    /**
     * The dialog needs both the trainer and the current user to allow it. A missing user means no
     * dialog.
     */
    fun shouldShowWearableDialog(): Boolean {
        val showWearableDialogTrainer =
            TrainerRepository.getTrainer()?.showWearableConnectPopup() == true
        val showWearableDialogUser = UserRepository.getCurrentUser()?.showWearableConnectPopup()
        return showWearableDialogTrainer && showWearableDialogUser == true
    }

    /**
     * The connect dialog shows while the stored counter is below the trainer's threshold, which
     * defaults to 3 when not set.
     */
    fun shouldShowWearableConnectDialog(): Boolean {
        val threshold =
            TrainerRepository.getTrainer()?.getWearableConnectPopupThreshold() ?: 3
        return TrainerRepository.getTrainer()?.showWearableConnectPopup() == true
                && appPreference.woWearableDialogCounter < threshold
    }

    /**
     * For structured workouts, the exercises with downloadable media are checked. There must be at
     * least one, every one must have a supported media type, and the structured download setting
     * must allow it. Single-video workouts instead need a supported media type, a URL and the
     * single-video setting. The result depends on exerciseDownloadMap, so it is only meaningful
     * after a list has been prepared.
     */
    fun isDownloadAllowed(): Boolean {
        val configDownloadAllowed = isConfigDownloadAllowed()
        if (configDownloadAllowed.not()) {
            return false
        }

        // The set of media types that can be downloaded.
        val downloadableMediaEnum = WorkoutUtils.getDownloadableMediaEnum()
        getWorkout().let { workout ->
            return if (workout.wOGroups.isNullOrEmpty().not()) {
                var allExerciseSupported = true
                var hasDownloadableExercises = false

                // Thumbnail media counts only when the trainer shows exercise thumbnails during
                // workout progress. Exercises without media are ignored.
                exerciseDownloadMap.values.filter { detail ->
                    detail.getExerciseMedia()?.let { media ->
                        if (media.isThumb) {
                            TrainerRepository.getTrainer()?.shouldShowExerciseThumbnailWoProgress() == true
                        } else {
                            true
                        }
                    } ?: false
                }.forEach { detail ->
                    hasDownloadableExercises = true
                    // One exercise with an unsupported media type makes the whole workout not
                    // downloadable.
                    if (detail.getExerciseMedia() != null && downloadableMediaEnum.contains(detail.getExerciseMedia()?.type)
                            .not()
                    ) {
                        allExerciseSupported = false
                    }
                }
                // The structured download setting defaults to allowed when there is no trainer.
                allExerciseSupported && hasDownloadableExercises && (TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable() ?: true)
            } else {
                // A workout with no groups that isn't a single video can't be downloaded.
                if (workout.isSingleVideo != true) {
                    return false
                }
                // Returns early when the first media item has a type. Otherwise the code below
                // applies.
                getWorkout().media?.getOrNull(0)?.type?.let { type ->
                    return (downloadableMediaEnum.contains(type) && TrainerRepository.getTrainer()?.isSingleWorkoutDownloadEnable() == true && getWorkout().media?.getOrNull(
                        0
                    )?.url != null)
                }
                // No media type on the first item: fall back to the structured-workout setting
                TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable() ?: true
            }
        }
    }

    /**
     * Thumbnails follow the trainer's thumbnail setting, and other media follow the downloadable
     * type list.
     */
    fun isMediaDownloadEligible(mediaModel: MediaModel): Boolean {
        return if (mediaModel.isThumb) {
            TrainerRepository.getTrainer()?.shouldShowExerciseThumbnailWoProgress() == true
        } else {
            WorkoutUtils.getDownloadableMediaEnum().contains(mediaModel.type)
        }
    }

    /**
     * Checks only the trainer settings, not the media. Structured workouts default to allowed and
     * single videos default to not allowed when there is no trainer.
     */
    fun isConfigDownloadAllowed(): Boolean {
        return getWorkout().let { workout ->
            if (workout.wOGroups.isNullOrEmpty().not()) {
                TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable() ?: true
            } else {
                if (workout.isSingleVideo == true) {
                    TrainerRepository.getTrainer()?.isSingleWorkoutDownloadEnable() ?: false
                } else {
                    false
                }
            }
        }
    }

  /**
   * Collects the workout's first media item, or its background-off media when it has none, plus
   * each exercise's media. It then asks the download API for URLs with the user's Firebase ID
   * token. A successful body is stored and turned into download records.
   */
  fun getWorkoutDownloadUrls() {
    val downloadList = ArrayList<MediaModel>()

    // Add the hero video (or the background-off media) to the download list so its url can be matched against the download response
    getWorkout().media?.getOrNull(0)?.run {
      downloadList.add(MediaModel(type, url, secure == true, availableResolutions = availableResolutions, videoId = videoId))
    } ?: getWorkout().mediaBGOff?.run {
      downloadList.add(MediaModel(type, url, secure == true, availableResolutions = availableResolutions, videoId = videoId))
    }
    // Exercises without media are left out of the request.
    downloadList.addAll(exerciseDownloadMap.values.mapNotNull {
      it.getExerciseMedia()
    })

    // getIdToken(false) accepts a cached token and doesn't force a refresh.
    launch {
      // Without a signed-in user or token the request is skipped and no loading or error state is
      // posted; a failed token fetch is reported as a failed request.
      val authToken = try {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
      } catch (e: Exception) {
        loading.postValue(Event(false))
        downloadApiErrorLive.postValue(Event(true))
        return@launch
      } ?: return@launch
      // A success with no body posts nothing.
      when (val response = safeApiCall(
        videoApi.getWorkoutDownloadUrls(
          authToken,
          appPreference.trainerId,
          DownloadVideoRequest(downloadList)
        )
      )) {
        is Result.Success -> {
          // Replaces the whole previous response, so URL matching only sees the latest request.
          response.body?.let {
            downloadableMediaModelResponse.clear()
            downloadableMediaModelResponse.addAll(it.media)
            parseDownloadFileList()
          }
        }
        is Result.Failure -> {
          loading.postValue(Event(false))
          downloadApiErrorLive.postValue(Event(true))
        }
      }
    }
  }

  /**
   * Turns the latest download response into a workout record and, when needed, one record per
   * exercise, then posts them together.
   */
  private fun parseDownloadFileList() {
    launch {
      // The workout's media response is found by matching its first media URL.
      val mediaResponse =
        downloadableMediaModelResponse.firstOrNull { it?.url == getWorkout().media?.getOrNull(0)?.url }

      // WorkoutUtils builds the workout record from the workout, the matched response and a
      // snapshot of the exercise map.
      val dwWorkout: DwWorkout = WorkoutUtils.getWorkoutDownloadStatus(
        getWorkout(),
        mediaResponse,
        exerciseDownloadMap.toMap()
      )

      val dwExercises = ArrayList<DwExercise>()

      // Exercise records are built only when the workout record has no media of its own.
      if (dwWorkout.media == null) {
        exerciseDownloadMap.keys.forEach {
          val exerciseId = it
          val exerciseDetail = exerciseDownloadMap[exerciseId] ?: return@forEach
          // Each exercise's response is found by matching its media URL. An exercise with no match
          // is still recorded, with a null response.
          val exerciseMediaDownload = downloadableMediaModelResponse.firstOrNull {
            it?.url == exerciseDetail.getExerciseMedia()?.url
          }

          dwExercises.add(
            WorkoutUtils.getExerciseDownloadStatus(
              exerciseId,
              exerciseDetail,
              exerciseMediaDownload
            )
          )
        }
      }

      // Kept on the instance as well as posted to observers.
      mWorkoutDownloadInfo = DwWorkoutWithDwExercise(dwWorkout, dwExercises)
      mWorkoutDownloadInfoLive.postValue(Event(mWorkoutDownloadInfo))
    }
  }

  /**
   * Any download event rebuilds the list, so the header picks up the current download state. The
   * event's contents aren't read.
   */
  fun updateWorkoutDownloadStatus(event: DownloadFileEvent) {

    if (workoutData != null) {
      requestList()
    }
  }


  /**
   * Room LiveData for the stored download of this workout, keyed by its id or "" when there is
   * none.
   */
  fun readWorkoutDownloadStatus(): LiveData<DwWorkoutWithDwExercise> =
    dwWorkoutDao.getWorkoutsWithExerciseForIdLive(getWorkout().id ?: "")

  /**
   * Derives the state and percentage to show from the stored download. Null means no state should
   * be shown. That happens when there is no record or JSON, when an exercise video type can't be
   * downloaded, when a single video's URL doesn't match, or when the download failed with no
   * completed exercise.
   */
  fun getWorkoutDownloadStatusExt(workoutExes: DwWorkoutWithDwExercise?): Pair<DWState, Int>? {
    workoutExes?.let { workoutResponse ->
      if (workoutResponse.dwWorkout.json.isNullOrEmpty()) return null
      val status = workoutResponse.dwWorkout.dwStatusInfo.dwStatus
      val dwPercentage = workoutResponse.dwWorkout.dwStatusInfo.dwPercentage
      // A record without media describes a workout whose exercises are downloaded one by one.
      val shouldCheckExerciseStatus = if (workoutResponse.dwWorkout.media == null) {
        // Workout with exercise
        exerciseDownloadMap.values.filter {
          if (it.getExerciseMedia() != null) if (!it.getExerciseMedia()!!.isThumb) {
            // Any exercise video of a type that can't be downloaded leaves the workout without a download status
            if (!WorkoutUtils.getDownloadableMediaEnum().contains(it.getExerciseMedia()!!.type)) return null
            true
          } else TrainerRepository.trainer?.shouldShowExerciseThumbnailWoProgress() ?: false
          else false
        }
      } else if (getWorkout().isSingleVideo == true) {
        // A single video counts only when the stored URL matches the current first media URL, and
        // only when it hasn't failed.
        if (getWorkout().media?.getOrNull(0)?.url != workoutResponse.dwWorkout.media?.mediaUrl) return null
        if (status == DWState.FAILED) return null
        else return Pair(status, dwPercentage)
      } else {
        null
      }

      // Splits the eligible exercises into those with a stored record with the same media URL and
      // those without one.
      shouldCheckExerciseStatus?.let {
        val exerciseIdsExists =
          it.filter { workoutResponse.dwExercises.map { it.media?.mediaUrl }.contains(it.getExerciseMedia()?.url) }
        val exerciseIdsNotExists =
          it.filter { workoutResponse.dwExercises.map { it.media?.mediaUrl }.contains(it.getExerciseMedia()?.url).not() }

        // Any exercise without a stored record changes the outcome.
        if (exerciseIdsNotExists.isNotEmpty()) {

          // If any missing exercise has no URL, the stored status is reported as it is.
          val exerciseNotDownloaded =
            exerciseIdsNotExists.filter { it.getExerciseMedia()?.url.isNullOrEmpty() }
          return if (exerciseNotDownloaded.isNotEmpty()) {
            Pair(status, dwPercentage)
          } else {
            // START when no stored record matches any exercise, and PARTIAL otherwise. For
            // example, 1 of 4 missing gives PARTIAL, and 4 of 4 missing gives START.
            Pair(
              if (exerciseDownloadMap.values.size == exerciseIdsNotExists.size) DWState.START else DWState.PARTIAL,
              dwPercentage
            )
          }
        }
      }

      // A failed download still reports its state when at least one exercise has completed.
      if (status == DWState.FAILED) {
        val collection = workoutResponse.dwExercises.map { it.dwStatusInfo.dwStatus }
        if (!collection.contains(DWState.COMPLETE)) return null
      }

      return Pair(status, dwPercentage)
    }
    return null

  }

    // ============================
    // ALTERNATES
    // ============================

    fun getAlternateExercises(
        groupIndex: Int,
        exerciseIndex: Int,
        alternates: (List<WorkoutDetailCardExerciseCell>) -> Unit
    ) {

        // Looks up the exercise by group and position in the workout's own groups. An out-of-range
        // index or an exercise without alternates returns an empty list at once. Otherwise the
        // lookup runs in a coroutine on the main dispatcher and reports through the callback.
        val exMeta = workoutData
            ?.wOGroups
            ?.getOrNull(groupIndex)
            ?.exerciseMetaList
            ?.getOrNull(exerciseIndex)

        // The callback is always invoked, even when nothing is found.
        if (exMeta == null) {
            alternates(emptyList())
            return
        }

        // Uses the loaded detail of the original exercise.
        val parentEx = getExercise(exMeta.refPath)

        if (parentEx?.alts.isNullOrEmpty()) {
            alternates(emptyList())
            return
        }

        // The coroutine body is the closure class, which receives the meta, the callback, this
        // view model and both indices.
        launch(
            Dispatchers.Main,
            block = WorkoutDetailViewModelGetAlternateExercisesClosure(
                exMeta,
                alternates,
                this@WorkoutDetailViewModel,
                groupIndex,
                exerciseIndex
            )
        )
    }

    // ============================
    // SWITCH ALTERNATE
    // ============================

    fun switchToAlternate(cell: WorkoutDetailCardExerciseCell) {

        // Applies an alternate chosen on a cell, or goes back to the original. The choice is
        // stored in ExerciseRepository.altSelectMap so later rebuilds keep it. The matching cell
        // in the full list is replaced, and the full list is posted.
        val exMeta = workoutData
            ?.wOGroups
            ?.getOrNull(cell.groupIndex)
            ?.exerciseMetaList
            ?.getOrNull(cell.exerciseIndex)
            ?: return

        // Nothing happens unless the original exercise is in the repository cache.
        val originalEx = ExerciseRepository.getCachedData(exMeta.refPath!!)
            ?: return

        val altData = cell.altExData ?: return
        // Choosing a wrap with the same id as the original counts as switching back.
        val shouldUseAlt = originalEx.id != altData.exWrap.id

        // Keyed by group and position, which is the same key prepareExercises reads.
        ExerciseRepository.altSelectMap[
            Pair(cell.groupIndex, cell.exerciseIndex)
        ] = altData

        // The display values come from the alternate's wrap and meta only when an alternate is in
        // use.
        val wrapData = if (shouldUseAlt) altData.exWrap else originalEx
        val metaData = if (shouldUseAlt) altData.exMeta else exMeta

        val primaryTracker = ExTracker.getExTrackerPrimary(app, metaData)
        val secondaryTracker = ExTracker.getExTrackerSecondary(app, metaData)

        val primaryDisplayValue = primaryTracker.groupDisplayValue()
        val secondaryDisplayValue = secondaryTracker?.groupDisplayValue()

        val exList = exerciseDetailList

        // The cell is found by group and exercise index, not by identity.
        val oldCell = exList.firstOrNull {
            it is WorkoutDetailCardExerciseCell &&
                    it.groupIndex == cell.groupIndex &&
                    it.exerciseIndex == cell.exerciseIndex
        } as WorkoutDetailCardExerciseCell?

        if (oldCell != null) {

            val index = exList.indexOf(oldCell)

            // Keeps the old cell's layout flags, label and alternate data, and updates its content
            // and the alternate marker.
            val newCell = WorkoutDetailCardExerciseCell(
                thumbnail = wrapData.exDetail.thumbnail,
                name = wrapData.exDetail.getNameLocalized(),
                primaryValue = primaryDisplayValue.first,
                primaryNotation = primaryDisplayValue.second,
                secondaryValue = secondaryDisplayValue?.first,
                secondaryNotation = secondaryDisplayValue?.second,
                side = if (metaData.side == "none") {
                    ""
                } else {
                    metaData.side ?: wrapData.exDetail.side
                },
                exerciseRef = metaData.refPath!!,
                groupIndex = oldCell.groupIndex,
                exerciseIndex = oldCell.exerciseIndex,
                showBottomBar = oldCell.showBottomBar,
                showTopBar = oldCell.showTopBar,
                showAlts = oldCell.showAlts,
                showAltSelected = shouldUseAlt,
                label = oldCell.label,
                showSelected = oldCell.showSelected,
                showInfo = oldCell.showInfo,
                altExData = oldCell.altExData
            )

            // Replaced in place, so the cell keeps its position in the list.
            exList[index] = newCell
        }

        // Posts the full list whichever tab is selected.
        _workoutLiveData.postValue(
            DataState.Success(
                exerciseDetailList.toList()
            )
        )
    }

    // ============================
    // MEDIA HELPERS
    // ============================

    private fun getType(
        exModel: ExerciseDetail,
        media: List<MediaModel>?
    ): String {

        // Despite its name, this value holds the media type.
        val url = media?.getOrNull(0)?.type

        if (url != null) return url

        // With no media type, an exercise thumbnail counts as an image only when the trainer shows
        // thumbnails in workout progress.
        if (
            !exModel.thumbnail.isNullOrEmpty()
            &&
            TrainerRepository.trainer?.trainer
                ?.workoutConfig
                ?.showThumbnailInWorkoutProgress == true
        ) {
            return MediaEnums.IMAGE.value
        }

        // An empty string means there is no displayable content.
        return ""
    }

    /**
     * Chooses the content URL for an exercise. For downloadable media types, an existing local
     * file is preferred, then the remote URL, then the thumbnail when thumbnails are shown. For
     * other media, the URL is used, then the allowed thumbnail, then "".
     */
    private fun getUrl(
        exModel: ExerciseDetail,
        media: List<MediaModel>?
    ): String {

        // Only the first media item is considered.
        if (
            media?.getOrNull(0)?.type
            in WorkoutUtils.getDownloadableMediaEnum()
        ) {

            var result = ""

            // Prefer the already downloaded local file when it exists
            val downloadableFilePath =
                if (media?.getOrNull(0)?.url != null) {

                    // The local path is used only when that file exists on disk.
                    WorkoutUtils.getDownloadableFileName(
                        media.getOrNull(0)!!
                    ).takeIf {
                        File(it).exists()
                    }

                } else null

            // With no downloaded file, the remote URL is used. Without a URL, the allowed
            // thumbnail is used, and the result otherwise stays "".
            if (downloadableFilePath == null) {

                if (media?.getOrNull(0)?.url == null) {

                    if (
                        !exModel.thumbnail.isNullOrEmpty()
                        &&
                        TrainerRepository.trainer?.trainer
                            ?.workoutConfig
                            ?.showThumbnailInWorkoutProgress == true
                    ) {
                        result = exModel.thumbnail!!
                    }

                } else {

                    result = media?.getOrNull(0)?.url ?: ""
                }

            } else {

                result = downloadableFilePath
            }

            return result
        }

        // For media that isn't downloadable, the remote URL is used without checking for a local
        // file.
        return media?.getOrNull(0)?.url
            ?: if (
                !exModel.thumbnail.isNullOrEmpty()
                &&
                TrainerRepository.trainer?.trainer
                    ?.workoutConfig
                    ?.showThumbnailInWorkoutProgress == true
            ) {
                exModel.thumbnail!!
            } else {
                ""
            }
    }
    /**
     * Builds the data for the exercise detail view from the repository cache. Returns null when
     * the exercise isn't cached.
     */
    suspend fun getCachedExercise(exRef: String): ExerciseDetailData? {

        // A workout id selects the cache entry scoped to this workout.
        val tmpEx = if (workoutId.isNullOrBlank()) {
            ExerciseRepository.getCachedData(exRef)
        } else {
            ExerciseRepository.getCachedData(exRef, workoutId!!)
        }

        if (tmpEx == null) return null

        // The tutorial media is used only when both its type and its URL are non-blank.
        val mType =
            tmpEx.exDetail.mediaTutorial?.type?.takeIf { it.isNotBlank() }

        val mUrl =
            tmpEx.exDetail.mediaTutorial?.url?.takeIf { it.isNotBlank() }

        val type: String
        val url: String

        // Fall back to the exercise media when the tutorial media is incomplete
        if (mType == null || mUrl == null) {

            // Otherwise the type and URL both come from the exercise's own media.
            type = getType(tmpEx.exDetail, tmpEx.exDetail.media)
            url = getUrl(tmpEx.exDetail, tmpEx.exDetail.media)

        } else {

            type = mType
            url = mUrl
        }

        // Muscle groups, equipment and body parts are each joined with " . " through their
        // closures.
        return ExerciseDetailData(
            name =
                tmpEx.exDetail.getNameLocalized(),

            description =
                tmpEx.exDetail.getDescLocalized(),

            exercisePicUrl =
                tmpEx.exDetail.thumbnail,

            contentUrl =
                url,

            contentType =
                type,

            muscleGroup =
                tmpEx.exDetail.muscleGroups?.joinToString(
                    " . ",
                    transform = WorkoutDetailViewModelGetCachedExerciseDataClosure
                ),

            equipments =
                tmpEx.exDetail.equipments?.joinToString(
                    " . ",
                    transform = WorkoutDetailViewModelGetCachedExerciseDataClosure2
                ),

            type =
                tmpEx.exDetail.type,

            instructions =
                tmpEx.exDetail.steps?.map {
                    // Each step cell also receives the total number of steps.
                    ExerciseInstructionCell(
                        it,
                        tmpEx.exDetail.steps?.size ?: 0
                    )
                } ?: ArrayList(),

            bodyParts =
                tmpEx.exDetail.bodyParts?.joinToString(
                    " . ",
                    transform = WorkoutDetailViewModelGetCachedExerciseDataClosure4
                )
        )
    }
}
