/*
 * Backs a screen for editing the logged sets of one exercise within a workout group, including
 * switching to alternate exercises. setUp resolves the exercise and launches a setup closure.
 * initDayWise loads the saved day record and works on a copy of it. initLocalState builds an
 * editable list of set logs from that copy, or builds default sets when none are saved. postUpdate
 * turns that list into UI cells. The on* handlers change the list and usually rebuild the cells,
 * and save writes the list back into the day record under logKey and pushes it to the
 * repositories.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.profile.cell.trackmeasurementcells.SaveTracksCell
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutLog
import com.seltafen.repository.data.WorkoutSetType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Most handlers return silently when setUp has not resolved primaryExerciseData or when the group
 * index or workout is missing.
 */
class RepWeightEditViewModel(val app: Application) : BaseScopeViewModel(app) {
    /**
     * Editable copy of the day record. save writes into it, so it must be filled by initDayWise
     * before save does anything.
     */
    private var savedDayWiseState: WorkoutDayWiseWrap? = null
    /**
     * Current choice in the exercise picker: the primary exercise, one alternate, or
     * differentAltSpinnerCell when sets use several exercises. initLocalState sets it only when
     * alternates exist.
     */
    private var localAltPickerState: LogExerciseSpinnerCell? = null
    /**
     * Pair of the logKey under which the sets are saved and the mutable list of set logs. List
     * position i is set number i + 1.
     */
    private var localExerciseLogState: Pair<String, MutableList<WorkoutLog>>? = null
    private var selectedGroupIndex: Int? = null
    private var selectedExerciseIndex: Int = 0
    private var workout: Workout? = null
    private var dayId: String? = null

    private val DEFAULT_REP = 10
    private val DEFAULT_DURATION = 300
    private val DEFAULT_WEIGHT = 10.0

    val dayMediatorLiveData = MediatorLiveData<WorkoutDayWiseWrap>()
    val exerciseNameLiveData = MediatorLiveData<String>()
    val dayWiseLiveData = MutableLiveData<WorkoutDayWiseWrap>()

    val stateCellsLiveData = MutableLiveData<List<Cell>>()
    private val stateCells = ArrayList<Cell>()
    internal var primaryExerciseData: ExerciseData? = null
    internal val alternateExercises: MutableList<ExerciseData> = mutableListOf()
    /**
     * Zero-based position in the log list of the set awaiting delete confirmation. -1 means no set
     * is marked.
     */
    private var indexSelectedForDeletion = -1
    /**
     * Picker entry for mixed exercises across sets. It is matched by equality against
     * localAltPickerState, and its id is handled specially in onAltChangeDefault.
     */
    private val differentAltSpinnerCell =
        LogExerciseSpinnerCell(
            "different_exercises",
            app.getString(R.string.differentAlternates)
        )

    /**
     * Key for this exercise's sets inside the day record's log map. With refPath "p", group 2 and
     * index 0 it gives "p:group2", and with index 1 it gives "p:group2:1". If primaryExerciseData
     * is null, the refPath part reads "null".
     */
    internal fun logKey() = buildString {
        append(primaryExerciseData?.exMeta?.refPath)
        append(":group$selectedGroupIndex")
        if (selectedExerciseIndex > 0) {
            append(":$selectedExerciseIndex")
        }
    }

    /**
     * The selection fields are stored before any early return, so they stay set even when the
     * exercise cannot be resolved.
     */
    fun setUp(
        wo: Workout,
        dayId: String?,
        selectedExercise: String,
        selectedGroupIndex: Int,
        exIndexInGroup: Int
    ) {
        this.selectedGroupIndex = selectedGroupIndex
        this.selectedExerciseIndex = exIndexInGroup
        this.workout = wo
        this.dayId = dayId
        // exIndexInGroup counts only entries with the same refPath, so the second copy of one
        // exercise in a group is index 1 among its matches, not its position in the whole group.
        val exMeta =
            wo.wOGroups?.getOrNull(selectedGroupIndex)?.exerciseMetaList
                ?.filter { it.refPath == selectedExercise }?.getOrNull(exIndexInGroup)
                ?: return
        // Needs the exercise to already be cached. Otherwise primaryExerciseData stays null and
        // the later steps do nothing.
        val exWrap = ExerciseRepository.getCachedData(selectedExercise) ?: return
        this.primaryExerciseData = ExerciseData(exMeta, exWrap)
        launch(Dispatchers.Main) {
            RepWeightEditViewModelSetUpClosure(
                exMeta,
                exWrap,
                this@RepWeightEditViewModel,
                wo,
            )
        }
    }

