package com.seltafen.fitness.ui.workout

import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.chromecast.ChromeCastStatus
import com.seltafen.fitness.chromecast.VideoPlayerTarget
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.enums.toMediaEnum
import com.seltafen.fitness.ui.workout.delegates.IRDPlaybackSession
import com.seltafen.fitness.ui.workout.delegates.IWebVideoCastSession
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.ExLogs
import com.seltafen.repository.data.Media
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.vimeo.VimeoVideoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveWorkoutViewModel : BaseWorkoutViewModel(), IRDPlaybackSession, IWebVideoCastSession {

    val mConnectionLive = MutableLiveData<Event<Boolean>>()

    private var firstStreamMedia: ChromecastPlayableVideo? = null
    private var mCastSessionId: String? = null
    private var secondStreamMedia: ChromecastPlayableVideo? = null
    internal val stateCells = ArrayList<BaseExCell>()
    private val exerciseReloadLiveData = MutableLiveData<Cell>()
    private val singleStreamLiveData = MutableLiveData<ResolvedMediaModel>()
    private var mCastStatus: ChromeCastStatus? = null
    val mCastStatusLive = MutableLiveData<Event<ChromeCastStatus?>>()
    private var mPlayerTarget: VideoPlayerTarget? = null
    val mPlayerTargetLive = MutableLiveData<VideoPlayerTarget>()

    fun setPlayerTarget(target: VideoPlayerTarget) {
        mPlayerTarget = target
        mPlayerTargetLive.postValue(target)
    }

    fun getPlayerTarget(): VideoPlayerTarget? {
        return mPlayerTarget
    }

    fun setCastStatus(status: ChromeCastStatus, session: String) {
        mCastStatus = status
        mCastSessionId = session
        mCastStatusLive.postValue(Event(mCastStatus))
    }

    fun getWorkoutPlaceholder(): String? {
        getWorkout()?.let {
            return it.thumbnail
        }
        return null
    }

    val castSupportedTypes: List<String>
        get() {
            val list = mutableListOf<String>()
            // Plain video is always castable; Vimeo is added only when the trainer has the Vimeo
            // feature enabled.
            list.add(MediaEnums.VIDEO.value)

            TrainerRepository.getTrainer()?.let {
                if (it.trainer.features?.vimeo == true) {
                    list.add(MediaEnums.VIMEO.value)
                }
            }
            return list
        }

    suspend fun getChromecastPlayableVideo(): String {

        // Background music on selects the first stream and off selects the second; a cached
        // playable URL skips the network lookup.
        if (isBGMusicEnabled()) {
            firstStreamMedia?.vimeoPlayableVideo?.let {
                return VimeoRepository.getPlayableUrlFromSecureUrl(it)
            }

            // The Vimeo id is taken as the last path segment of the media URL; with no media or
            // URL it is empty and the lookup below is made with an empty id.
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

    private suspend fun resolveVimeoChromecastVideo(
        id: String,
        stream: ChromecastPlayableVideo?
    ): String {
        val res = VimeoRepository.getVimeoPlayableChromecastUrl(id)
        if (res.isSuccessful()) {
            stream?.vimeoPlayableVideo = (res.data() as VimeoVideoResponse?)?.dash
        } else stream?.vimeoPlayableVideo = ""
        return stream?.vimeoPlayableVideo ?: ""
    }

    fun initStreams(workout: Workout): Unit? {

        val firstMedia: Media? = workout.media?.getOrNull(0)
        val secondMedia: Media? = workout.mediaBGOff

        // The first media drives resolution when present; only without it is the background-off
        // media resolved alone, passed as the second model.
        return firstMedia?.run {
            resolveUrlWorkout(LiveWorkoutViewModelInitStreamsClosure1x1(secondMedia, this@LiveWorkoutViewModel, firstMedia))
        } ?: secondMedia?.run {
            resolveUrlWorkout { media2, url ->
                val temp = ResolvedMediaModel(media2, url)
                initStreamsResolveUrls(firstMedia, secondMedia, null, temp)
            }
        }
    }

    internal fun initStreamsResolveUrls(
        firstMedia: Media?, secondMedia: Media?, firstModel: ResolvedMediaModel?,
        secondModel: ResolvedMediaModel?
    ) {

        // Both streams resolving to non-empty URLs is the only case that can end up playing two
        // streams; otherwise whichever single resolved model exists is shown, the first taking
        // precedence.
        if (firstModel != null && !firstModel.resolvedUrl.isNullOrEmpty() && secondModel != null && !secondModel.resolvedUrl.isNullOrEmpty()) {

            // YouTube and GIF media are played as a single stream
            if (firstModel.resolvedUrl?.contains(MediaEnums.YOUTUBE.value) == true
                || firstModel.resolvedUrl?.endsWith(".gif") == true
            ) {
                singleStreamLiveData.postValue(firstModel)
                // The Chromecast copy reuses the resolved URL as its already-playable video, so
                // getChromecastPlayableVideo returns it without a Vimeo lookup.
                firstStreamMedia = ChromecastPlayableVideo(
                    firstMedia?.type ?: MediaEnums.YOUTUBE.value,
                    firstModel.resolvedUrl ?: "",
                    firstModel.resolvedUrl
                )
                return
            }

            launch(block = LiveWorkoutViewModelInitStreamsResolveUrlsClosure1x1(this, firstMedia, firstModel, secondMedia, secondModel))
        } else if (firstModel != null && !firstModel.resolvedUrl.isNullOrEmpty()) {
            singleStreamLiveData.postValue(firstModel)
            firstStreamMedia = ChromecastPlayableVideo(
                firstMedia?.type?.toMediaEnum(MediaEnums.VIDEO)?.value ?: MediaEnums.VIDEO.value,
                firstModel.resolvedUrl ?: "",
                firstModel.resolvedUrl
            )
        } else if (secondModel != null && !secondModel.resolvedUrl.isNullOrEmpty()) {
            singleStreamLiveData.postValue(secondModel)
            // Even when only the second media resolved, it is stored in firstStreamMedia, since
            // the single-stream case always plays from the first slot.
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
        launch(Dispatchers.Main, block = LiveWorkoutViewModelGetAlternateExercisesClosure(exCell, this, alternates))
    }

    fun switchToAlternate(exRef: String) {
        val cell = getActiveCell()
        cell?.let {
            when (cell) {
                is ExerciseCell -> switchToAltHelper(exRef, cell)
                is RestCell -> {
                    // During a rest the swap targets the exercise that follows it, and does
                    // nothing if the next cell is not an exercise or the rest is last.
                    val excell = stateCells.getOrNull(getActiveIndex() + 1)
                    excell?.let {
                        if (excell is ExerciseCell) switchToAltHelper(exRef, excell)
                    }
                }

                else -> {}
            }
        }
        // Playback resumes whether or not a swap happened.
        requestResume()
    }

    private fun switchToAltHelper(exRef: String, cell: ExerciseCell) {
        val list = stateCells.filterIsInstance<ExerciseCell>()
        // Every incomplete cell of the same exercise in the same group is switched too, so the
        // remaining sets stay consistent with the chosen alternate.
        list.filter {
            it.groupIndex == cell.groupIndex
                    && it.exercise.refPath == cell.exercise.refPath
                    && !it.isComplete
        }.forEach {
            it.switchAlt(exRef)
        }
        cell.switchAlt(exRef)
        // The current pointer is reset and set again so the active cell reflects the swapped
        // exercise before the view reloads it.
        resetCurrent()
        setCurrent()
        exerciseReloadLiveData.setValue(cell)
    }

    override fun onConnectedToNetwork() {
        super.onConnectedToNetwork()
        mConnectionLive.postValue(Event(isConnected()))
    }

    fun lastWeightLogged(exerciseCell: ExerciseCell): Double? {

        var exLogs: ExLogs? = null
        exerciseCell.exWrap()?.let {
            val key = it.exDetail.type
            // Cache entries are keyed as "<id>:<type>", e.g. id "abc" with type "reps" gives
            // "abc:reps".
            val key1 = it.id + ":" + key
            WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.let { data ->
                data[key1]?.sets?.run {
                    // currentSet is treated as 1-based, so set 3 reads index 2; a currentSet of 0
                    // or beyond the logged sets yields null rather than throwing.
                    exLogs = getOrNull(exerciseCell.currentSet - 1)
                    // A missing or zero weight on the current set falls back to the most recent
                    // set with a positive weight, e.g. sets [20.0, 0.0, null] at set 3 give 20.0.
                    if (exLogs?.weight == null || exLogs?.weight == 0.0) {
                        exLogs = findLast { e -> (e.weight ?: 0.0) > 0.0 }
                    }
                    // Once the "id:type" entry exists this returns even when the result is null,
                    // so the id-only lookup below is never reached for that exercise.
                    return exLogs?.weight

                }
            }

            // Fall back to an entry keyed by the exercise id alone
            val id = WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.keys?.firstOrNull { entryKey -> entryKey == it.id }

            // Unlike the keyed path, a null or zero weight here is kept and only a missing set
            // falls back to the last logged one.
            id?.let { matchedKey ->
                WorkoutDayWiseRepository.localExerciseInfoCopy?.data?.get(matchedKey)?.sets?.run {
                    return getOrNull(exerciseCell.currentSet - 1)?.weight ?: lastOrNull()?.weight
                }
            }
        }
        // Returned when no usable weight is found: no exercise wrapper, no cached sets under
        // either key, or sets exist under the id-only key but hold no weight at all.
        return 10.0
    }

}
