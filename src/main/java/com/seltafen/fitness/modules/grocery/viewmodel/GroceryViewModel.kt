/*
 * Builds a grocery list for a date window of the active plan and publishes it as display cells
 * through LiveData. A mode (current week, current plus next, next week, custom) sets dateRange
 * through changeDateRangeAndUpdate. A range passed to getWeekIdsFromRange then selects the plan's
 * weeks and loads them through mWeekLive. Once every selected week has arrived, loadFoodItems
 * requests the uncached recipes, createGroceryModels builds per-day item models from cached
 * recipes, and getGroceryCells merges those into one sorted shopping list. Chosen alternatives
 * live in mGrocerySelectedAltHash, and each rebuild step clears and refills shared mutable lists.
 */
package com.seltafen.fitness.modules.grocery.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.modules.grocery.GroceryAltFoodCell
import com.seltafen.fitness.modules.grocery.GroceryAlternativeBottomView
import com.seltafen.fitness.modules.grocery.GroceryCell
import com.seltafen.fitness.modules.grocery.GroceryDateRangeHeader
import com.seltafen.fitness.modules.grocery.GroceryDayModel
import com.seltafen.fitness.modules.grocery.GroceryDiffDayAltHeaderCell
import com.seltafen.fitness.modules.grocery.GroceryDiffDayModel
import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import com.seltafen.fitness.modules.grocery.GroceryHeader
import com.seltafen.fitness.modules.grocery.GroceryItemModel
import com.seltafen.fitness.modules.grocery.GroceryMacroInfoCell
import com.seltafen.fitness.modules.grocery.GroceryModeCell
import com.seltafen.fitness.modules.grocery.GrocerySameDayModel
import com.seltafen.fitness.modules.grocery.getServingString
import com.seltafen.fitness.modules.grocery.servingAndQuantitySizeForWriting
import com.seltafen.fitness.modules.grocery.toIngredientFoodItems
import com.seltafen.fitness.modules.grocery.model.GroceryFoodItem
import com.seltafen.fitness.modules.grocery.model.GroceryViewModes
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.components.deepCopy
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.mapFoodTypes
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.MealTypes
import com.seltafen.repository.data.Meals
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FirestoreUtils
import com.seltafen.repository.util.getGroceryPlanEndDate
import java.util.Calendar

/**
 * Pipeline state sits in mutable fields shared by all steps. mGroceryModeList,
 * mGroceryDiffAltCells and mGrocerySameAltCells are posted as the same list object that the next
 * call clears and refills, so an Event posted earlier sees the new contents.
 */
