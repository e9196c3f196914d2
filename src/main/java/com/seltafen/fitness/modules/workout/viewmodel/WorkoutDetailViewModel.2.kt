package com.seltafen.fitness.modules.workout.viewmodel

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.workout.WorkoutDataSource
import com.seltafen.fitness.modules.workout.WorkoutStatsCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.core.WorkoutRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.util.ConnectionUpdate
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlin.math.min

class WorkoutDetailViewModel : BaseScopeViewModel() {

    private val dwWorkoutDao = FitnessDB.getInstance(getApp()).dwWorkoutDao()
    private var loading: MutableLiveData<Event<Boolean>> = MutableLiveData()

    private var shouldShowUserRepsTab = false

    private var sourceCount = 0
    private var dayId: String? = null

    private var workoutId: String? = null

    private var totalExercisesCount = 0

    private var currentProgressPercentage = 0.0

    private var isCardio = false

    private var selectedTab: Int = 0

    private var workoutData: Workout? = null

    private val workoutObserver = WorkoutObserver()

    private fun fetchDayWise(isCardio: Boolean) {
        val dayWiseProgressLd = WorkoutDayWiseRepository.getWorkoutDayWiseById(
            "${dayId}:${workoutId}:workout:${
                PlanRepository.getActivePlan()?.id ?: "free"
            }"
        )

