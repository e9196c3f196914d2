package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutSourceBucket
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.RestCardCell
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.DateMasterInfo
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.Workout
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.platform.data.domain.homev2.FDHomeBannerItem
import com.seltafen.repository.platform.data.domain.homev2.FDHomeV2Wrap

class HomeFragmentViewModel : BaseScopeViewModel() {
    private val app = getApplication<Application>()
    var homeV2Wrap: FDHomeV2Wrap? = null
    private lateinit var dayId: String
    private var currentIndex = 0
    private var weekWrap: WeekWrap? = null
    private var woMaster: DateMasterInfo? = null
    private var workoutsHidden = false


    private fun homeBannerCard(): FDHomeBannerItem? {
        val state = homeV2Wrap?.state ?: return null
        // The banner is shown only when viewing today, compared as yyyyMMdd strings.
        if (dayId != DateHelper.getCurrentDate("yyyyMMdd")) return null
        if (UserRepository.getCurrentUser()?.planState() != PlanState.Activated) return null
        // Only the first banner is considered; if it fails validation no later banner is tried.
        val card = state.banners?.getOrNull(0)?.validated ?: return null
        // A scheduled banner is hidden when its schedule matches the active plan's current master.
        if (!card.schedule.isNullOrEmpty()) {
            val master = PlanRepository.activePlan?.activeMaster
            val contains = master?.first == card.schedule
            if (contains) return null
        }

        // Missing from or till bounds default to dayId, so an open-ended side never excludes
        // today; the yyyyMMdd format makes string comparison follow date order.
        val from = card.from ?: dayId
        val till = card.till ?: dayId
        if (dayId < from) return null
        if (dayId > till) return null
        return card
    }