    internal fun initDayWise(workout: Workout) {
        val primaryExerciseData = primaryExerciseData ?: return
        val activePlan = PlanRepository.getActivePlan()
        val planId = activePlan?.id ?: "free"
        // The record id joins day, workout, workout type and plan. With no active plan, the plan
        // part is "free".
        val recordId = "$dayId:${workout.id}:${HomeDataUtils.WorkoutTypes.WORKOUT.value}:${planId}"
        val repoLiveData = WorkoutDayWiseRepository.getWorkoutDayWiseById(recordId)
        dayMediatorLiveData.addSource(repoLiveData) { result ->
            if (result.isSuccessful()) {
                result.data()?.let {
                    // work on a copy of the day-wise data so the repository copy stays untouched
                    savedDayWiseState = WorkoutDayWiseWrap(it.id, it.remotePath, it.dayWise.copy())
                    savedDayWiseState?.run {
                        dayWise.workoutId = "${this@RepWeightEditViewModel.dayId}:${workout.id}"
                        dayWise.plan_id = planId
                        dayWise.type = HomeDataUtils.WorkoutTypes.WORKOUT.value
                    }
                    launch {
                        RepWeightEditViewModelInitDayWiseClosure1x1x2(
                            this@RepWeightEditViewModel,
                            it,
                            primaryExerciseData
                        )
                    }
                }
            }
            // Posted on every emission, including unsuccessful ones, so observers get the
            // repository's local copy either way.
            dayWiseLiveData.postValue(WorkoutDayWiseRepository.localCopy)
        }
    }

    /**
     * Default primary value for set number index, converted to the server form when the tracker
     * has a converter. A zero value is replaced through the closure built from the tracker.
     */
    private fun primaryValue(exMeta: ExerciseMeta, exId: String, index: Int = 0): Double {
        val exTracker = ExTracker.getExTrackerPrimary(app, exMeta)
        val value = exTracker.getPrimaryValue(exId, index)
            .ifZero(RepWeightEditViewModelPrimaryValueValueClosure(exTracker))
        return exTracker.toServerValue?.invoke(value) ?: value
    }

    /**
     * Same as primaryValue, but the tracker may be absent, in which case the value goes through
     * the closure with a null tracker.
     */
    private fun secondaryValue(exMeta: ExerciseMeta, exId: String, index: Int = 0): Double {
        val exTracker = ExTracker.getExTrackerSecondary(app, exMeta)
        val value =
            exTracker?.getSecondaryValue(exId, index)
                .ifZero(RepWeightEditViewModelSecondaryValueValueClosure(exTracker))
        return exTracker?.toServerValue?.invoke(value) ?: value
    }

    /**
     * Builds setCount logs numbered 1..setCount. Each number is passed as the index for that set's
     * default values.
     */
    private fun defaultWorkoutLogs(
        exData: ExerciseData,
        setCount: Int
    ): ArrayList<WorkoutLog> {
        val exMeta: ExerciseMeta = exData.exMeta
        return (1..setCount).map {
            val primaryValue = primaryValue(exMeta, exData.exWrap.id, it)
            val secondaryValue = secondaryValue(exMeta, exData.exWrap.id, it)
            WorkoutLog(
                ref_type = ExTracker.getLogTrackerKey(exMeta),
                value1 = primaryValue,
                value2 = secondaryValue,
                eid = exData.exWrap.id,
                name = exData.exWrap.exDetail.getNameLocalized()
            )
        }.toCollection(ArrayList())
    }

