/*
 * Keeps the editable values of a workout-completion form in one immutable MarkCompleteState, which
 * is replaced through copy on every change. It rebuilds a full list of display cells from that
 * state and posts the list, plus a separate header, through LiveData. updateUiState seeds the
 * state from an existing record and from trainer settings. Some setters only change the state,
 * while others also call generateCells. validateWorkoutComplete checks the entered values, posts
 * the first failing cell key or calls markWorkoutComplete, and that method writes everything into
 * WorkoutDayWiseRepository.localCopy before calling saveState. setUp and the manual/distance flag
 * setters should run before generateCells, because the title, the cells shown and the saved ids
 * all read those values.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.workout.MarkCompleteHeaderCell
import com.seltafen.fitness.modules.workout.MarkCompleteState
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleCounterCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleEditorCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderInfoCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleInfoCell
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.GroupAdjustment
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutFitnessData
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.UnitUtils
import com.google.firebase.Timestamp
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

/**
 * workout, dayId, app, initDayWise and saveState are not declared here, so they are inherited from
 * BaseWorkoutViewModel.
 */
class MarkCompleteViewModel(app: Application, private val appPreference: AppPreference) : BaseWorkoutViewModel(app,appPreference) {

    /**
     * Holds the header built by the latest generateCells call; it is assigned just before the
     * non-null assertion that posts it.
     */
    private var _headerState: MarkCompleteHeaderCell? = null
    /**
     * Read for target areas, body-part feedback availability, the o-other name check and the
     * source check; it is separate from the inherited workout that setUp assigns.
     */
    var markCompleteWorkout: Workout? = null
    /**
     * Uses a 12-hour clock with an AM/PM marker, for example 07:05 PM.
     */
    private val timeFormat = "hh:mm a"
    /**
     * Only read by validateWorkoutComplete, and only for manual workouts, where it replaces the
     * local copy's start_time.
     */
    var selectedStartDate: Date? = null
    var originalDayId: String? = null
    /**
     * Receives a new header on every generateCells call.
     */
    val headerUiState = MutableLiveData<Event<MarkCompleteHeaderCell>>()
    /**
     * Mirrors the last posted list so callers can read the cells at once, since postValue delivers
     * later.
     */
    var mCellList: MutableList<Cell> = mutableListOf()
    val mCellListUiState = MutableLiveData<List<Cell>>()
    /**
     * Carries one cell key, or several keys joined with no separator, naming the first failed
     * check.
     */
    val validationUiState = MutableLiveData<Event<String>>()
    /**
     * Pair of whether RPE mode is on and the current intensityV2, filled by
     * checkIntensityRpeStatus.
     */
    val mIntensityRPESelectorLive = MutableLiveData<Event<Pair<Boolean, Int>>>()
    /**
     * Set with value rather than postValue, so markWorkoutComplete must run on the main thread.
     */
    val mMarkCompleteFinished = MutableLiveData<Event<Boolean>>()



    /**
     * Starts at the current instant with a 300-second duration, because generateCells divides by
     * 60. RPE mode defaults to on when there is no trainer. Every update goes through ?.copy, so a
     * null state would turn updates into no-ops.
     */
    private var _state: MarkCompleteState? = MarkCompleteState(
            selectedStartTime = Date(),
            selectedDate = Date(),
            selectedDuration = 300,
            isRPEEnabled = TrainerRepository.getTrainer()?.isRPEEnabled() ?: true,
    )

