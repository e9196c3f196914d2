/*
 * Holds the home screen state that HomeActivity and its tab fragments share, mostly as LiveData
 * and MediatorLiveData fed by repository sources. The init block wires tabs, the plan, the user,
 * interstitials, the trainer and access-config flows, and the reminder flows. Each user emission
 * recomputes the plan state and the sticky notice. It also re-runs observePlan when the user's
 * aplan differs from the one last followed. Flow collections run in coroutines kept in
 * connectionJobs, and onDestroy cancels them before disconnecting the same repositories. Plan
 * calendar behaviour comes from the CalendarVMDelegate it delegates to.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seltafen.fitness.ui.BuildConfig
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.home.CalendarVMDelegate
import com.seltafen.fitness.modules.home.ICalendarVMDelegate
import com.seltafen.fitness.modules.home.interstitial.InterstitialCell
import com.seltafen.fitness.modules.home.model.StickyNotificationModel
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.GCDetailWrap
import com.seltafen.repository.components.GroupChatsWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.GroupPartOfWrap
import com.seltafen.repository.components.ChatWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.ChatRepository
import com.seltafen.repository.core.CheckInRepository
import com.seltafen.repository.core.GCDetailRepository
import com.seltafen.repository.core.GroupChatsRepository
import com.seltafen.repository.core.HomeRepository
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.core.PackRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.SubscriptionStatus
import com.seltafen.repository.data.isSubscriptionOverdue
import com.seltafen.repository.data.planEndDate
import com.seltafen.repository.db.dao.UnreadNotificationDao
import com.seltafen.repository.model.explorehome.ExploreCatalogByIdRequest
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.StickyNotificationType
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import unnamed.HomeIconId
import unnamed.HomeTab

/**
 * State of the home screen shared by HomeActivity and its tab fragments: the bottom tabs, the
 * member's plan and its state, the plan calendar, chat badges and groups, bookings, banners
 * (interstitials and the sticky plan notice) and the dashboard/calendar switch.
 */
