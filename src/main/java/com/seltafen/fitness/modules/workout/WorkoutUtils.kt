/*
 * Turns workout data into screen values and local download records, and runs the body-part set
 * adjustment and the per-day exercise max bookkeeping. One naming rule, getDownloadableFileName,
 * decides where each media file lives on disk. The status check, the DwMedia builders and the
 * Vimeo helper all call it, so changing it moves every stored file. Set adjustment runs
 * bodyPartSetMap for per-body-part totals, then currentSetAdjustmentMap (which may call
 * getSetAdjustmentMap and lookupKey), then adjustSets to change the segments. The WorkoutUtils
 * object gets its DAOs and Application through Koin, and populateExerciseAggregate changes the
 * fetched aggregate in place.
 */
package com.seltafen.fitness.modules.workout

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDownloadStatus
import com.seltafen.fitness.support.common.DownloadFileEvent
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.datesArray
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.enums.DownloadFileType
import com.seltafen.fitness.ui.enums.DownloadableFile
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.enums.MediaExtension
import com.seltafen.repository.components.ExerciseAggregateWrap
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.AdjustmentTuple
import com.seltafen.repository.data.BODY_FEEDBACK_DEFAULT_MAX_WEEKS_LAST
import com.seltafen.repository.data.BODY_FEEDBACK_DEFAULT_MIN_COUNT_LAST
import com.seltafen.repository.data.BODY_FEEDBACK_DEFAULT_RESET_AFTER
import com.seltafen.repository.data.BodyPartFeedbackScoringMode
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.ExerciseMax
import com.seltafen.repository.data.ExerciseMaxType
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.GroupAdjustment
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.SetAdjustmentFactor
import com.seltafen.repository.data.SetAdjustmentMap
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.WoGroupSegment
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutLog
import com.seltafen.repository.data.WorkoutProgress
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.db.dao.DwExerciseDao
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwMedia
import com.seltafen.repository.db.entities.DwStatusInfo
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.extension.md5FileString
import com.seltafen.repository.model.misc.MediaResponse
import com.seltafen.repository.util.toBodyPartTargetValueByThreshold
import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.File
import java.util.Date
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Builds a card cell from the alternative exercise's detail and meta, using the trackers' display
 * pairs for value and notation. The cell's exerciseRef is the remote path of the alternative's
 * wrap, and showInfo is always true.
 */
fun makeExerciseCardCell(
    context: Context,
    groupIndex: Int,
    exerciseIndex: Int,
    primaryExerciseMeta: ExerciseMeta,
    altExData: ExerciseData,
    selected: Boolean
): WorkoutDetailCardExerciseCell {
    val exDetail = altExData.exWrap.exDetail
    val exMeta = altExData.exMeta

    // A side of "none" gives an empty suffix. Otherwise the meta side is used, falling back to the
    // detail side only when the meta side is null, so a meta side of "left" wins over a detail
    // side of "right".
    var suffix = if (exMeta.side == "none") "" else exMeta.side ?: exDetail.side
    // This writes into the exMeta object held by altExData, so the filled type2 stays visible to
    // every later reader of it. It runs before the trackers are built from exMeta.
    if (exMeta.type2.isNullOrEmpty()) {
        exMeta.type2 = exMeta.weight_type
    }

    val exTrackerPrimary = ExTracker.getExTrackerPrimary(context, exMeta)
    // The secondary tracker can be null; the cell's secondary value and notation are then both
    // null rather than empty.
    val exTrackerSecondary = ExTracker.getExTrackerSecondary(context, exMeta)
    val primaryDisplayValues = exTrackerPrimary.groupDisplayValue()
    val secondaryDisplayValues = exTrackerSecondary?.groupDisplayValue()

    // The three unnamed false arguments fill, in declaration order, the constructor parameters
    // that come after exerciseIndex.
    return WorkoutDetailCardExerciseCell(
        thumbnail = exDetail.thumbnail,
        name = exDetail.getNameLocalized(),
        primaryValue = primaryDisplayValues.first,
        primaryNotation = primaryDisplayValues.second,
        secondaryValue = secondaryDisplayValues?.first,
        secondaryNotation = secondaryDisplayValues?.second,
        side = suffix,
        exerciseRef = altExData.exWrap.remotePath,
        groupIndex = groupIndex,
        exerciseIndex = exerciseIndex,
        false,
        false,
        false,
        showSelected = selected,
        showInfo = true,
        altExData = altExData
    )
}

/**
 * Koin's inject delegates resolve lazily, so the DAOs and the Application are looked up on first
 * use, not when the object is created.
 */
object WorkoutUtils : KoinComponent {
    private val dwWorkoutDao: DwWorkoutDao by inject()
    private val dwExerciseDao: DwExerciseDao by inject()
    private val application: Application by inject()
    /**
     * Only these two types count toward the download status. VIMEO media is left out of the
     * counts, even though getDownloadableFileName names it.
     */
    private val downloadableMediaEnum =
        listOf(MediaEnums.VIDEO.value, MediaEnums.IMAGE.value)

