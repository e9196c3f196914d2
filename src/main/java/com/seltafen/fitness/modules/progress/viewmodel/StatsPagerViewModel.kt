/*
 * Builds the list of date ranges shown as weekly or monthly stats tabs for the user's active plan
 * and publishes it through mStatsDateRange. setRangeType stores the chosen range type and starts a
 * background load. The load reads the active plan and the current user, works out the plan's start
 * date and length, and hands them to one of two builders. Each builder walks forward from the plan
 * start, stops at the first range that starts after now, and caps range ends at today.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType.STATS_MONTHLY
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType.STATS_WEEKLY
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.CalendarExtension.setField
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.preferredPlanDuration
import java.time.LocalDate
import java.time.Period
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StatsPagerViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Read when a load posts its result, so it picks the builder; it stays weekly until
     * setRangeType is called.
     */
    private var statsRangeType = STATS_WEEKLY
    /**
     * Holds null when there is no active plan, the user's plan status is inactive, or the plan
     * starts in the future; otherwise it holds the built list, which may be empty.
     */
    val mStatsDateRange = MutableLiveData<List<StatsTabModel>>()

    /**
     * Each call launches a fresh load in viewModelScope on the IO dispatcher; nothing is posted
     * synchronously.
     */
    fun setRangeType(type: StatsRangeType) {
        statsRangeType = type
        getStatsRangeData()
    }

    fun getRangeType() = statsRangeType

    private fun getStatsRangeData() {
        viewModelScope.launch(Dispatchers.IO) {
            val activePlan = PlanRepository.getActivePlan()
            // postValue returns Unit, so run on it only exits the coroutine: with no active plan,
            // the elvis branch posts null and stops.
            val plan = activePlan?.plan ?: mStatsDateRange.postValue(null).run {
                return@launch
            }
            val currentPlanStatus =
                UserRepository.getCurrentUser()?.user?.current_plan_status
            if (currentPlanStatus == PlanState.Inactive.value) {
                mStatsDateRange.postValue(null)
                return@launch
            }
            // The effective start is tstart when it is non-empty, otherwise startDate, parsed as
            // yyyyMMdd.
            val planStatCal = Calendar.getInstance().apply {
                time = DateHelper.getDate(
                    plan.tstart?.takeIf { it.isNotEmpty() } ?: plan.startDate ?: "",
                    "yyyyMMdd"
                )
            }
            if (planStatCal.after(Calendar.getInstance())) {
                mStatsDateRange.postValue(null)
                return@launch
            }
            // When tstart is set, the day difference DateHelper reports between startDate and
            // tstart is added to the preferred duration; with no preferred duration the base is 0.
            val planDuration =
                (PlanRepository.getActivePlan()?.plan?.preferredPlanDuration()
                    ?: 0) + if (plan.tstart.isNullOrEmpty()) 0 else DateHelper.getDaysDifference(
                    plan.startDate,
                    plan.tstart,
                    "yyyyMMdd"
                )

            mStatsDateRange.postValue(
                if (statsRangeType == STATS_WEEKLY) determineWeeklyRangeList(
                    planStatCal,
                    planDuration
                )
                else determineMonthlyRangeList(planStatCal, planDuration)
            )
        }
    }

    // Total duration refers to the duration of the plan. this will make sure weekly ranges does not exceed plan duration
    // 4th Jan to 31st Jan -> currently today's - 9th Feb
    // List prepared here -> 4th - 10th Jan (1),
    // 11th - 17th Jan (2),
    // 18th - 24th Jan (3),
    // 25th - 31st Jan (4)
    @SuppressLint("NewApi")
    private fun determineWeeklyRangeList(
        planStatCal: Calendar,
        totalDuration: Int
    ): List<StatsTabModel> {
        val statsList = mutableListOf<StatsTabModel>()
        // The weekday alignment offset from the user's home setting applies only when tstart is
        // empty; with a tstart, weeks begin exactly on tstart.
        val offsetFromStartDate =
            if (PlanRepository.getActivePlan()?.plan?.tstart.isNullOrEmpty()) UserRepository.getCurrentUser()?.getHomeWeekdayStartOffsetValue()
                ?: 0 else 0

        // Weeks are laid out from a point offsetFromStartDate days before the plan start, so the
        // first week may begin before the plan does and is moved forward later.
        val rangeStartCal = Calendar.getInstance().apply {
            time = planStatCal.time
            addField(Calendar.DAY_OF_YEAR, -offsetFromStartDate)
        }

        val planEndCal = Calendar.getInstance().apply {
            time = planStatCal.time
            addField(Calendar.DAY_OF_MONTH, (totalDuration - 1).coerceAtLeast(0))
        }

        // This is the number of weeks needed to cover the offset plus the plan, rounded up, and
        // loopSize is the last index. For example, duration 28 with offset 0 gives 4.0 and indices
        // 0..3, while offset 2 gives 30 / 7 ≈ 4.29 and indices 0..4. A total of 0 gives -1, so no
        // weeks are built.
        val calcWeek = (totalDuration + offsetFromStartDate) / 7.0
        val loopSize = (ceil(calcWeek) - 1).toInt()

        for (i in 0..loopSize) {
            val nextStartCal = Calendar.getInstance().apply {
                time = rangeStartCal.time
                addField(Calendar.DAY_OF_MONTH, i * 7)
            }
            // Later weeks start later still, so the first week that starts after now ends the
            // loop.
            if (nextStartCal.after(Calendar.getInstance())) {
                break
            }
            val nextEndCal = Calendar.getInstance().apply {
                time = nextStartCal.time
                addField(Calendar.DAY_OF_MONTH, 6)
            }
            // endDate is formatted before nextStartCal may be moved, so it stays six days after
            // the unmoved week start.
            var endDate = DateHelper.parseDate(nextEndCal.time, "yyyyMMdd")
            // Only a first week can start before the plan; its start is pulled up to the plan
            // start. For example, offset 2 with a 4 Jan start turns 2–8 Jan into 4–8 Jan.
            if (nextStartCal.before(planStatCal)) nextStartCal.time = planStatCal.time
            val startDate = DateHelper.parseDate(nextStartCal.time, "yyyyMMdd")
            // Dates are compared as yyyyMMdd integers, whose numeric order matches calendar order;
            // a value that does not parse as an integer leaves endDate unchanged.
            val todayDate = DateHelper.parseDate(Calendar.getInstance().time, "yyyyMMdd")
            val planEndDate = DateHelper.parseDate(planEndCal.time, "yyyyMMdd")

            // A week never ends after today nor after the plan's last day
            if (endDate?.toIntOrNull() != null && todayDate?.toIntOrNull() != null && endDate.toInt() > todayDate.toInt()) {
                endDate = todayDate
            }
            if (endDate?.toIntOrNull() != null && planEndDate?.toIntOrNull() != null && endDate.toInt() > planEndDate.toInt()) {
                endDate = planEndDate
            }
            // Titles are left blank here; tabType marks each entry as weekly.
            statsList.add(
                StatsTabModel(
                    tabStartDate = startDate ?: "",
                    tabEndDate = endDate ?: "",
                    tabTitle = "",
                    tabType = STATS_WEEKLY
                )
            )
        }
        return statsList
    }


    @SuppressLint("NewApi")
    private fun determineMonthlyRangeList(planStatCal: Calendar, totalDuration: Int): List<StatsTabModel> {
        val statsList = mutableListOf<StatsTabModel>()
        // This is the plan's last day; each month range is capped at it below.
        val planEndCal = Calendar.getInstance().apply {
            time = planStatCal.time
            addField(Calendar.DAY_OF_MONTH, totalDuration - 1)
        }
        // Counts whole months between plan start and end, plus one when the end day-of-month falls
        // before the start day-of-month. For example, 4 Jan to 31 Jan is 0 months 27 days, which
        // gives 0. The loop below is inclusive, so it tries maxRange + 1 month starts.
        val maxRange = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val startDate: LocalDate =
                LocalDate.of(planStatCal.get(Calendar.YEAR), planStatCal.get(
                    Calendar.MONTH) + 1, planStatCal.get(Calendar.DAY_OF_MONTH))
            val endDate: LocalDate =
                LocalDate.of(planEndCal.get(Calendar.YEAR), planEndCal.get(Calendar.MONTH) + 1, planEndCal.get(
                    Calendar.DAY_OF_MONTH))
            val diff = Period.between(startDate, endDate)
            diff.years * 12 + diff.months + if ((endDate.dayOfMonth < startDate.dayOfMonth)) 1 else 0
        } else {
            // Before API 26 the count uses only the month and year fields. Within one year it is
            // the absolute month difference, so a January start and March end give 2.
            val max = abs(planEndCal.get(Calendar.MONTH) - planStatCal.get(Calendar.MONTH))
            val diff = if (planEndCal.get(Calendar.YEAR) == planStatCal.get(Calendar.YEAR))
                max
            else
            {
                val year = (planEndCal.get(Calendar.YEAR) - planStatCal.get(Calendar.YEAR))
                planEndCal.get(Calendar.MONTH) + 1 + abs(planStatCal.get(Calendar.MONTH) - abs(year) * 11)
            }
            diff
        }

        for (i in 0..maxRange) {
            val nextStartCal = Calendar.getInstance().apply {
                time = planStatCal.time
                // The first range starts on the plan start; each later one starts on the 1st of
                // the i-th following month.
                if (i > 0) addField(Calendar.MONTH, i).setField(Calendar.DAY_OF_MONTH, 1)
            }
            // Later month starts are later still, so the first one after now ends the loop.
            if (nextStartCal.after(Calendar.getInstance())) {
                break
            }
            val daysInMonth = nextStartCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            val nextEndCal = Calendar.getInstance().apply {
                time = nextStartCal.time
                // Adding daysInMonth minus the current day lands on the month's last day. For
                // example, 4 Jan adds 31 - 4 = 27 days to reach 31 Jan. The result is then capped
                // at the plan end.
                addField(Calendar.DAY_OF_MONTH, daysInMonth - (nextStartCal.get(Calendar.DAY_OF_MONTH)))
                if (this.after(planEndCal)) this.time = planEndCal.time
            }
            val startDate = DateHelper.parseDate(nextStartCal.time, "yyyyMMdd")
            var endDate = DateHelper.parseDate(nextEndCal.time, "yyyyMMdd")
            val todayDate = DateHelper.parseDate(Calendar.getInstance().time,
                "yyyyMMdd")
            // A month never ends after today
            if (endDate?.toIntOrNull() != null && todayDate?.toIntOrNull() != null && endDate.toInt() > todayDate.toInt()) {
                endDate = todayDate
            }

            // Titles are left blank; tabType marks each entry as monthly.
            statsList.add(StatsTabModel(
                tabStartDate = startDate ?: "",
                tabEndDate = endDate ?: "",
                tabTitle = "",
                tabType = STATS_MONTHLY
            ))
        }
        return statsList
    }

}
