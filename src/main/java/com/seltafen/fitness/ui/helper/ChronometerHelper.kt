/*
 * Runs a Chronometer view as a pausable stopwatch that can start from a preset offset.
 * startChronometer, pauseChronometer and stopTimer move a running state through NOT_STARTED,
 * RESUMED and PAUSED, and pauseOffset carries the elapsed milliseconds across pauses.
 * completedTimeInSec reads the live time while running and the saved offset otherwise.
 */
package com.seltafen.fitness.ui.helper

import android.os.SystemClock
import android.widget.Chronometer
import com.seltafen.fitness.ui.BaseLifecycleObserver
import com.seltafen.fitness.ui.enums.RunningState
import kotlin.math.ceil

class ChronometerHelper(private val chronometer: Chronometer) :
    BaseLifecycleObserver {
    private var pauseOffset: Long = 0
    var initialOffset: Int = 0
    private var runningState = RunningState.NOT_STARTED

    fun startChronometer() {
        if (runningState != RunningState.RESUMED) {
            if (runningState == RunningState.NOT_STARTED) pauseOffset = 0
            // Setting base into the past makes the view show time already counted. For example,
            // initialOffset 5000 with no pause starts the display at 0:05.
            chronometer.base = SystemClock.elapsedRealtime() - pauseOffset - initialOffset
            chronometer.start()
            runningState = RunningState.RESUMED
        }
    }

    fun pauseChronometer() {
        if (runningState == RunningState.RESUMED) {
            chronometer.stop()
            pauseOffset = SystemClock.elapsedRealtime() - chronometer.base
            // Rounds up to a whole second, so 7300 ms becomes 8000 ms. initialOffset is cleared
            // because it is now part of pauseOffset.
            pauseOffset = (ceil(pauseOffset / 1000.0) * 1000.0).toLong()
            initialOffset = 0
            runningState = RunningState.PAUSED
        }
    }

    val completedTimeInSec: Long
        get() = if (runningState == RunningState.RESUMED) {
            (SystemClock.elapsedRealtime() - chronometer.base) / 1000
        } else {
            pauseOffset / 1000
        }

    /**
     * The elapsed time is kept so completedTimeInSec still reports it after stopping; the next
     * start resets it, since the state is NOT_STARTED.
     */
    fun stopTimer() {
        if (runningState == RunningState.RESUMED) {
            pauseOffset = SystemClock.elapsedRealtime() - chronometer.base
        }
        chronometer.stop()
        runningState = RunningState.NOT_STARTED
    }

}
