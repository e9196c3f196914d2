/*
 * Builds the profile screen as a list of cells, plus header data, from the current user, the
 * active plan and the trainer repositories, and rebuilds it whenever one of them emits.
 * getUserDetail registers the user and trainer LiveData as sources of the mediator. Each
 * successful emission runs setupView, which first derives currentPlanState and then refreshes the
 * public header fields and reposts the whole cell list. getHeaderDetails and
 * getUserPurchasesListCell read that shared state, so they only reflect data after setupView has
 * run at least once. Separate LiveData report logout completion and whether any purchasable pack
 * exists.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.common.util.VmHandler
import com.seltafen.fitness.modules.profile.cell.UserProfileFooter
import com.seltafen.fitness.modules.profile.cell.UserProfileItem
import com.seltafen.fitness.modules.profile.cell.UserPurchasesCell
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.modules.profile.models.ProfileFooter
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.toSafeLong
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.convertISODate
import com.seltafen.fitness.ui.genericCells.SeparatorCell
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.core.ChatRepository
import com.seltafen.repository.core.PackRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PackPaymentMode
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.Purchase
import com.seltafen.repository.data.PurchaseAccessType
import com.seltafen.repository.data.SubscriptionDurationType
import com.seltafen.repository.data.SubscriptionStatus
import com.seltafen.repository.data.Trainer
import com.seltafen.repository.data.TrialStatus
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.theme.ThemeValues
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The mutable public properties below are rewritten on every setupView call. The observers are
 * inner classes so they can reach setupView and the mediator directly.
 */