    /**
     * Counts the downloadable entries and how many of them already exist on disk at the path from
     * getDownloadableFileName, then returns a status with a whole-number percentage. For 3
     * downloadable items with 2 files present, the percentage is 66, because toInt cuts 66.67
     * down, and the status depends on the download event.
     */
    fun checkWorkoutMediaDownloadStatus(mediaList: List<MediaModel>): Pair<WorkoutDownloadStatus, Int> {
        var totalMediaCount = 0
        var downloadedMediaCount = 0
        mediaList.forEach { media ->
            if (downloadableMediaEnum.contains(media.type)) {
                totalMediaCount += 1
                val fileLocalPath = getDownloadableFileName(media)
                val file = File(fileLocalPath)
                if (file.exists()) {
                    downloadedMediaCount += 1
                }
            }
        }
        dumpError("$totalMediaCount -> $downloadedMediaCount")
        // The zero guard keeps an empty or non-downloadable list at 0 percent rather than dividing
        // by zero.
        val percentage =
            if (totalMediaCount != 0) (downloadedMediaCount / totalMediaCount.toDouble() * 100).toInt() else 0

        // The checks run in this order: nothing downloadable gives NONE, nothing present gives
        // NO_DOWNLOAD, all present gives DOWNLOADED. Only a partial count reaches the event check
        // below.
        val downloadStatus =
            if (totalMediaCount == 0) {
                WorkoutDownloadStatus.NONE
            } else if (downloadedMediaCount == 0) {
                WorkoutDownloadStatus.NO_DOWNLOAD
            } else if (totalMediaCount == downloadedMediaCount) {
                WorkoutDownloadStatus.DOWNLOADED
            } else {
                //Check for the download in progress from the background service
                if (downloadedMediaCount < totalMediaCount) {
                    // A partial download is reported as in progress only while the sticky
                    // DownloadFileEvent held by FitnessEventBus has inProgress set to true. With
                    // no such event it reads as NO_DOWNLOAD, even though some files exist.
                    val downloadEvent =
                        FitnessEventBus.getStickyEvent(DownloadFileEvent::class.java)

                    if (downloadEvent?.inProgress == true) {
                        WorkoutDownloadStatus.DOWNLOAD_IN_PROGRESS
                    } else {
                        WorkoutDownloadStatus.NO_DOWNLOAD
                    }
                } else {
                    WorkoutDownloadStatus.NONE
                }
            }

        dumpError("$percentage")
        return Pair(downloadStatus, percentage)
    }

    fun getDownloadableMediaEnum() = downloadableMediaEnum

    /**
     * The file name is md5FileString of the media URL. With withPath, the name is placed in the
     * local directory for DownloadFileType.WO_VIDEO_FILE, which images use too. Any type other
     * than VIMEO, VIDEO or IMAGE returns an empty string. A null URL gives an empty name, which is
     * still passed to the path builder when withPath is set.
     */
    fun getDownloadableFileName(
        media: MediaModel,
        withPath: Boolean = true
    ): String {
        var fileName = ""
        when (media.type) {
            // VIMEO hashes the whole URL, query included, with the MP4 extension; VIDEO and IMAGE
            // below pass the query separately.
            MediaEnums.VIMEO.value -> {
                if (withPath) {
                    fileName = media.url?.md5FileString(MediaExtension.VIDEO_MP4.value)
                        ?: ""
                    return FileUtils.getDownloadFileLocalPath(
                        fileName,
                        DownloadFileType.WO_VIDEO_FILE.value
                    )
                } else {
                    return media.url?.md5FileString(MediaExtension.VIDEO_MP4.value) ?: ""
                }
            }

            MediaEnums.VIDEO.value -> {
                val url = media.url
                val endPosition =
                    (if (url != null && !url.contains("?")) url.length else url?.indexOf("?")) ?: 0
                val urlWithoutQuery = url?.substring(0, endPosition)
                val queryString = url?.substring(endPosition, url.length)
                if (withPath) {
                    fileName = (urlWithoutQuery?.md5FileString(MediaExtension.VIDEO_MP4.value, queryString)
                        ?: "")
                    return FileUtils.getDownloadFileLocalPath(
                        fileName,
                        DownloadFileType.WO_VIDEO_FILE.value
                    )
                } else {
                    return (urlWithoutQuery?.md5FileString(MediaExtension.VIDEO_MP4.value, queryString) ?: "")
                }
            }

            MediaEnums.IMAGE.value -> {
                val url = media.url
                val endPosition =
                    (if (url != null && !url.contains("?")) url.length else url?.indexOf("?")) ?: 0
                val urlWithoutQuery = url?.substring(0, endPosition)
                val queryString = url?.substring(endPosition, url.length)
                if (withPath) {
                    // Images pass a null extension to md5FileString, unlike the MP4 extension
                    // given to videos.
                    val fileName =
                        (urlWithoutQuery?.md5FileString(null, queryString) ?: "")
                    return FileUtils.getDownloadFileLocalPath(
                        fileName,
                        DownloadFileType.WO_VIDEO_FILE.value
                    )
                } else {
                    return (urlWithoutQuery?.md5FileString(
                        null,
                        queryString
                    ) ?: "")
                }

            }
        }
        // Reached only for media types with no branch above, so the result is the empty initial
        // value.
        return fileName
    }

    /**
     * A URL ending with the HLS playlist extension has its last path segment replaced by the part
     * before the first dot, plus "_original" and the MP4 extension, so a last segment "abc.<ext>"
     * becomes "abc_original.<mp4 extension>". Any other URL comes back unchanged, and a playlist
     * URL without a last path segment gives null.
     */
    fun getPlaylistVideoUrl(url: String): String? {
        var vimeoVideoUrl: String? = url
        if (url.endsWith(MediaExtension.VIDEO_HLS_PLAYLIST.value)) {
            val parsedUrl = Uri.parse(url)
            val fileText = parsedUrl?.lastPathSegment
            if (fileText != null) {
                val parts = fileText.split(".")
                vimeoVideoUrl = url.replace(
                    fileText,
                    "${parts.getOrNull(0)}_original.${MediaExtension.VIDEO_MP4.value}"
                )
            } else {
                vimeoVideoUrl = null
            }
        }
        return vimeoVideoUrl
    }

    /**
     * Builds a DownloadableFile whose source is the config's download link, or empty when there is
     * none. Both the bare name and the full local path come from actualUrl through the VIMEO
     * naming rule, so the saved file is named after actualUrl, not after the download link.
     */
    fun getWODownloadableVimeoObject(config: VimeoConfig, actualUrl: String): DownloadableFile {
        val videoFileName: String = config.getDownloadLink()?.let {
            it
        } ?: ""
        val extensionFileName = FileUtils.getExtentionName(videoFileName)
        val videoSavedFileName = getDownloadableFileName(
            MediaModel(
                MediaEnums.VIMEO.value,
                actualUrl
            )
        )

        val downloadableFile = DownloadableFile(
            DownloadFileType.WO_VIDEO_FILE,
            getDownloadableFileName(
                MediaModel(
                    MediaEnums.VIMEO.value,
                    actualUrl
                ), withPath = false
            ),
            videoFileName,
            videoSavedFileName
        )
        return downloadableFile
    }