        // Removing first keeps a repeated call from stacking observers on the same LiveData;
        // removeSource is a no-op if it was never added.
        get_workoutLiveData().removeSource(dayWiseProgressLd)
        loading.value = Event(true)
        get_workoutLiveData().addSource(dayWiseProgressLd) {
            val dayWiseResponse =
                if (it.isSuccessful()) it.data() else null
            // Stored even when null, so the day-wise entry always counts toward the expected size
            // once any response arrives.
            getWorkoutUnitsToResponseMap()[WorkoutDataSource.DAYWISE_PROGRESS] =
                dayWiseResponse

            dayWiseResponse?.let { wrap ->
                setWorkoutData(getWorkoutData() ?: wrap.dayWise.meta)
            }

            // A non-manual workout without groups is reloaded by id when an id is known
            getWorkoutData()?.takeIf {
                // Falls through to the by-id reload only when all three hold: not manual, no
                // groups, and a workout id is known. Any other case, including a manual workout
                // with empty groups, is populated directly.
                !(it.type != HomeDataUtils.WorkoutTypes.MANUAL.value && it.wOGroups.isNullOrEmpty()
                        && getWorkoutId() != null)
            }?.let {
                populateWorkout(it)
                requestList()
                return@addSource
            } ?: run {
                getWorkoutId()?.let {
                    // If the cached value already holds the workout it is used at once; otherwise
                    // workoutObserver waits for the LiveData to emit.
                    WorkoutRepository.getById(it)?.let { workoutLd ->

                        if (workoutLd.value?.isSuccessful() == true) {
                            workoutLd.value?.data()?.workout?.let { workout ->
                                setWorkoutData(workout)
                                populateWorkout(workout)
                            } ?: get_workoutLiveData().addSource(workoutLd, workoutObserver)
                        } else {
                            get_workoutLiveData().addSource(workoutLd, workoutObserver)
                        }
                    }
                }
                requestList()
            }
        }
    }

    private fun updateDBStructure(workout: Workout) {
        launch {
            val dbworkout = dwWorkoutDao.getWorkoutForId(workout.id.orEmpty())
            // The stored JSON is rewritten only for a fully downloaded workout that already has
            // JSON and only while online, so offline runs keep the previously saved copy.
            if (dbworkout?.dwStatusInfo?.dwStatus == DWState.COMPLETE && dbworkout.json.isNullOrEmpty()
                    .not() && ConnectionUpdate.isConnected()
            ) {
                dbworkout.apply {
                    // Snapshot taken before the JSON is written, since prepareList clears and
                    // refills this map on each rebuild.
                    val exMap = getExerciseDownloadMap().toMap()
                    json = WorkoutUtils.getWorkoutJson(workout)
                    exJson = Gson().toJson(exMap)
                    dwWorkoutDao.updateItem(this)
                }
            }
        }
    }

    private fun populateWorkout(workout: Workout) {
        getWorkoutUnitsToResponseMap()[WorkoutDataSource.WORKOUT] = workout

        workout.wOGroups?.forEach { woGroup ->
            woGroup.exerciseMetaList?.forEach { exMeta ->
                exMeta.refPath?.let { refPath ->
                    if (getExerciseRefToExerciseMap().containsKey(refPath).not()) {
                        // Seeding the key with null before subscribing marks the ref as requested,
                        // so a later populateWorkout call does not add a second source for the
                        // same ref or count it twice in sourceCount.
                        getExerciseRefToExerciseMap()[refPath] = null
                        get_workoutLiveData().addSource(
                            ExerciseRepository.get(refPath, workoutId.orEmpty())
                        ) {
                            if (it.isSuccessful()) {
                                getExerciseRefToExerciseMap()[refPath] =
                                    it.data()?.exDetail
                                requestList()
                            } else {
                                get_workoutLiveData().postValue(
                                    toFailureDataState(it.error())
                                )
                                get_workoutAssignedLiveData().postValue(
                                    toFailureDataState(it.error())
                                )
                            }
                        }
                        // Counts one source per unique exercise ref, matched against the non-null
                        // entries in prepareList.
                        sourceCount++
                    }
                }
            }
        }

        requestList()
    }

    fun requestList() {
        launch(Dispatchers.IO) {
            if (isIntroWorkout()) {
                getWorkoutCTATextLd().postValue(
                    keyToString(
                        getApp(),
                        "watch",
                        R.string.watch
                    )
                )
            } else if (isBookmarkEnabled()) {
                getWorkoutBookmarkedLd().postValue(isWorkoutFavorite())
            } else {
                getWorkoutBookmarkedLd().postValue(null)
            }
            // The mutex keeps concurrent requestList calls from clearing and refilling the shared
            // lists at the same time.
            getMutexForPreparingList().withLock {
                prepareList(isCardio)
            }
            getWorkoutCTATextLd().postValue(
                when (getCurrentProgressPercentage()) {
                    0.0 -> keyToString(getApp(), "start", R.string.start)
                    100.0 -> keyToString(getApp(), "restart", R.string.restart)
                    else -> keyToString(getApp(), "resume", R.string.resume)
                }
            )
            // Treated as completed at 100 or more, matching the restart label above.
            getWorkoutCompletedLd().postValue(getCurrentProgressPercentage() >= 100.0)
        }
    }

    private fun prepareList(isCardio: Boolean) {
        // The list is built only once every registered source has delivered its data
        val expectedSize = getWorkoutUnitsToResponseMap().size + getExerciseRefToExerciseMap()
            .filterValues { it != null }
            .toMap()
            .size
        // Rebuilds only when the count of delivered entries matches sourceCount. Exercise refs are
        // seeded with null and only counted once a non-null detail arrives, so a pending or failed
        // exercise keeps the list from being built. Every added source must increment sourceCount,
        // or this never matches.
        if (expectedSize == sourceCount) {

            dump("prepareList qualified")
            getExerciseDetailList().clear()
            getExerciseAssignedList().clear()
            getExerciseDownloadMap().clear()
            getExerciseUserRepsList().clear()
            // The pair holds whether tabs apply and the exercise count: manual lists always count
            // 1, cardio lists never show tabs.
            val (setFirstTabData, totalExerciseCount) = if (getWorkout().type == HomeDataUtils.WorkoutTypes.MANUAL.value) {
                prepareManualWorkoutList()
                Pair(false, 1)
            } else if (isCardio.not()) {
                prepareWorkoutList()
                prepareWorkoutListForUserReps()
                // Assigned cells are appended after the detail cells, so the first cells of the
                // detail list are the header part reused by the tab views.
                getExerciseDetailList().addAll(getExerciseAssignedList())
                shouldShowUserRepsTab = getExerciseUserRepsList().isNotEmpty()
                getExerciseDetailList()
                    .filterIsInstance<WorkoutStatsCell>()
                    .firstOrNull()?.apply {
                        setShowTabs(shouldShowUserRepsTab)
                    }
                // For a single video, totalDuration is used as the count; a zero falls back to
                // duration, and a missing value gives 0.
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
                Pair(false, getCardioTotalExercises())
            }

            totalExercisesCount = totalExerciseCount
            if (setFirstTabData.not())
                get_workoutLiveData().postValue(DataState.Success(getExerciseDetailList().toList()))
            else {
                val firstTab = getExerciseDetailList()
                    .filterIsInstance<WorkoutStatsCell>()
                    .firstOrNull()
                // Without a stats cell there are no tabs to switch, so the default view is forced.
                if (firstTab == null) {
                    this.selectedTab = 0
                }
                when (selectedTab) {
                    1 -> requestExerciseList()
                    2 -> requestRepAndWeightList()
                    else -> {
                        get_workoutLiveData().postValue(DataState.Success(getExerciseDetailList().toList()))
                    }
                }

            }

            workoutData?.apply {
                updateDBStructure(this)
            }
        }
    }

    fun requestExerciseList() {
        if (getWorkout().type != HomeDataUtils.WorkoutTypes.MANUAL.value && isCardio.not()) {
            // An empty list means prepareList has not run yet, so the selected tab is left
            // unchanged until data exists.
            if (getExerciseDetailList().isEmpty()) return
            selectedTab = 1
            // The first portion holds up to 3 leading cells, e.g. a 10-cell list yields cells 0 to
            // 2, followed by the assigned exercises.
            val firstPortion = mutableListOf<Cell>().apply {
                addAll(
                    getExerciseDetailList().subList(
                        0,
                        min(getExerciseDetailList().size, 3)
                    )
                )
                addAll(getExerciseAssignedList())
            }

            get_workoutLiveData().postValue(DataState.Success(firstPortion))
        }
    }

    fun requestRepAndWeightList() {
        if (getWorkout().type != HomeDataUtils.WorkoutTypes.MANUAL.value && isCardio.not()) {
            if (getExerciseDetailList().isEmpty()) return
            selectedTab = 2
            val firstPortion = mutableListOf<Cell>().apply {

                addAll(
                    getExerciseDetailList()
                        .subList(
                            0,
                            min(getExerciseDetailList().size, 3)
                        )
                )
                // Same leading cells as the exercise tab, followed by the user reps and weight
                // cells.
                addAll(getExerciseUserRepsList())

            }
            get_workoutLiveData().postValue(DataState.Success(firstPortion))
        }
    }

}