class UserProfileViewModel(
    val app: Application,
    private val dwWorkoutDao: DwWorkoutDao,
    private val appPrefernce: AppPreference
) : BaseScopeViewModel(app) {

    /**
     * Set only by doUserLogout, after the logout call returns, with a Resource wrapping true.
     */
    private val _logoutLiveData = MutableLiveData<Resource<Boolean>>()

    /**
     * One list instance is kept for the screen. createCellList clears it and getUserProfileDetail
     * refills it, and that same instance is what gets posted inside DataState.Success on every
     * rebuild.
     */
    private val cellList: MutableList<Cell> by lazy(UserProfileViewModelCellListClosure2)

    /**
     * Acts both as the output of the cell list and as the host of the repository sources.
     * MediatorLiveData only observes its sources while it has an active observer itself, so
     * rebuilds happen only while the screen observes this.
     */
    private val _profileListLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        UserProfileViewModel_profileListLiveDataClosure2
    )

    /**
     * Each observer is kept as a single instance. Adding the same source again with the same
     * observer is then a no-op, whereas adding it with a different observer would make
     * MediatorLiveData throw IllegalArgumentException.
     */
    val userObserver = UserObserver()
    val planObserver = PlanObserver()
    val trainerObserver = TrainerObserver()
    val staffObserver = StaffObserver()

    /**
     * lateinit: this is assigned only in createCellList, and reading it earlier throws
     * UninitializedPropertyAccessException. The same holds for durationType, planState, startDate,
     * name and email.
     */
    lateinit var dateRange: String

    /**
     * Copied from the user's profile on each rebuild. downloadRef stays null when the profile has
     * no image URL.
     */
    private var picUrl: String? = ""
    private var imageData: String? = ""
    private var downloadRef: StorageReference? = null

    /**
     * Plan length taken from the active plan, or 0 without one. getDateRange adds it as calendar
     * days, and getUserPurchasesListCell reuses it for the fallback cell.
     */
    var duration: Int = 0
    lateinit var durationType: String
    lateinit var planState: String
    lateinit var startDate: String
    /**
     * Stays Expired until setPlanStatus runs. getPlanStatus and getUserPurchasesListCell branch on
     * it.
     */
    var currentPlanState: PlanState = PlanState.Expired

    lateinit var name: String
    lateinit var email: String

    /**
     * Computed once at construction and never refreshed afterwards. It decides whether the
     * Appearance cell is offered.
     */
    var isAutoTheme = false

    init {
        // The cast throws ClassCastException if Repo.get() is not an IFDTrainerRepo. A missing
        // trainer, or a missing theme config, leaves isAutoTheme false.
        val trainerWrap = (Repo.get() as IFDTrainerRepo).getTrainer(appPrefernce.trainerId)
        val trainer = trainerWrap?.state
        isAutoTheme = trainer?.themeConfig?.appearance == ThemeValues.AUTO.value
    }

    fun getProfileListLiveData(): LiveData<DataState<List<Cell>>> = _profileListLiveData

    fun getLogoutLiveData(): LiveData<Resource<Boolean>> = _logoutLiveData

    /**
     * removeSource followed by addSource re-subscribes the user LiveData. When the mediator is
     * active, a freshly added source delivers its current value, so this forces userObserver to
     * rebuild from the latest user. The trainer source is only added, so repeat calls leave it as
     * it is.
     */
    fun getUserDetail() {
        _profileListLiveData.removeSource(UserRepository.getCurrent())
        _profileListLiveData.addSource(UserRepository.getCurrent(), userObserver)

        // getCurrent may return null here. In that case no trainer source is attached and trainer
        // changes do not trigger rebuilds.
        TrainerRepository.getCurrent()?.let {
            _profileListLiveData.addSource(it, trainerObserver)
        }
    }

    /**
     * setPlanStatus runs first so that currentPlanState, and startDate when a plan exists, match
     * the same emission that createCellList then renders.
     */
    fun setupView() {
        setPlanStatus()
        createCellList()
    }

    private fun createCellList() {

        // Without an initialized repository the user is null. The header then shows "No Name", an
        // empty email and no picture.
        val user = if (UserRepository.isInitialized()) UserRepository.getCurrentUser() else null
        val planDetails = PlanRepository.getActivePlan()

        name = user?.user?.profile?.name.orEmpty()
        // A name made only of whitespace also counts as empty.
        if (name.trim().isEmpty()) name = "No Name"
        email = user?.user?.profile?.email.orEmpty()
        picUrl = user?.user?.profile?.image
        imageData = user?.user?.profile?.imageData
        downloadRef = picUrl?.let { ImageReferenceUtils.getDownloadStorageRef(UploadFileSource.PROFILE, it, false) }

        duration = planDetails?.plan?.planDuration ?: 0
        // Without an active plan the start date is null, so getDateRange returns the "no active
        // plan" string instead of a range.
        dateRange =
            getDateRange(planDetails?.plan?.startDate, duration, user?.user?.endDate)
        Timber.d("**DATE-RANGE==$dateRange")
        // These fall back to "" when there is no plan. An empty planState makes getPlanState
        // report pending activation.
        durationType = planDetails?.plan?.durationType ?: ""
        planState = planDetails?.plan?.planState ?: ""
        startDate = planDetails?.plan?.startDate ?: ""

        // The list must be emptied here because getUserProfileDetail only appends to it.
        cellList.clear()

        getUserProfileDetail()
    }

    /**
     * Depends on createCellList having assigned the lateinit fields. The plan state text is
     * recomputed on every call from planState, duration and startDate.
     */
    fun getHeaderDetails(): UserProfileHeaderDetails {
        return UserProfileHeaderDetails(
            name,
            email,
            duration,
            durationType,
            dateRange,
            picUrl,
            imageData,
            downloadRef,
            planState = getPlanState(planState, duration)
        )
    }

    /**
     * An empty state gives the pending text. Otherwise the end is startDate plus duration days,
     * and the plan is active only if that end is strictly after today. For example, a start 10
     * days ago with duration 30 ends 20 days ahead, which gives "ACTIVE PLAN". With duration 10
     * the end equals today, so compareTo returns 0 and the result is "PLAN COMPLETED".
     */
    private fun getPlanState(planState: String, duration: Int): String {
        var currentPlanState = "PENDING PLAN ACTIVATION"
        if (TextUtils.isEmpty(planState))
            currentPlanState = "PENDING PLAN ACTIVATION"
        else {
            // The startDate inside the initializer is still the property, because the local of the
            // same name is not yet in scope there.
            val startDate = DateHelper.getDate(startDate, "yyyyMMdd")
            val newEndDate = DateHelper.addDaysToDate(startDate, duration)
            val nowDate = DateHelper.getDate(DateHelper.getCurrentDate("yyyyMMdd"), "yyyyMMdd")

            currentPlanState =
                if (newEndDate.compareTo(nowDate) > 0)
                    "ACTIVE PLAN"
                else
                    "PLAN COMPLETED"
        }
        return currentPlanState
    }

    /**
     * Appends the cells in four groups: account settings; trainer, orders and plans; rating,
     * sharing and support; then appearance, password and logout. A footer follows. After each of
     * the first three groups, the bottomBar of the group's final item is cleared. Every item
     * passes a ProfileSection ordinal, so the ids depend on the enum's declaration order.
     */
    private fun getUserProfileDetail() {
        val user = UserRepository.getCurrentUser()
        // The badge needs both conditions: onboarding was skipped, and the trainer config
        // explicitly asks for profile completion. A null anywhere in the chain hides the badge.
        val isOnboardingDone = user?.user?.onboarding_skipped ?: false

        cellList.add(
            UserProfileItem(
                keyToString(app, "myProfile", R.string.myProfile),
                R.drawable.ic_user_profile,
                R.drawable.ic_more,
                ProfileSection.MY_PROFILE.ordinal,
                showBadge = isOnboardingDone && TrainerRepository.getTrainer()?.trainer?.appConfig?.obConfig?.showsCompleteProfile == true
            )
        )

        // The reminders entry appears only while the reminder feature is enabled.
        if(ReminderManager.isFeatureEnabled()){
            cellList.add(
                UserProfileItem(
                    keyToString(app, "reminder", R.string.reminders),
                    R.drawable.ic_reminder,
                    R.drawable.ic_more,
                    ProfileSection.REMINDER.ordinal
                )
            )
        }

        cellList.add(
            UserProfileItem(
                keyToString(app, "measurementTargets", R.string.measurementGoals),
                R.drawable.ic_measurement,
                R.drawable.ic_more,
                ProfileSection.MEASUREMENTS.ordinal
            )
        )

        cellList.add(
            UserProfileItem(
                app.resources.getString(R.string.connectedApps),
                R.drawable.ic_profile_connected_apps,
                R.drawable.ic_more,
                ProfileSection.CONNECTED_APPS.ordinal
            )
        )

        cellList.add(
            UserProfileItem(
                keyToString(app, "unitSystem", R.string.unitSystem),
                R.drawable.ic_unit_system,
                R.drawable.ic_more,
                ProfileSection.SETTINGS.ordinal
            )
        )

        // This separator closes the first group.
        cellList.add(SeparatorCell(25, true, true))

        val trainerDetails = TrainerRepository.getTrainer()?.trainer

        // Called without a fallback resource, so the text can be null or blank. In that case the
        // label becomes "About" plus getGymOrTrainerSuffix. For instance, a trainer with a blank
        // profile name and features.trainers true gets "About" followed by the gym string.
        val aboutFullText = keyToString(app, "aboutFullText")
        val trainerName = if (aboutFullText.isNullOrBlank()) {

            app.resources.getString(R.string.about) + " " + getGymOrTrainerSuffix(trainerDetails)

        } else {
            aboutFullText
        }

        // The company icon is used only when features.trainers is exactly true. Otherwise,
        // including when the trainer is null, the trainer icon is used.
        val resId = if (trainerDetails?.features?.trainers == true)
            R.drawable.ic_profile_company
        else
            R.drawable.ic_profile_trainer

        cellList.add(
            UserProfileItem(
                trainerName,
                resId,
                R.drawable.ic_more,
                ProfileSection.TRAINER_PROFILE.ordinal
            )
        )

        val currentUser = UserRepository.getCurrentUser()?.user
        val isAboutEnabled = trainerDetails?.features?.aboutTrainer ?: false
        val trainerId = currentUser?.trainer_id

        // This entry needs both an assigned trainer id and the aboutTrainer feature. The label
        // falls back to the "coach" string when the user has no trainer_name.
        if (!trainerId.isNullOrEmpty() && isAboutEnabled) {

            val trainerName = app.resources.getString(R.string.about) + " " + (currentUser?.trainer_name ?: app.getString(R.string.coach))

            cellList.add(
                UserProfileItem(
                    trainerName,
                    R.drawable.ic_profile_trainer,
                    R.drawable.ic_more,
                    ProfileSection.ASSIGN_TRAINER_PROFILE.ordinal
                )
            )
        }

        cellList.add(
            UserProfileItem(
                app.resources.getString(R.string.order_history),
                R.drawable.ic_manage_sub,
                R.drawable.ic_more,
                ProfileSection.ORDER_HISTORY.ordinal
            )
        )

        // A null flag counts as disabled.
        if (trainerDetails?.payment_enabled_android_v2 == true) {
            cellList.add(
                UserProfileItem(
                    keyToString(app, "explorePlans", R.string.explorePlansTitle),
                    R.drawable.ic_explore,
                    R.drawable.ic_more,
                    ProfileSection.EXPLORE_PLANS.ordinal
                )
            )
        }

        // Both the user's active subscription and the trainer's manage-subscription setting are
        // required.
        if (UserRepository.getCurrentUser()?.isActiveSubscription() == true &&
            TrainerRepository.getTrainer()?.isManageSubscriptionEnabled() == true
        ) {
            cellList.add(
                UserProfileItem(
                    keyToString(app, "manageSubscription", R.string.manageSubscription),
                    R.drawable.ic_manage_sub,
                    R.drawable.ic_more,
                    ProfileSection.MANAGE_SUBSCRIPTION.ordinal
                )
            )
        }

        (cellList.last() as? UserProfileItem)?.bottomBar = false

        // Just before this separator, the item that ended up last in the group has its bottom bar
        // cleared, whichever optional entries were added. The as? cast yields null for a non-item
        // cell, and then nothing changes.
        cellList.add(SeparatorCell(25, true, true))

        cellList.add(
            UserProfileItem(
                keyToString(app, "rateApp", R.string.rateApp),
                R.drawable.ic_star,
                R.drawable.ic_more,
                ProfileSection.RATE_APP.ordinal
            )
        )

        cellList.add(
            UserProfileItem(
                keyToString(app, "tellFriend", R.string.tellFriend),
                R.drawable.ic_shareapp,
                R.drawable.ic_more,
                ProfileSection.SHARE.ordinal
            )
        )

        // The support channel is listed when isChatModeHidden is true. Its badge shows when the
        // private badge count is above zero.
        if (isChatModeHidden()) {
            cellList.add(
                UserProfileItem(
                    keyToString(app, "supportChannel", R.string.supportChannel),
                    R.drawable.ic_chat_bubble_small,
                    R.drawable.ic_more,
                    ProfileSection.SUPPORT_CHANNEL.ordinal,
                    showBadge = ChatRepository.calculatePrivateBadgeCount() > 0
                )
            )
        }

        // Shown only when the feedback channel list exists and is not empty.
        if (trainerDetails?.features?.feedBack?.channels.isNullOrEmpty().not()) {
            cellList.add(
                UserProfileItem(
                    app.resources.getString(R.string.giveFeedback),
                    R.drawable.ic_profile_feedback,
                    R.drawable.ic_more,
                    ProfileSection.FEEDBACK.ordinal
                )
            )
        }

        (cellList.last() as? UserProfileItem)?.bottomBar = false

        cellList.add(SeparatorCell(25, true, true))

        // The selected value is the dark label only when the stored config equals the DARK value.
        // Any other value, including none, shows the light label.
        if (isAutoTheme) {
            val themeConfig = appPrefernce.selectedThemeConfig
            cellList.add(
                UserProfileItem(
                    keyToString(app, "appearance", R.string.appearance),
                    R.drawable.ic_profile_appearance,
                    R.drawable.ic_more,
                    ProfileSection.APPEARANCE.ordinal,
                    selectedValue =
                    if (themeConfig == ThemeValues.DARK.value)
                        keyToString(app, "darkTheme", R.string.darkTheme)
                    else
                        keyToString(app, "lightTheme", R.string.lightTheme)
                )
            )
        }

        // Driven by a shared-preferences flag; see isPasswordBasedEmail.
        if (isPasswordBasedEmail()) {
            cellList.add(
                UserProfileItem(
                    keyToString(app, "changePassword", R.string.changePassword),
                    R.drawable.ic_change_password,
                    R.drawable.ic_more,
                    ProfileSection.CHANGE_PASSWORD.ordinal
                )
            )
        }

        // The logout entry uses a different trailing icon from the other items and passes two
        // extra positional false arguments.
        cellList.add(
            UserProfileItem(
                keyToString(app, "logout", R.string.logout),
                R.drawable.ic_logout,
                R.drawable.ic_more_dots,
                ProfileSection.LOGOUT.ordinal,
                false,
                false
            )
        )

        // The footer's left text is chosen by checking three cases in order. A common app gets the
        // client string. Otherwise the powered-by string is used unless the trainer sets noFb.
        // Otherwise the app name is used.
        val noFb = TrainerRepository.getTrainer()
            ?.trainer?.features?.noFb ?: false
        val poweredBy = if (appPrefernce.isCommonApp()) {
            app.resources.getString(R.string.fitbudd_for_client)
        } else if (!noFb) {
            app.resources.getString(R.string.powered_by_fitbud)
        } else {
            app.resources.getString(R.string.app_name)
        }
        cellList.add(
            UserProfileFooter(
                ProfileFooter(
                    poweredBy,
                    rightText = app.getString(
                        R.string.version_data,
                        "3.0.16"
                    )
                )
            )
        )

        // postValue allows a rebuild from any thread. Several posts made before the main thread
        // runs collapse into the last one.
        _profileListLiveData.postValue(DataState.Success(cellList))
    }

    /**
     * Returns true only when the trainer reports group-only chat mode. A missing trainer gives
     * false.
     */
    private fun isChatModeHidden(): Boolean =
        TrainerRepository.getTrainer()?.isChatModeGroupOnly() == true

    /**
     * Uses the trainer's profile name when it is not blank. Otherwise it picks the gym or trainer
     * string by features.trainers, and a null trainer gets the trainer string.
     */
    private fun getGymOrTrainerSuffix(trainerCompany: Trainer?): String {
        return trainerCompany?.let {

            if (!it.profile?.name.isNullOrBlank()) {
                it.profile?.name ?: ""
            } else {
                if (it.features?.trainers == true) {
                    app.resources.getString(R.string.gym)
                } else {
                    app.resources.getString(R.string.trainer)
                }
            }

        } ?: app.resources.getString(R.string.trainer)
    }

    /**
     * Runs on the IO dispatcher inside viewModelScope, so clearing the ViewModel cancels it. The
     * success value is posted only after VmHandler.logout returns normally, and an exception from
     * logout skips the post.
     */
    fun doUserLogout() {
        viewModelScope.launch(Dispatchers.IO) {
            VmHandler.logout(app)
            _logoutLiveData.postValue(Resource(true))
        }
    }

    /**
     * After a successful user load, the screen is rebuilt and the active plan's LiveData is
     * attached. Later plan emissions therefore also trigger rebuilds, and re-adding with the same
     * planObserver does nothing. Null or failed emissions leave the previous list in place.
     */
    inner class UserObserver : Observer<Resource<UserWrap>> {
        override fun onChanged(data: Resource<UserWrap>?) {
            if (data != null && data.isSuccessful()) {
                setupView()
                PlanRepository.activePlan()?.let { _profileListLiveData.addSource(it, planObserver) }
            }
        }
    }

    /**
     * Failed or null plan emissions are ignored. Only successes rebuild the screen.
     */
    inner class PlanObserver : Observer<Resource<PlanWrap>> {
        override fun onChanged(data: Resource<PlanWrap>?) {
            if (data != null && data.isSuccessful()) {
                setupView()
            }
        }
    }

    /**
     * A successful trainer update rebuilds the screen, so trainer-driven entries such as Explore
     * Plans or Feedback can appear or disappear.
     */
    inner class TrainerObserver : Observer<Resource<TrainerWrap>> {
        override fun onChanged(data: Resource<TrainerWrap>?) {
            if (data != null && data.isSuccessful()) {
                setupView()
            }
        }
    }

    /**
     * Rebuilds on a successful staff emission in the same way as the other observers.
     */
    inner class StaffObserver : Observer<Resource<StaffWrap>> {
        override fun onChanged(data: Resource<StaffWrap>?) {
            if (data != null && data.isSuccessful()) {
                setupView()
            }
        }
    }

    /**
     * A null start gives the "no active plan" string. Otherwise the start is formatted as "dd MMM"
     * and the end as "dd MMM yyyy", and the two are joined by " - ". The end is eDate when
     * present, otherwise start plus duration minus 1 days, because the start counts as day one.
     * Duration 30 ends 29 days after the start, and duration 0 ends the day before it.
     */
    private fun getDateRange(
        date: String?,
        duration: Int,
        eDate: String?,
        sFormat: String = "yyyyMMdd"
    ): String {
        return if(date == null)
            app.getString(R.string.noActivePlan)
        else{

            val utcDate = DateHelper.getUTCDate(date, sFormat)
            val cal = Calendar.getInstance()
            cal.time = utcDate
            // The start is parsed a second time here for display. The calendar above is only used
            // to compute the end.
            var from = DateHelper.parseDate(DateHelper.getUTCDate(date, sFormat), "dd MMM")
            cal.add(Calendar.DATE, duration - 1)
            var to =
                if (eDate.isNullOrEmpty())
                    DateHelper.parseDate(cal.time, "dd MMM yyyy")
                else
                    DateHelper.parseDate(DateHelper.getUTCDate(eDate, sFormat), "dd MMM yyyy")
            from + " - " + to
        }

    }

    /**
     * The snapshot handed to the header view. planState holds text from getPlanState, not a
     * PlanState value.
     */
    data class UserProfileHeaderDetails(
        var userName: String = "",
        var email: String = "",
        var duration: Int = 0,
        var durationType: String = "",
        var dateRange: String = "",
        val picUrl: String? = "",
        val imageData: String? = "",
        val downloadRef: StorageReference? = null,
        var planState: String? = null
    )

    /**
     * Without an active plan, the result is Expired when the user's status says expired. Otherwise
     * it is Inactive if an active membership purchase exists, else ShouldPurchase. That path
     * returns early and leaves startDate untouched. With a plan, startDate is taken using !!,
     * which throws NullPointerException if the plan or its start date is null.
     */
    private fun setPlanStatus() {
        /**
         * Today is written as yyyyMMdd so it compares numerically with the user's end date.
         * Eight-digit numbers in this form order the same way as the dates they represent.
         */
        val nowDate = SimpleDateFormat("yyyyMMdd").format(Date())
        val user = UserRepository.getCurrentUser()?.user

        PlanRepository.getActivePlan() ?: run {

            currentPlanState = when {

                (user?.current_plan_status == PlanState.Expired.value) -> {
                    PlanState.Expired
                }

                else -> {
                    val purchase = UserRepository.getCurrentUser()?.activeMembershipPurchase()
                    if (purchase != null) {
                        PlanState.Inactive
                    } else {
                        PlanState.ShouldPurchase
                    }
                }
            }

            return
        }

        PlanRepository.getActivePlan()?.let { planWrap ->

            startDate = planWrap.plan?.startDate!!

            val isSubscriptionPlan =
                UserRepository.getCurrentUser()?.isActiveSubscription() == true

            val endDate = user?.endDate

            // The cases are checked in order: Activated if checkIfPlanActive passes; else Inactive
            // when the plan state matches Inactive ignoring case; anything else is Expired. A
            // missing plan state is treated as the Inactive value.
            currentPlanState = if (checkIfPlanActive(
                    planState = planWrap.plan?.planState ?: PlanState.Inactive.value,
                    endDate = endDate,
                    nowDate = nowDate,
                    isSubscriptionPlan = isSubscriptionPlan
                )
            ) {
                PlanState.Activated
            } else if ((planWrap.plan?.planState ?: PlanState.Inactive.value).equals(
                    PlanState.Inactive.value, ignoreCase = true
                )
            ) {
                PlanState.Inactive
            } else {
                PlanState.Expired
            }
        }

    }


    /**
     * A subscription plan counts as active whenever its state equals Activated, ignoring case,
     * whatever its end date. Any other plan also needs endDate, read as a yyyyMMdd number, to be
     * on or after today. An end date equal to today still counts, and a null end date becomes 0
     * and fails.
     */
    private fun checkIfPlanActive(
        planState: String, endDate: String?, nowDate: String, isSubscriptionPlan: Boolean
    ): Boolean {

        return if (isSubscriptionPlan) {

            (planState.equals(PlanState.Activated.value, true))

        } else {

            if (planState.equals(
                    PlanState.Activated.value, ignoreCase = true
                ) && (endDate?.toSafeLong() ?: 0) >= nowDate.toLong()) {
                true
            } else false
        }
    }

    /**
     * Pairs the user's durationType, or "" when null, with the repository's duration to show. With
     * no current user the result is ("", 0).
     */
    fun getPlanDuration(): Pair<String, Int> {

        return UserRepository.getCurrentUser()?.let {

            Pair(it.user.durationType ?: "", getDurationToShow())

        } ?: Pair("", 0)
    }

    private val _packLiveData: MediatorLiveData<DataState<Boolean>> by lazy(UserProfileViewModel_packLiveDataClosure2)

    fun getPackLiveData(): LiveData<DataState<Boolean>> = _packLiveData

    /**
     * The null-value check means a source is attached only until the first result is posted. After
     * that, calls do nothing. Success posts whether any sellable pack exists, and failure posts
     * the converted error state.
     */
    fun getPackLiveData_2() {

        if (_packLiveData.value == null) {
            PackRepository.getPackList()?.let {
                _packLiveData.addSource(it) { resource ->

                    if (resource.isSuccessful()) {
                        _packLiveData.postValue(DataState.Success(prepareList(resource.data())))
                    } else {
                        _packLiveData.postValue(resource.error().toFailureDataState())
                    }

                }
            }
        }
    }

    /**
     * Counts a pack only when it is active and at least one of its price options is active. A null
     * list, or packs whose options are missing or all inactive, give false.
     */
    private fun prepareList(packs: List<PackWrap>?): Boolean {
        val combinedList = arrayListOf<PackWrap>().apply {

            packs?.forEach { pack ->

                if (pack.pack.active() == true && pack.pack.price_opts
                        ?.any { it.active() } ?: false
                ) {
                    add(pack)
                }
            }
        }

        return combinedList.isNotEmpty()
    }

    /**
     * Reads a stored boolean, defaulting to false when it was never written.
     */
    fun isPasswordBasedEmail(): Boolean {
        return appPrefernce.getSharedPrefs().getBoolean("user_email_password_based", false)
    }

    private fun getDurationToShow(): Int {
        return UserRepository.getDurationToShow()
    }

    /**
     * The local cellList shadows the screen list, so this returns a separate list. With an expired
     * status, only the last purchase by the sort comparator is shown. Otherwise all active
     * purchases are shown, or none if there are none. If no purchase cell results and
     * hasActivePlan holds, a single cell built from the user's current plan fields is added
     * instead.
     */
    fun getUserPurchasesListCell(): List<Cell> {

        val cellList = arrayListOf<Cell>()
        val purchases =
            if (UserRepository.getCurrentUser()?.user?.current_plan_status == PlanState.Expired.value) {
                UserRepository.getCurrentUser()?.user?.getAllPurchases()
                    ?.sortedWith(UserProfileViewModelGetUserPurchasesListCellInlinedSortedByClosure<Purchase>())
                    ?.last()?.let { listOf(it) }
            } else {
                val list = UserRepository.getCurrentUser()?.user?.getActivePurchases()
                if ((list?.size ?: 0) > 0)
                    UserRepository.getCurrentUser()?.user?.getActivePurchases()
                else
                    null
            }

        val purchaseCells = arrayListOf<UserPurchasesCell>()

        purchases?.forEach { purchase ->

            val title = purchase.pack?.title ?: purchase.pack?.ref_name ?: "Custom Plan"

            // The trial billing, renewal and end dates are all fed from dateExpiry, and noExpiry
            // defaults to false.
            val cellItem = UserPurchasesCell(
                title,
                getPlanStatus(),
                getPurchaseDateRange(
                    accessType = purchase.accessType,
                    mode = purchase.mode(),
                    status = purchase.status,
                    isTrail = purchase.trialStatus == TrialStatus.TRIALING.value,
                    trialBillingDate = purchase.dateExpiry,
                    renewOnDate = purchase.dateExpiry,
                    lastPaidDate = purchase.dateLast,
                    endDateValue = purchase.dateExpiry,
                    startDateValue = purchase.dateFirst,
                    duration = purchase.accessValue() ?: 0,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    purchase.noExpiry ?: false
                ),
                getPurchaseType(purchase),
                dateLast = purchase.dateLast ?: ""
            )

            purchaseCells.add(cellItem)
        }
        cellList.addAll(
            purchaseCells.sortedWith(UserProfileViewModelGetUserPurchasesListCellInlinedSortedByClosure2<UserPurchasesCell>())
        )

        // In the Expired or ShouldPurchase states, the fallback needs a non-empty aplan. Every
        // other state allows it.
        val hasActivePlan = if (this.currentPlanState == PlanState.Expired || this.currentPlanState == PlanState.ShouldPurchase) UserRepository.getCurrentUser()?.user?.aplan.isNullOrEmpty().not() else true

        if (purchaseCells.isEmpty() && hasActivePlan) {

            val currPurchase = UserRepository.getCurrentUser()?.user?.currPurchase
            val planTitle = currPurchase?.pack?.title ?: UserRepository.getCurrentUser()?.user?.plan_assign?.pack?.title ?: "Custom Plan"
            val planStatus = getPlanStatus()

            // The fallback passes no access type, so the session branch is never taken here. It
            // reads the trial, subscription and start/end dates from the user record in yyyyMMdd
            // form, together with the duration property.
            val dateRange = UserRepository.getCurrentUser()?.let { userWrap ->

                getPurchaseDateRange(
                    null,
                    userWrap.user.currPurchase?.mode(),
                    userWrap.user.subscription?.status,
                    userWrap.user.trial?.billingDate != null && userWrap.user.trial?.status == TrialStatus.TRIALING.value,
                    userWrap.user.trial?.billingDate,
                    userWrap.user.subscription?.renewsOn,
                    userWrap.user.subscription?.lastPaid,
                    userWrap.user.endDate,
                    userWrap.user.startDate,
                    duration,
                    "yyyyMMdd"
                )
            } ?: ""

            // Without a current purchase, a synthetic one carrying the user's duration and
            // durationType is built, so planDurationType can still produce a label.
            val planType = getPurchaseType(
                currPurchase ?: Purchase(
                    accessValue = getDurationToShow(),
                    durationType = UserRepository.getCurrentUser()?.user?.durationType
                )
            )

            // The fallback cell has an empty dateLast.
            val cellItem = UserPurchasesCell(
                planTitle,
                planStatus, dateRange, planType, ""
            )

            cellList.add(cellItem)
        }

        return cellList
    }

    /**
     * States outside Inactive, Activated and Expired, such as ShouldPurchase, give "". uppercase()
     * is locale-invariant.
     */
    private fun getPlanStatus(): String {
        val planStatus = when (this.currentPlanState) {
            PlanState.Inactive -> app.getString(R.string.pendingActivation)
            PlanState.Activated -> app.getString(R.string.activePlan)
            PlanState.Expired -> keyToString(
                app,
                "planCompletedTitle",
                R.string.completedPlan
            )

            else -> ""
        }

        return planStatus.uppercase()
    }

    /**
     * The three branches are checked in order. Session access formats "value /original" into the
     * template, so accessValue 3 with accessValueOrig 10 gives "3 /10". Subscription mode builds a
     * period label followed by the subscription word. Everything else, including a null purchase,
     * falls to planDurationType.
     */
    private fun getPurchaseType(purchase: Purchase?): String {
        if (purchase != null && purchase.accessType == PurchaseAccessType.Session.value) {

            return app.resources.getString(
                R.string.purchaseSessionAccessVaueInfo,
                purchase.accessValue().toString() + " /" + purchase.accessValueOrig
            )

        } else if (purchase != null && purchase.mode() == PackPaymentMode.SUBSCRIPTION.value) {

            val subscription = app.resources.getString(R.string.subscription)

            // Only the first character is title-cased, using the default locale, and only when it
            // is lowercase. An empty string is returned unchanged.
            val weekly = (app.resources.getString(R.string.weekly)).let {
                if(it.isNotEmpty()){
                    val char = it[0]
                    (if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()) + it.substring(1)
                } else it
            }

            val monthly = (app.resources.getString(R.string.monthly)).let {
                if(it.isNotEmpty()){
                    val char = it[0]
                    (if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()) + it.substring(1)
                } else it
            }

            val quarterly = (app.resources.getString(R.string.quaterly)).let {
                if(it.isNotEmpty()){
                    val char = it[0]
                    (if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()) + it.substring(1)
                } else it
            }

            val year = (app.resources.getString(R.string.yearly)).let {
                if(it.isNotEmpty()){
                    val char = it[0]
                    (if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()) + it.substring(1)
                } else it
            }

            // The purchase's recurrence interval wins. When it is null, the active plan's
            // subscription duration type is used. An interval matching no case uses the duration
            // label instead.
            return when (purchase.recurrence?.interval ?: PlanRepository.getActivePlan()
                ?.plan?.subs_duration_type) {
                SubscriptionDurationType.WEEK.value -> "$weekly $subscription"
                SubscriptionDurationType.WEEK_6.value -> "6 $weekly $subscription"
                SubscriptionDurationType.MONTH.value -> "$monthly $subscription"
                SubscriptionDurationType.MONTH_2.value -> "2 $monthly $subscription"
                SubscriptionDurationType.MONTH_6.value -> "6 $monthly $subscription"
                SubscriptionDurationType.QUARTER.value -> "$quarterly $subscription"
                SubscriptionDurationType.YEAR.value -> "$year $subscription"
                else -> {
                    planDurationType(purchase)
                }
            }

        } else {

            return planDurationType(purchase)
        }
    }

    /**
     * accessValue is a count of days. DAYS with a value of 1 or less gives the singular label
     * followed by the number; larger values give " N days", with a leading space. WEEK divides by
     * 7 using integer division, so 13 gives "week 1" and 14 gives "2 weeks". MONTH divides by 30:
     * 365 gives 12 months, which is a whole year, so "year 1"; 90 gives "3 months"; 20 gives 0
     * months, which also divides by 12, so "year 0". An unknown type gives "".
     */
    private fun planDurationType(purchase: Purchase?): String {
        val accessValue = purchase?.accessValue() ?: 0
        val durationType = purchase?.durationType()
        if (durationType == DurationType.DAYS.value) {
            return if (accessValue <= 1) app.resources.getString(R.string.day) + " $accessValue"
            else " $accessValue ${app.resources.getString(R.string.days)}"
        } else if (durationType == DurationType.WEEK.value) {
            return when (val weeks = accessValue / 7) {
                in Int.MIN_VALUE..1 -> "${app.resources.getString(R.string.week)} $weeks"
                else -> "$weeks ${app.resources.getString(R.string.weeks)}"
            }
        } else if (durationType == DurationType.MONTH.value) {
            val months = accessValue / 30
            return if ((months % 12) == 0) {
                val years = months / 12
                when (years) {
                    in Int.MIN_VALUE..1 -> "${app.resources.getString(R.string.year)} $years"
                    else -> "$years ${app.resources.getString(R.string.years)}"
                }
            } else {
                when (months) {
                    in Int.MIN_VALUE..1 -> "${app.resources.getString(R.string.month)} $months"
                    else -> "$months ${app.resources.getString(R.string.months)}"
                }
            }
        } else {
            return ""
        }
    }

    /**
     * The cases are checked in order: noExpiry, session access, subscription mode split by status,
     * and otherwise a plain start–end range. Every date is shown as "dd MMM yyyy", and a date that
     * fails to parse becomes "" through the elvis fallbacks.
     */
    private fun getPurchaseDateRange(
        accessType: String?,
        mode: String?,
        status: String?,
        isTrail: Boolean,
        trialBillingDate: String?,
        renewOnDate: String?,
        lastPaidDate: String?,
        endDateValue: String?,
        startDateValue: String?,
        duration: Int,
        dateRangeFormat: String,
        noExpiry: Boolean = false
    ): String {

        return when {
            // noExpiry overrides every other field, including session access.
            noExpiry -> {
                app.resources.getString(
                    R.string.validTillTemplate, app.resources.getString(R.string.unlimited)
                )
            }

            accessType == PurchaseAccessType.Session.value -> {
                app.resources.getString(
                    R.string.validTillTemplate, DateHelper.parseDate(
                        endDateValue?.convertISODate(),
                        "dd MMM yyyy"
                    )
                )
            }
            mode == PackPaymentMode.SUBSCRIPTION.value -> {

                when (status) {
                    // Inside an active subscription, a trial wins. Next, an expiry already in the
                    // past shows renewal due. Otherwise the label is "starts" when nothing has
                    // been paid yet and "renews" after a payment. Each of these shows the renewal
                    // date.
                    SubscriptionStatus.Active.value -> {

                        val expiryDate = endDateValue?.convertISODate()

                        when {
                            isTrail -> {
                                app.resources.getString(R.string.trialEnds) + " - " + (DateHelper.parseDate(
                                    trialBillingDate?.convertISODate(), "dd MMM yyyy"
                                ) ?: "")
                            }
                            expiryDate?.before(Date()) == true -> {
                                app.resources.getString(R.string.renewalDue) + " - " + (DateHelper.parseDate(
                                    renewOnDate?.convertISODate(), "dd MMM yyyy"
                                ) ?: "")
                            }
                            else -> {
                                if (lastPaidDate == null) {
                                    app.resources.getString(R.string.planStarts) + " - " + (DateHelper.parseDate(
                                        renewOnDate?.convertISODate(), "dd MMM yyyy"
                                    ) ?: "")
                                } else {
                                    app.resources.getString(R.string.planRenews) + " - " + (DateHelper.parseDate(
                                        renewOnDate?.convertISODate(), "dd MMM yyyy"
                                    ) ?: "")
                                }
                            }
                        }

                    }
                    // A past-due subscription always shows the renewal date as due.
                    SubscriptionStatus.PastDue.value -> {

                        app.resources.getString(R.string.renewalDue) + " - " + (DateHelper.parseDate(
                            renewOnDate?.convertISODate(), "dd MMM yyyy"
                        ) ?: "")
                    }
                    // A cancelled subscription with a trial shows the trial end. Otherwise an end
                    // date still in the future reads "ends on", and any other end date reads
                    // "ended on".
                    SubscriptionStatus.Cancelled.value -> {

                        val endDate = endDateValue?.convertISODate()

                        when {
                            isTrail -> app.resources.getString(R.string.trialEnds) + " - " + (DateHelper.parseDate(
                                trialBillingDate?.convertISODate(), "dd MMM yyyy"
                            ) ?: "")

                            endDate?.after(Date()) == true -> {
                                app.resources.getString(
                                    R.string.ends_on, DateHelper.parseDate(
                                        endDate, "dd MMM yyyy"
                                    ) ?: ""
                                )
                            }
                            else -> {
                                app.resources.getString(
                                    R.string.ended_on, DateHelper.parseDate(
                                        endDate, "dd MMM yyyy"
                                    ) ?: ""
                                )
                            }
                        }
                    }
                    else -> {

                        // For other statuses, endDateValue is compared as a number against today's
                        // yyyyMMdd. An end equal to today still reads "ends on", and a missing end
                        // becomes 0.
                        val current = DateHelper.parseDate(Date(), "yyyyMMdd")

                        if ((endDateValue?.toSafeLong() ?: 0) >= (current?.toLong() ?: 0)) {

                            app.resources.getString(
                                R.string.ends_on, DateHelper.parseDate(
                                    endDateValue?.convertISODate(), "dd MMM yyyy"
                                ) ?: ""
                            )
                        } else {
                            app.resources.getString(
                                R.string.ended_on, DateHelper.parseDate(
                                    endDateValue?.convertISODate(), "dd MMM yyyy"
                                ) ?: ""
                            )
                        }
                    }
                }

            }
            else -> {
                // Neither a session nor a subscription: the range is delegated to getDateRange,
                // using the date format the caller passed.
                getDateRange(startDateValue, duration, endDateValue, dateRangeFormat)
            }
        }
    }
}