    /**
     * The DwMedia holds the media URL, the response's dl_url and the full local path, with empty
     * strings where the URL or the response is null.
     */
    private fun getWorkoutDownloadMedia(
        workout: Workout,
        workoutMediaResponse: MediaResponse?
    ): DwMedia? {
        var dwMedia: DwMedia? = null
        if (workout.isSingleVideo == true) {
            // Only single-video workouts get workout-level media, and only their first media entry
            // is used. An empty media list gives no media.
            workout.media?.getOrNull(0)?.let { media ->
                dwMedia = DwMedia(
                    media.url ?: "",
                    workoutMediaResponse?.dl_url ?: "",
                    getDownloadableFileName(
                        MediaModel(
                            media.type,
                            media.url
                        )
                    )
                )
            }
        }
        return dwMedia
    }

    /**
     * Returns the DwMedia together with the bare file name. getExerciseDownloadStatus uses that
     * bare name as the record id, so exercises whose media URLs match share one record. An
     * exercise without media gives null.
     */
    private fun getExerciseDownloadMedia(
        exercise: ExerciseDetail,
        exerciseMediaResponse: MediaResponse?
    ): Pair<DwMedia, String>? {
        exercise.getExerciseMedia()?.let {
            val dwMedia = DwMedia(
                it.url ?: "",
                exerciseMediaResponse?.dl_url ?: "",
                getDownloadableFileName(it)
            )
            return Pair(
                dwMedia,
                getDownloadableFileName(
                    it,
                    withPath = false
                )
            )
        }
        return null
    }

    /**
     * Looks up the stored record by workout id and sets its media on every call. The JSON
     * snapshots and created time are filled only when the stored JSON is empty, so an existing
     * snapshot keeps its first value. With no stored record, a new one starts at
     * DwStatusInfo.initialDownloadInfo. Nothing in this method writes to dwWorkoutDao; the record
     * is only returned.
     */
    suspend fun getWorkoutDownloadStatus(
        workout: Workout,
        workoutMediaResponse: MediaResponse?,
        exerciseList: Map<String, ExerciseDetail>
    ): DwWorkout {


        val id = workout.id ?: ""
        var downloadStatus = dwWorkoutDao.getWorkoutForId(id)

        // The ?. means this only touches a stored record; a new record gets its media from the
        // constructor below.
        downloadStatus?.media = getWorkoutDownloadMedia(workout, workoutMediaResponse)


        if (downloadStatus != null && downloadStatus.json.isNullOrEmpty()) {
            downloadStatus.json = getWorkoutJson(workout)
            downloadStatus.exJson = Gson().toJson(exerciseList)
            downloadStatus.created = DateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss")
        }
        downloadStatus = downloadStatus ?: DwWorkout(
            workout.id ?: "",
            workout.refName ?: "",
            workout.getNameLocalized() ?: "",
            workout.type ?: "",
            getWorkoutDownloadMedia(workout, workoutMediaResponse),
            DwStatusInfo.initialDownloadInfo,
            getWorkoutJson(workout),
            Gson().toJson(exerciseList),
            DateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss")
        )

        return downloadStatus
    }

    /**
     * Serializes a copy of the workout whose groups and exercise metas are rebuilt from only the
     * fields listed here. Any other field of WOGroup or ExerciseMeta takes its constructor
     * default, so a field added to those classes stays out of the stored JSON until it is copied
     * here. Null group or meta lists become empty lists, and the passed workout is not modified.
     */
    fun getWorkoutJson(workout: Workout): String {
        val updateOWGroup = workout.copy(
            wOGroups = workout.wOGroups?.map { wOGroups ->
                WOGroup(
                    exerciseMetaList = wOGroups.exerciseMetaList?.map { wo ->
                        ExerciseMeta(
                            wo.altsOrder,
                            wo.hideAllAlts,
                            wo.overrideAltTracking,
                            wo.show,
                            wo.overrideAlts,
                            wo.ref_type,
                            wo.weight_type,
                            wo.values,
                            wo.weights,
                            wo.rest,
                            wo.refPath,
                            wo.side,
                            type = wo.type
                        )
                    } ?: arrayListOf(),
                    notes = wOGroups.notes,
                    notesAvailable = wOGroups.notesAvailable,
                    rest = wOGroups.rest,
                    restAfter = wOGroups.restAfter,
                    restAfterCircuit = wOGroups.restAfterCircuit,
                    restAfterCircuitEnable = wOGroups.restAfterCircuitEnable,
                    sets = wOGroups.sets,
                    type = wOGroups.type,
                    duration = wOGroups.duration,
                    durationPerExercise = wOGroups.durationPerExercise
                )
            } ?: arrayListOf()
        )
        return Gson().toJson(updateOWGroup)
    }

    /**
     * The record id is the bare media file name from getExerciseDownloadMedia, not exerciseRef, so
     * an exercise without media is looked up with an empty id. As with workouts, an existing
     * record keeps its JSON unless that JSON is empty, and a new one starts at
     * DwStatusInfo.initialDownloadInfo.
     */
    suspend fun getExerciseDownloadStatus(
        exerciseRef: String, exerciseModel: ExerciseDetail,
        exerciseMediaResponse: MediaResponse?
    ): DwExercise {
        val exercise = exerciseModel
        val mediaInfo =
            getExerciseDownloadMedia(exerciseModel, exerciseMediaResponse)
        val id = mediaInfo?.second ?: ""
        var downloadStatus = dwExerciseDao.getExerciseStatusForId(id)
        if (downloadStatus != null && downloadStatus.json.isNullOrEmpty()) {
            downloadStatus.json = Gson().toJson(exercise)
        }
        downloadStatus =
            downloadStatus ?: DwExercise(
                mediaInfo?.second ?: "",
                exerciseRef,
                exercise.getNameLocalized() ?: "",
                exercise.type ?: "",
                mediaInfo?.first,
                DwStatusInfo.initialDownloadInfo,
                Gson().toJson(exercise)
            )

        return downloadStatus
    }

