package com.seltafen.fitness.ui.workout

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.roundedValueAfterDecimal
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.WorkoutLog
import com.seltafen.repository.platform.data.domain.EMOM_TYPE
import com.seltafen.repository.platform.data.domain.TrackerInputType
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.min

class LiveWorkoutViewModel : BaseWorkoutViewModel(), IRDPlaybackSession, IWebVideoCastSession {

    /**
     * Cell List - To show on views
     */
    internal val stateCells: ArrayList<BaseExCell> = ArrayList()

    /**
     * Last Updated Value
     */
    private var lastRestCountTillFinish = 0
    private var lastExerciseCountTillFinish = 0



    /**
     * Duration Timer
     */
    private var preDurationCounter: PreDurationCounter? = null
    private var durationCounter: DurationCounter? = null
    private var restCounter: RestCounter? = null

    /**
     * LiveData
     */
    private val durationTimerLiveData = MutableLiveData<Int>()
    private val preDurationTimerLiveData = MutableLiveData<Int>()
    private val startCueSpeechLiveData = MutableLiveData<Int>()
    private val restTimerLiveData = MutableLiveData<Int>()
    private val amrapTimerLiveData = MutableLiveData<Int>()
    private val emomTimerLiveData = MutableLiveData<Int>()
    private val upcomingCellLiveData = MutableLiveData<Cell>()
    private val activeIndexLiveData: MutableLiveData<Int> = MutableLiveData()
    private val unfinishedExerciseLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private var lastAmrapCountTillFinish = 0


    private var lastEmomCountTillFinish = 0

    private val COUNTER_DELAY_IN_MILLIS: Long =1000


