package com.seltafen.fitness.ui.workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.WorkoutSetType
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.prefs.AppPreference
import kotlinx.coroutines.launch

class LiveWorkoutViewModel : BaseWorkoutViewModel(), IRDPlaybackSession, IWebVideoCastSession {

    // cells in raw state
    internal val stateCells = arrayListOf<BaseExCell>()
    private val pickerMode: MutableLiveData<Boolean> = MutableLiveData()
    private val preDurationTimerLiveData: MutableLiveData<Int> = MutableLiveData()
    private val pauseListener: MutableLiveData<Boolean> = MutableLiveData()
    private val showLoggerLiveData = MutableLiveData<Boolean?>()

    // workout state
    private var isPreDurationComplete: Boolean = false
    private var isLooping: Boolean = false
    private var lastExerciseCountTillFinish: Int = 0
    private var lastAmrapCountTillFinish: Int = 0

    private var preDurationCounter: PreDurationCounter? = null
    private val vimeoConfigLiveData = MutableLiveData<Resource<VimeoConfig>>()
    private lateinit var appPreference: AppPreference

    fun isBGMusicEnabled(): Boolean {
        return bgMusic
    }

    /**
     * False whenever no cell is active; a missing wrap also counts as not muted.
     */
    fun isAudioDisabled(): Boolean = activeIndex > -1 && when (val cell = activeCell) {
        is ExerciseCell -> cell.exWrap()?.isVideoMute
        else -> false
    } ?: false

    fun shouldMute(): Boolean {
        return isAudioDisabled() ||
                if (isLooping) videoMute || !videoNoLoopMute else isAudioDisabled() || videoMute
    }

    fun getVimeoConfig(id: String): LiveData<Resource<VimeoConfig>> {
        return Transformations.switchMap(VimeoRepository.getVimeoConfig(id)) {
            vimeoConfigLiveData.value = it
            vimeoConfigLiveData
        }
    }

    val activeCell: BaseExCell?
        get() = stateCells.getOrNull(activeIndex)

    fun getPreviousExerciseCell(): Cell? {
        return stateCells.subList(0, activeIndex).findLast {
            it is ExerciseCell
        }
    }

    fun getNextExerciseCell(): Cell? {
        // The search starts at activeIndex, so an active exercise cell returns itself.
        return stateCells.subList(activeIndex, stateCells.size).find {
            it is ExerciseCell
        }
    }

    fun indexOfCell(cell: Cell) = stateCells.indexOf(cell)

    fun isVideoSquare(): Boolean {
        return activeIndex > -1 && when (val cell = activeCell) {
            is ExerciseCell -> cell.exWrap()?.isSquareVideo
            else -> false
        } ?: false
    }

    fun goToNext() {
        if (canLog()) {
            showLoggerLiveData.value = true
            // The null written right after true makes this a one-shot signal, so an observer that
            // re-subscribes later does not see the logger request again.
            showLoggerLiveData.value = null
        } else jumpToNext()
    }

    fun jumpToNext() {
        val cell = activeCell
        isLooping = false

        when {
            // A primary-duration exercise first runs a pre-duration countdown; skipping ahead ends
            // that countdown and starts the real duration timer instead of leaving the cell.
            cell is ExerciseCell && isPrimaryDuration(cell) && !isPreDurationComplete -> {
                isPreDurationComplete = true
                preDurationCounter?.cancel()
                preDurationTimerLiveData.value = null
                // Re-posting the current pause value makes observers re-apply the pause state to
                // the newly started timer.
                pauseListener.postValue(pauseListener.value)
                setDurationCounter()
            }
            // perSideIndex 1 means the first side has finished, so next moves to the second side
            // of the same cell with a fresh duration rather than to the next cell.
            cell is ExerciseCell && isPrimaryDuration(cell) && cell.perSideIndex == 1 -> {
                cell.perSideIndex = cell.perSideIndex + 1
                pauseListener.postValue(pauseListener.value)
                lastExerciseCountTillFinish = getDuration(cell)
                setDurationCounter(true)
            }
            // On the last cell of an AMRAP group, next loops back to the group start until the
            // finish count reaches the threshold.
            cell != null && isAmrap(cell) && isLastInGroup(cell) && !canExitAmrap(cell.woGroup!!) -> {
                enterAmrap(cell)
            }
            else -> {
                jumpToIndex(activeIndex + 1)
            }
        }
    }

    fun jumpToPrevious() {
        activeCell?.let { active ->
            val previous = stateCells.getOrNull(kotlin.math.max(0, activeIndex - 1))
            previous?.let { prev ->
                when {
                    // Stepping back inside the same AMRAP group passes incrementRound false, so
                    // returning to the group's first cell does not count as a new round.
                    isAmrap(active) && active.woGroup == prev.woGroup -> {
                        jumpToIndex(kotlin.math.max(0, activeIndex - 1), false)
                    }
                    isAmrap(prev) -> {
                        // Moving back into an AMRAP group from outside lands on its first cell,
                        // not its last.
                        jumpToIndex(stateCells.indexOfFirst { it.woGroup == prev.woGroup })
                    }
                    else -> {
                        jumpToIndex(kotlin.math.max(0, activeIndex - 1))
                    }
                }
            }
        }
    }