    /**
     * Steps run in order: title and date, core metrics, body parts, body-part defaults from the
     * trainer config, then saved body-part values, which win over the defaults. A null duration
     * resets the duration to 300 seconds. The main copy also overwrites cals, heart rates and
     * distance with whatever is passed, including null.
     */
    fun updateUiState(startTime: Timestamp? = null, cals: Int? = null, max_hr: Int? = null, min_hr: Int? = null, avg_hr: Int? = null, feedback: Int? = null, feedbackMax: Int? = null, notes: String = "", duration: Int? = null, distance: Double? = null, title: String? = null, currentProgressPercentage: Double? = null, bpFeedback: HashMap<String, HashMap<String, Int>>? = null) {

        // Only a non-null title replaces the stored name.
        if (title != null)
            _state = _state?.copy(workoutName = title)

        // One instant sets both the date row and the start-time row.
        startTime?.toDate()?.let {
            _state = _state?.copy(
                    selectedDate = it,
                    selectedStartTime = it
            )
        }

        // With feedback null, intensity comes from getFeedbackValue(RPE.VALUE_4.value).
        // intensityV2 instead takes the trainer's RPE default, or RPE.VALUE_1.value, so the two
        // fields start from different defaults.
        _state = _state?.copy(
                intensity = WorkoutUtils.getFeedbackValue(feedback ?: RPE.VALUE_4.value),
                intensityV2 = feedback ?: TrainerRepository.getTrainer()?.getRPEDefault()
                ?: RPE.VALUE_1.value,
                intensityMax = feedbackMax,
                selectedDuration = duration ?: 300,
                selectedDistance = distance,
                cals = cals,
                minHr = min_hr,
                maxHr = max_hr,
                avgHr = avg_hr,
                currentProgressPercentage = currentProgressPercentage,
                feedback = notes
        )

        //Body parts come from the workout's target areas
        markCompleteWorkout?.targetArea?.let { targetAreas ->
            _state = _state?.copy(
                    bodyParts = targetAreas
            )
        }

        //Populating body part feedback state
        markCompleteWorkout?.let {
            // All three conditions must hold. Otherwise the body-part fields keep their earlier
            // values, including isBodyPartFeedbackEnabled.
            if (WorkoutUtils.isBodyPartFeedbackAvailableFor(it) && TrainerRepository.getTrainer()?.getBPFeedbackConfig() != null && _state?.bodyParts.isNullOrEmpty().not()) {

                // An empty fallback map leaves the feature disabled, because
                // isBodyPartFeedbackEnabled below tests this map.
                val bodyPartFeedbackConfig = TrainerRepository.getTrainer()?.getBPFeedbackMap()
                        ?: mapOf()

                _state = _state?.copy(
                        bodyPartFeedbackValues = _state?.bodyParts?.associateWith {
                            // Each body part gets its own new HashMap, so setBodyPartFeedback
                            // changes one part only. With parts [a, b] and config keys {x, y},
                            // both a and b map to separate {x: default, y: default} maps.
                            val values = hashMapOf<String, Int>()
                            bodyPartFeedbackConfig.forEach { (key, feedback) ->
                                values[key] = feedback.getDefaultValue()
                            }

                            values
                        } ?: mapOf(),
                        bodyPartFeedbackString = TrainerRepository.getTrainer()?.getBPFeedbackConfig()?.let { config ->
                            Pair(config.titleLocalized, config.descriptionLocalized)
                        },
                        bodyPartFeedbackConfig = bodyPartFeedbackConfig,
                        isBodyPartFeedbackEnabled = bodyPartFeedbackConfig.isNotEmpty()

                )
            }
        }

        //Updating body part feedback from local copy
        WorkoutDayWiseRepository.localCopy?.dayWise?.bp_feedback?.let {
            // The saved map replaces the defaults as a whole rather than being merged. A part
            // missing from it has no entry, so generateCells then falls back to the config values.
            _state = _state?.copy(
                    bodyPartFeedbackValues = it.mapValues { map -> map.value as HashMap<String, Int> } as Map<String, HashMap<String, Int>>
            )
        }

        // Rebuilds the cells so the seeded values appear.
        generateCells()
    }

    /**
     * This setter and the ones below it up to setMaxHrState only replace state and do not call
     * generateCells. Cells show the new value only after the next rebuild, while
     * validateWorkoutComplete reads it directly.
     */
    fun setNoteFeedback(value: String) {
        _state = _state?.copy(
                feedback = value
        )
    }

    fun setWorkoutName(value: String) {
        _state = _state?.copy(workoutName = value)
    }

    fun setWorkoutDistance(value: Double?) {
        _state = _state?.copy(selectedDistance = value)
    }

    fun setCaloriesState(value: Int?) {
        _state = _state?.copy(cals = value)
    }

    fun setMinHrState(value: Int?) {
        _state = _state?.copy(minHr = value)
    }

    fun setAvgHrState(value: Int?) {
        _state = _state?.copy(avgHr = value)
    }

    fun setMaxHrState(value: Int?) {
        _state = _state?.copy(maxHr = value)
    }

    /**
     * Cell keys have the form part:key, as built in generateCells; text that cannot be parsed
     * counts as 0. For key "a:x" and text "3", the map for a gets x = 3. The inner HashMap is
     * changed in place, so _state is not copied, and a part with no map is ignored.
     */
    fun setBodyPartFeedback(changedText: String, cell: SimpleCounterCell) {
        val count = changedText.toSafeInt(0)
        val keys = cell.key.split(":")
        keys.getOrNull(0)?.let {
            _state?.bodyPartFeedbackValues?.get(it)?.set(keys[1], count)
        }
    }

