/*
 * Builds the home screen's list of dashboard cells for one plan day and keeps that list current as
 * plan, booking, recipe, nutrition and wearable data arrive. init works out where the page's date
 * sits in the active plan: the day index, the week id and the weekday offset. It then starts the
 * coroutines and listeners. observeWeek, observeBookings and the recipe and BMR mediators feed
 * shared fields such as weekWrap, day, bookingWrap and macros. Each change ends in publish, which
 * walks the dashboard config's sections in order, asks one builder per section type for cells,
 * sorts the cells by order and posts them to homeCardsLiveData. The wearable methods fetch Google
 * Fit or Fitbit data for a day, cache it for the activity cards, store days that are not all zero
 * and may backfill earlier days; init must run first, since the observers and publish read the
 * weekId and currentIndex it sets.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.firebase.firestore.DocumentReference
import com.seltafen.fitness.modules.groupClasses.GcBookingHorizontalCell
import com.seltafen.fitness.modules.groupClasses.GcBookingVerticalCell
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.modules.home.cell.homeActivity.NutritionCell
import com.seltafen.fitness.modules.home.cell.homeActivity.SessionHomeCell
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutSourceBucket
import com.seltafen.fitness.modules.home.cell.homeActivity.toWorkout
import com.seltafen.fitness.modules.home.dashboard.ActionDashCardCell
import com.seltafen.fitness.modules.home.dashboard.ActivityCardCell
import com.seltafen.fitness.modules.home.dashboard.ActivityConnectCardCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellMode
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellType
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.modules.home.dashboard.DashRailCell
import com.seltafen.fitness.modules.home.dashboard.DashboardCell
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.ExploreDashCell
import com.seltafen.fitness.modules.home.dashboard.FloatingCalendarDashCell
import com.seltafen.fitness.modules.home.dashboard.MealDashCell
import com.seltafen.fitness.modules.home.dashboard.NoWorkoutCardCell
import com.seltafen.fitness.modules.home.dashboard.NutritionCardCell
import com.seltafen.fitness.modules.home.dashboard.ProgressCTACardCell
import com.seltafen.fitness.modules.home.dashboard.QuickActionsCardCell
import com.seltafen.fitness.modules.home.dashboard.RestCardCell
import com.seltafen.fitness.modules.home.dashboard.SalutationDashCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.home.dashboard.WaterCardCell
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.home.getAppointmentStatus
import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.modules.home.model.NutritionModel
import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.modules.nutrition.toExploreFood
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.start
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.convertISODate
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.BaseMiscWrap
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.DayActivityWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.MicsBmrWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.DayActivityRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.DateMasterInfo
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodItem
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.SubscriptionStatus
import com.seltafen.repository.data.TrialStatus
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutProgress
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.data.carbsPercentage
import com.seltafen.repository.data.fatPercentage
import com.seltafen.repository.data.isSubscriptionOverdue
import com.seltafen.repository.data.pageableDuration
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.data.proteinPercentage
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserActivityResponse
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWaterWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWorkoutWrap
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateODWorkoutRepo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardActionType
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardSection
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionKey
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.platform.data.domain.homev2.FDHomeBannerItem
import com.seltafen.repository.platform.data.domain.homev2.FDHomeV2Wrap
import com.seltafen.repository.platform.data.domain.homev2.IFDHomeV2Repo
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDDashStuffRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.ActivityViewType
import com.seltafen.repository.util.ActivityViewType.DISTANCE_TRAVELLED
import com.seltafen.repository.util.ActivityViewType.ENERGY_BURNED
import com.seltafen.repository.util.ActivityViewType.FLIGHTS_CLIMBED
import com.seltafen.repository.util.ActivityViewType.MOVE_MINUTES
import com.seltafen.repository.util.ActivityViewType.STEPS
import com.seltafen.repository.util.FirestoreUtils
import com.seltafen.repository.util.FitnessTracker
import com.seltafen.repository.util.FitnessTracker.FITBIT
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FDCalendarWeek

/**
 * Holds mutable state shared by coroutines, LiveData callbacks and a timer thread. publish reads
 * all of it each time it runs, so a field that feeds a cell must be assigned before publish is
 * called, or the change will not appear until the next publish.
 */
