/*
 * Builds a calendar of whole weeks for the active plan and keeps one day selected across it.
 * initCalendar must run first. It fills weeksLiveDataMap with one LiveData per week and posts an
 * FDCalendar holding the week count and the selected week. The other methods mutate those same day
 * objects in place and re-post them. A week change picks a day in the target week and passes it to
 * requestCalendarDay, which flags that day, stores it in currentDay and notifies the registered
 * callback.
 */
package com.seltafen.fitness.modules.home

import android.text.format.DateUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.dayId
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.pageableDuration
import com.seltafen.repository.prefs.AppPreference

import java.util.Calendar
import java.util.Date

import kotlin.math.max
import kotlin.math.min

import org.koin.core.KoinComponent
import org.koin.core.inject

import unnamed.FDCalendar
import unnamed.FDCalendarDay
import unnamed.FDCalendarWeek

class CalendarVMDelegate : ICalendarVMDelegate, KoinComponent {

    private var callback: ICalendarVMCallback? = null
    private val prefs: AppPreference by inject()
    private val _calendarLiveData = MutableLiveData<FDCalendar>()
    /**
     * Week LiveData keyed by week index from 0, rebuilt on each initCalendar.
     */
    private val weeksLiveDataMap = HashMap<Int, MutableLiveData<FDCalendarWeek>>()
    /**
     * Last selected day, compared against to skip repeated selections of the same day.
     */
    private var currentDay: FDCalendarDay? = null
    override var currentWeekIndex: Int = 0
    /**
     * Leading calendar cells that are disabled, from the user's week-start offset; also added to a
     * plan index to get a calendar index.
     */
    private var weekOffset: Int = 0

    override val calendarLiveData: LiveData<FDCalendar> = _calendarLiveData

    override fun initCalendar() {
        // These early returns happen before the map is cleared, so the previous weeks stay in
        // place and nothing is posted.
        val activePlanWrap = PlanRepository.getActivePlan() ?: return
        val calendarStartDate = activePlanWrap.getCalendarStartDate() ?: return
        val planStartDate = activePlanWrap.plan.startDate?.let { DateHelper.getDate(it, "yyyyMMdd") }
        val uid = prefs.userId ?: return
        weekOffset = UserRepository.getCurrentUser()?.getHomeWeekdayStartOffsetValue() ?: 0

        // Round the calendar up to whole weeks
        val calendarDays =
            if (activePlanWrap.getCalendarDuration() % 7 != 0) {
                // Example: a duration of 30 gives 30 % 7 = 2, so 30 + 5 = 35 days, which is 5
                // weeks.
                activePlanWrap.getCalendarDuration() + (7 - activePlanWrap.getCalendarDuration() % 7)
            } else {
                activePlanWrap.getCalendarDuration()
            }

        var index = 0
        // Padding cells added at the end; 5 for a duration of 30.
        val extraDays =
            if (activePlanWrap.getCalendarDuration() % 7 != 0) {
                7 - activePlanWrap.getCalendarDuration() % 7
            } else {
                0
            }


        val cal = Calendar.getInstance()
        cal.time = calendarStartDate

        var selectedWeekIndex = -1
        weeksLiveDataMap.clear()

        for (i in 0 until (calendarDays / 7)) {
            val fdDays: ArrayList<FDCalendarDay> = ArrayList()
            for (j in 0 until (7)) {
                // Enabled range is [weekOffset, duration). With an offset of 2 and a duration of
                // 30, indices 2–29 are enabled and the padding cells 30–34 are not.
                val isEnabled =
                    (index >= weekOffset) && (index < (calendarDays - (extraDays)))
                val isToday = DateUtils.isToday(cal.timeInMillis)
                val isSelected = (isToday && isEnabled)
                // Only an enabled today selects a week; otherwise selectedWeekIndex stays -1.
                if (isSelected) {
                    selectedWeekIndex = i
                }
                val dayId = dayId(cal.timeInMillis)
                // With no stored day the state is null.
                val saveDay = WeekRepository.getDay(dayId)
                val fdDay =
                    FDCalendarDay(
                        cal.timeInMillis,
                        index,
                        if (saveDay != null) saveDay.getDayState(uid, dayId) else null,
                        isToday,
                        isSelected,
                        isEnabled
                    )
                fdDays.add(fdDay)
                cal.add(Calendar.DATE, 1)
                index++
            }
            // Created with an initial value, so the week is readable at once through value.
            val weekLiveData = MutableLiveData(FDCalendarWeek(i, fdDays))
            weeksLiveDataMap[i] = weekLiveData
        }

        // Today is outside the calendar: select the last enabled day of a plan already started, else the first
        if (selectedWeekIndex == -1) {
            // The plan start is parsed as yyyyMMdd; the calendar start is used when the plan has
            // none.
            val replaceDate: Date = planStartDate ?: calendarStartDate
            if (replaceDate.before(Date())) {
                // Assumes at least one week exists, since maxOf and minOf need a non-empty key
                // set.
                selectedWeekIndex = weeksLiveDataMap.keys.maxOf { it }
                // Flags the day in place; the week LiveData already holds this object.
                weeksLiveDataMap[selectedWeekIndex]?.value?.weekDays?.lastOrNull { it.isEnabled }?.isSelected = true
            } else {
                selectedWeekIndex = weeksLiveDataMap.keys.minOf { it }
                weeksLiveDataMap[selectedWeekIndex]?.value?.weekDays?.firstOrNull { it.isEnabled }?.isSelected = true
            }
        }
        currentWeekIndex = selectedWeekIndex

        // postValue delivers later, so a value read right after this call may still be the old
        // calendar.
        _calendarLiveData.postValue(
            FDCalendar(calendarDays / 7, selectedWeekIndex)
        )
    }
    
