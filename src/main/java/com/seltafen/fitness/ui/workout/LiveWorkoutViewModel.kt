/*
 * Runs a live workout session. It flattens a workout's groups into an ordered list of exercise and
 * rest cells, tracks which cell is active, runs the countdown timers for that cell, and writes
 * per-set results into the day-wise log held by WorkoutDayWiseRepository. setUp builds the cells
 * and adds repository LiveData to a mediator; each emission calls postList, which refreshes every
 * cell's data and focus flag. startWorkout then picks the first unfinished cell. Moving to another
 * cell goes through jumpToIndex, which closes and logs the current cell before setCurrent starts
 * the next one's timers. Timers share the last*CountTillFinish fields, so pause and resume rebuild
 * a CountDownTimer from the seconds left, and the AMRAP and EMOM fields use -1 to mean no timer is
 * running.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.chromecast.ChromeCastStatus
import com.seltafen.fitness.chromecast.VideoPlayerTarget
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.modules.workout.RestAfter
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.roundedValueAfterDecimal
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.enums.toMediaEnum
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IRDPlayerCallback
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastCallback
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.fitness.ui.workout.delegates.RDPlaybackSessionImpl
import com.seltafen.fitness.ui.workout.delegates.WebVideoCastSessionImpl
import com.seltafen.repository.components.ExerciseInfoWrap
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.components.PlaybackSessionWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.ExLogs
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.Media
import com.seltafen.repository.data.PlaybackSessionState
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutLog
import com.seltafen.repository.data.WorkoutSetType
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.platform.data.domain.EMOM_TYPE
import com.seltafen.repository.platform.data.domain.TrackerInputType
import com.seltafen.repository.prefs.AppPreference
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.collections.getOrNull
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Remote-desktop playback and web video cast sessions are implemented by delegating to an
 * RDPlaybackSessionImpl and a WebVideoCastSessionImpl created with each view model. AppPreference
 * is kept so toggleMode can persist the list/picker choice.
 */
class LiveWorkoutViewModel(app:Application,private val appPreference: AppPreference):BaseWorkoutViewModel(app,appPreference),IRDPlaybackSession by RDPlaybackSessionImpl(),IWebVideoCastSession by WebVideoCastSessionImpl(){


    /**
     * Live data to be subscribed for list data
     */
    val exercisesMediatorLiveData = MediatorLiveData<Resource<ExerciseWrap>>()
    /**
     * postList posts the stateCells list itself, so observers receive the same mutable ArrayList
     * on every emission, not a snapshot.
     */
    val stateCellsLiveData = MutableLiveData<List<Cell?>>()
    /**
     * Set by switchToAltHelper with the cell whose exercise was just swapped for an alternate.
     */
    val exerciseReloadLiveData = MutableLiveData<Cell?>()
    /**
     * Seconds left in the exercise timer. It is set to null when a cell is closed or reset, and to
     * 0 when the timer finishes.
     */
    val durationTimerLiveData = MutableLiveData<Int>()
    /**
     * Seconds left in the prep countdown that runs before a timed exercise when prep time is
     * enabled. It is null once cleared.
     */
    val preDurationTimerLiveData = MutableLiveData<Int>()
    /**
     * Null means no cue is pending, 1 asks for a start cue and 2 asks for a switch-sides cue.
     * While speech assistance is on, the prep and exercise timers do not start until
     * startPreDurationCounter or startDurationCounter is called.
     */
    val startCueSpeechLiveData = MutableLiveData<Int>(null)
    /**
     * Seconds left in the active rest. RestCounter sets it to 0 on finish.
     */
    val restTimerLiveData = MutableLiveData<Int>()
    /**
     * Seconds left in the AMRAP window. stopAmrap posts -1 to show that no AMRAP timer is running.
     */
    val amrapTimerLiveData = MutableLiveData<Int>()
    /**
     * Seconds left in the EMOM window. stopEmom posts -1 in the same way as the AMRAP field.
     */
    val emomTimerLiveData = MutableLiveData<Int>()
    /**
     * goToNext pulses this to true and then back to null, so an observer reacts once and later
     * emissions do not reopen the logger.
     */
    val showLoggerLiveData = MutableLiveData<Boolean>()
    /**
     * Posted at the end of setCurrent with the cell chosen by upcomingIndex. For an AMRAP group
     * that must loop, this is the first cell of the group, not the next cell in the list.
     */
    val upcomingCellLiveData = MutableLiveData<Cell?>()

    /**
     * Posted on every setCurrent, including the case where activeIndex has moved past the last
     * cell.
     */
    val activeIndexLiveData = MutableLiveData<Int>()

    // Listens for changes to pause LiveData
    val pauseListener = MutableLiveData<Boolean>()

    /**
     * Unlike pauseListener, requestPause sets this only for a real pause and not for an info
     * dialog. showPausedState reads it.
     */
    val chronometerPauseListener = MutableLiveData<Boolean>()

    // Picker mode toggler
    val pickerMode = MutableLiveData<Boolean>()
    val immersiveMode = MutableLiveData<Boolean>()

    // Notify UI that there was some unfinished exercises
    val unfinishedExerciseLiveData=MutableLiveData<Boolean>()

    // Delayed pause notifier
    val delayedPauseLiveData=MutableLiveData<Boolean>()

    // Chronometer should be updated
    val chronometerUpdate=MutableLiveData<Boolean>()

    // Notifies countdown about to finish
    val countDownAboutToFinish=MutableLiveData<Boolean>()

    // Request remote playback
    val requestRemotePlaybackLiveData = MutableLiveData(false)

    // Request web video casting
    val requestWebVideoCastLiveData = MutableLiveData(false)

    // for remote playback of video
    val requestChromecastLiveData = MutableLiveData(false)

    /**
     * Posted when only one playable URL is used. Examples are YouTube or GIF media, or a workout
     * where just one of its two media resolved.
     */
    val singleStreamLiveData=MutableLiveData<ResolvedMediaModel>()
    /**
     * Holds both resolved streams when the two media have URLs and the first one is not YouTube or
     * a GIF.
     */
    val multipleStreamLiveData=MutableLiveData<Pair<ResolvedMediaModel,ResolvedMediaModel>>()

    // The timer countDown values
    var lastPreExerciseCountTillFinish = -1
    /**
     * Seconds left on the exercise timer, kept so resumeCounters can rebuild DurationCounter from
     * the same point. closeCurrent and resetCurrent set it to 0.
     */
    var lastExerciseCountTillFinish = 0
    /**
     * Seconds left on the rest timer, used in the same way for RestCounter and zeroed when a cell
     * closes.
     */
    var lastRestCountTillFinish = 0

    /**
     * -1 means no AMRAP window is running. setCurrent starts a new window only from -1,
     * canExitAmrap compares this value with the trainer threshold, and utteranceState and
     * setDurationCounter resume the timer only when it is not -1.
     */
    var lastAmrapCountTillFinish = -1
    /**
     * -1 means no EMOM window is running. It is checked before AMRAP in utteranceState and
     * setDurationCounter, so an active EMOM takes priority.
     */
    var lastEmomCountTillFinish = -1

    // Header height for video display
    var headerHeight = 0

    // Loop
    var isLooping=false

    // Media playing in background
    var isAppInBackground : Boolean?=false

    // Whether the info is shown
    var isInfoShown=false

    // Whether the pre-duration countdown has completed
    var isPreDurationComplete=true

    // Is no video
    var noVideo: Boolean = false


    private val weekWrapLiveData = MutableLiveData<WeekWrap>()

    // For timers used in dings
    val dingMap = mutableMapOf(
        "duration" to false,
        "preDuration" to false,
        "emom" to false,
        "rest" to false)


    /**
     * Elapsed active seconds pushed in by setActiveTimeElapsed. closeCurrent stores the change in
     * this value across its own chronometerUpdate call as value1 for timed exercises.
     */
    var totalActiveTimeElapsed =0

    /**
     * Delay before any timer starts on the main looper. It lets LiveData updates from the same
     * step reach observers first.
     */
    private val COUNTER_DELAY_IN_MILLIS=100.toLong()

    /**
     * Each start or resume path cancels the existing counter before it creates a new one, so at
     * most one timer of each kind runs.
     */
    var durationCounter : DurationCounter?=null
    var preDurationCounter: PreDurationCounter?=null
    var restCounter: RestCounter?=null
    var amrapCounter:AmrapCounter?=null
    var emomCounter:EmomCounter?=null

    // For bg timer
    var pauseCounter: PauseCounter?=null

    // First stream
    var firstStreamMedia: ChromecastPlayableVideo? = null

    // Second stream
    var secondStreamMedia: ChromecastPlayableVideo? = null

    /**
     * The view model opens in list or picker mode based on the preference that toggleMode saves.
     */
    init {
        pickerMode.postValue(getStartsInListMode())
    }

    /**
     * Sets up view model for given workout.
     */
    fun setUp(wo: Workout, dayId: String?) {
        // Pausing first cancels every counter of the previous active cell before the workout and
        // its cells are replaced.
        requestPause()
        workout = wo
        this.dayId = dayId
        // Initialize
        initDayWise(wo)
        // Single-video workouts get no cells. Methods that walk stateCells then see an empty list,
        // and startWorkout skips cell selection for them.
        if (wo.isSingleVideo == true) {
            // Do we need anything?
        } else {
            // Initialize recyclerView data
            makeStateCells(wo)
        }
    }



