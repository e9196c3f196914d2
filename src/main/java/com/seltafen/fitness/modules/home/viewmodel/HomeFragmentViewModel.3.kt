package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.home.cell.homeActivity.toWorkout
import com.seltafen.fitness.modules.home.dashboard.ActionDashCardCell
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.SalutationDashCell
import com.seltafen.fitness.modules.home.dashboard.WaterCardCell
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.nutrition.toExploreFood
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.start
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.convertISODate
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.SubscriptionStatus
import com.seltafen.repository.data.TrialStatus
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.data.isSubscriptionOverdue
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWaterWrap
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardActionType
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.platform.data.domain.trainer.IFDDashStuffRepo
import com.seltafen.repository.prefs.AppPreference
import java.util.Date
import kotlin.math.max

class HomeFragmentViewModel(
    private val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel() {

    /**
     * Drives which salutation is shown; it is never changed within this class.
     */
    private var currentIndex = 0

    /** Get workout from FDDashStuff */
    fun getWorkoutFromDashStuff(id: String): Workout? {
        // Returns null when no dash-stuff document exists for the current trainer or no item
        // matches the id.
        val existingDoc = (Repo.get() as IFDDashStuffRepo).getDashStuff(appPreference.trainerId)
            ?: return null
        val item = existingDoc.state.forU.firstOrNull { it.id == id } ?: return null
        return item.toWorkout()
    }

    /** Get food item from FDDashStuff */
    fun getFoodItemFromDashStuff(id: String): Food? {
        val existingDoc = (Repo.get() as IFDDashStuffRepo).getDashStuff(appPreference.trainerId)
            ?: return null
        val item = existingDoc.state.forU.firstOrNull { it.id == id } ?: return null
        return item.toExploreFood()
    }

    /** Get resource from FDDashStuff */
    fun getResourceFromDashStuff(id: String): ExploreDataItemItems? {
        val existingDoc = (Repo.get() as IFDDashStuffRepo).getDashStuff(appPreference.trainerId)
            ?: return null
        return existingDoc.state.forU.firstOrNull { it.id == id }
    }

    private var weekWrap: WeekWrap? = null
    private var dayId: String? = null

    var waterAggregateWrap: FDAggregateWaterWrap? = null

    private fun addManualWorkoutCell(workout: Workout): Cell? {
        val dashboardConfig = getDashboardConfig()
        // The cell carries the position of the workouts section in the dashboard config, so it
        // sorts with that section.
        val sectionIndex = dashboardConfig.indexOf(SectionType.Workouts)
        return WorkoutCardCell(
            DesignType.TextSideImage,
            sectionIndex,
            DashboardSubSection.Workouts.Manual.ordinal,
            dashboardConfig.smallAspect.toFloat(),
            dashboardConfig.smallMinHeight.toInt(),
            dashboardConfig.showsProgressBar,
            id = workout.id ?: "",
            workout.type,
            workout.subType,
            workout.nameLocalized ?: "--",
            workout.thumbnail,
            workout.duration ?: 0,
            workout.distance?.toFloat() ?: 0f,
            getWorkoutProgress(workout).toFloat(),
            cellTitles = listOf(),
            workout = workout
        )
    }

    private fun addWaterCell(
        sectionIndex: Int,
        interSectionOrder: Int,
        dashboardConfig: DashboardConfig
    ): List<Cell> {
        val cells = mutableListOf<Cell>()
        // The user's default water volume applies unless the week requires its own target
        val goal = if (weekWrap?.week?.water?.required != true &&
            UserRepository.currentUser?.user?.defaults?.get("defaultWater") != null
        ) {
            // A volume stored as anything other than a Double, or missing, yields a goal of 0.0.
            UserRepository.currentUser?.user?.defaults?.get("defaultWater")?.get("volume") as Double?
                ?: 0.0
        } else {
            weekWrap?.week?.water?.value?.toDouble() ?: 0.0
        }
        // Looks up the aggregate for the current day; an unset day or missing wrap gives 0
        // achieved.
        val aggregate = waterAggregateWrap?.state?.map?.get(dayId)
        val achieved = aggregate?.total ?: 0.0
        // Percentage of the goal, e.g. 1.5 of 2.0 gives 75; a zero goal gives 0 instead of
        // dividing by zero, and values over 100 are kept.
        val progress = if (goal > 0) (achieved / goal * 100) else 0.0

        cells += WaterCardCell(
            sectionIndex = sectionIndex,
            interSectionOrder = interSectionOrder,
            label = app.keyToString("water", R.string.water),
            achieved = achieved,
            goal = goal,
            showCta = true,
            aspectRatio = dashboardConfig.smallAspect.toFloat(),
            minHeight = dashboardConfig.smallMinHeight.toInt(),
            showsProgressBar = dashboardConfig.showsProgressBar && (goal > 0),
            progress = progress.toFloat()
        )
        return cells
    }

    private fun addSalutationCell(sectionIndex: Int, dashboardConfig: DashboardConfig): Cell {
        val userName = UserRepository.currentUser?.firstName ?: ""
        val salutations = dashboardConfig.salutations
        // Wraps the index into the salutation list; max(1, ...) avoids a division by zero when the
        // list is empty, giving index 0 and then the null fallback below.
        val salutationIndex = currentIndex % max(1, salutations.size)
        // Guards against a negative index, which the remainder keeps if the index is ever
        // negative.
        val message = if (salutationIndex >= 0 && salutationIndex <= salutations.lastIndex) {
            salutations[salutationIndex]
        } else {
            dashboardConfig.salutations.lastOrNull()
        }
        return SalutationDashCell(sectionIndex, userName, message?.message)
    }

    private fun addActionables(sectionIndex: Int, dashboardConfig: DashboardConfig): List<Cell> {
        // A missing trainer or missing flag is treated as disabled.
        val enableActionables =
            TrainerRepository.trainer?.isPlanStickyNotificationEnable ?: return emptyList()
        if (!enableActionables) {
            return emptyList()
        }

        val user = UserRepository.currentUser ?: return emptyList()
        val plan = PlanRepository.activePlan ?: return emptyList()
        val isActiveSubscription = user.isActiveSubscription

        // Notifications
        val result: MutableList<Cell> = mutableListOf()
        val planState = user.planState()
        // An inactive plan shows no actionables at all, not even the trial notice.
        if (planState == PlanState.Inactive) {
            return emptyList()
        }
        // In grace the plan-expired card is the only one returned; trial and expiry checks are
        // skipped.
        if (planState == PlanState.InGrace) {
            result += ActionDashCardCell(
                type = SectionType.Actionables.type,
                sectionIndex = sectionIndex,
                interSectionOrder = DashboardSubSection.Actionables.PlanExpired.ordinal,
                actionType = DashboardActionType.Notification,
                title = app.keyToString("planExpiredTitle", R.string.planExpiredTitle),
                subHeading = app.keyToString("planExpiredSubTitle", R.string.planExpiredSubTitle),
                showsIcon = false
            )
            return result
        }

        // Calculate Trial Expiry
        if (TrainerRepository.trainer?.showTrialNotification() == true) {
            val diff = UserRepository.currentUser?.user?.activePurchases?.let { list ->
                var value = -1
                // If several purchases are trialing, the last one with a parseable expiry wins; -1
                // means no trialing purchase with a date was found.
                list.forEach {
                    if (it.trialStatus == TrialStatus.TRIALING.value) {
                        it.dateExpiry?.convertISODate()?.also { date ->
                            value = DateHelper.getDaysDifference(
                                date,
                                Date(System.currentTimeMillis().start())
                            )
                        }
                    }
                }
                value
            } ?: -1
            // A trial expiring today or already past gives a non-positive difference and shows no
            // card.
            if (diff > 0) {
                // Singular label only for exactly one day, e.g. 1 gives "1 day" and 4 gives "4
                // days".
                val complete = if (diff == 1) {
                    diff.toString() + " " + app.keyToString("day", R.string.day)
                } else {
                    diff.toString() + " " + app.keyToString("days", R.string.days)
                }
                result += ActionDashCardCell(
                    type = SectionType.Actionables.type,
                    sectionIndex = sectionIndex,
                    interSectionOrder = DashboardSubSection.Actionables.TrialExpiry.ordinal,
                    actionType = DashboardActionType.Notification,
                    title = app.keyToString("planInTrialTitle", R.string.planInTrialTitle, complete),
                    subHeading = app.keyToString(
                        "planInTrialSubTitle",
                        R.string.planInTrialSubTitle
                    ),
                    showsIcon = false
                )
            }
        }

        if (isActiveSubscription) {
            validateSubscriptionPlanForSticky(
                plan.plan,
                planState,
                sectionIndex = sectionIndex
            )?.let { result += it }
        } else {
            validateOnetimePlanForSticky(
                plan.plan,
                planState,
                sectionIndex = sectionIndex
            )?.let { result += it }
        }
        // Return top one only
        return result.take(1)
    }

    private fun validateSubscriptionPlanForSticky(
        plan: Plan?,
        planState: PlanState,
        sectionIndex: Int
    ): Cell? {
        val status = UserRepository.currentUser?.user?.subscription?.status
        // Falls back to 3 days when the trainer config gives no value.
        val alertDaysBefore =
            TrainerRepository.trainer?.trainer?.appConfig?.alert_days_before_expiry ?: 3
        if (status == SubscriptionStatus.Cancelled.value) {
            val cancellationDate = plan?.planEndDate()
            val presentDate = DateHelper.getCurrentDate("yyyyMMdd")
            val difference = DateHelper.getDaysDifference(cancellationDate, presentDate, "yyyyMMdd")
            // Compared with at most, so with the default of 3 a cancelled plan ending in 3 days or
            // fewer, or already ended, shows the cancellation card.
            if (difference <= alertDaysBefore) {
                return ActionDashCardCell(
                    type = SectionType.Actionables.type,
                    sectionIndex = sectionIndex,
                    interSectionOrder = DashboardSubSection.Actionables.PlanSubExpiring.ordinal,
                    actionType = DashboardActionType.Notification,
                    title = app.keyToString("planCancelledTitle", R.string.planCancelledTitle),
                    subHeading = app.keyToString(
                        "planCancelledSubtitle",
                        R.string.planCancelledSubtitle
                    ),
                    showsIcon = false
                )
            }
        }
        // Checked after the cancellation branch, so a cancelled plan near its end date shows the
        // cancellation card instead of the overdue one.
        if (plan != null && plan.isSubscriptionOverdue(UserRepository.currentUser?.user)) {
            return ActionDashCardCell(
                type = SectionType.Actionables.type,
                sectionIndex = sectionIndex,
                interSectionOrder = DashboardSubSection.Actionables.PlanSubOverdue.ordinal,
                actionType = DashboardActionType.Notification,
                title = app.keyToString("paymentOverdueTitle", R.string.paymentOverdueTitle),
                subHeading = app.keyToString(
                    "paymentOverdueSubTitle",
                    R.string.paymentOverdueSubTitle
                ),
                showsIcon = false
            )
        }
        return null
    }

    private fun validateOnetimePlanForSticky(
        plan: Plan?,
        planState: PlanState,
        sectionIndex: Int
    ): Cell? {
        if (planState == PlanState.Activated) {
            val endDate = plan?.planEndDate()
            val alertDaysBefore =
                TrainerRepository.trainer?.trainer?.appConfig?.alert_days_before_expiry ?: 3
            val presentDate = DateHelper.getCurrentDate("yyyyMMdd")
            val difference = DateHelper.getDaysDifference(endDate, presentDate, "yyyyMMdd")

            // With the default of 3 days, an end date 2 days away gives the "expires in 2 days"
            // title, and 4 days away gives no card.
            if (difference <= alertDaysBefore) {
                // A difference of 0 reads as today and 1 as tomorrow; a negative difference also
                // passes the threshold check and falls into the tomorrow branch.
                val title = if (difference > 1) {
                    app.getString(R.string.expiresInDays, difference.toString())
                } else {
                    if (difference == 0) app.getString(R.string.expiresToday) else app.getString(R.string.expiresTomorrow)
                }
                val subTitle = app.getString(R.string.expiresInSubtitle)
                return ActionDashCardCell(
                    type = SectionType.Actionables.type,
                    sectionIndex = sectionIndex,
                    interSectionOrder = DashboardSubSection.Actionables.PlanExpiring.ordinal,
                    actionType = DashboardActionType.Notification,
                    title = title,
                    subHeading = subTitle,
                    showsIcon = false
                )
            }
        }
        return null
    }

}
