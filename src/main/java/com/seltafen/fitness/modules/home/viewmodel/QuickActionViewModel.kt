/*
 * Builds the home screen's quick-action cell list and decides whether the grocery-list action
 * should be visible for the week around a selected date. generateQuickActions reads user, trainer
 * and plan flags, plus the booking count fed by getBookings, and posts the cells as one Event.
 * Grocery visibility runs checkForWeekRange, then getWeekIdsFromRange, loadWeeks and onWeekLoaded:
 * a day range becomes plan week IDs, and each week comes from the cache or from a repository
 * LiveData routed through mWeekLive. Once every selected week is in mWeekHashMap, the days in
 * indexRange are scanned for meal content. indexRange, selectedWeekIdList, mWeekHashMap and
 * weekSources are shared state that each new range resets.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.MealTypes
import com.seltafen.repository.data.Meals
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.ConfigUtils
import com.seltafen.repository.util.FirestoreUtils
import com.seltafen.repository.util.getGroceryPlanEndDate
import kotlinx.coroutines.launch
import java.util.Calendar

class QuickActionViewModel(
    val dwWorkoutDao: DwWorkoutDao,
    val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel(app) {

    private val _quickActionListLive = MutableLiveData<Event<List<Cell>>>()
    /**
     * The lazy getter returns the same MutableLiveData instance, so observers see every list
     * posted by generateQuickActions.
     */
    val quickActionListLive: MutableLiveData<Event<List<Cell>>> by lazy {
        _quickActionListLive
    }
    /**
     * Plan day index of the selected or current date, counted from the shifted start given by
     * planStartCal. checkForWeekRange sets it only when an active plan exists; otherwise the
     * previous value stays.
     */
    var currentDayIndex = 0

    // Range of plan day indexes covered by the selected week
    private var indexRange: IntRange? = null
    /**
     * Week IDs the current range needs. onWeekLoaded waits until mWeekHashMap holds as many
     * entries as this list.
     */
    private val selectedWeekIdList = mutableListOf<String>()
    /**
     * Loaded weeks keyed by their own id, filled from the cache in loadWeeks or by weekObserver.
     */
    private val mWeekHashMap = hashMapOf<String, WeekWrap>()
    /**
     * Repository LiveData attached to mWeekLive for the current range, kept so getWeekIdsFromRange
     * can detach them before loading a new range.
     */
    private val weekSources = mutableListOf<LiveData<Resource<WeekWrap>>>()

    /**
     * Relays repository results to weekObserver. As with any MediatorLiveData, its sources are
     * observed only while mWeekLive has an active observer, so uncached weeks arrive only while
     * something observes it.
     */
    val mWeekLive = MediatorLiveData<Resource<WeekWrap>>()
    /**
     * Resources that are not successful or carry no data are ignored. Only a stored week triggers
     * the completeness check in onWeekLoaded.
     */
    val weekObserver = Observer<Resource<WeekWrap>> {
        if (it.isSuccessful()) {
            (it.data())?.let {
                mWeekHashMap[it.id] = it
                onWeekLoaded()
            }
        }
    }

    /**
     * True when the selected range has meal content worth a grocery list. False when groceries are
     * disabled, the date is past the end, or no day qualifies.
     */
    val mGroceryVisibilityLive = MutableLiveData<Event<Boolean>>()


    /**
     * Cells are added in a fixed order, each behind its own condition except Resources, which is
     * always added. The caller decides on the grocery cell through withGrocery.
     */
    fun generateQuickActions(withGrocery: Boolean = false) {
        val list = ArrayList<Cell>()
        if (UserRepository.getCurrentUser()?.isExploreEnabled() == true) {
            list += QuickActionCell(
                app.getString(R.string.favorites),
                R.drawable.ic_quick_bookmark,
                R.drawable.ic_more,
                QuickActionType.Favorite,
                bottomBar = true,
                tintColor = ConfigUtils.getWorkoutColor()
            )
        }
        if (withGrocery) {
            list += QuickActionCell(
                app.getString(R.string.groceryList),
                R.drawable.ic_quick_grocery_list,
                R.drawable.ic_more,
                QuickActionType.GroceryList,
                bottomBar = true,
                tintColor = ConfigUtils.getMealColor()
            )
        }
        // The `!= false` check shows this cell when no trainer is loaded or the flag result is
        // null, so manual logging defaults to on.
        if (TrainerRepository.getTrainer()?.isManualWorkoutEnabled() != false) {
            list += QuickActionCell(
                app.getString(R.string.logOtherWorkout),
                R.drawable.ic_quick_log_other,
                R.drawable.ic_more,
                QuickActionType.ManualWorkout,
                bottomBar = true,
                tintColor = ConfigUtils.getWorkoutColor()
            )
        }

        list += QuickActionCell(
            app.getString(R.string.resources),
            R.drawable.ic_profile_resource,
            R.drawable.ic_more,
            QuickActionType.Resources,
            bottomBar = true,
            tintColor = ConfigUtils.getMeasurementColor()
        )

        // All three must hold: trainer video calling, calls included for the user, and an active
        // plan in the Activated state.
        if (TrainerRepository.getTrainer()?.trainer?.features?.video_calling == true
            && UserRepository.getCurrentUser()?.user?.vid_call?.includes_calls == true
            && PlanRepository.getActivePlan()?.plan?.planState == PlanState.Activated.value
        ) {
            list += QuickActionCell(
                keyToString(app,"bookCall",R.string.bookCall),
                R.drawable.ic_book_consultant_call,
                R.drawable.ic_more,
                QuickActionType.BookLiveSession,
                bottomBar = true
            )
        }

        // Reads the last count posted by getBookings. Before any count arrives this is 0 and the
        // cell is left out, so the list has to be generated again after bookings load to include
        // it.
        if ((bookingCountLiveData.value?.peekContent() ?: 0) > 0) {
            list += QuickActionCell(
                keyToString(app,"gcUpcomingBookings",R.string.gcUpcomingBookings),
                R.drawable.ic_upcoming_appointment,
                R.drawable.ic_more,
                QuickActionType.UpcomingSession,
                bottomBar = true
            )
        }

        if (showBrowseRecipe()) {

            list += QuickActionCell(
                keyToString(app,"browseRecipesTitle",R.string.browseRecipesTitle),
                R.drawable.ic_quick_recipe,
                R.drawable.ic_more,
                QuickActionType.RecommendedRecipes,
                bottomBar = true,
                tintColor = ConfigUtils.getMealColor()
            )
        }
        // Structured downloads default to enabled when the trainer is missing, while single
        // downloads default to disabled. Either one shows the Downloads cell.
        val structWorkoutDownload = TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable() != false

        val singleWorkoutDownload =
            TrainerRepository.getTrainer()?.isSingleWorkoutDownloadEnable() == true

        if (structWorkoutDownload || singleWorkoutDownload) {
            list += QuickActionCell(
                app.getString(R.string.downloads),
                R.drawable.ic_quick_wo_download,
                R.drawable.ic_more,
                QuickActionType.OfflineWorkout,
                bottomBar = true,
                tintColor = ConfigUtils.getWorkoutColor()
            )
        }

        // The last cell has no divider below it
        (list.lastOrNull() as? QuickActionCell)?.bottomBar = false

        // postValue delivers on the main thread. If it is called again before delivery, only the
        // latest list is seen.
        _quickActionListLive.postValue(Event(list))
    }

    val bookingCountLiveData: LiveData<Event<Int>> by lazy {
        _bookingCountLiveData
    }

    private val _bookingCountLiveData: MediatorLiveData<Event<Int>> by lazy {
        MediatorLiveData<Event<Int>>()
    }

    /**
     * Removing the LiveData before adding it again stops MediatorLiveData from rejecting the same
     * source with a new lambda observer when getBookings runs more than once and the repository
     * returns that same LiveData. Any non-successful resource resets the count to 0.
     */
    fun getBookings() {
        BookingRepository.getCurrentUserBookings()?.let { liveResource ->
            _bookingCountLiveData.removeSource(liveResource)
            _bookingCountLiveData.addSource(liveResource) {
                if (it.isSuccessful()) {
                    _bookingCountLiveData.postValue(Event(BookingRepository.getUpcomingBookingCount(
                        it.data() as List<BookingWrap>)))
                } else {
                    _bookingCountLiveData.postValue(Event(0))
                }
            }
        }
    }

    /**
     * Returns the active plan's start date moved back by homeWeekdayStartOffsetValue days. For
     * example, an offset of 2 moves the start two days earlier, and a missing offset means no
     * shift.
     */
    private fun planStartCal(): Calendar {
        val cal = Calendar.getInstance()
        val startDate = PlanRepository.getActivePlan()?.plan?.startDate

        cal.time = DateHelper.parse("yyyyMMdd", startDate)
        val startOffSet = UserRepository.getCurrentUser()?.homeWeekdayStartOffsetValue
        with(CalendarExtension) {
            cal.addField(Calendar.DAY_OF_YEAR, -(startOffSet ?: 0))
        }

        return cal
    }

    /**
     * selectedDate is a yyyyMMdd string, and an empty one means today. The check covers the
     * seven-day block of the plan that contains that date, cut off at minEndDate.
     */
    fun checkForWeekRange(selectedDate: String) {
        if (TrainerRepository.getTrainer()?.trainer?.features?.grocery_disabled == true) {
            mGroceryVisibilityLive.postValue(Event(false))
            return
        }

        viewModelScope.launch {
            val startCal = planStartCal()
            if (PlanRepository.getActivePlan() != null) {
                val planStartDate = DateHelper.parseDate(startCal.time, "yyyyMMdd")
                val date =
                    if (selectedDate.isEmpty()) DateHelper.getCurrentDate("yyyyMMdd") else selectedDate
                // The day gap between the date and the shifted plan start, as computed by
                // DateHelper, becomes the plan day index.
                val daysGap = DateHelper.getDaysDifference(
                    date,
                    planStartDate,
                    "yyyyMMdd"
                )

                currentDayIndex = daysGap
            }
            val minEndDate = minEndDate()

            // yyyyMMdd values compare as integers in date order. An empty or non-numeric
            // selectedDate becomes 0 and never passes this check.
            if ((selectedDate.toIntOrNull() ?: 0) > minEndDate) {
                mGroceryVisibilityLive.postValue(Event(false))
                return@launch
            }

            // Rounds down to the first day of the seven-day block: day 10 gives 7, and day 6 gives
            // 0. Integer division truncates toward zero, so a negative day such as -3 also gives
            // 0.
            val startIndex = ((currentDayIndex / 7) * 7)

            val startDate = DateHelper.parseDate(
                with(CalendarExtension) {
                    startCal.addField(
                        Calendar.DAY_OF_YEAR, startIndex
                    )
                }.time,
                "yyyyMMdd"
            )
            // Days from the block start to minEndDate. A negative value means the block begins
            // after the end.
            val forEnd = DateHelper.getDaysDifference(
                minEndDate.toString(),
                startDate,
                "yyyyMMdd"
            )
            if (forEnd < 0) {
                mGroceryVisibilityLive.postValue(Event(false))
                return@launch
            }
            // Caps the block at seven days, offsets 0 to 6. For example, forEnd 3 ends the range
            // three days after the block start, because the plan or grocery plan ends mid-week.
            val endIndex = if (forEnd >= 6) 6 else forEnd
            val endDate2 = DateHelper.parseDate(
                with(CalendarExtension) {
                    startCal.addField(
                        Calendar.DAY_OF_YEAR, endIndex
                    )
                }.time,
                "yyyyMMdd"
            )

            startDate?.let { sDate ->
                endDate2?.let {
                    getWeekIdsFromRange(
                        Pair(
                            sDate,
                            it
                        )
                    )
                }
            }
        }
    }

    /**
     * Earliest of the plan end date and the grocery plan end date, as yyyyMMdd integers. Either
     * one that is missing or not parseable is replaced by today's date, so the result is never
     * later than an end date that is present.
     */
    private fun minEndDate(): Int {
        val endDate = PlanRepository.getActivePlan()?.plan?.planEndDate()
        val endDateInHeader = DateHelper.getCurrentDate("yyyyMMdd").toInt()
        val groceryPlanEndDate =
            PlanRepository.getActivePlan()?.plan?.getGroceryPlanEndDate()
        val endDate2 =
            DateHelper.parseDate(
                DateHelper.getDate(endDate ?: "", "yyyyMMdd"),
                "yyyyMMdd"
            )
                ?.toIntOrNull() ?: endDateInHeader
        val endDate3 = groceryPlanEndDate?.toIntOrNull() ?: endDateInHeader
        val minEndDate = minOf(endDate2, endDate3)

        return minEndDate
    }


    /**
     * Turns a pair of yyyyMMdd dates into plan day indexes counted from the plan's own startDate,
     * not the shifted one, and stores them as indexRange. Week indexes are day / 7, so days 14 to
     * 20 give week 2 only.
     */
    private fun getWeekIdsFromRange(range: Pair<String, String>) {
        PlanRepository.getActivePlan()?.plan?.let { plan ->
            val startDayIndex =
                DateHelper.getDaysDifference(
                    range.first, plan.startDate,
                    "yyyyMMdd"
                )
            val startIndex = startDayIndex / 7

            val endDayIndex =
                DateHelper.getDaysDifference(
                    range.second, plan.startDate,
                    "yyyyMMdd"
                )
            val endIndex = endDayIndex / 7
            indexRange = IntRange(startDayIndex, endDayIndex)
            val weeksIds = mutableListOf<String>()

            // Resets the previous selection and detaches old week sources, so late results from an
            // earlier range cannot fill the new map.
            selectedWeekIdList.clear()
            mWeekHashMap.clear()
            weekSources.forEach { mWeekLive.removeSource(it) }
            weekSources.clear()

            for (index in startIndex..endIndex) {
                // getOrNull skips week indexes beyond plan.weeks, so such weeks are neither
                // requested nor counted.
                val weekId = plan.weeks?.getOrNull(index)
                weekId?.let {
                    weeksIds.add(it)
                    selectedWeekIdList.add(it)
                }
            }

            loadWeeks(weeksIds)
        }
    }

    /**
     * A cached week is stored and checked at once, synchronously. Otherwise the repository
     * LiveData is attached to mWeekLive and its result is reported later through weekObserver.
     */
    private fun loadWeeks(weekIdList: List<String>) {
        for (id in weekIdList) {
            val weekDocument =
                PlanRepository.getActivePlan()?.documentOfCollection(
                    PlanWrap.SubCollections.WEEKS,
                    id
                )
            FirestoreUtils.toDocRef(weekDocument)?.let { weekDoc ->
                WeekRepository.getCachedData(weekDoc.path)?.let {
                    mWeekHashMap[it.id] = it
                    onWeekLoaded()
                } ?: run {
                    WeekRepository.get(weekDoc.path)
                        .also {
                            // Detaching first means a LiveData that is already attached ends up
                            // linked once, with weekObserver.
                            mWeekLive.removeSource(it)
                        }.apply {
                            mWeekLive.addSource(this, weekObserver)
                            weekSources.add(this)
                        }
                }
            }
        }
    }

    /**
     * Does nothing until mWeekHashMap holds as many weeks as selectedWeekIdList, so only the last
     * week to arrive triggers the scan. Each week's position in plan.weeks gives its plan days as
     * weekIndex * 7 + day, so week 2 day 3 is day 17, and only days inside indexRange are checked.
     */
    private fun onWeekLoaded() {
        if (mWeekHashMap.size == selectedWeekIdList.size) {
            for ((weekId, selectedWeek) in mWeekHashMap) {
                val weekIndex = PlanRepository.getActivePlan()?.plan?.weeks?.indexOf(weekId)
                if (weekIndex != -1 && weekIndex != null) {
                    selectedWeek?.let {

                        for (day in 0..6) {
                            if (indexRange?.contains(
                                    (weekIndex * 7) + day
                                ) == true
                            ) {
                                val dayMeals: Meals? = it.getMeals(day)
                                // A day with MACROS meal type, or with any group holding food
                                // items, shows the grocery list. The return inside forEach is a
                                // non-local return from onWeekLoaded, so the final false is
                                // skipped.
                                dayMeals?.let { meal ->

                                    if (meal.type == MealTypes.MACROS.value) {
                                        mGroceryVisibilityLive.postValue(Event(true))
                                        return
                                    }
                                    meal.groups?.apply {
                                        this.forEach { groupDetail ->
                                            groupDetail.foodItems?.apply {
                                                if (isNotEmpty()) {
                                                    mGroceryVisibilityLive.postValue(Event(true))
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when no day in range had qualifying meals.
            mGroceryVisibilityLive.postValue(Event(false))
        }
    }

    /**
     * True only when the trainer's browseRecipe feature value is present and not empty.
     */
    fun showBrowseRecipe(): Boolean {
        val recipes = TrainerRepository.getTrainer()?.trainer?.features?.browseRecipe
        if (recipes.isNullOrEmpty()) {
            return false
        }
        return true
    }
}