    /**
     * Only the days of the selected week get their stored state reloaded.
     */
    override fun refreshCalendarStates() {
        val fdCalendar = _calendarLiveData.value ?: return
        val selectedWeekIndex = fdCalendar.selectedWeekIndex
        val uid = prefs.userId ?: return
        val fdCalendarWeek = weeksLiveDataMap[selectedWeekIndex] ?: return
        val calendarWeek = fdCalendarWeek.value ?: return
        calendarWeek.weekDays.forEach {
            val dayId = dayId(it.timeInMillis)
            val saveDay = WeekRepository.getDay(dayId)
            it.dayState = if (saveDay != null) saveDay.getDayState(uid, dayId) else null
        }
        // Re-posts the same mutated object so observers redraw.
        fdCalendarWeek.postValue(calendarWeek)
    }

    override fun getCalendarWeekLiveData(weekIndex: Int): LiveData<FDCalendarWeek>? {
        return weeksLiveDataMap[weekIndex]
    }

    override fun requestCalendarWeek(weekIndex: Int) {
        if (currentWeekIndex == weekIndex) return
        // Moving forward lands on the first day of the target week and moving back on the last.
        // For example, going from week 2 to week 3 selects day 0 of week 3.
        val dayIndex = if (weekIndex > currentWeekIndex)  0 else 6
        currentWeekIndex = weekIndex
        _calendarLiveData.value?.let {
            it.selectedWeekIndex = currentWeekIndex
            // setValue here means this must run on the main thread.
            _calendarLiveData.value = it
        }
        // The chosen day is passed on even if it is disabled.
        weeksLiveDataMap[currentWeekIndex]?.value?.weekDays?.getOrNull(dayIndex)?.let {
            requestCalendarDay(it)
        }
    }

    override fun requestCalendarDay(planIndex: Int) {
        // Clamps to [0, pageableDuration - 1]. With a pageable duration of 30 and an offset of 2,
        // planIndex 40 becomes 29, which is calendar index 31.
        val clampedPlanIndex = PlanRepository.getActivePlan()?.let { max(0, min(planIndex, it.plan.pageableDuration() - 1)) } ?: return
        val calendarIndex = clampedPlanIndex + weekOffset
        if (currentDay?.calendarIndex == calendarIndex) return
        // Caps the index at the last cell; 34 for 5 weeks.
        val clampedIndex = min(weeksLiveDataMap.entries.size * 7 - 1, calendarIndex)
        weeksLiveDataMap.forEach { entry ->
            entry.value.value?.weekDays?.forEach { day ->
                if (clampedIndex == day.calendarIndex) {
                    currentDay = day
                    currentWeekIndex = entry.key
                }
                // Every other day is deselected and every week is re-posted.
                day.isSelected = clampedIndex == day.calendarIndex
            }
            entry.value.postValue(entry.value.value)
        }
        // If no day matched, currentDay keeps its earlier value and the callback still fires with
        // it.
        currentDay?.let { callback?.onCalendarDaySelected(it) }
        _calendarLiveData.value?.let {
            it.selectedWeekIndex = currentWeekIndex
            _calendarLiveData.value = it
        }
    }

    /**
     * Days are matched by equality. The callback fires with the argument even when no week
     * contains it.
     */
    override fun requestCalendarDay(day: FDCalendarDay) {
        if (currentDay == day) return

        weeksLiveDataMap.forEach { entry ->
            entry.value.value?.weekDays?.forEach { d ->

                if (day == d) {
                    currentDay = day
                }
                d.isSelected = day == d
            }
            entry.value.postValue(entry.value.value)
        }

        callback?.onCalendarDaySelected(day)
    }

    /**
     * Holds a single callback, replacing any earlier one.
     */
    override fun registerCallback(vmCallback: ICalendarVMCallback) {
        callback = vmCallback
    }

}
