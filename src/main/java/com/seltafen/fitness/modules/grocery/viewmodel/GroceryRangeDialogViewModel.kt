package com.seltafen.fitness.modules.grocery.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.getGroceryPlanEndDate

class GroceryRangeDialogViewModel(val app: Application, val appPreference: AppPreference) :
    BaseScopeViewModel(app) {

    val mWeekTwoCountLive = MutableLiveData<Event<Int>>()
    val mRangeSelectedLive = MutableLiveData<Event<Pair<String, String>>>()
    /**
     * Posts 2 when the minimum end date falls after six days from the given date (the last day of a
     * first week that counts its start day), and 1 otherwise.
     */
    fun setDate(date: String) {
        val dateFormat = "yyyyMMdd"
        val startDate = DateHelper.getDate(date, dateFormat)
        val nextWeekMax =
            DateHelper.format(DateHelper.addDaysToDate(startDate, 6), "yyyyMMdd").toIntOrNull()
        val nextWeekMax2 =
            DateHelper.format(DateHelper.addDaysToDate(startDate, 14), "yyyyMMdd").toIntOrNull()
        val minEndDate = minEndDate()
        // If either formatted date fails to parse as an integer, nothing is posted.
        if (nextWeekMax != null && nextWeekMax2 != null) {

            when {
                minEndDate > nextWeekMax -> mWeekTwoCountLive.postValue(Event(2))
                else -> mWeekTwoCountLive.postValue(Event(1))
            }
        }
    }

    private fun getTodayDayIndex(): Int {
        val startDateStr = PlanRepository.getActivePlan()?.plan?.startDate
        val todayDateStr = DateHelper.getCurrentDate("yyyyMMdd")
        val dayIndex = DateHelper.getDaysDifference(
            endDate = todayDateStr,
            startDate = startDateStr,
            format = "yyyyMMdd"
        )
        return dayIndex
    }

    /**
     * Returns the earlier of the plan end and the grocery end as a yyyyMMdd integer; an end that
     * cannot be read falls back to today's date.
     */
    fun minEndDate(): Int {
        val currentDate = DateHelper.getCurrentDate("yyyyMMdd").toInt()
        val commonEndDateTimestamp = PlanRepository.getActivePlan()?.plan?.planEndDate() ?: ""
        val commonEndDate = DateHelper.getDate(commonEndDateTimestamp, "yyyyMMdd")
        val groceryEndDateTimestamp =
            PlanRepository.getActivePlan()?.plan?.getGroceryPlanEndDate()
        val commonEndDatecurrentDate = DateHelper.parseDate(commonEndDate, "yyyyMMdd")
            ?.toIntOrNull() ?: currentDate
        val groceryEndDate = groceryEndDateTimestamp?.toIntOrNull() ?: currentDate

        return minOf(commonEndDatecurrentDate, groceryEndDate)
    }

    /**
     * Emits the start date and an end date of start plus weekCount*7 - 1 days (the range counts its
     * start day, as the dialog shows it), clamped to the earliest plan end.
     */
    fun onDateRangeApply(customSelectedDate: String, weekCount: Int) {
        // The grocery end date falls back to the plan end date when it is absent.
        val mGroceryPlanEndDateTimeStamp =
            PlanRepository.getActivePlan()?.plan?.getGroceryPlanEndDate()
                ?: PlanRepository.getActivePlan()?.plan?.planEndDate()
                ?: ""
        val mGroceryPlanEndDate = DateHelper.getDate(mGroceryPlanEndDateTimeStamp, "yyyyMMdd")

        val maxCommonEndDateTimeStamp =
            PlanRepository.getActivePlan()?.plan?.planEndDate() ?: ""
        val maxCommonEndDate = DateHelper.getDate(maxCommonEndDateTimeStamp, "yyyyMMdd")
        // Unlike minEndDate, an unreadable date here sets no limit, so the range is not clamped
        // by it.
        val y = DateHelper.parseDate(mGroceryPlanEndDate, "yyyyMMdd")?.toIntOrNull() ?: Int.MAX_VALUE
        val z = DateHelper.parseDate(maxCommonEndDate, "yyyyMMdd")?.toIntOrNull() ?: Int.MAX_VALUE
        val minEndDate = minOf(y, z)
        val startDate = DateHelper.getDate(customSelectedDate, "yyyyMMdd")
        // For example, a start of 20240101 with weekCount 2 gives 20240114.
        val endDate = DateHelper.addDaysToDate(startDate, weekCount * 7 - 1)
        val endDateInt = DateHelper.format(endDate, "yyyyMMdd").toIntOrNull()
        val finalEndDate = minOf(minEndDate, endDateInt ?: 0)
        mRangeSelectedLive.postValue(Event(Pair(customSelectedDate, finalEndDate.toString())))

    }
}