    private fun getWorkoutCell(
        workout: Workout,
        alts: List<Workout>? = null,
        workoutsList: List<Cell>
    ): Cell? {
        // A workout already shown as a main card is never added twice.
        if (workoutsList.filterIsInstance<WorkoutCardCell>().any { it.id == workout.id }) return null
        // When the day's master is hidden, workouts from the WA bucket are dropped and
        // workoutsHidden records that something was suppressed.
        if (woMaster?.isHidden == true &&
            getSourceBucket(workoutId = workout.id) == WorkoutSourceBucket.WA
        ) {
            workoutsHidden = true
            return null
        }
        // A workout that already appears as an alternative of an existing card is not shown again
        // as its own card.
        if (workoutsList.filterIsInstance<WorkoutCardCell>()
                .any { it.alts?.any { alt -> alt.id == workout.id } ?: false } == true
        ) return null
        val validWorkoutTypes: Boolean =
            HomeDataUtils.WorkoutTypes.values().any { it.value == workout.type }

        if (!validWorkoutTypes) {
            // We ignore objects of this type
            return null
        }
        val config = getDashboardConfig()
        val feedIndex = config.indexOf(SectionType.Workouts)

        if (workout.type == WorkoutType.REST.value) {
            // At most one rest card is produced, however many rest workouts the day has.
            if (workoutsList.filterIsInstance<RestCardCell>().isEmpty()) {
                return RestCardCell(
                    feedIndex = feedIndex.toInt(),
                    title = app.keyToString("restTitle", com.seltafen.fitness.ui.R.string.restTitle),
                    description = app.keyToString(
                        "restDescription",
                        com.seltafen.fitness.ui.R.string.restDescription
                    ),
                    fullAspect = true,
                    aspect = config.smallAspect.toFloat(),
                    minHeight = config.smallMinHeight.toInt()
                )
            }
        } else {
            val thumbnailFromAlts: String? =
                if (workout.thumbnailUrl.isNullOrBlank()) {
                    // With no thumbnail of its own, the first alternative that has a non-blank
                    // thumbnail supplies one; this stays null when alts is null or all are blank.
                    alts?.asSequence()
                        ?.mapNotNull { it.thumbnailUrl.takeIf { url -> !url.isNullOrBlank() } }
                        ?.firstOrNull()
                } else {
                    workout.thumbnailUrl
                }
            val bodyPartTags = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
            val workoutTags = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)
            val workoutModel = WorkoutModel(
                workout.nameLocalized,
                workout,
                getWorkoutProgress(workout),
                getSourceBucket(workoutId = workout.id)
            )
            val altWorkouts =
                alts?.map { alt ->
                    val altName = alt.altNameFinal
                    // An alternative's own altNameFinal wins over its localized name unless it is
                    // null or empty.
                    return@map WorkoutModel(
                        if (altName.isNullOrEmpty()) {
                            alt.nameLocalized
                        } else altName,
                        alt,
                        getWorkoutProgress(alt),
                        getSourceBucket(workoutId = workout.id)
                    )
                }

            val item = makeWorkoutCardCell(
                thumbnailFromAlts,
                workoutTags,
                config,
                workout,
                feedIndex.toInt(),
                bodyPartTags,
                workoutModel,
                altWorkouts
            )

            // Preselect the alternative with the highest progress if it is ahead of the main workout
            val selectedAddAltCell = item?.alts?.maxByOrNull { it.completePercentage }
            // An alternative is preselected only when its progress is strictly greater than the
            // main workout's; ties keep the main workout, giving index -1.
            val selectedAlt = if ((selectedAddAltCell?.completePercentage
                    ?: 0f) > (item?.completePercentage ?: 0f)
            )
                item?.alts?.indexOfFirst { it == selectedAddAltCell }
            else -1
            item?.selectedAltIndex = selectedAlt ?: -1
            return item
        }
        return null
    }


    private fun makeWorkoutCardCell(
        fallbackThumbnail: String?,
        workoutTagsWrap: TagWrap?,
        config: DashboardConfig,
        workout: Workout,
        feedIndex: Int,
        bodyPartTagsWrap: TagWrap?,
        workoutModel: WorkoutModel,
        altWorkouts: List<WorkoutModel>?
    ): WorkoutCardCell? {
        val w = workoutModel.workout ?: return null

        val workoutId = w.id ?: return null
        if (workoutId.isBlank()) return null

        val thumb = w.thumbnailUrl.takeIf { !it.isNullOrBlank() }
            ?: fallbackThumbnail

        // Cardio is checked before intro, so a cardio intro workout is labelled as cardio.
        val description = when {
            // Cardio workouts
            w.type == WorkoutType.CARDIO.value -> {
                app.keyToString("cardio", com.seltafen.fitness.ui.R.string.cardio)
            }

            // Intro workouts
            w.intro == true -> {
                app.keyToString("workoutIntro", com.seltafen.fitness.ui.R.string.workoutIntro)
            }

            // Normal workouts
            else -> {
                // A blank or missing subtype label falls back to the default tag only when the
                // trainer enables workoutDefaultTag, otherwise to an empty string.
                workoutTagsWrap?.valueOf(w.subType)?.takeIf { it.isNotBlank() }
                    ?: if (TrainerRepository.getTrainer()?.trainer?.features?.workoutDefaultTag == true) {
                        app.keyToString(
                            "defaultWorkoutTag",
                            com.seltafen.fitness.ui.R.string.defaultWorkoutTag
                        )
                    } else {
                        ""
                    }
            }
        }
        // Without a thumbnail the card always uses the side-image layout
        val design = when {
            thumb.isNullOrEmpty() -> DesignType.TextSideImage
            config.largeWorkout -> DesignType.FullCard
            else -> DesignType.TextSideImage
        }

        val workoutCardCell = WorkoutCardCell(
            viewType = design,
            feedIndex = feedIndex,
            section = DashboardSubSection.Workouts.Workouts.ordinal,
            aspect = if (design == DesignType.FullCard) {
                config.woAspect.toFloat()
            } else {
                config.smallAspect.toFloat()
            },
            minHeight = config.smallMinHeight.toInt(),
            showProgress = config.showsProgressBar,
            id = workoutId,
            type = description,
            subType = w.subType,
            workoutName = workoutModel.title ?: "--",
            thumb = ViewUtils.optimizedImageUrl(thumb ?: "").takeIf { it.isNotBlank() },
            duration = w.duration ?: 0,
            distance = w.distance?.toFloat() ?: 0f,
            completePercentage = getWorkoutProgress(w).toFloat(),
            targetAreas = w.targetArea?.mapNotNull {
                bodyPartTagsWrap?.valueOf(it)
            } ?: emptyList(),
            alts = altWorkouts?.mapNotNull {
                // Alternatives are built with null alts, so nesting stops at one level;
                // alternatives whose workout or id is missing or blank are dropped.
                makeWorkoutCardCell(
                    fallbackThumbnail,
                    workoutTagsWrap,
                    config,
                    workout,
                    feedIndex,
                    bodyPartTagsWrap,
                    it,
                    null
                )
            },
            workout = w,
            bucket = getSourceBucket(workoutId),
            isOptional = workout.isOptional,
            -1,
            null
        )
        return workoutCardCell
    }

    private fun getSourceBucket(workoutId: String?): WorkoutSourceBucket? {
        if (workoutId == null) return null
        // The day key is "d" plus a 1-based weekday slot derived from currentIndex, e.g.
        // currentIndex 9 gives 9 % 7 = 2, so "d3"; currentIndex 0 gives "d1".
        return weekWrap?.week?.dayDataMap?.get(
            "d${
                ((currentIndex % 7) + 1)
            }"
        )?.run {
            // WB is checked before WA, so an id listed in both buckets resolves to WB.
            if (wb?.any { it.contains(workoutId) } == true) return WorkoutSourceBucket.WB
            if (wa?.any { it.contains(workoutId) } == true) return WorkoutSourceBucket.WA
            return null
        }
    }

}
