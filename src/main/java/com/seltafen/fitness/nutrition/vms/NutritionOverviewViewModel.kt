/*
 * Decides whether the grocery entry should show for a selected date, and also loads a plan week
 * and a day's nutrition record for a screen. checkForWeekRange builds a window of up to seven days
 * from the offset plan start, clipped to minEndDate, and getWeekIdsFromRange turns it into week
 * ids and a day-index range. loadWeeks takes each week from cache or through mWeekLive, and
 * onWeekLoaded waits until every selected week is in mWeekHashMap before scanning the range's
 * days. selectedWeekIdList, mWeekHashMap and indexRange are reset for each new range, and the
 * answer is posted once on mGroceryVisibilityLive.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.MealTypes
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.util.FirestoreUtils
import com.seltafen.repository.util.getGroceryPlanEndDate

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class NutritionOverviewViewModel(app: Application) : BaseViewModel(app),
    KoinComponent {
    val dayWiseWrapLiveData = MutableLiveData<DayWiseWrap>()
    val weekWrapLiveData = MutableLiveData<WeekWrap>()
    /**
     * Set by getWeekWrap from the loaded week for the given day, and false when the week has no
     * data; it stays true until a week first loads.
     */
    var isMealAssigned = true
    /**
     * Ids of the weeks in the current range; onWeekLoaded treats the range as loaded once
     * mWeekHashMap holds as many entries as this list.
     */
    private val selectedWeekIdList by lazy {
        ArrayList<String>()
    }
    private val mWeekHashMap by lazy {
        HashMap<String, WeekWrap>()
    }
    /**
     * Sources are added only when a week is not cached, and their values reach weekObserver only
     * while this mediator is being observed.
     */
    val mWeekLive = MediatorLiveData<Resource<WeekWrap>>()

    /**
     * Each successful week of the current range is stored by id, then onWeekLoaded checks whether
     * the set is complete.
     */
    val weekObserver = Observer<Resource<WeekWrap>> {
        if (it.isSuccessful()) {
            // Weeks outside the current range, such as late results from an earlier range, are
            // ignored.
            it.data()?.takeIf { week -> week.id in selectedWeekIdList }?.let { week ->
                mWeekHashMap[week.id] = week
                onWeekLoaded()
            }
        }
    }

    val mGroceryVisibilityLive = MutableLiveData<Event<Boolean>>()

    /**
     * The switchMap always returns the same weekWrapLiveData, so a failed load leaves the last
     * posted week in place.
     */
    fun getWeekWrap(weekReference: String, dayIndex: Int): LiveData<WeekWrap> {
        return Transformations.switchMap(WeekRepository.get(weekReference)) {
            if (it.isSuccessful()) {
                isMealAssigned = it.data()?.isPlanAssigned(dayIndex) ?: false
                weekWrapLiveData.postValue(it.data())
            }
            weekWrapLiveData
        }
    }

    /**
     * A failed load posts null, so observers see that no day record is available.
     */
    fun getDayWise(date: String): LiveData<DayWiseWrap> {
        return Transformations.switchMap(DayWiseRepository.getNutritionByDay(date)) {
            if (it.isSuccessful()) {
                dayWiseWrapLiveData.postValue(it.data())
            } else {
                dayWiseWrapLiveData.postValue(null)
            }
            dayWiseWrapLiveData
        }
    }

    fun getWeekWrapWithDayWise(
        weekReference: String,
        dayIndex: Int,
        date: String
    ): Flow<Pair<WeekWrap, DayWiseWrap>> {
        val weekWrapFlow = getWeekWrap(weekReference, dayIndex).asFlow()
        val dayWiseFlow = getDayWise(date).asFlow()
        // combine emits nothing until both sources have emitted once, and then emits again when
        // either source changes.
        return weekWrapFlow.combine(dayWiseFlow) { week, day -> Pair(week, day) }
    }

    fun showBrowseRecipe(): Boolean {
        val trainer = TrainerRepository.getTrainer()
        // True only when the trainer's browseRecipe feature is present and not empty.
        return trainer?.trainer?.features?.browseRecipe.isNullOrEmpty().not()
    }

    /**
     * Days from the offset plan start to the selected date; it is set by checkForWeekRange and
     * picks the week the window starts in.
     */
    var currentDayIndex = 0

    /**
     * Days from the active plan's start date to today, both in yyyyMMdd form.
     */
    private val todayDayIndex: Int
        get() {
            val plan = PlanRepository.getActivePlan()
            val startDate = plan?.plan?.startDate
            val today = DateHelper.getCurrentDate("yyyyMMdd")
            return DateHelper.getDaysDifference(today, startDate, "yyyyMMdd")
        }

    // Plan start date (today if there is none), moved back by the user's week start offset
    internal fun planStartCal(): Calendar {
        val planStartCal: Calendar = Calendar.getInstance()
        planStartCal.time = DateHelper.parse(
            "yyyyMMdd",
            PlanRepository.getActivePlan()?.plan?.startDate
                ?: DateHelper.getCurrentDate("yyyyMMdd")
        )
        with(CalendarExtension) {
            planStartCal.addField(
                Calendar.DAY_OF_YEAR,
                -(UserRepository.getCurrentUser()?.homeWeekdayStartOffsetValue ?: 0)
            )
        }
        return planStartCal
    }

    /**
     * Returns the earlier of the plan end date and the grocery end date as a yyyyMMdd number; if
     * the plan has no grocery end date, today takes its place.
     */
    internal fun minEndDate(): Int {
        var min = Integer.parseInt(DateHelper.getCurrentDate("yyyyMMdd"))

        val plan = PlanRepository.getActivePlan()
        val planEnd =
            plan?.plan?.let { it.planEndDate() } ?: DateHelper.getCurrentDate("yyyyMMdd")
        val end = DateHelper.getDate(planEnd, "yyyyMMdd")
        val grocery = plan?.plan?.let { it.getGroceryPlanEndDate() }

        // Falls back to today when the plan end date cannot be turned back into a number.
        val endInt = DateHelper.parseDate(end, "yyyyMMdd")?.toIntOrNull()
            ?: min

        min = grocery?.toIntOrNull() ?: min

        return Math.min(endInt, min)
    }

    /**
     * Grocery visibility is answered false at once when grocery is not enabled; otherwise the
     * window is worked out inside a coroutine.
     */
    fun checkForWeekRange(selectedDate: String) {
        val user = UserRepository.getCurrentUser()
        if (user?.isGroceryEnabled() != true) {
            mGroceryVisibilityLive.postValue(Event(false))
            return
        } else {
            viewModelScope.launch {
                var planStartCal = Calendar.getInstance()
                // Without an active plan, the window starts from the current time and
                // currentDayIndex keeps its last value.
                if (PlanRepository.getActivePlan() != null) {
                    planStartCal = planStartCal()
                    currentDayIndex = DateHelper.getDaysDifference(
                        selectedDate.ifEmpty { DateHelper.getCurrentDate("yyyyMMdd") },
                        DateHelper.parseDate(planStartCal.time, "yyyyMMdd"),
                        "yyyyMMdd"
                    )
                }
                // A date that does not parse becomes 0, which always passes the end check below.
                val currentCal = selectedDate.toIntOrNull()?:0
                if (currentCal > minEndDate()){
                    // selected date lies after the last date groceries can cover
                    mGroceryVisibilityLive.postValue(Event(false))
                    return@launch
                }
                // Rounds currentDayIndex down to a multiple of seven to find the week start, so
                // index 10 gives an offset of 7 days.
                val weekStart =
                    DateHelper.parseDate(
                        with(CalendarExtension) {
                            planStartCal.addField(
                                Calendar.DAY_OF_YEAR,
                                (currentDayIndex / 7) * 7
                            )
                        }.time,
                        "yyyyMMdd"
                    )
                val daysToEnd = DateHelper.getDaysDifference(
                    minEndDate().toString(),
                    weekStart,
                    "yyyyMMdd"
                )
                // A negative count means the week starts after the last date groceries can cover.
                if (daysToEnd < 0) {
                    mGroceryVisibilityLive.postValue(Event(false))
                    return@launch
                }
                // The window spans at most six days after its start, and fewer when minEndDate
                // comes sooner; with daysToEnd of 3 it adds 3 days.
                val weekEnd = DateHelper.parseDate(with(CalendarExtension) {
                    planStartCal.addField(
                        Calendar.DAY_OF_YEAR,
                        if (daysToEnd >= 6) 6 else daysToEnd
                    )
                }.time, "yyyyMMdd")


                // parseDate can return null, and then no weeks are loaded and nothing is posted.
                if (weekStart != null && weekEnd != null) {
                    getWeekIdsFromRange(Pair(weekStart, weekEnd))
                }
            }
        }
    }

    /**
     * Inclusive day indexes counted from the plan's own start date; onWeekLoaded checks only the
     * days in this range.
     */
    private var indexRange: IntRange? = null

    internal fun getWeekIdsFromRange(range: Pair<String, String>) {
        val activePlan = PlanRepository.getActivePlan() ?: return
        val plan = activePlan.plan ?: return

        val (start, end) = range
        // Counts days from the unshifted plan start, so a range running from day 3 to day 9 gives
        // week indexes 0 and 1.
        val firstDayIndex = DateHelper.getDaysDifference(start, plan.startDate, "yyyyMMdd")
        val firstWeekIndex = firstDayIndex / 7
        val lastDay = DateHelper.getDaysDifference(end, plan.startDate, "yyyyMMdd")
        val lastWeekIndex = lastDay / 7

        indexRange = firstDayIndex..lastDay

        val weekIds = arrayListOf<String>()
        // Both collections are cleared before loading so that counts and results from an earlier
        // range cannot finish this one.
        selectedWeekIdList.clear()
        mWeekHashMap.clear()

        for (i in firstWeekIndex..lastWeekIndex) {
            // Weeks with no id at that index are left out, which lowers the count onWeekLoaded
            // waits for.
            plan.weeks?.get(i)?.let {
                weekIds.add(it)
                selectedWeekIdList.add(it)
            }
        }

        loadWeeks(weekIds)
    }

    /**
     * A cached week is stored and checked at once; otherwise its repository LiveData is attached
     * to mWeekLive, and removing it first keeps only one registration.
     */
    private fun loadWeeks(weekIdList: MutableList<String>) {
        for (weekId in weekIdList) {
            val activePlan = PlanRepository.activePlanWrap
            val ref = with(FirestoreUtils) {
                activePlan?.documentOfCollection(PlanWrap.SubCollections.WEEKS, weekId)
                    .let { toDocRef(it) }
            } ?: continue

            val cacheWeek = WeekRepository.getCachedData(ref.path)

            cacheWeek?.let {
                mWeekHashMap[cacheWeek.id] = cacheWeek
                onWeekLoaded()
            } ?: run {
                val live = WeekRepository.get(ref.path)
                mWeekLive.removeSource(live)
                mWeekLive.addSource(live, weekObserver)
            }
        }
    }

    /**
     * Each week is mapped back to its index in plan.weeks, so day 2 of week index 1 is plan day 9,
     * and only days inside indexRange count. The first day with a macros meal, or with a group
     * that has food items, posts true and returns. When the counts do not match yet, nothing is
     * posted.
     */
    private fun onWeekLoaded() {
        if (mWeekHashMap.size == selectedWeekIdList.size) {
            for (key in mWeekHashMap.keys) {
                val activeIndex = PlanRepository.getActivePlan()?.plan?.weeks?.indexOf(key)
                if (activeIndex == null || activeIndex == -1) continue

                val week = mWeekHashMap[key] ?: continue
                for (day in 0 until 7) {
                    if (indexRange?.contains(activeIndex * 7 + day) == true) {
                        val meal = week.getMeals(day) ?: continue
                        if (meal.type == MealTypes.MACROS.value) {
                            mGroceryVisibilityLive.postValue(Event(true))
                            return
                        }
                        for (group in meal.groups ?: continue) {
                            // Groups whose food items are null or empty do not make the entry
                            // visible.
                            if ((group.foodItems ?: continue).isEmpty()) continue
                            else {
                                mGroceryVisibilityLive.postValue(Event(true))
                                return
                            }
                        }
                    }
                }
            }
            // Reached only when every loaded week has been scanned without finding a qualifying
            // meal.
            mGroceryVisibilityLive.postValue(Event(false))
        }
    }

}
