package com.seltafen.fitness.ui.workout

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import kotlin.collections.getOrNull

class LiveWorkoutViewModel : BaseWorkoutViewModel(), IRDPlaybackSession, IWebVideoCastSession {

    private val durationTimerLiveData = MutableLiveData<Int>()
    private var preDurationCounter: PreDurationCounter? = null
    private val preDurationTimerLiveData = MutableLiveData<Int>()
    private val startCueSpeechLiveData = MutableLiveData<Int?>()
    private val pauseListener = MutableLiveData<Boolean>()
    val chronometerPauseListener = MutableLiveData<Boolean>()
    val chronometerUpdate = MutableLiveData<Boolean>()

    //Exercise rest screen
    private var restCounter: RestCounter? = null
    private var lastPreExerciseCountTillFinish = 0
    private var lastRestCountTillFinish = 0
    private var lastExerciseCountTillFinish = 0

    private var lastAmrapCountTillFinish = 0


    private var lastEmomCountTillFinish = 0

    private var pauseCounter: PauseCounter? = null
    private var isAppInBackground: Boolean? = false
    private var isPreDurationComplete = false

    // Whether the ding for a counter (keyed by counter name) has been played
    private val dingMap = mutableMapOf<String, Boolean>()

    // cells
    val stateCells = arrayListOf<BaseExCell>()


    private var isInfoShown = false

    private var totalActiveTimeElapsed = 0

