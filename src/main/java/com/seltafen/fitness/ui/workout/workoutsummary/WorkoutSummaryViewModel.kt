/*
 * Keeps one WorkoutSummaryState in _state and turns it into the list of cells for a workout
 * summary screen, published through mCellList and mCellListUiState. updateUiState seeds the state
 * from workout values and trainer settings. updateFitnessData and updateIntensityFeedback then
 * change it and rebuild the cells through generateCells. setNoteFeedback and setBodyPartFeedback
 * change the state without rebuilding, and the getters read the results back. Body-part counter
 * cells carry keys of the form "bodyPart:feedbackKey", which setBodyPartFeedback splits to write
 * into the nested feedback map in place.
 */
package com.seltafen.fitness.ui.workout.workoutsummary

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan

import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.R
import com.seltafen.fitness.modules.workout.RPE
import com.seltafen.fitness.modules.workout.WorkoutSummaryState
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.modules.workout.cell.WorkoutSummaryFooterCell
import com.seltafen.fitness.modules.workout.cell.WorkoutSummaryHeaderCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleCounterCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleEditorCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderInfoCell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleInfoCell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.workout.formatMinutesOfExercise
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.WorkoutFitnessData
import com.seltafen.repository.prefs.AppPreference

class WorkoutSummaryViewModel(val app: Application, private val appPreference: AppPreference) :
    BaseScopeViewModel(app) {

    private var workoutType: String? = ""

    var mCellList: List<Cell> = arrayListOf()
    val mCellListUiState = MutableLiveData<List<Cell>>()
    val mIntensityRPESelectorLive = MutableLiveData<Event<Pair<Boolean, Int>>>()

    /**
     * isRPEEnabled is read once, when the view model is built, and falls back to true when there
     * is no trainer.
     */
    private var _state: WorkoutSummaryState? = WorkoutSummaryState(
        isRPEEnabled = TrainerRepository.getTrainer()?.isRPEEnabled() ?: true
    )

    fun getWorkoutType(): String? {
        return workoutType
    }

    fun setWorkoutType(type: String?) {
        workoutType = type
    }

    /**
     * Each call overwrites duration, calories, all three heart rates, intensity, notes and
     * distance with the given arguments, so an omitted one becomes null, or empty for notes.
     * targetArea and bgUrl replace the stored values only when they are non-null.
     */
    fun updateUiState(
        cals: Int? = null,
        max_hr: Int? = null,
        min_hr: Int? = null,
        avg_hr: Int? = null,
        intensityFeedback: Int? = null,
        notes: String = "",
        duration: Int? = null,
        distance: Double? = null,
        targetArea: List<String>? = null,
        isAfterEdit: Boolean = false,
        bgUrl: String? = null
    ) {

        // When intensityFeedback is null, intensityV2 takes the trainer's RPE default, or VALUE_1
        // without a trainer, while intensity is derived from VALUE_4. The two fields can therefore
        // start from different levels.
        val rpeDef = TrainerRepository.getTrainer()?.getRPEDefault() ?: RPE.VALUE_1.value

        _state = _state?.copy(
            duration = duration,
            cals = cals,
            minHr = min_hr,
            avgHr = avg_hr,
            maxHr = max_hr,
            intensity = WorkoutUtils.getFeedbackValue(intensityFeedback ?: RPE.VALUE_4.value),
            intensityV2 = intensityFeedback ?: rpeDef,
            feedback = notes
        )

        _state = _state?.copy(
            selectedDistance = distance
        )

        targetArea?.let {
            _state = _state?.copy(
                bodyParts = targetArea
            )
        }

        bgUrl?.let {
            _state = _state?.copy(
                thumbnail = bgUrl
            )
        }

        // Body-part feedback is set up only when there is a trainer with a BP feedback config and
        // the state holds a non-empty body-part list. Each body part gets its own HashMap with
        // every configured key at its default. For example, parts ["a","b"] with keys "k1" and
        // "k2" give two separate two-entry maps, so editing one part's counter leaves the other
        // untouched.
        TrainerRepository.getTrainer()?.let { trainer ->
            trainer.getBPFeedbackConfig()?.let { feedbackConfig ->
                _state?.bodyParts.takeIf { !it.isNullOrEmpty() }?.let { bodyParts ->
                    val feedbackList = TrainerRepository.getTrainer()?.getBPFeedbackMap() ?: emptyMap()

                    val feedback = mutableMapOf<String, HashMap<String, Int>>().apply {
                        bodyParts.forEach { bodyPart ->
                            hashMapOf<String, Int>().apply {
                                feedbackList.forEach { entry ->
                                    this[entry.key] = entry.value.getDefaultValue()
                                }
                            }.also { hashMap -> this[bodyPart] = hashMap }
                        }
                    }

                    // The feedback section is enabled only when the trainer's feedback map has at
                    // least one entry.
                    _state = _state?.copy(
                        bodyPartFeedbackValues = feedback.toMap(),
                        bodyPartFeedbackString = Pair(
                            feedbackConfig.titleLocalized,
                            feedbackConfig.descriptionLocalized
                        ),
                        bodyPartFeedbackConfig = feedbackList,
                        isBodyPartFeedbackEnabled = feedbackList.isNotEmpty()
                    )
                }
            }
        }

        // After an edit, the saved bp_feedback in the repository's local copy replaces the
        // defaults built above. Each value is cast to HashMap so that setBodyPartFeedback can
        // still change it in place.
        if (isAfterEdit) {
            val wrap = WorkoutDayWiseRepository.localCopy
            wrap?.dayWise?.bp_feedback?.let {
                _state = _state?.copy(
                    bodyPartFeedbackValues = it.mapValues { entry ->
                        entry.value as HashMap<String, Int>
                    } as Map<String, HashMap<String, Int>>
                )
            }
        }

        generateCells()
    }

    /**
     * Only stores the note and does not rebuild the cells.
     */
    fun setNoteFeedback(value: String) {
        _state = _state?.copy(feedback = value)
    }

    /**
     * Writes straight into the HashMap held by the state, and no cells are rebuilt. For example,
     * key "abs:pain" with text "3" sets bodyPartFeedbackValues["abs"]["pain"] to 3. A body part
     * that is not in the map is ignored.
     */
    fun setBodyPartFeedback(changedText: String, cell: SimpleCounterCell) {
        val intValue = changedText.toSafeInt(0)

        // Counter cell keys have the form "<bodyPart>:<feedbackKey>"
        val parts = cell.key.split(":")

        parts.getOrNull(0)?.let { bodyPart ->
            _state?.bodyPartFeedbackValues?.get(bodyPart)?.let {
                it[parts[1]] = intValue
            }
        }
    }

    /**
     * Falls back to VALUE_4 when the state or intensityV2 is null.
     */
    fun getIntensityFeedback(): Int {
        return _state?.intensityV2 ?: RPE.VALUE_4.value
    }

    fun getFeedback(): String {
        return _state?.feedback ?: ""
    }

    fun getBPFeedback(): Map<String, HashMap<String, Int>>? {
        return _state?.bodyPartFeedbackValues
    }

    /**
     * A field is overwritten only when the incoming data has a non-null value for it. A null data
     * object leaves every field as it was, though the cells are still rebuilt.
     */
    fun updateFitnessData(data: WorkoutFitnessData?) {
        _state = _state?.copy(
            selectedDistance = data?.distance ?: _state?.selectedDistance,
            cals = data?.calories ?: _state?.cals,
            minHr = data?.heartRateMin ?: _state?.minHr,
            avgHr = data?.heartRateAvg ?: _state?.avgHr,
            maxHr = data?.heartRateMax ?: _state?.maxHr
        )

        generateCells()
    }

    /**
     * With RPE enabled, position is stored as intensityV2 and also mapped to intensity. Otherwise
     * position indexes the feedback list: the ordinal of that entry's first element becomes
     * intensity and is converted into intensityV2. An out-of-range position changes nothing, but
     * the cells are rebuilt anyway.
     */
    fun updateIntensityFeedback(position: Int) {
        if (_state?.isRPEEnabled == true) {
            _state = _state?.copy(
                intensity = WorkoutUtils.getFeedbackValue(position),
                intensityV2 = position
            )
        } else {
            WorkoutUtils.getWorkoutFeedbackList().getOrNull(position)?.first?.ordinal?.let {
                _state = _state?.copy(
                    intensity = it,
                    intensityV2 = WorkoutUtils.getFeedbackV2Value(it)
                )
            }
        }

        generateCells()
    }

    /**
     * Cells are added in a fixed order: summary header, then the optional body-part section, the
     * feedback title, the intensity row, the notes editor and the footer.
     */
    fun generateCells() {
        val contentList: ArrayList<Cell> = arrayListOf()

        // The min–max title is used only when both values are above 1. For example, min 0 with max
        // 150 falls back to the plain heart-rate title.
        val heartRateTitle =
            (_state?.minHr?.takeIf { it > 1 } to _state?.maxHr?.takeIf { it > 1 }).let { minMax ->
                if (minMax.first != null && minMax.second != null) {
                    app.getString(
                        com.seltafen.fitness.ui.R.string.fitness_bmp_min_max,
                        minMax.first.toString(),
                        minMax.second.toString()
                    )
                } else {
                    app.getString(R.string.heartRate)
                }
            }

        // Builds text such as "132 average", with the part from the label's first occurrence to
        // the end drawn at half size. A null or zero average shows the no-value string instead.
        val text = _state?.avgHr?.takeIf { it > 0 }?.toInt()?.let {
            "${_state?.avgHr ?: 0} ${app.getString(com.seltafen.fitness.ui.R.string.average)}".let { value ->
                SpannableString(value).apply {
                    val startIndex =
                        value.indexOf(app.getString(com.seltafen.fitness.ui.R.string.average))
                    if (startIndex != -1) {
                        setSpan(
                            RelativeSizeSpan(0.5f),
                            startIndex,
                            value.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        } ?: app.getString(R.string.no_value)

        // A null duration is formatted as 0. Calories are shown only when they are above 0.
        contentList.add(
            WorkoutSummaryHeaderCell(
                app.getString(com.seltafen.fitness.ui.R.string.summary),
                app.getString(R.string.duration),
                (_state?.duration ?: 0).formatMinutesOfExercise().toString(),
                app.getString(com.seltafen.fitness.ui.R.string.calories),
                _state?.cals?.takeIf { it > 0 }?.toString() ?: app.getString(R.string.no_value),
                heartRateTitle,
                text,
                bgUrl = _state?.thumbnail
            )
        )

        // At most maxLimit body parts get a section, 3 when there is no trainer. The info icon
        // appears when any info value in the config has non-empty data.
        if (_state?.isBodyPartFeedbackEnabled == true) {
            val bodyPartsTag = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
            val maxLimit = TrainerRepository.getTrainer()?.getBPFeedbackMaxLimit() ?: 3
            val showInfoIcon = TrainerRepository.getTrainer()?.getBPFeedbackConfig()?.info?.values?.firstOrNull {
                !it.data.isNullOrEmpty()
            } != null

            contentList.add(
                SimpleHeaderInfoCell(
                    "session_bp_feedback",
                    _state?.bodyPartFeedbackString?.first ?: "",
                    _state?.bodyPartFeedbackString?.second ?: "",
                    showInfoIcon
                )
            )

            // A body part with no label in the body-parts tag is skipped, along with all of its
            // counters.
            _state?.bodyParts?.take(maxLimit)?.forEach { id ->

                bodyPartsTag?.valueOf(id)?.let {
                    contentList.add(
                        SimpleHeaderCell(
                            null,
                            it,
                            null,
                            null,
                            true,
                            R.color.white
                        )
                    )

                    // Counter values are chosen in this order: the stored value, then the config's
                    // feedback, then its min, then 0. The range defaults to 0..4. Each key
                    // "$id:${entry.key}" is the form that setBodyPartFeedback splits.
                    _state?.let {
                        it.bodyPartFeedbackConfig?.entries?.forEach { entry ->
                            val feedback = _state?.bodyPartFeedbackValues?.get(id)?.get(entry.key)
                                ?: (entry.value.feedback ?: entry.value.min ?: 0)

                            contentList.add(
                                SimpleCounterCell(
                                    "$id:${entry.key}",
                                    entry.value.getTitleLocalized(),
                                    entry.value.min ?: 0,
                                    entry.value.max ?: 4,
                                    feedback
                                )
                            )
                        }
                    }
                }
            }
        }

        contentList.add(
            SimpleHeaderCell(
                title = app.getString(com.seltafen.fitness.ui.R.string.feedbackTitle)
            )
        )

        // With RPE enabled, the label is the RPE title for intensityV2. Otherwise it is the label
        // of the feedback entry whose ordinal equals intensity, defaulting to 1, and it is null
        // when no entry matches.
        val intensityFeedback = if (_state?.isRPEEnabled == true) {
            WorkoutUtils.getRpeTitle(app, _state?.intensityV2 ?: RPE.VALUE_4.value)
        } else {
            WorkoutUtils.getWorkoutFeedbackList()
                .firstOrNull { it.first.ordinal == (_state?.intensity ?: 1) }?.second
        }

        contentList.add(
            SimpleInfoCell(
                "session_rpe",
                label = app.getString(com.seltafen.fitness.ui.R.string.intensity),
                value = intensityFeedback,
                isOptional = false
            )
        )

        contentList.add(SimpleEditorCell(
            "session_feedback_text",
            valueHint = app.getString(com.seltafen.fitness.ui.R.string.feedbackPlaceholder),
            value = _state?.feedback ?: "",
            maxLines = 4,
            isOptional = false
        ))

        contentList.add(WorkoutSummaryFooterCell())

        // mCellList is replaced at once, but postValue delivers the list to observers later on the
        // main thread.
        mCellList = contentList
        mCellListUiState.postValue(contentList)
    }

    /**
     * Posts a one-time event pairing the RPE flag with the current intensityV2, which defaults to
     * VALUE_4, so an observer can choose and preset the intensity selector.
     */
    fun checkIntensityRpeStatus() {
        mIntensityRPESelectorLive.postValue(Event(Pair(_state?.isRPEEnabled == true, _state?.intensityV2 ?: RPE.VALUE_4.value)))
    }
}
