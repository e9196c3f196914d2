/*
 * Hosts the home screen's day pager and its header. The header holds a ViewPager2 of per-day pages
 * fed by HomeViewPagerAdapter, a week calendar strip, date and week/day labels, a logo, the
 * dashboard toggle and a profile chip. checkPlanData turns each plan emission into a PlanState.
 * Activated and InGrace fill the pager with the plan's days and jump to the current day, while the
 * other states show the error layout with purchase, onboarding or chat actions. User swipes,
 * calendar day taps, the Today button and the date-change broadcast all end in movePageToDate,
 * which gets the page index from the date's offset from planStartDate. The listenBookingChanges
 * and listenPackChanges flags make their LiveData observers act only on the first result after a
 * tap.
 */
package com.seltafen.fitness.ui.home.cardView

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentHomePagerBinding
import com.seltafen.fitness.explore.ExploreActivity
import com.seltafen.fitness.explore.ExploreFavoriteActivity
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.grocery.GroceryActivity
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.home.FDCalendarPagerAdapter
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.home.ICalendarVMCallback
import com.seltafen.fitness.modules.home.view.AbstractHomePagerFragment
import com.seltafen.fitness.modules.home.viewmodel.PlanDataResource
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.nutrition.activities.BrowseRecipeActivity
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.toSafeLong
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.addDays
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.FileUtilsUpdate
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.LogWorkoutFragment
import com.seltafen.fitness.ui.home.QuickActionsFragment
import com.seltafen.fitness.ui.home.adapter.HomeViewPagerAdapter
import com.seltafen.fitness.ui.livesession.LiveSessionActivity
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.userprofile.UserProfileFragment
import com.seltafen.fitness.ui.workout.download.WorkoutDownloadActivity
import com.seltafen.fitness.utils.openAppPageInPlayStore
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.FBError.PlaceHolderImage
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.SubscriptionDurationType
import com.seltafen.repository.data.WeekTag
import com.seltafen.repository.data.pageableDuration
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.GCLaunchSource
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.FDCalendarDay

const val CHAT_MESSAGE_COUNT_EXCEEDED = "99+"

/**
 * Caps a count for display: 5 gives "5", 99 gives "99", and 100 or more gives "99+". Values of
 * zero or below are printed as they are.
 */
fun Long.messageCountString(): String {
    return if (this > 99) "99+" else this.toString()
}

