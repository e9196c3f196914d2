package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import androidx.lifecycle.Observer
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.modules.workout.ExerciseInstructionCell
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.repository.components.WorkoutWrap
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.Workout
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkoutDetailViewModel(
    private val app: Application
) : BaseScopeViewModel() {

    private var workoutId: String? = null
    private var workoutData: Workout? = null

    // ============================
    // WORKOUT LOAD
    // ============================

    private inner class WorkoutObserver : Observer<Resource<WorkoutWrap?>?> {

        override fun onChanged(value: Resource<WorkoutWrap?>?) {

            if (value?.isSuccessful() == true) {

                // Only a successful resource with a non-null workout updates state; failures and
                // empty results leave the previous workout in place.
                value.data()?.workout?.let { workout ->

                    workout.source = source
                    // The workout is stored before it is populated so lookups by group and
                    // exercise index see the new data.
                    setWorkoutData(workout)
                    populateWorkout(workout)
                }
            }
        }
    }

    var source: String? = null

    // ============================
    // ALTERNATES
    // ============================

    fun getAlternateExercises(
        groupIndex: Int,
        exerciseIndex: Int,
        alternates: (List<WorkoutDetailCardExerciseCell>) -> Unit
    ) {

        val exMeta = workoutData
            ?.wOGroups
            ?.getOrNull(groupIndex)
            ?.exerciseMetaList
            ?.getOrNull(exerciseIndex)

        // An out-of-range group or exercise index yields no metadata, answered with an empty list
        // instead of failing.
        if (exMeta == null) {
            alternates(emptyList())
            return
        }

        val parentEx = getExercise(exMeta.refPath)

        // When the parent exercise is missing or has no alternates, the callback still runs once
        // with an empty list so the caller never waits on it.
        if (parentEx?.alts.isNullOrEmpty()) {
            alternates(emptyList())
            return
        }

        launch(
            Dispatchers.Main,
            block = WorkoutDetailViewModelGetAlternateExercisesClosure(
                exMeta,
                alternates,
                this@WorkoutDetailViewModel,
                groupIndex,
                exerciseIndex
            )
        )
    }

    // ============================
    // SWITCH ALTERNATE
    // ============================

    fun switchToAlternate(cell: WorkoutDetailCardExerciseCell) {

        val exMeta = workoutData
            ?.wOGroups
            ?.getOrNull(cell.groupIndex)
            ?.exerciseMetaList
            ?.getOrNull(cell.exerciseIndex)
            ?: return

        val originalEx = ExerciseRepository.getCachedData(exMeta.refPath!!)
            ?: return

        val altData = cell.altExData ?: return
        // The alternate is treated as active only when its exercise id differs from the original;
        // choosing an entry with the original's id restores the original exercise and metadata.
        val shouldUseAlt = originalEx.id != altData.exWrap.id

        // The choice is stored under the (group, exercise) index pair even when it restores the
        // original, so a later lookup by position sees the latest selection.
        ExerciseRepository.altSelectMap[
            Pair(cell.groupIndex, cell.exerciseIndex)
        ] = altData

        val wrapData = if (shouldUseAlt) altData.exWrap else originalEx
        val metaData = if (shouldUseAlt) altData.exMeta else exMeta

        val ez = ExTracker.getExTrackerPrimary(app, metaData)
        val ty = ExTracker.getExTrackerSecondary(app, metaData)

        val data1 = ez.groupDisplayValue()
        val data2 = ty?.groupDisplayValue()

        val exList = getExerciseDetailList()

        // Cells are matched by group and exercise index, not by identity; if no cell matches, the
        // list is left unchanged but still reposted.
        val oldCell = exList.firstOrNull {
            it is WorkoutDetailCardExerciseCell &&
                    it.groupIndex == cell.groupIndex &&
                    it.exerciseIndex == cell.exerciseIndex
        } as WorkoutDetailCardExerciseCell?

        if (oldCell != null) {

            val index = exList.indexOf(oldCell)

            // The replacement keeps the old cell's layout flags, label and altExData, so only the
            // exercise content, trackers, side and selection state change.
            val newCell = WorkoutDetailCardExerciseCell(
                imgUrl = wrapData.exDetail.thumbnail,
                exerciseNameValue = wrapData.exDetail.nameLocalized,
                data1Title = data1.first,
                data1Value = data1.first,
                data2Title = data2?.first,
                data2Value = data2?.second,
                side = if (metaData.side == "none") {
                    ""
                } else {
                    metaData.side ?: wrapData.exDetail.side
                },
                refPath = metaData.refPath!!,
                groupIndex = oldCell.groupIndex,
                exerciseIndex = oldCell.exerciseIndex,
                showBottomBar = oldCell.showBottomBar,
                showTopBar = oldCell.showTopBar,
                showAlts = oldCell.showAlts,
                isSelected = shouldUseAlt,
                label = oldCell.label,
                showSelected = oldCell.showSelected,
                showInfo = oldCell.showInfo,
                altExData = oldCell.altExData
            )

            exList[index] = newCell
        }

        // The list is posted as a copy so observers receive a new list instance rather than the
        // one mutated in place above.
        _workoutLiveData.postValue(
            DataState.Success(
                getExerciseDetailList().toList()
            )
        )
    }

    // ============================
    // MEDIA HELPERS
    // ============================

    private fun getType(
        exModel: ExerciseDetail,
        media: List<MediaModel>?
    ): String {

        // The first media entry's type wins; without one, the thumbnail counts as an image only
        // when the trainer's workout config enables thumbnails, otherwise the type is empty.
        val url = media?.getOrNull(0)?.type

        if (url != null) return url

        if (
            !exModel.thumbnail.isNullOrEmpty()
            &&
            TrainerRepository.trainer?.trainer
                ?.workoutConfig
                ?.showThumbnailInWorkoutProgress == true
        ) {
            return MediaEnums.IMAGE.value
        }

        return ""
    }

    private fun getUrl(
        exModel: ExerciseDetail,
        media: List<MediaModel>?
    ): String {

        if (
            media?.getOrNull(0)?.type
            in WorkoutUtils.downloadableMediaEnum
        ) {

            var result = ""

            // Prefer the already downloaded local file when it exists
            val downloadableFilePath =
                if (media?.getOrNull(0)?.url != null) {

                    WorkoutUtils.getDownloadableFileName(
                        media.getOrNull(0)!!
                    ).takeIf {
                        // The local path is used only if the file exists on disk, so a missing
                        // download falls back to the remote url.
                        File(it).exists()
                    }

                } else null

            // Order of preference: an existing downloaded local file, then the remote url, then
            // the thumbnail when the trainer config allows it, otherwise an empty string.
            if (downloadableFilePath == null) {

                if (media?.getOrNull(0)?.url == null) {

                    if (
                        !exModel.thumbnail.isNullOrEmpty()
                        &&
                        TrainerRepository.trainer?.trainer
                            ?.workoutConfig
                            ?.showThumbnailInWorkoutProgress == true
                    ) {
                        result = exModel.thumbnail!!
                    }

                } else {

                    result = media?.getOrNull(0)?.url ?: ""
                }

            } else {

                result = downloadableFilePath
            }

            return result
        }

        // Non-downloadable media use the remote url directly, with the same thumbnail fallback as
        // above.
        return media?.getOrNull(0)?.url
            ?: if (
                !exModel.thumbnail.isNullOrEmpty()
                &&
                TrainerRepository.trainer?.trainer
                    ?.workoutConfig
                    ?.showThumbnailInWorkoutProgress == true
            ) {
                exModel.thumbnail!!
            } else {
                ""
            }
    }
    suspend fun getCachedExercise(exRef: String): ExerciseDetailData? {

        // A blank or null workout id uses the cache lookup without a workout scope.
        val tmpEx = if (workoutId.isNullOrBlank()) {
            ExerciseRepository.getCachedData(exRef)
        } else {
            ExerciseRepository.getCachedData(exRef, workoutId!!)
        }

        if (tmpEx == null) return null

        val mType =
            tmpEx.exDetail.mediaTutorial?.type?.takeIf { it.isNotBlank() }

        val mUrl =
            tmpEx.exDetail.mediaTutorial?.url?.takeIf { it.isNotBlank() }

        val type: String
        val url: String

        // Fall back to the exercise media when the tutorial media is incomplete
        if (mType == null || mUrl == null) {

            type = getType(tmpEx.exDetail, tmpEx.exDetail.media)
            url = getUrl(tmpEx.exDetail, tmpEx.exDetail.media)

        } else {

            type = mType
            url = mUrl
        }

        return ExerciseDetailData(
            title =
                tmpEx.exDetail.nameLocalized,

            description =
                tmpEx.exDetail.descLocalized,

            thumbnail =
                tmpEx.exDetail.thumbnail,

            tutorial =
                url,

            tutorialType =
                type,

            date =
                tmpEx.exDetail.muscleGroups?.joinToString(
                    " . ",
                    transform = WorkoutDetailViewModelGetCachedExerciseDataClosure
                ),

            info =
                tmpEx.exDetail.equipments?.joinToString(
                    " . ",
                    transform = WorkoutDetailViewModelGetCachedExerciseDataClosure2
                ),

            exerciseTypes =
                tmpEx.exDetail.type,

            instructions =
                tmpEx.exDetail.steps?.map {
                    // Each step cell carries the total step count, e.g. three steps give three
                    // cells each holding 3.
                    ExerciseInstructionCell(
                        it,
                        tmpEx.exDetail.steps?.size ?: 0
                    )
                } ?: ArrayList(),

            bodyParts =
                tmpEx.exDetail.bodyParts?.joinToString(
                    " . ",
                    transform = WorkoutDetailViewModelGetCachedExerciseDataClosure4
                )
        )
    }
}
