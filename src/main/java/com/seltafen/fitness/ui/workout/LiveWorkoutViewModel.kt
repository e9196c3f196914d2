package com.seltafen.fitness.ui.workout

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.chromecast.ChromeCastStatus
import com.seltafen.fitness.chromecast.VideoPlayerTarget
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.fitness.ui.workout.delegates.RDPlaybackSessionImpl
import com.seltafen.fitness.ui.workout.delegates.WebVideoCastSessionImpl
import com.seltafen.repository.components.ExerciseInfoWrap
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.prefs.AppPreference
import kotlin.math.roundToInt

class LiveWorkoutViewModel(app:Application,private val appPreference: AppPreference):BaseWorkoutViewModel(app,appPreference),IRDPlaybackSession by RDPlaybackSessionImpl(),IWebVideoCastSession by WebVideoCastSessionImpl(){


    /**
     * Live data to be subscribed for list data
     */
    val exercisesMediatorLiveData = MediatorLiveData<Resource<ExerciseWrap>>()
    val stateCellsLiveData = MutableLiveData<List<Cell?>>()
    val exerciseReloadLiveData = MutableLiveData<Cell?>()
    val durationTimerLiveData = MutableLiveData<Int>()
    val preDurationTimerLiveData = MutableLiveData<Int>()
    val startCueSpeechLiveData = MutableLiveData<Int>(null)
    val restTimerLiveData = MutableLiveData<Int>()
    val amrapTimerLiveData = MutableLiveData<Int>()
    val emomTimerLiveData = MutableLiveData<Int>()
    val showLoggerLiveData = MutableLiveData<Boolean>()
    val upcomingCellLiveData = MutableLiveData<Cell?>()

    val activeIndexLiveData = MutableLiveData<Int>()

    // Listens for changes to pause LiveData
    val pauseListener = MutableLiveData<Boolean>()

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

    val singleStreamLiveData=MutableLiveData<ResolvedMediaModel>()
    val multipleStreamLiveData=MutableLiveData<Pair<ResolvedMediaModel,ResolvedMediaModel>>()

    // The timer countDown values
    var lastPreExerciseCountTillFinish = -1
    var lastExerciseCountTillFinish = 0
    var lastRestCountTillFinish = 0

    var lastAmrapCountTillFinish = -1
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


    var totalActiveTimeElapsed =0

    private val COUNTER_DELAY_IN_MILLIS=100.toLong()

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

    inner class DurationCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // Converts to whole seconds by rounding, not truncating: 2600 ms left reads as 3 and
            // 2400 ms as 2, so the shown value steps down near each half-second boundary.
            val total = (millisUntilFinished / 1000.toFloat()).roundToInt()
            lastExerciseCountTillFinish = total
            durationTimerLiveData.value = total