class HomeActivityViewModel(
    application: Application,
    private val appPreference: AppPreference,
    private val unreadNotificationDao: UnreadNotificationDao,
    private val scheduleRepo: ScheduleRepository
) : BaseScopeViewModel(application), ICalendarVMDelegate by CalendarVMDelegate() {

    /**
     * Kept for keyToString tab titles and for UserRepository.logout.
     */
    private val app: Application = application

    // Tabs
    val homeTabsLiveData = MutableLiveData<List<HomeTab>>()

    // Plan and user
    private val _planLiveData = MediatorLiveData<Resource<PlanDataResource>>()
    /**
     * Read-only view of a mediator that observePlan keeps attached to one plan source at a time.
     * It holds null when the member has no active plan.
     */
    val planLiveData: LiveData<Resource<PlanDataResource>> = _planLiveData
    val planStateLiveData = MutableLiveData<PlanState>()
    val onUserUpdate = MediatorLiveData<Boolean>()
    val logoutLiveData = MutableLiveData<Resource<Boolean>>()
    val appForceUpdate = MutableLiveData<Boolean>()
    /**
     * -1 means "not computed yet". getCurrentDayIndex fills it lazily, and observePlan resets it
     * to -1 for each newly followed plan.
     */
    private var currentDayIndex: Int = -1
    // The plan document followed and the aplan it was opened for.
    private var planSource: LiveData<Resource<PlanWrap>>? = null
    /**
     * Compared with the user's aplan on each user emission to detect a newly assigned plan.
     */
    private var observedPlanId: String? = null

    // Dashboard
    private var dashboardEnabled = true
    /**
     * Starts true to match dashboardEnabled; toggleDashboard keeps the two in step.
     */
    val dashboardSwitchLD = MutableLiveData(true)
    val weekDayTextLiveData = MutableLiveData<String>()
    /**
     * Maps a catalog id to its schedule title or ref_name. fetchCatalogById adds entries and
     * nothing here removes them.
     */
    val masterNameMap = HashMap<String, String>()
    /**
     * Allows only one catalog lookup at a time. A call made while one is running returns without
     * queuing.
     */
    private var fetchingCatalog = false

    // Chat
    val chatUnreadCountLiveData = MediatorLiveData<Int>()
    /**
     * Null when no snapshot arrived or the read_count field is missing or not a number.
     */
    val chatMessageReadCountLiveData = MutableLiveData<Long?>()
    // The member's profile snapshot: total messages, read counts and the last message's author.
    @get:JvmName("lastSeenSnapshotLiveData")
    val lastSeenLiveData = MutableLiveData<DocumentSnapshot>()
    // The member's read count as last counted here, and the unread count worked out from both.
    var readCount: Long = 0L
    var unreadCount: Long = 0L
    private val activeGroupLiveData = MutableLiveData<String?>()

    // Bookings
    val upcomingBookingListLiveData: LiveData<Resource<List<BookingWrap>>> by lazy {
        // When the repository gives no source, an empty MutableLiveData stands in, so the mappings
        // below never emit.
        BookingRepository.getCurrentUserBookings() ?: MutableLiveData()
    }
    val upcomingBookingLiveData: LiveData<Resource<Int>> by lazy {
        // Any non-successful resource, loading or error, maps to a success of 0 rather than an
        // error.
        Transformations.map(upcomingBookingListLiveData) { resource ->
            if (resource?.isSuccessful() == true) {
                Resource.success(BookingRepository.getUpcomingBookingCount(resource.data() ?: emptyList()))
            } else Resource.success(0)
        }
    }

    // Packs on sale: true when at least one pack can be bought
    private val _packLiveData = MediatorLiveData<DataState<Boolean>>()
    /**
     * Attaches its source only on first access. A non-empty pack list gives Success(true), and an
     * empty or null list gives Success(false). A failure carries the message or "". Without a
     * source the value is set to Success(false) at once.
     */
    val packLiveData_2: MediatorLiveData<DataState<Boolean>> by lazy {
        PackRepository.getPackList()?.let { source ->
            _packLiveData.addSource(source) { resource ->
                if (resource?.isSuccessful() == true) {
                    _packLiveData.value = DataState.Success(!resource.data().isNullOrEmpty())
                } else {
                    _packLiveData.value = DataState.Failure(null, resource?.message ?: "", emptyMap())
                }
            }
        } ?: run { _packLiveData.value = DataState.Success(false) }
        _packLiveData
    }
    /**
     * Reading this property triggers the lazy subscription above.
     */
    val packLiveData: LiveData<DataState<Boolean>> get() = packLiveData_2

    // Banners
    val interstitials = MediatorLiveData<InterstitialCell?>()
    val mStickyNotificationLive = MutableLiveData<Event<Pair<Boolean, StickyNotificationModel?>>>()
    /**
     * Once true, checkStickyNotification posts nothing more for this view model's lifetime.
     */
    private var stickyNotificationClosed = false
    val mShowProgramSelectorLive = MutableLiveData<Event<Pair<Boolean, Boolean>>>()
    val fitBitTackerConnectedLiveData = MutableLiveData<Boolean>()

    // Screens sharing this view model
    val mNoInternetShown = MutableLiveData<Event<Boolean>>()
    val selectedCheckinTabIndex = MutableLiveData<Int>()

    /**
     * Every job added here is cancelled in onDestroy. loadWeek adds one job per week each time the
     * plan source emits.
     */
    private val connectionJobs = ArrayList<Job>()

    /**
     * The user id the member's chat room and profile document are stored under.
     */
    val roomId: String
        /**
         * Read from preferences on every access, so roomId and userId follow a change of the
         * stored user.
         */
        @JvmName("roomIdValue") get() = appPreference.userId ?: HomeActivityViewModelUserIdClosure4()

    val userId: String
        get() = appPreference.userId ?: HomeActivityViewModelUserIdClosure4()

    init {
        // observePlan runs before observeUser, so observedPlanId is set before the user callback
        // compares against it.
        initializeHome()
    }

    private fun initializeHome() {
        initHomeTabs()
        observePlan()
        observeUser()
        observeInterstitials()
        connectTrainer()
        connectReminders()
    }

    /**
     * Rebuilds the bottom tabs from the trainer's tab config (the defaults without one).
     */
    fun initHomeTabs() {
        // Uses the trainer's own tab list when it has one; otherwise the default tab types are
        // used.
        val trainerTabs = (Repo.get() as IFDTrainerRepo).getTrainer(appPreference.trainerId)?.tabs()
            ?: HomeTabType.defaults()
        val tabs = trainerTabs.map { tab ->
            val title = tab.name ?: app.keyToString("${tab.type.key}Tab").ifBlank { tab.type.name }
            HomeTab(tab.type, title, HomeIconId.find(tab.icon), tab.subtype)
        }.distinct()
        // postValue lets this run off the main thread, but the new list is set later. A
        // getTabForType call right after can still see the old tabs.
        homeTabsLiveData.postValue(tabs)
    }

    /**
     * The Explore tab's sub type that shows the given explore type: the tab named for it, else
     * the general Explore tab (null), else "none" when no Explore tab shows it.
     */
    fun getTabForType(exploreType: String): String? {
        // Before any tabs are posted, the answer is "none".
        val exploreTabs = homeTabsLiveData.value?.filter { it.type == HomeTabType.Explore } ?: return "none"
        // With Explore tabs of subtypes "workouts" and null, "workouts" gives "workouts",
        // "recipes" gives null, and with no null-subtype tab "recipes" gives "none".
        exploreTabs.firstOrNull { it.subType == exploreType }?.let { return it.subType }
        if (exploreTabs.any { it.subType == null }) return null
        return "none"
    }

    private fun connectTrainer() {
        val cid = appPreference.trainerId
        // Each collection runs in its own job so onDestroy can stop it.
        connectionJobs += launch {
            (Repo.get() as IFDTrainerRepo).connectTrainer(cid).collect(HomeActivityViewModelClosure1x1(this@HomeActivityViewModel))
        }
        connectionJobs += launch {
            (Repo.get() as IAccessCompanyConfigRepo).connectAccessCompanyConfigWrap(cid).filterNotNull()
                .collect(HomeActivityViewModelClosure2x1)
        }
        // Evaluated once, from the trainer cached in TrainerRepository when this runs; later
        // trainer updates do not re-post it.
        appForceUpdate.postValue(shouldForceUpdate())
    }

    private fun shouldForceUpdate(): Boolean {
        // A missing or non-numeric minSupportVer becomes 0, which never forces an update.
        val minSupported = TrainerRepository.getTrainer()?.trainer?.app?.appUpdateMap?.get("android")
            ?.minSupportVer?.toIntOrNull() ?: 0
        // With minSupportVer "120" and build code 118 this is true; with build code 120 it is
        // false.
        return minSupported > 0 && minSupported > BuildConfig.BuildVersionCode
    }

    /**
     * Reschedules reminders whenever the company's or the member's reminder config changes.
     */
    private fun connectReminders() {
        // Without a user id no reminder flow is connected, and onDestroy then skips the
        // user-config disconnect.
        val uid = appPreference.userId ?: return
        val cid = appPreference.trainerId
        connectionJobs += launch {
            // combine emits only after both non-null streams have produced a value, then again on
            // each change of either.
            combine(
                (Repo.get() as IReminderCompanyConfigRepo).connectReminderCompanyConfigWrap(cid).filterNotNull(),
                (Repo.get() as IReminderUserConfigRepo).connectReminderUserConfigWrap(uid).filterNotNull(),
                HomeActivityViewModelConnectRemindersClosure1x1()
            ).collect(HomeActivityViewModelConnectRemindersClosure1x2)
        }
    }

    private fun observeUser() {
        UserRepository.getCurrent().let { source ->
            onUserUpdate.addSource(source) { resource ->
                if (resource?.isSuccessful() == true) {
                    // Signals observers such as the header to redraw; fetchCatalogById also posts
                    // true here for the same reason.
                    onUserUpdate.value = true
                    // A plan scheduled meanwhile (Explore) sets another aplan: follow that plan.
                    if (UserRepository.getCurrentUser()?.user?.aplan != observedPlanId) observePlan()
                    // Plan state and sticky notice follow every successful user emission.
                    planStateLiveData.value = getCurrPlanState()
                    checkStickyNotification()
                }
            }
        }
    }

    /**
     * Posts the member's active plan; a member without one gets a null value, which the home page
     * reads as "no plan".
     */
    private fun observePlan() {
        // Detaching the previous source keeps a single plan feeding the mediator, so an old plan
        // cannot overwrite the new one.
        planSource?.let { _planLiveData.removeSource(it) }
        observedPlanId = UserRepository.getCurrentUser()?.user?.aplan
        // Forces the day index to be recomputed from the new plan's start date.
        currentDayIndex = -1
        val source = PlanRepository.activePlan()
        planSource = source
        // No active plan: the page sees a null value and the state below is not recomputed.
        if (source == null) {
            _planLiveData.value = null
            return
        }
        _planLiveData.addSource(source) { resource ->
            if (resource?.isSuccessful() == true) {
                val planWrap = resource.data()
                val plan = planWrap?.plan
                // Posted with an empty week list; weeks are loaded separately through loadWeek for
                // each week id.
                _planLiveData.value = Resource.success(PlanDataResource(plan, emptyList()))
                if (plan != null) {
                    initCalendar()
                    launch(block = { HomeActivityViewModelInitializeHomeClosure()(this) })
                    // Blank week ids are skipped. The remaining ones each start a load on every
                    // emission of the plan source.
                    planWrap.plan.weeks?.filter { it.isNotBlank() }?.forEach { weekId ->
                        loadWeek(planWrap.id, weekId)
                    }
                }
            } else {
                // Keeps the source's error, or builds an Exception from its message when there is
                // none.
                _planLiveData.value = Resource(resource?.error() ?: Exception(resource?.message))
            }
            // Runs for successful and failed emissions alike, so plan state and notice reflect the
            // latest plan result.
            planStateLiveData.value = getCurrPlanState()
            checkStickyNotification()
        }
    }

    private fun loadWeek(planId: String, weekId: String) {
        connectionJobs += launch(block = { HomeActivityViewModelLoadWeekClosure(planId, weekId, this@HomeActivityViewModel)(this) })
    }

    /**
     * The plan reference the home pages are built for; null while the member has no plan.
     */
    val planReference: String?
        get() = UserRepository.getCurrentUser()?.activePlanReference()

    val durationToShow: Int
        get() = UserRepository.getDurationToShow()

    fun getCurrPlanState(): PlanState? = UserRepository.getCurrentUser()?.planState()

    /**
     * Today's index in the plan, until a page is chosen.
     */
    fun getCurrentDayIndex(): Int {
        if (currentDayIndex < 0) {
            // With no active plan start date it returns 0 without caching, so a later call tries
            // again.
            val startDate = PlanRepository.getActivePlan()?.plan?.startDate ?: return 0
            // A plan that starts in the future gives a negative difference, which is clamped to 0.
            currentDayIndex = CheckInUtils.getDisplayDaysDifference(
                DateHelper.getCurrentDate("yyyyMMdd"), startDate, "yyyyMMdd"
            ).coerceAtLeast(0)
        }
        return currentDayIndex
    }

    fun setCurrentDayIndex(index: Int) {
        // The chosen index stays until observePlan follows another plan.
        currentDayIndex = index
    }

    fun onUserUpdateLiveData(): LiveData<Boolean> = onUserUpdate

    fun isDashboardEnabled(): Boolean = dashboardEnabled

    /**
     * Switches between the dashboard and the plan calendar.
     */
    fun toggleDashboard() {
        // The flag and the LiveData are flipped together so isDashboardEnabled and observers
        // agree.
        dashboardEnabled = !dashboardEnabled
        dashboardSwitchLD.value = dashboardEnabled
    }

    fun updateWeekDayText(text: String) {
        weekDayTextLiveData.value = text
    }

    fun setFetchingCatalog(fetching: Boolean) {
        fetchingCatalog = fetching
    }

    /**
     * Looks up a schedule (catalog) by id to name the plan day in the header; the name is kept in
     * masterNameMap and the user is republished so the header reads it.
     */
    fun fetchCatalogById(catalogId: String) {
        // Each id is fetched until one lookup succeeds; a failed lookup leaves the id absent so it
        // can be retried.
        if (fetchingCatalog || masterNameMap.containsKey(catalogId)) return
        fetchingCatalog = true
        launch {
            try {
                // Uses the cached ID token. No signed-in user or no token ends the coroutine
                // quietly, and finally still clears the flag.
                val token = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
                    ?: return@launch
                val response = scheduleRepo.getCatalogByIds(
                    token,
                    ExploreCatalogByIdRequest(appPreference.trainerId, null, listOf(catalogId), null)
                ).await()
                // Takes the first schedule returned and prefers its title over ref_name.
                val name = response.body()?.schedules?.firstOrNull()?.let { it.title ?: it.ref_name }
                if (response.isSuccessful && name != null) {
                    masterNameMap[catalogId] = name
                    // Posted rather than set, as this runs in a coroutine.
                    onUserUpdate.postValue(true)
                }
            } catch (e: Exception) {
                // The header keeps its week text without the day name
            } finally {
                // Cleared on success, early return and exception alike, so a failed lookup never
                // blocks later ones.
                fetchingCatalog = false
            }
        }
    }

    /**
     * Opens the program selector for a member whose plan lets them pick a schedule and who has
     * none for today; it is offered once unless forced by a welcome intent.
     */
    fun checkForProgramSelector(force: Boolean, isWelcome: Boolean = false) {
        // Checks run in order: no user, not forced, or already shown outside a welcome flow each
        // end the call with nothing posted.
        val user = UserRepository.getCurrentUser() ?: return
        if (!force) return
        if (appPreference.isSchedulePickerShown && !isWelcome) return
        val today = DateHelper.getCurrentDate("yyyyMMdd")
        val show = user.planState() == PlanState.Activated && user.showHomeScheduleCard() &&
            PlanRepository.getActivePlan()?.homeScheduleCardEnabled(today) == true
        if (show) {
            // The shown flag is saved before posting, so later non-welcome calls return early even
            // if the selector is dismissed.
            appPreference.isSchedulePickerShown = true
            mShowProgramSelectorLive.postValue(Event(Pair(true, isWelcome)))
        }
    }

    // Sticky plan notice

    private fun checkStickyNotification() {
        // The closed flag wins over any new plan or user state.
        if (stickyNotificationClosed) return
        val model = stickyNotification()
        // Pair(false, null) is posted when no notice applies, hiding one shown earlier.
        mStickyNotificationLive.postValue(Event(Pair(model != null, model)))
    }

    private fun stickyNotification(): StickyNotificationModel? {
        val trainer = TrainerRepository.getTrainer() ?: return null
        if (!trainer.isPlanStickyNotificationEnable()) return null
        val user = UserRepository.getCurrentUser() ?: return null
        val planState = user.planState()
        // Without an alert_days_before_expiry setting, notices start three days before the end.
        val alertDays = trainer.trainer.appConfig?.alert_days_before_expiry ?: 3
        val plan = PlanRepository.getActivePlan()?.plan
        val today = DateHelper.getCurrentDate("yyyyMMdd")
        return when {
            // Expired or in-grace members get the expired notice first, before any subscription
            // check.
            planState == PlanState.Expired || planState == PlanState.InGrace ->
                StickyNotificationModel(StickyNotificationType.PLAN_EXPIRED, link = "fitbud://home/plans")
            user.isActiveSubscription() -> {
                val subscription = user.user.subscription
                val daysLeft = plan?.let { DateHelper.getDaysDifference(it.planEndDate(), today, "yyyyMMdd") }
                when {
                    // With a cancelled subscription, daysLeft 2 and alertDays 3, the notice shows
                    // count 2. A negative daysLeft shows count 0.
                    subscription?.status == SubscriptionStatus.Cancelled.value && daysLeft != null && daysLeft <= alertDays ->
                        StickyNotificationModel(StickyNotificationType.PLAN_SUB_EXPIRING, count = daysLeft.coerceAtLeast(0), isCancellable = true)
                    // Reached only when the cancelled-and-ending case does not apply.
                    plan?.isSubscriptionOverdue(user.user) == true ->
                        StickyNotificationModel(StickyNotificationType.PLAN_SUB_OVERDUE, isCancellable = true)
                    else -> null
                }
            }
            planState == PlanState.Activated -> {
                // Non-subscription members are measured from the user's endDate, not the plan's
                // end date.
                val daysLeft = user.user.endDate?.let { DateHelper.getDaysDifference(it, today, "yyyyMMdd") }
                if (daysLeft != null && daysLeft <= alertDays)
                    StickyNotificationModel(StickyNotificationType.PLAN_EXPIRING, count = daysLeft.coerceAtLeast(0), isCancellable = true, link = "fitbud://home/plans")
                else null
            }
            else -> null
        }
    }

    fun hideStickyNotification() {
        // Does not set the closed flag, so the next plan or user emission can show the notice
        // again.
        mStickyNotificationLive.postValue(Event(Pair(false, null)))
    }

    /**
     * Hides the notice; closed by the member, it stays hidden for this session.
     */
    fun removeStickyNotification(closedByUser: Boolean) {
        // Only a member's own close makes the notice stay hidden.
        if (closedByUser) stickyNotificationClosed = true
        hideStickyNotification()
    }

    // Interstitials

    private fun observeInterstitials() {
        interstitials.addSource(HomeRepository.getInterstitials()) { resource ->
            val list = resource?.takeIf { it.isSuccessful() }?.data()?.interstitials ?: return@addSource
            val interstitial = HomeRepository.getEligibleInterstitial(list) ?: return@addSource
            // Called for the chosen interstitial before it is posted.
            HomeRepository.updateRules(interstitial)
            interstitials.value = InterstitialCell(
                title = interstitial.title ?: "",
                desc = interstitial.description,
                imageUrl = interstitial.imageUrl,
                cta1Title = interstitial.cta1?.label,
                cta1Action = interstitial.cta1?.action,
                cta2Title = interstitial.cta2?.label,
                cta2Action = interstitial.cta2?.action
            )
        }
    }

    // Chat

    fun getRoomId(): String = roomId

    fun getLastSeenLiveData(): LiveData<DocumentSnapshot> = lastSeenLiveData

    /**
     * Called with each snapshot of the member's profile: passes it on to the chat counters.
     */
    fun updateLastSeen(snapshot: DocumentSnapshot?) {
        // A null snapshot does not touch lastSeenLiveData, but null is still posted as the read
        // count below.
        snapshot?.let { lastSeenLiveData.postValue(it) }
        // Reads the nested field "<trainerId>.read_count".
        val readCount = (snapshot?.get("${appPreference.trainerId}.read_count") as? Number)?.toLong()
        chatMessageReadCountLiveData.postValue(readCount)
    }

    fun isChatModeHidden(): Boolean = TrainerRepository.getTrainer()?.isChatModeGroupOnly() == true

    fun hasGroups(): Boolean = GroupChatsRepository.hasGroups()

    fun getPrivateUnreadCount(): Int = ChatRepository.calculatePrivateBadgeCount()

    fun getTotalChatCount(): Long = ChatRepository.calculateTotalBadgeCount().toLong()

    fun observePartOfGroups(): LiveData<Resource<GroupPartOfWrap>>? {
        val source = MiscRepository.observeGroupPartOf() ?: return null
        // The mapping starts group chat listeners with the wrap's map on each emission, and only
        // while the result is observed.
        return Transformations.map(source) { resource ->
            val wrap = resource?.data() as? GroupPartOfWrap
            if (wrap != null) {
                GroupChatsRepository.listenGroupChats(wrap.map)
                Resource.success(wrap)
            } else Resource(resource?.error() ?: Exception(resource?.message))
        }
    }

    fun observeGroupChats(): LiveData<List<GroupChatsWrap>> =
        Transformations.map(GroupChatsRepository.groupChatsLiveData) { it ?: emptyList() }

    fun observeChatMessages(): LiveData<Map<GroupChatsWrap, List<ChatWrap>>> {
        val source = ChatRepository.getChatsMapLiveData()
        // Removing first lets this be called repeatedly. MediatorLiveData rejects adding the same
        // source again with a different observer.
        chatUnreadCountLiveData.removeSource(source)
        chatUnreadCountLiveData.addSource(source) {
            // The badge is recomputed by the repository rather than derived from the emitted map.
            chatUnreadCountLiveData.value = ChatRepository.calculateTotalBadgeCount()
        }
        return source
    }

    /**
     * The group to open in the chat tab; without a room the member's own chat.
     */
    fun setSelectedGroupChat(roomId: String? = null) {
        // With no room given, the trainer id is used as the group id. It is stored in preferences
        // and published.
        val group = roomId ?: appPreference.trainerId
        appPreference.selectedGroupChat = group
        activeGroupLiveData.value = group
    }

    fun getActiveGroupLiveData(): LiveData<String?> = activeGroupLiveData

    fun clearActiveGroup() {
        activeGroupLiveData.value = null
    }

    fun markReadChatNotifications() {
        // Deletes the stored unread notification rows from the DAO.
        launch { unreadNotificationDao.deleteUnreadNotifications() }
    }

    // Bookings and group classes

    fun observeGroupClasses(): LiveData<Resource<List<GCDetailWrap>>>? = GCDetailRepository.getGroupClasses()

    /**
     * Reads the current cached value synchronously: 0 before the first emission or when the data
     * is null.
     */
    fun getBookingCount(): Int =
        upcomingBookingListLiveData.value?.data()?.let { BookingRepository.getUpcomingBookingCount(it) } ?: 0

    /**
     * Whether the member has an upcoming live session booked.
     */
    fun getUpcomingLiveSessionBooking(): LiveData<DataState<Boolean>> =
        Transformations.map(upcomingBookingListLiveData) { resource ->
            if (resource?.isSuccessful() == true) {
                // Unlike upcomingBookingLiveData, a failure here stays a failure, with the message
                // or "".
                DataState.Success(BookingRepository.hasUpcomingBooking(resource.data() ?: emptyList()))
            } else {
                DataState.Failure(null, resource?.message ?: "", emptyMap())
            }
        }

    // Progress tab

    fun setSelectedCheckinTabIndex(index: Int) {
        selectedCheckinTabIndex.value = index
    }

    /**
     * True when a check-in is due: check-ins are allowed and the last one (by date) is at least the
     * plan's check-in frequency in days old, or there is none yet.
     */
    fun isCheckInHeaderCardClickable(): LiveData<Boolean> =
        Transformations.map(CheckInRepository.currentCheckInList()) { resource ->
            if (!CheckInUtils.isCheckInAllowed()) return@map false
            // A missing or non-positive frequency makes the card never clickable.
            val frequency = PlanRepository.getActivePlan()?.plan?.checkInFrequency ?: 0
            if (frequency <= 0) return@map false
            // Check-ins are ordered by the sorting comparator, and the last one with a non-blank
            // date is used. A null list or no dated check-in means one is due.
            val last = resource?.data()?.map { it.checkIn }
                ?.sortedWith(HomeActivityViewModelIsCheckInHeaderCardClickableLambdaInlinedSortedByClosure25x1())
                ?.lastOrNull { !it.date.isNullOrBlank() }
                ?: return@map true
            // With frequency 7, a difference of 7 days gives true and 6 gives false.
            DateHelper.getDaysDifference(DateHelper.getCurrentDate("yyyyMMdd"), last.date, "yyyyMMdd") >= frequency
        }

    // Fitbit

    fun fetchFitBitTokenAndSave(authCode: String) {
        launch(block = { HomeActivityViewModelFetchFitBitTokenAndSaveClosure(authCode, this@HomeActivityViewModel)(this) })
    }

    // Sign-out and teardown

    fun logout() {
        // The logout success is posted only after UserRepository.logout returns.
        launch {
            UserRepository.logout(app)
            logoutLiveData.postValue(Resource.success(true))
        }
    }

    fun onDestroy() {
        // A user id from the closure that is empty skips the user reminder disconnect below.
        val uid = appPreference.userId ?: HomeActivityViewModelOnDestroyUserIdClosure1x1()
        val cid = appPreference.trainerId
        // Collection jobs are cancelled and forgotten before the repositories are disconnected in
        // a new coroutine.
        connectionJobs.forEach { it.cancel() }
        connectionJobs.clear()
        launch {
            (Repo.get() as IFDTrainerRepo).disconnectTrainer(cid)
            (Repo.get() as IAccessCompanyConfigRepo).disconnectAccessCompanyConfigWrap(cid)
            (Repo.get() as IReminderCompanyConfigRepo).disconnectReminderCompanyConfigWrap(cid)
            if (uid.isNotEmpty()) {
                (Repo.get() as IReminderUserConfigRepo).disconnectReminderUserConfigWrap(uid)
            }
        }
    }
}
