/*
 * Loads one exercise's detail and turns it into a single ExerciseDetailData cell, published
 * through exerciseLiveData as a DataState. getExerciseDetails attaches the repository source once.
 * Each successful emission stores the ExerciseDetail in exerciseUnitsToResponseMap under
 * ExerciseDataSource.EXERCISE and then calls prepareData, while a failed emission posts a failure
 * state. prepareData, isAudioDisabled and isVideoSquare cast that map entry to ExerciseDetail, so
 * they need a successful load first. Separately, getVimeoUrl looks up a Vimeo config by the URL's
 * last path segment and posts its playable link to vimeoPlayableUrl.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.seltafen.fitness.modules.workout.ExerciseDataSource
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.modules.workout.ExerciseInstructionCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.isNull
import com.seltafen.repository.data.vimeo.VimeoConfig
import java.io.File

class ExerciseDetailViewModel(app: Application) : BaseScopeViewModel(app) {
    private val _exerciseLiveData by lazy {
        MediatorLiveData<DataState<List<Cell>>>()
    }

    val exerciseLiveData: LiveData<DataState<List<Cell>>> by lazy {
        _exerciseLiveData
    }

    /**
     * Holds loaded responses keyed by data source; only the EXERCISE key is written here, and its
     * value is null when the response carried no exDetail.
     */
    private val exerciseUnitsToResponseMap: MutableMap<ExerciseDataSource, Any?> by lazy {
        mutableMapOf()
    }
    private val vimeoConfigLiveData = MutableLiveData<Resource<VimeoConfig>>()
    val vimeoMediator = MediatorLiveData<Resource<VimeoConfig>>()
    val vimeoPlayableUrl = MutableLiveData<String>()

    fun getExerciseDetails(exerciseDocRefPath: String, relatedWorkoutId: String? = null) {
        // Proceeds only while no state has been published, so a call made after a value has been
        // set does not attach the repository source again.
        if (_exerciseLiveData.value == null) {
            //Get exercise detail
            val sourceExercise = if (relatedWorkoutId != null) {
                ExerciseRepository.get(exerciseDocRefPath, relatedWorkoutId)
            } else {
                ExerciseRepository.get(exerciseDocRefPath)
            }

            _exerciseLiveData.addSource(sourceExercise) { response ->
                if (response.isSuccessful()) {
                    exerciseUnitsToResponseMap[ExerciseDataSource.EXERCISE] =
                        response.data()?.exDetail
                    prepareData()
                } else {
                    //Update the failure state
                    _exerciseLiveData.postValue(response.error().toFailureDataState())
                }
            }
        }
    }

    private fun prepareData() {
        val exerciseDetail =
            exerciseUnitsToResponseMap[ExerciseDataSource.EXERCISE] as ExerciseDetail

        // Tutorial media is used only when both its type and its url are non-blank; otherwise both
        // are taken from the media list through getType and getUrl, so type and url come from the
        // same source.
        var mediaType = exerciseDetail.mediaTutorial?.type?.takeIf {
            it.isNotBlank()
        }
        var mediaUrl = exerciseDetail.mediaTutorial?.url?.takeIf {
            it.isNotBlank()
        }
        if (mediaType == null || mediaUrl == null) {
            mediaType = getType(exerciseDetail, exerciseDetail.media)
            mediaUrl = getUrl(exerciseDetail, exerciseDetail.media)
        }

        val title = exerciseDetail.getNameLocalized()
        val desc = exerciseDetail.getDescLocalized()
        val thumbnail = exerciseDetail.thumbnail
        // Each muscle-group id becomes its tag label, and the labels are joined with " . "; a
        // missing tag wrap or label gives " - " in that slot. Equipments and body parts below
        // follow the same rule.
        val targetArea = exerciseDetail.muscleGroups?.joinToString(" . ") {
            val tagWrap = TagsRepository.getTagWrap(TAGS.MUSCLEGROUPS.value)
            tagWrap?.valueOf(it) ?: " - "
        }
        val equipments = exerciseDetail.equipments?.joinToString(" . ") {
            val tagWrap = TagsRepository.getTagWrap(TAGS.EQUIPMENTS.value)
            tagWrap?.valueOf(it) ?: " - "
        }
        val videoType = exerciseDetail.type
        // Every instruction cell also receives the total step count, so 3 steps give three cells
        // that are each built with 3; a null steps list gives no cells.
        val instructions = exerciseDetail.steps?.map {
            ExerciseInstructionCell(it, exerciseDetail.steps?.size ?: 0)
        } ?: listOf()

        val cat = exerciseDetail.bodyParts?.joinToString(" . ") {
            val tagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
            tagWrap?.valueOf(it) ?: " - "
        }
        val detailData = ExerciseDetailData(
            title,
            desc,
            thumbnail,
            mediaType,
            mediaUrl,
            targetArea,
            equipments,
            videoType,
            instructions,
            cat
        )
        // postValue hands the state to the main thread; the list always holds exactly one cell.
        _exerciseLiveData.postValue(DataState.Success(listOf(detailData)))
    }

    fun isAudioDisabled(): Boolean {
        val exerciseDetail =
            exerciseUnitsToResponseMap[ExerciseDataSource.EXERCISE] as ExerciseDetail
        // True only when isMuteVideo is true and mediaTutorial.isNull() holds, so the flag is
        // honoured only for fallback media.
        return exerciseDetail.isMuteVideo == true && exerciseDetail.mediaTutorial.isNull()
    }

    fun isVideoSquare(): Boolean {
        val exerciseDetail =
            exerciseUnitsToResponseMap[ExerciseDataSource.EXERCISE] as ExerciseDetail
        return exerciseDetail.isCropSquare == true && exerciseDetail.mediaTutorial.isNull()
    }

    /**
     * If the first media entry has no type, the image type is used when a thumbnail exists and the
     * trainer's workout config enables thumbnails in workout progress; a missing config counts as
     * disabled, and every other case returns an empty string.
     */
    private fun getType(exModel: ExerciseDetail, media: List<MediaModel>?): String {
        val first = media?.getOrNull(0)?.type
        if (first != null) {
            return first
        }
        return if (!exModel.thumbnail.isNullOrEmpty()) {
            val showThumbnailInWorkoutProgress =
                TrainerRepository.trainer?.trainer?.workoutConfig?.showThumbnailInWorkoutProgress
                    ?: false
            if (showThumbnailInWorkoutProgress) {
                MediaEnums.IMAGE.value
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private fun getUrl(exModel: ExerciseDetail, media: List<MediaModel>?): String {
        // Non-null only when the first media entry's type is in the downloadable set, which
        // decides whether a local copy is looked for.
        val mediaTypeFirst =
            if (media?.getOrNull(0)?.type != null && WorkoutUtils.getDownloadableMediaEnum().contains(
                    media.getOrNull(0)?.type
                )
            ) media.getOrNull(0)?.type
            else null
        if (mediaTypeFirst != null) {
            var fileName: String? = null
            val firstMedia = media?.getOrNull(0)
            if (firstMedia?.url != null) {
                // A previously downloaded file at the derived path takes precedence over the
                // remote url; if no such file exists, the remote url is used.
                val downloadableFileName = WorkoutUtils.getDownloadableFileName(firstMedia)
                if (File(downloadableFileName).exists()) {
                    fileName = downloadableFileName
                }
            }
            // Fallback order: local file, remote url, then the thumbnail when the trainer config
            // enables it, otherwise an empty string.
            return fileName ?: (media?.getOrNull(0)?.url
                ?: if (!exModel.thumbnail.isNullOrEmpty()) {
                    val showThumbnailInWorkoutProgress =
                        TrainerRepository.trainer?.trainer?.workoutConfig?.showThumbnailInWorkoutProgress
                            ?: false
                    if (showThumbnailInWorkoutProgress) {
                        exModel.thumbnail!!
                    } else {
                        ""
                    }
                } else {
                    ""
                })
        }

        // Types that are not downloadable skip the file check but use the same url, thumbnail and
        // empty-string fallback.
        return media?.getOrNull(0)?.url ?: if (!exModel.thumbnail.isNullOrEmpty()) {
            val showThumbnailInWorkoutProgress =
                TrainerRepository.trainer?.trainer?.workoutConfig?.showThumbnailInWorkoutProgress
                    ?: false
            if (showThumbnailInWorkoutProgress) {
                exModel.thumbnail!!
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Each repository emission is copied into vimeoConfigLiveData, and that same instance is
     * returned, so observers of the result see the latest config.
     */
    fun getVimeoConfig(id: String): LiveData<Resource<VimeoConfig>> {
        return Transformations.switchMap(VimeoRepository.getVimeoConfig(id)) {
            vimeoConfigLiveData.value = it
            vimeoConfigLiveData
        }
    }

    fun getVimeoUrl(videoUrl: String) {
        val url = Uri.parse(videoUrl)
        // The Vimeo id is the URL's last path segment, so a URL ending in /12345 yields 12345; a
        // URL without a path adds no source.
        val vimeoId = url.lastPathSegment
        if (vimeoId != null)
            // Each call adds another repository source to vimeoMediator, each with its own
            // observer.
            vimeoMediator.addSource(VimeoRepository.getVimeoConfig(vimeoId), VimeoObserver())
    }

    /**
     * Only successful configs post their playableLink; failed or null emissions leave
     * vimeoPlayableUrl unchanged.
     */
    inner class VimeoObserver : Observer<Resource<VimeoConfig>> {
        override fun onChanged(t: Resource<VimeoConfig>?) {
            if (t != null && t.isSuccessful()) {
                vimeoPlayableUrl.postValue(t.data()?.playableLink)
            }
        }
    }
}
