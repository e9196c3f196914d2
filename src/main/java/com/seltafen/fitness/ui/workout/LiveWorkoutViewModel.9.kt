package com.seltafen.fitness.ui.workout

import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IRDPlayerCallback
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastCallback
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.fitness.ui.workout.delegates.RDPlaybackSessionImpl
import com.seltafen.fitness.ui.workout.delegates.WebVideoCastSessionImpl
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.components.PlaybackSessionWrap
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.PlaybackSessionState
import com.seltafen.repository.platform.data.domain.EMOM_TYPE
import com.seltafen.repository.prefs.AppPreference
import kotlin.math.roundToInt

class LiveWorkoutViewModel(
    app: Application,
    private val appPreference: AppPreference
) : BaseWorkoutViewModel(app), IRDPlaybackSession, IWebVideoCastSession {

    var preDurationCounter: PreDurationCounter? = null
        private set
    var durationCounter: DurationCounter? = null
        private set
    var pauseCounter: PauseCounter? = null
        private set
    var isInfoShown = false
    private val requestRemotePlaybackLiveData = MutableLiveData<Boolean>()
    private val requestWebVideoCastLiveData = MutableLiveData<Boolean>()
    private val requestChromecastLiveData = MutableLiveData<Boolean>()

    var isAppInBackground: Boolean? = null
    private val rdPlaybackDelegate =
        RDPlaybackSessionImpl(app, viewModelScope, appPreference)
    private val webVideoCastDelegate = WebVideoCastSessionImpl(app, appPreference)
    private val mConnectionLive: MutableLiveData<Event<Boolean>> = MutableLiveData()

    override fun onDisconnectedFromNetwork() {
        super.onDisconnectedFromNetwork()
        // Posts the current state; postValue allows the disconnect callback to come from any
        // thread.
        mConnectionLive.postValue(Event(isConnected()))
    }

    fun isWebVideCastEnabled(): Boolean {
        return TrainerRepository.getTrainer()?.trainer?.workoutConfig?.wvc == true
    }

    fun isRDPlaybackSupported(): Boolean {
        // Any non-blank rd_playback value counts as enabled; null or blank disables it.
        val isFeatureEnabled =
            !TrainerRepository.getTrainer()?.trainer?.features?.rd_playback.isNullOrBlank()
        val isWebVideoCastEnabled = isWebVideCastEnabled()
        // Remote desktop playback is offered only when web video cast is off, so the two never
        // show together.
        return isFeatureEnabled && !isWebVideoCastEnabled
    }

    fun isRDPlaybackEnabled(): Boolean {
        return !TrainerRepository.getTrainer()?.trainer?.features?.rd_playback.isNullOrBlank()
    }

    fun startRemotePlayback(
        id: String, url: String,
        seekPos: Long, rdCallback: IRDPlayerCallback
    ): LiveData<PlaybackSessionWrap> {
        // The callback is registered before the session starts so it gets the first state updates.
        registerCallback(rdCallback)

        // A workout with no localized name is sent with an empty title instead of failing.
        val playbackSessionWrap =
            PlaybackSessionWrap.make(id, getWorkout()?.nameLocalized ?: "", url, seekPos)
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
     * Setting false instead of clearing lets observers ignore a stale request after the screen is
     * recreated.
     */
    fun resetPlaybackObservers() {
        requestRemotePlaybackLiveData.value = false
        requestChromecastLiveData.value = false
        requestWebVideoCastLiveData.value = false
    }

    private fun aboutToFinishOffset(): Int {
        // Signal the end this many seconds before a counter reaches 0.
        return 2
    }

    private fun hasCompletedThreshold(cell: ExerciseCell): Boolean {
        return true
    }

    /*
     *  Exercise countdown timers
     * */

    inner class AmrapCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds rather than truncates, so 4,600 ms left shows as 5 and 400 ms shows as 0;
            // CountDownTimer ticks rarely land on whole seconds.
            val lastCountTillFinish = (millisUntilFinished / 1000f).roundToInt()
            lastAmrapCountTillFinish = lastCountTillFinish
            amrapTimerLiveData.value = lastCountTillFinish
        }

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
            // dingMap makes the "about to finish" signal fire at most once per key; it only fires
            // again if the map entry is cleared.
            if (lastExerciseCountTillFinish <= aboutToFinishOffset()
                && dingMap["duration"] != true && exerciseDing
            ) {
                dingMap["duration"] = true
                countDownAboutToFinish.value = true
            }
        }

        override fun onFinish() {
            lastExerciseCountTillFinish = 0
            durationTimerLiveData.value = 0

            fun finishDurationEx() {
                // When the app is backgrounded or info is shown, nothing advances; both counters
                // are cancelled and a pause is requested, so the workout resumes on this cell.
                if (isAppInBackground == true || isInfoShown) {
                    pauseCounter?.cancel()
                    durationCounter?.cancel()
                    requestPause()
                } else if (autoScrollEnabled) {
                    val cell = activeCell as? ExerciseCell ?: return
                    // The first side of a per-side exercise always moves on to its second side,
                    // whatever the EMOM setting.
                    if (cell.perSideIndex == 1) {
                        goToNext()
                        return
                    }
                    if (!cell.isEmom()) {
                        goToNext()
                        return
                    }
                    val exerciseCount = cell.woGroup.exerciseMetaList?.size ?: 0
                    if (getEmomType(cell) === EMOM_TYPE.PER_SET) {
                        // the last exercise of the set waits for the emom timer to run out
                        if (cell.exerciseIndex == exerciseCount - 1 && lastEmomCountTillFinish > 0) {
                            return
                        }
                        goToNext()
                        return
                    }
                    // A per-exercise EMOM only advances here if the EMOM timer has already hit 0;
                    // otherwise EmomCounter.onFinish does the advancing, so only one of the two
                    // timers moves on.
                    if (getEmomType(cell) === EMOM_TYPE.PER_EX && lastEmomCountTillFinish == 0) {
                        goToNext()
                    }
                }
            }

            // Advancing is delayed one second so the final 0 stays on screen before the next cell;
            // the background and info checks run when the delay ends, not when the timer finishes.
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
                && dingMap["emom"] != true && exerciseDing
            ) {
                dingMap["emom"] = true
                // Uses postValue while the other counters set value; both reach observers on the
                // main thread, but postValue is delivered later and coalesces repeated posts.
                countDownAboutToFinish.postValue(true)
            }
        }

        override fun onFinish() {
            lastEmomCountTillFinish = 0
            emomTimerLiveData.value = 0
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAppInBackground != true && !isInfoShown) {
                    val cell = activeCell
                    if (cell is ExerciseCell) {
                        // Advances when a duration exercise has also run out, or always for
                        // per-exercise EMOM; per-set EMOM with a rep-based exercise waits for the
                        // user.
                        if (autoScrollEnabled && (isPrimaryDuration(cell) && lastExerciseCountTillFinish == 0
                                    || getEmomType(cell) === EMOM_TYPE.PER_EX)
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

    inner class ExerciseObserver : Observer<Resource<ExerciseWrap>> {
        override fun onChanged(t: Resource<ExerciseWrap>) {
            postList()
        }
    }

    inner class PauseCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // Every tick sets the background flag, so it already counts as backgrounded before the
            // grace period ends; the timer's onFinish then asks for a delayed pause.
            isAppInBackground = true
        }

        override fun onFinish() {
            isAppInBackground = true
            delayedPauseLiveData.postValue(true)
        }
    }

    inner class PreDurationCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onFinish() {
            lastPreExerciseCountTillFinish = 0
            preDurationTimerLiveData.value = 0
            Handler(Looper.getMainLooper()).postDelayed({
                dump("restSkippIssue : pre duration finished")
                if (isAppInBackground != true && !isInfoShown) {
                    if (autoScrollEnabled) {
                        // Pre-duration and rest use jumpToNext while exercise timers use goToNext,
                        // so the two take different advancing paths.
                        jumpToNext()
                    }
                } else {
                    // Cancels itself before requesting pause; onFinish has already run, so this
                    // mainly stops a restarted instance.
                    preDurationCounter?.cancel()
                    requestPause()
                }
            }, 1000)
        }

        override fun onTick(millisUntilFinished: Long) {
            // The EMOM and AMRAP timers are held on every pre-duration tick so they don't run
            // during the lead-in countdown.
            pauseEmom()
            pauseAmrap()
            // Reset on every tick so a pre-duration restarted after completion is treated as
            // incomplete again.
            isPreDurationComplete = false
            val lastCountTillFinish = (millisUntilFinished / 1000f).roundToInt()
            lastPreExerciseCountTillFinish = lastCountTillFinish
            preDurationTimerLiveData.value = lastCountTillFinish
            if (lastPreExerciseCountTillFinish <= aboutToFinishOffset()
                && dingMap["preDuration"] != true && exerciseDing
            ) {
                dingMap["preDuration"] = true
                countDownAboutToFinish.value = true
            }
        }
    }

    inner class RestCounter(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onFinish() {
            lastRestCountTillFinish = 0
            restTimerLiveData.value = 0
            Handler(Looper.getMainLooper()).postDelayed({
                dump("restSkippIssue : rest finished")
                if (isAppInBackground != true && !isInfoShown) {
                    if (autoScrollEnabled) {
                        jumpToNext()
                    }
                } else {
                    // The pause counter is cancelled so its own onFinish does not also post a
                    // delayed pause.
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
                && dingMap["rest"] != true && exerciseDing
            ) {
                dingMap["rest"] = true
                countDownAboutToFinish.postValue(true)
            }
        }
    }

    override fun startRemotePlaybackSession(wrap: PlaybackSessionWrap): LiveData<PlaybackSessionWrap> =
        rdPlaybackDelegate.startRemotePlaybackSession(wrap)

    override fun initWVCSession() = webVideoCastDelegate.initWVCSession()

    override fun requestRDSessionPause() = rdPlaybackDelegate.requestRDSessionPause()

    override fun requestRDSessionPlay() = rdPlaybackDelegate.requestRDSessionPlay()

    override fun requestRDSessionSeek(pos: Long) =
        rdPlaybackDelegate.requestRDSessionSeek(pos)

    override fun registerCallback(callback: IRDPlayerCallback) =
        rdPlaybackDelegate.registerCallback(callback)

    override fun getStateLiveData(): MutableLiveData<PlaybackSessionWrap> =
        rdPlaybackDelegate.getStateLiveData()

    override fun isRDPlaybackRunning(): Boolean = rdPlaybackDelegate.isRDPlaybackRunning()

    override fun endRemotePlaybackSession(disconnectWeb: Boolean) =
        rdPlaybackDelegate.endRemotePlaybackSession(disconnectWeb)

    override fun requestRDOnPause() = rdPlaybackDelegate.requestRDOnPause()

    override fun requestRDOnResume() = rdPlaybackDelegate.requestRDOnResume()

    override fun getRDCurrentState(): PlaybackSessionState = rdPlaybackDelegate.getRDCurrentState()

    override fun getRDCurrentPosition(): Long = rdPlaybackDelegate.getRDCurrentPosition()

    /*
    *  WVC Methods
    * */
    override fun registerWVCCallback(callback: IWebVideoCastCallback) =
        webVideoCastDelegate.registerWVCCallback(callback)

    override fun isWebVideoCastRunning(): Boolean = webVideoCastDelegate.isWebVideoCastRunning()

    override fun endWVCSession() = webVideoCastDelegate.endWVCSession()

    class PrefViewModelFactory(
        private val mApplication: Application,
        private val appPreference: AppPreference
    ) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model; the unchecked cast fails if a
            // different class is asked for.
            return LiveWorkoutViewModel(mApplication, appPreference) as T
        }
    }
}