class HomePagerFragment : AbstractHomePagerFragment<FragmentHomePagerBinding>(), FragmentNavigation,
    View.OnClickListener, QuickActionsFragment.QuickActionInteractionListener {

    /**
     * Computed once, on first use, and kept for the fragment's life. updateHeader compares it with
     * the shown date tag.
     */
    private val todayId: String by lazy(HomePagerFragmentTodayIdClosure2)

    /**
     * Set false by setUpView and the toggle button. Set true after a calendar day selection and by
     * HomePagerFragmentSetUpViewClosure, which is why it is not private.
     */
    var smoothJump = false
    private lateinit var homeViewPagerAdapter: HomeViewPagerAdapter
    /**
     * Starts as Inactive and is replaced only by checkPlanData. updateHeader reads it to hide the
     * Today button during the grace period.
     */
    private var currentPlanState = PlanState.Inactive
    /**
     * Set by the live session icon and the upcoming-session quick action. Whichever booking
     * observer sees it first clears it before navigating, so later emissions do nothing until the
     * next tap.
     */
    private var listenBookingChanges = false
    /**
     * Set by the explore-plans buttons. It is cleared only when the pack LiveData reports Success
     * or Failure, so loading states keep the tap pending.
     */
    private var listenPackChanges = false

    /**
     * The start date of the last successful plan. Only the grace-period end calculation in
     * checkPlanData reads it.
     */
    private var startDate: String? = null
    /**
     * Set only in parsePlanData. It is the base for page index and date conversion. While it is
     * null, the date-change receiver does nothing and updateHeader hides the Today button.
     */
    private var planStartDate: Date? = null
    private var currentDate: String? = null

    /**
     * Registered in onResume and unregistered in onPause, so it only fires while the screen is
     * resumed. Once a plan start is known, it moves the pager to today's page without animation.
     */
    private val dateChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (planStartDate != null) {
                // Date changed, and plan is available so update UI
                val date = DateHelper.getCurrentDate("yyyyMMdd")
                movePageToDate(
                    date,
                    false
                )
            }
        }
    }

    /**
     * The status bar and navigation bar both use the elevated toolbar background.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    /**
     * Left empty. The plan is observed in getActivePlanData, which viewInitialization calls.
     */
    override fun getPlanData() {
    }

    /**
     * setUpView must run before getActivePlanData, because the plan and force-update observers use
     * homeViewPagerAdapter, a lateinit property that setUpView assigns. The header is drawn once
     * here with no date tag and is redrawn on each date selection.
     */
    override fun viewInitialization(v: View) {
        super.viewInitialization(v)
        setListeners()
        setUpView()
        setObservers()
        currentDate = DateHelper.getCurrentDate("yyyyMMdd")
        val binding = _binding ?: return
        // checkPlanData hides the spinner on the first plan emission, whatever its outcome.
        binding.progressBar.visibility = View.VISIBLE
        binding.tvToday.setTitle(
            binding.root.context.keyToString("today", R.string.today)
        )

        binding.tvToday.setButtonBackgroundColor(Colors.bg.translucent)
        binding.tvToday.setTint(Colors.tints.calendar)
        binding.tvToday.setTextColor(Colors.fg.primary)
        binding.toolbarContainer.setBackgroundColor(Colors.bg.default)

        updateHeader()

        // Jumps to today's page with the default smooth scroll and asks the view model to move the
        // calendar strip. The page-change callback does not do that for programmatic jumps.
        binding.tvToday.setOnClickListener {
            val currentIndex =
                getIndexFromDate(DateHelper.parseDate(Date(), "yyyyMMdd")!!)
            binding.viewpager.setCurrentItem(currentIndex)
            viewModel.requestCalendarDay(currentIndex)
        }
        getActivePlanData()
    }

    private fun setObservers() {
        // A user update re-runs onDateSelected for the date stored in tvDate's tag, so the week
        // and day labels pick up the new calendar config. The avatar is reloaded only when the
        // profile has an image.
        viewModel.onUserUpdate.observe(viewLifecycleOwner) {
            // User updated so update calendar with profile
            _binding?.tvDate?.tag?.let {
                (it as? String)?.let {
                    onDateSelected(
                        it, false
                    )
                }
            }

            // A blank image is turned into "", so the empty check below covers both the null and
            // the blank case.
            val coachImageFromUserProfileImage =
                UserRepository.currentUser?.user?.profile?.image?.takeIf { it.isNotEmpty() }
                    ?: ""
            if (!coachImageFromUserProfileImage.isNullOrEmpty()) {
                val coachSC = ImageReferenceUtils.getDownloadStorageRef(
                    UploadFileSource.PROFILE,
                    coachImageFromUserProfileImage,
                    false,
                )
                val coachLF = FileUtilsUpdate.getAppFolderFileFor(
                    FileUtilsUpdate.AppFileType.APP_PROFILE_IMAGE,
                    coachImageFromUserProfileImage,
                )
                // The image is given as a LocalStorageFile that pairs the app-folder profile file
                // with its storage reference.
                _binding?.ivProfile?.loadCircularImage(
                    LocalStorageFile(
                        coachLF,
                        coachSC
                    ),
                    null
                )
            }
        }

        _binding?.ivHomeToggleBtn?.setButtonBackgroundColor(Color.TRANSPARENT)
        // While the dashboard is shown, swiping on the day pager is disabled. The header is
        // redrawn for the new mode.
        viewModel.dashboardSwitchLD.observe(
            viewLifecycleOwner
        ) {
            val isDashboardShown = it == true
            _binding?.viewpager?.setUserInputEnabled(!isDashboardShown)
            updateHeader()
        }

        // The profile chip is shown only when none of the first five tabs is Profile. For example,
        // five other tabs followed by Profile leaves Profile sixth, so the chip is shown.
        viewModel.homeTabsLiveData.observe(
            viewLifecycleOwner
        ) {
            showProfilePic(it.take(5).none { it?.type == HomeTabType.Profile })
        }
    }

    /**
     * Turns the dashboard flag, theme, plan state and shown date into header visibilities. With
     * the dashboard on, the calendar strip is hidden and the toggle shows unless the template is
     * Silbe. With the dashboard off, the calendar strip and date labels show. When the dashboard
     * and the theme's home logo are both enabled and a logo URL exists, the logo image replaces
     * the date labels.
     */
    private fun updateHeader() {
        val binding = _binding ?: return
        val headerLogo = Theme.toolbarImage

        val homeLogoEnabled = viewModel.isDashboardEnabled()
        // True only when the tab list has loaded and contains no Profile tab. A null list counts
        // as false.
        val defaultToolbar = viewModel.homeTabsLiveData.value?.none { it.type == HomeTabType.Profile } ?: false

        val isToggleVisible = homeLogoEnabled && Theme.template != ThemeConfig.Template.Silbe
        val isCalenderVisible = !homeLogoEnabled
        val isLogoVisible =
            if (homeLogoEnabled && Theme.layout.homeLogoEnabled) headerLogo.isNullOrEmpty() else true
        val showLocalLogo = !isLogoVisible
        var dateAndTodayVisible = isLogoVisible

        // The Today button is also hidden in the grace period, when the shown date tag equals
        // todayId, when no plan start is known, and before the plan starts.
        if (dateAndTodayVisible && (currentPlanState == PlanState.InGrace || todayId == binding.tvDate.tag || planStartDate == null || Date().time < planStartDate!!.time)) {
            dateAndTodayVisible = false
        }

        if (Theme.template == ThemeConfig.Template.Silbe) {
            binding.ivLogo.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            binding.ivLogo.scaleType = ImageView.ScaleType.FIT_START
        }

        // Shows the calendar icon when the toggle leads to the calendar, and the close icon
        // otherwise.
        binding.ivHomeToggleBtn.setIcon(if (isToggleVisible) R.drawable.ic_fd_calendar else R.drawable.ic_fd_close_small)

        if (showLocalLogo) {
            if (!headerLogo.isNullOrEmpty()) {
                // The empty ColorDrawable is used as a blank placeholder while the logo loads.
                Glide.with(this).load(headerLogo).placeholder(ColorDrawable())
                    .into(binding.ivLogo)
            }
        }

        // The badge needs the dashboard, no Profile tab, a user who skipped onboarding, and a
        // trainer onboarding config with showsCompleteProfile set to true.
        Visibility(
            homeLogoEnabled && defaultToolbar && (UserRepository.currentUser?.run {
                if (this != null && user?.onboarding_skipped == true) {
                    TrainerRepository.trainer?.takeUnless { it == null }?.trainer?.appConfig?.obConfig?.run {
                        showsCompleteProfile == true
                    }
                } else false
            } ?: false),
            binding.ivBadge
        )
        binding.ivBadge.setImageTintList(ColorStateList.valueOf(Colors.badge))
        Visibility(isToggleVisible || isCalenderVisible, binding.ivHomeToggleBtn)
        Visibility(isCalenderVisible, binding.pagerCalendar)
        Visibility(homeLogoEnabled && defaultToolbar, binding.mcProfile)
        Visibility(showLocalLogo, binding.ivLogo)
        // The order matters: this line shows or hides tvToday together with the other date labels,
        // and the next line narrows tvToday with the stricter flag.
        Visibility(isLogoVisible, binding.tvDate, binding.tvToday, binding.tvWeek)
        Visibility(dateAndTodayVisible, binding.tvToday)
    }

    override fun onResume() {
        super.onResume()
        // Each onResume register is paired with the onPause unregister. The platform throws when
        // unregistering a receiver that is not registered.
        context?.registerReceiver(
            dateChangeReceiver,
            IntentFilter(Intent.ACTION_DATE_CHANGED)
        )
    }

    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(dateChangeReceiver)
    }

    private fun getActivePlanData() {
        // Every plan emission, including null, is evaluated by checkPlanData.
        viewModel.planLiveData.observe(viewLifecycleOwner) { planResource ->
            checkPlanData(planResource = planResource)
        }

        // A true value opens the non-cancellable update dialog. The pager adapter is notified on
        // every emission, true or false.
        viewModel.appForceUpdate.observe(viewLifecycleOwner) {
            if (it) {
                showForceUpdateDialog()
            }
            homeViewPagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Decides currentPlanState and updates the view. A null resource picks Expired, Inactive or
     * ShouldPurchase from the user and returns before logging analytics. On success: an active
     * plan becomes Activated; an "inactive" state stays Inactive; anything else becomes InGrace or
     * Expired. InGrace applies when the grace days are positive and start plus pageable duration
     * plus grace is after today. Example: start 20240101, 28 days, 7 grace days gives 20240205. On
     * 20240201 the plan is InGrace; on 20240205 itself it is Expired, because the check is
     * strictly after.
     */
    private fun checkPlanData(planResource: Resource<PlanDataResource>?) {
        val format = SimpleDateFormat("yyyyMMdd")
        val currentDate = format.format(Date())
        val user = UserRepository.currentUser?.user

        // The spinner is hidden on every emission, whatever the outcome.
        _binding?.progressBar?.visibility = View.GONE

        if (planResource == null) {
            currentPlanState = when {
                user?.current_plan_status == PlanState.Expired.value -> PlanState.Expired
                UserRepository.currentUser?.activeMembershipPurchase() != null -> PlanState.Inactive
                else -> PlanState.ShouldPurchase
            }
            updatePlanView(currentPlanState, null)
            viewModel.checkForProgramSelector(true)
            return
        } else if (planResource.isSuccessful()) {
            // The start date is required once the resource reports success.
            startDate = planResource.data()?.plan?.startDate!!
            val isSubscriptionAvailable = UserRepository.currentUser?.isActiveSubscription() == true
            val endDate = user?.endDate
            val planState = planResource.data()?.plan?.planState ?: PlanState.Inactive.value
            if (checkIfPlanActive(planState, endDate, currentDate, isSubscriptionAvailable)) {
                currentPlanState = PlanState.Activated
                // Only Activated and InGrace build the day pages. Every other state shows the
                // error layout instead.
                parsePlanData(planResource)
                AnalyticsUtils.logEvent("plan_available")
            } else if (planState.equals(PlanState.Inactive.value, ignoreCase = true)) {
                currentPlanState = PlanState.Inactive
            } else {
                val gracePeriodDays =
                    TrainerRepository.trainer?.trainer?.appConfig?.planGracePeriod ?: 0
                val durationDays = planResource.data()?.plan?.pageableDuration() ?: 0
                startDate?.let {
                    val planEndDate = DateHelper.getDate(DateHelper.addDays(it, durationDays + gracePeriodDays), "yyyyMMdd")
                    if (gracePeriodDays > 0 && planEndDate.after(
                            DateHelper.getDate(
                                currentDate,
                                "yyyyMMdd"
                            )
                        )
                    ) {
                        currentPlanState = PlanState.InGrace
                        parsePlanData(planResource)
                    } else {
                        currentPlanState = PlanState.Expired
                    }
                }
            }
            viewModel.checkForProgramSelector(true)
        } else {
            // A failed resource only shows a toast. currentPlanState keeps its previous value, and
            // the view is updated with no plan.
            Toast.makeText(requireActivity(), "Error occurred", Toast.LENGTH_LONG).show()
        }
        AnalyticsUtils.logEvent(
            "screen_launched_home",
            hashMapOf("home_page_type" to currentPlanState.value)
        )
        AnalyticsUtils.logEvent("screen_view", hashMapOf("screen_name" to "home"))
        // The plan is passed on only from a successful resource.
        updatePlanView(currentPlanState, planResource.takeIf { it.isSuccessful() }?.data()?.plan)
    }

    /**
     * Decides whether the plan counts as active. With a subscription, only the case-insensitive
     * Activated state counts. Without one, the plan must be Activated and its yyyyMMdd end date
     * must not be before today. Example: end date 20240131 on 20240201 is inactive, while an end
     * date equal to today is still active.
     */
    private fun checkIfPlanActive(
        planState: String,
        endDate: String?,
        userDate: String,
        isSubscriptionAvailable: Boolean
    ): Boolean {
        if (isSubscriptionAvailable) {
            return planState.equals(PlanState.Activated.value, ignoreCase = true)
        } else {
            val planActive = planState.equals(PlanState.Activated.value, ignoreCase = true)
            // Both dates are compared as yyyyMMdd numbers, so numeric order matches calendar
            // order. A missing end date becomes 0 and makes the plan inactive.
            val endDateAvailable = (endDate?.toSafeLong() ?: 0L) < userDate.toLong()
            if (!planActive || endDateAvailable) {
                return false
            }
        }
        return true
    }

    /**
     * Fills the pager with the plan's days when both the plan and viewModel.planReference exist.
     * It then sets planStartDate and selects the view model's current day, clamped to the last
     * page. Example: 28 days with current index 40 selects page 27. With 0 days the position is
     * -1, which getDateFromIndex clamps to the start date.
     */
    private fun parsePlanData(planResource: Resource<PlanDataResource>) {
        val activePlan = planResource.data()?.plan

        if (activePlan != null && viewModel.planReference != null) {
            activePlan.startDate?.let { startDate ->
                val displayDuration = activePlan.pageableDuration()
                this@HomePagerFragment.homeViewPagerAdapter.setData(
                    DateHelper.getDays(
                        startDate,
                        displayDuration
                    )
                )
            }
        }
        val startDate: String? = planResource.data()?.plan?.startDate
        // planStartDate and the first selection also need a preferred plan duration from
        // PlanRepository.
        if (startDate != null && PlanRepository.getPreferredPlanDuration() != null) {
            //Get plan start date
            planStartDate = DateHelper.getDate(planResource.data()?.plan?.startDate!!, "yyyyMMdd")
            val days = planResource.data()?.plan?.pageableDuration() ?: 0
            val position = if (viewModel.getCurrentDayIndex() <= days - 1)
                viewModel.getCurrentDayIndex()
            else
                days - 1
            onDateSelected(getDateFromIndex(position), false)
        }
    }

    /**
     * The live session icon is shown only for Activated. Inactive picks the onboarding or inactive
     * layout from the current user and shows neither when there is no user. States not listed here
     * change nothing.
     */
    private fun updatePlanView(planState: PlanState, plan: Plan?) {
        when (planState) {
            PlanState.ShouldPurchase -> {
                planNotAssigned()
                setupLiveSessionVisibility(false)
            }

            PlanState.Expired -> {
                planCompleted()
                setupLiveSessionVisibility(false)
            }

            PlanState.Activated -> {
                planAssigned()
                setupLiveSessionVisibility(true)
            }

            PlanState.InGrace -> {
                planAssigned()
                setupLiveSessionVisibility(false)
            }

            PlanState.Inactive -> {
                val user = UserRepository.currentUser
                user?.run {
                    if (!isOnboardingComplete()) {
                        incompleteOnboarding(user, plan)
                    } else {
                        planInactive(user, plan)
                    }
                }
                setupLiveSessionVisibility(false)
            }

            else -> {
            }
        }
    }

    /**
     * Shows the error layout with the plan duration, a start-date line and a complete-onboarding
     * button that opens OnBoardingActivity for a result.
     */
    private fun incompleteOnboarding(user: UserWrap?, plan: Plan?) {
        val binding = _binding ?: return
        val binder = binding.layoutError
        binder.root.visibility = View.VISIBLE

        if (user != null) {
            // An active subscription with a non-empty subs_duration_type gets the subscription
            // label. Everything else gets the plan duration label.
            if (UserRepository.currentUser?.isActiveSubscription() == true && plan != null && (plan.subs_duration_type?.isNotEmpty() == true)) {
                applySubPlanDurationType(user, plan)
            } else {
                applyPlanDurationType(user)
            }
            // Today and the user's start date are compared as yyyyMMdd numbers, and missing values
            // become 0. Example: today 20240210 and start 20240201 gives "Scheduled start", while
            // today 20240201 gives the planStarts text. With no start date, any day counts as
            // after it.
            val date = DateHelper.parseDate(
                Date(),
                "yyyyMMdd"
            )?.toLongOrNull() ?: 0L
            val startDate = user.user.startDate?.toLongOrNull() ?: 0L
            val finalString = if (date > startDate) {
                "Scheduled start"
            } else
                getString(R.string.planStarts)
            binder.tvStartDate.text = "$finalString - ${
                DateHelper.formatDate(
                    "yyyyMMdd",
                    "dd MMM yyyy",
                    user.user.startDate
                )
            }"
        } else {
            binder.tvPlanDuration.text =
                SpannableString(getString(R.string.noActivePlan)).apply { setSpan(RelativeSizeSpan(0.8f), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
            binder.tvStartDate.text = ""
        }

        binder.ivError.setImageResource(FBError.image(PlaceHolderImage.OB_INCOMPLETE))
        binder.ivError.setImageTintList(FBError.tintColor(PlaceHolderImage.OB_INCOMPLETE)
            ?.let { ColorStateList.valueOf(it) })
        binder.tvSubtitle.visibility = View.VISIBLE
        setErrorTitle(
            activity?.keyToString(
                "completeOnboardingTitle",
                com.seltafen.fitness.ui.R.string.completeProfilePlaceholderTitle
            )
        )
        setErrorSubTitle(
            activity?.keyToString(
                "completeOnboardingSubtitle",
                com.seltafen.fitness.ui.R.string.completeProfilePlaceholderDescription
            )
        )
        binder.btnRetry.visibility = View.VISIBLE
        setErrorRetryBtn(activity?.keyToString("completeOnboarding", com.seltafen.fitness.ui.R.string.completeProfile))
        binder.btnRetry.setOnClickListener {
            openOnBoarding()
        }
    }

    /**
     * Same duration and start lines as incompleteOnboarding. The title and button then depend on
     * the day difference between the user's start date and today.
     */
    private fun planInactive(user: UserWrap?, plan: Plan?) {
        val binding = _binding ?: return
        val binder = binding.layoutError
        binder.root.visibility = View.VISIBLE

        if (user != null) {
            if (UserRepository.currentUser?.isActiveSubscription() == true && plan != null && (plan.subs_duration_type?.isNotEmpty() == true)) {
                applySubPlanDurationType(user, plan)
            } else {
                applyPlanDurationType(user)
            }
            val date = DateHelper.parseDate(
                Date(),
                "yyyyMMdd"
            )?.toLongOrNull() ?: 0L
            val startDate = user.user.startDate?.toLongOrNull() ?: 0L
            val finalString = if (date > startDate) {
                "Scheduled start"
            } else
                getString(R.string.planStarts)
            binder.tvStartDate.text = "$finalString - ${
                DateHelper.formatDate(
                    "yyyyMMdd",
                    "dd MMM yyyy",
                    user.user.startDate
                )
            }"
        } else {
            binder.tvPlanDuration.text =
                SpannableString(getString(R.string.noActivePlan)).apply { setSpan(RelativeSizeSpan(0.8f), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
            binder.tvStartDate.text = ""
        }
        // The difference is null when there is no user, which falls through to the get-in-touch
        // branch.
        val currentDaysDiff = user?.user?.let {
            DateHelper.getDaysDifference(
                it.startDate,
                DateHelper.getCurrentDate("yyyyMMdd"),
                "yyyyMMdd"
            )
        }
        // A positive difference selects the future texts with the count inserted as "N" plus the
        // days string, and shows no button. Otherwise the button opens chat.
        if (currentDaysDiff != null && currentDaysDiff > 0) {
            binder.tvSubtitle.visibility = View.VISIBLE
            setErrorTitle(activity?.keyToString("planNotAssignedFutureTitle",
                    com.seltafen.fitness.ui.R.string.planNotAssignedFutureTitle,
                    "$currentDaysDiff ${getString(R.string.days)}"))
            setErrorSubTitle(activity?.keyToString("planNotAssignedFutureSubtitle",
                    com.seltafen.fitness.ui.R.string.planNotAssignedFutureSubtitle))
            binder.btnRetry.visibility = View.GONE
        } else {
            binder.tvSubtitle.visibility = View.VISIBLE
            setErrorTitle(activity?.keyToString("planNotAssignedTitle",
                    com.seltafen.fitness.ui.R.string.planNotAssignedTitle))
            setErrorSubTitle(activity?.keyToString("planNotAssignedSubtitle",
                    com.seltafen.fitness.ui.R.string.planNotAssignedSubtitle))
            binder.btnRetry.visibility = View.VISIBLE
            setErrorRetryBtn(activity?.keyToString("getInTouch", com.seltafen.fitness.ui.R.string.getInTouch))
            binder.btnRetry.setOnClickListener {
                openChatUpdatedFragment()
            }
        }
        binder.ivError.setImageResource(FBError.image(PlaceHolderImage.PLAN_UNAVAILABLE))
        binder.ivError.setImageTintList(FBError.tintColor(PlaceHolderImage.PLAN_UNAVAILABLE)?.let { ColorStateList.valueOf(it) })
    }

    /**
     * Shows the completed-plan layout using the active plan from PlanRepository, with a duration
     * text and the plan's date range.
     */
    private fun planCompleted() {
        val binding = _binding ?: return
        val binder = binding.layoutError
        binder.root.visibility = View.VISIBLE

        binder.tvPlanDuration.text =
            SpannableString(activity?.keyToString("planCompletedTitle", R.string.completedPlan)).apply { setSpan(RelativeSizeSpan(0.8f), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
        val durationType = PlanRepository.getActivePlan()?.plan?.durationType
        val planDuration = PlanRepository.getActivePlan()?.plan?.planDuration
        // DAYS shows the raw count. WEEK shows the duration divided by 7, so 14 gives 2 weeks.
        // MONTH divides by 30 and switches to years when the month count is a multiple of 12: 90
        // gives 3 months and 360 gives 1 year. Other types join the number and type with no space.
        val duration = when (durationType) {
            DurationType.DAYS.value -> {
                resources.getQuantityString(
                    com.seltafen.fitness.ui.R.plurals.day_data_plurals,
                    planDuration ?: 0,
                    (planDuration ?: 0).toString()
                )
            }
            DurationType.WEEK.value -> {
                resources.getQuantityString(
                    com.seltafen.fitness.ui.R.plurals.week_data_plurals,
                    planDuration?.let { it / 7 } ?: 0,
                    (planDuration?.let { it / 7 } ?: 0).toString()
                )
            }
            DurationType.MONTH.value -> {
                if (planDuration != null && (planDuration / 30) % 12 == 0) {
                    resources.getQuantityString(
                        com.seltafen.fitness.ui.R.plurals.year_data_plurals,
                        (planDuration / 30) / 12,
                        ((planDuration / 30) / 12).toString()
                    )
                } else {
                    resources.getQuantityString(
                        com.seltafen.fitness.ui.R.plurals.month_data_plurals,
                        planDuration?.let { it / 30 } ?: 0,
                        (planDuration?.let { it / 30 } ?: 0).toString()
                    )
                }
            }
            else -> {
                planDuration?.let { "$it$durationType" }
            }
        }
        // The line reads duration, bullet string, date range. A null duration text sets the line
        // to null.
        binder.tvStartDate.text = duration?.let {
            "${duration} ${getString(R.string.bullet)} ${
                getDateRange(
                    PlanRepository.getActivePlan()?.plan?.startDate,
                    PlanRepository.getActivePlan()?.plan?.planDuration ?: 0,
                )
            }"
        }

        binder.tvTitle.visibility = View.VISIBLE
        binder.tvSubtitle.visibility = View.VISIBLE
        binder.btnRetry.visibility = View.VISIBLE
        setErrorTitle(activity?.keyToString("planCompletedErrorTitle", com.seltafen.fitness.ui.R.string.planCompletedErrorTitle))
        binder.ivError.setImageResource(FBError.image(PlaceHolderImage.DEFAULT_ERROR))
        binder.ivError.setImageTintList(FBError.tintColor(PlaceHolderImage.DEFAULT_ERROR)?.let { ColorStateList.valueOf(it) })

        // With payments enabled, the button waits for pack data through checkActivePacks.
        // Otherwise it opens chat.
        if (TrainerRepository.trainer?.trainer?.payment_enabled_android_v2 == true) {
            setErrorSubTitle(activity?.keyToString("planCompletedSubtitle", R.string.sub_title_home_plan_complete_purchase))
            setErrorRetryBtn(activity?.keyToString("explorePlans", R.string.explorePlansTitle))
            binder.btnRetry.setOnClickListener {
                AnalyticsUtils.logEvent(
                    "screen_launched_explore_plans",
                    hashMapOf("source" to "app")
                )
                listenPackChanges = true
                checkActivePacks()
            }
        } else {
            setErrorSubTitle(activity?.keyToString("planCompletedSubtitleNoPacks", com.seltafen.fitness.ui.R.string.planCompletedSubtitleNoPacks))
            setErrorRetryBtn(activity?.keyToString("getInTouch", com.seltafen.fitness.ui.R.string.getInTouch))
            binder.btnRetry.setOnClickListener {
                openChatUpdatedFragment()
            }
        }
    }

    private fun planAssigned() {
        // Only hides the error layout. The pager content is filled by parsePlanData.
        _binding?.layoutError?.root?.visibility = View.GONE
    }

    /**
     * Shows the no-plan layout. The title, subtitle and button depend on whether payments are
     * enabled, as in planCompleted.
     */
    private fun planNotAssigned() {
        val binding = _binding ?: return
        val binder = binding.layoutError

        binder.root.visibility = View.VISIBLE
        binder.tvPlanDuration.text =
            SpannableString(getString(R.string.noActivePlan)).apply { setSpan(RelativeSizeSpan(0.8f), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
        binder.tvStartDate.text = ""
        binder.tvSubtitle.visibility = View.VISIBLE
        binder.btnRetry.visibility = View.VISIBLE

        if (TrainerRepository.trainer?.trainer?.payment_enabled_android_v2 == true) {
            setErrorTitle(activity?.keyToString("purchasePlanToGetStarted", R.string.title_home_no_plan_purchase_purchase))
            setErrorSubTitle(activity?.keyToString("purchasePlanToGetStartedSubtitle", com.seltafen.fitness.ui.R.string.purchasePlanToGetStartedSubtitle))
            setErrorRetryBtn(activity?.keyToString("explorePlans", R.string.explorePlansTitle))
            binder.btnRetry.setOnClickListener {
                AnalyticsUtils.logEvent(
                    "screen_launched_explore_plans",
                    hashMapOf("source" to "app")
                )
                listenPackChanges = true
                checkActivePacks()
            }
        } else {
            setErrorTitle(activity?.keyToString("purchasePlanToGetStartedNoPacks", R.string.noActivePlan))
            setErrorSubTitle(activity?.keyToString("purchasePlanToGetStartedSubtitleNoPacks", com.seltafen.fitness.ui.R.string.planCompletedSubtitleNoPacks))
            setErrorRetryBtn(activity?.keyToString("getInTouch", com.seltafen.fitness.ui.R.string.getInTouch))
            binder.btnRetry.setOnClickListener {
                openChatUpdatedFragment()
            }
        }
    }

    /**
     * Labels the plan by subscription period, using localized period words with their first letter
     * capitalized. Example: WEEK_6 gives "6 " + the weekly word + the subscription word. Unknown
     * types fall back to applyPlanDurationType.
     */
    private fun applySubPlanDurationType(user: UserWrap, plan: Plan) {
        val binding = _binding ?: return
        val binder = binding.layoutError
        val subscriptionText = getString(R.string.subscription)
        val week =
            getString(R.string.weekly).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        val month =
            getString(R.string.monthly).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        val quarter =
            getString(R.string.quaterly).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        val year =
            getString(R.string.yearly).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        when (plan.subs_duration_type) {
            SubscriptionDurationType.WEEK.value -> {
                binder.tvPlanDuration.text = "$week $subscriptionText"
            }

            SubscriptionDurationType.WEEK_6.value -> {
                binder.tvPlanDuration.text = "6 $week $subscriptionText"
            }

            SubscriptionDurationType.MONTH.value -> {
                binder.tvPlanDuration.text = "$month $subscriptionText"
            }

            SubscriptionDurationType.MONTH_2.value -> {
                binder.tvPlanDuration.text = "2 $month $subscriptionText"
            }

            SubscriptionDurationType.MONTH_6.value -> {
                binder.tvPlanDuration.text = "6 $month $subscriptionText"
            }

            SubscriptionDurationType.QUARTER.value -> {
                binder.tvPlanDuration.text = "$quarter $subscriptionText"
            }

            SubscriptionDurationType.YEAR.value -> {
                binder.tvPlanDuration.text = "$year $subscriptionText"
            }

            else -> {
                applyPlanDurationType(user)
            }
        }
    }

    /**
     * Formats viewModel.durationToShow by the user's duration type. Weeks use integer division by
     * 7, so 10 gives 1 week. Months divide by 30 and become years when the month count is a
     * multiple of 12: 180 gives 6 months and 720 gives 2 years. Other types show the number, a
     * space and the type.
     */
    private fun applyPlanDurationType(user: UserWrap) {
        val binding = _binding ?: return
        val binder = binding.layoutError
        val type = user.user.durationType

        if (type == DurationType.DAYS.value) {
            binder.tvPlanDuration.text = resources.getQuantityString(
                com.seltafen.fitness.ui.R.plurals.day_data_plurals,
                viewModel.durationToShow,
                viewModel.durationToShow.toString()
            )
        } else if (type == DurationType.WEEK.value) {
            binder.tvPlanDuration.text =
                resources.getQuantityString(
                    com.seltafen.fitness.ui.R.plurals.week_data_plurals,
                    (viewModel.durationToShow / 7),
                    (viewModel.durationToShow / 7).toString()
                )
        } else if (type == DurationType.MONTH.value) {
            binder.tvPlanDuration.text = ((viewModel.durationToShow / 30) % 12).let {
                if (it == 0) resources.getQuantityString(
                    com.seltafen.fitness.ui.R.plurals.year_data_plurals,
                    (viewModel.durationToShow / 30) / 12,
                    ((viewModel.durationToShow / 30) / 12).toString()
                ) else {
                    resources.getQuantityString(
                        com.seltafen.fitness.ui.R.plurals.month_data_plurals, viewModel.durationToShow / 30, (viewModel.durationToShow / 30).toString()
                    )
                }
            }
        } else {
            binder.tvPlanDuration.text = "${viewModel.durationToShow} ${user.user.durationType}"
        }
    }

    private fun checkUpcomingBooking() {
        // Each call adds another observer. Only the first one to see listenBookingChanges acts,
        // and it clears the flag before opening, so one tap opens one screen.
        viewModel.upcomingBookingLiveData.observe(viewLifecycleOwner) {
            if (listenBookingChanges) {
                listenBookingChanges = false
                // A missing count is treated as zero bookings.
                openLiveSession(it.data() ?: 0)
            }
        }
    }

    /**
     * With zero bookings the live session screen opens in its no-booking mode and without the
     * slide transition. Otherwise it opens in booking mode with the slide.
     */
    private fun openLiveSession(bookingCount: Int = 0) {
        if (bookingCount == 0) {
            val intent = Intent(requireActivity(), LiveSessionActivity::class.java).apply {
                putExtra("booking_available", false)
            }
            startActivity(intent)
        } else {
            val intent = Intent(requireActivity(), LiveSessionActivity::class.java).apply {
                putExtra("booking_available", true)
            }
            startActivity(intent)
            activity?.apply {
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            }
        }
    }

    private fun checkActivePacks() {
        viewModel.packLiveData_2
        // Success with true opens plan purchase. Success with false, or Failure, opens chat. Any
        // other state keeps the flag set and waits for the next emission.
        viewModel.packLiveData.observe(viewLifecycleOwner) {
            if (listenPackChanges) {
                when (it) {
                    is DataState.Success<*> -> {
                        listenPackChanges = false
                        if (it.data as Boolean) {
                            openPackActivity()
                        } else {
                            openChatUpdatedFragment()
                        }
                    }

                    is DataState.Failure<*> -> {
                        listenPackChanges = false
                        openChatUpdatedFragment()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Index 0 is planStartDate and index 3 is three days later, formatted as yyyyMMdd. A negative
     * index is clamped to 0. With no plan start the result is "".
     */
    private fun getDateFromIndex(index: Int): String {
        return DateHelper.parseDate(planStartDate?.addDays(if (index < 0) 0 else index), "yyyyMMdd")
            ?: ""
    }

    /**
     * The retry and live-session clicks go to onClick. The day pager callback tells user swipes
     * apart from programmatic jumps.
     */
    private fun setListeners() {
        val binding = _binding ?: return
        binding.layoutError.ivLiveSession.setOnClickListener(this)
        binding.layoutError.btnRetry.setOnClickListener(this)
        // A drag followed by settling marks a user swipe, and settling into idle clears the mark.
        // onPageSelected always stores the index, but only user swipes ask the view model to move
        // the calendar strip. Jumps from the calendar or from movePageToDate therefore do not echo
        // back.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var userScrollChange = false
            var previousState = 0
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // A drag followed by settling marks a user-initiated page change
                if (previousState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_SETTLING) {
                    userScrollChange = true
                } else if (previousState == ViewPager2.SCROLL_STATE_SETTLING && state == ViewPager2.SCROLL_STATE_IDLE) {
                    userScrollChange = false
                }
                previousState = state
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.setCurrentDayIndex(position)
                if (userScrollChange) {
                    viewModel.requestCalendarDay(position)
                }
            }
        })
        // The toggle resets smoothJump and flips the dashboard. The dashboardSwitchLD observer
        // then locks or unlocks swiping and redraws the header.
        binding.ivHomeToggleBtn.setOnClickListener {
            smoothJump = false
            viewModel.toggleDashboard()
        }
    }

    /**
     * Connects the calendar strip and the day pager. Calendar data emissions resize the strip, and
     * selecting a calendar day moves the pager. Swiping the strip requests that week's data.
     */
    private fun setUpView() {
        val binding = _binding ?: return
        val calendarAdapter = FDCalendarPagerAdapter(this)
        binding.pagerCalendar.adapter = calendarAdapter
        smoothJump = false
        val calendarObserver = HomePagerFragmentSetUpViewClosure(calendarAdapter, binding, this)
        viewModel.calendarLiveData.observe(viewLifecycleOwner) { resource ->
            calendarObserver(resource)
        }
        // The day's millisecond time is turned into a yyyyMMdd string and shown without smooth
        // scrolling. smoothJump is set afterwards.
        viewModel.registerCallback(object : ICalendarVMCallback {
            override fun onCalendarDaySelected(day: FDCalendarDay) {
                DateHelper.parseDate(Date(day.timeInMillis), "yyyyMMdd")?.let { date ->
                    onDateSelected(date)
                    smoothJump = true
                }
            }
        })

        binding.pagerCalendar.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.requestCalendarWeek(position)
            }
        })
        // ViewPager2 keeps one page on each side of the current day laid out.
        binding.viewpager.offscreenPageLimit = 1
        homeViewPagerAdapter = HomeViewPagerAdapter(this)
        binding.viewpager.adapter = homeViewPagerAdapter
    }

    /**
     * With should false the chip is hidden. With should true, a second Visibility call overrides
     * the first, so the chip shows only when the dashboard is enabled. The initials label is
     * always set, while the image view shows only when the profile has an image. A tap adds
     * UserProfileFragment over the content and puts it on the back stack.
     */
    private fun showProfilePic(should: Boolean) {
        val binding = _binding ?: return
        Visibility(should, binding.mcProfile)
        if (!should) return
        Visibility(viewModel.isDashboardEnabled(), binding.mcProfile)
        val initials = UserRepository.currentUser?.user?.profile?.name?.initials(2)
        val image = UserRepository.currentUser?.user?.profile?.image
        Visibility(image.isNullOrEmpty().not(), binding.ivProfile)
        binding.mcProfile.strokeWidth = Theme.sepWidth
        binding.mcProfile.strokeColor = Colors.strokes.regular
        binding.mcProfile.setCardBackgroundColor(Colors.bg.translucent)
        binding.tvProfile.setContent(
            TextContent(
                initials,
                Appearance.badge,
                Colors.fg.primaryOpacity3
            )
        )
        if (!image.isNullOrEmpty()) {
            val coachSC = ImageReferenceUtils.getDownloadStorageRef(
                UploadFileSource.PROFILE,
                image,
                false,
            )
            val coachLF = FileUtilsUpdate.getAppFolderFileFor(
                FileUtilsUpdate.AppFileType.APP_PROFILE_IMAGE,
                image
            )
            binding.ivProfile.loadCircularImage(LocalStorageFile(coachLF, coachSC), null)
        }

        binding.mcProfile.setSafeOnClickListener {
            AnalyticsUtils.logEvent("click_profile_tab")
            addFragments(
                activity as BaseActivity<*, *>,
                UserProfileFragment(),
                R.id.fl_content_overlay,
                addToBackStack = true,
                animation = true,
                addFragment = true,
            )
        }
    }

    /**
     * Shows the live session icon when shouldShow is true and hides it otherwise.
     */
    private fun setupLiveSessionVisibility(shouldShow: Boolean) {
        val binding = _binding ?: return
        binding.layoutError.ivLiveSession.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // Clicks are ignored once the view is destroyed.
        if (_binding == null) return
        when (v?.id) {

            R.id.ivLiveSession -> {
                // Sets the flag, then observes the booking count, which opens the live session
                // screen.
                listenBookingChanges = true
                checkUpcomingBooking()
            }
            // This branch runs only until a plan-state method gives btnRetry its own listener,
            // because setOnClickListener replaces the one set in setListeners.
            R.id.btn_retry -> {
                openChatUpdatedFragment()
            }

            R.id.ivExploreFav -> {
                openExploreFav()
            }
        }
    }

    private fun openExploreFav() {
        val intent = Intent(requireContext(), ExploreFavoriteActivity::class.java)
        startActivity(intent)
    }

    private fun openPackActivity() {
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        startActivity(intent)
    }

    /**
     * Opens chat through HomeActivity's deep-link navigation. Under any other activity it only
     * logs the click.
     */
    private fun openChatUpdatedFragment() {
        AnalyticsUtils.logEvent("click_chat_button")
        (activity as? HomeActivity)?.navigateToDeepLink("fitbud://home/chat")
    }

    private fun openOnBoarding() {
        val intent = Intent(activity, OnBoardingActivity::class.java)
        // The request code is matched in onActivityResult, which re-evaluates the last plan value
        // when onboarding returns.
        startActivityForResult(intent, 43981)
    }

    override fun onStart() {
        // Every start asks HomeActivity to show its bottom navigation.
        super.onStart()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    override fun updateTotalMessages(unreadCount: Long) {
    }

    override fun updateChatIconVisibility(chaticonVisibility: Boolean) {
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomePagerBinding {
        return FragmentHomePagerBinding.inflate(inflater, container, false)
    }

    /**
     * The live session icon shows when there is at least one booking or the active plan's state is
     * Activated. A null count counts as 0, and a missing plan state counts as Inactive.
     */
    override fun onBookingCountUpdated(count: Int?) {
        if (_binding == null) return
        if ((count ?: 0) > 0 || PlanRepository.getActivePlan()?.plan?.planState ?: PlanState.Inactive.value == PlanState.Activated.value)
            setupLiveSessionVisibility(true)
        else
            setupLiveSessionVisibility(false)
    }

    /**
     * Makes the date current. It stores the date in tvDate's tag, which updateHeader and the
     * user-update observer read, redraws the header, writes the week and date labels, and moves
     * the pager. force is true only when the date differs from the previous tag.
     */
    private fun onDateSelected(date: String, smooth: Boolean = false) {
        val binder = _binding ?: return
        val force = binder.tvDate.tag != date
        binder.tvDate.tag = date
        updateHeader()

        // With week tags, tvWeek shows "Today, dd MMM" for today and "EEE, dd MMM" for other days,
        // and tvDate shows the week/day text.
        if (hasWeekTags(DateHelper.parse("yyyyMMdd", date))) {
            if (DateHelper.getCurrentDate("yyyyMMdd") == date) {
                val today =
                    getString(R.string.today).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                binder.tvWeek.setContent(
                    TextContent("$today, ${DateHelper.formatDate("yyyyMMdd", "dd MMM", date)}", Appearance.barTitleLarge, Colors.fg.primary)
                )
            } else {
                binder.tvWeek.setContent(
                    TextContent(DateHelper.formatDate("yyyyMMdd", "EEE, dd MMM", date), Appearance.barTitleLarge, Colors.fg.primary)
                )
            }
            // Without a calendar config, the LEGACY week tag is assumed.
            val weekTag = UserRepository.currentUser?.getCalConfig()?.weekTag ?: WeekTag.LEGACY.value
            var weekTexts = getWeekText(date, weekTag == WeekTag.LEGACY.value)
            // The master-name mode uses the short text plus the day name. If the name is not
            // cached yet, the catalog is fetched, and a new date first resets the fetching flag.
            if ((UserRepository.currentUser?.getCalConfig()?.masterName == true)  && weekTag == WeekTag.MASTER.value) {
                PlanRepository.getActivePlan()
                    ?.getMasterInfoForDate(DateHelper.parse("yyyyMMdd", date))?.id?.let { catalogId ->
                        if (force) {
                            viewModel.setFetchingCatalog(false)
                        }
                        val currentWeekText = getWeekText(date, false)
                        val dayName = viewModel.masterNameMap[catalogId]
                        if (dayName != null) {
                            weekTexts = Pair(
                                "${currentWeekText.first} ${getString(R.string.bullet)} $dayName",
                                "${currentWeekText.second} ${getString(R.string.bullet)} $dayName"
                            )
                        } else {
                            viewModel.fetchCatalogById(catalogId)
                        }
                    }
                binder.tvDate.setContent(TextContent(weekTexts.first, Font.body.info.font, Colors.fg.primaryOpacity3))
            } else {
                binder.tvDate.setContent(TextContent(weekTexts.second, Font.body.info.font, Colors.fg.primaryOpacity3))
            }
            // The dashboard receives the long week/day text.
            if (viewModel.isDashboardEnabled()) {
                viewModel.updateWeekDayText(weekTexts.second)
            }
        } else {
            // Without week tags, tvWeek shows "dd MMM" and tvDate shows "Today" or the full
            // weekday name.
            binder.tvWeek.setContent(
                TextContent(DateHelper.formatDate("yyyyMMdd", "dd MMM", date), Appearance.barTitleLarge, Colors.fg.primary)
            )
            binder.tvDate.setContent(
                TextContent(
                    if (DateHelper.getCurrentDate("yyyyMMdd") == date)
                        getString(R.string.today).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                    else
                        DateHelper.formatDate("yyyyMMdd", "EEEE", date),
                    Font.body.info.font,
                    Colors.fg.primaryOpacity3
                )
            )
        }
        // The pager moves last, after the labels are set, without animation unless smooth is true.
        movePageToDate(date, smooth)
    }

    /**
     * Returns the short and long week/day labels. The offset is the day difference from the plan
     * start (legacy), or the master dayIndex with the same difference as fallback. Example: offset
     * 0 gives week 1 day 1, offset 6 gives week 1 day 7, and offset 9 gives week 2 day 3. The
     * short form uses the first character of each localized title. With no active plan, both
     * labels are empty.
     */
    private fun getWeekText(date: String, isLegacy: Boolean): Pair<String, String> {
        PlanRepository.getActivePlan()?.apply {
            val diff =
                if (isLegacy) {
                    DateHelper.getDaysDifference(date, plan.startDate, "yyyyMMdd")
                } else {
                    getMasterInfoForDate(DateHelper.parse("yyyyMMdd", date))?.dayIndex ?: run {
                        DateHelper.getDaysDifference(
                            date,
                            plan.startDate,
                            "yyyyMMdd"
                        )
                    }
                }
            val weeks = (diff / 7) + 1
            val days = (diff - ((weeks - 1) * 7)) + 1
            val week = context?.keyToString("weekTitle", R.string.weekTitle)
            val day = context?.keyToString("dayTitle", R.string.dayTitle)
            return Pair(
                "${week?.take(1)}$weeks ${day?.take(1)}$days",
                "$week $weeks ${getString(R.string.bullet)} $day $days"
            )
        }
        return Pair("", "")
    }

    /**
     * NONE never shows week tags and LEGACY always does. MASTER shows them only when the date has
     * master info and isDateUntilAssigned holds for it. Unknown values show none.
     */
    private fun hasWeekTags(date: Date): Boolean {
        val weekTag = UserRepository.currentUser?.getCalConfig()?.weekTag ?: WeekTag.LEGACY.value
        return when (weekTag) {
            WeekTag.NONE.value -> false
            WeekTag.LEGACY.value -> true
            WeekTag.MASTER.value -> PlanRepository.getActivePlan()?.let {
                it.getMasterInfoForDate(date) != null && it.isDateUntilAssigned(date)
            } ?: false

            else -> false
        }
    }

    private fun movePageToDate(date: String, smooth: Boolean) {
        val binder = _binding ?: return
        // The pager is left alone when it is already on that date's page.
        if (binder.viewpager.currentItem != getIndexFromDate(date)) {
            binder.viewpager.setCurrentItem(getIndexFromDate(date), smooth)
        }
    }

    /**
     * The inverse of getDateFromIndex: the display-day difference between the date and
     * planStartDate, both as yyyyMMdd.
     */
    private fun getIndexFromDate(date: String): Int {
        return CheckInUtils.getDisplayDaysDifference(
            date,
            DateHelper.parseDate(planStartDate, "yyyyMMdd"),
            "yyyyMMdd"
        )
    }

    /**
     * The last day is start plus duration minus 1. Example: start 20240101 with duration 30 gives
     * "01 Jan - 30 Jan 2024". A null start returns the no-active-plan text.
     */
    private fun getDateRange(date: String?, duration: Int): String {
        if (date == null) return getString(R.string.noActivePlan)
        val cal = Calendar.getInstance()
        cal.time = DateHelper.getDate(date, "yyyyMMdd")
        val firstDate = DateHelper.parseDate(cal.time, "dd MMM")
        cal.add(Calendar.DATE, duration - 1)
        return "$firstDate - ${DateHelper.parseDate(cal.time, "dd MMM yyyy")}"
    }

    private fun showForceUpdateDialog() {
        // The dialog cannot be dismissed. Its only button opens the app's store page and finishes
        // the activity.
        DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.force_update_title))
            .setMessage(getString(com.seltafen.fitness.ui.R.string.force_update_message))
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.force_update_btn_name)) {
                activity?.apply {
                    openAppPageInPlayStore(this)
                }
                activity?.finish()
            }
            .isCancellable(false).show(childFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from onboarding re-runs checkPlanData with the cached plan value, without
        // waiting for a new emission.
        if (requestCode == 43981) {
            checkPlanData(viewModel.planLiveData.value)
        }
    }

    /**
     * Handles quick actions from this fragment and from its day pages, which pass them up through
     * parentFragment. The grocery and recipe actions use today's date, not the date of the
     * selected page. Types not listed here are ignored.
     */
    override fun onQuickActionClicked(actionType: QuickActionType) {
        when (actionType) {
            QuickActionType.BookLiveSession -> {
                val intent = Intent(requireActivity(), LiveSessionActivity::class.java).apply {
                    putExtra("booking_available", false)
                }
                startActivity(intent)
                activity?.apply {
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                }
            }

            QuickActionType.UpcomingSession -> {
                // Sets the flag before observing, so the first booking list result opens a screen.
                listenBookingChanges = true
                openUpcomingSession()
            }

            QuickActionType.GroceryList -> {
                activity?.let {
                    val intent = Intent(requireActivity(), GroceryActivity::class.java).apply {
                        putExtra(
                            "selectedDate",
                            DateHelper.getCurrentDate("yyyyMMdd")
                        )
                    }
                    it.startActivity(intent)
                }
            }

            QuickActionType.Favorite -> {
                openExploreFav()
            }

            QuickActionType.Share -> {
                // Share app
                AnalyticsUtils.logEvent("me_click_share_app")
                // Nothing happens when no trainer is loaded. The text is the app's shareText with
                // its first "%link%" replaced by redir, or by "" when there is no redir. Without
                // shareText the extra is null. The chooser has no title.
                TrainerRepository.trainer?.let {
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            it.trainer.app?.shareText?.takeIf { app ->
                                it.trainer.app != null
                            }?.replaceFirst(
                                "%link%",
                                it.trainer.app?.redir ?: ""
                            ) ?: run {
                                null
                            }
                        )
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }
            }

            QuickActionType.ManualWorkout -> {
                // Manual workout dialog
                LogWorkoutFragment.newInstance()
                    .show(childFragmentManager, LogWorkoutFragment::class.java.name)
            }

            QuickActionType.Progress -> {
                // Progress tab
                (activity as? HomeActivity)?.navigateToTab(HomeTabType.Progress)
            }

            QuickActionType.Resources -> {
                val intent = Intent(requireContext(), ExploreActivity::class.java).apply {
                    putExtra("explore_type", ExploreTabType.RESOURCES.value)
                }
                startActivity(intent)
            }

            QuickActionType.RecommendedRecipes -> {
                // Recommended recipe
                val intent = Intent(activity, BrowseRecipeActivity::class.java).apply {
                    putExtra("selectedDate",
                        DateHelper.getCurrentDate("yyyyMMdd"))
                }
                startActivity(intent)
            }

            QuickActionType.OfflineWorkout -> {
                startActivity(Intent(requireContext(), WorkoutDownloadActivity::class.java))
            }

            else -> {
            }
        }
    }

    /**
     * On the first result after a tap, bookings are sorted newest first, bookings that have
     * already ended are dropped, the rest are sorted oldest first and cancelled ones are dropped.
     * Zero or several bookings open the live session list. Exactly one opens its group class, or
     * the live session for its id. A failed result only clears the flag.
     */
    private fun openUpcomingSession() {
        viewModel.upcomingBookingListLiveData.observe(viewLifecycleOwner) {
            if (listenBookingChanges) {
                listenBookingChanges = false
                if (it?.isSuccessful() == true) {
                    val bookingList = it.data()?.asSequence()
                        ?.sortedWith(HomePagerFragmentOpenUpcomingSessionInvokeInlinedSortedByDescendingClosure1x1())
                        ?.filter(HomePagerFragmentOpenUpcomingSessionUpcomingListClosure1x2)
                        ?.sortedWith(HomePagerFragmentOpenUpcomingSessionInvokeInlinedSortedByClosure1x1())
                        ?.filter(HomePagerFragmentOpenUpcomingSessionUpcomingListClosure1x4)
                        ?.toMutableList()
                    if (bookingList.isNullOrEmpty() || bookingList.size > 1) {
                        val intent =
                            Intent(requireActivity(), LiveSessionActivity::class.java).apply {
                                putExtra("booking_available", true)
                            }
                        startActivity(intent)
                        activity?.apply {
                            overridePendingTransition(
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left
                            )
                        }
                    } else {
                        bookingList.firstOrNull()?.run {
                            if (bookingList.getOrNull(0)?.booking?.provider == "group-classes") {
                                val intent =
                                    Intent(activity, GroupClassActivity::class.java).apply {
                                        putExtra(
                                            "source",
                                            GCLaunchSource.GC_DETAILS.value
                                        )
                                        putExtra(
                                            "bundleClassId",
                                            this@run.booking.classId
                                        )
                                        putExtra(
                                            "bundleInstanceId",
                                            this@run.booking.instanceId
                                        )
                                    }
                                startActivity(intent)
                                activity?.apply {
                                    overridePendingTransition(
                                        R.anim.slide_in_from_right,
                                        R.anim.slide_out_to_left
                                    )
                                }
                            } else {
                                val intent =
                                    Intent(requireActivity(), LiveSessionActivity::class.java).apply {
                                        putExtra("booking_available", true)
                                        putExtra("booking_id", this@run.id)
                                    }
                                startActivity(intent)
                                activity?.apply {
                                    overridePendingTransition(
                                        R.anim.slide_in_from_right,
                                        R.anim.slide_out_to_left
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The error layout's title, subtitle and button are styled the same way in every plan state. A
     * null title or subtitle is passed on as it is, and a null button title becomes "".
     */
    private fun setErrorTitle(title: String?) {
        val binder = _binding?.layoutError ?: return
        binder.tvTitle?.setContent(TextContent(title, Font.title.h17, Colors.fg.primary))
    }

    private fun setErrorSubTitle(subTitle: String?) {
        val binder = _binding?.layoutError ?: return
        binder.tvSubtitle?.setContent(TextContent(subTitle, Font.body.regular, Colors.fg.gray))
    }

    private fun setErrorRetryBtn(btnStr: String?) {
        val binder = _binding?.layoutError ?: return
        binder.btnRetry?.setTitle(btnStr ?: "")
    }
}