    internal fun initLocalState() {
        val primaryExerciseData = primaryExerciseData ?: return
        val selectedGroupIndex = selectedGroupIndex ?: return
        val workout = workout ?: return

        val woGroup = workout.wOGroups?.getOrNull(selectedGroupIndex) ?: return
        // AMRAP groups always get a single set. If another group type has no set count, nothing is
        // built.
        val setCount = (if (woGroup.type == WorkoutSetType.AMRAP.value) 1
        else woGroup.sets()) ?: return
        // local state creation

        if (localExerciseLogState == null) {
            localExerciseLogState = logKey() to
                    (savedDayWiseState?.dayWise?.log?.get(logKey())?.toMutableList()
                        ?: mutableListOf())
        }

        localExerciseLogState?.second?.run {
            // Computed before defaults are added, so an empty saved list leads to the primary
            // exercise in the picker. Logs without an eid count as the primary exercise.
            val eidsSet = map { it.eid ?: primaryExerciseData.exWrap.id }.toSet()
            if (isEmpty()) {
                clear()
                addAll(defaultWorkoutLogs(primaryExerciseData, setCount))
            }


            var spinnerCell =
                (LogExerciseSpinnerCell(
                    id = primaryExerciseData.exWrap.id,
                    name = primaryExerciseData.exWrap.exDetail.getNameLocalized() ?: "N/A"
                ))

            if (alternateExercises.isNotEmpty()) {
                spinnerCell = when {
                    // With eids {primary}, the picker shows the primary exercise. With {x}, it
                    // shows alternate x, labeled "N/A" if x is not among the alternates. With {x,
                    // y}, it shows the mixed entry.
                    eidsSet.isEmpty() || (eidsSet.size == 1 && eidsSet.first() == primaryExerciseData.exWrap.id) ->
                        spinnerCell
                    eidsSet.size == 1 -> {
                        val eid = eidsSet.first()
                        val name =
                            alternateExercises.find { it.exWrap.id == eid }?.exWrap?.exDetail?.getNameLocalized()
                                ?: "N/A"
                        LogExerciseSpinnerCell(
                            id = eid,
                            name = name
                        )
                    }
                    else -> differentAltSpinnerCell
                }
                localAltPickerState = spinnerCell
            }
        }
    }

    /**
     * Writes edited cell values into the matching log, converting each value when a server
     * converter exists. A null secondary value stays null.
     */
    private fun updateStateValues(cell: RepWeightEditCell) {
        val localState = localExerciseLogState ?: return
        // setIndex is 1-based, so set 3 maps to list position 2. An out-of-range index is ignored.
        val workoutLog = localState.second.getOrNull(cell.setIndex - 1) ?: return
        val primaryValue = cell.primaryValue
        val secondaryValue = cell.secondaryValue
        workoutLog.value1 = cell.primaryToServerValue?.invoke(primaryValue) ?: primaryValue
        workoutLog.value2 = secondaryValue?.let { cell.secondaryToServerValue?.invoke(it) }
            ?: secondaryValue
    }

    /**
     * Replaces a single set with the selected alternate's default values, identity and tracker
     * key, leaving the other sets unchanged. The cell must carry a selected alternate.
     */
    private fun setLogWithSelectedAlt(cell: RepWeightEditCell) {
        val selectedAlt = cell.selectedAltExercise!!
        val localState = localExerciseLogState ?: return
        val log = localState.second
        val exMeta = selectedAlt.exMeta
        log[cell.setIndex - 1].apply {
            value1 = primaryValue(exMeta, selectedAlt.exWrap.id, cell.setIndex)
            value2 = secondaryValue(exMeta, selectedAlt.exWrap.id, cell.setIndex)
            eid = selectedAlt.exWrap.id
            name = selectedAlt.exWrap.exDetail.getNameLocalized()
            ref_type = ExTracker.getLogTrackerKey(selectedAlt.exMeta)
        }
    }