            // Fires on every tick once fewer than three rounded seconds remain, so observers see
            // repeated true values rather than one edge; onFinish resets it to false.
            if(total<3){
                countDownAboutToFinish.value=true
            }
        }

        override fun onFinish() {
            lastExerciseCountTillFinish = 0
            durationTimerLiveData.value = 0
            countDownAboutToFinish.value=false
        }
    }

    inner class PreDurationCounter(millis: Long, private val interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            val total = (millisUntilFinished / 1000.toFloat()).roundToInt()
            // Measured against the tick interval, not the total duration, so with a 1000 ms
            // interval and 400 ms left this yields 0.6, which toInt truncates to 0.
            val reverseTotal = (interval - millisUntilFinished) / 1000.toFloat()
            lastPreExerciseCountTillFinish = total
            preDurationTimerLiveData.value = total
            startCueSpeechLiveData.value = reverseTotal.toInt()
            // Completion can be flagged from a tick as well as from onFinish, because rounding
            // lets a tick with under 500 ms left report 0 before the timer finishes.
            if (total == 0) {
                isPreDurationComplete = true
            }
        }

        /**
         * Sets the flag again here as well, since a tick reporting 0 is not guaranteed before the
         * countdown ends.
         */
        override fun onFinish() {
            lastPreExerciseCountTillFinish = 0
            preDurationTimerLiveData.value = 0
            isPreDurationComplete = true
        }
    }

    inner class RestCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            val total = (millisUntilFinished / 1000.toFloat()).roundToInt()
            lastRestCountTillFinish = total
            restTimerLiveData.value = total

            if(total<3){
                countDownAboutToFinish.value=true
            }
        }

        override fun onFinish() {
            lastRestCountTillFinish = 0
            restTimerLiveData.value = 0
            countDownAboutToFinish.value=false
        }
    }

    inner class AmrapCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            val total = (millisUntilFinished / 1000.toFloat()).roundToInt()
            lastAmrapCountTillFinish = total
            amrapTimerLiveData.value = total
        }

        override fun onFinish() {
            lastAmrapCountTillFinish = 0
            amrapTimerLiveData.value = 0
        }
    }

    inner class EmomCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            val total = (millisUntilFinished / 1000.toFloat()).roundToInt()
            lastEmomCountTillFinish = total
            emomTimerLiveData.value = total
        }

        override fun onFinish() {
            lastEmomCountTillFinish = 0
            emomTimerLiveData.value = 0
        }
    }

    /**
     * Ticks only re-assert the background flag; the delayed pause is signalled once, when the full
     * countdown elapses.
     */
    inner class PauseCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval){
        override fun onTick(millisUntilFinished: Long) {
            isAppInBackground = true
        }

        override fun onFinish() {
            isAppInBackground = true
            // Posted rather than set directly, so the value is delivered through the main thread.
            delayedPauseLiveData.postValue(true)
        }


    }

    init {
        // Posted rather than set, so the initial picker mode arrives on the main thread after
        // construction.
        pickerMode.postValue(getStartsInListMode())
    }

    /**
     * Sets up view model for given workout.
     */
    fun setUp(wo: Workout, dayId: String?) {
        // Pauses before the workout, day and state cells are replaced, so playback and timers do
        // not run against the previous workout while the new one is set up.
        requestPause()
        setWorkout(wo)
        setDayId(dayId)
        // Initialize
        initDayWise(wo)
        // For a single-video workout, no state cells are built and no exercise sources are added,
        // so stateCells stays in whatever state it was in before.
        if (wo.isSingleVideo() == true) {
            // Do we need anything?
        } else {
            // Initialize recyclerView data
            makeStateCells(wo)
        }
    }



    private fun makeStateCells(workout: Workout) {
        // Cleared first so that calling setUp again does not append to the earlier workout's
        // cells. Sources already added to exercisesMediatorLiveData are not removed here.
        stateCells.clear()
        workout.woGroups?.forEachIndexed { index, group ->
            // Observe the list observer
            group.exerciseMetaList?.forEach {
                val refPath = it.refPath
                if (refPath != null) {
                    // When the workout has an id, the exercise is fetched in that workout's
                    // context; otherwise the lookup uses the path alone. The elvis fallback is
                    // never reached inside this branch.
                    val d = if (workout.id != null) {
                        ExerciseRepository.get(refPath, workout.id ?: "")
                    } else {
                        ExerciseRepository.get(refPath)
                    }
                    // All exercise sources share one observer, and any emission from any of them
                    // re-posts the whole list.
                    exercisesMediatorLiveData.addSource(d, exerciseObserver)
                }
            }

            // Build cells for the group
            stateCells.addAll(makeGroupCells(index, group))
        }

        // Unchecked cast. A mismatched element type would only surface later, when the observer
        // reads the data.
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
     * Ignores the value it receives; it only triggers a rebuild of the list from the current
     * stateCells.
     */
    inner class ExerciseObserver : Observer<Resource<ExerciseWrap>> {
        override fun onChanged(t: Resource<ExerciseWrap>?) {
            // Fake data to trigger list emit
            postList()
        }
    }

    private val exerciseInfoObserver = Observer<Resource<ExerciseInfoWrap>> {
        if (it.isSuccessful) {
            // Only the first successful emission is captured as the initial state. Its map is
            // copied so that later edits to the live data do not alter this snapshot.
            if (exerciseInfoInitialState == null)
                exerciseInfoInitialState =
                    it.data()?.let { it1 -> ExerciseInfoWrap(it1.id, it1.remotePath, it1.data.toMutableMap()) }
            // Updated on every successful emission, unlike the initial state above.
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
    private val mPlayerTargetLive = MutableLiveData<VideoPlayerTarget>()

    /**
     * Connection status
     */
    private val mConnectionLive = MutableLiveData<Event<Boolean>>(Event(isConnected()))

    /**
     * Cast session id
     */
    private var mCastSessionId: String? = null

    /**
     * Cache vimeo config
     */
    private val vimeoConfigLiveData = MutableLiveData<Resource<VimeoConfig>>()

    /**
     * Rebuilt in makeStateCells on each setUp; the group index passed to makeGroupCells follows
     * the order of woGroups.
     */
    private val stateCells = ArrayList<BaseExCell>()

}
