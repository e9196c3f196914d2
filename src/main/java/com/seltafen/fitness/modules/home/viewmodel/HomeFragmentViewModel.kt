package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BaseMiscWrap
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.DateMasterInfo
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.pageableDuration
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWaterWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWorkoutWrap
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.homev2.FDHomeV2Wrap
import com.seltafen.repository.platform.data.domain.homev2.IFDHomeV2Repo
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import java.util.Date
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FDCalendarWeek

class HomeFragmentViewModel(
    val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel(app) {

    /**
     * Republishes the home state whenever the recipe resource changes, whatever its status.
     */
    inner class RecipeObserver : Observer<Resource<FoodRecipeWrap>> {
        override fun onChanged(t: Resource<FoodRecipeWrap>) {
            publish()
        }
    }

    private var mActivityData = MutableLiveData<Event<List<ActivityModel>>>()
    private val recipesMediator = MediatorLiveData<Resource<FoodRecipeWrap>>()
    private val staffListMediator by lazy { MediatorLiveData<Resource<List<StaffWrap>>>() }
    val staffList: LiveData<Resource<List<StaffWrap>>> by lazy { staffListMediator }

    private val bmrLiveDataMediator by lazy { MediatorLiveData<Resource<BaseMiscWrap>>() }
    val bmrLiveData: MediatorLiveData<Resource<BaseMiscWrap>> by lazy { bmrLiveDataMediator }
    private var macros: Macros? = null

    private val mTrackerRefreshedLive = MutableLiveData<Event<Boolean>>()

    private var bookingWrap: List<BookingWrap>? = null
    private var workoutsHidden: Boolean = false
    private var daysUntilStart: Int? = null
    private var homeScheduleCardEnabled: Boolean? = null
    internal val stateLD = MutableLiveData<Boolean>()
    private var dayId: String = ""
    private var currentIndex: Int = -1
    private var weekId: String? = null
    private var weekIdAdjacent: String? = null
    private val todayId by lazy { DateHelper.getCurrentDate("yyyyMMdd") }
    /**
     * todayId is fixed on first access, so a view model that lives past midnight keeps comparing
     * against the earlier day.
     */
    private val isToday: Boolean get() = getSelectedDate() == todayId
    private var weekWrap: WeekWrap? = null
    private var weekWrapAdjacent: WeekWrap? = null
    private var userId: String? = null
    private var dayDate: Date? = null
    private var day: Day? = null
    private var workoutAggregateWrap: FDAggregateWorkoutWrap? = null
    private var nutritionAggregateWrap: FDAggregateNutritionWrap? = null
    private var waterAggregateWrap: FDAggregateWaterWrap? = null
    private var woMaster: DateMasterInfo? = null
    private var homeV2Wrap: FDHomeV2Wrap? = null
    private var timerLiveData = MutableLiveData(false)
    private var timer: Timer? = null
    private var showCards = true
    private var isDashboardEnabled = true
    private var homeCardsLiveData = MutableLiveData<List<Cell>>()
    private val recipeObserver = RecipeObserver()
    private val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()
    private var liveSessionDataResource: Resource<List<BookingWrap>>? = null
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

    private fun getDashboardConfig(): DashboardConfig {
        val trainer = (Repo.get() as IFDTrainerRepo)
            .getTrainer(appPreference.trainerId)
        val state = trainer?.state
        // The today and schedule dashboards fall back to a default config whose flag matches the
        // mode when the trainer has none.
        return if (isDashboardEnabled) {
            state?.dashboardConfigToday ?: DashboardConfig(true)
        } else {
            state?.dashboardConfigSchedule ?: DashboardConfig(false)
        }
    }

    /**
     * Sets up state for one day, given as "yyyyMMdd". The fetch coroutines run concurrently, so
     * their completion order is not fixed.
     */
    fun init(dayId: String) {
        this.dayId = dayId
        val date = DateHelper.parse("yyyyMMdd", dayId)
        dayDate = date
        woMaster = PlanRepository.getActivePlan()
            ?.getMasterInfoForDate(DateHelper.getDate(this.dayId, "yyyyMMdd"))
        homeScheduleCardEnabled = PlanRepository.getActivePlan()?.homeScheduleCardEnabled(dayId)
        // A null result, or no active plan, is treated as zero days until the next schedule
        // starts.
        daysUntilStart = PlanRepository.getActivePlan()?.nextScheduleStartsIn(date) ?: 0

        val trainerId = appPreference.trainerId
        // Nothing is loaded without a non-blank user id; a missing plan or start date also leaves
        // the state as set above.
        appPreference.userId?.takeIf { it.isNotBlank() }?.let { userId ->
            this.userId = userId

            PlanRepository.getActivePlan()?.let { plan ->

                val startDate = plan.plan.planStartDate ?: return
                val durationDays = plan.plan.pageableDuration()
                currentIndex = DateHelper.getDaysDifference(date, startDate)
                // Day index counted from the plan start; a date before the start (negative) or
                // on/after the pageable duration leaves weekId and the fetches unset, so init does
                // nothing further.
                if (currentIndex >= durationDays || currentIndex < 0) {
                    return
                }

                val weeks = plan.plan.weeks ?: return
                if (weeks.isEmpty()) {
                    return
                }

                // Integer division maps the day index to its plan week, e.g. index 9 gives week 1
                // (days 7 to 13).
                val currentWeekIndex = currentIndex / 7
                // A blank or missing week id ends init before any data is requested.
                weekId = plan.plan.weeks?.get(currentWeekIndex)?.takeIf { it.isNotBlank() }
                    ?: return

                val currentUser = UserRepository.getCurrentUser()
                val offset = currentUser?.homeWeekdayStartOffsetValue ?: 0

                // With a weekday start offset the visible week straddles two plan weeks, so the
                // neighbouring week id is also kept for loading.
                if (offset > 0) {
                    // If (currentIndex + offset) % 7 is below the offset, the shifted week has
                    // wrapped past the plan week boundary and the next week is needed; otherwise
                    // the previous one. E.g. offset 2, index 5: (5 + 2) % 7 = 0 < 2, so week 1 is
                    // taken. Index 3: 5 >= 2, so week -1 is asked for and getOrNull yields null.
                    weekIdAdjacent = if (((currentIndex + offset) % 7) < offset) {
                        plan.plan.weeks?.getOrNull(currentWeekIndex + 1)
                    } else {
                        plan.plan.weeks?.getOrNull(currentWeekIndex - 1)
                    }
                }
                // Given the earlier return on currentIndex >= durationDays, this is true whenever
                // it is reached.
                showCards = currentIndex < durationDays + offset

                // The home banner listener is only connected when banners are enabled for the
                // trainer and the requested day is today.
                val isListenerRequired =
                    TrainerRepository.getTrainer()?.isBannersEnabled() == true &&
                            this.dayId == DateHelper.getCurrentDate("yyyyMMdd")

                launch { fetchDayData(dayId = dayId, userId = userId, viewModel = this@HomeFragmentViewModel) }
                launch { fetchWeekData(userId = userId, viewModel = this@HomeFragmentViewModel) }
                // Runs on the main dispatcher, unlike the other fetches, which use the scope's
                // default context.
                launch(Dispatchers.Main) {
                    fetchMainData(userId = userId, viewModel = this@HomeFragmentViewModel)
                }
                if (isListenerRequired) {
                    launch {
                        val repo = Repo.get() as IFDHomeV2Repo
                        repo.connectHomeV2Wrap(appPreference.trainerId)
                            .collect(homeV2Collector(homeFragmentViewModel = this@HomeFragmentViewModel))
                    }
                }

                if (this.dayId.isNotBlank()) {
                    launch { fetchDayDetails(dayId = dayId, viewModel = this@HomeFragmentViewModel) }
                    launch { fetchDayExtras(dayId = dayId, viewModel = this@HomeFragmentViewModel) }
                }

                launch { fetchTrainerData(trainerId, viewModel = this@HomeFragmentViewModel) }

                // The collected values are discarded; collecting only keeps the company config
                // connection open for the scope's lifetime.
                launch {
                    (Repo.get() as IAccessCompanyConfigRepo).connectAccessCompanyConfigWrap(
                        appPreference.trainerId
                    )
                        .collect { }
                }

            }

        }

    }
}