    /**
     * Rebuilds the whole cell list from the current log list and posts it. The same stateCells
     * instance is cleared and refilled on each call.
     */
    internal fun postUpdate() {
        val primaryExerciseData = primaryExerciseData ?: return
        val localLog = localExerciseLogState
        val log = localLog?.second ?: return
        val selectedGroupIndex = selectedGroupIndex ?: return
        val groupType = workout?.wOGroups?.getOrNull(selectedGroupIndex)?.type

        // set static title
        if (alternateExercises.isNotEmpty()) {
            exerciseNameLiveData.postValue(app.getString(R.string.exerciseLogTitle))
        } else {
            exerciseNameLiveData.postValue(primaryExerciseData.exWrap.exDetail.getNameLocalized())
        }

        // While a set is marked, every cell is built disabled, and only the marked set is flagged
        // for deletion.
        val markedForDeletion = indexSelectedForDeletion > -1
        stateCells.clear()

        // The picker title cell exists only when alternates exist and initLocalState has set a
        // picker choice, which keeps it as the first cell.
        if (localAltPickerState != null && alternateExercises.isNotEmpty()) {
            val pickerList = alternateExercises.map {
                LogExerciseSpinnerCell(
                    id = it.exWrap.id,
                    name = it.exWrap.exDetail.getNameLocalized() ?: "N/A"
                )
            }.toMutableList()
            if (pickerList.isNotEmpty()) {
                pickerList.add(differentAltSpinnerCell)
            }
            stateCells.add(
                // 0 index
                RepWeightExerciseTitleCell(
                    pickerList,
                    localAltPickerState ?: pickerList.first(),
                    markedForDeletion
                )
            )
        }

        // Logs without a tracker key are dropped after mapping. setIndex still uses the log's own
        // position, so cell indices keep matching the list that updateStateValues and deleteSet
        // index into.
        stateCells.addAll(log.mapIndexed { i, workoutLog ->
            val ref_type = workoutLog.ref_type ?: return@mapIndexed null
            // A tracker key such as "a_w_b" gives primary tracker "a" and secondary tracker "b". A
            // key without "_w_" has no secondary tracker.
            val split = ref_type.split("_w_")
            val keyType = split.getOrNull(0) ?: return@mapIndexed null
            val valueType = split.getOrNull(1)
            val tracker =
                ExTracker.getTrackerType(app, keyType)
            val secondaryTracker =
                if (valueType != null) ExTracker.getTrackerType(app, valueType) else null

            var value1 = workoutLog.value1 ?: 0.0
            // A zero value1 falls back to the log's duration field for duration trackers, and to
            // its value field otherwise. The result then goes through the tracker's display
            // converter.
            if (value1 == 0.0) {
                value1 = if (tracker is ExTracker.Duration) workoutLog.duration.toDouble()
                else workoutLog.value.toDouble()
            }

            value1 = tracker.converter?.invoke(value1) ?: value1

            //secondary value
            var value2 = workoutLog.value2 ?: 0.0
            // Likewise, a zero value2 falls back to the log's weight field.
            if (value2 == 0.0) {
                value2 = workoutLog.weight
            }

            value2 = secondaryTracker?.converter?.invoke(value2) ?: value2

            RepWeightEditCell(
                exerciseRefType = workoutLog.ref_type ?: primaryExerciseData.exMeta.ref_type!!,
                groupType = groupType,
                setIndex = i + 1,
                primaryValue = value1,
                primaryInputType = tracker.trackerInputType,
                primaryUnit = tracker.unit,
                primaryToServerValue = tracker.toServerValue,
                primaryFormatter = tracker.formatter,
                primaryNumberInput = tracker.valueNumberInput to tracker.subValueNumberInput,
                secondaryValue = value2,
                secondaryInputType = secondaryTracker?.trackerInputType,
                secondaryUnit = secondaryTracker?.unit,
                secondaryToServerValue = secondaryTracker?.toServerValue,
                secondaryFormatter = secondaryTracker?.formatter,
                secondaryNumberInput = secondaryTracker?.valueNumberInput to secondaryTracker?.subValueNumberInput,
                isDiffAltSelected = localAltPickerState == differentAltSpinnerCell,
                selectedAltExercise = (alternateExercises.find { it.exWrap.id == workoutLog.eid }
                    ?: alternateExercises.firstOrNull()),
                altExercises = alternateExercises,
                stateDisabled = markedForDeletion,
                markedForDeletion = i == indexSelectedForDeletion

            )
        }.filterNotNull())
        // Add-set and save cells always close the list, disabled while a deletion is pending.
        stateCells.add(ExerciseRepsAddNewCell(stateDisabled = markedForDeletion))
        stateCells.add(SaveTracksCell(markedForDeletion))
        stateCellsLiveData.postValue(stateCells)
    }

