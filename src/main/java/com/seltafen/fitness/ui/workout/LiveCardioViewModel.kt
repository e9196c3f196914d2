/*
 * Runs a live cardio session: a Workout is turned into an ordered list of CardioCell steps, and
 * each step counts down one second at a time while progress goes out through LiveData. HIIT
 * workouts become a warm-up, then high-intensity and steady-state cells for each round, then a
 * cool-down. LISS workouts become a single cell timed by the workout duration. setUp must run
 * before startCardio, which picks up from the day-wise completed value. When a counter finishes,
 * the session pauses if the background flag is set, otherwise auto scroll may advance it. Pausing
 * cancels the timer, and resuming builds a new one from the remaining seconds that each tick
 * records.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.RDPlaybackSessionImpl
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.duration
import com.seltafen.repository.prefs.AppPreference
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The IRDPlaybackSession members are delegated through Kotlin interface delegation to a
 * RDPlaybackSessionImpl instance created for each view model.
 */
class LiveCardioViewModel(app: Application, appPreference: AppPreference) :
    BaseWorkoutViewModel(app, appPreference), IRDPlaybackSession by RDPlaybackSessionImpl() {

    var cardioCounter: CardioCounter? = null
    /**
     * Seconds left on the running counter, rounded on each tick. resumeCounters and the delayed
     * starts read it to rebuild the timer.
     */
    var lastCardioCountTillFinish: Int = 0
    private val weekWrapLiveData = MutableLiveData<WeekWrap>()
    private val stateCells: ArrayList<CardioCell> = ArrayList()
    val cardioTimerLiveData = MutableLiveData<Int>()
    val stateCellsLiveData = MutableLiveData<List<Cell>>()
    val upcomingCellLiveData = MutableLiveData<Cell>()
    val activeIndexLiveData = MutableLiveData<Int>()
    val delayedPauseLiveData = MutableLiveData<Boolean>()
    val pauseListener = MutableLiveData<Boolean>()
    /**
     * Only the value true causes onFinish to pause instead of advancing, so both null and false
     * behave as foreground.
     */
    var isAppInBackground: Boolean? = false
    private val COUNTER_DELAY_IN_MILLIS: Long = 100
    /**
     * 2 * 60 * 60 = 7200 seconds, used as the LISS countdown when the workout duration is 0.
     */
    val nonDurationDountdownValue = (2 * 60 * 60)

    init {
        // With -1, getActiveCell returns null until startCardio or setCurrent picks a real index.
        activeIndex = -1
    }

    fun setUp(wo: Workout, dayId: String) {
        workout = wo
        this.dayId = dayId
        initDayWise(wo)
        makeStateCells(wo)
    }

    private fun makeStateCells(workout: Workout) {
        stateCells.clear()
        // Example: rounds = 2 with every part present gives W, H0, S0, H1, S1, C, which is six
        // cells. A null rounds value means one round, and 0 means no interval cells.
        if (workout.subType == CardioType.HIIT.value) {
            for (i in 0 until (workout.rounds ?: 1)) {
                if (workout.highIntensity != null) {
                    stateCells.add(
                        CardioCell(
                            workout,
                            i,
                            workout.highIntensity,
                            CardioHIITType.HIGH_INTENSITY.value
                        )
                    )
                }
                if (workout.steadyState != null) {
                    stateCells.add(
                        CardioCell(
                            workout,
                            i,
                            workout.steadyState,
                            CardioHIITType.STEADY_STATE.value
                        )
                    )
                }
            }
            // The warm-up is inserted at index 0 after the loop, so it comes before every round.
            if (workout.warmUp != null) {
                stateCells.add(
                    0,
                    CardioCell(workout, 0, workout.warmUp, CardioHIITType.WARM_UP.value)
                )
            }
            if (workout.coolDown != null) {
                stateCells.add(
                    stateCells.size,
                    CardioCell(workout, 0, workout.coolDown, CardioHIITType.COOL_DOWN.value)
                )
            }
            // Cells whose duration() is zero, negative or missing are dropped, which keeps the
            // cell indexes matched to the steps that actually get timed.
            val list = ArrayList<CardioCell>()
            for (item in stateCells) {
                if ((item.cardioWorkout?.let { it.duration() } ?: 0) > 0) {
                    list.add(item)
                }
            }
            stateCells.clear()
            stateCells.addAll(list)
        } else if (workout.subType == CardioType.LISS.value) {
            // The LISS session is one cell with no interval workout, and its timing comes from
            // workout.duration in startCardio.
            stateCells.add(CardioCell(workout, 0, null,"",true))
        }
        stateCellsLiveData.postValue(stateCells)
    }

    /**
     * The exercise count is the LISS duration (1 if null) or the number of HIIT cells, matching
     * the values moveToNext passes to updateCompleted.
     */
    override fun onDayWiseCopy() {
        super.onDayWiseCopy()
        setDayWiseState()
        if (workout?.subType == CardioType.LISS.value) {
            updateExerciseCount(workout?.duration ?: 1)
        } else
            updateExerciseCount(stateCells.size)
    }

    fun startCardio() {
        if (workout?.subType == CardioType.LISS.value) {
            activeIndex = 0
            // For LISS, completed is subtracted from the countdown. Example: duration 1800 and
            // completed 300 start the counter at 1500 seconds.
            val startTime = WorkoutDayWiseRepository.localCopy?.dayWise?.completed ?: 0
            lastCardioCountTillFinish =
                if (workout?.duration == 0) nonDurationDountdownValue else workout?.duration ?: 0;
            if (startTime > 0)
                lastCardioCountTillFinish -= startTime
            // The counter is created 100 ms later on a Handler, and any earlier counter is
            // cancelled first so two timers never tick together.
            Handler().postDelayed({
                cardioCounter?.cancel()
                cardioCounter =
                    CardioCounter(
                        lastCardioCountTillFinish * 1000L,//init count
                        1000L
                    )//1 second interval
                cardioCounter?.start()
            }, COUNTER_DELAY_IN_MILLIS)
            startWorkoutLiveData.postValue(true)
        } else {
            // For HIIT, completed is read as the index of the next cell, and an out-of-range value
            // restarts at cell 0.
            activeIndex = WorkoutDayWiseRepository.localCopy?.dayWise?.completed ?: 0
            if (activeIndex < 0 || activeIndex >= stateCells.size) activeIndex = 0
            setCurrent()
        }
        pauseListener.postValue(false)
    }

    fun getActiveCell(): CardioCell? {
        return stateCells.getOrNull(activeIndex)
    }

    private fun setCurrent() {
        activeIndexLiveData.postValue(activeIndex)
        lastCardioCountTillFinish = 0
        // Going past the last cell ends the session instead of indexing out of bounds.
        if (activeIndex >= stateCells.size) {
            cardioCounter?.cancel()
            markComplete()
            workoutFinishLiveData.postValue(true)
            return
        }
        cardioCounter?.cancel()
        // setValue writes synchronously, which LiveData allows only on the main thread.
        cardioTimerLiveData.value = 0
        val stateCell = stateCells[activeIndex]
        requestSpeech(stateCell.buildSpeech(app))
        lastCardioCountTillFinish = stateCell.cardioWorkout?.let { it.duration() } ?: 0
        startWorkoutLiveData.postValue(true)
        Handler().postDelayed({
            cardioCounter?.cancel()
            cardioCounter =
                CardioCounter(
                    lastCardioCountTillFinish * 1000L,//init count
                    1000L
                )//1 second interval
            cardioCounter?.start()
        }, COUNTER_DELAY_IN_MILLIS)
        // On the last cell the upcoming value is cleared to null.
        if (activeIndex < stateCells.size - 1) {
            upcomingCellLiveData.postValue(stateCells.getOrNull(activeIndex + 1))
        } else if (activeIndex == stateCells.size - 1) {
            upcomingCellLiveData.postValue(null)
        }
    }

    fun moveToNext() {
        if (workout?.subType == CardioType.HIIT.value)
            // The value stored is the finished cell's index plus one. Example: finishing index 2
            // stores 3, so startCardio resumes at cell 3.
            getActiveCell()?.let { updateCompleted(stateCells.indexOf(it) + 1) }
        else
            updateCompleted(workout?.duration ?: 1)
        activeIndex += 1
        setCurrent()
    }

    fun jumpToPrevious() {
        // At index 0 this restarts cell 0, and with no active cell it does nothing.
        if (getActiveCell() != null && stateCells.getOrNull(max(0, activeIndex - 1)) != null) {
            activeIndex = max(0, activeIndex - 1)
            setCurrent()
            startWorkoutLiveData.postValue(true)
        }
    }

    fun requestPause() {
        pauseCounters()
        pauseListener.postValue(true)
    }

    fun requestResume() {
        resumeCounters()
        pauseListener.postValue(false)
    }

    private fun pauseCounters() {
        // Once the session is past its last cell there is no counter to stop or restart.
        if (activeIndex >= stateCells.size) return
        cardioCounter?.cancel()
    }

    private fun resumeCounters() {
        if (activeIndex >= stateCells.size) return
        // CountDownTimer cannot be resumed, so a new one is built from the last recorded remaining
        // seconds.
        cardioCounter?.cancel()
        cardioCounter =
            CardioCounter(
                lastCardioCountTillFinish * 1000L,//init count
                1000L
            )//1 second interval
        cardioCounter?.start()
    }

    inner class CardioCounter(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * After a one-second delay the flag is checked: true pauses the session, otherwise it
         * advances only when auto scroll is enabled.
         */
        override fun onFinish() {
            cardioTimerLiveData.value = 0
            Handler().postDelayed({
                if (isAppInBackground == true) {
                    requestPause()
                } else {
                    if (getAutoScrollEnabled()) {
                        if (workout?.subType == CardioType.LISS.value)
                            checkDistanceAndMoveToNext()
                        else
                            moveToNext()
                    }
                }
            }, 1000)

        }

        override fun onTick(millisUntilFinished: Long) {
            // Rounding keeps the display from skipping numbers. Example: 4600 ms shows as 5, and
            // 400 ms shows as 0.
            val sec: Int = (millisUntilFinished / 1000F).roundToInt()
            lastCardioCountTillFinish = sec
            cardioTimerLiveData.value = sec
        }

    }

    /**
     * Sets the background flag on every tick, then posts delayedPauseLiveData when time runs out.
     */
    inner class PauseCounter(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            isAppInBackground = true
        }

        override fun onFinish() {
            isAppInBackground = true
            delayedPauseLiveData.postValue(true)
        }
    }

    //LISS condition
    private fun checkDistanceAndMoveToNext() {

    }

    /**
     * Causes the next counter finish to pause instead of advancing.
     */
    fun requestDelayedPause() {
        isAppInBackground = true
    }

    fun cancelDelayedPause() {
        isAppInBackground = false
    }


    class PrefViewModelFactory(
        private val mApplication: Application,
        private val appPreference: AppPreference
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a LiveCardioViewModel from the stored application
         * and preference.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LiveCardioViewModel(mApplication, appPreference) as T
        }
    }
}
