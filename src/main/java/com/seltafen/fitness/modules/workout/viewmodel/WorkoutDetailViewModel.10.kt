package com.seltafen.fitness.modules.workout.viewmodel

import androidx.lifecycle.LiveData
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.DownloadFileEvent
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.model.misc.DownloadVideoRequest
import com.seltafen.repository.model.misc.MediaResponse
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class WorkoutDetailViewModel : BaseScopeViewModel() {
  private lateinit var appPreference: AppPreference
  private lateinit var downloadableMediaModelResponse: MutableList<MediaResponse>
  private lateinit var dwWorkoutDao: DwWorkoutDao
  private lateinit var source: String
  private var workoutData: Workout? = null

  fun getWorkoutDownloadUrls() {
    val downloadList = ArrayList<MediaModel>()

    // Add the hero video (or the background-off media) to the download list so its url can be matched against the download response
    workout.media?.getOrNull(0)?.run {
      downloadList.add(MediaModel(type, url, secure == true, availableResolutions = availableResolutions, videoId = videoId))
    } ?: workout.mediaBGOff?.run {
      downloadList.add(MediaModel(type, url, secure == true, availableResolutions = availableResolutions, videoId = videoId))
    }
    // Exercises with no media contribute nothing to the request.
    downloadList.addAll(exerciseDownloadMap.values.mapNotNull {
      it.exerciseMedia
    })

    launch {
      // Without a signed-in user or token the request is skipped and no loading or error state is
      // posted.
      val authToken = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
        ?: return@launch
      when (val response = safeApiCall(
        videoApi.getWorkoutDownloadUrls(
          authToken,
          appPreference.trainerId,
          DownloadVideoRequest(downloadList)
        )
      )) {
        is Result.Success -> {
          response.body?.let {
            // The previous response is cleared so that urls from an earlier request cannot match
            // the current workout.
            downloadableMediaModelResponse.clear()
            downloadableMediaModelResponse.addAll(it.media)
            parseDownloadFileList()
          }
        }
        is Result.Failure -> {
          loading.postValue(Event(false))
          downloadApiErrorLive.postValue(Event(true))
        }
      }
    }
  }

  private fun parseDownloadFileList() {
    launch {
      // Only the first hero media url is matched here, even when the request fell back to the
      // background-off media.
      val mediaResponse =
        downloadableMediaModelResponse.firstOrNull { it.url == workout.media?.getOrNull(0)?.url }

      val dwWorkout: DwWorkout = WorkoutUtils.getWorkoutDownloadStatus(
        workout,
        mediaResponse,
        exerciseDownloadMap.toMap()
      )

      val dwExercises = ArrayList<DwExercise>()

      // Exercise entries are built only when the workout has no media of its own; a hero video
      // download covers the whole workout.
      if (dwWorkout.media == null) {
        exerciseDownloadMap.keys.forEach {
          val exerciseId = it
          val exerciseDetail = exerciseDownloadMap[exerciseId] ?: return@forEach
          val exerciseMediaDownload = downloadableMediaModelResponse.firstOrNull {
            it.url == exerciseDetail.exerciseMedia?.url
          }

          dwExercises.add(
            WorkoutUtils.getExerciseDownloadStatus(
              exerciseId,
              exerciseDetail,
              exerciseMediaDownload
            )
          )
        }
      }

      mWorkoutDownloadInfo = DwWorkoutWithDwExercise(dwWorkout, dwExercises)
      mWorkoutDownloadInfoLive.postValue(Event(mWorkoutDownloadInfo))
    }
  }

  fun updateWorkoutDownloadStatus(event: DownloadFileEvent) {

    // The list is refreshed only after workout data has been set.
    if (workoutData != null) {
      requestList()
    }
  }


  fun readWorkoutDownloadStatus(): LiveData<DwWorkoutWithDwExercise> =
    dwWorkoutDao.getWorkoutsWithExerciseForIdLive(workout.id ?: "")

  fun getWorkoutDownloadStatusExt(workoutExes: DwWorkoutWithDwExercise?): Pair<DWState, Int?>? {
    workoutExes?.let { workoutResponse ->
      if (workoutResponse.dwWorkout.json.isNullOrEmpty()) return null
      val status = workoutResponse.dwWorkout.dwStatusInfo.dwStatus
      val dwPercentage = workoutResponse.dwWorkout.dwStatusInfo.dwPercentage
      // With no workout-level media, progress is judged per exercise. Thumbnail-only exercises
      // count just when the trainer shows thumbnail progress, and exercises without media never
      // count.
      val shouldCheckExerciseStatus = if (workoutResponse.dwWorkout.media == null) {
        // Workout with exercise
        exerciseDownloadMap.values.filter {
          if (it.exerciseMedia != null) if (!it.exerciseMedia.isThumb) {
            // Any exercise video of a type that can't be downloaded leaves the workout without a download status
            if (!WorkoutUtils.downloadableMediaEnum.contains(it.exerciseMedia.type)) return null
            true
          } else TrainerRepository.trainer?.shouldShowExerciseThumbnailWoProgress() ?: false
          else false
        }
      } else if (workout.isSingleVideo == true) {
        // A stored entry for a different hero video url belongs to other media, so no status is
        // reported.
        if (workout.media?.getOrNull(0)?.url != workoutResponse.dwWorkout.media?.mediaUrl) return null
        if (status == DWState.FAILED) return null
        else return Pair(status, dwPercentage)
      } else {
        null
      }

      shouldCheckExerciseStatus?.let {
        // Exercises are split by whether their media url appears among the stored exercise
        // entries; a url that is absent means that exercise is not yet downloaded.
        val exerciseIdsExists =
          it.filter { workoutResponse.dwExercises.map { it.media?.mediaUrl }.contains(it.exerciseMedia?.url) }
        val exerciseIdsNotExists =
          it.filter { workoutResponse.dwExercises.map { it.media?.mediaUrl }.contains(it.exerciseMedia?.url).not() }

        if (exerciseIdsNotExists.isNotEmpty()) {

          val exerciseNotDownloaded =
            exerciseIdsNotExists.filter { it.exerciseMedia?.url.isNullOrEmpty() }
          // An exercise without a media url can never be matched to a stored entry, so the stored
          // workout status is returned unchanged.
          return if (exerciseNotDownloaded.isNotEmpty()) {
            Pair(status, dwPercentage)
          } else {
            // Only exercises whose video is not yet stored remain here and all have urls. If none
            // of them is stored, the workout is reported as START, otherwise PARTIAL, while
            // keeping the workout's percentage.
            Pair(
              if (exerciseDownloadMap.values.size == exerciseIdsNotExists.size) DWState.START else DWState.PARTIAL,
              dwPercentage
            )
          }
        }
      }

      // A failed workout still reports its state when at least one exercise finished downloading;
      // with no completed exercise it reports nothing.
      if (status == DWState.FAILED) {
        val collection = workoutResponse.dwExercises.map { it.dwStatusInfo.dwStatus }
        if (!collection.contains(DWState.COMPLETE)) return null
      }

      return Pair(status, dwPercentage)
    }
    return null

  }

}