class HomeFragmentViewModel(
    val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel(app) {

    /**
     * Attached to every recipe source that observeMeals adds. Each recipe arrival republishes, so
     * that addMealsCell can find the recipe that has just been cached and build its meal card.
     */
    inner class RecipeObserver : Observer<Resource<FoodRecipeWrap>> {
        override fun onChanged(t: Resource<FoodRecipeWrap>) {
            publish()
        }
    }

    /**
     * Receives Google Fit activity models after a sync that has sendToView set. The setter swaps
     * the whole LiveData instance, so observers of the old instance stop receiving values.
     */
    private var mActivityData = MutableLiveData<Event<List<ActivityModel>>>()
    /**
     * Collects the recipe LiveData for the day's meals. It only forwards emissions to
     * recipeObserver; nothing here sets a value on it directly.
     */
    private val recipesMediator = MediatorLiveData<Resource<FoodRecipeWrap>>()
    /**
     * fetchStaffData attaches its staff lookups here. staffList exposes the same instance as a
     * read-only LiveData.
     */
    private val staffListMediator by lazy { MediatorLiveData<Resource<List<StaffWrap>>>() }
    val staffList: LiveData<Resource<List<StaffWrap>>> by lazy { staffListMediator }

    /**
     * Fed by fetchBMRMacrosData, which posts either the BMR wrap or an error resource; bmrLiveData
     * exposes the same instance.
     */
    private val bmrLiveDataMediator by lazy { MediatorLiveData<Resource<BaseMiscWrap>>() }
    val bmrLiveData: MediatorLiveData<Resource<BaseMiscWrap>> by lazy { bmrLiveDataMediator }
    /**
     * Macros from the latest successful BMR result. addNutritionCell lets the member add meals
     * manually only while this is non-null.
     */
    private var macros: Macros? = null

    /**
     * Receives true after each successful Google Fit or Fitbit sync, wrapped in an Event so that
     * each sync is handled once.
     */
    private val mTrackerRefreshedLive = MutableLiveData<Event<Boolean>>()

    /**
     * The upcoming, non-cancelled bookings chosen by publish. The appointments section, the More
     * section and the one-second timer all read this field.
     */
    private var bookingWrap: List<BookingWrap>? = null
    /**
     * Set by getWorkoutCell when the day's master info hides a workout from the WA bucket. While
     * set, emptyCheck in addWorkoutCell is false, so no empty-state card is added for that day.
     */
    private var workoutsHidden: Boolean = false
    /**
     * Days until the next plan schedule starts, or 0 when the plan gives none. A value above 0
     * makes addWorkoutCell show a program-starts card.
     */
    private var daysUntilStart: Int? = null
    /**
     * Null when there is no active plan. The values true and false lead addWorkoutCell to
     * different action cards.
     */
    private var homeScheduleCardEnabled: Boolean? = null
    /**
     * Set to true when a week loads. observeWeek and observeAdjacentWeek return this LiveData from
     * their switchMap.
     */
    internal val stateLD = MutableLiveData<Boolean>()
    /**
     * The page's date in yyyyMMdd form. It is compared as a string against other yyyyMMdd values,
     * and equal-length digit strings sort in the same order as the dates they hold.
     */
    private var dayId: String = ""
    /**
     * The zero-based day offset of the page from the plan start, and -1 until init computes it.
     * currentIndex % 7 gives the day within the week and currentIndex / 7 gives the week.
     */
    private var currentIndex: Int = -1
    /**
     * Id of the plan week that holds the page's day. observeWeek reads it when no week id is
     * passed in.
     */
    private var weekId: String? = null
    /**
     * The neighbouring plan week, set only when the member has a weekday start offset that makes
     * the visible week span two plan weeks.
     */
    private var weekIdAdjacent: String? = null
    /**
     * Evaluated once, on first use, so it keeps the date of that first access for the whole life
     * of the view model.
     */
    private val todayId by lazy { DateHelper.getCurrentDate("yyyyMMdd") }
    /**
     * True when the page's date equals todayId.
     */
    private val isToday: Boolean get() = getSelectedDate() == todayId
    /**
     * The week document for weekId. publish posts nothing until this is set.
     */
    private var weekWrap: WeekWrap? = null
    private var weekWrapAdjacent: WeekWrap? = null
    private var userId: String? = null
    private var dayDate: Date? = null
    /**
     * The plan day at currentIndex % 7, refreshed by observeMeals and publish. The builders read
     * its meals, workouts and activity goals.
     */
    private var day: Day? = null
    /**
     * Workout progress aggregate, assigned from outside this class. getWorkoutProgress reads it.
     */
    internal var workoutAggregateWrap: FDAggregateWorkoutWrap? = null
    /**
     * Nutrition totals keyed by day id. They supply the consumed calories, the macros and the
     * per-meal-type calories.
     */
    var nutritionAggregateWrap: FDAggregateNutritionWrap? = null
    /**
     * Water totals keyed by day id. addWaterCell reads the total stored for dayId.
     */
    var waterAggregateWrap: FDAggregateWaterWrap? = null
    /**
     * Master schedule info for the page's date. When it reports the day as hidden, workouts from
     * the WA bucket are left out.
     */
    private var woMaster: DateMasterInfo? = null
    /**
     * Filled by the home V2 collector that init starts only for today's page and only when banners
     * are enabled. homeBannerCard returns null while this is null.
     */
    var homeV2Wrap: FDHomeV2Wrap? = null
    /**
     * Receives true on each timer tick and false when the timer is cancelled.
     */
    var timerLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private var timer: Timer? = null
    /**
     * init derives this from the page index and the plan length; it can also be set from outside.
     */
    private var showCards = true
    /**
     * true builds the today dashboard and false builds the schedule view. The flag selects the
     * dashboard config, the rule for which bookings show and the booking cell layouts.
     */
    private var isDashboardEnabled = true
    /**
     * The sorted cells posted by publish. startTimer and validateLiveSessionTile read its current
     * value.
     */
    private var homeCardsLiveData = MutableLiveData<List<Cell>>()
    private val recipeObserver = RecipeObserver()
    private val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()
    /**
     * The last bookings resource that led to a publish. observeBookings compares new data with it
     * to skip repeated emissions.
     */
    internal var liveSessionDataResource: Resource<List<BookingWrap>?>? = null
    /**
     * The week shown by the calendar. The Calendar section adds its cell only while this is set.
     */
    private var currentCalendarWeek: FDCalendarWeek? = null

    fun getRecipesMediator() = recipesMediator

    fun getMActivityData(): MutableLiveData<Event<List<ActivityModel>>> = mActivityData

    fun setMActivityData(mActivityData: MutableLiveData<Event<List<ActivityModel>>>) {
        this.mActivityData = mActivityData
    }

    fun getMacros(): Macros? {
        return macros
    }

    fun setMacros(macros: Macros?) {
        this.macros = macros
    }

    fun getMTrackerRefreshedLive(): MutableLiveData<Event<Boolean>> {
        return mTrackerRefreshedLive
    }

    fun getShowCards(): Boolean {
        return showCards
    }

    fun setShowCards(showCards: Boolean) {
        this.showCards = showCards
    }

    fun getWeekId(): String? {
        return weekId
    }

    fun setWeekId(weekId: String?) {
        this.weekId = weekId
    }

    fun getWeekIdAdjacent(): String? {
        return weekIdAdjacent
    }

    fun setWeekIdAdjacent(weekIdAdjacent: String?) {
        this.weekIdAdjacent = weekIdAdjacent
    }

    fun isDashboardEnabled(): Boolean {
        return isDashboardEnabled
    }

    fun setDashboardEnabled(dashboardEnabled: Boolean) {
        isDashboardEnabled = dashboardEnabled
    }

    fun getHomeCardsLiveData(): MutableLiveData<List<Cell>> {
        return homeCardsLiveData
    }

    fun getCurrentCalendarWeek(): FDCalendarWeek? {
        return currentCalendarWeek
    }

    fun setCurrentCalendarWeek(currentCalendarWeek: FDCalendarWeek?) {
        this.currentCalendarWeek = currentCalendarWeek
    }

    /**
     * Reads the trainer through Repo on every call, so a changed config takes effect on the next
     * publish. With no trainer or no stored config, it builds a new DashboardConfig with true for
     * the today mode or false for the schedule mode.
     */
    private fun getDashboardConfig(): DashboardConfig {
        val trainer = (Repo.get() as IFDTrainerRepo)
            .getTrainer(appPreference.trainerId)
        val state = trainer?.state
        return if (isDashboardEnabled) {
            state?.dashboardConfigToday ?: DashboardConfig(true)
        } else {
            state?.dashboardConfigSchedule ?: DashboardConfig(false)
        }
    }

    /**
     * Must run before the observe methods. It sets dayId, the schedule fields and currentIndex,
     * and it launches the data fetches only when a user id is stored and the page falls inside the
     * plan. The returns inside the nested lets leave init itself, because let is inline, so every
     * later step is skipped.
     */
    fun init(dayId: String) {
        this.dayId = dayId
        val date = DateHelper.parse("yyyyMMdd", dayId)
        dayDate = date
        // Each of these three lines reads the active plan on its own. With no active plan,
        // woMaster and homeScheduleCardEnabled stay null and daysUntilStart becomes 0.
        woMaster = PlanRepository.getActivePlan()
            ?.getMasterInfoForDate(DateHelper.getDate(this.dayId, "yyyyMMdd"))
        homeScheduleCardEnabled = PlanRepository.getActivePlan()?.homeScheduleCardEnabled(dayId)
        daysUntilStart = PlanRepository.getActivePlan()?.nextScheduleStartsIn(date) ?: 0

        val trainerId = appPreference.trainerId
        // With no stored user id, or a blank one, nothing below runs: weekId stays unset and no
        // fetch is started.
        appPreference.userId?.takeIf { it.isNotBlank() }?.let { userId ->
            this.userId = userId

            PlanRepository.getActivePlan()?.let { plan ->

                val startDate = plan.plan.planStartDate ?: return
                val durationDays = plan.plan.pageableDuration()
                // Example: a page dated ten days after the plan start gives currentIndex 10, which
                // is week index 1 and day index 3.
                currentIndex = DateHelper.getDaysDifference(date, startDate)
                // Dates before the start, and dates at or past the pageable duration, stop init
                // here. currentIndex keeps the out-of-range value.
                if (currentIndex >= durationDays || currentIndex < 0) {
                    return
                }

                val weeks = plan.plan.weeks ?: return
                if (weeks.isEmpty()) {
                    return
                }

                val currentWeekIndex = currentIndex / 7
                // A blank or null week id also ends init before any fetch is launched.
                weekId = plan.plan.weeks?.get(currentWeekIndex)?.takeIf { it.isNotBlank() }
                    ?: return

                val currentUser = UserRepository.getCurrentUser()
                val offset = currentUser?.homeWeekdayStartOffsetValue ?: 0

                // Example with offset 2: currentIndex 5 gives (5 + 2) % 7 = 0, which is below 2,
                // so the next week becomes the adjacent one. currentIndex 10 gives 12 % 7 = 5, so
                // the previous week, index 0, is used. In week 0 the previous index is -1, and
                // getOrNull yields null.
                if (offset > 0) {
                    weekIdAdjacent = if (((currentIndex + offset) % 7) < offset) {
                        plan.plan.weeks?.getOrNull(currentWeekIndex + 1)
                    } else {
                        plan.plan.weeks?.getOrNull(currentWeekIndex - 1)
                    }
                }
                // Compares the index with the plan length extended by the offset. Example: a
                // duration of 28 and an offset of 2 accept indexes below 30.
                showCards = currentIndex < durationDays + offset

                // The home V2 listener is needed only for today's page and only when the trainer
                // has banners enabled, because homeBannerCard ignores every other day.
                val isListenerRequired =
                    TrainerRepository.getTrainer()?.isBannersEnabled() == true &&
                            this.dayId == DateHelper.getCurrentDate("yyyyMMdd")

                // These coroutines are started one after another without waiting for each other,
                // so their work can finish in any order.
                launch { fetchDayData(dayId = dayId, userId = userId, viewModel = this@HomeFragmentViewModel) }
                launch { fetchWeekData(userId = userId, viewModel = this@HomeFragmentViewModel) }
                // This fetch is pinned to the main dispatcher, unlike the other launches here.
                launch(Dispatchers.Main) {
                    fetchMainData(userId = userId, viewModel = this@HomeFragmentViewModel)
                }
                if (isListenerRequired) {
                    launch {
                        val repo = Repo.get() as IFDHomeV2Repo
                        // Every emission of the home V2 wrap goes to homeV2Collector together with
                        // this view model. onCleared closes the same connection.
                        repo.connectHomeV2Wrap(appPreference.trainerId)
                            .collect(homeV2Collector(homeFragmentViewModel = this@HomeFragmentViewModel))
                    }
                }

                // dayId was assigned at the top of init, so this check fails only when a blank id
                // was passed in.
                if (this.dayId.isNotBlank()) {
                    launch { fetchDayDetails(dayId = dayId, viewModel = this@HomeFragmentViewModel) }
                    launch { fetchDayExtras(dayId = dayId, viewModel = this@HomeFragmentViewModel) }
                }

                launch { fetchTrainerData(trainerId, viewModel = this@HomeFragmentViewModel) }

                // Collecting with an empty body keeps the access company config connection open
                // for as long as the coroutine runs. The emitted values are not used here.
                launch {
                    (Repo.get() as IAccessCompanyConfigRepo).connectAccessCompanyConfigWrap(
                        appPreference.trainerId
                    )
                        .collect { }
                }

            }

        }

    }

    /**
     * For every food item of each group in the day's first meal plan, attaches a recipe source
     * using the item's own ref or, if it has none, its first alternative's ref. Each load then
     * triggers publish through recipeObserver. Nothing is requested when the dashboard has no
     * IndividualMeals section.
     */
    private fun observeMeals() {
        val index: Int = currentIndex % 7
        // The week and its days must exist, and so must the day at currentIndex % 7; otherwise no
        // recipe is requested.
        if (weekWrap == null || weekWrap!!.week == null || weekWrap!!.week!!.days == null)
            return
        day = weekWrap!!.week!!.days!![index] ?: return
        val meals = getDashboardConfig().indexOf(SectionType.IndividualMeals)
        if (meals == -1)
            return
        day?.meals?.let { it ->
            it.firstOrNull()?.let { meals ->
                meals.groups?.map {
                    it.foodItems?.map { foodItems ->
                        foodItems.ref?.let {
                            // MediatorLiveData ignores an addSource call for a source that is
                            // already attached with this same observer, so calling observeMeals
                            // again does not double the callbacks for the same LiveData.
                            recipesMediator.addSource(
                                FoodRecipeRepository.get(it.path),
                                recipeObserver
                            )
                        } ?: foodItems.alternatives?.firstOrNull()?.ref?.let {
                            recipesMediator.addSource(
                                FoodRecipeRepository.get(it.path),
                                recipeObserver
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no week id or no active plan document for it. The returned
     * LiveData does nothing until it is observed, because switchMap runs its function only for an
     * active observer. Each successful week load stores the week, requests the meal recipes and
     * republishes.
     */
    fun observeWeek(weekId: String?=this.weekId) = weekId?.let {
        FirestoreUtils.toDocRef(
            PlanRepository.activePlanWrap?.documentOfCollection(
                PlanWrap.SubCollections.WEEKS,
                weekId
            )
        )?.let {
            Transformations.switchMap(WeekRepository.get(it.path)) {
                dump("CallsTrack switchMap $dayId")
                // A loading or failed result leaves weekWrap unchanged and still hands back
                // stateLD.
                if (it.isSuccessful()) {
                    this.weekWrap = it.data()
                    // Uses value rather than postValue because the switchMap function runs on the
                    // main thread.
                    stateLD.value = true
                    observeMeals()
                    publish()
                }
                stateLD
            }
        }
    }

    /**
     * Works like observeWeek for the neighbouring week, but it neither requests recipes nor
     * replaces weekWrap, and it sets the state with postValue.
     */
    fun observeAdjacentWeek(weekId: String) = FirestoreUtils.toDocRef(
        PlanRepository.activePlanWrap?.documentOfCollection(
            PlanWrap.SubCollections.WEEKS,
            weekId
        )
    )?.let {
        Transformations.switchMap(WeekRepository.get(it.path)) {
            if (it.isSuccessful()) {
                this.weekWrapAdjacent = it.data()
                stateLD.postValue(true)
                publish()
            }
            stateLD
        }
    }

    /**
     * Switch-maps the current user's bookings to a new, empty LiveData, so the returned LiveData
     * never emits and only keeps the booking source observed. Each emission loads the trainers
     * named in the bookings and, once staff data arrives, publishes if the bookings changed.
     */
    fun observeBookings(): LiveData<Resource<MutableList<BookingWrap>>?>? {
        return BookingRepository.getCurrentUserBookings()?.let { source ->
            Transformations.switchMap(source) {
                val bookings = it.data()
                // The trainer ids are collected into a set, so a trainer named in several bookings
                // is requested once.
                val staffIdList = bookings?.mapNotNull { it.booking.trainer_id }?.toSet()
                ?: setOf<String>()
                // For an empty id set, fetchStaffData calls the block at once with false. The
                // block ignores its argument, so the bookings are still compared and published.
                fetchStaffData(staffIdList) {
                    if (!isPreviousSessionValue(liveSessionDataResource, bookings)) {
                        liveSessionDataResource = Resource.success(bookings)
                        publish()
                    }
                }
                MutableLiveData()
            }
        }
    }

    /**
     * Rebuilds the whole cell list from the current fields and posts it with postValue, so it may
     * be called off the main thread. It returns without posting while weekWrap is null or the day
     * at currentIndex % 7 is absent, and the screen then keeps its previous cells.
     */
    internal fun publish() {
        weekWrap?:return
        val index: Int = currentIndex % 7
        weekWrap!!.week.days?.let {


            day = it[index] ?: return@let

            // Keeps only a successful bookings resource. It drops cancelled bookings and bookings
            // whose end time has passed, and it orders the rest by start time, earliest first. A
            // booking without an end time counts as ending at 0 and is therefore dropped.
            bookingWrap = liveSessionDataResource?.takeIf { it.isSuccessful() }?.data()?.asSequence()
                ?.sortedByDescending { it.booking.time_start }
                ?.filter { it.booking.status != "cancelled" }
                ?.sortedBy { it.booking.time_start }
                ?.filter { (it.booking.time_end ?: 0L) > System.currentTimeMillis() }
                ?.toMutableList()
            // Group class bookings are removed when the trainer has group classes turned off.
            if(!bookingWrap.isNullOrEmpty()) {
                val isGroupClassEnabled = TrainerRepository.getTrainer()?.isGroupClassEnabled() == true
                if(!isGroupClassEnabled) bookingWrap  = bookingWrap?.filter { it.booking.provider != "group-classes" }
            }

            val cells=ArrayList<Cell>()

            // Each section's position in the config becomes its section order, so cells from the
            // first section sort first. Section types without a builder add nothing.
            getDashboardConfig().let { cfg ->
                cfg.sections.mapIndexed { index, section ->
                    when (val type = cfg.type(section.type)) {
                        SectionType.Salutation -> addSalutationCell(index, cfg)?.let { cells.add(it) }
                        SectionType.Activity -> addActivitiesCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Appointments -> addLiveSessionCell(index, section)?.let { cells.addAll(it) }
                        SectionType.Calendar -> currentCalendarWeek?.let { addCalendarWeekCell(index, it)?.let { cells.add(it) } }

                        SectionType.IndividualMeals -> addMealsCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Workouts -> addWorkoutCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Nutrition -> addNutritionCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.ProgressCTA -> addProgressCta(index)?.let { cells.add(it) }
                        SectionType.Banners -> addBanners(index, section, cfg)?.let { cells.add(it) }
                        SectionType.ForYou -> addForU(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Actionables -> addActionables(index, cfg)?.let { cells.addAll(it) }
                        SectionType.MoreDynamic,
                        SectionType.MoreInApp -> addMoreCells(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Progress -> {}
                        SectionType.GCLandingMyBookings,
                        SectionType.GCLandingUpcomingClass,
                        SectionType.GCLandingBookVideo,
                        SectionType.GCLandingDetailItems,
                        SectionType.GCLandingNoDetailItem,
                        -> {
                        }
                        SectionType.Unknown -> {}
                    }
                }
            }

            // Only DashboardCell instances are kept. sortedBy is stable, so cells with equal order
            // keep the order in which the builders added them.
            val sortedCells = cells.filterIsInstance<DashboardCell>().sortedBy { it.order }
            // Mark the last cell of every section
            sortedCells.groupBy { it.section }.map { it.value.lastOrNull()?.let { it.lastInSection=true } }
            // Uses postValue because publish is also called from IO coroutines. Several posts made
            // before the main thread runs are merged, and only the last list is delivered.
            homeCardsLiveData.postValue(sortedCells )
        }
    }

    /**
     * Public entry point for rebuilding the cells; validateLiveSessionTile calls it once a session
     * has ended.
     */
    fun refresh(){
        publish()
    }


    /**
     * Live data can deliver the same bookings again;
     * this tells whether the current data equals the previous one.
     */
    internal fun isPreviousSessionValue(
        previousData: Resource<List<BookingWrap>?>?,
        currentData: List<BookingWrap>?
    ): Boolean {
        // Examples: a successful previous [A, B] with a current [A, B] gives true. A successful
        // previous with a current null gives false. A previous value that is absent or not
        // successful, with a current null, gives true, so a null first emission does not publish.
        if (previousData?.isSuccessful() == true) {
            previousData.data()?.let { prevData ->
                currentData?.let { data ->
                    if (data == prevData) {
                        return true
                    }
                }
            }
        } else if (currentData == null) {
            return true
        }
        return false
    }


    /**
     * The plan day's daily id, or an empty string before a day is loaded.
     */
    fun getDayId() = this.day?.dailyId ?: ""
    /**
     * The same week document reference that observeWeek watches, or null when there is no week id
     * or no active plan.
     */
    fun getWeekDocReference() = weekId?.let {
        FirestoreUtils.toDocRef(
            PlanRepository.activePlanWrap?.documentOfCollection(
                PlanWrap.SubCollections.WEEKS,
                it
            )
        )
    }

    /**
     * Example: currentIndex 10 gives day index 3 within its plan week.
     */
    fun getDayIndex() = currentIndex % 7

    /**
     * The calendar week that holds this page's date: the calendar opens the member's weekday
     * offset before the plan start.
     */
    fun getCalendarWeekIndex() =
        (currentIndex + (UserRepository.getCurrentUser()?.homeWeekdayStartOffsetValue ?: 0)) / 7

    /**
     * Returns the page's yyyyMMdd id, not the day's daily id that getDayId returns.
     */
    fun getDayDate() = this.dayId

    /** Get workout from FDDashStuff */
    fun getWorkoutFromDashStuff(id: String): Workout? {
        // The three lookups below read the trainer's cached dash stuff and take the first For You
        // item with the given id. Each returns null when the document or the item is absent.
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


    /**
     * Manual workouts always use the side-image design and have no alternates or targets. The
     * section order comes from where Workouts sits in the config, and progress is read from the
     * workout aggregate.
     */
    private fun addManualWorkoutCell(workout: Workout): Cell {
        val dashboardConfig = getDashboardConfig()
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
            workout.getNameLocalized() ?: "--",
            workout.thumbnail,
            workout.duration ?: 0,
            workout.distance?.toFloat() ?: 0f,
            getWorkoutProgress(workout).toFloat(),
            targets = listOf(),
            alts = null,
            workout = workout,
            sourceBucket = null,
            isOptional = null,
            selectedAltIndex = -1,
            color = null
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
            // A volume stored as anything other than a number, or missing, yields a goal of 0.0.
            (UserRepository.currentUser?.user?.defaults?.get("defaultWater")?.get("volume") as? Number)?.toDouble()
                ?: 0.0
        } else {
            weekWrap?.week?.water?.value?.toDouble() ?: 0.0
        }
        // Example: a goal of 2000 with a day total of 500 gives progress 25. A goal of 0 gives
        // progress 0 and also hides the progress bar.
        val aggregate = waterAggregateWrap?.state?.map?.get(dayId)
        val achieved = aggregate?.total ?: 0.0
        val progress = if (goal > 0) (achieved / goal * 100) else 0.0

        cells += WaterCardCell(
            sectionOrder = sectionIndex,
            interSectionOrder = interSectionOrder,
            title = app.keyToString("water", R.string.water),
            consumed = achieved,
            total = goal,
            showIcon = true,
            aspect = dashboardConfig.smallAspect.toFloat(),
            minHeight = dashboardConfig.smallMinHeight.toInt(),
            showProgress = dashboardConfig.showsProgressBar && (goal > 0),
            completePercentage = progress.toFloat()
        )
        return cells
    }

    /**
     * Rotates through the configured salutations by plan day. Example: three salutations with
     * currentIndex 7 give index 1. An empty list gives index 0, which fails the range check, so
     * the message is null.
     */
    private fun addSalutationCell(sectionIndex: Int, dashboardConfig: DashboardConfig): Cell {
        val userName = UserRepository.currentUser?.getFirstName() ?: ""
        val salutations = dashboardConfig.salutations
        val salutationIndex = currentIndex % max(1, salutations.size)
        val message = if (salutationIndex >= 0 && salutationIndex <= salutations.lastIndex) {
            salutations[salutationIndex]
        } else {
            dashboardConfig.salutations.lastOrNull()
        }
        return SalutationDashCell(sectionIndex, userName, message?.message)
    }

    /**
     * Returns at most one notification card. It checks in turn the feature flag, whether a user
     * and a plan are present, and the plan state; a grace period shows only the expired card.
     * Otherwise a trial countdown is added first and then a subscription or one-time plan alert,
     * and take(1) keeps the first, so the trial card wins when both apply.
     */
    private fun addActionables(sectionIndex: Int, dashboardConfig: DashboardConfig): List<Cell> {
        val enableActionables =
            TrainerRepository.trainer?.isPlanStickyNotificationEnable() ?: return emptyList()
        if (!enableActionables) {
            return emptyList()
        }

        val user = UserRepository.currentUser ?: return emptyList()
        val plan = PlanRepository.activePlan ?: return emptyList()
        val isActiveSubscription = user.isActiveSubscription()

        // Notifications
        val result: MutableList<Cell> = mutableListOf()
        val planState = user.planState()
        if (planState == PlanState.Inactive) {
            return emptyList()
        }
        if (planState == PlanState.InGrace) {
            result += ActionDashCardCell(
                sectionType = SectionType.Actionables.type,
                sectionOrder = sectionIndex,
                intraSectionOrder = DashboardSubSection.Actionables.PlanExpired.ordinal,
                actionType = DashboardActionType.Notification,
                title = app.keyToString("planExpiredTitle", R.string.planExpiredTitle),
                desc = app.keyToString("planExpiredSubTitle", R.string.planExpiredSubTitle),
                isOnboardingRequired = false
            )
            return result
        }

        // Calculate Trial Expiry
        if (TrainerRepository.trainer?.showTrialNotification() == true) {
            // Walks every active purchase. The last purchase that is in trial and has an expiry
            // date sets the day difference; with no such purchase, or no purchase list, the value
            // stays -1.
            val diff = UserRepository.currentUser?.user?.getActivePurchases()?.let { list ->
                var value = -1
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
            // Only a positive difference shows a card. Example: 1 gives "1" followed by the
            // singular day word, and 4 gives "4" followed by the plural.
            if (diff > 0) {
                val complete = if (diff == 1) {
                    diff.toString() + " " + app.keyToString("day", R.string.day)
                } else {
                    diff.toString() + " " + app.keyToString("days", R.string.days)
                }
                result += ActionDashCardCell(
                    sectionType = SectionType.Actionables.type,
                    sectionOrder = sectionIndex,
                    intraSectionOrder = DashboardSubSection.Actionables.TrialExpiry.ordinal,
                    actionType = DashboardActionType.Notification,
                    title = app.keyToString("planInTrialTitle", R.string.planInTrialTitle, complete),
                    desc = app.keyToString(
                        "planInTrialSubTitle",
                        R.string.planInTrialSubTitle
                    ),
                    isOnboardingRequired = false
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

    /**
     * A cancelled subscription within alertDaysBefore days of its plan end date gets the cancelled
     * card; alertDaysBefore is 3 when the trainer config gives none. Failing that, an overdue
     * subscription gets the payment card, and otherwise the result is null.
     */
    private fun validateSubscriptionPlanForSticky(
        plan: Plan?,
        planState: PlanState,
        sectionIndex: Int
    ): Cell? {
        val status = UserRepository.currentUser?.user?.subscription?.status
        val alertDaysBefore =
            TrainerRepository.trainer?.trainer?.appConfig?.alert_days_before_expiry ?: 3
        if (status == SubscriptionStatus.Cancelled.value) {
            val cancellationDate = plan?.planEndDate()
            val presentDate = DateHelper.getCurrentDate("yyyyMMdd")
            // The difference is counted in whole days between the plan end date and today.
            // Example: two days before the end, with the default of 3, the card shows.
            val difference = DateHelper.getDaysDifference(cancellationDate, presentDate, "yyyyMMdd")
            if (difference <= alertDaysBefore) {
                return ActionDashCardCell(
                    sectionType = SectionType.Actionables.type,
                    sectionOrder = sectionIndex,
                    intraSectionOrder = DashboardSubSection.Actionables.PlanSubExpiring.ordinal,
                    actionType = DashboardActionType.Notification,
                    title = app.keyToString("planCancelledTitle", R.string.planCancelledTitle),
                    desc = app.keyToString(
                        "planCancelledSubtitle",
                        R.string.planCancelledSubtitle
                    ),
                    isOnboardingRequired = false
                )
            }
        }
        if (plan != null && plan.isSubscriptionOverdue(UserRepository.currentUser?.user)) {
            return ActionDashCardCell(
                sectionType = SectionType.Actionables.type,
                sectionOrder = sectionIndex,
                intraSectionOrder = DashboardSubSection.Actionables.PlanSubOverdue.ordinal,
                actionType = DashboardActionType.Notification,
                title = app.keyToString("paymentOverdueTitle", R.string.paymentOverdueTitle),
                desc = app.keyToString(
                    "paymentOverdueSubTitle",
                    R.string.paymentOverdueSubTitle
                ),
                isOnboardingRequired = false
            )
        }
        return null
    }

    /**
     * Only an activated plan can get an alert. Example with the default of 3: a difference of 3 or
     * 2 uses the expiresInDays string with that number, 1 uses expiresTomorrow, and 0 uses
     * expiresToday.
     */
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

            if (difference <= alertDaysBefore) {
                val title = if (difference > 1) {
                    app.getString(R.string.expiresInDays, difference.toString())
                } else {
                    if (difference == 0) app.getString(R.string.expiresToday) else app.getString(R.string.expiresTomorrow)
                }
                val subTitle = app.getString(R.string.expiresInSubtitle)
                return ActionDashCardCell(
                    sectionType = SectionType.Actionables.type,
                    sectionOrder = sectionIndex,
                    intraSectionOrder = DashboardSubSection.Actionables.PlanExpiring.ordinal,
                    actionType = DashboardActionType.Notification,
                    title = title,
                    desc = subTitle,
                    isOnboardingRequired = false
                )
            }
        }
        return null
    }

    /**
     * Uses the dashCalendar title for the current week while today lies inside the plan. Otherwise
     * the title is a range from the first to the last enabled weekday.
     */
    private fun addCalendarWeekCell(
        sectionIndex: Int,
        calendarWeek: FDCalendarWeek
    ): Cell {
        val title: String = if (!calendarWeek.isCurrentWeek || !calendarWeek.isTodayUnderPlan) {
            val firstDate = calendarWeek.weekDays.firstOrNull { it.isEnabled }?.timeInMillis
            val lastDate = calendarWeek.weekDays.lastOrNull { it.isEnabled }?.timeInMillis
            val dateStr2 = lastDate?.let { DateHelper.format("d MMM", Date(it)) } ?: "-"
            val dateStr1 = firstDate?.let { DateHelper.format("d MMM", Date(it)) } ?: "-"
            // When both ends share the same month text, the first end shows only its day number,
            // so the month appears once.
            if (dateStr1.split(" ").lastOrNull() == dateStr2.split(" ").lastOrNull()) {
                dateStr1.split(" ").firstOrNull() + " - " + dateStr2
            } else {
                "$dateStr1 - $dateStr2"
            }
        } else {
            keyToString(app, "dashCalendar", R.string.dashCalendar)
        }
        return FloatingCalendarDashCell(sectionIndex, title, calendarWeek)
    }

    /**
     * Returns null when no bookings have been chosen yet. It returns an empty list when no booking
     * shows on this page, and otherwise a title cell followed by one cell that holds all the
     * booking cells.
     */
    private fun addLiveSessionCell(
        sectionIndex: Int,
        dashboardSection: DashboardSection
    ): List<Cell>? {
        val cells: MutableList<Cell> = ArrayList()
        val gcSessionCellList: MutableList<AppointmentSessionDashCell> = ArrayList()
        this.bookingWrap?.let { bookingWrapList ->
            for (bookingWrap in bookingWrapList) {

                // In the schedule view a booking shows on the page whose date it falls on. On the
                // dashboard every chosen booking shows, but only on today's page.
                val show: Boolean = if (!isDashboardEnabled) {
                    val bookingCalendar = Calendar.getInstance()
                    bookingCalendar.time = bookingWrap.booking.time?.toDate() ?: Date()
                    val selectedCalendar = Calendar.getInstance()
                    selectedCalendar.time = DateHelper.getDate(getSelectedDate(), "yyyyMMdd")
                    // Carry the current time of day over to the selected date
                    with(CalendarExtension) {
                        selectedCalendar.setField(
                            Calendar.HOUR_OF_DAY,
                            Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                        ).setField(
                            Calendar.MINUTE,
                            Calendar.getInstance().get(Calendar.MINUTE)
                        ).setField(
                            Calendar.SECOND,
                            Calendar.getInstance().get(Calendar.SECOND)
                        )
                    }
                    DateHelper.isDateSame(bookingCalendar, selectedCalendar)
                } else {
                    isToday && isDashboardEnabled
                }
                if (show) {
                    var mTrainername = ""
                    var mTrainerImage: String? = ""
                    // Group classes show the class's own staff name and image. Other bookings show
                    // the member's trainer image from the staff list, or failing that the
                    // trainer's profile image, and no name.
                    if (bookingWrap.booking.provider == "group-classes") {
                        mTrainername =
                            StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id)?.staff?.name
                                ?: ""
                        mTrainerImage =
                            StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id)?.staff?.meta?.get(
                                appPreference.trainerId
                            )?.image
                    } else {
                        mTrainerImage =
                            StaffRepository.getStaffFromLocalList(UserRepository.getCurrentUser()?.user?.trainer_id)?.staff?.meta?.get(
                                appPreference.trainerId
                            )?.image ?: TrainerRepository.getTrainer()?.trainer?.profile?.image ?: ""
                    }

                    gcSessionCellList.add(
                        AppointmentSessionDashCell(
                            sectionIndex,
                            1,
                            bookingId = bookingWrap.id,
                            time = bookingWrap.booking.time?.toDate()?.time ?: 0,
                            timerValue = "",
                            sessionName = bookingWrap.booking.title?.ifBlank { null } ?: keyToString(
                                app,
                                "videoCallTitle",
                                R.string.videoCallTitle
                            ),
                            durationInMins = bookingWrap.booking.duration ?: 0,
                            thumbnail = mTrainerImage,
                            trainerName = mTrainername,
                            trainerId = bookingWrap.booking.trainer_id,
                            mode = bookingWrap.booking.mode,
                            status = bookingWrap.booking.getAppointmentStatus(
                                true
                            ),
                            classId = bookingWrap.booking.classId ?: "",
                            instanceId = bookingWrap.booking.instanceId ?: "",
                            provider = bookingWrap.booking.provider ?: "",
                            //If dashboard is enabled, always display images in my bookings
                            layoutMode = if (isDashboardEnabled) AppointmentCellMode.TimeAndImage else AppointmentCellMode.NoTimeAndImage,
                            cellType = if (isDashboardEnabled) AppointmentCellType.Dashboard_Horizontal else AppointmentCellType.Dashboard_Vertical,
                            aspect = getDashboardConfig().smallAspect.toFloat(),
                            totalItemCount = bookingWrapList.size
                        )
                    )
                }
            }
            // cellIndex numbers the shown bookings from 0, in the order of the booking list.
            gcSessionCellList.forEachIndexed { index, gcSessionCell ->
                gcSessionCell.cellIndex = index
            }
            if (gcSessionCellList.isNotEmpty()) {
                cells.add(
                    SectionTitleDashCell(
                        SectionType.Appointments.type,
                        sectionIndex,
                        dashboardSection.title?.ifBlank { null } ?: keyToString(
                            app,
                            "gcBookingTitle",
                            R.string.gcBookingTitle
                        )
                    )
                )

                // The dashboard uses a horizontal rail and the schedule view a vertical list. Both
                // take their columns and aspect from the banner settings.
                if (isDashboardEnabled) {
                    GcBookingHorizontalCell(
                        SectionType.GCLandingMyBookings.type,
                        sectionIndex,
                        getDashboardConfig().bannerColumns.toFloat(),
                        getDashboardConfig().bannerAspect.toFloat(),
                        gcSessionCellList
                    ).let {
                        cells.add(it)
                    }
                } else {
                    GcBookingVerticalCell(
                        SectionType.GCLandingMyBookings.type,
                        sectionIndex,
                        getDashboardConfig().bannerColumns.toFloat(),
                        getDashboardConfig().bannerAspect.toFloat(),
                        gcSessionCellList
                    ).let {
                        cells.add(it)
                    }
                }

            }
        } ?: kotlin.run {
            return null
        }
        return cells
    }

    /**
     * Calls block(false) right away when the id set is empty. Otherwise the staff source is
     * attached on the main thread, and block runs on each emission with true when any staff came
     * back.
     */
    fun fetchStaffData(staffIdList: Set<String>, block: (Boolean) -> Unit) {
        if (staffIdList.isEmpty()) {
            block(false)
            return
        }

        val idList = staffIdList.toList()

        val staffListSource = StaffRepository.getStaffListByIds(idList)

        launch(Dispatchers.Main) {
            // Removing the source first lets it be attached again with a new lambda.
            // MediatorLiveData throws when a source that is already attached is added with a
            // different observer.
            staffListMediator.removeSource(staffListSource)
            val observer: (Resource<List<StaffWrap>>?) -> Unit = { resource ->
                block(!resource?.data.isNullOrEmpty())
            }
            staffListMediator.addSource(
                staffListSource,
                observer
            )
        }
    }

    // Builds the activity section from the dashboard config and the connected wearable's cached data
    private fun addActivitiesCell(
        sectionIndex: Int,
        dashboardSection: DashboardSection,
        config: DashboardConfig
    ): List<Cell> {
        // The activity section always starts with its title cell, whose text comes from the
        // section title or the activity string.
        val list = ArrayList<Cell>()
        list.add(
            SectionTitleDashCell(
                SectionType.Activity.type, sectionIndex,
                dashboardSection.title?.takeIf { it.isNotBlank() } ?: app.keyToString(
                    "activity", R.string.activity
                )
            )
        )
        // Water goes into this section only when the config keeps it out of the nutrition section,
        // that is when waterInMl is false.
        if (!config.waterInMl) list.addAll(
            addWaterCell(
                sectionIndex,
                DashboardSubSection.Activity.Water.ordinal,
                config
            )
        )

        // A wearable counts as connected only when its preference is on and the live check agrees.
        // When both are connected, Google Fit wins in the branches below.
        var isGoogleFitConnected = appPreference.isGoogleFitEnabled()
        if (isGoogleFitConnected) {
            isGoogleFitConnected = GoogleFitApi.checkGoogleFitStatus(app)
        }
        var isFitBitConnected = appPreference.isFitbitEnabled()
        if (isFitBitConnected) {
            isFitBitConnected = FitBitApiManager.isAuthorized()
        }
        // Reports the connected wearables to the member's profile every time this section is
        // built.
        if (isGoogleFitConnected || isFitBitConnected) {
            updateProfileAppInfo(isGoogleFitConnected, isFitBitConnected)
        }

        if (isGoogleFitConnected) {
            val activityList = ArrayList<ActivityCardCell>()
            // Google Fit has no flights-climbed card; the Fitbit branch below skips move minutes
            // instead.
            ActivityViewType.values().forEach {
                if (it != ActivityViewType.FLIGHTS_CLIMBED) {
                    var goal: Float? = null
                    if (isActivityGoalRequired()) {
                        goal = getActivityGoal(it)
                    }
                    var progress = 0f
                    // Example: 5000 cached steps against a goal of 10000 give progress 50. Without
                    // a required goal, the card shows a goal of 0 and progress stays 0.
                    if (goal != null && goal > 0f) {
                        progress = getGoogleFitCachedValue(it) / goal * 100
                    }
                    activityList.add(
                        ActivityCardCell(
                            sectionIndex,
                            getActivityOrder(it),
                            it,
                            getActivityTitle(it),
                            goal ?: 0f,
                            getGoogleFitCachedValue(it),
                            config.smallAspect.toFloat(),
                            config.smallMinHeight.toInt(),
                            config.showsProgressBar, progress, true
                        )
                    )
                }
            }
            list.addAll(getFilteredActivities(activityList))
        } else if (isFitBitConnected) {
            val activityList = ArrayList<ActivityCardCell>()
            ActivityViewType.values().forEach {
                if (it != ActivityViewType.MOVE_MINUTES) {
                    var goal: Float? = null
                    if (isActivityGoalRequired()) {
                        goal = getActivityGoal(it)
                    }
                    var progress = 0f
                    if (goal != null && goal > 0f) {
                        progress = getFitBitCachedValue(it) / goal * 100
                    }
                    activityList.add(
                        ActivityCardCell(
                            sectionIndex, getActivityOrder(it), it,
                            getActivityTitle(it),
                            goal ?: 0f,
                            getFitBitCachedValue(it),
                            config.smallAspect.toFloat(),
                            config.smallMinHeight.toInt(),
                            config.showsProgressBar, progress, true
                        )
                    )
                }
            }
            list.addAll(getFilteredActivities(activityList))
        } else {
            val noActivityText = noActivityText()
            list.add(
                ActivityConnectCardCell(
                    sectionIndex,
                    noActivityText,
                    if (TrainerRepository.trainer?.isGeniusWatchEnabled() == true)
                        app.keyToString(
                            "connectWearableHomeDescGenius",
                            R.string.connectWearableHomeDescGenius
                        )
                    else app.getString(R.string.connectWearableHomeDesc)
                )
            )
        }
        // Trims the list to the title, the optional water card and activityCount activity cards.
        // Example: activityCount 2 with water keeps max(3, 4) = 4 cells, and without water keeps
        // max(2, 3) = 3. The list with the connect card is never trimmed.
        return if ((isGoogleFitConnected || isFitBitConnected) && config.activityCount > 0) {
            if (list.filterIsInstance(WaterCardCell::class.java)
                    .isNotEmpty()
            ) list.take(
                max(
                    3,
                    config.activityCount + 2
                )
            ) else list.take(max(2, config.activityCount + 1))
        } else list
    }

    /**
     * Picks the title for the connect-wearable card. A trainer with the watch enabled takes
     * priority, and when neither wearable preference is on the title is empty.
     */
    private fun noActivityText(): String {
        var noActivityText = ""
        noActivityText = if (TrainerRepository.trainer?.isGeniusWatchEnabled() == true) {
            app.keyToString(
                "connectGeniusWatchPopupTitle",
                R.string.connectGeniusWatchPopupTitle
            )
        } else if (appPreference.isGoogleFitEnabled() && appPreference.isFitbitEnabled()) {
            app.getString(R.string.connectWearableHomeTitle)
        } else if (appPreference.isGoogleFitEnabled()) {
            app.getString(R.string.connectWearableHomeTitleGoogleFit)
        } else if (appPreference.isFitbitEnabled()) {
            app.getString(R.string.connectWearableHomeTitleFitbit)
        } else {
            ""
        }
        return noActivityText
    }

    /**
     * The member's own activity list overrides the trainer's. If both are absent or empty, no card
     * is removed.
     */
    private fun getFilteredActivities(activityList: List<ActivityCardCell>): List<ActivityCardCell> {
        val activities =
            UserRepository.currentUser?.user?.overrides?.activities
                ?.takeIf { it.isNotEmpty() } ?: TrainerRepository.trainer?.trainer?.appConfig?.activities
                ?.takeIf { it.isNotEmpty() } ?: return activityList
        return activityList.filter { it.type.key in activities }
    }

    /**
     * Makes the same choice as getFilteredActivities, for ActivityModel lists. An empty trainer
     * list also leaves the list unfiltered.
     */
    private fun getFilteredActivityList(activityList: List<ActivityModel>): List<ActivityModel> {
        val activities: List<String> =
            UserRepository.currentUser?.user?.overrides?.activities?.takeIf { it.isNotEmpty() }
                ?: TrainerRepository.trainer?.trainer?.appConfig?.activities ?: emptyList()
        return if (activities.isNotEmpty()) activityList.filter { it.type?.key in activities }.toMutableList() else activityList
    }

    /**
     * The when covers every ActivityViewType, so adding a new type requires a title here before
     * the code compiles.
     */
    private fun getActivityTitle(value: ActivityViewType): String {
        return when (value) {
            ActivityViewType.DISTANCE_TRAVELLED -> app.getString(R.string.distance)
            ActivityViewType.STEPS -> app.getString(R.string.steps)
            ActivityViewType.FLIGHTS_CLIMBED -> app.getString(R.string.flights)
            ActivityViewType.MOVE_MINUTES -> app.getString(R.string.moveMinutes)
            ActivityViewType.ENERGY_BURNED -> app.getString(R.string.moveEnergy)
        }
    }

    /**
     * Reads the cached Google Fit data sets for the page's day: the first set of the matching
     * type, its first point, and the field value parsed as a float. Any absent step gives 0, and
     * flights always give 0.
     */
    private fun getGoogleFitCachedValue(type: ActivityViewType): Float {
        val response = GoogleFitApi.getCachedResponse(dayId) ?: return 0f
        fun getGFitValue(list: List<DataSet>, type: DataType, field: Field): Float {
            return list.firstOrNull { it.dataType == type }?.dataPoints?.getOrNull(0)
                ?.getValue(field)?.toString()?.toFloatOrNull() ?: 0f
        }
        return when (type) {
            ActivityViewType.ENERGY_BURNED -> getGFitValue(
                response,
                DataType.TYPE_CALORIES_EXPENDED,
                Field.FIELD_CALORIES
            )

            ActivityViewType.DISTANCE_TRAVELLED -> getGFitValue(
                response,
                DataType.TYPE_DISTANCE_DELTA,
                Field.FIELD_DISTANCE
            )

            ActivityViewType.STEPS -> getGFitValue(
                response,
                DataType.TYPE_STEP_COUNT_DELTA,
                Field.FIELD_STEPS
            )

            ActivityViewType.MOVE_MINUTES -> getGFitValue(
                response,
                DataType.TYPE_MOVE_MINUTES,
                Field.FIELD_DURATION
            )

            else -> 0f
        }
    }

    /**
     * Uses the cached Fitbit summary for the page's day, and gives 0 when nothing is cached.
     */
    private fun getFitBitCachedValue(type: ActivityViewType): Float {
        val response = FitBitApiManager.getCachedResponse(dayId) ?: return 0f
        return when (type) {
            ActivityViewType.ENERGY_BURNED -> {
                val caloriesOut = response.summary?.caloriesOut ?: 0
                val bmr = response.summary?.caloriesBMR ?: 0
                // Example: 2400 calories out with a BMR of 1600 give 800. A BMR above calories out
                // gives 0.
                val value = caloriesOut - bmr
                max(0, value).toFloat()
            }

            // Takes the distance entry whose activity is "total" and multiplies it by 1000, so 5.2
            // becomes 5200.
            ActivityViewType.DISTANCE_TRAVELLED -> response.summary?.distances?.firstOrNull { it?.activity == "total" }?.distance
                ?.let { (it * 1000).toFloat() } ?: 0f

            ActivityViewType.STEPS -> response.summary?.steps?.toFloat() ?: 0f

            ActivityViewType.FLIGHTS_CLIMBED -> {
                response.summary?.floors?.toFloat() ?: 0f
            }

            else -> 0f
        }
    }

    private fun addProgressCta(sectionIndex: Int): ProgressCTACardCell {
        return ProgressCTACardCell(
            true, sectionIndex
        )
    }

    /**
     * Returns null when the page date lies outside the item's from and till window; both are
     * compared as yyyyMMdd strings, and a blank or absent bound leaves that side open.
     */
    private fun getExploreDashCell(
        section: SectionType,
        sectionOrder: Int,
        intraSectionOrder: Int,
        type: DesignType,
        bodyPartsWrap: TagWrap?,
        it: ExploreDataItemItems
    ): Cell? {
        val from = it.from
        if (!from.isNullOrBlank()) {
            if (dayId < from)
                return null
        }

        val till = it.till
        if (!till.isNullOrBlank()) {
            if (dayId > till)
                return null
        }

        var shownValues: String? = null

        // URL entries need an activated plan. Their title is a countdown to the launch date when
        // shows_cd is set, otherwise the localized title, otherwise empty text.
        if (it.type == ExploreEntryType.URL.value) {
            val planState = UserRepository.getCurrentUser()?.planState()

            if (planState != PlanState.Activated) {
                // URL entries are shown only while the member's plan is activated
                return null
            }
            shownValues = when {
                it.shows_cd == true -> {
                    when {
                        it.launchDate.isNullOrBlank().not() -> {
                            // getDaysToGoString turns the signed day count into the starts-in,
                            // started-ago or starts-today wording.
                            getDaysToGoString(
                                DateHelper.getDaysDifference(it.launchDate, dayId, "yyyyMMdd")
                            )
                        }
                        else -> {
                            ""
                        }
                    }
                }
                it.titleLocalized.isNullOrEmpty().not() -> {
                    it.titleLocalized
                }
                else -> {
                    ""
                }
            }

        }
        // For URL entries shownValues is never null, so an empty string takes the place of the
        // "--" fallback.
        return ExploreDashCell(
            sectionType = section.type,
            sectionOrder = sectionOrder,
            intraSectionOrder = intraSectionOrder,
            designType = type,
            id = it.id ?: "",
            type = it.type ?: "",
            tag = it.tagLocalized,
            title = shownValues ?: it.titleLocalized ?: "--",
            subtTitle = it.subTitleLocalized,
            bgUrl = it.thumbnail,
            duration = it.duration ?: 0,
            distance = it.distance?.toFloat() ?: 0f,
            targets = it.target_area?.map {
                // Only the first body part that resolves to a tag name is kept as the target.
                when (bodyPartsWrap) {
                    null -> {
                        null
                    }
                    else -> {
                        bodyPartsWrap.valueOf(it)
                    }
                }
            }?.filterNotNull()?.take(1),
            cals = it.macros?.calories?.roundToInt() ?: 0,
            startDate = DateHelper.formatDate("yyyyMMdd","EEE, dd MMM", it.launchDate),
            url = it.url,
            noNav = it.nonav,
            enrolled = it.enrolled
        )
    }

    /**
     * Builds one meal card per group of the day's first meal plan and returns null when no card
     * can be built. A group is skipped when it has no food list, no food with a usable ref, or a
     * recipe that is not cached yet; observeMeals starts those loads, and publish runs again when
     * they arrive.
     */
    private fun addMealsCell(
        index: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): List<DashboardCell>? {
        val mealTypes = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
        val meals = day?.meals?.firstOrNull() ?: return null
        val wrap = meals.groups?.mapNotNull {
            val title = mealTypes?.valueOf(it.type)
            // Counts every food in the group, including foods that are dropped below for lack of a
            // ref.
            val count = it.foodItems?.size ?: return@mapNotNull null
            // Foods without a usable ref fall back to their first alternative
            val foodItems = it.foodItems?.mapNotNull { item ->
                when {
                    // A food keeps its own non-blank ref; otherwise its first alternative that has
                    // a ref becomes a new FoodItem with that alternative's quantity and serving
                    // data. The list is then sorted largest quantity first, and the first food
                    // whose cached recipe has a thumbnail is preferred.
                    item.ref?.path?.takeIf { path -> path.isNotBlank() } != null -> item
                    item.alternatives.isNullOrEmpty().not() -> item.alternatives?.firstOrNull()?.takeIf { alternative -> alternative.ref != null }?.let { alternative ->
                        FoodItem(
                            quantity = alternative.quantity,
                            ref = alternative.ref,
                            serving_unit = alternative.serving_unit,
                            serving_unit_quantity = alternative.serving_unit_quantity
                        )
                    }
                    else -> null
                }
            }?.sortedByDescending { item -> item.quantity }
            // Prefer the first food whose recipe has a thumbnail
            val food = foodItems?.firstOrNull { item ->
                FoodRecipeRepository.getCachedData(item.ref?.path!!)?.recipe?.thumbnail.isNullOrEmpty().not()
            } ?: foodItems?.firstOrNull() ?: return@mapNotNull null
            // The recipe must already be in the repository cache; nothing is loaded here.
            val recipe = FoodRecipeRepository.getCachedData(food.ref?.path!!) ?: return@mapNotNull null
            // consumedCals reads the nutrition aggregate for this day and this meal type, and is 0
            // when that entry is absent.
            MealDashCell(
                id = meals.id ?: "",
                title = recipe.getName(),
                bgUrl = recipe.getPicUrl(),
                categoryId = it.type,
                categoryName = title,
                totalItems = count,
                cals = it.calories?.roundToInt() ?: 0,
                consumedCals = nutritionAggregateWrap?.state?.map?.get(dayId)?.groups?.get(it.type)
                    ?.roundToInt() ?: 0
            )
        }
        if (wrap.isNullOrEmpty()) {
            return null
        }

        val result = mutableListOf<DashboardCell>()
        result.add(
            SectionTitleDashCell(
                sectionType = SectionType.IndividualMeals.type,
                sectionOrder = index,
                title = section.title?.takeIf { it.isNotBlank() } ?: keyToString(
                    app,
                    "meals",
                    R.string.dashMeals
                )
            )
        )
        result.add(
            DashRailCell(
                sectionType = SectionType.IndividualMeals.type,
                sectionOrder = index,
                cols = config.textBelowImageColumns.toFloat(),
                aspect = config.textBelowImageAspect.toFloat(),
                cells = wrap
            )
        )
        return result
    }

    /**
     * Chooses the For You items or the banner items by the section key; a blank or unknown key
     * means Banners. Returns null when the chosen list is empty or when every item falls outside
     * its date window.
     */
    private fun addBanners(
        index: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): DashboardCell? {
        val bodyPartsWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
        val dashStuffRepo = Repo.get() as IFDDashStuffRepo
        val dashFeedWrap = dashStuffRepo.getDashStuff(appPreference.trainerId)
        val type = when {
            section.key.isNullOrBlank() -> SectionKey.Banners
            section.key == SectionKey.Banners.key -> SectionKey.Banners
            section.key == SectionKey.ForYou.key -> SectionKey.ForYou
            else -> SectionKey.Banners
        }
        val forU = dashFeedWrap?.state?.forU
        val banners = dashFeedWrap?.state?.banners
        val designType = DesignType.FullCard
        // The condition holds when the list chosen by the key has no items.
        if (!(type == SectionKey.ForYou && forU.isNullOrEmpty().not())
            && !(type == SectionKey.Banners && banners.isNullOrEmpty().not())
        ) {
            return null
        }
        var cells: List<Cell> = emptyList()
        if (type == SectionKey.ForYou) {
            cells = forU?.mapNotNull {
                getExploreDashCell(
                    section = SectionType.Banners,
                    sectionOrder = 0,
                    intraSectionOrder = 0,
                    type = designType,
                    bodyPartsWrap = bodyPartsWrap,
                    it = it
                )
            } ?: emptyList()
        } else {
            cells = banners?.mapNotNull {
                getExploreDashCell(
                    section = SectionType.Banners,
                    sectionOrder = 0,
                    intraSectionOrder = 0,
                    type = designType,
                    bodyPartsWrap = bodyPartsWrap,
                    it = it
                )
            } ?: emptyList()
        }
        if (cells.isEmpty()) {
            return null
        }
        return DashRailCell(
            sectionType = SectionType.Banners.type,
            sectionOrder = index,
            cols = config.bannerColumns.toFloat(),
            aspect = config.bannerAspect.toFloat(),
            cells = cells
        )
    }

    /**
     * Works like addBanners but builds text-below-image cards plus a title cell. Here an unknown
     * key means For You, and a blank key returns null.
     */
    private fun addForU(
        position: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): MutableList<DashboardCell>? {
        val sectionCells = mutableListOf<DashboardCell>()

        val sectionKey = section.key

        if (sectionKey.isNullOrBlank()) {
            return null
        }

        val tagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)

        val dashStuff =
            (Repo.get<IFDDashStuffRepo>()).getDashStuff(appPreference.trainerId)

        val key = when (section.key) {
            SectionKey.ForYou.key -> SectionKey.ForYou
            SectionKey.Banners.key -> SectionKey.Banners
            else -> SectionKey.ForYou
        }

        val forYou = dashStuff?.state?.forU
        val banners = dashStuff?.state?.banners

        if (key == SectionKey.ForYou && forYou.isNullOrEmpty()) {
            return null
        }

        if (key == SectionKey.Banners && banners.isNullOrEmpty()) {
            return null
        }

        val forYouCells = when (key) {
            SectionKey.ForYou -> {
                forYou?.mapNotNull {
                    getExploreDashCell(
                        section = SectionType.ForYou,
                        sectionOrder = 0,
                        intraSectionOrder = 0,
                        type = DesignType.TextBelowImage,
                        bodyPartsWrap = tagWrap,
                        it = it
                    )
                } ?: emptyList()
            }

            else -> {
                banners?.mapNotNull {
                    getExploreDashCell(
                        section = SectionType.ForYou,
                        sectionOrder = 0,
                        intraSectionOrder = 0,
                        type = DesignType.TextBelowImage,
                        bodyPartsWrap = tagWrap,
                        it = it
                    )
                } ?: emptyList()
            }
        }

        if (forYouCells.isEmpty()) {
            return null
        }

        sectionCells.add(
            SectionTitleDashCell(
                SectionType.ForYou.type,
                position,
                section.title.takeIf { !it.isNullOrBlank() } ?: app.keyToString(
                    "dashForYou",
                    R.string.dashForYou
                )
            )
        )

        sectionCells.add(
            DashRailCell(
                SectionType.ForYou.type,
                position,
                config.textBelowImageColumns.toFloat(),
                config.textBelowImageAspect.toFloat(),
                forYouCells
            )
        )

        return sectionCells
    }


    /**
     * Runs only for an activated plan. It always adds a title and the options card. It adds an
     * appointment card when there are upcoming bookings or a callable video plan, and it appends
     * For You or banner items as side-image cards when the key names one of them.
     */
    private fun addMoreCells(
        position: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): MutableList<Cell>? {
        val currentUser = UserRepository.getCurrentUser()

        if (currentUser?.planState() != PlanState.Activated) {
            return null
        }

        val cells = mutableListOf<Cell>()

        val tagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)

        cells.add(
            SectionTitleDashCell(
                SectionType.MoreDynamic.type,
                position,
                section.title.takeIf { !it.isNullOrBlank() } ?: app.keyToString("moreSectionTitle", R.string.moreSectionTitle)
            )
        )

        //for more appointment
        run {
            val temp = mutableListOf<QuickActionCell>()

            bookingWrap?.let {
                if (it.isNotEmpty()) {
                    temp.add(
                        QuickActionCell(
                            app.keyToString("gcUpcomingBookings", R.string.gcUpcomingBookings),
                            R.drawable.ic_upcoming_appointment,
                            R.drawable.ic_more,
                            QuickActionType.UpcomingSession,
                            enable = true
                        )
                    )
                }
            }

            val isVideoCallingEnabled =
                TrainerRepository.getTrainer()?.trainer?.features?.video_calling == true

            val vidCalling = UserRepository.getCurrentUser()?.user?.vid_call

            // Video calls need the trainer feature, a vid_call entry on the member with its
            // includes_calls flag set, and an active plan whose state is activated.
            val isEnabled = isVideoCallingEnabled && vidCalling != null && vidCalling.includes_calls

            val isPlanActive =
                PlanRepository.getActivePlan()?.plan?.planState == PlanState.Activated.value

            if (isEnabled && isPlanActive) {
                temp.add(
                    QuickActionCell(
                        app.keyToString("bookCall", R.string.bookCall),
                        R.drawable.ic_book_consultant_call,
                        R.drawable.ic_more,
                        QuickActionType.BookLiveSession,
                        enable = true
                    )
                )
            }

            if (temp.isNotEmpty()) {
                cells.add(
                    QuickActionsCardCell(
                        position,
                        DashboardSubSection.More.MoreAppointment.ordinal,
                        temp
                    )
                )
            }
        }

        //for more options
        run {
            cells.add(
                QuickActionsCardCell(
                    position,
                    DashboardSubSection.More.MoreOptions.ordinal,
                    getQuickActions(config),
                )
            )
        }

        // A blank or unknown key ends the section after the quick action cards.
        val sectionKey = section.key
        if (sectionKey.isNullOrBlank()) {
            return cells
        }

        val key = when (section.key) {
            SectionKey.ForYou.key -> SectionKey.ForYou
            SectionKey.Banners.key -> SectionKey.Banners
            else -> return cells
        }

        // for more banner
        if (key == SectionKey.Banners) {
            (Repo.get<IFDDashStuffRepo>()).getDashStuff(appPreference.trainerId)?.let {
                it.state?.banners?.forEach { banner ->
                    getExploreDashCell(
                        section = SectionType.MoreDynamic,
                        sectionOrder = position,
                        intraSectionOrder = DashboardSubSection.More.MoreBanner.ordinal,
                        type = DesignType.TextSideImage,
                        bodyPartsWrap = tagWrap,
                        it = banner
                    )?.let { cells.add(it) }
                }
            }
        } else {
            (Repo.get<IFDDashStuffRepo>()).getDashStuff(appPreference.trainerId)?.let {
                it.state?.forU?.forEach { banner ->
                    getExploreDashCell(
                        section = SectionType.MoreDynamic,
                        sectionOrder = position,
                        intraSectionOrder = DashboardSubSection.More.MoreBanner.ordinal,
                        type = DesignType.TextSideImage,
                        bodyPartsWrap = tagWrap,
                        it = banner
                    )?.let { cells.add(it) }
                }
            }
        }

        return cells
    }


    /**
     * The gcEnable flag adds the Google Fit value and fitbitEnable adds the Fitbit value; the list
     * of wearables to remove is always empty.
     */
    private fun updateProfileAppInfo(gcEnable: Boolean, fitbitEnable: Boolean) {
        val wearables = mutableListOf<String>()
        if (fitbitEnable) wearables.add(FitnessTracker.FITBIT.value)
        if (gcEnable) wearables.add(FitnessTracker.GOOGLE_FIT.value)

        UserRepository.updateProfileWearables(wearables, mutableListOf())
    }

    /**
     * Builds a title, an optional water card, an optional action card and the nutrition summary
     * card. It then adds one NutritionCell per meal plan of the day, or a single NutritionCell
     * without a meal.
     */
    private fun addNutritionCell(sectionIndex: Int, dashboardSection: DashboardSection, config: DashboardConfig): List<Cell> {
        val nutritionW = ArrayList<Cell>()
        val shouldAutoGenerateMealPlan = TrainerRepository.trainer?.trainer?.appConfig?.macroAuto == true && (UserRepository.currentUser?.user?.onboarding_skipped == true
                || UserRepository.currentUser?.user?.isOnboardingComplete != true)
        val hasExplorePackage = UserRepository.currentUser?.isMacroExploreEnabled()  ?:false

        // Adding meals manually needs a trainer BMR, the macros loaded by fetchBMRMacrosData, and
        // all three explore flags.
        val canManuallyAddMeal = TrainerRepository.trainer?.trainer?.bmr != null && macros != null &&
                hasExplorePackage && (UserRepository.currentUser?.isExploreEnabled() ?: false) &&
                (UserRepository.currentUser?.isExploreNutritionEnabled() ?: false)


        val macro = nutritionAggregateWrap?.state?.map?.get(dayId )?.macros?.toMacros()

        val meals = day?.meals?.firstOrNull()
        val resolvedTitle = dashboardSection.title?.takeUnless { it.isBlank() }
            ?: app.keyToString("nutrition", R.string.nutrition)
        nutritionW.add(
            SectionTitleDashCell(
                SectionType.Nutrition.type,
                sectionIndex,resolvedTitle
            )
        )

        if (config.waterInMl) addWaterCell(sectionIndex,DashboardSubSection.Nutrition.Water.ordinal, config)?.let { nutritionW.addAll(it) }


        val calPos=macro?.calories ?: 0.0
        val proPos=macro?.protein ?: 0.0
        val fatPos=macro?.fat ?: 0.0
        val carbsPos=macro?.carbs?: 0.0
        // Example: 1500 consumed of 2000 planned calories gives 75. A plan without planned
        // calories gives 0.
        val progress= (meals?.macros?.calories ?: 0.0).let { if (it > 0.0) calPos / it * 100.0 else 0.0 }

        var designType =
            if (config.largeNutrition) DesignType.FullCard else DesignType.TextSideImage
        // The full-card design needs a meal thumbnail; without one, the side-image design is used.
        if (meals?.thumbnail.isNullOrEmpty()) designType = DesignType.TextSideImage
        // With no meal plan and an activated member, the auto-meal card takes priority over the
        // meal-plan browse card. Neither card shows in any other case.
        val showActionCard = meals == null
                && UserRepository.currentUser?.planState() == PlanState.Activated
        if (showActionCard) {
            if(shouldAutoGenerateMealPlan){
                nutritionW.add(
                    ActionDashCardCell(
                        SectionType.Nutrition.type,
                        sectionIndex,
                        DashboardSubSection.Nutrition.ActionCard.ordinal,
                        DashboardActionType.AutoMeal,
                        app.keyToString("getRecommendedPlanTitle", R.string.getRecommendedPlanTitle),
                        app.keyToString("getRecommendedPlanDescription", R.string.getRecommendedPlanDescription),
                        true
                    )
                )
            } else if (hasExplorePackage) {
                nutritionW.add(
                    ActionDashCardCell(
                        SectionType.Nutrition.type,
                        sectionIndex,
                        DashboardSubSection.Nutrition.ActionCard.ordinal,
                        DashboardActionType.MealPlans,
                        app.keyToString("noMealPlanTitle", R.string.noMealPlanTitle),
                        app.keyToString("noMealPlanDescription",R.string.noMealPlanDescription),
                        false
                    )
                )
            }


        }
        // The protein, fat and carb percentages are capped at 100 before display.
        nutritionW.add(NutritionCardCell(
            designType,
            sectionIndex,
            true,
            (if (designType == DesignType.FullCard) config.mlAspect else config.smallAspect).toFloat(),
            config.smallMinHeight.toInt(),
            meals?.macros != null && config.showsProgressBar,
            meals?.id ?: "",
            meals?.display_name ?: "",
            TrainerRepository.trainer?.shouldShowMealTag() == true,
            ViewUtils.optimizedImageUrl(meals?.thumbnail ?: ""),
            macro?.calories?.roundToInt() ?: 0,
            meals?.macros?.calories?.roundToInt(),
            false,
            progress.toFloat(),
            proPos.toFloat(),
            fatPos.toFloat(),
            carbsPos.toFloat(),
            macro?.proteinPercentage()?.coerceAtMost(100.0)?.toFloat() ?: 0f,
            macro?.fatPercentage()?.coerceAtMost(100.0)?.toFloat() ?: 0f,
            macro?.carbsPercentage()?.coerceAtMost(100.0)?.toFloat() ?: 0f
        ))

        if (day?.meals != null && day?.meals?.isNotEmpty() == true) {
            day?.meals?.let {
                it.map { meal ->
                    nutritionW.add(
                        NutritionCell(
                            NutritionModel(
                                app.getString(R.string.nutrition),
                                meal,
                                macro
                            ),
                            TrainerRepository.trainer?.trainer?.appConfig?.showsHomeCardPattern ?:true,
                            shouldAutoGenerateMealPlan,
                            canManuallyAddMeal

                        )
                    )
                }
            }
        } else {
            nutritionW.add(
                NutritionCell(
                    NutritionModel(app.getString(R.string.nutrition),null, macro),
                   TrainerRepository.trainer?.trainer?.appConfig?.showsHomeCardPattern ?:true,
                    shouldAutoGenerateMealPlan,
                    canManuallyAddMeal
                )
            )
        }
        return nutritionW

    }

    /**
     * Adds cells in this order: the title, the day's main workouts with their alternates, and then
     * the on-demand workouts logged for this day. It may also add one empty-state or action card,
     * chosen by the home banner, the schedule card setting and the start date.
     */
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
        day?.workouts?.map {
            // Workouts with isAlternateTo set appear only inside their main workout's card.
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
        // On-demand workouts come from the member's aggregate, keyed first by day id and then by
        // entry key; sorting by key gives them a stable order.
        val aggregateState = (Repo.get() as IFDAggregateODWorkoutRepo).getAggregateODWorkoutWrap(
            userId = userId
        )?.state
        dayId?.let { id ->
            aggregateState?.map?.let { lastTenDayMap ->

                if (lastTenDayMap.keys.contains(id)) {
                    val list = lastTenDayMap[id]?.entries?.sortedBy { it.key }
                    list?.forEach { aggregateOdWorkout ->
                        aggregateOdWorkout.value.meta?.let { meta ->

                            if (HomeDataUtils.WorkoutTypes.MANUAL.value == meta.type) {
                                // Manual workouts show when no trainer is loaded or when the
                                // trainer allows manual workouts.
                                if(TrainerRepository.trainer ==null|| (TrainerRepository.trainer?.isManualWorkoutEnabled() == true)) {

                                    cellList.add(
                                        addManualWorkoutCell(
                                            Workout(
                                                id = meta.id,
                                                name = meta.name,
                                                refName = meta.refName,
                                                thumbnail = meta.thumbnail,
                                                cals = meta.cals,
                                                duration = meta.duration,
                                                distance = meta.distance,
                                                type = meta.type,
                                                subType = meta.subType,
                                                source = WorkoutSource.EXPLORE.value
                                            )
                                        )
                                    )
                                }
                            } else {
                                // getWorkoutCell drops a workout that is already shown by id, so a
                                // planned workout that was also logged on demand appears once.
                                getWorkoutCell(
                                    Workout(
                                        id = meta.id,
                                        name = meta.name,
                                        refName = meta.refName,
                                        thumbnail = meta.thumbnail,
                                        duration = meta.duration,
                                        distance = meta.distance,
                                        type = meta.type,
                                        subType = meta.subType,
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


        // True when no workout or rest card was added and no workout was hidden by the master
        // schedule.
        val emptyCheck = cellList.none {
            it is WorkoutCardCell || it is RestCardCell
        } && !workoutsHidden

        // When today has a home banner card, the schedule action cards below are skipped, and only
        // a no-workout card can be added.
        val data = homeBannerCard()

        DateHelper.getDaysDifference(data?.launchDate, dayId, "yyyyMMdd")

        data?.let { it ->
            it.enrolled?.toIntOrNull()?.let {
                if (it > 0) it.format()
            } ?: kotlin.run {
                it.enrolled?.takeIf { enrolled -> enrolled.isNotEmpty() }
            }

            // Adding that card needs the schedule card turned off, a daysUntilStart of 0 and an
            // empty list.
            if (homeScheduleCardEnabled == false) {
                if (daysUntilStart == 0) {
                    if (emptyCheck) {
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
                                minHeight = config.smallMinHeight.toInt()
                            )
                        )
                    }
                }
            }

        } ?: kotlin.run {
            //This block check for appConfig home action card
            if (homeScheduleCardEnabled == true) {
                // Auto workouts apply when the trainer enables them and the member skipped
                // onboarding or has not finished it; the same flag marks the card as needing
                // onboarding.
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
                        isOnboardingRequired = autoWorkout
                    )
                )
            } else {
                // The browse-future card needs the member's home workout setting and today's page.
                val today = DateHelper.format("yyyyMMdd", Date())
                val showWorkoutCard = (UserRepository.currentUser?.showHomeWorkoutCard()
                    ?: false) && dayId == today
                // A future start shows a program-starts card with the day count; for example, a
                // daysUntilStart of 5 reads "5" followed by the days word. The browse variant also
                // needs an empty list.
                if ((daysUntilStart ?: 0) > 0) {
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
                    // Shows the browse card when it is today and the member has the explore tab;
                    // otherwise shows the plain no-workout card.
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
                                minHeight = config.smallMinHeight.toInt()
                            )
                        )
                    }
                }
            }
        }


        return cellList
    }
    /**
     * Example: 0 gives the starts-today string with "today". 1 gives "1 day" inside the starts-in
     * string, and -3 gives "3 days" inside the started-ago string.
     */
    private fun getDaysToGoString(days: Int) : String {
        val dayString = when {
            days == 0 -> app.getString(com.seltafen.fitness.ui.R.string.today)
            days == 1 ||  days ==-1 ->"${days.absoluteValue} ${app.getString(com.seltafen.fitness.ui.R.string.day)}"
            else -> "${days.absoluteValue} ${app.getString(com.seltafen.fitness.ui.R.string.days)}"
        }
        return if(days > 0)
            app.getString(com.seltafen.fitness.ui.R.string.programStartsIn, dayString)
        else if(days < 0)
            app.getString(com.seltafen.fitness.ui.R.string.programStartedAgo, dayString)
        else
            app.getString(com.seltafen.fitness.ui.R.string.programStartsToday, dayString)

    }

    /**
     * Returns the first banner only for today's page, an activated plan and a card that passes
     * validation.
     */
    private fun homeBannerCard(): FDHomeBannerItem? {
        val state = homeV2Wrap?.state ?: return null
        if (dayId != DateHelper.getCurrentDate("yyyyMMdd")) return null
        if (UserRepository.getCurrentUser()?.planState() != PlanState.Activated) return null
        val card = state.banners?.getOrNull(0)?.getValidated() ?: return null
        // A card tied to a schedule is hidden when the first value of the active master equals
        // that schedule.
        if (!card.schedule.isNullOrEmpty()) {
            val master = PlanRepository.activePlan?.getActiveMaster()
            val contains = master?.first == card.schedule
            if (contains) return null
        }

        // Absent bounds default to the page date, so a card without from and till always passes
        // the window check.
        val from = card.from ?: dayId
        val till = card.till ?: dayId
        if (dayId < from) return null
        if (dayId > till) return null
        return card
    }

    /**
     * Returns null for a duplicate, a hidden WA workout, a workout already shown as an alternate,
     * an unknown type, or a second rest day. At most one rest card is produced per list.
     */
    private fun getWorkoutCell(
        workout: Workout,
        alts: List<Workout>? = null,
        workoutsList: List<Cell>
    ): Cell? {
        if (workoutsList.filterIsInstance<WorkoutCardCell>().any { it.id == workout.id }) return null
        if (woMaster?.isHidden() == true &&
            getSourceBucket(workoutId = workout.id) == WorkoutSourceBucket.WA
        ) {
            workoutsHidden = true
            return null
        }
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
            if (workoutsList.filterIsInstance<RestCardCell>().isEmpty()) {
                return RestCardCell(
                    sectionOrder = feedIndex.toInt(),
                    title = app.keyToString("restTitle", com.seltafen.fitness.ui.R.string.restTitle),
                    subtitle = app.keyToString(
                        "restDescription",
                        com.seltafen.fitness.ui.R.string.restDescription
                    ),
                    showIcon = true,
                    aspect = config.smallAspect.toFloat(),
                    minHeight = config.smallMinHeight.toInt()
                )
            }
        } else {
            // A workout without its own thumbnail borrows the image of the first alternate that
            // has a non-blank one.
            val thumbnailFromAlts: String? =
                if (workout.getThumbnailUrl().isNullOrBlank()) {
                    alts?.asSequence()
                        ?.mapNotNull { it.getThumbnailUrl().takeIf { url -> !url.isNullOrBlank() } }
                        ?.firstOrNull()
                } else {
                    workout.getThumbnailUrl()
                }
            val bodyPartTags = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
            val workoutTags = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)
            val workoutModel = WorkoutModel(
                workout.getNameLocalized(),
                workout,
                getWorkoutProgress(workout),
                getSourceBucket(workoutId = workout.id)
            )
            // Alternate names prefer getAltNameFinal and fall back to the localized name.
            val altWorkouts =
                alts?.map { alt ->
                    val altName = alt.getAltNameFinal()
                    return@map WorkoutModel(
                        if (altName.isNullOrEmpty()) {
                            alt.getNameLocalized()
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
            // Example: a main workout at 20 with alternates at 0 and 60 selects index 1. If no
            // alternate beats the main workout, the index stays -1.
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


    /**
     * Returns null when the model has no workout or the workout id is blank. Alternates are built
     * by this same method with null alternates, so the nesting stops after one level.
     */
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

        val thumb = w.getThumbnailUrl().takeIf { !it.isNullOrBlank() }
            ?: fallbackThumbnail

        // The label is the cardio text for cardio workouts and the intro text for intro workouts.
        // Otherwise it is the subtype's tag name, or the default tag when the trainer enables it,
        // or empty text.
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
            designType = design,
            sectionOrder = feedIndex,
            intraSectionOrder = DashboardSubSection.Workouts.Workouts.ordinal,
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
            name = workoutModel.title ?: "--",
            bgUrl = ViewUtils.optimizedImageUrl(thumb ?: "").takeIf { it.isNotBlank() },
            duration = w.duration ?: 0,
            distance = w.distance?.toFloat() ?: 0f,
            completePercentage = getWorkoutProgress(w).toFloat(),
            targets = w.targetArea?.mapNotNull {
                bodyPartTagsWrap?.valueOf(it)
            } ?: emptyList(),
            alts = altWorkouts?.mapNotNull {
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
            sourceBucket = getSourceBucket(workoutId),
            isOptional = workout.isOptional,
            -1,
            null
        )
        return workoutCardCell
    }

    /**
     * Looks up the plan day's data map under the keys "d1" to "d7"; for example, currentIndex 10
     * gives "d4". WB is checked before WA, so an id found in both counts as WB.
     */
    private fun getSourceBucket(workoutId: String?): WorkoutSourceBucket? {
        if (workoutId == null) return null
        return weekWrap?.week?.dayDataMap?.get(
            "d${
                ((currentIndex % 7) + 1)
            }"
        )?.run {
            if (wb?.any { it.contains(workoutId) } == true) return WorkoutSourceBucket.WB
            if (wa?.any { it.contains(workoutId) } == true) return WorkoutSourceBucket.WA
            return null
        }
    }

    /**
     * Tries the plan day's daily id first and then the page's date id.
     */
    private fun getWorkoutProgress(workout: Workout?): Double {
        if (workout == null) return 0.0
        val workoutProgress =
            workoutAggregateWrap?.getWorkoutProgress(day?.dailyId, workout?.id)
                ?: workoutAggregateWrap?.getWorkoutProgress(dayId, workout?.id)

        return workout?.getProgress(workoutProgress) ?: 0.0
    }

    /**
     * Example: 3 of 4 exercises completed gives 75. No exercises gives 0, except for a finished
     * cardio LISS session, which counts as 100.
     */
    private fun getExercisesProgress(workoutProgress: WorkoutProgress?, workout: Workout?): Double {
        if (workoutProgress == null || workout == null) return 0.0
        // A completed cardio LISS session without exercises counts as fully done
        if (workout.type.equals(HomeDataUtils.WorkoutTypes.CARDIO.value, ignoreCase = false)
            && workout.subType == CardioType.LISS.value
            && workoutProgress.exerciseCount == 0
            && workoutProgress.is_complete == true
        ) {
            return 100.0
        }
        val completedCount = workoutProgress.completed?.toDouble() ?: 0.0
        val exerciseCount = workoutProgress.exerciseCount?.toDouble() ?: 0.0
        if (exerciseCount == 0.0) return 0.0
        return (completedCount / exerciseCount) * 100
    }

    fun getSelectedDate(): String? {
        return dayId
    }

    /**
     * Formats the page date as a short weekday, day and month. A date that fails to parse leaves
     * the title empty.
     */
    fun getTitleString(): String {
        var title = ""
        try {
            val date = DateHelper.parse("yyyyMMdd", getDayDate())
            title = DateHelper.format(date, "EEE, dd MMM")
        } catch (e: Exception) {
        }
        return title
    }

    /**
     * Runs only for dates whose midnight is before now, which includes today, and reads the day
     * starting at 00:00:01. It caches the last bucket's data sets for the activity cards, parses
     * the response and may then backfill earlier days.
     */
    private fun syncGoogleFitData(dayId: String?, sendToView: Boolean = true) {
        val lastActivityDate = DateHelper.getDate(dayId, "yyyyMMdd")
        val isBackdated = lastActivityDate.before(Calendar.getInstance().time)
        if (isBackdated) {
            val startCal = Calendar.getInstance().apply {
                time = lastActivityDate
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 1)
            }
            var endCal = Calendar.getInstance().apply {
                time = lastActivityDate
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
            }
            if (endCal.before(Calendar.getInstance().time)) {
                endCal = Calendar.getInstance()
            }
            GoogleFitApi.getHomeData(startCal, endCal, app)?.addOnSuccessListener { response ->
                response.buckets.lastOrNull()?.let {
                    GoogleFitApi.updateCache(dayId, it.dataSets)
                }
                parseGoogleFitActivityResponse(dayId, response, sendToView)
                // Backfilled days are not today, so they cannot start a further backfill.
                checkBackdatedTrackerSyncRequired(lastActivityDate, FitnessTracker.GOOGLE_FIT)
                trackerSynced()
            }?.addOnFailureListener {
                // On failure, with sendToView set, the cells are rebuilt from whatever is cached.
                if (sendToView) {
                    publish()
                }
            }
        }
    }

    /**
     * Starts every type except flights with the text "0", plus the goal text when goals are
     * required. It then overwrites the values from each data set, so a later bucket replaces an
     * earlier one.
     */
    private fun parseGoogleFitActivityResponse(
        date: String?,
        dataReadResponse: DataReadResponse,
        sendToView: Boolean = true
    ) {
        val activityDataList = ArrayList<ActivityModel>()
        val dayActivityWrap = DayActivityWrap.make(date.orEmpty(), FitnessTracker.GOOGLE_FIT)
        ActivityViewType.values().forEach { activity ->
            if (activity != ActivityViewType.FLIGHTS_CLIMBED) {
                val activityModel = ActivityModel(
                    activity,
                    getActivityTitle(activity),
                    "0",
                    (if (isActivityGoalRequired()) {
                        getActivityGoal(activity)?.toString()
                    } else null) ?: ""
                )
                activityDataList.add(
                    activityModel
                )
            }
        }

        dataReadResponse.buckets.forEach {
            it.dataSets.forEach { dataSet ->
                if (dataSet.dataPoints.size > 0) {
                    when (dataSet.dataType) {
                        DataType.TYPE_STEP_COUNT_DELTA -> {
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_STEPS)?.toString()?.toDoubleOrNull()
                            val stepsActivity =
                                activityDataList.filter { it.type == ActivityViewType.STEPS }
                                    .getOrNull(0)
                            stepsActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            stepsActivity?.rawValue = rawValue
                            dayActivityWrap.dayActivity.steps = rawValue?.toInt()
                        }
                        DataType.TYPE_DISTANCE_DELTA -> {
                            // google fit api distance in meter convert to km
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_DISTANCE)?.toString()?.toDoubleOrNull()
                            val distanceActivity =
                                activityDataList.filter { it.type == ActivityViewType.DISTANCE_TRAVELLED }
                                    .getOrNull(0)
                            distanceActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            distanceActivity?.rawValue = rawValue
                            // Example: 4500 metres is stored as 4.5.
                            dayActivityWrap.dayActivity.distance_travelled = if (rawValue != null) {
                                rawValue / 1000
                            } else {
                                0.0
                            }
                        }
                        DataType.TYPE_CALORIES_EXPENDED -> {
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_CALORIES)?.toString()?.toDoubleOrNull()
                            val energyActivity =
                                activityDataList.filter { it.type == ActivityViewType.ENERGY_BURNED }
                                    .getOrNull(0)
                            energyActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            energyActivity?.rawValue = rawValue
                            dayActivityWrap.dayActivity.energy = rawValue?.toInt()
                        }
                        DataType.TYPE_MOVE_MINUTES -> {
                            val rawValue = dataSet.dataPoints.getOrNull(0)
                                ?.getValue(Field.FIELD_DURATION)?.toString()?.toDoubleOrNull()
                            val moveMinutesActivity =
                                activityDataList.filter { it.type == ActivityViewType.MOVE_MINUTES }
                                    .getOrNull(0)
                            moveMinutesActivity?.subtitle =
                                rawValue?.format(2) ?: app.getString(R.string.summary_dash)
                            moveMinutesActivity?.rawValue = rawValue
                            dayActivityWrap.dayActivity.move_minutes = rawValue?.toInt()
                        }
                    }
                }
            }
        }
        // Backfill calls pass sendToView as false, so only the page's own day reaches the view.
        if (sendToView) {
            mActivityData.postValue(Event(getFilteredActivityList(activityDataList)))
            publish()
        }
        // Only trainers with activity tracking store the day, and a day where every metric is zero
        // or absent is never stored.
        val isPremium = TrainerRepository.getTrainer()?.trainer?.features?.activity_tracking == true
        if (isPremium) {
            checkForZeroActivity(dayActivityWrap)?.let {
                it.let {
                    DayActivityRepository.updateDayActivity(it)
                }
            }
        }
    }

    /**
     * Checks the given session cell, or the first one in the current list. Once the session's
     * start plus its duration in minutes has passed, the cells are rebuilt.
     */
    fun validateLiveSessionTile(cell: SessionHomeCell? = null) {
        val sessionCell =
            cell ?: homeCardsLiveData.value?.filterIsInstance<SessionHomeCell>()?.getOrNull(0)
            ?: return
        val endTime = Calendar.getInstance().apply {
            time = sessionCell.date.toDate()
            addField(Calendar.MINUTE, sessionCell.duration)
        }
        if (Calendar.getInstance().after(endTime)) {
            refresh()
        }
    }

    /**
     * Uses Fitbit when it is authorised and otherwise Google Fit; when neither is connected,
     * nothing is fetched.
     */
    fun loadActivityData() {
        val source = getConnectedTracker()
        source?.let {
            if (it == FitnessTracker.FITBIT) {
                getFitBitHomeData(dayId)
            }
            if (it == FitnessTracker.GOOGLE_FIT) {
                syncGoogleFitData(dayId)
            }
        }
    }

    /**
     * Requests the day's activity on the IO dispatcher, with the date in yyyy-MM-dd form. A
     * failure goes to the token check. A success caches the body, parses it and may backfill.
     */
    fun getFitBitHomeData(dayId: String, sendToView: Boolean = true) {
        val day= DateHelper.getDate(dayId, "yyyyMMdd")
        val currentDate = DateHelper.parseDate(day, "yyyy-MM-dd")
        launch(Dispatchers.IO) {
            when (val response = FitBitApiManager.getUserActivitiesData(
                    apiKey = getFitbitAccessToken(),
                    fitbitUserId = UserRepository.currentUser?.user?.fitBitInfo?.userId
                            ?: "",
                    date = currentDate ?: ""
            )) {
                is Result.Failure -> {
                    checkForTokenExpiry(response, dayId)
                }
                is Result.Success -> {
                    // Errors while caching or parsing are ignored, so the backfill check and the
                    // sync record still run.
                    try {
                        response.body?.let { body ->
                            FitBitApiManager.updateCache(
                                    dayId,
                                    body
                            )
                        }
                        parseFitBitActivityResponse(
                                dayId,
                                response,
                                sendToView
                        )

                    } catch (e: Exception) {
                        // Ignore exception on sync update
                    }
                    checkBackdatedTrackerSyncRequired(day, FITBIT)
                    trackerSynced()
                }
            }
        }
    }

    /**
     * Builds a Fitbit day record in which energy is calories out minus BMR, floored at 0.
     */
    private fun parseFitBitActivityResponse(
            date: String,
            response: Result.Success<FitBitUserActivityResponse?>,
            sendToView: Boolean = true
    ) {
        val activeWrap = DayActivityWrap.make(
                date,
                FITBIT
        )
        activeWrap.dayActivity.steps =
                response.body?.summary?.steps?.toString()?.toDoubleOrNull()?.toInt()
        val cal =
                ((response.body?.summary?.caloriesOut?.toString()?.toDoubleOrNull() ?: 0.0) - (response.body?.summary?.caloriesBMR?.toString()?.toDoubleOrNull()
                        ?: 0.0)).run {
                    Math.max(0.0, this)
                }.toInt()
        activeWrap.dayActivity.energy = cal
        activeWrap.dayActivity.distance_travelled =
                ((response.body?.summary?.distances?.firstOrNull { it?.activity == "total" }?.distance?.toString()
                        ?.toDoubleOrNull()?.times(1000))?.div(1000)) ?: 0.0
        activeWrap.dayActivity.flights =
                response.body?.summary?.floors?.toString()?.toDoubleOrNull()?.toInt()
        // publish posts with postValue, so calling it from the IO coroutine is allowed.
        if (sendToView) publish()
        if (TrainerRepository.trainer?.trainer?.features?.activity_tracking == true) {
            checkForZeroActivity(activeWrap)?.let { activeWrap ->
                DayActivityRepository.updateDayActivity(activeWrap)
            }
        }
    }

    /**
     * Example: with a configured list whose first key is steps, the steps card gets order 3. A
     * type absent from the list gets -1 + 3 = 2, but getFilteredActivities drops such cards.
     * Without any list, the enum ordinals are used.
     */
    private fun getActivityOrder(type: ActivityViewType): Int {
        val activities = UserRepository.currentUser?.user?.overrides?.activities?.takeIf { it.isNotEmpty() }
                ?: TrainerRepository.trainer?.trainer?.appConfig?.activities?.takeIf { it.isNotEmpty() }
        val index = activities?.indexOf(type.key)
        return index?.plus(3) ?: when (type) {
            DISTANCE_TRAVELLED -> DashboardSubSection.Activity.Distance.ordinal
            STEPS -> DashboardSubSection.Activity.Steps.ordinal
            FLIGHTS_CLIMBED -> DashboardSubSection.Activity.Flights.ordinal
            MOVE_MINUTES -> DashboardSubSection.Activity.MoveMins.ordinal
            ENERGY_BURNED -> DashboardSubSection.Activity.Energy.ordinal
        }
    }

    private fun getActivityGoal(type: ActivityViewType): Float? {
        val activityGoal = day?.activity?.activityGoals
        return when (type) {
            DISTANCE_TRAVELLED -> activityGoal?.distanceGoal
            STEPS -> activityGoal?.stepsGoals
            FLIGHTS_CLIMBED -> activityGoal?.flightsGoal
            MOVE_MINUTES -> activityGoal?.moveMinutesGoals
            ENERGY_BURNED -> activityGoal?.energyGoal
        }
    }

    /**
     * Goals are shown only when the day's activity marks them as required.
     */
    private fun isActivityGoalRequired(): Boolean = day?.activity?.required ?: false

    /**
     * An expired token starts a refresh, and an invalid token clears the stored token. Any other
     * error changes nothing.
     */
    private fun checkForTokenExpiry(
            response: Result.Failure<FitBitUserActivityResponse?>,
            day: String
    ) {
        if (response.toFailureDataState<FitBitUserActivityResponse?>().errorMap.containsKey("expired_token")) refreshFitBitAccessToken(
                day
        ) else {
            if (response.toFailureDataState<FitBitUserActivityResponse?>().errorMap.containsKey("invalid_token")
            ) {
                FitBitApiManager.saveUserAccessToken(null)
            }
        }
    }

    /**
     * Method to refresh the user access token
     */
    private fun refreshFitBitAccessToken(day: String) {
        // On success, saves the new tokens and requests the same day again. On failure, clears the
        // stored token.
        launch(Dispatchers.IO) {
            when (val response =
                    FitBitApiManager.refreshUserAccessToken(
                            FitBitRefreshUserTokenRequest(
                                    grantType = "refresh_token",
                                    refreshToken = UserRepository.currentUser?.user?.fitBitInfo?.refreshToken
                                            ?: ""
                            )
                    )) {
                is Result.Failure -> FitBitApiManager.saveUserAccessToken(null)
                is Result.Success -> {
                    response.body?.let {
                        FitBitApiManager.saveUserAccessToken(
                                FitBitInfo(
                                        accessToken = it.accessToken,
                                        refreshToken = it.refreshToken,
                                        userId = it.userId
                                )
                        )
                    }
                    getFitBitHomeData(day)
                }
            }
        }

    }

    private fun getFitbitAccessToken(): String {
        return "Bearer ${UserRepository.currentUser?.user?.fitBitInfo?.accessToken}" ?: ""
    }

    /**
     * Records the sync time that checkBackdatedTrackerSyncRequired reads.
     */
    private fun trackerSynced() {
        mTrackerRefreshedLive.postValue(Event(true))
        appPreference.last_tracker_sync_time = DateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Only today's sync can start a backfill. Example with the default of 7: a last sync 2 days
     * ago skips it. A last sync 9 days ago, or no stored time, fetches each of the 7 days before
     * today without updating the view.
     */
    private fun checkBackdatedTrackerSyncRequired(date: Date, source: FitnessTracker) {

        if (!DateHelper.isToday(date.time))
            return

        val syncDayCount = (ConfigRepository.getAppConfig()?.fitnessTrackerInfo?.sync_day_count ?: 7)

        var daysDifference = syncDayCount

        if (appPreference.last_tracker_sync_time.isNotEmpty()) {
            try {
                daysDifference = DateHelper.getDaysDifference(DateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), appPreference.last_tracker_sync_time, "yyyy-MM-dd HH:mm:ss")
            } catch (e: Exception) {
                // Unreadable last sync time: treat it as a full sync window
                daysDifference = syncDayCount
            }
        }

        // Synced recently enough, nothing to backfill
        if (daysDifference < syncDayCount) {
            return
        }

        (1..syncDayCount).forEach {
            var syncDate = Calendar.getInstance()
            syncDate = syncDate.addField(Calendar.DATE, -it)
            val dayId = DateHelper.format("yyyyMMdd", syncDate.time)


            if (source == FitnessTracker.FITBIT) {
                getFitBitHomeData(dayId, false)
            }

            if (source == FitnessTracker.GOOGLE_FIT) {
                syncGoogleFitData(dayId, false)
            }

        }
    }

    /**
     * Fitbit is checked first, so it wins when both trackers are connected.
     */
    internal fun getConnectedTracker(): FitnessTracker? {
        return if (FitBitApiManager.isAuthorized()) {
            FitnessTracker.FITBIT
        } else if (GoogleFitApi.checkGoogleFitStatus(app)) {
            FitnessTracker.GOOGLE_FIT
        } else
            null
    }

    /**
     * Adds the tracker to the profile when it is connected and removes it when it is not.
     */
    fun updateProfileWearables(tracker: FitnessTracker) {
        val isWearableConnected = if (tracker == FitnessTracker.FITBIT) FitBitApiManager.isAuthorized() else GoogleFitApi.checkGoogleFitStatus(app)

        val addWearables = ArrayList<String>()
        if (isWearableConnected) {
            addWearables.add(tracker.value)
        }

        val removeWearables = ArrayList<String>()
        if (!isWearableConnected) {
            removeWearables.add(tracker.value)
        }

        UserRepository.updateProfileWearables(addWearables, removeWearables)
    }

    /**
     * Returns the record when any metric is present and non-zero. A day with every metric null or
     * zero gives null.
     */
    private fun checkForZeroActivity(activityWrap: DayActivityWrap): DayActivityWrap? {

        val dayActivity = activityWrap.dayActivity

        if (dayActivity.distance_travelled != null) {
            if (dayActivity.distance_travelled != 0.0)
                return activityWrap
        }

        if (dayActivity.energy != null) {
            if (dayActivity.energy != 0)
                return activityWrap
        }

        if (dayActivity.flights != null) {
            if (dayActivity.flights != 0)
                return activityWrap
        }

        if (dayActivity.move_minutes != null) {
            if (dayActivity.move_minutes != 0)
                return activityWrap
        }

        if (dayActivity.steps != null) {
            if (dayActivity.steps != 0)
                return activityWrap
        }

        return null
    }

    /**
     * Re-attaches the BMR source. On success it stores the macros; on failure it wraps the error
     * as an error resource. publish runs before the result is posted, so the nutrition cards
     * already use the new macros.
     */
    internal fun fetchBMRMacrosData() {

        val bmrSource = MiscRepository.observeBMR()
        bmrLiveDataMediator.removeSource(bmrSource)
        bmrLiveDataMediator.addSource(bmrSource) { resource ->
            val result: Resource<BaseMiscWrap> = if (resource.isSuccessful() && resource.data() is MicsBmrWrap) {
                macros = (resource.data() as? MicsBmrWrap)?.bmr?.macros
                Resource(resource.data())
            } else {
                Resource(resource.error() ?: Exception(resource.message))
            }
            publish()
            bmrLiveDataMediator.postValue(result)

        }
    }

    /**
     * Maps each configured in-app action to a quick action cell, or drops it when its feature is
     * off. Appointment actions are always dropped here because addMoreCells builds them.
     */
    private fun getQuickActions(dashboardConfig: DashboardConfig): List<Cell> {

        val currentUser = UserRepository.getCurrentUser()
        var list = dashboardConfig.inAppActions.mapNotNull {
            val action = it.action
            when (action) {
                QuickActionType.Share -> {
                    QuickActionCell(it.title ?: app.keyToString("tellFriend", R.string.tellFriend), R.drawable.ic_fd_share_app, R.drawable.ic_more, QuickActionType.Share, true)
                }

                QuickActionType.Resources -> {
                    QuickActionCell(it.title ?: app.keyToString("resources", R.string.resources),
                            when (it.icon) {
                                "icon-tips" -> {
                                    R.drawable.ic_fd_tips
                                }
                                else -> {
                                    R.drawable.ic_profile_resource
                                }
                            },
                            R.drawable.ic_more, QuickActionType.Resources, true)
                }

                QuickActionType.Favorite -> {
                    if (currentUser?.isExploreEnabled() == true)
                        QuickActionCell(it.title ?: app.keyToString("favorites", R.string.favorites), R.drawable.ic_quick_bookmark, R.drawable.ic_more, QuickActionType.Favorite, true)
                    else null
                }

                QuickActionType.OfflineWorkout -> {
                    // Downloads are hidden only when structured downloads are explicitly off and
                    // single downloads are not on.
                    if (TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable() == false && TrainerRepository.getTrainer()?.isSingleWorkoutDownloadEnable() != true) {
                        null
                    } else {
                        QuickActionCell(it.title ?: app.keyToString("downloads", R.string.downloads), R.drawable.ic_quick_wo_download, R.drawable.ic_more, QuickActionType.OfflineWorkout, true)
                    }
                }

                QuickActionType.GroceryList -> if (UserRepository.getCurrentUser()?.isGroceryEnabled() == true) {
                    QuickActionCell(it.title ?: app.keyToString("groceryList", R.string.groceryList), R.drawable.ic_quick_grocery_list, R.drawable.ic_more, QuickActionType.GroceryList, true)
                } else null

                QuickActionType.RecommendedRecipes -> {
                    if(TrainerRepository.getTrainer()?.trainer?.features?.browseRecipe.isNullOrEmpty()) {
                        null
                    } else {
                        QuickActionCell(it.title ?: app.keyToString("browseRecipesTitle", R.string.browseRecipesTitle), R.drawable.ic_quick_recipe, R.drawable.ic_more, QuickActionType.RecommendedRecipes, true)
                    }
                }

                QuickActionType.ManualWorkout -> {
                    // Hidden only when the trainer explicitly turns off manual workouts; with no
                    // trainer loaded, the action stays.
                    if(TrainerRepository.getTrainer()?.isManualWorkoutEnabled() == false) {
                        null
                    } else {
                        QuickActionCell(it.title ?: app.keyToString("logOtherWorkout", R.string.logOtherWorkout), R.drawable.ic_quick_log_other, R.drawable.ic_more, QuickActionType.ManualWorkout, true)
                    }
                }

                QuickActionType.BookLiveSession, QuickActionType.UpcomingSession, QuickActionType.UpcomingGCInstances -> null

                QuickActionType.Progress -> QuickActionCell(it.title
                        ?: app.keyToString("progressTrendsTitle", R.string.progressTrendsTitle), R.drawable.ic_nav_progress, R.drawable.ic_more, QuickActionType.Progress, true)
            }

        }

        // True when a Progress tab is among the first five tabs.
        val is5thTabProgress = (Repo.get<IFDTrainerRepo>().getTrainer(appPreference.trainerId)?.tabs()?.take(5)?.any {
            it.type == HomeTabType.Progress
        })

        // Append progress trends only if there is no progress CTA section, no progress
        // quick action and no progress tab among the first five tabs.
        if (dashboardConfig.sections.any { it.type == SectionType.ProgressCTA.type }.not() && list.none { it.type == QuickActionType.Progress } && is5thTabProgress != true) {
            // The progress trends action is appended only when progress cannot be reached from a
            // section, another action or a tab.
            val progressTrends = QuickActionCell(app.keyToString("progressTrendsTitle", R.string.progressTrendsTitle), R.drawable.ic_nav_progress, R.drawable.ic_more, QuickActionType.Progress, true)
            list = list.toMutableList().apply {
                add(progressTrends)
            }
        }


        return list
    }


    fun getMVimeoUrlParsedLive(): MediatorLiveData<Event<String>> {
        return mVimeoUrlParsedLive
    }

    /**
     * Uses the last path segment as the video id. A cached link is posted at once. Otherwise the
     * loading flag is raised, and the playable link, or an empty string on failure, is posted once
     * it has loaded.
     */
    fun getVimeoVideo(exploreId: String) {
        Uri.parse(exploreId).lastPathSegment?.let { videoId ->
            val cachedLink = VimeoRepository.getCachedLink(videoId)

            if (null != cachedLink) {
                mVimeoUrlParsedLive.postValue(Event(cachedLink))
            } else {
                loadDataLD.postValue(true)
                val liveOfLiveData = VimeoRepository.getVimeoConfig(videoId)
                // Removing the source first allows a new lambda for the same source, since
                // MediatorLiveData rejects a source that is added again with a different observer.
                mVimeoUrlParsedLive.removeSource(liveOfLiveData)
                mVimeoUrlParsedLive.addSource(liveOfLiveData) { resource ->
                    loadDataLD.postValue(false)
                    if (resource.isSuccessful()) {
                        mVimeoUrlParsedLive.postValue(Event(resource.data()?.playableLink ?: ""))
                    } else {
                        mVimeoUrlParsedLive.postValue(Event(""))
                    }
                }
            }
        }
    }

    // Refreshes the status and countdown of the booking cells every second.
    fun startTimer() {
        // Cancels any existing timer so that only one runs. Ticks start at once and repeat every
        // 1000 ms on the timer's own thread.
        if (timer != null) {
            cancelTimer()
        }
        timer = Timer()
        timer?.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    val cells = homeCardsLiveData.value
                    // Only the first booking cell list is updated. Each item gets a fresh status
                    // and the seconds until its start; for example, a start 90 seconds ahead gives
                    // getMinuteSecond(90). Items whose status is completed with buffer are
                    // removed, and totalItemCount is reset to the remaining count.
                    val filter = cells?.firstOrNull {
                        it is GcBookingHorizontalCell || it is GcBookingVerticalCell
                    }
                    (filter as? GcBookingHorizontalCell)?.run {
                        this.cells = this.cells?.map { item ->
                            bookingWrap?.find { it.id == item.bookingId }?.booking?.let { booking ->
                                item.status = booking.getAppointmentStatus(true)
                                val calendar = Calendar.getInstance().apply { time = Date(item.time) }
                                item.timerValue =
                                    getMinuteSecond(((calendar.timeInMillis - Calendar.getInstance().timeInMillis) / 1000).toInt())
                            }
                            item
                        }?.filter { it.status != AppointmentStatus.COMPLETED_WITH_BUFFER }
                            ?.toList()
                            ?.let { list -> list.onEach { it.totalItemCount = list.size } }
                    }
                    (filter as? GcBookingVerticalCell)?.run {
                        this.cells = this.cells?.map { item ->
                            bookingWrap?.find { it.id == item.bookingId }?.booking?.let { booking ->
                                item.status = booking.getAppointmentStatus(true)
                                val calendar = Calendar.getInstance().apply { time = Date(item.time) }
                                item.timerValue =
                                    getMinuteSecond(((calendar.timeInMillis - Calendar.getInstance().timeInMillis) / 1000).toInt())
                            }
                            item
                        }?.filter { it.status != AppointmentStatus.COMPLETED_WITH_BUFFER }
                            ?.toList()
                            ?.let { list -> list.onEach { it.totalItemCount = list.size } }
                    }
                    timerLiveData.postValue(true)
                }
            },
            0,
            1000
        )
    }

    /**
     * The timer field keeps the cancelled instance until startTimer replaces it.
     */
    fun cancelTimer() {
        timer?.cancel()
        timerLiveData.postValue(false)
    }

    /**
     * Closes the home V2 connection that init opened for today's page.
     */
    override fun onCleared() {
        super.onCleared()
        launch {
            (Repo.get() as IFDHomeV2Repo).disconnectHomeV2Wrap(appPreference.trainerId)
        }
    }

    /**
     * Always returns false.
     */
    fun isVisibleDayFromLastWeek(): Boolean {
        return false
    }
}
