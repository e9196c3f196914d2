package com.seltafen.fitness.ui.workout

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.WorkoutLog
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.platform.data.domain.EMOM_TYPE
import kotlin.math.roundToInt

class LiveWorkoutViewModel : BaseWorkoutViewModel(), IRDPlaybackSession, IWebVideoCastSession {

    private var lastPreExerciseCountTillFinish: Int = 0
    var lastAmrapCountTillFinish: Int = 0
    private var lastEmomCountTillFinish: Int = 0

    private val durationTimerLiveData = MutableLiveData<Int>()
    private val preDurationTimerLiveData = MutableLiveData<Int>()
    private val startCueSpeechLiveData = MutableLiveData<Int>()
    val amrapTimerLiveData = MutableLiveData<Int>()
    private val emomTimerLiveData = MutableLiveData<Int>()
    private val chronometerUpdate = MutableLiveData<Boolean>()

    private var totalActiveTimeElapsed: Int = 0

    private var durationCounter: DurationCounter? = null
    private var preDurationCounter: PreDurationCounter? = null
    private var restCounter: RestCounter? = null
    private var amrapCounter: AmrapCounter? = null
    private var emomCounter: EmomCounter? = null

    //Data Holders
    val stateCells = ArrayList<BaseExCell>()

    private var lastExerciseCountTillFinish: Int = 0
    private var lastRestCountTillFinish: Int = 0

    private val dingMap = mutableMapOf<String, Boolean>()

    private fun isFirstInGroup(cell: BaseExCell): Boolean =
        stateCells.first { it.woGroup == cell.woGroup } == cell

    private fun getExerciseCellByLog(key: String): ExerciseCell? {
        // Destructuring needs at least two ':'-separated parts; a key without ':' throws instead
        // of returning null.
        val (videoId, groupId) = key.split(':')
        val groupIndex = groupId.replace("group", "").toSafeInt(-1)
        if (groupIndex == -1) return null

        // groupIndex is the position among distinct groups that contain this video, not a raw
        // group number.
        return stateCells.filter { it is ExerciseCell && it.exerciseWrap?.remotePath == videoId }
            .distinctBy { it.woGroup }.getOrNull(groupIndex) as? ExerciseCell
    }

    fun canJump(toCell: BaseExCell): Boolean {
        val fromCell = getActiveCell() as BaseExCell
        // Jumps are unrestricted unless the source or the target is an AMRAP cell.
        if (!isAmrap(fromCell) && !isAmrap(toCell)) return true
        return if (isAmrap(fromCell)) {
            if (isAmrap(toCell) && fromCell.woGroup == toCell.woGroup)
                // Inside one AMRAP group only the next cell is allowed, or wrapping from the last
                // cell back to the first for another round.
                stateCells.indexOf(fromCell) + 1 == stateCells.indexOf(toCell) || (isLastInGroup(
                    fromCell
                ) && isFirstInGroup(toCell))
            else if (fromCell.woGroup != toCell.woGroup)
                // Entering or leaving an AMRAP group must land on the first cell of the target
                // group.
                isFirstInGroup(toCell)
            else
                true
        } else isFirstInGroup(toCell)
    }

    private fun pausePrepTimer() {
        preDurationCounter?.cancel()
    }

    private fun resumePrepTimer() {
        // Cancel first so a second resume never leaves two timers ticking on the same state.
        preDurationCounter?.cancel()
        dingMap["preDuration"] = false
        // Restarts from the remaining whole seconds saved on the last tick, e.g. 7 left gives a
        // 7000 ms timer.
        preDurationCounter = PreDurationCounter(lastPreExerciseCountTillFinish * 1000L, 1000)
        preDurationCounter?.start()
    }

    private fun pauseEmom() {
        emomCounter?.cancel()
    }

    private fun stopEmom() {
        // -1 marks the EMOM as stopped, distinct from 0, which onFinish uses for a countdown that
        // ran out.
        lastEmomCountTillFinish = -1
        emomTimerLiveData.value = lastEmomCountTillFinish
        emomCounter?.cancel()
    }

    private fun resumeEmom() {
        emomCounter?.cancel()
        dingMap["emom"] = false
        emomCounter = EmomCounter(lastEmomCountTillFinish * 1000L, 1000)
        emomCounter?.start()
    }

    private fun pauseAmrap() {
        amrapCounter?.cancel()
    }

    private fun stopAmrap() {
        lastAmrapCountTillFinish = -1
        amrapTimerLiveData.value = lastAmrapCountTillFinish
        amrapCounter?.cancel()
    }

    private fun resumeAmrap() {
        amrapCounter?.cancel()
        amrapCounter = AmrapCounter(lastAmrapCountTillFinish * 1000L, 1000)
        amrapCounter?.start()
    }