    private fun makeStateCells(workout: Workout) {
        // Clearing first prevents a second setUp from appending a duplicate copy of every cell.
        stateCells.clear()
        workout.wOGroups?.forEachIndexed { index, group ->
            // Observe the list observer
            group.exerciseMetaList?.forEach {
                val refPath = it.refPath
                if (refPath != null) {
                    // Exercises are requested with the workout id when the workout has one,
                    // otherwise by ref path alone.
                    val d = if (workout.id != null) {
                        ExerciseRepository.get(refPath, workout.id ?: "")
                    } else {
                        ExerciseRepository.get(refPath)
                    }
                    // Every emission from an exercise source reaches exerciseObserver, which calls
                    // postList again so cells pick up freshly cached exercise data.
                    exercisesMediatorLiveData.addSource(d, exerciseObserver)
                }
            }

            // Build cells for the group
            stateCells.addAll(makeGroupCells(index, group))
        }

        // Exercise info goes to a separate observer that stores history snapshots and does not
        // rebuild the list.
        val appInfoLive = AppInfoRepository.observeExerciseInfo() as LiveData<Resource<ExerciseInfoWrap>>
        exercisesMediatorLiveData.addSource(appInfoLive, exerciseInfoObserver)

        // Send fake data to trigger emit
        postList()
    }

    /**
     * Live data observer
     */
    private val exerciseObserver = ExerciseObserver()

    /**
     * The emitted value is ignored. postList reads exercise data back through
     * ExerciseRepository.getCachedData instead.
     */
    inner class ExerciseObserver : Observer<Resource<ExerciseWrap>> {
        override fun onChanged(t: Resource<ExerciseWrap>?) {
            // Fake data to trigger list emit
            postList()
        }
    }

    /**
     * Only successful emissions are used. The first one is kept as exerciseInfoInitialState with
     * its data map copied, so later updates to the live copy do not change it, while
     * localExerciseInfoCopy follows every emission. History cells therefore show values from
     * before this session.
     */
    private val exerciseInfoObserver = Observer<Resource<ExerciseInfoWrap>> {
        if (it.isSuccessful()) {
            if (exerciseInfoInitialState == null)
                exerciseInfoInitialState =
                    it.data()?.let { exerciseInfo -> ExerciseInfoWrap(exerciseInfo.id, exerciseInfo.remotePath, exerciseInfo.data.toMutableMap()) }
            WorkoutDayWiseRepository.localExerciseInfoCopy = it.data()
        }
    }

    /**
     * Chromecast status
     */
    private var mCastStatus = ChromeCastStatus.LOCAL

    // Chromecast status live listener
    private val mCastStatusLive = MutableLiveData<Event<ChromeCastStatus>>()

    /**
     * Play back target for current video
     */
    private var mPlayerTarget = VideoPlayerTarget.LOCAL

    // Live player target status
    val mPlayerTargetLive = MutableLiveData<VideoPlayerTarget>()

    /**
     * Connection status
     */
    val mConnectionLive = MutableLiveData<Event<Boolean>>(Event(isConnected))

    /**
     * Cast session id
     */
    private var mCastSessionId: String? = null

    /**
     * Cache vimeo config
     */
    private val vimeoConfigLiveData = MutableLiveData<Resource<VimeoConfig>>()

    /**
     * The order of this list is the order of the workout flow. activeIndex points into it, and an
     * index equal to its size means the workout has run past its last cell.
     */
    internal val stateCells = ArrayList<BaseExCell>()

    /**
     * Constructs the cell sequence for a single group, following the flow:
     * Exercise→Rest→Exercise (same set) …→Rest(set)→Exercise(next set)…→Rest(group)→End.
     */
    private fun makeGroupCells(groupIndex: Int, group: WOGroup): List<BaseExCell> {
        // Example: a group with exercises A and B, 3 sets, restAfter set to EXERCISE, per-exercise
        // rest 30 and circuit rest 60 enabled. This builds A,R30,B,R30 for sets 1 and 2 and
        // A,R30,B,R60 for set 3. In sets 1 and 2 the rest after B is flagged as a set rest.
        val list = mutableListOf<BaseExCell>()
        // AMRAP groups are reduced to a single pass in this list. Further rounds are counted by
        // raising currentSet in checkAndIncrementAmrap, not by adding more cells.
        if (group.type == WorkoutSetType.AMRAP.value) group.sets = 1
        val sets = group.sets() ?: 0

        for (setIdx in 0 until sets) {
            // Circuit rest counts only when the flag is true and at least one value in
            // restAfterCircuit is above zero.
            val isCircuitRestOnExerciseEnabled = group.restAfterCircuitEnable == true &&
                    !group.restAfterCircuit?.filter { it > 0 }.isNullOrEmpty()
            
            // Check if this is the last circuit set (needs to be in the last set)
            val isLastCircuitSet = if (isCircuitRestOnExerciseEnabled) {
                // The circuit rest is placed only after the final set of the block. Earlier sets
                // fall back to per-exercise or group rest.
                setIdx == (group.sets() ?: 0) - 1
            } else {
                false
            }

            val totalExercises = group.exerciseMetaList?.size ?: 0

            // exerciseRepeatIndex is the position of this meta among metas in the group that share
            // its refPath. With [A, B, A], the second A gets 1, which appends ":1" to its log key
            // so the two copies log separately.
            group.exerciseMetaList?.forEachIndexed { exIdx, meta ->
                // 1. Add Individual Exercise
                list.add(ExerciseCell(app, group, groupIndex, exIdx, setIdx + 1, null, meta, exerciseRepeatIndex = if (group.exerciseMetaList!=null) group.exerciseMetaList!!.filter { it.refPath == meta.refPath }.indexOf(meta) else 0))

                // 2. Logic: Rest AFTER this exercise (Standard or Circuit)
                if (RestAfter.EXERCISE.value == group.restAfter ?: "") {
                    // STRATEGY: REST AFTER EACH EXERCISE
                    val individualExRest =
                        (meta.rest?.getOrNull(0) ?: 0) to (meta.rest?.getOrNull(1) ?: 0)
                    // The first and second values of each pair come from index 0 and 1 of the rest
                    // lists. A missing index becomes 0, and a pair of zeros means no rest cell is
                    // added.
                    val circuitRestAfterSet =
                        (group.restAfterCircuit?.getOrNull(0) ?: 0) to (group.restAfterCircuit?.getOrNull(
                            1
                        ) ?: 0)

                    // The circuit rest replaces the last exercise's own rest in the final set, so
                    // only one rest cell follows that exercise.
                    if (exIdx == totalExercises - 1 && isLastCircuitSet) {

                        // This is the last exercise of the circuit set AND the last set of the block.
                        list.add(RestCell(
                            group,
                            circuitRestAfterSet.first,
                            circuitRestAfterSet.second,
                            setIdx + 1,
                            isRestOnSet = true,
                        ))

                    } else if (individualExRest.first > 0 || individualExRest.second > 0) {
                        // Individual exercise rest; the last exercise of the set marks it as set rest.
                        list.add(RestCell(
                            group,
                            individualExRest.first,
                            individualExRest.second,
                            setIdx + 1,
                            isRestOnSet = (exIdx == totalExercises - 1 && !isLastCircuitSet) 
                        ))
                    } else if (exIdx == totalExercises - 1 && !isLastCircuitSet) {
                        // No rest follows: hide the bottom bar of the last exercise card
                        val exercise = list.last()
                        // With no rest after the last exercise of a set, its card hides the bottom
                        // bar, because the next cell is the next set's exercise.
                        if(exercise is ExerciseCell) {
                            exercise.showBottomBar = false
                        }
                    }
                } else {
                    // STRATEGY: REST AFTER SET / BLOCK
                    if (exIdx == totalExercises - 1) {
                        // This strategy adds a rest only after the last exercise of each set.
                        // Earlier exercises in the set are followed directly by the next exercise.
                        val blockRest =
                            (group.rest?.getOrNull(0) ?: 0) to (group.rest?.getOrNull(1) ?: 0)
                        val setRest =
                            (group.restAfterCircuit?.getOrNull(0) ?: 0) to (group.restAfterCircuit?.getOrNull(
                                1
                            ) ?: 0)

                        // Example: group rest 45 and circuit rest 90 over 3 sets. Sets 1 and 2 end
                        // with a 45 rest and set 3 ends with the 90 rest.
                        if (isLastCircuitSet) {
                            // It IS the last set: This is the rest that happens AFTER the entire block.
                            list.add(
                                RestCell(
                                    group, setRest.first, setRest.second, setIdx + 1,
                                    isRestOnSet = true
                                )
                            )
                        } else {
                            // No circuit rest here: use the group's rest for this set.
                            if (blockRest.first > 0 || blockRest.second > 0) {
                                // isRestOnSet is always true here, because this branch runs only
                                // when isLastCircuitSet is false.
                                list.add(
                                    RestCell(
                                        group,
                                        blockRest.first,
                                        blockRest.second,
                                        setIdx + 1,
                                        isRestOnSet = !isLastCircuitSet
                                    )
                                )
                            }else if(!isLastCircuitSet) {
                                // No rest follows: hide the bottom bar of the last exercise card
                                val exercise = list.last()
                                if(exercise is ExerciseCell) {
                                    exercise.showBottomBar = false
                                }
                            }
                        }
                    }
                }

            }
        }
        return list
    }