    /**
     * Any value outside the ten RPE constants falls back to the same label as VALUE_1.
     */
    fun getRpeTitle(context: Context, value: Int): String {
        return if (value == RPE.VALUE_1.value)
            context.getString(R.string.extremelyLight)
        else if (value == RPE.VALUE_2.value)
            context.getString(R.string.veryEasy)
        else if (value == RPE.VALUE_3.value)
            context.getString(R.string.easy)
        else if (value == RPE.VALUE_4.value)
            context.getString(R.string.moderate)
        else if (value == RPE.VALUE_5.value)
            context.getString(R.string.challenging)
        else if (value == RPE.VALUE_6.value)
            context.getString(R.string.somewhatHard)
        else if (value == RPE.VALUE_7.value)
            context.getString(R.string.hard)
        else if (value == RPE.VALUE_8.value)
            context.getString(R.string.veryHard)
        else if (value == RPE.VALUE_9.value)
            context.getString(R.string.extremelyHard)
        else if (value == RPE.VALUE_10.value)
            context.getString(R.string.maximumExertion)
        else
            context.getString(R.string.extremelyLight)
    }

    /**
     * Rescales a selection from a scale topped by lastMax onto one topped by currentMax, rounding
     * to the nearest whole number and capping at currentMax. For 7 on a 10 scale moved to a 5
     * scale, 7 × 5 / 10 = 3.5, which roundToInt makes 4. A lastMax of 0 gives an infinite ratio
     * for a positive selection, which is capped to currentMax. For a zero selection it gives NaN,
     * on which roundToInt throws.
     */
    fun getAdjustedRPEFeedback(currentSelected: Int, lastMax: Int, currentMax: Int): Int {
        return min(
            (currentSelected.toFloat() * currentMax / lastMax).roundToInt(),
            currentMax
        )
    }