    private fun closeCurrent() {
        dump("Closing Current Exercise")
        val item = getActiveCell()
        val elapsed = totalActiveTimeElapsed
        chronometerUpdate.value = true
        when (item) {
            is ExerciseCell -> {
                HubSpotManager.logHubSpotEvent("client_logged_exercise")
                with(item) {
                    endTime = System.currentTimeMillis()
                    if (hasCompletedThreshold(this)) {
                        WorkoutDayWiseRepository.localCopy?.also { wrap ->
                            val logDayWiseKey =
                                item.exerciseWrap?.remotePath + ":group${item.groupIndex}${if (item.exerciseRepeatIndex > 0) ":${item.exerciseRepeatIndex}" else ""}"
                            val set = item.group.sets() ?: 0

                            wrap.dayWise.apply {
                                if (log == null) log = hashMapOf()
                                // Accessing logs
                                val logSet = log?.get(logDayWiseKey) ?: arrayListOf()

                                // Update logs if needed
                                if (set > 0 && set > logSet.size) {
                                    (0 until set - logSet.size).forEach { _ ->
                                        logSet.add(
                                            WorkoutLog(
                                                ref_type = ExTracker.getLogTrackerKey(
                                                    item.exMeta()
                                                )
                                            )
                                        )
                                    }
                                }

                                // Only logs not yet completed get the current tracker key, id and
                                // name; completed entries keep what they were saved with.
                                logSet.filterNot { it.completed }.forEach {
                                    it.apply {
                                        //overwrite with new structure
                                        ref_type = ExTracker.getLogTrackerKey(
                                            item.exMeta()
                                        )
                                        eid = item.exWrap()?.id
                                        name = item.exWrap()?.exDetail?.nameLocalized
                                    }
                                }

                                //Update current set
                                val log = logSet.getOrNull(item.currentSet - 1) ?: WorkoutLog(
                                    ref_type = ExTracker.getLogTrackerKey(item.exMeta())
                                )
                                log.completed = true
                                log.eid = item.exWrap()?.id
                                log.name = item.exWrap()?.exDetail?.nameLocalized

                                if (isPrimaryDuration(item)) {
                                    // elapsed was read from totalActiveTimeElapsed at the start of
                                    // this method, so this difference is whatever the counter
                                    // advanced while closing.
                                    log.value1 = (totalActiveTimeElapsed - elapsed).toDouble()
                                }

                                // Updating Logs
                                this.log?.put(logDayWiseKey, logSet)
                            }

                            //Update completed value
                            updateCompleted(
                                wrap.dayWise.log?.map { entry ->
                                    val logCell = getExerciseCellByLog(entry.key)
                                    // An AMRAP exercise counts as at most 1 toward the completed
                                    // total, however many rounds were logged; other exercises
                                    // count every completed set.
                                    if (logCell != null && isAmrap(logCell)) {
                                        if (logCell.collectiveLogs?.any { it.completed } == true) 1 else 0
                                    } else entry.value.count { it.completed }
                                }?.sum() ?: 0
                            )
                            completeLater()
                        }
                    }

                    //Resetting per-side index
                    val side = exMeta().side ?: exWrap()?.exDetail?.side
                    // Per-side exercises reset to the first side after the second side closes;
                    // "none" or a blank side is not per-side.
                    if (isPrimaryDuration(item) && item.perSideIndex == 2 && !side.isNullOrEmpty() && side != "none")
                        item.perSideIndex = 1
                }
            }

            is RestCell -> {
                with(item) {
                    endTime = System.currentTimeMillis()
                }
            }

            else -> {}
        }

        // A per-exercise EMOM stops with its exercise; other EMOM types keep running until the set
        // or group closes.
        if (item != null && isEmom(item) && getEmomType(item) == EMOM_TYPE.PER_EX) {
            stopEmom()
        }

        // Nulls clear the timer displays so observers do not show stale values for the next cell.
        durationTimerLiveData.value = null
        preDurationTimerLiveData.value = null
        startCueSpeechLiveData.value = null
        resetUtteranceLD()

        preDurationCounter?.cancel()
        durationCounter?.cancel()
        restCounter?.cancel()

        // Zeroing the remaining counts keeps a later resume from restarting the closed cell's
        // timer.
        lastExerciseCountTillFinish = 0
        lastRestCountTillFinish = 0
    }

    private fun closeCurrentSet() {
        dump("Closing Current Set")
        stopEmom()
    }

    private fun closeCurrentGroup() {
        dump("Closing Current Group")
        stopEmom()
        stopAmrap()
    }

    inner class AmrapCounter(millis: Long, interval: Long) :
        CountDownTimer(millis, interval) {
        override fun onFinish() {
            lastAmrapCountTillFinish = 0
            amrapTimerLiveData.value = 0
        }

        override fun onTick(millisUntilFinished: Long) {
            // Rounded rather than truncated so the display does not skip a second when ticks land
            // slightly early, e.g. 4998 ms shows 5.
            val secondsLeft = (millisUntilFinished / 1000f).roundToInt()
            lastAmrapCountTillFinish = secondsLeft
            amrapTimerLiveData.value = secondsLeft
        }
    }

}