    override fun onDayWiseCopy() {
        super.onDayWiseCopy()
        // Once the day-wise copy is in place, the exercise count is refreshed and each cell's log
        // entry is reread through postList.
        setDayWiseState() // set state
        if (workout?.isSingleVideo != true) {
            // The count is the number of exercise cells, so an exercise repeated over 3 sets
            // counts 3 times.
            updateExerciseCount(stateCells.filterIsInstance<ExerciseCell>().size)
            postList()
            try {
                val log = WorkoutDayWiseRepository.localCopy?.dayWise?.log

                // Alternates are restored in a coroutine so that repository lookups do not block
                // this call.
                launch {
                    stateCells.filterIsInstance<ExerciseCell>().forEach {
                        // idSet holds the exercise ids logged under this cell's key. An entry with
                        // a blank eid counts as the main exercise.
                        it.exerciseWrap?.let { exWrap ->
                            val idSet: Set<String> =
                                log?.get(it.logKey())?.map { log ->
                                    (log.eid ?: "").ifEmpty { exWrap.id }
                                }?.toSet()
                                    ?: emptySet()

                            // Load alternates when a logged entry used an exercise other than the main one
                            if (idSet.any { loggedId -> loggedId != exWrap.id }) {
                                // The alternate list is loaded only when some logged entry used a
                                // different exercise than the one in the workout.
                                it.alternateExerciseList = ExerciseRepository.getAlternates(it.exercise, exWrap, true)
                            }

                            // A completed log that names another exercise switches the cell to
                            // that alternate, so the session resumes on the exercise that was
                            // actually done.
                            val id = if (it.exerciseLog?.completed == true) it.exerciseLog?.eid else null
                            if (!it.alternateExerciseList.isNullOrEmpty() && !id.isNullOrEmpty() && id != exWrap.id) {
                                it.switchAlt(ExerciseRepository.getPathFromId(id)!!)
                            }

                            // A selection stored in altSelectMap for this (groupIndex,
                            // exerciseIndex) is applied last and overrides the logged one. Cells
                            // without a stored selection stop here.
                            val logWrap = ExerciseRepository.altSelectMap[Pair(it.groupIndex, it.exerciseIndex)] ?: return@forEach

                            if (it.alternateExerciseList.isNullOrEmpty()) it.alternateExerciseList = ExerciseRepository.getAlternates(it.exercise, exWrap, true)
                            logWrap.exMeta.refPath?.let { path ->
                                it.switchAlt(path)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // DO nothing
            }
            try {
                val workoutLog = WorkoutDayWiseRepository.localCopy?.dayWise?.log
                if (workoutLog != null) {
                    // Every log entry gets ref_type from the current workout metadata, so entries
                    // written under an older tracker key are restamped.
                    for (key in workoutLog.keys) {
                        // The log key encodes the exercise ref path and the group index
                        val groupIndex = if (key.split(":").size == 3) key.split(":")[1].drop(5).toSafeInt() else key.split(":group")[1].toSafeInt()
                        val refKey = if (key.split(":").size == 3) key.split(":")[0] else key.split(":group")[0]

                        // When no meta in that group matches the path, the entries are left as
                        // they are.
                        val exMeta = workout?.wOGroups?.getOrNull(groupIndex)?.exerciseMetaList?.find { exMeta ->
                            exMeta.refPath == refKey
                        }

                        workoutLog[key]?.forEach {
                            if (exMeta != null) {
                                it.ref_type = ExTracker.getLogTrackerKey(exMeta)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                dump("Failed initializing Workoutlogs with ref types: $e")
            }
        }
    }

    fun startWorkout() {
        if (workout?.isSingleVideo != true) {
            postList()
            // The session resumes at the first unfinished exercise. When every exercise is done,
            // unfinishedExerciseIndex returns -1 and the session starts again at 0.
            activeIndex = unfinishedExerciseIndex()
            if (activeIndex < 0) activeIndex = 0
            setCurrent()
        }
        startWorkoutLiveData.postValue(true)
        pauseListener.postValue(false)
        chronometerPauseListener.postValue(false)
    }

    /**
     * After the base completion, the local day-wise copy is turned into an exercise aggregate and
     * sent to AggregateRepository when the aggregate is not null.
     */
    override fun markComplete() {
        super.markComplete()
        WorkoutDayWiseRepository.localCopy?.let {
            val exerciseAggregateWrap =
                WorkoutUtils.populateExerciseAggregate(
                    app,
                    it,
                )
            if (exerciseAggregateWrap != null) {
                AggregateRepository.update(exerciseAggregateWrap)
            }
        }
    }

    /**
     * The cast throws when the cell at position is not an ExerciseCell, so callers must pass the
     * index of an exercise row.
     */
    fun getExerciseCell(position: Int): ExerciseCell = stateCells[position] as ExerciseCell

    fun getRestCell(position: Int): RestCell = stateCells[position] as RestCell

    fun isBGMusicEnabled(): Boolean {
        return getBgMusic()
    }

    /**
     * Only an active ExerciseCell whose exercise is marked video-mute disables audio. Rest cells,
     * a missing wrap and a negative index all give false.
     */
    fun isAudioDisabled(): Boolean = activeIndex > -1 && when (val cell = activeCell) {
        is ExerciseCell -> cell.exWrap()?.isVideoMute()
        else -> false
    } ?: false

    /**
     * While looping, the video is also muted when looping mute is allowed (videoNoLoopMute false)
     * or the global video-mute preference is on. Otherwise only the exercise flag and the global
     * preference count.
     */
    fun shouldMute(): Boolean {
        return isAudioDisabled() ||
                if (isLooping) getVideoMute() || !videoNoLoopMute else isAudioDisabled() || getVideoMute()
    }

    fun getVimeoConfig(id: String): LiveData<Resource<VimeoConfig>> {
        // Each repository emission is copied into vimeoConfigLiveData, so the latest config stays
        // cached in this view model as well as being returned.
        return Transformations.switchMap(VimeoRepository.getVimeoConfig(id)) {
            vimeoConfigLiveData.value = it
            vimeoConfigLiveData
        }
    }

    /**
     * Null whenever activeIndex is outside the list, including after the last cell once the
     * workout has ended.
     */
    val activeCell: BaseExCell?
        get() = stateCells.getOrNull(activeIndex)

    fun getPreviousExerciseCell(): Cell? {
        // Searches only the cells before activeIndex, so the active cell itself is never returned.
        return stateCells.subList(0, activeIndex).findLast {
            it is ExerciseCell
        }
    }

    fun getNextExerciseCell(): Cell? {
        // The search starts at activeIndex, so an active ExerciseCell is returned itself. From a
        // rest cell it finds the exercise that follows.
        return stateCells.subList(activeIndex, stateCells.size).find {
            it is ExerciseCell
        }
    }

    fun indexOfCell(cell: Cell) = stateCells.indexOf(cell)

    fun isVideoSquare(): Boolean {
        return activeIndex > -1 && when (val cell = activeCell) {
            is ExerciseCell -> cell.exWrap()?.isSquareVideo()
            else -> false
        } ?: false
    }

    /**
     * With logging enabled and the active set eligible, the logger is shown and the user advances
     * from there. Otherwise the session moves on at once.
     */
    fun goToNext() {
        if (canLog()) {
            showLoggerLiveData.value = true
            showLoggerLiveData.value = null
        } else jumpToNext()
    }

    /**
     * The branches are checked in order: an unfinished prep countdown is skipped into the exercise
     * timer, a first side moves to the second side, and the last cell of an AMRAP group that
     * cannot exit loops back to the group start. Only otherwise does the index advance.
     */
    fun jumpToNext() {
        val cell = activeCell
        isLooping = false

        when {
            cell is ExerciseCell && cell.isPrimaryDuration() && !isPreDurationComplete -> {
                isPreDurationComplete = true
                preDurationCounter?.cancel()
                preDurationTimerLiveData.value = null
                pauseListener.postValue(pauseListener.value)
                setDurationCounter()
            }
            // Second side: perSideIndex becomes 2 and the timer restarts with the full duration.
            // switchSides suppresses the chronometer update and asks for cue 2 instead of cue 1.
            cell is ExerciseCell && cell.isPrimaryDuration() && cell.perSideIndex == 1 -> {
                cell.perSideIndex = cell.perSideIndex + 1
                pauseListener.postValue(pauseListener.value)
                lastExerciseCountTillFinish = cell.getDuration()
                setDurationCounter(true)
            }
            // canExitAmrap stays false while the AMRAP window has at least the threshold seconds
            // left, so another round starts.
            cell != null && cell.isAmrap() && isLastInGroup(cell) && !canExitAmrap(cell.woGroup!!) -> {
                enterAmrap(cell)
            }
            else -> {
                jumpToIndex(activeIndex + 1)
            }
        }
    }

    /**
     * Inside an AMRAP group, stepping back does not count a new round. Stepping back into an AMRAP
     * group from outside lands on its first cell. That move has incrementRound left true, so
     * checkAndIncrementAmrap resets lastAmrapCountTillFinish.
     */
    fun jumpToPrevious() {
        activeCell?.let { active ->
            val previous = stateCells.getOrNull(kotlin.math.max(0, activeIndex - 1))
            previous?.let { prev ->
                when {
                    active.isAmrap() && active.woGroup == prev.woGroup -> {
                        jumpToIndex(kotlin.math.max(0, activeIndex - 1), false)
                    }
                    prev.isAmrap() -> {
                        jumpToIndex(stateCells.indexOfFirst { it.woGroup == prev.woGroup })
                    }
                    else -> {
                        jumpToIndex(kotlin.math.max(0, activeIndex - 1))
                    }
                }
            }
        }
    }

    /**
     * closeCurrent must run while activeIndex still points at the old cell, because it logs that
     * cell. The set and group checks compare the old cell with the target, so EMOM and AMRAP
     * timers stop when a boundary is crossed.
     */
    fun jumpToIndex(
        i: Int = activeIndex,
        incrementRound: Boolean = true
    ) {
        closeCurrent()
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

    /**
     * Moving into or out of an AMRAP group from another group resets the AMRAP window to -1. A
     * move within the same group that lands on its first cell starts a new round and raises
     * currentSet on every exercise cell of the group, for example from 2 to 3.
     */
    private fun checkAndIncrementAmrap(i: Int) {
        val active = activeCell as? BaseExCell ?: return
        val target = stateCells.getOrNull(i) ?: return

        when {
            active.isAmrap() || target.isAmrap() -> {
                if (target.woGroup != active.woGroup)
                    lastAmrapCountTillFinish = -1
                else {
                    val start = stateCells.indexOfFirst { it.woGroup == active.woGroup }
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

    /**
     * Nothing happens when every exercise is already complete.
     */
    fun jumpToUnfinishedExercise() {
        val index = unfinishedExerciseIndex()
        index.takeIf { it > -1 }?.let {
            jumpToIndex(it)
        }
    }

    /**
     * The new mode is both posted and saved to preferences, so the next session opens in the same
     * mode.
     */
    fun toggleMode() {
        if (pickerMode.value == true) {
            pickerMode.postValue(false)
            appPreference.startsInListMode = false
        } else {
            pickerMode.postValue(true)
            appPreference.startsInListMode = true
        }
    }

    /**
     * Loops back to the first cell of the group through jumpToIndex, which counts the new round.
     */
    private fun enterAmrap(cell: BaseExCell) {
        stateCells.first { it.woGroup == cell.woGroup }.let {
            jumpToIndex(stateCells.indexOf(it))
        }
    }

    /**
     * Groups that are not AMRAP or EMOM can always be left. With the default threshold of 30, 45
     * seconds left means another round, while 20 or -1 (no timer) allows exit.
     */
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

    /**
     * The cell is compared with the last cell of its group by equality, so the check depends on
     * how cells compare.
     */
    private fun isLastInGroup(cell: BaseExCell): Boolean {
        return stateCells.last { it.woGroup == cell.woGroup } == cell
    }

    /**
     * Runs in viewModelScope. A cell without exercise data first loads it from the cache. Log
     * lookups start only after the cell has its data, so a cell may need one more postList call
     * before its log appears.
     */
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
                            // The key must match the one written in closeCurrent and saveTrackers:
                            // "remotePath:groupN" with ":repeatIndex" appended when the index is
                            // above 0.
                            var key = "${cell.exerciseWrap?.remotePath}:group${cell.groupIndex}"
                            if (cell.exerciseRepeatIndex > 0)
                                key += ":${cell.exerciseRepeatIndex}"

                            // currentSet is 1-based, so set 1 reads entry 0. A missing entry gives
                            // a null log.
                            cell.exerciseLog =
                                WorkoutDayWiseRepository.localCopy?.dayWise?.log?.get(key)
                                    ?.getOrNull(cell.currentSet - 1)
                            // AMRAP cells also keep every round's entries, which closeCurrent uses
                            // to count the exercise as done once any round is complete.
                            if (cell.isAmrap()) {
                                cell.collectiveLogs =
                                    WorkoutDayWiseRepository.localCopy?.dayWise?.log?.get(key)
                            }
                        }
                    }
                    val side = cell.exMeta().side ?: cell.exWrap()?.exDetail?.side
                    if (cell.isPrimaryDuration()) {
                        // A timed exercise without a side, or with side "none", is marked as
                        // already on its last side, so jumpToNext never runs the second-side
                        // branch for it.
                        if (side.isNullOrEmpty() || side == "none") {
                            cell.perSideIndex = 2
                        }
                    }
                    // Focus is based on list position, so exactly the cell at activeIndex is
                    // focused and none is focused once activeIndex is past the end.
                    cell.isFocused = activeIndex == stateCells.indexOf(cell)
                } else if (cell is RestCell) {
                    cell.isFocused = activeIndex == stateCells.indexOf(cell)
                }
            }
            stateCellsLiveData.postValue(stateCells)
        }
    }

    private fun isFirstInGroup(cell: BaseExCell): Boolean =
        stateCells.first { it.woGroup == cell.woGroup } == cell

    /**
     * The key's ":groupN" part is read as an index among the distinct groups that contain an
     * exercise with this remote path. A malformed group part gives null.
     */
    private fun getExerciseCellByLog(key: String): ExerciseCell? {
        val (videoId, groupId) = key.split(':')
        val groupIndex = groupId.replace("group", "").toSafeInt(-1)
        if (groupIndex == -1) return null

        return stateCells.filter { it is ExerciseCell && it.exerciseWrap?.remotePath == videoId }
            .distinctBy { it.woGroup }.getOrNull(groupIndex) as? ExerciseCell
    }

    /**
     * Moves between non-AMRAP cells are free. Entering an AMRAP group is allowed only at its first
     * cell. Inside a group, the only allowed moves are to the next cell or from the last cell back
     * to the first. Leaving the group is allowed only to another group's first cell.
     */
    fun canJump(toCell: BaseExCell): Boolean {
        val fromCell = activeCell as BaseExCell
        if (!fromCell.isAmrap() && !toCell.isAmrap()) return true
        return if (fromCell.isAmrap()) {
            if (toCell.isAmrap() && fromCell.woGroup == toCell.woGroup)
                stateCells.indexOf(fromCell) + 1 == stateCells.indexOf(toCell) || (isLastInGroup(
                    fromCell
                ) && isFirstInGroup(toCell))
            else if (fromCell.woGroup != toCell.woGroup)
                isFirstInGroup(toCell)
            else
                true
        } else isFirstInGroup(toCell)
    }

    private fun pausePrepTimer() {
        preDurationCounter?.cancel()
    }

    private fun resumePrepTimer() {
        preDurationCounter?.cancel()
        dingMap["preDuration"] = false
        // The remaining prep seconds are turned back into milliseconds, so a resume continues from
        // the stored count instead of the full prep time.
        preDurationCounter = PreDurationCounter(lastPreExerciseCountTillFinish * 1000L, 1000)
        preDurationCounter?.start()
    }

    private fun pauseEmom() {
        emomCounter?.cancel()
    }

    /**
     * The -1 is written both to the field and to the LiveData, so observers and setCurrent both
     * see that no EMOM window is running.
     */
    private fun stopEmom() {
        lastEmomCountTillFinish = -1
        emomTimerLiveData.value = lastEmomCountTillFinish
        emomCounter?.cancel()
    }

    private fun resumeEmom() {
        emomCounter?.cancel()
        dingMap["emom"] = false
        // The ding flag is cleared before a resume, so the about-to-finish ding can sound again
        // for this window.
        emomCounter = EmomCounter(lastEmomCountTillFinish * 1000L, 1000)
        emomCounter?.start()
    }

    private fun pauseAmrap() {
        amrapCounter?.cancel()
    }

    /**
     * Stopping differs from pausing: the remaining seconds are discarded, so the next
     * first-in-group cell starts a full window.
     */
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

    /**
     * Closing stamps endTime, logs the set for exercise cells, stops a per-exercise EMOM, and then
     * clears every per-cell timer and its LiveData so the next cell starts clean.
     */
    private fun closeCurrent() {
        dump("Closing Current Exercise")
        val item = activeCell
        val elapsed = totalActiveTimeElapsed
        // Setting this synchronously lets an observer push a newer total through
        // setActiveTimeElapsed before the log below reads totalActiveTimeElapsed.
        chronometerUpdate.value = true
        when (item) {
            is ExerciseCell -> {
                // An event named "client_logged_exercise" is sent each time an exercise cell is
                // closed.
                HubSpotManager.logHubSpotEvent("client_logged_exercise")
                with(item) {
                    endTime = System.currentTimeMillis()
                    if (hasCompletedThreshold(this)) {
                        WorkoutDayWiseRepository.localCopy?.also { wrap ->
                            val logDayWiseKey =
                                item.exerciseWrap?.remotePath + ":group${item.groupIndex}${if (item.exerciseRepeatIndex > 0) ":${item.exerciseRepeatIndex}" else ""}"
                            // The log list is padded to the group's set count with empty entries
                            // tagged with this exercise's tracker key. Example: 3 sets and 1
                            // stored entry adds 2.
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

                                // Entries not yet completed are restamped with the current tracker
                                // key, exercise id and name, so an alternate chosen mid-session
                                // labels the sets still to come.
                                logSet.filterNot { it.completed }.forEach {
                                    it.apply {
                                        //overwrite with new structure
                                        ref_type = ExTracker.getLogTrackerKey(
                                            item.exMeta()
                                        )
                                        eid = item.exWrap()?.id
                                        name = item.exWrap()?.exDetail?.getNameLocalized()
                                    }
                                }

                                //Update current set
                                while (logSet.size < item.currentSet) logSet.add(WorkoutLog(ref_type = ExTracker.getLogTrackerKey(item.exMeta())))
                                // The entry for the current set is then marked complete under the
                                // active exercise. Because of the padding above, it already exists
                                // for any currentSet of 1 or more.
                                val log = logSet.getOrNull(item.currentSet - 1) ?: WorkoutLog(
                                    ref_type = ExTracker.getLogTrackerKey(item.exMeta())
                                )
                                log.completed = true
                                log.eid = item.exWrap()?.id
                                log.name = item.exWrap()?.exDetail?.getNameLocalized()

                                if (item.isPrimaryDuration()) {
                                    // Timed exercises store the seconds gained by
                                    // totalActiveTimeElapsed since the value was captured at the
                                    // start of this method.
                                    log.value1 = (totalActiveTimeElapsed - elapsed).toDouble()
                                }

                                // Updating Logs
                                this.log?.put(logDayWiseKey, logSet)
                            }

                            //Update completed value
                            updateCompleted(
                                wrap.dayWise.log?.map { entry ->
                                    val logCell = getExerciseCellByLog(entry.key)
                                    // Completion counts one per key for AMRAP exercises once any
                                    // round is complete. Other keys count each completed entry, so
                                    // a key with 2 of 3 sets done adds 2.
                                    if (logCell != null && logCell.isAmrap()) {
                                        if (logCell.collectiveLogs?.any { it.completed } == true) 1 else 0
                                    } else entry.value.count { it.completed }
                                }?.sum() ?: 0
                            )
                            completeLater()
                        }
                    }

                    //Resetting per-side index
                    val side = exMeta().side ?: exWrap()?.exDetail?.side
                    // A sided timed exercise that finished its second side goes back to side 1, so
                    // it starts from the first side when it is reached again.
                    if (item.isPrimaryDuration() && item.perSideIndex == 2 && !side.isNullOrEmpty() && side != "none")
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

        // Only a per-exercise EMOM ends with its cell. Per-set EMOM windows stop when
        // closeCurrentSet or closeCurrentGroup runs.
        if (item != null && item.isEmom() && item.getEmomType() == EMOM_TYPE.PER_EX) {
            stopEmom()
        }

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

    /**
     * Runs when the next cell belongs to another set. Any EMOM window is stopped there.
     */
    private fun closeCurrentSet() {
        dump("Closing Current Set")
        stopEmom()
    }

    /**
     * Leaving a group ends both interval windows. The next AMRAP or EMOM group then starts from -1
     * with a full window.
     */
    private fun closeCurrentGroup() {
        dump("Closing Current Group")
        stopEmom()
        stopAmrap()
    }


    private fun setCurrent() {
        activeIndexLiveData.postValue(activeIndex)
        // Past the end, the workout completes only if no exercise is left unfinished. Otherwise
        // the UI is told so and nothing else runs, and upcomingCellLiveData is not posted.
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

        // Prep runs only when the prep preference is on and exerciseStartDelay is positive.
        stateCells.getOrNull(activeIndex)?.let { cell ->
            val preDelay = getPrepTime() && exerciseStartDelay > 0
            if (cell is RestCell) {
                cell.startTime = System.currentTimeMillis()

                // The rest timer is shown at full length at once, but its countdown starts only
                // after the short delay.
                restTimerLiveData.value = cell.consideredDuration()
                lastRestCountTillFinish = cell.consideredDuration()
                Handler(Looper.getMainLooper()).postDelayed({
                    // The delayed start is skipped when the user has already moved to another
                    // cell. Without this check, a quick skip would start this rest's countdown on
                    // the wrong cell.
                    if (activeCell !== cell) return@postDelayed
                    preDurationCounter?.cancel()
                    durationCounter?.cancel()
                    restCounter?.cancel()
                    restCounter = RestCounter(lastRestCountTillFinish * 1000L, 1000L)
                    restCounter?.start()
                }, COUNTER_DELAY_IN_MILLIS)
            } else if (cell is ExerciseCell) {
                cell.startTime = System.currentTimeMillis()

                if (cell.isPrimaryDuration()) {
                    lastExerciseCountTillFinish = cell.getDuration()
                    if (preDelay) {
                        setPreDurationCounter()
                    } else {
                        setDurationCounter()
                    }
                }

                // The AMRAP window starts only at the group's first exercise and only while it is
                // -1, so looping rounds keep counting down the same window. With speech assistance
                // on, it waits for utteranceState to resume it.
                if (cell.isAmrap() && cell.isFirstExerciseInGroup()) {
                    if (lastAmrapCountTillFinish == -1) {
                        lastAmrapCountTillFinish = cell.getAmrapDuration()
                        amrapTimerLiveData.postValue(cell.getAmrapDuration())
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!getSpeechAssistance()) {
                                resumeAmrap()
                            }
                        }, COUNTER_DELAY_IN_MILLIS)

                    }
                }
            }

            if (cell.isEmom()) {
                if (lastEmomCountTillFinish == -1) {

                    // A per-exercise EMOM starts on each exercise cell and never on a rest cell. A
                    // per-set EMOM starts on any cell of the set while no window is running.
                    if ((cell is RestCell).not() && cell.getEmomType() == EMOM_TYPE.PER_EX) {
                        emomTimerLiveData.postValue(cell.getEmomDuration())
                        lastEmomCountTillFinish = cell.getEmomDuration()
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!getSpeechAssistance()) {
                                resumeEmom()
                            }
                        }, COUNTER_DELAY_IN_MILLIS)
                    } else if (cell.getEmomType() == EMOM_TYPE.PER_SET) {
                        emomTimerLiveData.postValue(cell.getEmomDuration())
                        lastEmomCountTillFinish = cell.getEmomDuration()

                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!getSpeechAssistance()) {
                                resumeEmom()
                            }
                        }, COUNTER_DELAY_IN_MILLIS)
                    }

                }

            }
        }


        upcomingCellLiveData.postValue(stateCells.getOrNull(upcomingIndex()))
    }

    /**
     * Unlike closeCurrent, this writes no log. It only clears the timers and puts the exercise
     * back on its first side, so setCurrent can restart the cell after an alternate swap.
     */
    private fun resetCurrent() {
        (activeCell as? ExerciseCell)?.perSideIndex = 1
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

        // The non-null cast requires an active cell. setCurrent calls this only after the
        // past-the-end case has returned.
        val activeCell = activeCell as BaseExCell

        if (activeCell.isAmrap() && isLastInGroup(activeCell)) {

            if (!canExitAmrap(activeCell.woGroup)) {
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
        val cell = (activeCell as? ExerciseCell) ?: return null to null
        val exId = cell.exWrap()?.getId()
        // Each tracker is read from the exercise's metadata. The primary value comes from the
        // tracker for this exercise id and set, with 0.0 when it has none.
        val primaryTracker: ExTracker =
            ExTracker.getExTrackerPrimary(app, cell.exMeta())
        val secondaryTracker: ExTracker? =
            ExTracker.getExTrackerSecondary(app, cell.exMeta())

        val primaryValueDouble: Double =
            primaryTracker.getPrimaryValue(exId, cell.currentSet) ?: 0.0

        // Duration values are split into minutes and seconds, so 95 becomes 1 and 35. Other values
        // use the whole part and the digits after the decimal point.
        val primarySelectedValue =
            if (primaryTracker.trackerInputType is TrackerInputType.Duration) primaryValueDouble.toInt() / 60
            else primaryValueDouble.toInt()

        val primarySelectedSubValue =
            if (primaryTracker.trackerInputType is TrackerInputType.Duration) primaryValueDouble.toInt() % 60
            else primaryValueDouble.roundedValueAfterDecimal()


        // A zero secondary value is replaced by the closure's value for this secondary tracker.
        val secondaryValueDouble: Double =
            secondaryTracker?.getSecondaryValue(exId, cell.currentSet)
                .ifZero(LiveWorkoutViewModelGetTrackersSecondaryValueDoubleClosure(secondaryTracker))
        var secondarySelectedValue =
            if (secondaryTracker?.trackerInputType is TrackerInputType.Duration) secondaryValueDouble.toInt() / 60
            else secondaryValueDouble.toInt()
        var secondarySelectedSubValue =
            if (secondaryTracker?.trackerInputType is TrackerInputType.Duration) secondaryValueDouble.toInt() % 60
            else secondaryValueDouble.roundedValueAfterDecimal()


        // A weight sub value above 88 is carried into the whole value, so 4 with a sub value of 90
        // becomes 5 and 0.
        if (secondaryTracker is ExTracker.Weight && secondarySelectedSubValue > 88) {
            secondarySelectedValue++
            secondarySelectedSubValue = 0
        }


        // A timed primary tracker gives no primary picker, because the timer records that value. A
        // primary value above the picker maximum falls back to the tracker default, while the
        // secondary value is capped at its maximum.
        return (if (primaryTracker !is ExTracker.Duration) ExerciseTrackerCell(
            primaryTracker.id,
            primaryTracker.notation,
            primaryTracker.unit,
            primaryTracker.trackerInputType,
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
                    it.trackerInputType,
                    it.hasSubValue,
                    it.valueNumberInput,
                    min(it.valueNumberInput.max, secondarySelectedValue),
                    it.subValueNumberInput,
                    secondarySelectedSubValue
                )
            }
    }

    /**
     * This is the reverse of getTrackers. Picker values are converted back to stored numbers and
     * written to the current set's entry under the same log key used by closeCurrent.
     */
    fun saveTrackers(
        trackerPrimaryCell: ExerciseTrackerCell?,
        trackerSecondaryCell: ExerciseTrackerCell?
    ) {
        val cell = (activeCell as? ExerciseCell) ?: return
        val cellPosition = cell.currentSet - 1
        // AMRAP logs grow one round at a time up to currentSet. Other exercises are padded to the
        // group's set count, so entry currentSet - 1 exists before it is written.
        val sets = if (cell.isAmrap()) cell.currentSet + 1 else cell.group.sets() ?: 0

        var exerciseKey = "${cell.exerciseWrap?.remotePath}:group${cell.groupIndex}"
        exerciseKey = if (cell.exerciseRepeatIndex > 0) {
            "$exerciseKey:${cell.exerciseRepeatIndex}"
        } else {
            exerciseKey
        }
        WorkoutDayWiseRepository.localCopy?.dayWise?.let { workoutDay ->
            if (workoutDay.log == null) {
                workoutDay.log = HashMap()
            }

            val logList = workoutDay.log?.get(exerciseKey) ?: ArrayList()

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
            // Duration pickers give minutes * 60 + seconds, so 1 and 35 becomes 95.0. Decimal
            // pickers join value, separator and sub value, then parse with localeDouble, so 12 and
            // 5 becomes 12.5 before any toServerValue conversion.
            var primaryVal =
                if (trackerPrimaryCell?.let{it.trackerInputType} is TrackerInputType.Duration) {
                    ((trackerPrimaryCell.selectedValue.times(60)).toInt() + (trackerPrimaryCell.selectedSubValue
                        ?: 0).toInt()).toDouble()
                } else if (trackerPrimaryCell?.let{it.trackerInputType} is TrackerInputType.Decimal) {
                    var value =   (( trackerPrimaryCell.selectedValue.toString()
                        .plus(trackerPrimaryCell.trackerInputType.separator) +
                            (trackerPrimaryCell.selectedSubValue ?: 0).toString()).localeDouble())
                    value = trackerPrimary?.toServerValue?.let { it(value) } ?: value
                    value
                } else {
                    trackerPrimaryCell?.selectedValue?.toDouble() ?: 0.0
                }

            val trackerSecondary = cell.exTrackerSecondary
            val secondaryVal =
                if (trackerSecondaryCell?.let{it.trackerInputType} is TrackerInputType.Duration) {
                    ((trackerSecondaryCell.selectedValue.times(60)).toInt() + (trackerSecondaryCell.selectedSubValue
                        ?: 0).toInt()).toDouble()
                } else if (trackerSecondaryCell?.let{it.trackerInputType} is TrackerInputType.Decimal) {
                    var value =( trackerSecondaryCell.selectedValue.toString()
                        .plus(trackerSecondaryCell.trackerInputType.separator) +
                            (trackerSecondaryCell.selectedSubValue ?: 0).toString()).localeDouble()
                    trackerSecondary?.let { it.toServerValue?.let { it(value) } } ?: value
                } else {
                    trackerSecondaryCell?.selectedValue?.toDouble() ?: 0.0
                }

            // Writing the pickers also restamps the entry with the current exercise id and name,
            // so an alternate replaces earlier labels for this set.
            logList[cellPosition].apply {
                value1 = primaryVal
                value2 = secondaryVal
                ref_type = ExTracker.getLogTrackerKey(cell.exMeta())
                eid = cell.exWrap()?.getId()
                name = cell.exWrap()?.exDetail?.getNameLocalized()
            }

            workoutDay.log?.put(exerciseKey, logList)
        }
    }

    /**
     * Integer division rounds down, so 3 of 8 completed gives 37. With no local copy, the result
     * is 0.
     */
    fun completedPercentage(): Int {
        return WorkoutDayWiseRepository.localCopy?.dayWise?.let {
            val completed = it.completed
            val total = it.exCount
            (completed * 100) / total
        } ?: 0

    }


    /**
     * Completes the workout at once, without the unfinished-exercise check that setCurrent does
     * past the end.
     */
    fun requestComplete(){
        markComplete()
        workoutFinishLiveData.postValue(true)
    }

    /**
     * Unfinished Exercises
     */
    private fun unfinishedExerciseIndex(): Int {
        // The result is the first exercise cell whose current log is not complete. For AMRAP
        // exercises it is the group's first exercise, so a resumed round starts at the top. -1
        // means every exercise is done.
        stateCells.filterIsInstance<ExerciseCell>().map { cell ->
            if (cell.exerciseLog?.completed != true) {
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

    fun getExerciseLogHistory(): ExerciseHistoryCell? {
        val cell = activeCell as? ExerciseCell ?: return null
        // History is keyed by "exerciseId:trackerKey" and read from the snapshot taken before this
        // session, so it shows earlier results and not sets just logged.
        val key = "${cell.exerciseWrap?.id}:${ExTracker.getLogTrackerKey(cell.exMeta())}"
        val exerciseInfo = exerciseInfoInitialState?.data?.get(key) ?: return null
        return ExerciseHistoryCell(
            key,
            cell.exWrap()?.exDetail?.getNameLocalized()?.trim() ?: "--",
            exerciseInfo
        )
    }

    fun getNextExerciseLogHistory(): ExerciseHistoryCell? {
        // Uses the same lookup as the active cell, on the exercise returned by
        // getNextExerciseCell.
        val cell = getNextExerciseCell() as? ExerciseCell ?: return null
        val key = "${cell.exerciseWrap?.id}:${ExTracker.getLogTrackerKey(cell.exMeta())}"
        val exerciseInfo = exerciseInfoInitialState?.data?.get(key) ?: return null
        return ExerciseHistoryCell(
            key,
            cell.exWrap()?.exDetail?.getNameLocalized()?.trim() ?: "--",
            exerciseInfo
        )
    }

    private fun setPreDurationCounter() {
        // Resets the countdown to the full prep time and marks prep as running. With speech
        // assistance on, only cue 1 is raised and the countdown waits for startPreDurationCounter.
        lastPreExerciseCountTillFinish = exerciseStartDelay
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
        // The cue is cleared and the countdown restarts from the stored remaining seconds after a
        // short delay. This serves both the first start and a resume.
        Handler(Looper.getMainLooper()).postDelayed({
            // start resume pre duration
            startCueSpeechLiveData.value = null
            dump("startCueSpeechLiveData : pre duration end")
            resumePrepTimer()
        }, COUNTER_DELAY_IN_MILLIS)
    }

    /**
     * Called for a fresh exercise, after prep, and for the second side. switchSides skips the
     * chronometer update and any AMRAP or EMOM resume, because those kept running for the first
     * side.
     */
    private fun setDurationCounter(switchSides: Boolean = false) {
        durationTimerLiveData.value = lastExerciseCountTillFinish

        lastPreExerciseCountTillFinish = 0
        if (!switchSides) {
            chronometerUpdate.value = true
            if (lastEmomCountTillFinish != -1){
                resumeEmom()
            }else if (lastAmrapCountTillFinish != -1){
                resumeAmrap()
            }
        }
        durationCounter?.cancel()
        if (getSpeechAssistance()) {
            dump("startCueSpeechLiveData : duration start")

            if (switchSides) {
                // start switch sides
                startCueSpeechLiveData.value = 2
            } else {
                // When prep already ran, the start cue was given for prep, so the exercise timer
                // starts directly without a second cue.
                if (getPrepTime() && exerciseStartDelay > 0) {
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
        // Clearing the flag lets the two-second ding sound once for this run.
        dingMap["duration"] = false
        Handler(Looper.getMainLooper()).postDelayed({
            //start workout timer
            startCueSpeechLiveData.value = null
            dump("startCueSpeechLiveData : duration end")
            durationCounter?.cancel()
            durationCounter =
                DurationCounter(lastExerciseCountTillFinish * 1000L, 1000L)
            durationCounter?.start()
        }, COUNTER_DELAY_IN_MILLIS)
    }

    /**
     * True pauses and false resumes the running EMOM window, or the AMRAP window when no EMOM is
     * running. Null is ignored.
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

    /**
     * Called when the app goes to the background. Untimed exercises get a grace timer before
     * pausing. Timed cells keep running and pause when their own timer finishes, because
     * isAppInBackground is now true.
     */
    fun requestDelayedPause() {
        isAppInBackground = true
        val activeCell = activeCell

        // check if exercise is primary
        val isActivePrimary =
            (activeCell is ExerciseCell && activeCell.isPrimaryDuration()) || activeCell is RestCell

        if (!isActivePrimary) {
            pauseCounter?.cancel()
            // The grace time is the trainer's exerciseThreshold seconds when above 2, otherwise
            // FALLBACK_BG_EX_THRESHOLD. For example, 5 gives a 5000 ms timer.
            pauseCounter = PauseCounter(
                (TrainerRepository.getTrainer()?.trainer?.workoutConfig?.exerciseThreshold?.takeIf { it > 2 } ?: FALLBACK_BG_EX_THRESHOLD) * 1000L,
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

    /**
     * Past the end there is nothing to pause. Cancelled counters keep their last*CountTillFinish
     * values for resumeCounters.
     */
    private fun pauseCounters() {
        if (activeIndex >= stateCells.size) return
        val activeCell = stateCells[activeIndex]

        if (activeCell is RestCell) {
            restCounter?.cancel()
        }

        if (activeCell is ExerciseCell && activeCell.isPrimaryDuration()) {
            startCueSpeechLiveData.value = null
            resetUtteranceLD()
            preDurationCounter?.cancel()
            durationCounter?.cancel()
        }
        pauseAmrap()
        pauseEmom()
    }

    /**
     * Rest always resumes. Timed exercises resume prep first, when it has seconds left, then the
     * exercise timer, and only with autoResume. AMRAP resumes even without autoResume.
     */
    private fun resumeCounters(autoResume: Boolean = true) {
        if (activeIndex >= stateCells.size) return
        val activeCell = stateCells[activeIndex]
        if (activeCell is RestCell) {
            preDurationCounter?.cancel()
            durationCounter?.cancel()
            restCounter?.cancel()
            restCounter =
                RestCounter(lastRestCountTillFinish * 1000L, 1000L)
            restCounter?.start()
        }
        if ((activeCell is ExerciseCell && activeCell.isPrimaryDuration()) && autoResume) {
            if (lastPreExerciseCountTillFinish > 0) {
                startPreDurationCounter()
            } else if (lastExerciseCountTillFinish > 0) {
                startDurationCounter()
            }
        }
        
        if (activeCell is ExerciseCell && activeCell.isAmrap()) {
            resumeAmrap()
        }

        if (activeCell is ExerciseCell && activeCell.isEmom() && autoResume){
            if (lastEmomCountTillFinish > 0) {
                resumeEmom()
            }
        }
    }

    /**
     * Pausing for an info dialog over a rest cell is ignored, so rest keeps counting. An
     * info-dialog pause also leaves the chronometer pause flag alone.
     */
    fun requestPause(infoDialog: Boolean = false) {
        this.isInfoShown = infoDialog
        // No need to pause
        if (infoDialog && activeCell is RestCell) return
        pauseCounters()
        pauseListener.postValue(true)
        if (infoDialog.not()) chronometerPauseListener.postValue(true)
    }

    /**
     * Both pause LiveData are cleared together, even when the pause came from an info dialog.
     */
    fun requestResume(autoResume: Boolean = true) {
        isInfoShown = false
        resumeCounters(autoResume)
        pauseListener.postValue(false)
        chronometerPauseListener.postValue(false)
    }

    /**
     * Logging requires the log preference and an exercise cell. This check also stamps endTime on
     * the cell.
     */
    fun canLog(): Boolean {
        if (getLogRepWeight()) {
            val activeCell = activeCell
            if (activeCell !is ExerciseCell) {
                return false
            }
            activeCell.endTime = System.currentTimeMillis()
            if (!hasCompletedThreshold(activeCell)) return false
            // Timed exercises can be logged only after prep has finished and the first side is
            // done.
            if (activeCell.isPrimaryDuration() && (isPreDurationComplete == false || activeCell.perSideIndex == 1)) return false
            // A timed exercise with no secondary tracker has nothing to log, because the timer
            // supplies the primary value.
            if (activeCell.isPrimaryDuration() && activeCell.exTrackerSecondary == null) return false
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
        // Falls back to the stored set's value field when it has no value1. A missing exercise id
        // puts 0.0 into the lookup key.
        val id = cell.exWrap()?.id ?: 0.0
        val key = ExTracker.getLogTrackerKey(cell.exMeta())
        val lastInfo =
            WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get("$id:$key")?.sets?.getOrNull(
                cell.currentSet - 1
            )?.value1

        return lastInfo ?: WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get("$id:$key")
            ?.sets?.getOrNull(cell.currentSet - 1)?.value?.toDouble() ?: 0.0
    }

    /**
     * Falls back to the stored set's weight field when it has no value2.
     */
    fun lastLoggedSecondaryValue(cell: ExerciseCell): Double {
        val id = cell.exWrap()?.id ?: 0.0
        val key = ExTracker.getLogTrackerKey(cell.exMeta())
        val lastInfo =
            WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get("$id:$key")?.sets?.getOrNull(
                cell.currentSet - 1
            )?.value2

        return lastInfo ?: WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get("$id:$key")
            ?.sets?.getOrNull(cell.currentSet - 1)?.weight?.toDouble() ?: 0.0
    }

    /**
     * Both the field and the LiveData are updated, so getPlayerTarget and observers agree.
     */
    fun setPlayerTarget(target: VideoPlayerTarget) {
        mPlayerTarget = target
        mPlayerTargetLive.postValue(target)
    }

    fun getPlayerTarget(): VideoPlayerTarget? {
        return mPlayerTarget
    }

    /**
     * The cast status is posted wrapped in an Event.
     */
    fun setCastStatus(status: ChromeCastStatus, session: String) {
        mCastStatus = status
        mCastSessionId = session
        mCastStatusLive.postValue(Event(mCastStatus))
    }

    fun getWorkoutPlaceholder(): String? {
        workout?.let {
            return it.thumbnail
        }
        return null
    }

    /**
     * Plain video is always supported. Vimeo is added only when the trainer has the vimeo feature.
     */
    val castSupportedTypes: List<String>
        get() {
            val list = mutableListOf<String>()
            list.add(MediaEnums.VIDEO.value)

            TrainerRepository.getTrainer()?.let {
                if (it.trainer.features?.vimeo == true) {
                    list.add(MediaEnums.VIMEO.value)
                }
            }
            return list
        }

    /**
     * With background music on, the first stream is cast. Otherwise the media for background music
     * off is cast. A cached playable URL is reused before resolving again.
     */
    suspend fun getChromecastPlayableVideo(): String {

        if (isBGMusicEnabled()) {
            firstStreamMedia?.vimeoPlayableVideo?.let {
                return VimeoRepository.getPlayableUrlFromSecureUrl(it)
            }

            // The Vimeo id is the last path segment of the media URL, so ".../video/123" gives
            // "123".
            val id = firstStreamMedia?.mediaUrl?.toUri()?.lastPathSegment ?: ""
            return resolveVimeoChromecastVideo(id, firstStreamMedia)
        } else {
            secondStreamMedia?.vimeoPlayableVideo?.let {
                return VimeoRepository.getPlayableUrlFromSecureUrl(it)
            }

            val id = secondStreamMedia?.mediaUrl?.toUri()?.lastPathSegment ?: ""
            return resolveVimeoChromecastVideo(id, secondStreamMedia)

        }
    }

    /**
     * The dash URL is stored on the stream so later calls reuse it. A failed request stores "".
     */
    private suspend fun resolveVimeoChromecastVideo(
        id: String,
        stream: ChromecastPlayableVideo?
    ): String {
        val res = VimeoRepository.getVimeoPlayableChromecastUrl(id)
        if (res.isSuccessful()) {
            stream?.vimeoPlayableVideo = res.data()?.dash
        } else stream?.vimeoPlayableVideo = ""
        return stream?.vimeoPlayableVideo ?: ""
    }

    /**
     * The first media is resolved first, and its closure also receives the second media. Without a
     * first media, only the second is resolved. Null is returned when the workout has neither.
     */
    fun initStreams(workout: Workout): Unit? {

        val firstMedia: Media? = workout.media?.getOrNull(0)
        val secondMedia: Media? = workout.mediaBGOff

        return firstMedia?.run {
            resolveUrlWorkout(LiveWorkoutViewModelInitStreamsClosure1x1(secondMedia, this@LiveWorkoutViewModel, firstMedia))
        } ?: secondMedia?.run {
            resolveUrlWorkout { media2, url ->
                val secondModel = ResolvedMediaModel(media2, url)
                initStreamsResolveUrls(firstMedia, secondMedia, null, secondModel)
            }
        }
    }

    internal fun initStreamsResolveUrls(
        firstMedia: Media?, secondMedia: Media?, firstModel: ResolvedMediaModel?,
        secondModel: ResolvedMediaModel?
    ) {

        // Both URLs must be non-empty before two streams are considered. Anything less falls
        // through to the single-stream branches below.
        if (firstModel != null && !firstModel.resolvedUrl.isNullOrEmpty() && secondModel != null && !secondModel.resolvedUrl.isNullOrEmpty()) {

            // YouTube and GIF media are played as a single stream
            if (firstModel.resolvedUrl?.contains(MediaEnums.YOUTUBE.value) == true
                || firstModel.resolvedUrl?.endsWith(".gif") == true
            ) {
                singleStreamLiveData.postValue(firstModel)
                firstStreamMedia = ChromecastPlayableVideo(
                    firstMedia?.type ?: MediaEnums.YOUTUBE.value,
                    firstModel.resolvedUrl ?: "",
                    firstModel.resolvedUrl
                )
                return
            }

            // The closure receives both media and both resolved models and runs in a coroutine.
            launch(block = LiveWorkoutViewModelInitStreamsResolveUrlsClosure1x1(this, firstMedia, firstModel, secondMedia, secondModel))
        } else if (firstModel != null && !firstModel.resolvedUrl.isNullOrEmpty()) {
            singleStreamLiveData.postValue(firstModel)
            firstStreamMedia = ChromecastPlayableVideo(
                firstMedia?.type?.toMediaEnum(MediaEnums.VIDEO)?.value ?: MediaEnums.VIDEO.value,
                firstModel.resolvedUrl ?: "",
                firstModel.resolvedUrl
            )
        } else if (secondModel != null && !secondModel.resolvedUrl.isNullOrEmpty()) {
            // When only the second media resolved, it still fills firstStreamMedia. Its type comes
            // from firstMedia and falls back to VIDEO.
            singleStreamLiveData.postValue(secondModel)
            firstStreamMedia = ChromecastPlayableVideo(
                firstMedia?.type?.toMediaEnum(MediaEnums.VIDEO)?.value ?: MediaEnums.VIDEO.value,
                secondModel.resolvedUrl ?: "",
                secondModel.resolvedUrl
            )
        }
    }

    fun getAlternateExercises(
        exCell: ExerciseCell,
        alternates: (List<WorkoutDetailCardExerciseCell>?) -> Unit,
    ) {
        // The closure runs on the main dispatcher and passes the alternates for exCell to the
        // callback.
        launch(Dispatchers.Main, block = LiveWorkoutViewModelGetAlternateExercisesClosure(exCell, this, alternates))
    }

    /**
     * From a rest cell the swap applies to the exercise right after it. The session is resumed in
     * every case, even when nothing was swapped.
     */
    fun switchToAlternate(exRef: String) {
        val cell = activeCell
        cell?.let {
            when (cell) {
                is ExerciseCell -> switchToAltHelper(exRef, cell)
                is RestCell -> {
                    val excell = stateCells.getOrNull(activeIndex + 1)
                    excell?.let {
                        if (excell is ExerciseCell) switchToAltHelper(exRef, excell)
                    }
                }

                else -> {}
            }
        }
        requestResume()
    }

    private fun switchToAltHelper(exRef: String, cell: ExerciseCell) {
        val list = stateCells.filterIsInstance<ExerciseCell>()
        // Incomplete copies of the same exercise in the same group switch as well, so the
        // remaining sets use the alternate. The active cell switches even if it is complete.
        list.filter {
            it.groupIndex == cell.groupIndex
                    && it.exercise.refPath == cell.exercise.refPath
                    && !it.isComplete()
        }.forEach {
            it.switchAlt(exRef)
        }
        cell.switchAlt(exRef)
        // The timers are reset and setCurrent runs again, so the swapped exercise starts with its
        // own duration.
        resetCurrent()
        setCurrent()
        exerciseReloadLiveData.setValue(cell)
    }

    override fun onConnectedToNetwork() {
        super.onConnectedToNetwork()
        mConnectionLive.postValue(Event(isConnected))
    }

    /**
     * Looks up the weight of the current set under "exerciseId:exerciseType", or else the last set
     * with a positive weight. Once that key exists, its result is returned even when it is null.
     */
    fun lastWeightLogged(exerciseCell: ExerciseCell): Double? {

        var exLogs: ExLogs? = null
        exerciseCell.exWrap()?.let {
            val key = it.exDetail.type
            val cacheKey = it.id + ":" + key
            WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.let { data ->
                data[cacheKey]?.sets?.run {
                    exLogs = getOrNull(exerciseCell.currentSet - 1)
                    if (exLogs?.weight == null || exLogs?.weight == 0.0) {
                        exLogs = findLast { e -> (e.weight ?: 0.0) > 0.0 }
                    }
                    return exLogs?.weight

                }
            }

            // Fall back to an entry keyed by the exercise id alone
            val id = WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.keys?.firstOrNull { entryKey -> entryKey == it.id }

            id?.let { matchedKey ->
                WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get(matchedKey)?.sets?.run {
                    return getOrNull(exerciseCell.currentSet - 1)?.weight ?: lastOrNull()?.weight
                }
            }
        }
        return 10.0
    }

    override fun onDisconnectedFromNetwork() {
        super.onDisconnectedFromNetwork()
        mConnectionLive.postValue(Event(isConnected))
    }

    fun isWebVideCastEnabled(): Boolean {
        return TrainerRepository.getTrainer()?.trainer?.workoutConfig?.wvc == true
    }

    /**
     * Remote-desktop playback is offered only when the rd_playback feature is set and web video
     * cast is off. isRDPlaybackEnabled checks the feature alone.
     */
    fun isRDPlaybackSupported(): Boolean {
        val isFeatureEnabled =
            !TrainerRepository.getTrainer()?.trainer?.features?.rd_playback.isNullOrBlank()
        val isWebVideoCastEnabled = isWebVideCastEnabled()
        return isFeatureEnabled && !isWebVideoCastEnabled
    }

    fun isRDPlaybackEnabled(): Boolean {
        return !TrainerRepository.getTrainer()?.trainer?.features?.rd_playback.isNullOrBlank()
    }

    fun startRemotePlayback(
        id: String, url: String,
        seekPos: Long, rdCallback: IRDPlayerCallback
    ): LiveData<PlaybackSessionWrap> {
        // The callback is registered before the session starts, so it receives the session's
        // events.
        registerCallback(rdCallback)

        val playbackSessionWrap =
            PlaybackSessionWrap.make(id, workout?.getNameLocalized() ?: "", url, seekPos)
        return startRemotePlaybackSession(playbackSessionWrap)
    }

    fun isRDRunning(): Boolean {
        return isRDPlaybackRunning()
    }

    fun requestDesktopPlayback() {
        requestRemotePlaybackLiveData.value = true
    }

    fun requestChromecastPlayback() {
        requestChromecastLiveData.value = true
    }

    fun requestWebVideoCast() {
        requestWebVideoCastLiveData.value = true
    }

    /**
     * All three requests are cleared together, so a request already handled is not acted on again.
     */
    fun resetPlaybackObservers() {
        requestRemotePlaybackLiveData.value = false
        requestChromecastLiveData.value = false
        requestWebVideoCastLiveData.value = false
    }

    /**
     * The counters ding once the remaining seconds drop to this value or below.
     */
    private fun aboutToFinishOffset(): Int {
        return 2
    }

    private fun hasCompletedThreshold(cell: ExerciseCell): Boolean {
        return true
    }

    /*
     *  Exercise countdown timers
     * */

    inner class AmrapCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        /**
         * 29,600 ms left rounds to 30, so the first tick shows the full length. The AMRAP counter
         * has no ding.
         */
        override fun onTick(millisUntilFinished: Long) {
            val lastCountTillFinish = (millisUntilFinished / 1000f).roundToInt()
            lastAmrapCountTillFinish = lastCountTillFinish
            amrapTimerLiveData.value = lastCountTillFinish
        }

        /**
         * The window only reaches 0 here. Advancing past the group is left to canExitAmrap on the
         * next jumpToNext.
         */
        override fun onFinish() {
            lastAmrapCountTillFinish = 0
            amrapTimerLiveData.value = 0
        }
    }

    inner class DurationCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            val lastCountTillFinish = (millisUntilFinished / 1000f).roundToInt()
            lastExerciseCountTillFinish = lastCountTillFinish
            durationTimerLiveData.value = lastCountTillFinish
            // The ding flag makes the sound play only once per run, even though the count stays at
            // or below 2 for several ticks.
            if (lastExerciseCountTillFinish <= aboutToFinishOffset()
                && dingMap["duration"] != true && getExerciseDing()
            ) {
                dingMap["duration"] = true
                countDownAboutToFinish.value = true
            }
        }

        override fun onFinish() {
            lastExerciseCountTillFinish = 0
            durationTimerLiveData.value = 0

            // In the background or under an info dialog, the session pauses instead of advancing.
            // With auto-scroll, a first side or a non-EMOM exercise moves on. A per-set EMOM holds
            // the set's last exercise while its window runs. A per-exercise EMOM moves on only
            // after its window reached 0.
            fun finishDurationEx() {
                if (isAppInBackground == true || isInfoShown) {
                    pauseCounter?.cancel()
                    durationCounter?.cancel()
                    requestPause()
                } else if (getAutoScrollEnabled()) {
                    val cell = activeCell as? ExerciseCell ?: return
                    if (cell.perSideIndex == 1) {
                        goToNext()
                        return
                    }
                    if (!cell.isEmom()) {
                        goToNext()
                        return
                    }
                    val exerciseCount = cell.woGroup.exerciseMetaList?.size ?: 0
                    if (cell.getEmomType() === EMOM_TYPE.PER_SET) {
                        // the last exercise of the set waits for the emom timer to run out
                        if (cell.exerciseIndex == exerciseCount - 1 && lastEmomCountTillFinish > 0) {
                            return
                        }
                        goToNext()
                        return
                    }
                    if (cell.getEmomType() === EMOM_TYPE.PER_EX && lastEmomCountTillFinish == 0) {
                        goToNext()
                    }
                }
            }

            // The 1 s delay lets the zero count show before the cell changes.
            Handler(Looper.getMainLooper()).postDelayed({
                dump("restSkippIssue : duration finished")
                finishDurationEx()
            }, 1000)
        }
    }

    inner class EmomCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            val lastCountTillFinish = (millisUntilFinished / 1000f).roundToInt()
            lastEmomCountTillFinish = lastCountTillFinish
            emomTimerLiveData.value = lastCountTillFinish
            if (lastEmomCountTillFinish <= aboutToFinishOffset()
                && dingMap["emom"] != true && getExerciseDing()
            ) {
                dingMap["emom"] = true
                countDownAboutToFinish.postValue(true)
            }
        }

        /**
         * After 1 s, auto-scroll advances an exercise cell whose timer already reached 0, or any
         * per-exercise EMOM cell. Rest cells are left alone. In the background or under an info
         * dialog, the session pauses.
         */
        override fun onFinish() {
            lastEmomCountTillFinish = 0
            emomTimerLiveData.value = 0
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAppInBackground != true && !isInfoShown) {
                    val cell = activeCell
                    if (cell is ExerciseCell) {
                        if (getAutoScrollEnabled() && (cell.isPrimaryDuration() && lastExerciseCountTillFinish == 0
                                    || cell.getEmomType() === EMOM_TYPE.PER_EX)
                        ) {
                            goToNext()
                        }
                    } else if (cell is RestCell) {
                        // rest cells are not advanced when the emom timer ends
                    }
                } else {
                    pauseCounter?.cancel()
                    requestPause()
                }
            }, 1000)
        }
    }

    /**
     * Grace timer for the background. When it finishes, delayedPauseLiveData tells the UI to
     * pause. cancelDelayedPause stops it when the app returns.
     */
    inner class PauseCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            isAppInBackground = true
        }

        override fun onFinish() {
            isAppInBackground = true
            delayedPauseLiveData.postValue(true)
        }
    }

    /**
     * With auto-scroll, the finish calls jumpToNext. isPreDurationComplete is still false at that
     * point, so jumpToNext's first branch starts the exercise timer instead of leaving the cell.
     */
    inner class PreDurationCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onFinish() {
            lastPreExerciseCountTillFinish = 0
            preDurationTimerLiveData.value = 0
            Handler(Looper.getMainLooper()).postDelayed({
                dump("restSkippIssue : pre duration finished")
                if (isAppInBackground != true && !isInfoShown) {
                    if (getAutoScrollEnabled()) {
                        jumpToNext()
                    }
                } else {
                    preDurationCounter?.cancel()
                    requestPause()
                }
            }, 1000)
        }

        override fun onTick(millisUntilFinished: Long) {
            // AMRAP and EMOM windows are held on each prep tick. setDurationCounter resumes them
            // when the exercise timer starts.
            pauseEmom()
            pauseAmrap()
            isPreDurationComplete = false
            val lastCountTillFinish = (millisUntilFinished / 1000f).roundToInt()
            lastPreExerciseCountTillFinish = lastCountTillFinish
            preDurationTimerLiveData.value = lastCountTillFinish
            if (lastPreExerciseCountTillFinish <= aboutToFinishOffset()
                && dingMap["preDuration"] != true && getExerciseDing()
            ) {
                dingMap["preDuration"] = true
                countDownAboutToFinish.value = true
            }
        }
    }

    /**
     * With auto-scroll, the finish moves on through jumpToNext. In the background or under an info
     * dialog, the session pauses instead.
     */
    inner class RestCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onFinish() {
            lastRestCountTillFinish = 0
            restTimerLiveData.value = 0
            Handler(Looper.getMainLooper()).postDelayed({
                dump("restSkippIssue : rest finished")
                if (isAppInBackground != true && !isInfoShown) {
                    if (getAutoScrollEnabled()) {
                        jumpToNext()
                    }
                } else {
                    pauseCounter?.cancel()
                    requestPause()
                }
            }, 1000)
        }

        override fun onTick(millisUntilFinished: Long) {
            val lastCountTillFinish = (millisUntilFinished / 1000f).roundToInt()
            lastRestCountTillFinish = lastCountTillFinish
            restTimerLiveData.value = lastCountTillFinish
            if (lastRestCountTillFinish <= aboutToFinishOffset()
                && dingMap["rest"] != true && getExerciseDing()
            ) {
                dingMap["rest"] = true
                countDownAboutToFinish.postValue(true)
            }
        }
    }

    /**
     * Builds the view model with the given application and preferences. The requested class is not
     * checked.
     */
    class PrefViewModelFactory(
        private val mApplication: Application,
        private val appPreference: AppPreference
    ) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LiveWorkoutViewModel(mApplication, appPreference) as T
        }
    }
}