    /**
     * Returns false when the state is null.
     */
    fun getIsDistanceTrackEnabled(): Boolean {
        return _state?.isDistanceEnabled ?: false
    }

    fun getIsManualWorkout(): Boolean {
        return _state?.isManualWorkoutSelected ?: false
    }

    /**
     * Duration is in seconds.
     */
    val workoutDuration: Int?
        get() = _state?.selectedDuration

    /**
     * The next three updates rebuild the cells so the formatted date, time or duration shows at
     * once.
     */
    fun updateSelectedDate(selectedDate: Date) {
        _state = _state?.copy(selectedDate = selectedDate)
        generateCells()
    }

    fun updateStartTime(startTime: Date) {
        _state = _state?.copy(selectedStartTime = startTime)
        generateCells()
    }

    fun updateSelectedDuration(duration: Int) {
        _state = _state?.copy(selectedDuration = duration)
        generateCells()
    }

    /**
     * A non-null synced value replaces the current one, and a null keeps what is already stored.
     * For example, calories 250 with heartRateMin null sets cals to 250 and leaves minHr
     * unchanged.
     */
    fun updateFitnessData(data: WorkoutFitnessData?) {
        val calories = data?.calories ?: _state?.cals
        val minHr = data?.heartRateMin ?: _state?.minHr
        val avgHr = data?.heartRateAvg ?: _state?.avgHr
        val maxHr = data?.heartRateMax ?: _state?.maxHr
        val distance = data?.distance ?: _state?.selectedDistance

        _state = _state?.copy(
                cals = calories,
                minHr = minHr,
                avgHr = avgHr,
                maxHr = maxHr,
                selectedDistance = distance
        )

        generateCells()
    }

    /**
     * position means the RPE value itself in RPE mode; otherwise it is an index into
     * getWorkoutFeedbackList. An out-of-range index changes nothing, but the cells are still
     * rebuilt.
     */
    fun updateIntensityFeedback(position: Int) {
        if (_state?.isRPEEnabled == true) {
            _state = _state?.copy(
                    intensity = WorkoutUtils.getFeedbackValue(position),
                    intensityV2 = position
            )
        } else {
            WorkoutUtils.getWorkoutFeedbackList().getOrNull(position)?.let { feedback ->
                _state = _state?.copy(
                        intensity = feedback.first.ordinal,
                        intensityV2 = WorkoutUtils.getFeedbackV2Value(feedback.first.ordinal),
                )
            }
        }
        generateCells()
    }

    /**
     * Does not rebuild the cells; the title and manual rows change on the next generateCells.
     */
    fun updateManualWorkoutState(isManualWorkout: Boolean, isHeaderClickable: Boolean) {
        _state = _state?.copy(isManualWorkoutSelected = isManualWorkout, isHeaderClickable = isHeaderClickable)
    }

    /**
     * Does not rebuild the cells; the distance row appears or disappears on the next
     * generateCells.
     */
    fun updateDistanceTrackingState(isDistanceEnabled: Boolean) {
        _state = _state?.copy(isDistanceEnabled = isDistanceEnabled)
    }

    fun updateManualWorkoutChanged(workoutName: String) {
        _state = _state?.copy(workoutName = workoutName)
        generateCells()
    }

    /**
     * Sets the inherited workout and dayId, which generateCells and markWorkoutComplete read, then
     * calls initDayWise.
     */
    fun setUp(wo: Workout, dayId: String?) {
        this.workout = wo
        this.dayId = dayId
        initDayWise(wo)
    }

