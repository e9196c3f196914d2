/*
 * Base view model for a workout session. It edits one shared day-wise record,
 * WorkoutDayWiseRepository.localCopy, and writes it out through saveState. initDayWise subscribes
 * dayMediatorLiveData to the stored record. setDayWiseState prepares the copy for a run, and
 * onDayWiseCopy snapshots it so purgeDayWise can roll back. markComplete, completeLater and the
 * feedback updates then persist it. Most settings getters read AppPreference first, then the
 * trainer's workoutConfig, then a fixed default. Speech goes through a TTSHelper that lives as
 * long as the view model.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.workout.ExerciseType
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.speech.TTSHelper
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.ExerciseInfoWrap
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.Timestamp

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Open, so subclasses can override markComplete and onDayWiseCopy, and can set
 * exerciseInfoInitialState, which this class only reads.
 */
open class BaseWorkoutViewModel(
    val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel(app) {

    val dayMediatorLiveData = MediatorLiveData<WorkoutDayWiseWrap>()
    val dayWiseLiveData = MutableLiveData<WorkoutDayWiseWrap>()
    val startWorkoutLiveData = MutableLiveData<Boolean>()
    val workoutFinishLiveData = MutableLiveData<Boolean>()
    var workout: Workout? = null
    /**
     * Snapshot built by onDayWiseCopy and put back by purgeDayWise; it stays null until
     * onDayWiseCopy runs with a non-null local copy.
     */
    private var dayWiseInitialState: WorkoutDayWiseWrap? = null
    /**
     * Only read here, inside saveState when purging, where it is sent to AppInfoRepository.update;
     * while it is null, that step is skipped.
     */
    protected var exerciseInfoInitialState: ExerciseInfoWrap? = null
    /**
     * Read once when the view model is built; if any link in the trainer config chain is null, the
     * delay is 5.
     */
    val exerciseStartDelay =
        TrainerRepository.trainer?.trainer?.workoutConfig?.exerciseStartDelay
            ?: 5
    val videoNoLoopMute =
        TrainerRepository.trainer?.trainer?.workoutConfig?.noLoopMute
            ?: false
    var activeIndex = 0
    var dayId: String? = null

    val onCompleteLaterLive = MutableLiveData<Event<Boolean>>()
    val onQuiteCompleteLive = MutableLiveData<Event<Boolean>>()

    /**
     * Created from the application's base context when the view model is built and shut down in
     * onCleared.
     */
    var ttsHelper: TTSHelper? = TTSHelper(app.baseContext)

    /**
     * True only for WORKOUT-type workouts in which at least one exercise meta has a REPS or
     * REPS_W_WEIGHT ref_type. The return inside the inline forEach lambdas exits the whole method
     * at the first match. Null groups or meta lists are skipped and give false.
     */
    fun isLoggableWorkout(): Boolean {
        if (workout?.type.equals(HomeDataUtils.WorkoutTypes.WORKOUT.value)) {
            workout?.wOGroups?.forEach { group ->
                group.exerciseMetaList?.forEach {
                    if (it.ref_type == ExerciseType.REPS.value || it.ref_type == ExerciseType.REPS_W_WEIGHT.value) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Order of precedence: a stored user preference, then the trainer's workoutConfig, then false.
     */
    fun getStartsInListMode(): Boolean {
        return appPreference.startsInListMode
            ?: TrainerRepository.trainer?.trainer?.workoutConfig
                ?.startsInListMode
            ?: false
    }

    fun initDayWise(workout: Workout) {
        // When no plan is active, "free" stands in as the plan part of the id.
        val planId = PlanRepository.activePlan?.getId() ?: "free"
        // Example: dayId "d1", workout id "w9" and plan "p2" give "d1:w9:<WORKOUT value>:p2"; if
        // dayId is null, string templates put the text "null" in its place.
        val workoutDayWiseId =
            "$dayId:${workout.id}:${HomeDataUtils.WorkoutTypes.WORKOUT.value}:$planId"

        // The closure gets this view model and the id, and is only called for emissions while
        // dayMediatorLiveData has an active observer.
        dayMediatorLiveData.addSource(
            WorkoutDayWiseRepository.getWorkoutDayWiseById(workoutDayWiseId),
            BaseWorkoutViewModelInitDayWiseClosure(
                workout,
                this,
                workoutDayWiseId
            )
        )
    }

    // creating a default workoutDayWise state to copy there after.
    internal fun createDayWiseLocalCopy(workoutDayWiseId: String) {
        WorkoutDayWiseRepository.localCopy =
            WorkoutDayWiseWrap.make(workoutDayWiseId)
    }

    // Prepares the local copy for a new run of the current workout.
    fun setDayWiseState() {
        // Does nothing when no local copy exists. Its workoutId has only two parts,
        // dayId:workoutId, unlike the four-part id used to load the record.
        val state = WorkoutDayWiseRepository.localCopy
        if (state != null) {
            val planId = PlanRepository.activePlan?.getId() ?: "free"

            state.dayWise.workoutId = "${dayId}:${workout?.id}"
            state.dayWise.plan_id = planId
            state.dayWise.type = HomeDataUtils.WorkoutTypes.WORKOUT.value
            // The start time is reset on every call, even when an unfinished run is resumed.
            state.dayWise.start_time = Timestamp(Date())

            // Progress is cleared only if the previous run finished. An unfinished run keeps its
            // completed count, duration and log, so it can be resumed.
            if (state.dayWise.is_complete) {
                state.dayWise.is_complete = false
                state.dayWise.completed = 0
                state.dayWise.duration = 0
                state.dayWise.log = null
            }
        }
    }

    /**
     * This getter and the ones below read the local copy and return 0, empty or current-time
     * defaults when the copy or the field is absent.
     */
    fun getDuration(): Int {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.duration ?: 0
    }

    fun getDate(): Timestamp {
        // A new Timestamp of the current time is made on each call when no date is stored, so two
        // calls may differ.
        return WorkoutDayWiseRepository.localCopy?.dayWise?.date ?: Timestamp(Date())
    }

    fun getStartTime(): Timestamp {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.start_time
            ?: Timestamp(Date())
    }

    fun getCalories(): Int {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.cals ?: 0
    }

    fun getAvgHeartRate(): Int {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.avg_hr ?: 0
    }

    fun getMaxHeartRate(): Int {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.max_hr ?: 0
    }

    fun getMinHeartRate(): Int {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.min_hr ?: 0
    }

    /**
     * Prefers feedbackV2 and only converts the legacy feedback field through WorkoutUtils when
     * feedbackV2 is null.
     */
    fun getWorkoutFeedBackType(): Int {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.feedbackV2 ?: run {
            WorkoutUtils.getFeedbackV2Value(WorkoutDayWiseRepository.localCopy?.dayWise?.feedback)
        }
    }

    fun getWorkoutFeedBackMax(): Int? {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.feedbackMax
    }

    fun getWorkoutFeedBackReviewNotes(): String {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.notes ?: ""
    }

    fun getDistance(): Double {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.distance ?: 0.0
    }

    fun getBPFeedback(): Map<String, Map<String, Int>> {
        @Suppress("UNCHECKED_CAST")
        return WorkoutDayWiseRepository.localCopy?.dayWise?.bp_feedback as Map<String, Map<String, Int>>?
            ?: HashMap()
    }

    /**
     * Writes the legacy feedback value and the V2 value together so both fields stay consistent.
     */
    fun updateFeedBackType(feedBackType: Int, feedBackMax: Int) {
        WorkoutDayWiseRepository.localCopy?.dayWise
            ?.feedback = WorkoutUtils.getFeedbackValue(feedBackType)
        WorkoutDayWiseRepository.localCopy?.dayWise
            ?.feedbackV2 = feedBackType
        WorkoutDayWiseRepository.localCopy?.dayWise?.feedbackMax = feedBackMax
    }

    fun updateFeedBackReviewNotes(feedBackNote: String) {
        WorkoutDayWiseRepository.localCopy?.dayWise
            ?.notes = feedBackNote
    }

    fun updateExerciseCount(total: Int) {
        WorkoutDayWiseRepository.localCopy?.dayWise?.exCount = total
        // Also updates the snapshot, so a later purgeDayWise restores a record with the current
        // exercise count.
        dayWiseInitialState?.dayWise?.exCount = total
    }

    fun updateCompleted(completed: Int) {
        WorkoutDayWiseRepository.localCopy?.dayWise?.completed = completed
    }

    fun updateDuration(duration: Int) {
        WorkoutDayWiseRepository.localCopy?.dayWise?.duration = duration
    }

    open fun markComplete() {
        val state = WorkoutDayWiseRepository.localCopy
        if (state != null) {
            // Counts every exercise as done by copying exCount into completed.
            state.dayWise.completed = state.dayWise.exCount
            state.dayWise.is_complete = true
            state.dayWise.cals = 0
            state.dayWise.min_hr = 0
            state.dayWise.max_hr = 0
            state.dayWise.avg_hr = 0
            state.dayWise.feedback = 0
            // Date and end_time each build their own Timestamp, so they can differ by a few
            // milliseconds.
            state.dayWise.date = Timestamp(Date())
            state.dayWise.end_time = Timestamp(Date())
            state.dayWise
                .set_adjust_map = workout?.adjustedSetMap?.toFirebaseMap()
            state.dayWise
                .group_adjustment = workout?.groupAdjustedSetMap?.toFirebaseMap()
            state.dayWise.distance = workout?.distance
            saveState()
        }

        // The event fires even when there was no local copy to save.
        onQuiteCompleteLive.value = Event(true)
    }

    fun completeLater() {
        val state = WorkoutDayWiseRepository.localCopy
        if (state != null) {
            state.dayWise.is_complete = false
            state.dayWise.end_time = Timestamp(Date())
            state.dayWise.date = Timestamp(Date())
            state.dayWise.cals = 0
            state.dayWise.min_hr = 0
            state.dayWise.max_hr = 0
            state.dayWise.avg_hr = 0
            state.dayWise.feedback = 0
            // Duration is kept only if at least one exercise was completed; a run with nothing
            // done is stored with zero duration.
            if (state.dayWise.completed == 0) {
                state.dayWise.duration = 0
            }
            saveState()
        }

        onCompleteLaterLive.value = Event(true)
    }

    fun updateFeedback(feedBack: Int, feedBackMax: Int, reviewNotes: String) {
        val state = WorkoutDayWiseRepository.localCopy
        if (state != null) {
            // Saving feedback also marks the record complete, whatever is_complete was before.
            state.dayWise.is_complete = true
            state.dayWise.feedback = WorkoutUtils.getFeedbackValue(feedBack)
            state.dayWise.feedbackV2 = feedBack
            state.dayWise.feedbackMax = feedBackMax
            state.dayWise.notes = reviewNotes
            saveState()
        }
    }

    fun updateSummaryFeedback(
        feedBack: Int,
        reviewNotes: String,
        bpFeedback: Map<String, Map<String, Int>>
    ) {
        val state = WorkoutDayWiseRepository.localCopy
        if (state != null) {
            state.dayWise.is_complete = true
            state.dayWise.feedback = WorkoutUtils.getFeedbackValue(feedBack)
            state.dayWise.feedbackV2 = feedBack
            state.dayWise.notes = reviewNotes
            // Unchecked cast to the map type with nullable keys and values that the record field
            // expects.
            state.dayWise.bp_feedback = bpFeedback as Map<String?, Map<String, Int>?>
            saveState()
        }
    }

    /**
     * Without an earlier onDayWiseCopy the snapshot is null: localCopy becomes null, saveState
     * writes nothing, and the event still fires.
     */
    fun purgeDayWise() {
        WorkoutDayWiseRepository.localCopy = dayWiseInitialState
        saveState(true)
        onQuiteCompleteLive.value = Event(true)
    }

    protected fun saveState(purge: Boolean = false) {
        val state = WorkoutDayWiseRepository.localCopy
        if (state != null) {
            // An empty id means the record was never stored, so it is added; otherwise the
            // existing record is updated.
            if (state.getId().isEmpty()) {
                WorkoutDayWiseRepository.addWorkoutDayWise(state)
            } else {
                WorkoutDayWiseRepository.updateDayWise(state)
            }

            // On purge the app info is reset from exerciseInfoInitialState; otherwise it is
            // derived from the saved day-wise state.
            if (purge) {
                exerciseInfoInitialState?.let {
                    AppInfoRepository.update(
                        it
                    )
                }
            } else {
                WorkoutDayWiseRepository.updateAppInfo(state)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        ttsHelper?.shutdown()
    }

    fun getAutoScrollEnabled(): Boolean {
        // Same precedence as getStartsInListMode, but the default is true.
        return appPreference.autoScrollEnabled
            ?: TrainerRepository.trainer?.trainer?.workoutConfig
                ?.autoForward
            ?: true
    }

    fun setAutoScrollEnabled(value: Boolean) {
        appPreference.autoScrollEnabled = value
    }

    fun getVideoMute(): Boolean {
        return appPreference.videoMute
            ?: TrainerRepository.trainer?.trainer?.workoutConfig
                ?.muteByDefault
            ?: false
    }

    fun setVideoMute(value: Boolean) {
        appPreference.videoMute = value
    }

    fun getPrepTime(): Boolean {
        // No trainer config fallback here: only the stored preference, or true.
        return appPreference.prepTime ?: true
    }

    fun setPrepTime(value: Boolean) {
        appPreference.prepTime = value
    }

    fun getBgMusic(): Boolean {
        return appPreference.bgMusic
    }

    fun setBgMusic(value: Boolean) {
        appPreference.bgMusic = value
    }

    fun getShowVideo(): Boolean {
        return appPreference.showVideo
    }

    fun setShowVideo(value: Boolean) {
        appPreference.showVideo = value
    }

    fun getLogRepWeight(): Boolean {
        return appPreference.logRepWeight
            ?: TrainerRepository.trainer?.trainer?.workoutConfig
                ?.logRepsWeight
            ?: true
    }

    fun setLogRepWeight(value: Boolean) {
        appPreference.logRepWeight = value
    }

    fun getSpeechAssistance(): Boolean {
        // With no stored preference, a missing trainer config gives false; otherwise speech is on
        // exactly when utteranceMuted is false. Example: utteranceMuted true gives false.
        return appPreference.ttsEnabled ?: run {
            val utteranceMuted = TrainerRepository.trainer?.trainer?.workoutConfig
                ?.utteranceMuted ?: return false
            !utteranceMuted
        }
    }

    fun setSpeechAssistance(value: Boolean) {
        appPreference.ttsEnabled = value
    }

    fun getExerciseDing(): Boolean {
        return appPreference.exerciseDing
            ?: TrainerRepository.trainer?.trainer?.workoutConfig?.exerciseDing
            ?: false
    }

    fun setExerciseDing(value: Boolean) {
        appPreference.exerciseDing = value
    }

    fun getUtteranceLiveData(): MutableLiveData<Boolean>? {
        return ttsHelper?.getUtteranceLD()
    }

    fun isUttering(): Boolean {
        return ttsHelper?.isUttering() ?: false
    }

    fun resetUtteranceLD(): Unit? {
        return ttsHelper?.resetUtteranceLD()
    }

    fun requestSpeech(text: String, isExercise: Boolean = false) {
        // The setting is checked on every request, so a change takes effect from the next
        // utterance.
        if (getSpeechAssistance())
            ttsHelper?.speak(text, isExercise)
    }

    // Keeps a deep copy of the local day-wise state so purgeDayWise can restore it.
    open fun onDayWiseCopy() {
        val state = WorkoutDayWiseRepository.localCopy
        if (state != null) {
            // Attaches the current workout as meta before the snapshot is taken, so the snapshot
            // carries it too.
            state.dayWise.meta = workout
            state.dayWise.source = workout?.source
            // Rebuilds the log map into new HashMaps and ArrayLists of copied entries, so the
            // snapshot and the live copy share no log lists or log entries.
            val updatedLog = state.dayWise.log?.let { log ->
                log.mapValuesTo(HashMap()) { (_, list) ->
                    list.mapTo(ArrayList()) { workoutLog ->
                        workoutLog.copy()
                    }
                }
            }
            // The dayWise copy gets the rebuilt log in place of the live one.
            val invalidatedCopy = state.dayWise.copy()
            invalidatedCopy.log = updatedLog
            // Fills in a two-part workoutId if it is empty, so a restored snapshot still names its
            // workout.
            if (invalidatedCopy.workoutId.isEmpty()) {
                invalidatedCopy.workoutId = "${dayId}:${workout?.id}"
            }
            // Keeps the same id and remote path, so saving the restored snapshot updates the same
            // stored record.
            dayWiseInitialState = WorkoutDayWiseWrap(
                state.getId(),
                state.getRemotePath(),
                invalidatedCopy
            )
        }
    }
}