    /**
     * Ticks once per interval while the app is backgrounded; on finish it flags the pending pause
     * for observers of delayedPauseLiveData.
     */
    inner class PauseCounter(millis: Long, interval: Long) :
        CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            setAppInBackground(true)
        }

        override fun onFinish() {
            setAppInBackground(true)
            delayedPauseLiveData.postValue(true)
        }
    }

    fun getExerciseLogHistory(): ExerciseHistoryCell? {
        val cell = getActiveCell() as? ExerciseCell ?: return null
        // History entries are keyed "exerciseId:trackerKey"; a missing id still builds the key
        // with "null" and finds nothing.
        val key = "${cell.exerciseWrap?.id}:${ExTracker.getLogTrackerKey(cell.exMeta())}"
        val exerciseInfo = getExerciseInfoInitialState()?.data?.get(key) ?: return null
        return ExerciseHistoryCell(
            key,
            cell.exWrap()?.exDetail?.nameLocalized?.trim() ?: "--",
            exerciseInfo
        )
    }

    fun getNextExerciseLogHistory(): ExerciseHistoryCell? {
        val cell = getNextExerciseCell() as? ExerciseCell ?: return null
        val key = "${cell.exerciseWrap?.id}:${ExTracker.getLogTrackerKey(cell.exMeta())}"
        val exerciseInfo = getExerciseInfoInitialState()?.data?.get(key) ?: return null
        return ExerciseHistoryCell(
            key,
            cell.exWrap()?.exDetail?.nameLocalized?.trim() ?: "--",
            exerciseInfo
        )
    }

    private fun setPreDurationCounter() {
        lastPreExerciseCountTillFinish = getExerciseStartDelay()
        preDurationTimerLiveData.value = lastPreExerciseCountTillFinish
        isPreDurationComplete = false
        if (getSpeechAssistance()) {
            dump("startCueSpeechLiveData : pre duration start")
            startCueSpeechLiveData.value = 1
        } else {
            startPreDurationCounter()
        }
    }

    fun startPreDurationCounter() {
        // Posted to the main looper because LiveData.value may only be set on the main thread; the
        // delay lets the cue clear before the timer resumes.
        Handler(Looper.getMainLooper()).postDelayed({
            // start resume pre duration
            startCueSpeechLiveData.value = null
            dump("startCueSpeechLiveData : pre duration end")
            resumePrepTimer()
        }, COUNTER_DELAY_IN_MILLIS)
    }

    private var durationCounter: DurationCounter? = null

    private fun setDurationCounter(switchSides: Boolean = false) {
        durationTimerLiveData.value = lastExerciseCountTillFinish

        lastPreExerciseCountTillFinish = 0
        if (!switchSides) {
            chronometerUpdate.value = true
            // A count of -1 marks that block type as inactive; EMOM is checked before AMRAP, so
            // only one of them resumes.
            if (lastEmomCountTillFinish != -1){
                resumeEmom()
            }else if (lastAmrapCountTillFinish != -1){
                resumeAmrap()
            }
        }
        // Cancelled before any cue so a previous countdown cannot keep ticking while speech plays
        // or the delayed start is pending.
        durationCounter?.cancel()
        if (getSpeechAssistance()) {
            dump("startCueSpeechLiveData : duration start")

            if (switchSides) {
                // start switch sides
                startCueSpeechLiveData.value = 2
            } else {
                // With prep time already spoken before the exercise, the start cue is skipped and
                // the counter starts directly.
                if (getPrepTime() && getExerciseStartDelay() > 0) {
                    startDurationCounter()
                } else {
                    startCueSpeechLiveData.value = 1
                }
            }
        } else {
            startDurationCounter()
        }
    }

    fun startDurationCounter() {
        // Resets the ding flag so the new duration countdown can play its ding again.
        dingMap["duration"] = false
        Handler(Looper.getMainLooper()).postDelayed({
            //start workout timer
            startCueSpeechLiveData.value = null
            dump("startCueSpeechLiveData : duration end")
            durationCounter?.cancel()
            // Rebuilt from the remaining seconds, so a resume continues where the pause left off;
            // 45 remaining gives a 45 000 ms timer.
            durationCounter =
                DurationCounter(lastExerciseCountTillFinish * 1000L, 1000L)
            durationCounter?.start()
        }, COUNTER_DELAY_IN_MILLIS)
    }

    /**
     * A null progress means no utterance state change and is ignored; true pauses the running EMOM
     * or AMRAP, false resumes it.
     */
    fun utteranceState(progress : Boolean?){
        if (progress == null){
            return
        }
        if (lastEmomCountTillFinish != -1){
           if (progress){
               pauseEmom()
           } else {
               resumeEmom()
           }
       }else if (lastAmrapCountTillFinish != -1){
           if (progress){
               pauseAmrap()
           } else {
               resumeAmrap()
           }
       }
    }

    fun requestDelayedPause() {
        isAppInBackground = true
        val activeCell = getActiveCell()

        // check if exercise is primary
        val isActivePrimary =
            (activeCell is ExerciseCell && isPrimaryDuration(activeCell)) || activeCell is RestCell

        if (!isActivePrimary) {
            pauseCounter?.cancel()
            // Fallback grace period in seconds (15 minutes) when the trainer config gives no
            // threshold or one of 2 or less; a configured 30 gives a 30 000 ms countdown.
            val threshold = 900
            pauseCounter = PauseCounter(
                (TrainerRepository.getTrainer()?.trainer?.workoutConfig?.exerciseThreshold?.takeIf { it > 2 } ?: threshold) * 1000L,
                1000L
            )
            pauseCounter?.start()
        } else {
            // The active timer has run out, so pause right away
            if (activeCell is ExerciseCell && lastExerciseCountTillFinish == 0) {
                cancelDelayedPause()
                requestPause(false)
            } else if (activeCell is RestCell && lastRestCountTillFinish == 0) {
                cancelDelayedPause()
                requestPause(false)
            }
        }
    }

    fun cancelDelayedPause() {
        isAppInBackground = false
        pauseCounter?.cancel()
    }
    
    fun showPausedState() = chronometerPauseListener.value == true

    fun showThumbnail() = TrainerRepository.getTrainer()?.trainer?.workoutConfig?.showThumbnailInWorkoutProgress == true

    private fun pauseCounters() {
        // The active index can run past the last cell once the workout ends, so pausing then is a
        // no-op instead of an index error.
        if (getActiveIndex() >= stateCells.size) return
        val activeCell = stateCells[getActiveIndex()]

        if (activeCell is RestCell) {
            restCounter?.cancel()
        }

        if (activeCell is ExerciseCell && isPrimaryDuration(activeCell)) {
            startCueSpeechLiveData.value = null
            resetUtteranceLD()
            preDurationCounter?.cancel()
            durationCounter?.cancel()
        }
        pauseAmrap()
        pauseEmom()
    }

    private fun resumeCounters(autoResume: Boolean = true) {
        if (getActiveIndex() >= stateCells.size) return
        val activeCell = stateCells[getActiveIndex()]
        if (activeCell is RestCell) {
            // Any exercise countdown is stopped first so only the rest timer ticks while a rest
            // cell is active.
            preDurationCounter?.cancel()
            durationCounter?.cancel()
            restCounter?.cancel()
            restCounter =
                RestCounter(lastRestCountTillFinish * 1000L, 1000L)
            restCounter?.start()
        }
        if ((activeCell is ExerciseCell && isPrimaryDuration(activeCell)) && autoResume) {
            // The prep countdown takes priority; the exercise countdown starts only after prep has
            // reached 0.
            if (lastPreExerciseCountTillFinish > 0) {
                startPreDurationCounter()
            } else if (lastExerciseCountTillFinish > 0) {
                startDurationCounter()
            }
        }
        
        // AMRAP resumes even when autoResume is false, unlike the primary-duration and EMOM
        // timers.
        if (activeCell is ExerciseCell && isAmrap(activeCell)) {
            resumeAmrap()
        }

        if (activeCell is ExerciseCell && isEmom(activeCell) && autoResume){
            if (lastEmomCountTillFinish > 0) {
                resumeEmom()
            }
        }
    }

    /**
     * An info dialog over a rest cell leaves the rest timer running and only records that the
     * dialog is shown.
     */
    fun requestPause(infoDialog: Boolean = false) {
        this.isInfoShown = infoDialog
        // No need to pause
        if (infoDialog && getActiveCell() is RestCell) return
        pauseCounters()
        pauseListener.postValue(true)
        // The chronometer is shown as paused only for real pauses, not for an info dialog.
        if (infoDialog.not()) chronometerPauseListener.postValue(true)
    }

    fun requestResume(autoResume: Boolean = true) {
        isInfoShown = false
        resumeCounters(autoResume)
        pauseListener.postValue(false)
        chronometerPauseListener.postValue(false)
    }

    /**
     * Sets the cell's end time as a side effect before the threshold check, so calling this
     * changes the cell.
     */
    fun canLog(): Boolean {
        if (getLogRepWeight()) {
            val activeCell = getActiveCell()
            if (activeCell !is ExerciseCell) {
                return false
            }
            activeCell.endTime = System.currentTimeMillis()
            if (!hasCompletedThreshold(activeCell)) return false
            // Duration exercises cannot be logged before prep finishes or while perSideIndex is 1.
            if (isPrimaryDuration(activeCell) && (isPreDurationComplete == false || activeCell.perSideIndex == 1)) return false
            if (isPrimaryDuration(activeCell) && activeCell.exTrackerSecondary == null) return false
            return true
        }
        return false
    }

    fun setActiveTimeElapsed(timeElapsedSec: Int) {
        totalActiveTimeElapsed = timeElapsedSec
    }

    fun lastLoggedPrimaryValue(
        cell: ExerciseCell,
    ): Double {
        // A missing id becomes 0.0, so the lookup key reads like "0.0:<trackerKey>" and will
        // usually find no entry.
        val id = cell.exWrap()?.id ?: 0.0
        val key = ExTracker.getLogTrackerKey(cell.exMeta())
        // currentSet is 1-based; set 1 reads index 0, and getOrNull yields null for set 0 or a set
        // beyond the history.
        val lastInfo =
            WorkoutDayWiseRepository.getLocalExerciseInfoCopy()?.data?.get("$id:$key")?.sets?.getOrNull(
                cell.currentSet - 1
            )?.value1

        // Prefers value1 and falls back to the integer value field, then to 0.0 when no history
        // exists.
        return lastInfo ?: WorkoutDayWiseRepository.getLocalExerciseInfoCopy()?.data?.get("$id:$key")
            ?.sets?.getOrNull(cell.currentSet - 1)?.value?.toDouble() ?: 0.0
    }

    fun lastLoggedSecondaryValue(cell: ExerciseCell): Double {
        val id = cell.exWrap()?.id ?: 0.0
        val key = ExTracker.getLogTrackerKey(cell.exMeta())
        val lastInfo =
            WorkoutDayWiseRepository.getLocalExerciseInfoCopy()?.data?.get("$id:$key")?.sets?.getOrNull(
                cell.currentSet - 1
            )?.value2

        // Prefers value2 and falls back to the weight field, then to 0.0 when no history exists.
        return lastInfo ?: WorkoutDayWiseRepository.getLocalExerciseInfoCopy()?.data?.get("$id:$key")
            ?.sets?.getOrNull(cell.currentSet - 1)?.weight?.toDouble() ?: 0.0
    }
}