    /**
     * Builds the whole list from scratch on each call and publishes it with postValue. The name
     * falls back from the state, to the workout's name, to an empty string.
     */
    fun generateCells() {
        val workoutName = _state?.workoutName ?: workout?.name ?: ""
        var markCompleteTitle = workoutName

        // Manual and clickable gives logWorkoutTitle. Manual and not clickable keeps the workout
        // name. Not manual gives markComplete.
        if (_state?.isManualWorkoutSelected == true) {
            if (_state?.isHeaderClickable == true) {
                markCompleteTitle = keyToString(app, "logWorkoutTitle", R.string.logWorkoutTitle)
            }
        } else {
            markCompleteTitle = keyToString(app, "markComplete", R.string.markComplete)
        }

        // Delete is enabled only when progress is above zero, and a null progress counts as zero.
        _headerState = MarkCompleteHeaderCell(
                title = markCompleteTitle,
                canChangeWorkout = _state?.isHeaderClickable ?: false,
                isDeleteEnabled = (_state?.currentProgressPercentage ?: 0.0) > 0.0
        )
        headerUiState.postValue(Event(_headerState!!))

        val cells = mutableListOf<Cell>()

        // Manual rows: the type row and a blank header separator only when the header is
        // clickable, and a name input only for the o-other subtype.
        if (_state?.isManualWorkoutSelected == true) {
            if (_state?.isHeaderClickable == true) {
                cells.add(
                        SimpleInfoCell(
                                key = "session_workout_type",
                                label = app.getString(R.string.workout),
                                value = if (workout?.subType == "o-other") keyToString(
                                        app,
                                        "other",
                                        R.string.other
                                ) else workoutName,
                                etEnabled = true
                        )
                )
            }

            if (workout?.subType == "o-other") {
                cells.add(UserInputCell("session_name", value = workoutName, valueHint = app.getString(R.string.enter_workout_name_here), textInputType = InputType.TYPE_CLASS_TEXT,
                        keyTitle = app.getString(R.string.name)))
            }

            if (_state?.isHeaderClickable == true) {
                cells.add(SimpleHeaderCell(title = ""))
            }
        }

        cells.add(
                SimpleInfoCell(
                        key = "session_date",
                        label = app.getString(com.seltafen.fitness.R.string.date),
                        value = DateHelper.parseDate(
                                _state?.selectedDate,
                                "dd MMM yyyy"
                        )
                )
        )
        cells.add(
                SimpleInfoCell(
                        key = "session_start_time",
                        label = app.getString(R.string.startTime),
                        value = DateHelper.parseDate(
                                _state?.selectedStartTime,
                                timeFormat
                        )
                )
        )

        // Whole minutes from seconds, with the remainder dropped. For example, 4500 gives 75,
        // shown as "1 hr 15 mins"; 3600 gives "1 hr"; 3000 gives "50 mins"; 59 gives "0 mins".
        val mins = (_state?.selectedDuration ?: 0) / 60

        var min: String = "$mins ${app.getString(com.seltafen.fitness.R.string.mins)}"
        if (mins > 60) {
            min =
                    "${mins / 60} ${app.getString(com.seltafen.fitness.R.string.hr)} ${mins % 60} ${app.getString(com.seltafen.fitness.R.string.mins)}"
        } else if (mins == 60) {
            min = "1 ${app.getString(com.seltafen.fitness.R.string.hr)}"
        }
        cells.add(
                SimpleInfoCell(
                        key = "session_duration",
                        label = app.getString(com.seltafen.fitness.R.string.duration),
                        value = min,
                        etEnabled = true
                )
        )
        // Blank when no distance is set. Otherwise the value from localUnit("distance") is shown
        // with up to two decimals, for example 5.0 as "5" and 3.456 as "3.46".
        if (_state?.isDistanceEnabled == true) {
            val distance = if (_state?.selectedDistance == null) "" else DecimalFormat("0.##").format(
                    _state?.selectedDistance?.localUnit("distance")
            )
            cells.add(
                    UserInputCell(
                            key = "session_total_distance",
                            textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                            valueHint = "-",
                            units = UnitUtils.getUnitTypeFromUnitString("distance").unit,
                            value = distance,
                            keyTitle = app.getString(com.seltafen.fitness.R.string.distance)
                    )
            )
        }

        // Section header whose call-to-action text is the sync label.
        cells.add(
                SimpleHeaderCell(
                        key = "session_metrics",
                        title = app.getString(R.string.metrics),
                        ctaText = app.getString(R.string.sync))
        )
        // An unset value shows as an empty string.
        cells.add(
                UserInputCell(
                        key = "session_calories",
                        keyTitle = app.getString(R.string.calories),
                        value = _state?.cals?.toString() ?: "",
                        valueHint = "-",
                        units = app.getString(com.seltafen.fitness.R.string.calories_notation),
                        textInputType = InputType.TYPE_CLASS_NUMBER
                )
        )

        // Label is the minimum string with its first character in upper case, followed by the
        // heart-rate string; the average and maximum rows repeat this pattern.
        cells.add(
                UserInputCell(
                        key = "session_min_heart_rate",
                        keyTitle = "${app.getString(R.string.minimum).replaceFirstChar { it.uppercase() }} ${
                            app.getString(com.seltafen.fitness.R.string.heartRate)
                        }",
                        value = _state?.minHr?.toString() ?: "",
                        valueHint = "-",
                        units = app.getString(com.seltafen.fitness.R.string.bpm),
                        textInputType = InputType.TYPE_CLASS_NUMBER
                )
        )
        cells.add(
                UserInputCell(
                        key = "session_avg_heart_rate",
                        keyTitle = "${app.getString(R.string.average).replaceFirstChar { it.uppercase() }} ${
                            app.getString(com.seltafen.fitness.R.string.heartRate)
                        }",
                        value = _state?.avgHr?.toString() ?: "",
                        valueHint = "-",
                        units = app.getString(com.seltafen.fitness.R.string.bpm),
                        textInputType = InputType.TYPE_CLASS_NUMBER
                )
        )
        cells.add(
                UserInputCell(
                        key = "session_max_heart_rate",
                        keyTitle = "${app.getString(R.string.maximum).replaceFirstChar { it.uppercase() }} ${
                            app.getString(com.seltafen.fitness.R.string.heartRate)
                        }",
                        value = _state?.maxHr?.toString() ?: "",
                        valueHint = "-",
                        units = app.getString(com.seltafen.fitness.R.string.bpm),
                        textInputType = InputType.TYPE_CLASS_NUMBER
                )
        )

        //Appending body part feedback cells
        if (_state?.isBodyPartFeedbackEnabled == true) {
            // Maps body-part ids to display names; a part with no name gets neither a header nor
            // counters.
            val bodyPartTags = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
            // Only the first maxCount parts are shown, 3 by default. All parts stay in the state
            // and are all submitted.
            val maxCount = TrainerRepository.getTrainer()?.getBPFeedbackMaxLimit() ?: 3
            // The info icon is on when any info entry has non-empty data.
            cells.add(
                    SimpleHeaderInfoCell(
                            key = "session_bp_feedback",
                            title = _state?.bodyPartFeedbackString?.first ?: "",
                            subTitle = _state?.bodyPartFeedbackString?.second ?: "",
                            isInfoEnabled = TrainerRepository.getTrainer()?.getBPFeedbackConfig()?.info?.values?.firstOrNull { it.data.isNullOrEmpty().not() } != null
                    )
            )

            _state?.bodyParts?.take(maxCount)?.forEach { part ->
                bodyPartTags?.valueOf(part)?.let { partString ->
                    cells.add(SimpleHeaderCell(title = partString, color = com.seltafen.fitness.R.color.white))
                    // Adds one counter per config key. The value comes first from the state, then
                    // from config.feedback, then from config.min, then 0. The range defaults to 0
                    // to 4.
                    _state?.bodyPartFeedbackConfig?.forEach { (key, config) ->
                        val value = _state?.bodyPartFeedbackValues?.get(part)?.get(key) ?: config.feedback ?: config.min ?: 0
                        cells.add(
                                SimpleCounterCell(
                                        key = "$part:$key",
                                        title = config.getTitleLocalized(),
                                        value = value,
                                        minValue = config.min ?: 0,
                                        maxValue = config.max ?: 4
                                )
                        )
                    }
                }
            }
        }

        // Start of the intensity section, which follows the metrics and any body-part rows.
        cells.add(SimpleHeaderCell(title = app.getString(R.string.feedbackTitle)))
        val rpeLevels = TrainerRepository.getTrainer()?.getRPELevels()
        var rpeTitle: String? =
                WorkoutUtils.getRpeTitle(app, _state?.intensityV2 ?: RPE.VALUE_4.value)
        val rpeDefault = TrainerRepository.getTrainer()?.getRPEDefault() ?: RPE.VALUE_1.value
        // Highest configured RPE level, or null when there are no levels.
        val maxCount = rpeLevels?.keys?.maxOrNull()
        // Rescales the stored intensity to the current scale and writes the new value and max back
        // into the state. Because the stored max then matches, later rebuilds do not rescale
        // again. For example, a value stored with max 5 while levels go to 10 becomes
        // getAdjustedRPEFeedback(value, 5, 10), and the state records max 10.
        if (_state?.isRPEEnabled == true) {
            var adjustedRpeValue = rpeDefault

            // With no levels configured, the value is rescaled to a 10 scale only if a max was
            // recorded.
            if (rpeLevels.isNullOrEmpty()) {
                if (_state?.intensityMax != null) {
                    adjustedRpeValue = WorkoutUtils.getAdjustedRPEFeedback(_state?.intensityV2
                            ?: rpeDefault, _state?.intensityMax
                            ?: RPE.VALUE_10.value, RPE.VALUE_10.value)

                    _state = _state?.copy(
                            intensityV2 = adjustedRpeValue,
                            intensityMax = RPE.VALUE_10.value
                    )
                    rpeTitle = WorkoutUtils.getRpeTitle(app, adjustedRpeValue)
                }

            } else {
                val maxValue = _state?.intensityMax ?: RPE.VALUE_10.value
                if (maxCount != null && maxValue != maxCount) {
                    val maxRpeValue = maxCount

                    adjustedRpeValue = WorkoutUtils.getAdjustedRPEFeedback(
                            _state?.intensityV2 ?: rpeDefault,
                            _state?.intensityMax ?: RPE.VALUE_10.value,
                            maxRpeValue
                    )
                    _state = _state?.copy(
                            intensityV2 = adjustedRpeValue,
                            intensityMax = maxRpeValue
                    )
                } else {
                    adjustedRpeValue = _state?.intensityV2 ?: rpeDefault
                }

                // A title from the level map wins; otherwise the title computed above is kept.
                val rpeTitleValue = rpeLevels[adjustedRpeValue]?.titleLocalized

                rpeTitle = rpeTitleValue ?: rpeTitle
            }
        } else {
            // Finds the feedback entry whose enum ordinal equals intensity, treating a null
            // intensity as 1; no match leaves the title null.
            val feedback =
                    WorkoutUtils.getWorkoutFeedbackList().firstOrNull { it.first.ordinal == (_state?.intensity ?: 1) }
            rpeTitle = feedback?.second
        }

        cells.add(
                SimpleInfoCell(
                        key = "session_rpe",
                        label = app.getString(R.string.intensity),
                        value = rpeTitle,
                        etEnabled = true
                )
        )
        cells.add(
                SimpleEditorCell(
                        key = "session_feedback_text",
                        valueHint = app.getString(R.string.feedbackPlaceholder),
                        value = _state?.feedback ?: "",
                        maxLines = 4,
                )
        )

        // The save button is always the last cell.
        cells.add(BaseButtonCell(buttonText = app.getString(com.seltafen.fitness.R.string.save)))


        // Updated before posting, so synchronous readers see the same list the observers will get.
        mCellList = cells
        mCellListUiState.postValue(cells)
    }

    /**
     * Falls back to RPE.VALUE_4 when intensityV2 is unset.
     */
    fun checkIntensityRpeStatus() {
        mIntensityRPESelectorLive.postValue(
                Event(
                        Pair(
                                _state?.isRPEEnabled == true,
                                _state?.intensityV2 ?: RPE.VALUE_4.value
                        )
                )
        )
    }

    /**
     * Unchecked cast of the repository's LiveData to the aggregate wrap type.
     */
    @Suppress("UNCHECKED_CAST")
    fun workoutAggregateObserver(): LiveData<Resource<WorkoutAggregateWrap>> {
        return AggregateRepository.observeWorkout() as LiveData<Resource<WorkoutAggregateWrap>>
    }

    /**
     * Checks run in order: name, distance, heart-rate pairing, then heart-rate ranges. Only the
     * first error is posted and nothing is saved. feedbackMax is sent as the highest configured
     * RPE level, or null.
     */
    fun validateWorkoutComplete(totalExercisesCount: Int, source: String, setAdjustMap: Map<String, List<Int>>?, groupAdjustedMap: GroupAdjustment?) {
        val rpeLevels = TrainerRepository.getTrainer()?.getRPELevels()
        val maxCount = rpeLevels?.keys?.maxOrNull()

        val errors = mutableListOf<String>()
        // Unset calories become 0; unset heart rates become -1, which these checks treat as
        // missing.
        val calories = _state?.cals?.toString()?.toSafeInt() ?: 0
        var minHr = _state?.minHr?.toString()?.toSafeInt(fallback = -1) ?: -1
        var maxHr = _state?.maxHr?.toString()?.toSafeInt(fallback = -1) ?: -1
        var avgHr = _state?.avgHr?.toString()?.toSafeInt(fallback = -1) ?: -1


        //Name
        if (markCompleteWorkout?.subType == "o-other" && _state?.workoutName?.isBlank() == true) {
            // Name is required only for the o-other subtype of markCompleteWorkout.
            errors.add("session_name")
        }

        //Distance
        if (getIsDistanceTrackEnabled() && (_state?.selectedDistance
                        ?: 0.0) <= 0.0
        ) {
            // While tracking is on, the distance must be positive, and a null distance counts as
            // 0.
            errors.add("session_total_distance")
        }
        //Min and max heart rate must be given together or not at all
        if ((minHr == -1).xor(maxHr == -1)) {
            // True when exactly one of min and max is given. For example, min 60 with max unset
            // fails here.
            errors.add("session_min_heart_ratesession_max_heart_rate")
        }

        // Checks ranges only when min is given. For example, min 60 with avg 55 fails min/avg; min
        // 60, avg 150, max 140 fails avg/max; min 150, max 140 with no avg fails the three-key
        // check. An avg without a min is not checked.
        if (minHr > -1) {

            if (avgHr > -1) {
                if (avgHr < minHr) {
                    errors.add("session_min_heart_ratesession_avg_heart_rate")
                } else if (avgHr > maxHr) errors.add("session_avg_heart_ratesession_max_heart_rate")
            } else if (minHr > maxHr) {
                errors.add("session_min_heart_ratesession_max_heart_ratesession_avg_heart_rate")
            }
        }

        if (errors.isNotEmpty()) {
            validationUiState.postValue(Event(errors.first()))
            return
        }

        // For manual workouts, -1 becomes 0. For other types, -1 reaches markWorkoutComplete
        // unchanged, because its ?: 0 only replaces null.
        if (getIsManualWorkout()) {
            //Missing heart rate values are saved as zero
            minHr = if (minHr == -1) 0 else minHr
            maxHr = if (maxHr == -1) 0 else maxHr
            avgHr = if (avgHr == -1) 0 else avgHr
            // Runs before the date string below, so a chosen start date also decides overrideDate.
            selectedStartDate?.let {
                WorkoutDayWiseRepository.localCopy?.dayWise?.start_time =
                        Timestamp(it)
            }
        }

        // A yyyyMMdd string from the start time, only for explore-source or manual workouts that
        // have a start time; otherwise null, which keeps the current day-wise id.
        val selectedDateString = if ((markCompleteWorkout?.source == WorkoutSource.EXPLORE.value || getIsManualWorkout()) && WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate() != null) {
            DateHelper.format(
                    "yyyyMMdd",
                    WorkoutDayWiseRepository.localCopy?.dayWise?.start_time?.toDate()
                            ?: Date(),
                    Locale.getDefault()
            )
        } else {
            null
        }

        markWorkoutComplete(
                workoutDuration = _state?.selectedDuration ?: 0,
                distance = _state?.selectedDistance,
                feedBackSelected = _state?.intensityV2 ?: RPE.VALUE_4.value,
                feedbackMax = maxCount,
                totalExercisesCount = totalExercisesCount,
                cals = calories,
                minHr = minHr,
                maxHr = maxHr,
                avgHr = avgHr,
                type = if (getIsManualWorkout()) HomeDataUtils.WorkoutTypes.MANUAL.value else HomeDataUtils.WorkoutTypes.WORKOUT.value,
                source = source,
                feedBackReview = _state?.feedback ?: "",
                name = _state?.workoutName ?: "",
                overrideDate = selectedDateString,
                trackDistance = getIsDistanceTrackEnabled(),
                bpFeedback = _state?.bodyPartFeedbackValues,
                setAdjustMap = setAdjustMap,
                groupAdjustedMap = groupAdjustedMap
        )

    }

    /**
     * Signals completion first, re-keys the local copy when the day changed, writes all fields
     * into its dayWise object in place, derives the end time, mirrors values into the meta for
     * manual workouts, then calls saveState.
     */
    fun markWorkoutComplete(workoutDuration: Int, distance: Double?, feedBackSelected: Int, feedbackMax: Int?, totalExercisesCount: Int, cals: Int?, minHr: Int?, maxHr: Int?, avgHr: Int?, type: String, source: String, feedBackReview: String, name: String, overrideDate: String? = null, trackDistance: Boolean? = null, bpFeedback: Map<String, Map<String, Int>>? = null, setAdjustMap: Map<String, List<Int>>? = null, groupAdjustedMap: GroupAdjustment? = null) {

        mMarkCompleteFinished.value = Event(true)
        var dayWiseRef = WorkoutDayWiseRepository.localCopy
        // Ids have the form day:rest. With id "A:w1" and overrideDate "B", the copy gets id
        // "B:w1"; an id without a colon gives "B:". dayId follows the new day, so workoutId below
        // uses it.
        if (!overrideDate.isNullOrEmpty() && dayWiseRef?.id?.startsWith(overrideDate) != true) {
            WorkoutDayWiseRepository.localCopy = (WorkoutDayWiseWrap.makeCopy("$overrideDate:${dayWiseRef!!.id.dropWhile { it != ':' }.drop(1)}",
                    dayWiseRef.dayWise.copy()
            ))
            dayId = overrideDate
            dayWiseRef = WorkoutDayWiseRepository.localCopy
        }
        dayWiseRef?.dayWise?.duration = workoutDuration
        dayWiseRef?.dayWise?.distance = distance
        // Stores both the value from getFeedbackValue and the raw selection in feedbackV2.
        dayWiseRef?.dayWise?.feedback = WorkoutUtils.getFeedbackValue(feedBackSelected)
        dayWiseRef?.dayWise?.feedbackV2 = feedBackSelected
        dayWiseRef?.dayWise?.feedbackMax = feedbackMax
        // Both counts are set to the total, so every exercise is recorded as done.
        dayWiseRef?.dayWise?.exCount = totalExercisesCount
        dayWiseRef?.dayWise?.completed = totalExercisesCount
        dayWiseRef?.dayWise?.cals = cals ?: 0
        dayWiseRef?.dayWise?.min_hr = minHr ?: 0
        dayWiseRef?.dayWise?.max_hr = maxHr ?: 0
        dayWiseRef?.dayWise?.avg_hr = avgHr ?: 0
        dayWiseRef?.dayWise?.is_complete = true
        // date records when the completion was saved, separate from start_time.
        dayWiseRef?.dayWise?.date = Timestamp(Date())
        dayWiseRef?.dayWise?.notes = feedBackReview
        // Unchecked cast to the nullable map type dayWise expects.
        dayWiseRef?.dayWise?.bp_feedback = bpFeedback as Map<String?, Map<String, Int>?>?
        dayWiseRef?.dayWise?.set_adjust_map = setAdjustMap
        dayWiseRef?.dayWise?.group_adjustment = groupAdjustedMap?.toFirebaseMap()

        // Without a start time the workout is taken to end now
        val endTime = dayWiseRef?.dayWise?.start_time?.seconds?.plus(workoutDuration)
                ?: (System.currentTimeMillis() / 1000)
        // Start seconds plus duration; for example, start S with 1800 gives S+1800. Without a
        // start time, the current time is used, and the result is converted to milliseconds for
        // Date.
        dayWiseRef?.dayWise?.end_time = Timestamp(Date(endTime * 1000))
        dayWiseRef?.dayWise?.type = type
        // Uses "free" when there is no active plan.
        val planId = PlanRepository.getActivePlan()?.id ?: "free"
        // Combines dayId, possibly replaced above, with the inherited workout's id.
        dayWiseRef?.dayWise?.workoutId = "${dayId}:${workout?.id}"
        dayWiseRef?.dayWise?.plan_id = planId
        dayWiseRef?.dayWise?.source = source

        //Manual workouts also keep these values in their meta
        if (type == HomeDataUtils.WorkoutTypes.MANUAL.value) {
            // A manual entry with no start time gets the end time as its start.
            if (dayWiseRef?.dayWise?.start_time == null) {
                dayWiseRef?.dayWise?.start_time = Timestamp(Date(endTime * 1000))
            }
            // The meta keeps duration, distance, calories and the tracking flag; the name only for
            // the o-other subtype.
            dayWiseRef?.dayWise?.meta?.let {
                it.distance = distance
                it.duration = workoutDuration
                it.cals = cals
                it.track_dist = trackDistance
                if (it.subType == "o-other") {
                    it.name = name
                }
            }
        }
        // Hands the updated local copy to the inherited saveState.
        saveState()
    }

    class PrefViewModelFactory(private val mApplication: Application, private val appPreference: AppPreference)
        : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
   
            // Ignores modelClass and always builds a MarkCompleteViewModel, cast to T.
            return MarkCompleteViewModel(mApplication, appPreference) as T
        }
    }

}