    fun jumpToIndex(
        i: Int = activeIndex,
        incrementRound: Boolean = true
    ) {
        closeCurrent()
        // Set and group are closed only when the target differs from the current cell, and both
        // before activeIndex changes so they refer to the cell being left.
        if (activeCell?.setIndex != stateCells.getOrNull(i)?.setIndex)
            closeCurrentSet()
        if (activeCell?.woGroup != stateCells.getOrNull(i)?.woGroup)
            closeCurrentGroup()

        if (incrementRound) {
            checkAndIncrementAmrap(i)
        }

        activeIndex = i
        setCurrent()
    }

    private fun checkAndIncrementAmrap(i: Int) {
        val active = activeCell as? BaseExCell ?: return
        val target = stateCells.getOrNull(i) ?: return

        when {
            isAmrap(active) || isAmrap(target) -> {
                if (target.woGroup != active.woGroup)
                    // Leaving or entering an AMRAP group from another group resets the finish
                    // count to -1.
                    lastAmrapCountTillFinish = -1
                else {
                    val start = stateCells.indexOfFirst { it.woGroup == active.woGroup }
                    // Arriving at the first cell of the same group marks a completed round, so
                    // every exercise in the group has currentSet raised by one.
                    if (start == i) {
                        stateCells.forEach {
                            if (it is ExerciseCell && it.group == target.woGroup)
                                (it.currentSet + 1).also { n -> it.currentSet = n }
                        }
                    }
                }
            }
        }
    }

    fun jumpToUnfinishedExercise() {
        val index = unfinishedExerciseIndex()
        index.takeIf { it > -1 }?.let {
            jumpToIndex(it)
        }
    }

    fun toggleMode() {
        if (pickerMode.value == true) {
            pickerMode.postValue(false)
            appPreference.startsInListMode = false
        } else {
            pickerMode.postValue(true)
            appPreference.startsInListMode = true
        }
    }

    private fun enterAmrap(cell: BaseExCell) {
        stateCells.first { it.woGroup == cell.woGroup }.let {
            jumpToIndex(stateCells.indexOf(it))
        }
    }

    private fun canExitAmrap(group: WOGroup): Boolean {
        val type = group.type == WorkoutSetType.AMRAP.value
                || group.type == WorkoutSetType.EMOM.value
        val threshold =
            TrainerRepository.trainer?.trainer?.workoutConfig?.amrapThreshold ?: 30

        when {
            !type -> return true
            else -> return !(lastAmrapCountTillFinish >= threshold)
        }
    }

    private fun isLastInGroup(cell: BaseExCell): Boolean {
        return stateCells.last { it.woGroup == cell.woGroup } == cell
    }

    fun postList() {
        viewModelScope.launch {
            stateCells.forEach { cell ->
                if (cell is ExerciseCell) {
                    when {
                        cell.exerciseWrap == null -> {
                            cell.exerciseWrap = ExerciseRepository.getCachedData(
                                cell.exercise.refPath ?: "",
                                workout?.id ?: ""
                            )
                        }
                        else -> {
                            // The log key combines remote path and group index, plus the repeat
                            // index when it is above 0; for example repeat 2 in group 1 gives
                            // "path:group1:2".
                            var key = "${cell.exerciseWrap?.remotePath}:group${cell.groupIndex}"
                            if (cell.exerciseRepeatIndex > 0)
                                key += ":${cell.exerciseRepeatIndex}"

                            cell.exerciseLog =
                                WorkoutDayWiseRepository.getLocalCopy()?.dayWise?.log?.get(key)
                                    ?.getOrNull(cell.currentSet - 1)
                            if (isAmrap(cell)) {
                                cell.collectiveLogs =
                                    WorkoutDayWiseRepository.getLocalCopy()?.dayWise?.log?.get(key)
                            }
                        }
                    }
                    val side = cell.exMeta().side ?: cell.exWrap()?.exDetail?.side
                    if (isPrimaryDuration(cell)) {
                        // A duration exercise without a side is treated as already on its last
                        // side, so the per-side step in jumpToNext never fires for it.
                        if (side.isNullOrEmpty() || side == "none") {
                            cell.perSideIndex = 2
                        }
                    }
                    cell.focused = activeIndex == stateCells.indexOf(cell)
                } else if (cell is RestCell) {
                    cell.focused = activeIndex == stateCells.indexOf(cell)
                }
            }
            stateCellsLiveData.postValue(stateCells)
        }
    }
}