class GroceryViewModel(
  val app: Application, val appPreference: AppPreference
) : BaseScopeViewModel(app) {
  /**
   * Window of the current mode as yyyyMMdd strings, read by loadView. A week mode that finds no
   * window returns before writing, so the previous value stays.
   */
  var dateRange: Pair<String, String>? = null
  private var mDateRange: Pair<String, String>? = null
  /**
   * Set by setCustomRangeChanged. In CUSTOM_RANGE mode it becomes dateRange, and
   * updateGroceryModes offers it with empty bounds while it is null.
   */
  var customDateRange: Pair<String, String>? = null
  /**
   * Inclusive day offsets from the unshifted plan start, set by getWeekIdsFromRange. While it is
   * null, the contains check gives null, which is not true, so loadFoodItems and
   * createGroceryModels include no day.
   */
  private var indexRange: IntRange? = null
  /**
   * Reset at the start of each loadFoodItems and set when any in-window day has a MACROS meal.
   * getGroceryCells then puts a GroceryMacroInfoCell first.
   */
  var mMealMacroBase: Boolean = false

  /*
    * Current Day Index Variables
    * */
  var currentGroceryMode = GroceryViewModes.CURRENT_WEEK
  /**
   * Days from the shifted plan start (planStartCal) to selectedDate, or to today. Week modes
   * divide it by 7 with integer division, so 0..6 gives week 0, 7..13 gives week 1, and the
   * initial -1 also gives week 0.
   */
  var currentDayIndex = -1
  /**
   * yyyyMMdd date; an empty string makes changeDateRangeAndUpdate count from today instead.
   */
  var selectedDate = ""
  var dateRangeLive = MutableLiveData<Pair<String, String>>()

  var customSelectedDate = ""
  var customSelectedWeek = 1

  /**
   * Returns a new Calendar at the plan start moved back by the user's weekday offset, so callers
   * may shift it freely. An offset of 2 puts it two days before the plan start, and a missing user
   * counts as offset 0.
   */
  fun planStartCal() = Calendar.getInstance().apply {
    time = DateHelper.parse("yyyyMMdd", PlanRepository.activePlan?.plan?.startDate)
    addField(
      Calendar.DAY_OF_YEAR, -(UserRepository.currentUser?.homeWeekdayStartOffsetValue ?: 0)
    )
  }

  /**
   * postValue lets these open requests come from any thread; each call wraps a new Event around
   * true.
   */
  fun openDateRangeDialog() {
    mDateRangeDialogLive.postValue(Event(true))
  }

  fun openDateRangePicker() {
    mDateRangePickerLive.postValue(Event(true))
  }

  fun openModePicker() {
    mDateModePickerLive.postValue(Event(true))
  }

  val mHeaderView = MutableLiveData<GroceryCell>()
  val mHeaderDateView = MutableLiveData<GroceryDateRangeHeader>()
  val mBottomView = MutableLiveData<GroceryCell>()
  /**
   * Refilled by updateGroceryModes and posted as this same object.
   */
  val mGroceryModeList = mutableListOf<GroceryCell>()
  val mGroceryModeListLive = MutableLiveData<Event<List<GroceryCell>>>()

  val mDateRangeDialogLive = MutableLiveData<Event<Boolean>>()
  val mDateRangePickerLive = MutableLiveData<Event<Boolean>>()
  val mDateModePickerLive = MutableLiveData<Event<Boolean>>()

  /**
   * Week ids of the current window. weekObserver drops any loaded week not listed here, so
   * emissions for a window the user has left are ignored.
   */
  private val selectedWeekIdList = mutableListOf<String>()
  /**
   * Weeks received so far for the window; loading counts as complete when its size equals
   * selectedWeekIdList's size.
   */
  private val mWeekHashMap = HashMap<String, WeekWrap>()
  /**
   * As with any MediatorLiveData, its week sources deliver only while this mediator has an active
   * observer, so the UI must observe it for loading to progress.
   */
  val mWeekLive = MediatorLiveData<Resource<WeekWrap>>()

  val mGroceryDayList = mutableListOf<GroceryDayModel>()
  val mGroceryDiffDayList = mutableListOf<GroceryDiffDayModel>()
  val mGrocerySameDayList = mutableListOf<GrocerySameDayModel>()

  val mGroceryCells = mutableListOf<GroceryFoodCell>()
  val mGroceryCellsLive = MutableLiveData<Event<List<GroceryCell>>>()
  val mGroceryDiffAltCells = mutableListOf<GroceryCell>()
  val mGroceryDiffAltCellsLive = MutableLiveData<Event<List<GroceryCell>>>()

  val mGrocerySameAltCells = mutableListOf<GroceryCell>()
  val mGrocerySameAltCellsLive = MutableLiveData<Event<List<GroceryCell>>>()

  /**
   * Chosen option per alternative group. The key is the hyphen-joined ids of the item and its
   * alternatives in order, so item a with alternatives b and c gives key "a-b-c", and the value is
   * the chosen id, for example "b".
   */
  val mGrocerySelectedAltHash = hashMapOf<String, String>()


  /**
   * Like mWeekLive, recipe sources deliver only while this mediator is observed.
   */
  val recipesMediator = MediatorLiveData<Resource<FoodRecipeWrap>>()
  /**
   * Every recipe emission triggers a full rebuild of the models and cells.
   */
  private val recipeObserver = Observer<Resource<FoodRecipeWrap>> { onRecipeChange(it) }
  /**
   * Keeps only successful weeks that belong to the current selection, stores them, then checks
   * whether all have arrived.
   */
  val weekObserver = Observer<Resource<WeekWrap>> { res ->
    res.takeIf { it.isSuccessful() }?.data()?.takeIf { selectedWeekIdList.contains(it.id) }?.let { week ->
      mWeekHashMap[week.id] = week
      onWeekLoaded()
    }
  }

  /**
   * Returns the earlier of the plan end date and the grocery plan end date as a yyyyMMdd integer.
   * Either one falls back to today when it is missing or does not parse, so with both missing the
   * result is today.
   */
  fun minEndDate(): Int {
    var ed = DateHelper.getCurrentDate("yyyyMMdd").toInt()
    val endDate = DateHelper.getDate(
      PlanRepository.activePlan?.plan?.planEndDate() ?: "",
      "yyyyMMdd"
    )
    val ed1 = PlanRepository.activePlan?.plan?.getGroceryPlanEndDate()
    ed = minOf(
      DateHelper.parseDate(endDate, "yyyyMMdd")?.toIntOrNull() ?: ed,
      ed1?.toIntOrNull() ?: ed
    )
    return ed
  }

  /**
   * In CUSTOM_RANGE the header shows customDateRange, with empty strings if unset. Otherwise it
   * shows dateRange, and nothing is posted for the dates while dateRange is null.
   */
  private fun loadView() {
    postScreenHeader()
    dateRange?.let { range ->
      mHeaderDateView.postValue(
        GroceryDateRangeHeader(
          getModeTitle(currentGroceryMode),
          if (currentGroceryMode == GroceryViewModes.CUSTOM_RANGE) customDateRange?.first
            ?: "" else range.first,
          if (currentGroceryMode == GroceryViewModes.CUSTOM_RANGE) customDateRange?.second
            ?: "" else range.second
        )
      )
    }
  }

  /**
   * The flag only picks between the alternates title and the list title.
   */
  fun postScreenHeader(isAlternates: Boolean = false) {
    app.takeIf { true }?.run {
      mHeaderView.postValue(
        GroceryHeader(
          getString(if (isAlternates) R.string.groceryListBottomAltTitle else R.string.groceryListNavTitle),
          true
        )
      )
    }
  }

  /**
   * Only records the date; currentDayIndex is recomputed on the next setGroceryViewMode.
   */
  fun setDateIndex(date: String) {
    selectedDate = date
    customSelectedDate = date
  }

  /**
   * Changes only the custom date; selectedDate and the week modes are unaffected.
   */
  fun setCustomRangeSelectedDate(date: String) {

    customSelectedDate = date
  }

  /**
   * Switching the mode publishes the new range and refreshes the headers.
   */
  fun setCustomRangeChanged(range: Pair<String, String>) {
    customDateRange = range
    setGroceryViewMode(GroceryViewModes.CUSTOM_RANGE)
  }

  /**
   * The range must be resolved before loadView, because loadView reads dateRange. Week loading is
   * not started here; getWeekIdsFromRange does that.
   */
  fun setGroceryViewMode(mode: GroceryViewModes) {
    currentGroceryMode = mode
    changeDateRangeAndUpdate()
    loadView()
  }

  /**
   * Without an active plan, currentDayIndex keeps its previous value.
   */
  private fun changeDateRangeAndUpdate() {
    if (PlanRepository.activePlan != null) {
      val planStartDate = DateHelper.parseDate(planStartCal().time, "yyyyMMdd")
      val localDate =
        if (selectedDate.isEmpty()) DateHelper.getCurrentDate("yyyyMMdd") else selectedDate
      // Counted from the shifted start, so with offset 2 and a selected date 9 days after the plan
      // start the index is 11, which is week 1.
      currentDayIndex = (DateHelper.getDaysDifference(localDate, planStartDate, "yyyyMMdd"))
    }

    val actualPlanStart = PlanRepository.activePlan?.plan?.startDate
    val actualPlanEnd = PlanRepository.activePlan?.plan?.planEndDate()

    when (currentGroceryMode) {
      GroceryViewModes.CURRENT_WEEK -> updateCurrentWeekIndex(actualPlanStart, actualPlanEnd)
      GroceryViewModes.CURRENT_NEXT_WEEKS -> updateCurrentNextWeekIndex(
        actualPlanStart, actualPlanEnd
      )

      GroceryViewModes.NEXT_WEEK -> updateNextWeekIndex(actualPlanStart, actualPlanEnd)
      // A null customDateRange leaves dateRange and dateRangeLive unchanged.
      GroceryViewModes.CUSTOM_RANGE -> (customDateRange)?.let {
        dateRange = Pair(it.first, it.second)
        dateRangeLive.postValue(Pair(it.first, it.second))
      }
    }
  }

  /**
   * Computes the window of the week that holds currentDayIndex, counted from the shifted start, at
   * most 7 days long. It is cut at minEndDate and clamped into the plan's own start and end. With
   * readOnly it only returns the pair; otherwise it stores and posts the pair and returns null. It
   * returns null with no change when the window begins after the end bound.
   */
  private fun updateCurrentWeekIndex(
    actualPlanStart: String?, actualPlanEnd: String?, readOnly: Boolean = false
  ): Pair<String, String>? {
    val calendar = planStartCal()
    val listStartDate =
      calendar.addField(Calendar.DAY_OF_YEAR, (currentDayIndex / 7).times(7)).time
    var listStartDateAsString = DateHelper.parseDate(listStartDate, "yyyyMMdd")

    // Days from the window start to minEndDate; a negative value means the whole window lies past
    // the end.
    val checkEndDate = DateHelper.getDaysDifference(
      minEndDate().toString(),
      listStartDateAsString,
      "yyyyMMdd"
    )
    var dayCount = checkEndDate
    if (dayCount < 0) {

      return null
    }
    // dayCount is the last day's offset from the window start, so 6 means 7 days. With 3 days left
    // before the end bound, 3 gives a 4-day window.
    if (dayCount > 6) {
      dayCount = 6
    }
    val endDate = calendar.addField(Calendar.DAY_OF_YEAR, dayCount).time
    val listEndDateAsString = DateHelper.parseDate(endDate, "yyyyMMdd")

    listStartDateAsString?.let { start ->
      listEndDateAsString?.let { end ->
        if (start.toInt() > actualPlanEnd?.toIntOrNull() ?: 0) {

          return null
        }

        // yyyyMMdd strings compare correctly as integers. With a positive weekday offset the first
        // week can begin before the plan starts, and maxOf lifts the start to the plan start.
        val listStartDateAsString =
          maxOf(start.toInt(), actualPlanStart?.toIntOrNull() ?: 0).toString()
        val listEndDateAsString =
          minOf(end.toInt(), actualPlanEnd?.toIntOrNull() ?: 0).toString()
        if (readOnly) return Pair(listStartDateAsString, listEndDateAsString)
        dateRange = Pair(listStartDateAsString, listEndDateAsString)
        dateRangeLive.postValue(Pair(listStartDateAsString, listEndDateAsString))
      }
    }
    return null
  }

  /**
   * Same as updateCurrentWeekIndex but one week later: currentDayIndex 10 gives (1 + 1) * 7 = 14
   * days after the shifted start.
   */
  private fun updateNextWeekIndex(
    actualPlanStart: String?, actualPlanEnd: String?, readOnly: Boolean = false
  ): Pair<String, String>? {
    val calendar = planStartCal()
    val listStartDate =
      calendar.addField(Calendar.DAY_OF_YEAR, (currentDayIndex / 7).plus(1).times(7)).time
    var listStartDateAsString = DateHelper.parseDate(listStartDate, "yyyyMMdd")
    val checkEndDate = DateHelper.getDaysDifference(
      minEndDate().toString(),
      listStartDateAsString,
      "yyyyMMdd"
    )
    var dayCount = checkEndDate
    if (dayCount < 0) {
      return null
    }
    if (dayCount > 6) {
      dayCount = 6
    }
    val endDate = calendar.addField(Calendar.DAY_OF_YEAR, dayCount).time
    val listEndDateAsString = DateHelper.parseDate(endDate, "yyyyMMdd")

    listStartDateAsString?.let { start ->
      listEndDateAsString?.let { end ->
        if (start.toInt() > actualPlanEnd?.toIntOrNull() ?: 0) {

          return null
        }
        val listStartDateAsString =
          maxOf(start.toInt(), actualPlanStart?.toIntOrNull() ?: 0).toString()
        val listEndDateAsString =
          minOf(end.toInt(), actualPlanEnd?.toIntOrNull() ?: 0).toString()
        if (readOnly) return Pair(listStartDateAsString, listEndDateAsString)
        dateRange = Pair(listStartDateAsString, listEndDateAsString)
        dateRangeLive.postValue(Pair(listStartDateAsString, listEndDateAsString))
      }
    }
    return null
  }

  /**
   * Covers the current week and the next, up to 14 days (dayCount 13). It returns null when 6 or
   * fewer days remain, so the mode exists only when the window reaches into the second week. For
   * example, dayCount 9 gives a 10-day window.
   */
  private fun updateCurrentNextWeekIndex(
    actualPlanStart: String?, actualPlanEnd: String?, readOnly: Boolean = false
  ): Pair<String, String>? {
    val calendar = planStartCal()
    val listStartDate =
      calendar.addField(Calendar.DAY_OF_YEAR, (currentDayIndex / 7).times(7)).time
    var listStartDateAsString = DateHelper.parseDate(listStartDate, "yyyyMMdd")
    val checkEndDate = DateHelper.getDaysDifference(
      minEndDate().toString(),
      listStartDateAsString,
      "yyyyMMdd"
    )
    var dayCount = checkEndDate
    if (dayCount < 0) {
      return null
    }
    if (dayCount > 13) {
      dayCount = 13
    }
    if (dayCount <= 6) return null
    val endDate = calendar.addField(Calendar.DAY_OF_YEAR, dayCount).time
    val listEndDateAsString = DateHelper.parseDate(endDate, "yyyyMMdd")

    listStartDateAsString?.let { start ->
      listEndDateAsString?.let { end ->
        if (start.toInt() > actualPlanEnd?.toIntOrNull() ?: 0) {

          return null
        }

        val listStartDateAsString =
          maxOf(start.toInt(), actualPlanStart?.toIntOrNull() ?: 0).toString()
        val listEndDateAsString =
          minOf(end.toInt(), actualPlanEnd?.toIntOrNull() ?: 0).toString()
        if (readOnly) return Pair(listStartDateAsString, listEndDateAsString)
        dateRange = Pair(listStartDateAsString, listEndDateAsString)
        dateRangeLive.postValue(Pair(listStartDateAsString, listEndDateAsString))
      }
    }
    return null
  }

  /**
   * Calls the week calculators with readOnly, so listing modes never changes dateRange. Week modes
   * with no window are left out, while CUSTOM_RANGE is always listed. The selected flag follows
   * localMode when given, otherwise the current mode.
   */
  fun updateGroceryModes(localMode: GroceryViewModes?) {
    mGroceryModeList.clear()
    val actualPlanStart = PlanRepository.activePlan?.plan?.startDate
    val actualPlanEnd = PlanRepository.activePlan?.plan?.planEndDate()

    for (mode in GroceryViewModes.values()) {
      val dateRange: Pair<String, String>? = when (mode) {
        GroceryViewModes.CURRENT_WEEK -> updateCurrentWeekIndex(
          actualPlanStart, actualPlanEnd, true
        )

        GroceryViewModes.CURRENT_NEXT_WEEKS -> updateCurrentNextWeekIndex(
          actualPlanStart, actualPlanEnd, true
        )

        GroceryViewModes.NEXT_WEEK -> updateNextWeekIndex(actualPlanStart, actualPlanEnd, true)
        GroceryViewModes.CUSTOM_RANGE -> customDateRange ?: Pair("", "")
      }
      dateRange?.let {
        mGroceryModeList.add(
          GroceryModeCell(
            mode,
            getModeTitle(mode),
            it.first,
            it.second,
            mode == (localMode ?: currentGroceryMode)
          )
        )
      }
    }
    mGroceryModeListLive.postValue(Event(mGroceryModeList))
  }

  private fun getModeTitle(defaultMode: GroceryViewModes): String {
    return when (defaultMode) {
      GroceryViewModes.CURRENT_WEEK -> app.resources.getString(R.string.groceryListCurrentWeekNavTitle)
      GroceryViewModes.CURRENT_NEXT_WEEKS -> app.resources.getString(R.string.groceryListCurrentNextWeekNavTitle)
      GroceryViewModes.NEXT_WEEK -> app.resources.getString(R.string.groceryListNextWeekNavTitle)
      GroceryViewModes.CUSTOM_RANGE -> app.resources.getString(R.string.groceryListCustomWeekNavTitle)
    }
  }

  /**
   * Counts from the unshifted plan start to today, unlike currentDayIndex, which uses the shifted
   * start.
   */
  private fun getTodayDayIndex(): Int {
    val startDate = PlanRepository.activePlan?.plan?.startDate
    val date = DateHelper.getCurrentDate("yyyyMMdd")
    return DateHelper.getDaysDifference(date, startDate, "yyyyMMdd")
  }

  /**
   * Only the cells are rebuilt, because the choice affects just which option feeds the merge; the
   * day models stay as they are.
   */
  fun setSelectedAlt(altId: String, selectedFood: String) {
    mGrocerySelectedAltHash[altId] = selectedFood
    getGroceryCells()
  }

  fun getSelectedAlt(altId: String): String? {
    return mGrocerySelectedAltHash[altId]
  }

  /**
   * Removing first replaces any earlier registration of the same LiveData. A fresh registration
   * delivers the source's current value again once the mediator is active, which triggers a
   * rebuild.
   */
  private fun observeRecipe(path: String) {
    val resource = FoodRecipeRepository.get(path)
    recipesMediator.removeSource(resource)
    recipesMediator.addSource(resource, recipeObserver)
  }

  /**
   * Converts a yyyyMMdd range into day offsets and week indices counted from the unshifted plan
   * start. Example: startDayIndex = 3 and endDayIndex = 12 give indexRange 3..12 and weeks 0..1.
   * Week ids not found in plan.weeks are skipped.
   */
  fun getWeekIdsFromRange(range: Pair<String, String>) {
    mDateRange = range
    // Without a plan it returns after recording the range, leaving the previous weeks and
    // indexRange in place.
    val plan = PlanRepository.activePlan?.plan ?: return

    val startDate = range.first
    val endDate = range.second
    val startCal = Calendar.getInstance()
    startCal.time = DateHelper.parse("yyyyMMdd", plan.startDate)

    // Counted from the unshifted plan start, which loadFoodItems and createGroceryModels also use
    // for wi * 7 + i.
    var startDayIndex = DateHelper.getDaysDifference(startDate, plan.startDate, "yyyyMMdd")
    var startWeekIndex = startDayIndex / 7
    var endDayIndex = DateHelper.getDaysDifference(endDate, plan.startDate, "yyyyMMdd")
    var endWeekIndex = endDayIndex / 7

    indexRange = startDayIndex..endDayIndex

    val weeks = mutableListOf<String>()
    // Both are cleared before new requests, so the completion check counts only this window's
    // weeks.
    selectedWeekIdList.clear()
    mWeekHashMap.clear()
    for (i in startWeekIndex..endWeekIndex) {
      plan.weeks?.get(i)?.let {
        weeks.add(it)
        selectedWeekIdList.add(it)
      }
    }
    // With no matching ids no request is made and no rebuild follows.
    loadWeeks(weeks)
  }

  /**
   * Each id becomes a document reference under the active plan's WEEKS subcollection. Ids for
   * which no reference can be built are not requested.
   */
  private fun loadWeeks(weekIdList: List<String>) {
    weekIdList.forEach { weekId ->
      FirestoreUtils.toDocRef(
        PlanRepository.activePlanWrap?.documentOfCollection(
          PlanWrap.SubCollections.WEEKS, weekId
        )
      )
        ?.let {
          val res = WeekRepository.get(it.path)
          // Same remove-then-add pattern as observeRecipe, so re-requesting a week re-delivers its
          // current value.
          mWeekLive.removeSource(res)
          mWeekLive.addSource(res, weekObserver)
        }
    }
  }

  /**
   * A later emission for a week that is already stored keeps the sizes equal, so loadFoodItems
   * runs again.
   */
  private fun onWeekLoaded() {
    if (mWeekHashMap.size == selectedWeekIdList.size) loadFoodItems()
  }

  /**
   * Walks every in-window day of the loaded weeks, flags macro meals, and registers an observer
   * for each uncached recipe reference of items and their alternatives. When nothing is missing it
   * builds at once; otherwise each recipe emission rebuilds with whatever is cached at that
   * moment.
   */
  private fun loadFoodItems() {
    val recipeIdList = mutableListOf<String>()

    var meals: Meals? = null
    mMealMacroBase = false
    mWeekHashMap.keys.forEach { weekId ->
      val wi = PlanRepository.activePlan?.plan?.weeks?.indexOf(weekId)
      if (wi != null && wi != -1) {
        val week = mWeekHashMap[weekId]
        if (week != null) {
          for (i in 0..6) {
            if (indexRange?.contains(wi * 7 + i) == true) {
              meals = week.getMeals(i)
              meals?.let {
                if (it.type == MealTypes.MACROS.value) {
                  mMealMacroBase = true
                }
                it.groups?.let { groups ->
                  groups.forEach { group ->
                    group.foodItems?.forEach { item ->
                      item.alternatives?.forEach { alt ->
                        alt.ref?.let {
                          // Only uncached paths are requested and counted.
                          if (FoodRecipeRepository.getCachedData(it.path) == null) {
                            recipeIdList.add(it.path)
                            observeRecipe(it.path)
                          }
                        }
                      }
                      item.ref?.let {
                        if (FoodRecipeRepository.getCachedData(it.path) == null) {
                          recipeIdList.add(it.path)
                          observeRecipe(it.path)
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
    }

    // An empty list means every recipe was already cached, so no emission will come and the models
    // are built now.
    if (recipeIdList.isEmpty()) createGroceryModels()
  }

  /**
   * The resource itself is not inspected; the rebuild reads the repository cache, whatever state
   * the emission carries.
   */
  private fun onRecipeChange(resource: Resource<FoodRecipeWrap>) {
    createGroceryModels()
  }

  /**
   * For each in-window day it turns meal groups into GroceryItemModel entries from cached recipes
   * only. Uncached recipes are skipped until a later emission rebuilds. It fills one
   * GroceryDayModel and one GroceryDiffDayModel per day, then one GrocerySameDayModel covering all
   * days, and finally rebuilds the cells.
   */
  private fun createGroceryModels() {
    mGroceryDayList.clear()
    mGroceryDiffDayList.clear()
    mGrocerySameDayList.clear()
    // With no plan the lists stay empty and empty cells are posted.
    val plan = PlanRepository.activePlan?.plan ?: run {
      getGroceryCells()
      return
    }
    val startCal = Calendar.getInstance()
    startCal.time = DateHelper.parse("yyyyMMdd", plan.startDate)
    // HashMap key order is not chronological, so days can be added to the lists out of date order.
    mWeekHashMap.keys.forEach { weekId ->
      val wi = PlanRepository.activePlan?.plan?.weeks?.indexOf(weekId)
      if (wi != null && wi != -1) {
        val week = mWeekHashMap[weekId]
        if (week != null) {
          for (i in 0..6) {
            if (indexRange?.contains(wi * 7 + i) == true) {
              // Date of day wi * 7 + i, counted from the unshifted plan start.
              val day = DateHelper.parseDate(
                DateHelper.addDaysToDate(startCal.time, wi * 7 + i), "yyyyMMdd"
              )

              val groceryItemList = mutableListOf<GroceryItemModel>()
              week.getMeals(i)?.let { meal ->
                meal.groups?.forEach { group ->
                  group.foodItems?.forEach { foodItem ->
                    val selectedItems = mutableListOf<FoodRecipeWrap>()
                    val alternatives = foodItem.alternatives
                    if (alternatives != null) {
                      alternatives.forEach { alternative ->
                        alternative.ref?.path?.let { recipeId ->
                          val recipe = FoodRecipeRepository.getCachedData(recipeId)
                          recipe?.let {
                            // The transform works on the result of deepCopy instead of the cached
                            // wrap returned by the repository.
                            val wrap = it.deepCopy()
                            // Uses serving_unit_quantity when it is above 0, else quantity, else
                            // 1.0. For example, 0 and 2.5 give 2.5, and both null give 1.0.
                            // Alternatives take the parent food item's quantity, not their own.
                            wrap.recipe.consumedQty =
                              if ((foodItem.serving_unit_quantity ?: 0.0) > 0.0) (foodItem.serving_unit_quantity
                                ?: 1.0) else foodItem.quantity ?: 1.0
                            wrap.transformFoodRecipe(
                              alternative,
                              group.type,
                              meal.mealMeta?.let { it[wrap.id] })
                            selectedItems.add(wrap)
                          }
                        }
                      }
                      // The first cached option becomes the main item and the rest stay as
                      // alternatives. With options A, B, C and B uncached, the item is A with
                      // alternatives [C]. A single cached option leaves no alternatives, so it
                      // counts as without alternatives.
                      if (selectedItems.isNotEmpty()) {
                        val groceryItemModel = GroceryItemModel(
                          group.type, selectedItems.removeAt(0), selectedItems
                        )
                        groceryItemList.add(groceryItemModel)
                      }
                    } else {
                      foodItem.ref?.let { ref ->
                        val recipe = FoodRecipeRepository.getCachedData(ref.path)
                        recipe?.let {
                          val wrap = it.deepCopy()
                          wrap.recipe.consumedQty =
                            if ((foodItem.serving_unit_quantity ?: 0.0) > 0.0) (foodItem.serving_unit_quantity
                              ?: 1.0) else foodItem.quantity ?: 1.0
                          wrap.transformFoodRecipe(foodItem, group.type, meal.mealMeta?.let { it[wrap.id] })
                          val groceryItemModel = GroceryItemModel(group.type, wrap)
                          groceryItemList.add(groceryItemModel)
                        }
                      }
                    }
                  }
                }
              }
              // A day whose date cannot be formatted is dropped with all its items.
              day?.let { d ->
                val withoutAlt = groceryItemList.filter { it.alternatives.isEmpty() }
                val withAlt = groceryItemList.filter { it.alternatives.isNotEmpty() }
                mGroceryDayList.add(
                  GroceryDayModel(
                    d, groceryItemList, withoutAlt, withAlt
                  )
                )
                val hasAlt = groceryItemList.filter { it.alternatives.isNotEmpty() }
                mGroceryDiffDayList.add(GroceryDiffDayModel(d, hasAlt))
              }
            }
          }
        }
      }
    }
    // Collects items with alternatives from every day, duplicates included;
    // getSameDayGroceryAltCells collapses repeats by key.
    val mg = mGroceryDayList.flatMap { it.foodItemsWithAlt }
    mGrocerySameDayList.add(GrocerySameDayModel(mg.toMutableList()))
    getGroceryCells()
  }

  /**
   * For each day item it picks the chosen option, expands recipes into ingredients, and turns
   * plain foods into GroceryFoodItem. It then merges entries with the same id into GroceryFoodCell
   * rows by serving unit and label, sorts them into buckets, moves unlabeled rows last, and posts
   * the list with the macro cell and the bottom-view flag.
   */
  private fun getGroceryCells() {
    mGroceryCells.clear()
    val foodItems = mutableListOf<GroceryFoodCell>()


    mGroceryDayList.map { g ->
      val models = g.allFoodItems.map { itemModel ->
        val selected = if (itemModel.alternatives.isNotEmpty()) {
          val altFoods = mutableListOf(itemModel.item)
          altFoods.addAll(itemModel.alternatives)
          val altIds = altFoods.map { it.id() }
          val altId: String = altIds.joinToString("-")
          // Without a stored choice the main item is used. A stored id must be one of the ids in
          // the key, or first finds no match.
          val altFoodId = getSelectedAlt(altId) ?: altFoods.first().id()
          altFoods.first { it.id() == altFoodId }
        } else {
          itemModel.item
        }
        // Recipes expand into their ingredients; any other type yields exactly one entry.
        if (selected.getType() == FoodType.RECIPE.value) {
          selected.toIngredientFoodItems(itemModel.category)
        } else {
          listOf(selected).map {
            // The total size is qty times servingSize, so 2 servings of 30 give 60. The two
            // returned pairs fill four consecutive fields of GroceryFoodItem.
            val normalAndValue = servingAndQuantitySizeForWriting(
              it.getServing(itemModel.category).qty ?: 0.0,
              it.getServing(itemModel.category).id,
              it.getServing(itemModel.category).label ?: "",
              (it.getServing(itemModel.category).qty
                ?: 0.0) * (it.getServing(itemModel.category).servingSize ?: 0.0),
              it.getServingType() ?: "",
              it.getServing(itemModel.category).selectedType
                ?: ConsumptionType.SERVING.value
            )
            GroceryFoodItem(
              it.getId(),
              it.recipe.displayName ?: "",
              it.recipe.displayNameLocales,
              it.getPicUrl() ?: "",
              normalAndValue.first.first,
              normalAndValue.first.second,
              normalAndValue.second.first,
              normalAndValue.second.second,
              it.getServingType() ?: mapFoodTypes(it.getServingUnit() ?: ""),
              it.getServing(itemModel.category).selectedType
            )
          }
        }

      }.flatten()
      // Matches an earlier row by id, ignoring case. Without a same-type unit match it falls back
      // to a row with the same non-empty label, then to any row with that id. With no match a new
      // row is added.
      models.forEach { item ->
        val foodItemWithLabel = foodItems.filter { it.id.equals(item.id, true) }
        // prefer an entry that has a serving unit and the same serving type
        val foodItemWithSize =
          foodItemWithLabel.firstOrNull { it.servingUnit?.isNotEmpty() == true && it.servingType == item.servingType }
        val foodItemWithServingLabelAndSize = foodItemWithSize ?: foodItemWithLabel.firstOrNull {
          it.serving?.isNotEmpty() == true && it.serving == item.serving
        }
        val newFoodItemWithLabel =
          foodItemWithServingLabelAndSize ?: foodItemWithLabel.firstOrNull()
        if (newFoodItemWithLabel != null) {

          val newFoodItemWithLabelServingLabel = newFoodItemWithLabel.serving
          val itemWithLabelServingLabel = item.serving
          val newFoodItemWithServingUnit = newFoodItemWithLabel.servingUnit
          val itemWithServingUnit = item.servingUnit
          // When the item has no unit, or the units differ after localUnit, the row is not merged
          // by size. For example, the same id in g and in ml ends up in two rows.
          if (itemWithServingUnit.isNullOrEmpty() || (newFoodItemWithServingUnit?.localUnit()
              .equals(itemWithServingUnit.localUnit(), true) != true)
          ) {
            // Unitless entries with the same label are counted together and their quantities
            // summed; servingSize is not changed.
            if (itemWithServingUnit.isNullOrEmpty() && newFoodItemWithLabelServingLabel == itemWithLabelServingLabel) {
              newFoodItemWithLabel.count += 1
              newFoodItemWithLabel.quantity = newFoodItemWithLabel.quantity?.plus(
                item.quantity ?: 0.0
              )
            } else {
              foodItems.add(
                GroceryFoodCell(
                  item.id,
                  item,
                  item.quantity,
                  itemWithLabelServingLabel,
                  item.servingSize,
                  itemWithServingUnit,
                  item.servingType,
                  item.selectedType
                )
              )
            }
          } else {
            // Same local unit: the row is always counted. A matching non-empty label adds both
            // quantity and size. An empty label or differing labels sum only the sizes and clear
            // quantity and label. For example, 2 cups of 200 g plus 1 slice of 30 g becomes 230 g
            // with quantity 0.
            newFoodItemWithLabel.count += 1
            if (newFoodItemWithLabelServingLabel == itemWithLabelServingLabel) {
              if (itemWithLabelServingLabel?.isNotEmpty() == true) {
                if (newFoodItemWithLabel.quantity != null) {
                  newFoodItemWithLabel.quantity =
                    newFoodItemWithLabel.quantity?.plus(item.quantity ?: 0.0)
                  newFoodItemWithLabel.servingSize =
                    newFoodItemWithLabel.servingSize?.plus(item.servingSize ?: 0.0)
                } else {
                  newFoodItemWithLabel.servingSize = newFoodItemWithLabel.servingSize?.let {
                    it.ifZero(1)?.toDouble()
                      ?.plus(item.servingSize?.ifZero(1)?.toDouble() ?: 0.0)
                  }
                }
              } else {
                newFoodItemWithLabel.servingSize =
                  (newFoodItemWithLabel.servingSize ?: 0.0) + (item.servingSize ?: 0.0)
                newFoodItemWithLabel.quantity = 0.0
                newFoodItemWithLabel.serving = ""
              }
            } else {
              newFoodItemWithLabel.servingSize =
                (newFoodItemWithLabel.servingSize ?: 0.0) + (item.servingSize ?: 0.0)
              newFoodItemWithLabel.quantity = 0.0
              newFoodItemWithLabel.serving = ""
            }
          }

        } else {
          foodItems.add(
            GroceryFoodCell(
              item.id,
              item,
              item.quantity,
              item.serving,
              item.servingSize,
              item.servingUnit,
              item.servingType,
              item.selectedType
            )
          )
        }
      }

    }


    // Bucket order in the final list: quantity and size, size only, quantity with label only, then
    // neither. Each bucket is sorted by its own comparator.
    val qtyWithServingSize = arrayListOf<GroceryFoodCell>()
    val onlyServingSize = arrayListOf<GroceryFoodCell>()
    val qtyServingLabel = arrayListOf<GroceryFoodCell>()
    val onlyServingLabel = arrayListOf<GroceryFoodCell>()
    foodItems.forEach {
      if ((it.quantity ?: 0.0) > 0.0) {
        if ((it.servingSize ?: 0.0) > 0.0) {
          qtyWithServingSize.add(it)
        } else {
          qtyServingLabel.add(it)
        }
      } else {
        if ((it.servingSize ?: 0.0) > 0.0) {
          onlyServingSize.add(it)
        } else {
          onlyServingLabel.add(it)
        }
      }
    }
    if (qtyWithServingSize.size > 1) qtyWithServingSize.sortWith(GroceryViewModelGetGroceryCellsInlinedSortByClosure<GroceryFoodCell>())
    if (onlyServingSize.size > 1) onlyServingSize.sortWith(GroceryViewModelGetGroceryCellsInlinedSortByClosure2<GroceryFoodCell>())
    if (qtyServingLabel.size > 1) qtyServingLabel.sortWith(GroceryViewModelGetGroceryCellsInlinedSortByClosure3<GroceryFoodCell>())
    if (onlyServingLabel.size > 1) onlyServingLabel.sortWith(GroceryViewModelGetGroceryCellsInlinedSortByClosure4<GroceryFoodCell>())

    val finalList =
      (qtyWithServingSize + onlyServingSize + qtyServingLabel + onlyServingLabel).toMutableList()

    // Every entry here has an empty serving string, so the comparator always returns 0 and the
    // stable sort keeps their bucket order at the end of the list.
    val withoutLabel = finalList.filter { it.getServingString(app).isEmpty() }

    finalList.removeAll(withoutLabel)
    finalList.addAll(withoutLabel.sortedWith(kotlin.Comparator { item1, item2 ->
      // sort by label
      val labelForItem1 = if (item1.getServingString(app).isEmpty()) 1 else 0
      val labelForItem2 = if (item2.getServingString(app).isNotEmpty()) 0 else 1
      labelForItem1.compareTo(labelForItem2)
    }))

    // Only the final row is flagged.
    finalList.lastOrNull()?.isLastEntry = true
    mGroceryCells.addAll(finalList)

    val list = mGroceryCells.toMutableList<GroceryCell>()

    if (mMealMacroBase) {
      list.add(0, GroceryMacroInfoCell(""))
    }
    mGroceryCellsLive.postValue(Event(list))

    // The bottom view is enabled when any day has an item with alternatives.
    val mg = mGroceryDayList.flatMap { it.foodItemsWithAlt }
    mBottomView.postValue(
      GroceryAlternativeBottomView(
        mg.isNotEmpty()
      )
    )
  }

  /**
   * A non-null map replaces the stored choices for this build only. Each day emits a header
   * whenever date plus category changes between consecutive items, then one cell per option,
   * marked selected when its id equals the chosen or default id and marked last for the final
   * option.
   */
  fun getDiffDayGroceryAltCells(selectedAltHash: HashMap<String, String>?) {
    val localHashMap = selectedAltHash ?: mGrocerySelectedAltHash
    mGroceryDiffAltCells.clear()
    val list = mutableListOf<GroceryCell>()
    for (t in mGroceryDiffDayList) {
      if (t.altFoodList.isNotEmpty()) {
        var category = ""
        for (foodItem in t.altFoodList) {
          // Only consecutive items are compared, so a category that reappears after another one
          // gets a second header.
          if (category != (t.date + foodItem.getCategoryName())) {
            category = t.date + foodItem.getCategoryName()
            list.add(GroceryDiffDayAltHeaderCell(t.date, foodItem.getCategoryName()))
          }
          val altFoods = mutableListOf(foodItem.item)
          altFoods.addAll(foodItem.alternatives)
          val altIds = altFoods.map { it.id() }
          val altId: String = altIds.joinToString("-")
          val altFoodId = localHashMap[altId] ?: altFoods.first().id()
          for (i in altFoods) {
            list.add(
              GroceryAltFoodCell(
                t.date, altId, i as Food, altFoodId == i.id(), 0, altFoods.last() == i
              )
            )
          }
        }

      }
    }
    mGroceryDiffAltCells.addAll(list)
    mGroceryDiffAltCellsLive.postValue(Event(mGroceryDiffAltCells))
  }

  /**
   * Builds one option set per distinct key across all days, with a blank date. A group is skipped
   * when a cell whose id equals its key is already in the list, so the first day's occurrence
   * wins.
   */
  fun getSameDayGroceryAltCells(selectedAltHash: HashMap<String, String>?) {
    val localHashMap = selectedAltHash ?: mGrocerySelectedAltHash
    mGrocerySameAltCells.clear()
    val list = mutableListOf<GroceryAltFoodCell>()
    for (t in mGrocerySameDayList) {
      if (t.altFoodList.isNotEmpty()) {
        for (foodItem in t.altFoodList) {

          val altFoods = mutableListOf(foodItem.item)
          altFoods.addAll(foodItem.alternatives)
          val altIds = altFoods.map { it.id() }
          val altId: String = altIds.joinToString("-")
          // Without a stored choice the first option, the main item, is marked selected.
          val altFoodId = localHashMap[altId] ?: altFoods.first().id()
          if (list.firstOrNull { it.id == altId } == null)
            for (i in altFoods) {
              list.add(
                GroceryAltFoodCell(
                  "", altId, i as Food, altFoodId == i.id(), 0, altFoods.last() == i
                )
              )
            }
        }

      }
    }
    mGrocerySameAltCells.addAll(list)
    mGrocerySameAltCellsLive.postValue(Event(mGrocerySameAltCells))
  }
}
