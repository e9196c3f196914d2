package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.dashboard.ActionDashCardCell
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.NoWorkoutCardCell
import com.seltafen.fitness.modules.home.dashboard.RestCardCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.Workout
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateODWorkoutRepo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardActionType
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardSection
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.prefs.AppPreference
import java.util.Date
import kotlin.math.absoluteValue

class HomeFragmentViewModel(
    private val app: Application,
    private val appPreference: AppPreference
) :
    BaseScopeViewModel() {

    private var workoutsHidden: Boolean = false
    private var day: Day? = null
    private var homeScheduleCardEnabled: Boolean? = null
    private var dayId: String? = null

    private var daysUntilStart: Int? = null


    private fun addWorkoutCell(
        index: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): MutableList<Cell> {
        val cellList = mutableListOf<Cell>()
        cellList.add(
            SectionTitleDashCell(
                SectionType.Workouts.type,
                index,
                section.title?.takeIf { it.isNotBlank() }
                    ?: app.keyToString(
                        "workouts",
                        com.seltafen.fitness.ui.R.string.workouts
                    )
            )
        )
        // Only workouts that are not alternates get their own card; each one is passed the
        // workouts that name it as their alternate.
        day?.workouts?.map {
            if (it.isAlternateTo.isNullOrEmpty()) {
                val alts = day?.workouts?.filter { woData ->
                    woData.isAlternateTo == it.id
                }
                getWorkoutCell(
                    it,
                    alts,
                    cellList
                )
                    ?.let { it1 ->
                        cellList.add(
                            it1
                        )
                    }
            }
        }
        // Without a user id only the title and the day's workouts are shown
        val userId = appPreference.userId?.takeIf { it.isNotBlank() } ?: return cellList
        // Only these two steps need a user id; with a blank or missing id the method returns
        // before the tracked on-demand workouts, the empty check and the home banner logic, so no
        // action or empty-state card is inserted.
        val aggregateState = (Repo.get() as IFDAggregateODWorkoutRepo).getAggregateODWorkoutWrap(
            userId = userId
        )?.state
        dayId?.let { id ->
            aggregateState?.map?.let { lastTenDayMap ->

                if (lastTenDayMap.keys.contains(id)) {
                    // Entries are sorted by key so the tracked workouts for the day always keep
                    // the same order.
                    val list = lastTenDayMap[id]?.entries?.sortedBy { it.key }
                    list?.forEach { aggregateOdWorkout ->
                        aggregateOdWorkout.value.meta?.let { meta ->

                            if (HomeDataUtils.WorkoutTypes.MANUAL.value == meta.type) {
                                // Manual workouts are shown when no trainer is loaded, or when the
                                // trainer allows manual workouts.
                                if(TrainerRepository.trainer ==null|| (TrainerRepository.trainer?.isManualWorkoutEnabled == true)) {

                                    cellList.add(
                                        addManualWorkoutCell(
                                            Workout(
                                                id = meta.id,
                                                workoutName = meta.name,
                                                refName = meta.refName,
                                                thumbnails = meta.thumbnail,
                                                cals = meta.cals,
                                                duration = meta.duration,
                                                distance = meta.distance,
                                                mainWorkoutType = meta.subType,
                                                workoutSubType = meta.type,
                                                source = WorkoutSource.EXPLORE.value
                                            )
                                        )
                                    )
                                }
                            } else {
                                // Tracked workouts carry no calories here and no alternates; a
                                // missing source falls back to explore.
                                getWorkoutCell(
                                    Workout(
                                        id = meta.id,
                                        workoutName = meta.name,
                                        refName = meta.refName,
                                        thumbnails = meta.thumbnail,
                                        duration = meta.duration,
                                        distance = meta.distance,
                                        mainWorkoutType = meta.subType,
                                        workoutSubType = meta.type,
                                        source = aggregateOdWorkout.value.source
                                            ?: WorkoutSource.EXPLORE.value,
                                        targetArea = meta.targetArea?.toMutableList()
                                    ),
                                    alts = null,
                                    cellList
                                )?.let {
                                    cellList.add(
                                        it
                                    )
                                }

                            }

                        }
                    }
                }
            }
        }


        // True only when no workout or rest card was added by either the scheduled day or the
        // tracked workouts, and workouts are not hidden; every card inserted at position 0 below
        // depends on this.
        val emptyCheck = cellList.none {
            it is WorkoutCardCell || it is RestCardCell
        } && !workoutsHidden

        val data = homeBannerCard()

        DateHelper.getDaysDifference(data?.launchDate, dayId, "yyyyMMdd")

        // The home banner branch and the fallback below are exclusive: with banner data only the
        // no-workout card can appear, and only when the schedule card is disabled and the start is
        // zero days away.
        data?.let { it ->
            it.enrolled?.toIntOrNull()?.let {
                if (it > 0) it.format()
            } ?: kotlin.run {
                it.enrolled?.takeIf { enrolled -> enrolled.isNotEmpty() }
            }

            if (homeScheduleCardEnabled == false) {
                if (daysUntilStart == 0) {
                    if (emptyCheck) {
                        // Index 0 puts the card before the section title added at the start of the
                        // list.
                        cellList.add(
                            0,
                            NoWorkoutCardCell(
                                index,
                                app.keyToString(
                                    "noWorkoutTitle",
                                    com.seltafen.fitness.ui.R.string.noWorkoutTitle
                                ),
                                app.keyToString(
                                    "noWorkoutDescription",
                                    com.seltafen.fitness.ui.R.string.noWorkoutDescription
                                ),
                                true,
                                config.smallAspect.toFloat(),
                                smallMinHeight = config.smallMinHeight.toInt()
                            )
                        )
                    }
                }
            }

        } ?: kotlin.run {
            //This block check for appConfig home action card
            if (homeScheduleCardEnabled == true) {
                // Auto workout needs the trainer's app config flag plus onboarding either skipped
                // or not complete; a missing user counts as onboarding not complete, so with the
                // flag set the auto-workout texts are used.
                val autoWorkout =
                    TrainerRepository.trainer?.trainer?.appConfig?.woAuto == true &&
                            (UserRepository.currentUser?.user?.onboarding_skipped
                                ?: false || (UserRepository.currentUser?.user?.isOnboardingComplete != true))

                cellList.add(
                    ActionDashCardCell(
                        SectionType.Workouts.type,
                        index,
                        DashboardSubSection.Workouts.ActionCard.ordinal,
                        DashboardActionType.AutoWorkout,
                        if (autoWorkout) {
                            app.keyToString(
                                "autoWorkoutHomeTitle",
                                com.seltafen.fitness.ui.R.string.autoWorkoutHomeTitle
                            )
                        } else {
                            app.keyToString(
                                "noWorkoutProgramTitle",
                                com.seltafen.fitness.ui.R.string.noWorkoutProgramTitle
                            )
                        },
                        if (autoWorkout) {
                            app.keyToString(
                                "autoWorkoutHomeDescription",
                                com.seltafen.fitness.ui.R.string.autoWorkoutHomeDescription
                            )
                        } else {
                            app.keyToString(
                                "noWorkoutProgramDescription",
                                com.seltafen.fitness.ui.R.string.noWorkoutProgramDescription
                            )
                        },
                        isAutoWorkout = autoWorkout
                    )
                )
            } else {
                val today = DateHelper.format("yyyyMMdd", Date())
                // The workout card only counts for the current day; a dayId for any other date, or
                // a missing user, makes this false.
                val showWorkoutCard = (UserRepository.currentUser?.showHomeWorkoutCard()
                    ?: false) && dayId == today
                // A null start count is treated as zero, so only a program that starts in the
                // future takes this branch; a past start falls through to the empty check.
                if ((daysUntilStart ?: 0) > 0) {
                    // Both future-start cards use the same title; the browse variant adds a
                    // description, while the program-future variant has none and is added even
                    // when workouts exist for the day.
                    if (showWorkoutCard && emptyCheck) {
                        cellList.add(
                            0,
                            ActionDashCardCell(
                                SectionType.Workouts.type, index,
                                DashboardSubSection.Workouts.ActionCard.ordinal,
                                DashboardActionType.BrowseWoFuture,
                                app.keyToString(
                                    "programStartsInTitle",
                                    com.seltafen.fitness.ui.R.string.programStartsInTitle,
                                    "${daysUntilStart} ${app.getString(com.seltafen.fitness.ui.R.string.days)}"
                                ),
                                app.keyToString(
                                    "programStartsInDescription",
                                    com.seltafen.fitness.ui.R.string.programStartsInDescription
                                ),
                                false
                            )
                        )
                    } else {

                        // This card does not depend on emptyCheck, so it is placed above any
                        // workout cards already in the list.
                        cellList.add(
                            0,
                            ActionDashCardCell(
                                SectionType.Workouts.type, index,
                                DashboardSubSection.Workouts.ActionCard.ordinal,
                                DashboardActionType.ProgramFuture,
                                app.keyToString(
                                    "programStartsInTitle",
                                    com.seltafen.fitness.ui.R.string.programStartsInTitle,
                                    "${daysUntilStart} ${app.getString(com.seltafen.fitness.ui.R.string.days)}"
                                ),
                                null,
                                false
                            )
                        )
                    }
                } else if (emptyCheck) {
                    // Browsing is offered only for the current day and when the user has the
                    // explore tab for the stored trainer id; otherwise the plain no-workout card
                    // is shown.
                    if (showWorkoutCard && UserRepository.currentUser?.hasExploreTab(appPreference.trainerId) == true) {

                        cellList.add(
                            0,
                            ActionDashCardCell(
                                SectionType.Workouts.type,
                                index,
                                DashboardSubSection.Workouts.ActionCard.ordinal,
                                DashboardActionType.BrowseWo,
                                app.keyToString(
                                    "noWorkoutBrowseTitle",
                                    com.seltafen.fitness.ui.R.string.noWorkoutBrowseTitle
                                ),
                                app.keyToString(
                                    "noWorkoutBrowseDescription",
                                    com.seltafen.fitness.ui.R.string.noWorkoutBrowseDescription
                                ),
                                false
                            )
                        )
                    } else {

                        cellList.add(
                            0,
                            NoWorkoutCardCell(
                                index,
                                app.keyToString(
                                    "noWorkoutTitle",
                                    com.seltafen.fitness.ui.R.string.noWorkoutTitle
                                ),
                                app.keyToString(
                                    "noWorkoutDescription",
                                    com.seltafen.fitness.ui.R.string.noWorkoutDescription
                                ),
                                true,
                                config.smallAspect.toFloat(),
                                smallMinHeight = config.smallMinHeight.toInt()
                            )
                        )
                    }
                }
            }
        }


        return cellList
    }
    private fun getDaysToGoString(days: Int) : String {
        val dayString = when {
            days == 0 -> app.getString(com.seltafen.fitness.ui.R.string.today)
            // Plus or minus one uses the singular unit; the sign is dropped here because the
            // chosen template shows the direction. For example, -3 gives "3" with the plural unit
            // inside the started-ago text.
            days == 1 ||  days ==-1 ->"${days.absoluteValue} ${app.getString(com.seltafen.fitness.ui.R.string.day)}"
            else -> "${days.absoluteValue} ${app.getString(com.seltafen.fitness.ui.R.string.days)}"
        }
        // Positive means the program has not started yet, negative means it has already started,
        // and zero uses the starts-today text.
        return if(days > 0)
            app.getString(com.seltafen.fitness.ui.R.string.programStartsIn, dayString)
        else if(days < 0)
            app.getString(com.seltafen.fitness.ui.R.string.programStartedAgo, dayString)
        else
            app.getString(com.seltafen.fitness.ui.R.string.programStartsToday, dayString)

    }
}