    /**
     * Value 1 gives the easy label and icon, 3 gives the hard ones, and every other value gives
     * the just-right ones. The three leading spaces leave room for the 60 by 60 drawable, which an
     * ImageSpan draws over the first character. When getDrawable returns null, the text keeps its
     * plain spaces.
     */
    fun getIntensityFeedbackTitle(context: Context, value: Int): CharSequence {
        return if (value == 1) {
            val text = SpannableString("   " + context.getString(R.string.easy))
            val drawableLocked =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_easy
                )
            drawableLocked?.setBounds(
                0,
                0,
                60,
                60
            )
            drawableLocked?.let {
                text.setSpan(
                    ImageSpan(drawableLocked),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text
        } else if (value == 3) {
            val text = SpannableString("   " + context.getString(R.string.hard))
            val drawableLocked =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_sad
                )
            drawableLocked?.setBounds(
                0,
                0,
                60,
                60
            )
            drawableLocked?.let {
                text.setSpan(
                    ImageSpan(drawableLocked),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text
        } else {
            val text = SpannableString("   " + context.getString(R.string.justRight))
            val drawableLocked =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_happy
                )
            drawableLocked?.setBounds(
                0,
                0,
                60,
                60
            )
            drawableLocked?.let {
                text.setSpan(
                    ImageSpan(drawableLocked),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text
        }

    }

    /**
     * Builds "   <rpe label> - <value>" with the digits of value tinted btn_red. The tinted span
     * covers the last value.toString().length characters, so 10 tints two characters and -5 tints
     * the sign as well. The icon is chosen through getFeedbackValue (1 low, 3 high, anything else
     * moderate) and is drawn at 34 by 34 on the baseline over the first space.
     */
    fun getRpeFeedbackTitleWithIcon(context: Context, value: Int): CharSequence {
        val text = SpannableString("   " + context.getString(R.string.rpe) + " - $value")
        text.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.btn_red
                )
            ), text.length - (value.toString().length), text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val feedBackAnaylis = getFeedbackValue(value)

        val icon = when {
            feedBackAnaylis == 1 -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_intensity_low
                )
            }

            feedBackAnaylis == 3 -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_intensity_high
                )
            }

            else -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_intensity_moderate
                )
            }
        }

        icon?.setBounds(0, 0, 34, 34)
        icon?.let {
            text.setSpan(
                ImageSpan(it, ImageSpan.ALIGN_BASELINE),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return text
    }

    /**
     * Maps a three-level value onto one score: 1 becomes 3, 3 becomes 7, and 2, null or anything
     * else becomes 4. Passing these results to getFeedbackValue gives back 1, 3 and 2
     * respectively.
     */
    fun getFeedbackV2Value(oldValue: Int?): Int {
        return if (oldValue == 1) {
            3
        } else if (oldValue == 3) {
            7
        } else {
            4
        }
    }

    /**
     * The order is fixed as EASY, JUST_RIGHT, HARD, each with its label read from the injected
     * Application.
     */
    fun getWorkoutFeedbackList(): List<Pair<WorkoutFeedback, String>> {
        val workoutFeedbackList = mutableListOf<Pair<WorkoutFeedback, String>>()
        workoutFeedbackList.add(Pair(WorkoutFeedback.EASY, application.getString(R.string.easy)))
        workoutFeedbackList.add(
            Pair(
                WorkoutFeedback.JUST_RIGHT,
                application.getString(R.string.justRight)
            )
        )
        workoutFeedbackList.add(Pair(WorkoutFeedback.HARD, application.getString(R.string.hard)))
        return workoutFeedbackList
    }

    /**
     * Buckets a score: 1 to 3 gives 1, 7 to 10 gives 3, and everything else gives 2, including 4
     * to 6, 0, negatives and values above 10.
     */
    fun getFeedbackValue(newValue: Int): Int {
        return when (newValue) {
            1, 2, 3 -> {
                1
            }

            in 7..10 -> {
                3
            }

            else -> {
                2
            }
        }
    }

    // Returns if the body part feedback is available for adjusting sets of this
    // particular workout which is being requested
    fun isBodyPartFeedbackAvailableFor(workout: Workout): Boolean {
        // Both the workout flag and a non-empty targetArea are needed before the trainer config is
        // consulted.
        if (workout.sp_feedback != true) {
            return false
        }

        val targetArea = workout.targetArea

        if (targetArea.isNullOrEmpty() || workout.targetArea == null) {
            return false
        }

        // No trainer or no body-part feedback config means no feedback.
        val config =
            TrainerRepository.getTrainer()?.getBPFeedbackConfig()
                ?: return false

        val valid_groups = ArrayList<String>()

        // A key counts only when the config holds a non-null value for it, and at least one such
        // key is needed for a true result.
        config.keys?.forEach { key ->
            val config_for_key = config.values?.get(key)

            if (null != config_for_key) {
                valid_groups.add(key)
            }
        }

        return valid_groups.isNotEmpty()
    }

    // Creates a map which has the body part keys as the keys and the values
    // are the total sets that should be performed.
    // Returns if a valid map can be formed using the information availavle
    // in the workout.
    fun bodyPartSetMap(woGroupSegmentList: List<WoGroupSegment>): HashMap<String, Int>? {
        // Sums originalSets per adjustable body part. Chest segments with 3 and 4 sets and a back
        // segment with 2 give chest 7 and back 2. An empty list gives null.
        val map = HashMap<String, Int>()

        // The early return leaves the whole function, so one segment without an adjustable body
        // part makes the result null instead of a partly filled map.
        woGroupSegmentList.forEach { group ->
            val key = group.adjustableBodyPart() ?: return null
            val current_sets = map[key] ?: 0

            map[key] = current_sets + group.originalSets
        }

        return if (map.isNotEmpty()) map else null
    }

    /**
     * Calls resetSets on every segment; adjustSets relies on this to start from the unadjusted
     * counts.
     */
    fun resetSets(woGroupSegmentList: List<WoGroupSegment>) {
        woGroupSegmentList.forEach { segment ->
            segment.resetSets()
        }
    }

    // This method will return two values.
    // The first value in the pair is the set adjustment map which was given,
    // or null if no map was given.
    // The second value is a boolean. If the adjustments have been generated
    // from the map then this flag will be true; it is false when the existing
    // group adjustments were reused.
    fun adjustSets(
        woGroupSegmentList: List<WoGroupSegment>,
        adjustmentMap: SetAdjustmentMap?,
        groupAdjustment: GroupAdjustment?
    ): Pair<SetAdjustmentMap?, Boolean> {
        // Starting from reset counts lets the stored originalValue checks below compare against
        // the unadjusted sets.
        resetSets(woGroupSegmentList)

        // Without a map, the segments stay at their reset counts.
        if (null == adjustmentMap) return Pair(null, false)

        // Attempt to use the adjustments already present in the maps first
        var can_repeat_adjustment =
            !groupAdjustment?.adjustments.isNullOrEmpty()

        // Stored adjustments are reused only when every segment index has one whose originalValue
        // equals that segment's reset set count. Each matching delta is applied at once, and the
        // first mismatch or missing entry stops the loop.
        if (can_repeat_adjustment) {
            for (index in 0..woGroupSegmentList.size - 1) {
                val adjustment = groupAdjustment?.adjustments?.get(index)

                if (adjustment == null || adjustment.originalValue != woGroupSegmentList[index].sets()) {
                    can_repeat_adjustment = false
                    break
                }

                woGroupSegmentList[index].adjustSets(adjustment.delta())
            }
        }

        // This adjustment array can be used as is
        if (can_repeat_adjustment) {
            dumpError("Using existing set adjustment array", "Set Adjust")
            return Pair(adjustmentMap, false)
        }

        // Undoes any deltas already applied before a mismatch stopped the reuse loop.
        resetSets(woGroupSegmentList)

        // Holds each body part's remaining delta, with zero deltas dropped. A null delta is kept
        // but never applied.
        val adjustments =
            adjustmentMap.map.map { Pair<String, Int?>(it.key, it.value.delta()) }.toMap()
                .filter { it.value != 0 }.toMutableMap()

        // Each pass moves every segment by one set toward its body part's remaining delta, so a
        // change is spread across that body part's segments in turn. With a chest delta of +3 and
        // chest segments A and B, the first pass gives A +1 and B +1, leaving 1. The second pass
        // gives A +1 and removes chest, so A ends 2 up and B 1 up.
        while (adjustments.isNotEmpty()) {
            var has_made_an_update = false

            woGroupSegmentList.forEach { segment ->
                val bp = segment.adjustableBodyPart()
                val adjust = adjustments[bp]

                if (null != bp && null != adjust && sign(adjust.toDouble()).toInt() != 0) {
                    val unit_adjust = sign(adjust.toDouble()).toInt()

                    // A false result means the segment refused the step, so the remaining delta
                    // stays as it was for the next pass.
                    if (segment.adjustSets(unit_adjust)) {
                        has_made_an_update = true

                        val adjustment_remaining = adjust - unit_adjust

                        if (adjustment_remaining != 0) {
                            adjustments[bp] = adjustment_remaining
                        } else {
                            adjustments.remove(bp)
                        }
                    }
                }
            }

            // A pass with no change means the rest can't be applied, so the leftovers are dropped
            // to end the loop. Body parts that were partly applied keep the sets already moved.
            if (!has_made_an_update) {
                adjustments.clear()
            }
        }

        // The flag is true here even when some deltas were dropped.
        return Pair(adjustmentMap, true)
    }

    /** This method will return the current set adjustment map which needs to be applied
     * right now for the workout which is being asked. If a current set adjustment map cannot be formed
     * then the value which is returned will be null.
     *
     * Conditions :
     * 1) If the workout is complete then the current adjustment map will be returned
     *
     * The adjustments stored in the day wise are used as is.
     *
     * 2) If the workout is not completed then attempt to form one from the records
     *
     * When body part feedback is enabled and a set map is given, the system
     * searches the records for the last workout that was completed and then generates an
     * adjustment map based on it if it is valid.
     */
    fun currentSetAdjustmentMap(
        workoutId: String,
        workoutSpFeedback: Boolean,
        isLastWeek: Boolean,
        workoutAggregateWrap: WorkoutAggregateWrap?,
        workoutDayWise: WorkoutDayWiseWrap?,
        date: Date,
        bpSetMap: HashMap<String, Int>?
    ): Pair<SetAdjustmentMap?, GroupAdjustment?> {
        val dateString = DateHelper.parseDate(date, "yyyyMMdd") + ":" + workoutId
        val workout_progress: WorkoutProgress? = workoutAggregateWrap?.map?.get(dateString)

        // A completed day's stored adjustments win even when feedback is off. The other branch
        // returns a null group adjustment, so adjustSets then builds fresh adjustments from the
        // map instead of reusing stored ones.
        if (workoutDayWise?.dayWise?.is_complete == true) {
            dumpError("Adjusting sets from current progress", "Set Adjust")
            return Pair(workoutDayWise.getSetAdjustment(), workoutDayWise.getGroupAdjustment())
        } else if (null != bpSetMap && workoutSpFeedback) {
            dumpError("Adjusting sets from previous data", "Set Adjust")
            return Pair(
                getSetAdjustmentMap(
                    workoutId,
                    isLastWeek,
                    workoutAggregateWrap,
                    date,
                    bpSetMap
                ), null
            )
        } else {
            return Pair(null, null)
        }
    }

    private fun getSetAdjustmentMap(
        workoutId: String,
        isLastWeek: Boolean,
        workoutAggregateWrap: WorkoutAggregateWrap?,
        date: Date,
        bpSetMap: HashMap<String, Int>?
    ): SetAdjustmentMap? {
        // Null is returned when any of these is missing: the trainer config, a true
        // canAdjustBPFeedbackSets, the scoring config or the aggregate.
        val config = TrainerRepository.getTrainer()?.getBPFeedbackConfig() ?: return null
        if (TrainerRepository.getTrainer()?.canAdjustBPFeedbackSets() != true) return null

        if (config.scoringConfig == null) return null
        val aggregate = workoutAggregateWrap ?: return null

        val max_weeks = config.max_weeks_last ?: BODY_FEEDBACK_DEFAULT_MAX_WEEKS_LAST
        // reset_weeks is a count of days, resets_after times 7. A resets_after of 2 gives 14, so a
        // day difference of 15 returns null below.
        val reset_weeks = (config.resets_after ?: BODY_FEEDBACK_DEFAULT_RESET_AFTER) * 7
        val min_weeks = config.min_count_last ?: BODY_FEEDBACK_DEFAULT_MIN_COUNT_LAST

        var workout_count = 0
        var last_workout: Pair<Date, WorkoutProgress>? = null

        // Only completed entries keyed "yyyyMMdd:workoutId" count. All of them add to
        // workout_count, and the first one met after reversing the dates from datesArray is kept
        // as last_workout.
        datesArray(date, -max_weeks).reversed().forEach {
            // Dates DateHelper can't format and dates with no progress entry are skipped.
            val dateString = DateHelper.parseDate(it, "yyyyMMdd") ?: return@forEach
            val dateKey = "$dateString:$workoutId"
            val progress = aggregate.map?.get(dateKey) ?: return@forEach

            if (progress.is_complete == true) {
                workout_count += 1
                if (last_workout == null) {
                    last_workout = Pair(it, progress)
                }
            }
        }

        // No completed entry in the range means no map.
        val exactLastWorkout = last_workout ?: return null
        val bp_feedback = exactLastWorkout.second.bp_feedback
        val day_difference = DateHelper.getDaysDifference(date, exactLastWorkout.first)

        // A null result here makes adjustSets leave the segments at their reset counts.
        if (day_difference > reset_weeks) return null

        val adjusted_map = exactLastWorkout.second.set_adjust_map
        dumpError("last adjusted map $adjusted_map")

        // Preferring first over last because you have to be later than
        // previous week to reach last week
        val scoring_mode_override: BodyPartFeedbackScoringMode =
            if (workout_count == 1 && null == adjusted_map) {
                // FIRST needs exactly one completed entry and no stored adjusted map, and it is
                // checked before LAST. With one entry, min_count_last 1, isLastWeek true and no
                // stored map, FIRST is chosen. LAST needs at least min_count_last entries plus
                // isLastWeek, and every other case scores as BETWEEN.
                BodyPartFeedbackScoringMode.FIRST
            } else if (workout_count >= min_weeks && isLastWeek) {
                BodyPartFeedbackScoringMode.LAST
            } else {
                BodyPartFeedbackScoringMode.BETWEEN
            }

        // A missing BMR wrap or level scores at level 0, and a missing order list makes lookupKey
        // return an empty key.
        val level = MiscRepository.getCurrentBmrWrap()?.bmr?.level ?: 0
        val groups_order = TrainerRepository.getTrainer()?.getBPFeedbackOrderedKeys() ?: listOf()

        val adjustments = HashMap<String, AdjustmentTuple>()

        // Every body part in bpSetMap gets an entry. The starting count is element 1 of the last
        // workout's stored entry for that body part, or the summed set total when there is none,
        // so adjustments build on the last result. When the feedback, the feedback key or the
        // score is missing, that count is kept, passed through toBodyPartTargetValueByThreshold
        // against the summed total.
        bpSetMap?.forEach { bpSet ->
            val bp_group = bpSet.key
            val before_adjust_count = bpSet.value
            val current_count = adjusted_map?.get(bp_group)?.get(1) ?: before_adjust_count
            val adjusted_tuple = AdjustmentTuple(before_adjust_count, current_count.toBodyPartTargetValueByThreshold(before_adjust_count))

            val group_feedback: Map<String, Int> = bp_feedback?.get(bp_group) ?: run {
                adjustments[bp_group] = adjusted_tuple
                return@forEach
            }

            val value = lookupKey(group_feedback, groups_order) ?: run {
                adjustments[bp_group] = adjusted_tuple
                return@forEach
            }

            val adjusted_count: SetAdjustmentFactor = config.score(scoring_mode_override, level, value) ?: run {
                adjustments[bp_group] = adjusted_tuple
                return@forEach
            }

            // A score applies its factor to the carried count, and the result again goes through
            // toBodyPartTargetValueByThreshold against the summed total.
            val updated_count = adjusted_count.applying(current_count)
            adjustments[bp_group] = AdjustmentTuple(before_adjust_count, updated_count.toBodyPartTargetValueByThreshold(before_adjust_count))
        }

        return SetAdjustmentMap.makeAdjustmentMap(adjustments)
    }

    /**
     * Concatenates the feedback values in the trainer's key order, so order [a, b] with feedback a
     * 2 and b 1 gives "21". Any key missing from the feedback gives null, and an empty order gives
     * an empty string.
     */
    private fun lookupKey(
        feedback: Map<String, Int>,
        keys: List<String>
    ): String? {
        var key = ""

        keys.forEach { this_key ->
            val this_val = feedback[this_key]
            if (null != this_val) {
                key += "" + this_val
            } else {
                return null
            }
        }

        return key
    }

    /**
     * Returns null when dayWise is null, or when the observed exercise aggregate has no value, is
     * not successful or has no data. Otherwise each non-empty log of the day updates the map of
     * that aggregate data in place, keyed by exercise and then by day, and the same object is
     * returned.
     */
    fun populateExerciseAggregate(context: Context, dayWise: WorkoutDayWiseWrap?): ExerciseAggregateWrap? {

        // Adds the max of the workout log to the exercise aggregate map.
        // A reps exercise with weight as secondary tracker is skipped when no weight was logged.
        fun saveWorkoutLogToMaxAggregate(
            context: Context,
            dateStr: String,
            exerciseKey: String,
            workoutLog: WorkoutLog,
            maxMap: HashMap<String, ExerciseMaxType>
        ) {

            // Logs without a ref_type are skipped.
            val ref_type = workoutLog.ref_type ?: return

            // With an eid, the key is the path looked up for that id, or exerciseKey when the two
            // are equal; a null lookup skips the log. Without an eid, the exercise key from the
            // day's log map is used.
            val eid = if (!workoutLog.eid.isNullOrEmpty()) {
                val pathFromId = ExerciseRepository.getPathFromId(workoutLog.eid!!)

                if (exerciseKey != pathFromId) {
                    ExerciseRepository.getPathFromId(workoutLog.eid!!)
                } else {
                    exerciseKey
                }

            } else {
                exerciseKey
            } ?: return

            // Creates the per-exercise entry on first use. The name is refreshed from the cache on
            // each log, so a cache miss writes null over an earlier name.
            if (maxMap[eid] == null) maxMap[eid] = ExerciseMaxType()

            val exTypeMap = maxMap[eid] ?: return

            //Step-1 Get the ex name from ID
            maxMap[eid]?.name = ExerciseRepository.getCachedData(eid)?.exDetail?.getNameLocalized()

            //Step-2: Get the tracker for which max will be calculated
            val exType = ref_type.split("_w_").getOrNull(0) ?: return
            // ref_type is split at "_w_", so "reps_w_weight" gives "reps" and "weight". A ref_type
            // without "_w_" has no secondary part, so the secondary tracker is None.
            val secondaryExType = workoutLog.ref_type?.split("_w_")?.getOrNull(1)

            val tracker = ExTracker.getTrackerType(context, exType)
            val secondaryTracker =
                secondaryExType?.let { ExTracker.getTrackerType(context, it) }
                    ?: ExTracker.None(context, null)

            //Step-3: Add/Replace max aggregate
            if (tracker is ExTracker.Reps) {

                // Skipping reps_w_weight logs without a logged weight
                if ((workoutLog.value2 ?: 0.0) == 0.0 && secondaryTracker is ExTracker.Weight) {
                    return
                }

                when {
                    //1. Does not have weight as worked
                    secondaryTracker is ExTracker.None -> {
                        // Keeps, per date, the log with the highest value1. A stored entry is read
                        // through ifZero with maxReps as the fallback source, and a tie keeps the
                        // earlier log.
                        if (exTypeMap.reps == null) {
                            exTypeMap.reps = hashMapOf()
                        }

                        val maxDetail = exTypeMap.reps?.get(dateStr)

                        if (maxDetail != null) {

                            val currentMaxReps =
                                maxDetail.value1.ifZero { maxDetail.maxReps?.toDouble() ?: 0.0 }

                            if (currentMaxReps < (workoutLog.value1 ?: 0.0)) {
                                exTypeMap.reps?.put(
                                    dateStr, ExerciseMax(value1 = workoutLog.value1 ?: 0.0)
                                )
                            }

                        } else {
                            exTypeMap.reps?.put(
                                dateStr, ExerciseMax(
                                    value1 = workoutLog.value1 ?: 0.0
                                )
                            )
                        }
                    }

                    // 2. Has weight as worked
                    else -> {

                        // Compares by value2, the secondary value, not by reps: a stored 20 with
                        // 10 reps is not replaced by a new 20 with 12 reps, because 20 < 20 is
                        // false. This map holds the entry for any non-None secondary tracker, not
                        // only weight.
                        if (exTypeMap.repsAndWeight == null) {
                            exTypeMap.repsAndWeight = hashMapOf()
                        }


                        val exerciseMax = ExerciseMax(
                            value1 = workoutLog.value1 ?: 0.0,
                            value2 = workoutLog.value2 ?: 0.0,
                            sType = secondaryTracker.id
                        )


                        val maxDetail = exTypeMap.repsAndWeight?.get(dateStr)

                        if (maxDetail != null) {

                            val currentMaxWeight =
                                maxDetail.value2.ifZero { maxDetail.maxWeight ?: 0.0 }

                            if (currentMaxWeight < (workoutLog.value2 ?: 0.0)) {
                                exTypeMap.repsAndWeight?.put(dateStr, exerciseMax)
                            }

                        } else {
                            exTypeMap.repsAndWeight?.put(dateStr, exerciseMax)
                        }

                    }
                }
            } else if (tracker is ExTracker.Duration) {

                // value2 and sType are recorded only when there is a secondary tracker. A weight
                // secondary ranks entries by value2; every other case ranks them by value1.
                if (exTypeMap.duration == null) {
                    exTypeMap.duration = hashMapOf()
                }

                val exerciseMax = ExerciseMax(value1 = workoutLog.value1 ?: 0.0)

                if (secondaryTracker !is ExTracker.None) {
                    exerciseMax.value2 = workoutLog.value2 ?: 0.0
                    exerciseMax.sType = secondaryTracker.id
                }


                if (secondaryTracker is ExTracker.Weight) {
                    val maxDetail = exTypeMap.duration?.get(dateStr)

                    if (maxDetail != null) {
                        val currentMaxWeight =
                            maxDetail.value2.ifZero { maxDetail.maxWeight ?: 0.0 }

                        if (currentMaxWeight < (workoutLog.value2 ?: 0.0)) {
                            exTypeMap.duration?.put(dateStr, exerciseMax)
                        }
                    } else {
                        exTypeMap.duration?.put(dateStr, exerciseMax)
                    }

                } else {
                    val maxDetail = exTypeMap.duration?.get(dateStr)

                    if (maxDetail != null) {
                        val currentMaxDuration =
                            maxDetail.value1.ifZero { maxDetail.maxDuration?.toDouble() ?: 0.0 }

                        if (currentMaxDuration < (workoutLog.value1 ?: 0.0)) {
                            exTypeMap.duration?.put(dateStr, exerciseMax)
                        }
                    } else {
                        exTypeMap.duration?.put(dateStr, exerciseMax)
                    }
                }
            } else if (tracker is ExTracker.Distance) {

                // Distance, meters and cals follow one rule: the entry for the date is replaced
                // only when the new value1 is strictly greater, whatever the secondary value.
                if (exTypeMap.distance == null) {
                    exTypeMap.distance = hashMapOf()
                }

                val exerciseMax = ExerciseMax(value1 = workoutLog.value1 ?: 0.0)

                if (secondaryTracker !is ExTracker.None) {
                    exerciseMax.value2 = workoutLog.value2 ?: 0.0
                    exerciseMax.sType = secondaryTracker.id
                }

                val maxDetail = exTypeMap.distance?.get(dateStr)

                if (maxDetail != null) {

                    if ((maxDetail.value1 ?: 0.0) < (workoutLog.value1 ?: 0.0))
                        exTypeMap.distance?.put(dateStr, exerciseMax)

                } else {

                    exTypeMap.distance?.put(dateStr, exerciseMax)

                }

            } else if (tracker is ExTracker.Meters) {

                if (exTypeMap.meters == null) {
                    exTypeMap.meters = hashMapOf()
                }

                val exerciseMax = ExerciseMax(value1 = workoutLog.value1 ?: 0.0)

                if (secondaryTracker !is ExTracker.None) {
                    exerciseMax.value2 = workoutLog.value2 ?: 0.0
                    exerciseMax.sType = secondaryTracker.id
                }

                val maxDetail = exTypeMap.meters?.get(dateStr)

                if (maxDetail != null) {

                    if ((maxDetail.value1 ?: 0.0) < (workoutLog.value1 ?: 0.0))
                        exTypeMap.meters?.put(dateStr, exerciseMax)

                } else {
                    exTypeMap.meters?.put(dateStr, exerciseMax)
                }

            } else if (tracker is ExTracker.Cals) {
                if (exTypeMap.cals == null) {
                    exTypeMap.cals = hashMapOf()
                }

                val exerciseMax = ExerciseMax(value1 = workoutLog.value1 ?: 0.0)

                if (secondaryTracker !is ExTracker.None) {
                    exerciseMax.value2 = workoutLog.value2 ?: 0.0
                    exerciseMax.sType = secondaryTracker.id
                }

                val maxDetail = exTypeMap.cals?.get(dateStr)

                if (maxDetail != null) {

                    if ((maxDetail.value1 ?: 0.0) < (workoutLog.value1 ?: 0.0))
                        exTypeMap.cals?.put(dateStr, exerciseMax)

                } else {

                    exTypeMap.cals?.put(dateStr, exerciseMax)
                }
            }
        }

        if (dayWise == null) return null

        //Getting the exerciseAggregate for intial data.
        val exerciseAggregate = AggregateRepository.observeExercise()
        // The aggregate comes from the current value of observeExercise(), and a value that is
        // present but not successful ends the function with null.
        var exAggregateData = exerciseAggregate.value?.apply {
            if (!isSuccessful()) return null
        }?.data() as ExerciseAggregateWrap?

        if (exAggregateData == null) {
            return null
        }

        // Every log of this day shares one date key, taken from start_time or from the current
        // time when start_time is null. Each exercise therefore keeps at most one max per tracker
        // kind for that day.
        val dateStr = (dayWise.dayWise.start_time?.toDate() ?: Date()).let {
            DateHelper.format(
                it,
                "yyyyMMdd"
            )
        }

        //Add in the existing map or replace if sw > current
        dayWise.dayWise.log?.keys?.forEach {
            // The exercise key is the part of the log key before the first colon, and logs
            // reporting isEmpty are skipped.
            val exerciseId = it.split(":").getOrNull(0)

            if (exerciseId != null) {
                val exerciseLog = dayWise.dayWise.log?.get(it)

                exerciseLog?.forEach { workoutLog ->

                    if (!workoutLog.isEmpty())
                        // Passing exAggregateData.map means the updates land in the fetched
                        // aggregate itself.
                        saveWorkoutLogToMaxAggregate(
                            context,
                            dateStr,
                            exerciseId,
                            workoutLog,
                            exAggregateData.map
                        )

                }
            }
        }

        return exAggregateData
    }
}