    /**
     * The new set uses the alternate picked in the picker when it matches one. The mixed entry
     * matches no alternate, so it falls back to the primary exercise.
     */
    fun onAddSet() {
        var primaryExerciseData = primaryExerciseData ?: return
        localAltPickerState?.let {
            if (it.id != primaryExerciseData.exWrap.id) {
                val eid = localAltPickerState?.let { altPickerState ->
                    alternateExercises.find { it.exWrap.id == altPickerState.id }
                }
                if (eid != null) {
                    primaryExerciseData = eid
                }
            }
        }
        val localState = localExerciseLogState ?: return
        val log = localState.second
        // log.size is read before adding, so a list of 3 sets passes index 3 for the new fourth
        // set's defaults.
        log.add(
            WorkoutLog(
                ref_type = ExTracker.getLogTrackerKey(primaryExerciseData.exMeta),
                value1 = primaryValue(
                    primaryExerciseData.exMeta,
                    primaryExerciseData.exWrap.id,
                    log.size
                ),
                value2 = secondaryValue(
                    primaryExerciseData.exMeta,
                    primaryExerciseData.exWrap.id,
                    log.size
                ),
                eid = primaryExerciseData.exWrap.id,
                name = primaryExerciseData.exWrap.exDetail.getNameLocalized()
            )
        )
        postUpdate()
    }

    /**
     * Does nothing unless both the day record and the local list exist. The stored list is a fresh
     * ArrayList holding the current logs, not the editable list itself.
     */
    fun save() {
        val daywise = savedDayWiseState
        val localLog = localExerciseLogState
        if (daywise != null && localLog != null) {
            if (daywise.dayWise.log == null) {
                daywise.dayWise.log = hashMapOf()
            }
            daywise.dayWise.log?.put(localLog.first, arrayListOf<WorkoutLog>().apply {
                addAll(localLog.second)
            })
            WorkoutDayWiseRepository.updateDayWise(daywise)
            WorkoutDayWiseRepository.updateAppInfo(daywise)
            // The exercise aggregate is updated only when one can be built from the day record.
            WorkoutUtils.populateExerciseAggregate(
                app,
                daywise
            )?.run { AggregateRepository.update(this) }
        }
    }

    /**
     * Choosing the picker entry that is already selected is ignored. The mixed entry resets every
     * set to the primary exercise.
     */
    fun onAltChangeDefault(cell: RepWeightExerciseTitleCell) {
        if (localAltPickerState == cell.selectedAlt) {
            return
        }
        // The picker state is stored before the checks below, so a failed lookup still leaves the
        // new choice recorded without rebuilding the sets.
        localAltPickerState = cell.selectedAlt
        val altId =
            if (cell.selectedAlt.id == "different_exercises") (primaryExerciseData ?: return).exWrap.id
            else cell.selectedAlt.id
        // local state creation

        val selectedGroupIndex = selectedGroupIndex ?: return
        val workout = workout ?: return

        val woGroup = workout.wOGroups?.getOrNull(selectedGroupIndex) ?: return
        val setCount = (if (woGroup.type == WorkoutSetType.AMRAP.value) 1
        else woGroup.sets()) ?: return
        // The chosen id must be among alternateExercises, including the primary exercise's id when
        // the mixed entry was picked. Otherwise nothing changes.
        val exercise = alternateExercises.find { it.exWrap.id == altId } ?: return

        // Replaces every set with defaults for the chosen exercise, so any values already edited
        // are lost.
        localExerciseLogState?.second?.run {
            clear()
            addAll(defaultWorkoutLogs(exercise, setCount))
        }
        postUpdate()
    }

    /**
     * Expects onSetDelete to have marked a set first. It then removes that position and clears the
     * mark, which also rebuilds the cells.
     */
    fun deleteSet() {
        val localLog = localExerciseLogState ?: return
        val log = localLog.second
        log.removeAt(indexSelectedForDeletion)
        unMarkDeletion()
    }

    fun isMarkedForDeletion() = indexSelectedForDeletion > -1

    fun unMarkDeletion() {
        indexSelectedForDeletion = -1
        postUpdate()
    }


    fun onAltChangePerSet(cell: RepWeightEditCell) {
        setLogWithSelectedAlt(cell)
        postUpdate()
    }

    /**
     * Only stores the value and does not rebuild the cells, since the cell already shows what was
     * typed.
     */
    fun onLogValueChange(cell: RepWeightEditCell) {
        updateStateValues(cell)
    }

    /**
     * Marks the set for confirmation without removing it. The rebuild disables the other cells
     * until deleteSet or unMarkDeletion is called.
     */
    fun onSetDelete(cell: RepWeightEditCell) {
        indexSelectedForDeletion = cell.setIndex - 1
        postUpdate()
    }
}