    private fun setCurrent() {
        activeIndexLiveData.postValue(activeIndex)
        // Running past the list ends the workout only when every exercise is logged complete.
        // Otherwise the user is told about unfinished exercises instead.
        if (activeIndex >= stateCells.size) {
            if (unfinishedExerciseIndex() == -1) {
                markComplete()
                workoutFinishLiveData.postValue(true)
            }
            else{

                unfinishedExerciseLiveData.postValue(true)
            }
            return
        }

        postList()

        stateCells.getOrNull(activeIndex)?.let { cell ->
            val preDelay = prepTime && exerciseStartDelay > 0
            if (cell is RestCell) {
                cell.startTime = System.currentTimeMillis()

                restTimerLiveData.value = cell.consideredDuration()
                lastRestCountTillFinish = cell.consideredDuration()
                // The rest countdown starts one second later. Any running counters are cancelled
                // first so that only one timer drives the screen.
                Handler(Looper.getMainLooper()).postDelayed({
                    preDurationCounter?.cancel()
                    durationCounter?.cancel()
                    restCounter?.cancel()
                    // Whole seconds are converted to milliseconds with a one-second tick.
                    restCounter = RestCounter(lastRestCountTillFinish * 1000L, 1000L)
                    restCounter?.start()
                }, COUNTER_DELAY_IN_MILLIS)
            } else if (cell is ExerciseCell) {
                cell.startTime = System.currentTimeMillis()

                if (cell.isPrimaryDuration()) {
                    lastExerciseCountTillFinish = cell.duration
                    if (preDelay) {
                        setPreDurationCounter()
                    } else {
                        setDurationCounter()
                    }
                }

                // The AMRAP timer starts only at the group's first exercise, and only when no
                // AMRAP countdown is active (-1). This keeps it from restarting on every exercise
                // in the group.
                if (cell.isAmrap() && cell.isFirstExerciseInGroup()) {
                    if (lastAmrapCountTillFinish == -1) {
                        lastAmrapCountTillFinish = cell.amrapDuration
                        amrapTimerLiveData.postValue(cell.amrapDuration)
                        // The AMRAP timer resumes here only without speech assistance. With speech
                        // assistance, it is assumed to be resumed after the spoken cue.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!speechAssistance) {
                                resumeAmrap()
                            }
                        }, COUNTER_DELAY_IN_MILLIS)

                    }
                }
            }

            // EMOM starts only when no EMOM countdown is active (-1). A per-exercise EMOM ignores
            // rest cells, but a per-set EMOM starts on any cell.
            if (cell.isEmom()) {
                if (lastEmomCountTillFinish == -1) {

                    if ((cell is RestCell).not() && cell.getEmomType() == EMOM_TYPE.PER_EX) {
                        emomTimerLiveData.postValue(cell.emomDuration)
                        lastEmomCountTillFinish = cell.emomDuration
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!speechAssistance) {
                                resumeEmom()
                            }
                        }, COUNTER_DELAY_IN_MILLIS)
                    } else if (cell.getEmomType() == EMOM_TYPE.PER_SET) {
                        emomTimerLiveData.postValue(cell.emomDuration)
                        lastEmomCountTillFinish = cell.emomDuration

                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!speechAssistance) {
                                resumeEmom()
                            }
                        }, COUNTER_DELAY_IN_MILLIS)
                    }

                }

            }
        }


        // The upcoming cell follows the AMRAP loop-back in upcomingIndex, not only activeIndex +
        // 1.
        upcomingCellLiveData.postValue(stateCells.getOrNull(upcomingIndex()))
    }

    private fun resetCurrent() {
        (getActiveCell() as? ExerciseCell)?.setPerSideIndex(1)
        durationTimerLiveData.value = null
        preDurationTimerLiveData.value = null
        startCueSpeechLiveData.value = null
        resetUtteranceLD()
        preDurationCounter?.cancel()
        durationCounter?.cancel()
        restCounter?.cancel()
        lastExerciseCountTillFinish = 0
        lastRestCountTillFinish = 0
    }


    private fun upcomingIndex(): Int {

        // This cast throws if there is no active cell. The callers only reach this after a
        // non-null active cell.
        val activeCell = getActiveCell() as BaseExCell

        // At the last exercise of an AMRAP group, the next cell loops back to the group's first
        // cell until the group is allowed to exit.
        if (activeCell.isAmrap() && activeCell.isLastInGroup()) {

            if (!activeCell.woGroup.canExitAmrap()) {
                return stateCells.first { it.woGroup == activeCell.woGroup }
                    .let { stateCells.indexOf(it) }
            }
        }
        return activeIndex + 1
    }

    /**
     * Tracker - Primary and secondary cells of the active exercise
     * EX - Duration 60 will be taken as 01:00
     */


    fun getTrackers(): Pair<ExerciseTrackerCell?, ExerciseTrackerCell?> {
        val cell = (getActiveCell() as? ExerciseCell) ?: return null to null
        val exId = cell.exWrap()?.getId()
        val primaryTracker: ExTracker =
            ExTracker.getExTrackerPrimary(app, cell.exMeta())
        val secondaryTracker: ExTracker? =
            ExTracker.getExTrackerSecondary(app, cell.exMeta())

        val primaryValueDouble: Double =
            primaryTracker.getPrimaryValue(exId, cell.currentSet) ?: 0.0

        // Duration trackers store seconds but show minutes and seconds, e.g. 125.0 becomes 2 and
        // 5. Other types show the integer part and its decimal digits.
        val primarySelectedValue =
            if (primaryTracker.getTrackerInputType() is TrackerInputType.Duration) primaryValueDouble.toInt() / 60
            else primaryValueDouble.toInt()

        val primarySelectedSubValue =
            if (primaryTracker.getTrackerInputType() is TrackerInputType.Duration) primaryValueDouble.toInt() % 60
            else primaryValueDouble.roundedValueAfterDecimal()


        // A missing or zero secondary value falls back to the value supplied by the closure built
        // from the secondary tracker.
        val secondaryValueDouble: Double =
            secondaryTracker?.getSecondaryValue(exId, cell.currentSet)
                .ifZero(LiveWorkoutViewModelGetTrackersSecondaryValueDoubleClosure(secondaryTracker))
        var secondarySelectedValue =
            if (secondaryTracker?.getTrackerInputType() is TrackerInputType.Duration) secondaryValueDouble.toInt() / 60
            else secondaryValueDouble.toInt()
        var secondarySelectedSubValue =
            if (secondaryTracker?.getTrackerInputType() is TrackerInputType.Duration) secondaryValueDouble.toInt() % 60
            else secondaryValueDouble.roundedValueAfterDecimal()


        // A weight sub-value above 88 is carried into the whole part: the whole value goes up by
        // one and the sub-value resets to 0.
        if (secondaryTracker is ExTracker.Weight && secondarySelectedSubValue > 88) {
            secondarySelectedValue++
            secondarySelectedSubValue = 0
        }


        // No primary cell is built for a Duration tracker, and no secondary cell for
        // ExTracker.None. A primary value above its input max drops to the tracker default, while
        // a secondary value is clamped to the max.
        return (if (primaryTracker !is ExTracker.Duration) ExerciseTrackerCell(
            primaryTracker.id,
            primaryTracker.notation,
            primaryTracker.unit,
            primaryTracker.getTrackerInputType(),
            primaryTracker.hasSubValue,
            primaryTracker.valueNumberInput,
            if (primarySelectedValue > primaryTracker.valueNumberInput.max) primaryTracker.defaultValue.toInt() else primarySelectedValue,
            primaryTracker.subValueNumberInput, primarySelectedSubValue
        ) else null) to secondaryTracker?.takeIf { it !is ExTracker.None }
            ?.let {
                ExerciseTrackerCell(
                    it.id,
                    it.notation,
                    it.unit,
                    it.getTrackerInputType(),
                    it.hasSubValue,
                    it.valueNumberInput,
                    min(it.valueNumberInput.max, secondarySelectedValue),
                    it.subValueNumberInput,
                    secondarySelectedSubValue
                )
            }
    }

    fun saveTrackers(
        trackerPrimaryCell: ExerciseTrackerCell?,
        trackerSecondaryCell: ExerciseTrackerCell?
    ) {
        val cell = (getActiveCell() as? ExerciseCell) ?: return
        val cellPosition = cell.currentSet - 1
        // AMRAP has no fixed set count, so the log list only needs to grow one past the current
        // set. Other exercises use the group's set count, or 0 if it is unknown.
        val sets = if (cell.isAmrap()) cell.currentSet + 1 else cell.group.sets() ?: 0

        // The log key joins the exercise path and group index. A repeat index above 0 is appended
        // so that repeats of the same exercise in one group keep separate logs.
        var exerciseKey = "${cell.exerciseWrap?.remotePath}:group${cell.groupIndex}"
        exerciseKey = if (cell.getExerciseRepeatIndex() > 0) {
            "$exerciseKey:${cell.getExerciseRepeatIndex()}"
        } else {
            exerciseKey
        }
        WorkoutDayWiseRepository.getLocalCopy()?.dayWise?.let { workoutDay ->
            if (workoutDay.log == null) {
                workoutDay.log = HashMap()
            }

            val logList = workoutDay.log?.get(exerciseKey) ?: ArrayList()

            // AMRAP pads the list up to currentSet. A negative difference adds nothing, because
            // repeat runs zero times.
            if (cell.isAmrap()) {
                val difference = cell.currentSet - logList.size
                repeat(difference) {
                    logList.add(
                        WorkoutLog(
                            ref_type = ExTracker.getLogTrackerKey(cell.exMeta())
                        )
                    )

                }
            } else {
                // Entries are added only when the list is shorter than the set count. Existing
                // logs are never trimmed.
                if (sets > 0 && sets > logList.size) {
                    val difference = sets - logList.size
                    repeat(difference) {
                        logList.add(
                            WorkoutLog(
                                ref_type = ExTracker.getLogTrackerKey(cell.exMeta())
                            )
                        )
                    }
                }
            }

            val trackerPrimary = cell.exTrackerPrimary
            var primaryVal =
                if (trackerPrimaryCell?.let{it.getTrackerInputType()} is TrackerInputType.Duration) {
                    ((trackerPrimaryCell.selectedValue.times(60)).toInt() + (trackerPrimaryCell.selectedSubValue
                        ?: 0).toInt()).toDouble()
                } else if (trackerPrimaryCell?.let{it.getTrackerInputType()} is TrackerInputType.Decimal) {
                    // Decimal input is rebuilt as whole value, locale separator, sub-value, then
                    // parsed with the locale, so "3" and "5" give 3.5. The tracker's to-server
                    // conversion runs after that, if it has one.
                    var value =   (( trackerPrimaryCell.selectedValue.toString()
                        .plus(trackerPrimaryCell.getTrackerInputType().getSeparator()) +
                            (trackerPrimaryCell.selectedSubValue ?: 0).toString()).localeDouble())
                    value = trackerPrimary.getToServerValue()?.let { it(value) } ?: value
                    value
                } else {
                    trackerPrimaryCell?.selectedValue?.toDouble() ?: 0.0
                }

            val trackerSecondary = cell.exTrackerSecondary
            val secondaryVal =
                if (trackerSecondaryCell?.let{it.getTrackerInputType()} is TrackerInputType.Duration) {
                    ((trackerSecondaryCell.selectedValue.times(60)).toInt() + (trackerSecondaryCell.selectedSubValue
                        ?: 0).toInt()).toDouble()
                } else if (trackerSecondaryCell?.let{it.getTrackerInputType()} is TrackerInputType.Decimal) {
                    var x =( trackerSecondaryCell.selectedValue.toString()
                        .plus(trackerSecondaryCell.getTrackerInputType().getSeparator()) +
                            (trackerSecondaryCell.selectedSubValue ?: 0).toString()).localeDouble()
                    val y =  trackerSecondary?.let { it.getToServerValue()?.let { it(x) } } ?: x
                    y
                } else {
                    trackerSecondaryCell?.selectedValue?.toDouble() ?: 0.0
                }

            // currentSet is 1-based. The padding above ensures the log list reaches this index
            // when currentSet is within sets, or always for AMRAP.
            logList[cellPosition].apply {
                value1 = primaryVal
                value2 = secondaryVal
                ref_type = ExTracker.getLogTrackerKey(cell.exMeta())
                eid = cell.exWrap()?.getId()
                name = cell.exWrap()?.getExDetail()?.getNameLocalized()
            }

            // The list is put back into the map because a newly created list is not yet stored
            // under this key.
            workoutDay.log?.put(exerciseKey, logList)
        }
    }

    fun completedPercentage(): Int {
        return WorkoutDayWiseRepository.getLocalCopy()?.dayWise?.let {
            val completed = it.completed
            val total = it.exCount
            // Integer percent, rounded down: 3 of 8 gives 37.
            val percentage = (completed * 100) / total
            percentage
        } ?: 0

    }

    inner class PreDurationCounter(startTime: Long, interval: Long) :
        CountDownTimer(startTime, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // The spoken countdown cue fires only at 2 and 1 seconds left. It is skipped while
            // casting, while speech assistance is on, or while a cue is already speaking.
            val consideredMillis = millisUntilFinished / 1000

            if ((getActiveCell() as? ExerciseCell)?.isVideoPrimaryWithoutExTracker() == false) {
                if (speechAssistance.not() && remoteVideoCasting.not() && localVideoCasting.not()) {
                    if (!(activityDestroy || startCueIsSpeaking) && (consideredMillis < 3 && consideredMillis > 0)) {
                        playUtterance(consideredMillis.toInt().toString())
                        startCueSpeechLiveData.postValue(consideredMillis.toInt())
                    }
                }
            }
            val cell = getActiveCell() as? ExerciseCell
            var showTimer = true

            cell?.let {
                if (cell.isVideoPrimaryWithoutExTracker()) {
                    showTimer = false
                }
                // Per-side exercises always show the timer, even when the video is primary.
                if (cell.isPerSide()) {
                    showTimer = true
                }
            }
            if (showTimer)
                preDurationTimerLiveData.postValue(consideredMillis.toInt())

        }

        override fun onFinish() {
            // With no duration, or when the video drives the exercise, the counter skips straight
            // to the next cell instead of starting a timer.
            if (((getActiveCell() as? ExerciseCell)?.duration ?: 0) <= 0 || (getActiveCell() as? ExerciseCell)?.isVideoPrimaryWithoutExTracker() == true) {
                upCurrent()
            } else {
                setDurationCounter()
            }
        }
    }

    inner class DurationCounter(startTime: Long, interval: Long) :
        CountDownTimer(startTime, interval) {
        override fun onTick(millisUntilFinished: Long) {
            durationTimerLiveData.postValue((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            if (activityDestroy) {
                return
            }
            val cell = (getActiveCell() as? ExerciseCell) ?: return
            // Per-side exercises run the duration twice, once for each side. A non-AMRAP exercise
            // also counts the second side as a set. The side index is reset to 1 before the
            // counter moves on.
            if (cell.isPerSide()) {
                if (cell.currentSideIndex() < 2) {
                    cell.incrementPerSideIndex()
                    if (cell.isAmrap().not()){
                         cell.incrementActualSet()
                    }

                    setDurationCounter(true)
                    return
                }
                cell.setPerSideIndex(1)
            }
            upCurrent()
        }
    }

    private fun WOGroup.canExitAmrap(): Boolean {
        val maxSet = getActiveCell()?.currentSet() ?: return false
        // The group can exit once it holds at least currentSet logs and every log is completed.
        // Its logs are then cleared so that they do not count again.
        return (logs.size >= maxSet && logs.count { it.completed.not() } <= 0).also {
            if (it) {
                logs.clear() // clear the duplicate logs
            }
        }
    }

    inner class RestCounter(startTime: Long, interval: Long) :
        CountDownTimer(startTime, interval) {
        override fun onTick(millisUntilFinished: Long) {
            restTimerLiveData.postValue((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            val cell = (getActiveCell() as? RestCell) ?: return
            // An EMOM rest adds sets - 1 copies of itself at the active index. These copies are
            // marked as actual sets and are not group starts, so the rest repeats once per set.
            if (cell.isEmom()) {
                repeat(cell.sets() - 1) {
                    stateCells.add(
                        activeIndex, RestCell(
                            cell.duration, cell.woGroup
                        ).apply {
                            emomGroupStart = false
                            emomActualSet = true
                        }
                    )
                }

            }
            upCurrent()
        }


    }

    fun requestComplete(){
        markComplete()
        workoutFinishLiveData.postValue(true)
    }

    /**
     * Unfinished Exercises
     */
    private fun unfinishedExerciseIndex(): Int {
        // Returns the first exercise whose log is not completed. For AMRAP, it returns the group's
        // first exercise instead, so the loop restarts from there. Returns -1 when all are done.
        stateCells.filterIsInstance<ExerciseCell>().map { cell ->
            if (cell.getExerciseLog()?.completed != true) {
                if (cell.isAmrap()) {
                    return stateCells.first { it is ExerciseCell && it.group == cell.group }
                        .let { stateCells.indexOf(it) }
                }
                else {
                    return stateCells.indexOf(cell)
                }
            }
        }
        return -1
    }

}
