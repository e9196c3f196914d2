/*
 * Hosts the main screen: a bottom navigation bar built from the view model's tab list, a content
 * container (fl_content) that swaps in one fragment per tab, an overlay container
 * (fl_content_overlay), and a sticky notification banner. When homeTabsLiveData emits,
 * setupBottomNavigation rebuilds the menu, fills tabsMap with generated item ids and shows the
 * first tab. Later tab switches go from bottomNavigationListener to showFragmentById. Badges, deep
 * links and navigateToTab all look items up in tabsMap, so they do nothing until tabs exist. Deep
 * links come from the launch intent on the first onResume or from onNewIntent, and are routed at
 * once or parked until the menu exists.
 */
package com.seltafen.fitness.ui.home

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.ChatActivity
import com.seltafen.fitness.databinding.ActivityHomeBinding
import com.seltafen.fitness.explore.ExploreActivity
import com.seltafen.fitness.explore.ExploreSelectProgramActivity
import com.seltafen.fitness.explore.HomeExplorePagerFragment
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.fragments.GroupClassFragment
import com.seltafen.fitness.home.getIcon
import com.seltafen.fitness.home.InterstitialFragment
import com.seltafen.fitness.intro.fragments.IntroFragment
import com.seltafen.fitness.modules.home.model.StickyNotificationModel
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnBodyFatCalculated
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.launcherActivityAlias
import com.seltafen.fitness.support.extension.launcherActivityPath
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.getDrawableWithTheme
import com.seltafen.fitness.support.utils.PermissionCheckerForActivity
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TM
import com.seltafen.fitness.theme.withAlpha
import com.seltafen.fitness.ui.chat.ChatPagedFragment
import com.seltafen.fitness.ui.checkin.view.AddCheckInFragment
import com.seltafen.fitness.ui.checkin.view.AddMeasurementFragment
import com.seltafen.fitness.ui.checkin.view.EditCheckInFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.PlainFragment
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.home.cardView.HomePagerFragment
import com.seltafen.fitness.ui.planpurchase.BasePurchaseActivity
import com.seltafen.fitness.ui.progress.stats.HomeProgressPagerFragment
import com.seltafen.fitness.ui.userprofile.UserProfileFragment
import com.seltafen.fitness.utils.HomeTabEvent
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.repository.components.ConfigWrap
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.manager.FileDownloadManagerHelper
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.FitnessTracker
import com.seltafen.repository.util.StickyNotificationType
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.material.badge.BadgeDrawable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import unnamed.HomeTab

/**
 * Implements the body-fat callback, fragment navigation and permission checking, so fragments in
 * fl_content and fl_content_overlay can call back into this activity.
 */
class HomeActivity : BasePurchaseActivity<ActivityHomeBinding>(), FragmentNavigation,
    View.OnClickListener, OnBodyFatCalculated, PermissionCheckerForActivity {

    companion object {
        /**
         * Bundle key that onSaveInstanceState writes when the chat fragment is on top.
         * onRestoreInstanceState reads it to reopen the Chat tab.
         */
        const val CHAT_FRAGMENT_INSTANCE_STATE = "chat_fragment_state"
        /**
         * Intent extra that the Explore tab reads once and then removes from the intent, so a
         * later switch to Explore does not reuse it.
         */
        const val EXPLORE_ENTRY_TYPE = "explore_entry"
        const val REMINDERS_TYPE = "reminder_type"
        /**
         * Only the presence of this extra is checked in onNewIntent; its value is never read. When
         * present it forces the Home tab and a program-selector check.
         */
        const val SHOW_PROGRAM_SELECTOR = "program_selector"
        /**
         * These live in the companion object, so every HomeActivity instance in the process shares
         * them, and they outlive any single instance.
         */
        var currentParentPosition = 0
        var currentChildPosition = 0
        /**
         * Request code passed to checkPermissionAndExecute for the notification permission prompt.
         */
        private const val NOTIFICATION_PERMISSION_CODE = 382
    }

    /**
     * Makes onResume process the launch intent's deep link only on the first resume, not each time
     * the activity returns to the foreground.
     */
    private var isIntentRead = false
    /**
     * onBackPressed sets this right before popBackStack, and the back-stack listener clears it.
     * The listener therefore refreshes the top fragment only after pops started by this activity.
     */
    private var isStackPop = false
    // Deep link to be handled later when it is received before the Home tabs have been populated
    private var mDeepLinkToHandle: String? = null
    private val homeViewModel: HomeActivityViewModel by viewModel()
    /**
     * Lazy, so homeViewModel.roomId is first read when setListeners attaches the listener. It
     * addresses that room's document in the user_profiles collection.
     */
    private val sLastSeenDocument by lazy {
        FirebaseFirestore.getInstance().collection("user_profiles").document(homeViewModel.roomId)
    }

    /**
     * Kept so that onDestroy can detach the Firestore snapshot listener.
     */
    private var lastSeenRegistration: ListenerRegistration? = null

    /**
     * Written only by hideBottomNavigation and showBottomNavigation; it records the last
     * visibility they set.
     */
    private var bottomNavBarVisible = true
    /**
     * Maps each tab currently in the bottom menu to its generated item id, and is rebuilt from
     * scratch on every tabs emission. It stays empty until the first emission, and
     * navigateToDeepLink uses that emptiness to decide whether to park a link.
     */
    private val tabsMap = mutableMapOf<HomeTab, Int>()
    private val preference: AppPreference by inject()

    /**
     * The Firestore listener is attached before any observer. The trainer observer calls
     * updateProfileBadge, which does nothing until tabsMap holds a Profile tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        "HomeActivity onCreate".dump()

        setListeners()
        KeyboardUtil.alwaysHideKeyboard(this)
        // The observer only logs, but having an observer keeps this LiveData active for the
        // activity's lifecycle.
        ConfigRepository.list().observe(this, ConfigObserver())
        TrainerRepository.getCurrent()?.observe(this) {
            updateProfileBadge()
            // Runs on every trainer emission, not only the first. If getInstance returns null, the
            // safe call skips starting the listener service.
            FileDownloadManagerHelper.getInstance()?.startListenerService()
        }
        setupView()
        setUpListeners()
        setupFCMToken()
        setupViewModelObserver()
    }

    // show updateApp popup only on cid supported by this feature and if launcher icon has not been updated yet
    private fun showUpdateAppIconPopup() {
        // The popup appears only when the stored trainer id is in the compile_cid array and the
        // current launcher alias differs from the base path plus that id. Example: with trainer id
        // T and base path P, the popup is skipped once the alias already equals PT.
        val cIdList = resources.getStringArray(com.seltafen.fitness.ui.R.array.compile_cid).asList()
        if (cIdList.contains(preference.trainerId)) {
            if (launcherActivityAlias() != launcherActivityPath().plus(preference.trainerId)) {
                launch {
                    // The dialog is shown 200 ms later from a coroutine, not synchronously during
                    // onCreate.
                    delay(200)
                    // Shown under the tag "javaClass", the same tag the interstitial observer
                    // checks. While this dialog is showing, no interstitial is added.
                    UpdateAppIconFragment.newInstance()
                        .show(supportFragmentManager, "javaClass")
                }
            }
        }
    }


    /**
     * On sign-out the auth-state listener is disconnected and the view model logs out. The result
     * arrives through logoutLiveData in logoutObserver, which restarts the launcher activity.
     */
    override fun onUserSignedOut(auth: FirebaseAuth) {
        super.onUserSignedOut(auth)

        disconnectAuthStateListener()
        homeViewModel.logout()
    }

    private fun setListeners() {
        // Every snapshot of the room document goes to the view model. An error is only logged and
        // nothing is passed on.
        lastSeenRegistration = sLastSeenDocument.addSnapshotListener { snapshot, e ->
            if (e == null) {
                homeViewModel.updateLastSeen(snapshot)
            } else
                Timber.e(e)
        }
    }

    /**
     * Matches type and subType exactly and returns null when no tabs are built or none match.
     * Example: navigateToTab(Explore, "x") finds nothing if the Explore tab's subType is null,
     * because null and "x" differ.
     */
    private fun menuItemId(type: HomeTabType, subType: String?): Int? {
        if (tabsMap.isEmpty()) return null
        val tab = tabsMap.keys.firstOrNull { it.type == type && it.subType == subType } ?: return null
        return tabsMap[tab]
    }

    private fun setupViewModelObserver() {
        // With no binding, no observer is registered at all.
        val binding = _binding ?: return

        homeViewModel.homeTabsLiveData.observe(this) { tabs ->
            setBGColors()
            // Lists longer than five are cut to the view's maximum item count; shorter lists pass
            // through unchanged. Example: seven tabs with maxItemCount 5 keep the first five.
            val bottomTabs = if (tabs.size > 5) {
                tabs.take(binding.bnvNavigation.maxItemCount)
            } else tabs
            setupBottomNavigation(bottomTabs)
        }

        homeViewModel.logoutLiveData.observe(this, logoutObserver)

        homeViewModel.chatMessageReadCountLiveData.observe(this) {
            HomeActivitySetupViewModelObserverClosure2.invoke(it)
        }

        homeViewModel.chatUnreadCountLiveData.observe(this) {
            // Each unread-count emission updates the Chat badge. When chat mode is hidden, the
            // Chat item stays visible only if the user has groups, the Profile item gets the
            // localized profileTab title, and the profile badge reflects private unread messages.
            updateChatMessageUnreadCount(it.toLong())

            if (homeViewModel.isChatModeHidden()) {
                val hasGroup = homeViewModel.hasGroups()

                menuItemId(HomeTabType.Chat, null)?.let {
                    binding.bnvNavigation.menu.findItem(it)?.isVisible = hasGroup
                }

                menuItemId(HomeTabType.Profile, null)?.let {
                    binding.bnvNavigation.menu.findItem(it)?.title =
                        keyToString(this, "profileTab", R.string.profileTab)
                }

                updateProfileBadge(homeViewModel.getPrivateUnreadCount() > 0)
            }
        }

        homeViewModel.fitBitTackerConnectedLiveData.observe(this) {
            if (it) {
                showLongToast(getString(com.seltafen.fitness.ui.R.string.connectedConfirmation))
            }
        }

        homeViewModel.mStickyNotificationLive.observe(this, EventObserver {
            updateStickyNotification(it)
        })

        homeViewModel.mShowProgramSelectorLive.observe(this, EventObserver {
            // it.first gates the launch, and it.second becomes the iswelcome extra of
            // ExploreSelectProgramActivity.
            if (it.first) {
                // only launch the program selector while this screen is in the foreground
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val intent = Intent(this, ExploreSelectProgramActivity::class.java)
                    intent.putExtra("iswelcome", it.second)
                    startActivity(intent)
                }
            }
        })

        // Plan-state changes, plan changes and user updates all end in a recompute of badge state.
        // Plan state and user updates recompute the profile badge from the current values.
        homeViewModel.planStateLiveData.observe(this) {
            updateProfileBadge()
        }

        homeViewModel.planLiveData.observe(this) {
            HomeActivitySetupViewModelObserverClosure8.invoke(it)
        }
        homeViewModel.onUserUpdate.observe(this) {
            updateProfileBadge()
        }

        // show the interstitial dialog unless one is already shown
        homeViewModel.interstitials.observe(this) { cell ->
            if (cell != null && supportFragmentManager.findFragmentByTag("javaClass") == null) {
                val interstitialFragment = InterstitialFragment.instance(cell)
                interstitialFragment.show(
                    supportFragmentManager,
                    "javaClass"
                )
            }
        }

        // observePartOfGroups and observeGroupClasses can return null, and then nothing is
        // observed for them.
        homeViewModel.observePartOfGroups()?.observe(this) {
            HomeActivitySetupViewModelObserverClosure11.invoke(it)
        }

        homeViewModel.observeGroupChats().observe(this) {
            HomeActivitySetupViewModelObserverClosure12.invoke(it)
        }

        homeViewModel.observeChatMessages().observe(this) {
            HomeActivitySetupViewModelObserverClosure13.invoke(it)
        }
        homeViewModel.observeGroupClasses()?.observe(this) {
            HomeActivitySetupViewModelObserverClosure14.invoke(it)
        }

    }

    /**
     * Called from every onResume, so this activity's observers on the returned LiveData are
     * removed before a new one is added.
     */
    private fun observeCheckInCardStatus() {
        homeViewModel.isCheckInHeaderCardClickable().removeObservers(this)
        homeViewModel.isCheckInHeaderCardClickable().observe(this) {
            updateCheckInBadge(show = it)
        }
    }

    private fun setUpListeners() {
        // after a back stack pop, refresh the UI of the fragment that is now on top
        supportFragmentManager.addOnBackStackChangedListener {
            if (isStackPop) {
                isStackPop = false
                // Fragments are scanned newest first, skipping Glide's
                // SupportRequestManagerFragment helper, and the first one left counts as the
                // visible child. Only profile and plain fragments are refreshed; other types are
                // left untouched.
                val currentActiveChild =
                    supportFragmentManager.fragments.reversed().filter { it !is SupportRequestManagerFragment }
                        .firstOrNull()
                when (currentActiveChild) {
                    is UserProfileFragment -> {
                        currentActiveChild.updateHeaderView()
                    }

                    is PlainFragment -> {
                        currentActiveChild.initStatusAndNavigationBar()
                    }
                }
            }
        }
    }


    /**
     * Starts the notification permission prompt and the app-icon popup, then tints the banner's
     * outline shadows. Those shadow setters exist only from API 28.
     */
    private fun setupView() {
        requestNotificationPermission()
        showUpdateAppIconPopup()
        if (Build.VERSION.SDK_INT >= 28) {
            _binding?.layoutStickyNotification?.root?.setOutlineAmbientShadowColor(
                Color.BLACK.withAlpha(0.1f)
            )
            _binding?.layoutStickyNotification?.root?.setOutlineSpotShadowColor(
                Color.BLACK.withAlpha(0.1f)
            )
        }
    }


    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            checkPermissionAndExecute(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS,
                NOTIFICATION_PERMISSION_CODE
            )
        }
    }

    /**
     * Gives the root, the content container and the bottom bar the same primary background. Runs
     * before each bottom-menu rebuild.
     */
    private fun setBGColors() {
        val bgColor = Colors.bg.primary
        _binding?.root?.setBackgroundColor(bgColor)
        _binding?.flContent?.background = ColorDrawable(bgColor)
        _binding?.bnvNavigation?.setBackgroundColor(bgColor)
    }

    /**
     * Rebuilds the menu from scratch. It clears the items and tabsMap, adds one item per tab with
     * its list position as order, and then sets the icons. The bar's background is then set to
     * Colors.bg.default, which replaces the primary color that setBGColors just applied.
     */
    private fun setupBottomNavigation(tabs: List<HomeTab>) {
        val binding = _binding ?: return

        val menu = binding.bnvNavigation.menu
        binding.bnvNavigation.setBackgroundColor(Colors.bg.default)
        menu.clear()

        tabsMap.clear()
        tabs.forEachIndexed { index, tab ->
            val id = View.generateViewId()
            tabsMap[tab] = id
            menu.add(0, id, index, tab.title)
        }

        tabs.forEach { tab ->
            tabsMap[tab]?.let { id -> menu.findItem(id).setIcon(tab.getIcon()) }
        }

        // Checked items use the toolbar color. The empty state array matches every other item,
        // which gets gray at 70% alpha. Order matters because ColorStateList uses the first state
        // set that matches.
        val states =
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val colors = intArrayOf(
            Colors.toolbar, Colors.fg.gray.withAlpha(0.7f)
        )
        val list = ColorStateList(states, colors)
        binding.bnvNavigation.itemIconTintList = list
        binding.bnvNavigation.itemTextColor = list

        binding.bnvNavigation.setOnItemSelectedListener { item ->
            bottomNavigationListener(item)
        }

        // After the first item is marked selected, the coroutine shows the first tab's content. It
        // then replays any deep link parked by navigateToDeepLink and clears it, so the link runs
        // once and only after tabs exist.
        if (tabs.isNotEmpty()) {
            tabsMap[tabs.first()]?.let { id -> binding.bnvNavigation.selectedItemId = id }
            launch {
                showFragmentById(tabs.first())

                mDeepLinkToHandle?.let { link ->
                    DeepLinkNavigator.navigateToDeepLinkDestination(link, this@HomeActivity)
                    mDeepLinkToHandle = null
                }
            }
        }
    }

    /**
     * Reselecting the current item returns false and changes nothing. Otherwise the tab is found
     * in tabsMap by item id and shown from a coroutine, and returning true lets the view mark the
     * item selected.
     */
    private fun bottomNavigationListener(item: MenuItem): Boolean {
        if (item.itemId == _binding?.bnvNavigation?.selectedItemId) {
            return false
        }

        launch {
            val key = tabsMap.entries.firstOrNull { it.value == item.itemId }?.key
            if (key != null) showFragmentById(key)
        }
        return true
    }


    /**
     * Runs on any logout result and ignores its content. With a non-empty launcher alias it resets
     * TM for common apps, starts that alias with CLEAR_TOP and finishes this activity. With a null
     * or empty alias nothing happens.
     */
    private val logoutObserver = Observer<Resource<Boolean>> {
        launcherActivityAlias()?.takeIf { it.isNotEmpty() }?.let {
            if (preference.isCommonApp()) {
                TM.reset()
            }
            val intent = Intent(Intent.ACTION_VIEW).setClassName(this@HomeActivity.packageName, it)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    private class PlanObserver : Observer<Resource<List<PackWrap>>> {
        override fun onChanged(plansWrap: Resource<List<PackWrap>>?) {
            Timber.i("Plans Fetched")
        }

    }

    /**
     * Only logs each config emission.
     */
    private class ConfigObserver : Observer<Resource<List<ConfigWrap>>> {
        override fun onChanged(t: Resource<List<ConfigWrap>>?) {
            Timber.i("Configs Fetched")
        }
    }

    /**
     * Each case puts its fragment into fl_content through startWithClearBackStack; Progress goes
     * through launchProgress. Every type, including unhandled ones, then posts the tab as a sticky
     * HomeTabEvent, and the chat badge is recomputed 100 ms later from a coroutine. Every handled
     * type except Home hides the banner; Home hides it only in the upsell case.
     */
    private fun showFragmentById(tab: HomeTab) {
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_content)
        when (tab.type) {
            HomeTabType.Home -> {
                // Users who need an upsell get IntroFragment instead of the home pager. onResume
                // swaps back once shouldUpsell is no longer true.
                if (UserRepository.getCurrentUser()?.shouldUpsell() == true) {
                    AnalyticsUtils.logEvent(
                        "screen_launched_home",
                        hashMapOf(
                            "home_page_type" to ("discovery_page")
                        )
                    )
                    startWithClearBackStack(this, R.id.fl_content, IntroFragment())
                    homeViewModel.hideStickyNotification()
                } else {
                    startWithClearBackStack(this, R.id.fl_content, HomePagerFragment())
                }
            }

            HomeTabType.Explore -> {
                // The explore entry extra is consumed: it is read once, passed to the pager
                // together with the tab's subType, and then removed from the intent.
                val intent = intent
                val exploreEntryType = intent?.getStringExtra(EXPLORE_ENTRY_TYPE)
                startWithClearBackStack(
                    this, R.id.fl_content,
                    HomeExplorePagerFragment.newInstance(exploreEntryType, tab.subType)
                )
                intent?.removeExtra(EXPLORE_ENTRY_TYPE)
                homeViewModel.hideStickyNotification()
            }

            HomeTabType.Profile -> {
                AnalyticsUtils.logEvent("click_profile_tab")
                // If a UserProfileFragment is already in fl_content, the profile screen is not
                // recreated.
                if (fragment !is UserProfileFragment) {
                    startWithClearBackStack(this, R.id.fl_content, UserProfileFragment())
                }
                homeViewModel.hideStickyNotification()
            }

            HomeTabType.Chat -> {
                startWithClearBackStack(this, R.id.fl_content, ChatPagedFragment())
                homeViewModel.hideStickyNotification()
            }

            HomeTabType.Progress -> {
                launchProgress()
            }

            HomeTabType.Live -> {
                AnalyticsUtils.logEvent("click_progress_tab")
                startWithClearBackStack(this, R.id.fl_content, GroupClassFragment())
                homeViewModel.hideStickyNotification()
            }

            else -> {}
        }
        FitnessEventBus.postEventSticky(HomeTabEvent(tab))

        launch {
            delay(100L)
            updateChatMessageUnreadCount(homeViewModel.getTotalChatCount())
        }
    }

    /**
     * For a tab, the progress pager replaces fl_content. With forTab false, which navigateToTab
     * uses when no Progress tab exists, a pager created with asTab = false is added into
     * fl_content_overlay.
     */
    private fun launchProgress(forTab: Boolean = true) {
        AnalyticsUtils.logEvent("click_progress_tab")
        if (forTab) {
            startWithClearBackStack(
                this, R.id.fl_content, HomeProgressPagerFragment.newInstance()
            )
        } else addFragments(
            this,
            HomeProgressPagerFragment.newInstance(asTab = false),
            R.id.fl_content_overlay,
            true
        )
        homeViewModel.hideStickyNotification()
    }

    private fun checkIntentAndNavigate(intent: Intent?) {
        intent?.let {
            // The deepLink extra wins over the intent's data URI. The legacy deep_link extra is
            // used only when both are missing. Example: extras deepLink=A and data=B route only A.
            val deepLink = it.extras?.getString("deepLink") ?: it.dataString
            if (deepLink != null) {
                navigateToDeepLink(deepLink)
                return
            }

            val legacyDeepLink = it.extras?.getString("deep_link")
            if (legacyDeepLink != null) {
                navigateToDeepLink(legacyDeepLink)
            }
        }
    }

    /**
     * Routes by prefix. Chat links select a room and open the Chat tab, check-in links open
     * Progress, and all other links go to DeepLinkNavigator. A null link is ignored.
     */
    fun navigateToDeepLink(link: String?) {
        if (link != null) {
            if (link.startsWith("fitbud://home/app/chat") || link.startsWith("fitbud://home/chat")) {
                // App chat links always take the tab path. Plain home/chat links take it only when
                // chat mode is not hidden; otherwise ChatActivity opens with a slide animation.
                if (link.startsWith("fitbud://home/app/chat") || !homeViewModel.isChatModeHidden()) {
                    val roomId = link.split("/").last()
                    if (link.startsWith("fitbud://home/app/chat")) {
                        homeViewModel.setSelectedGroupChat(roomId)
                    } else {
                        homeViewModel.setSelectedGroupChat()
                    }
                    homeViewModel.markReadChatNotifications()
                    AnalyticsUtils.logEvent("click_chat_button")
                    // The tab switch is delayed 200 ms and goes through navigateToTab, which does
                    // nothing if no Chat tab exists.
                    launch {
                        delay(200)
                        navigateToTab(HomeTabType.Chat)
                    }
                } else {
                    val intent = Intent(this, ChatActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left
                    )
                }
            } else if (link.startsWith("fitbud://home/checkin")) {
                // Check-in links open Progress after 200 ms. Through navigateToTab this uses the
                // overlay when no Progress tab exists.
                launch {
                    delay(200L)
                    navigateToTab(HomeTabType.Progress)
                }
                homeViewModel.hideStickyNotification()
            } else {
                // Other links need the tabs to exist. Before the first tabs emission the link is
                // stored and replayed by setupBottomNavigation, and only the most recent such link
                // is kept.
                if (tabsMap.isNotEmpty()) DeepLinkNavigator.navigateToDeepLinkDestination(
                    link,
                    this
                ) else mDeepLinkToHandle = link
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (!isIntentRead) {
            isIntentRead = true
            checkIntentAndNavigate(intent)
        }

        // If the upsell intro is still showing but shouldUpsell is no longer true, the Home tab's
        // normal content replaces it.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_content)
        if (UserRepository.getCurrentUser()?.shouldUpsell() != true && fragment is IntroFragment) {
            tabsMap.keys.firstOrNull { it.type == HomeTabType.Home }?.let { showFragmentById(it) }
        }

        // The check-in badge is cleared first and then driven again by the observer on
        // isCheckInHeaderCardClickable.
        updateCheckInBadge(false)
        observeCheckInCardStatus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        "HomeActivity onNewIntent".dump()
        // Only one branch handles the new intent. A fitbit data host exchanges the query code for
        // a token, restore flags go to purchase handling, and anything else is treated as a deep
        // link. Example: query "code=abc" passes "abc".
        val host = intent?.data?.host
        if (host == "fitbit") {
            val query = intent?.data?.query?.removePrefix("code=")
            homeViewModel.fetchFitBitTokenAndSave(query!!)
        } else if (intent?.getBooleanExtra("restore_purchase", false) == true) {
            showLoading(true)
            viewModel.queryPurchases()
        } else if (intent?.getBooleanExtra("no_restore_purchase", false) == true) {
            viewModel.updateRestorePurchase()
        } else {
            checkIntentAndNavigate(intent)
        }

        // Checked after the branches and independent of them. The extra is removed so it acts
        // once; Home is selected and shown directly, and then the program-selector check runs with
        // both flags true.
        if (intent?.hasExtra(SHOW_PROGRAM_SELECTOR) == true) {
            intent.removeExtra(SHOW_PROGRAM_SELECTOR)
            navigateToTab(HomeTabType.Home, null)
            tabsMap.keys.firstOrNull { it.type == HomeTabType.Home }?.let { showFragmentById(it) }
            homeViewModel.checkForProgramSelector(true, true)
            return
        }
    }

    /**
     * Public, so code holding this activity can hide the bar. It only changes visibility and the
     * flag.
     */
    fun hideBottomNavigation() {
        _binding?.bnvNavigation?.visibility = View.GONE
        bottomNavBarVisible = false
    }

    fun showBottomNavigation() {
        _binding?.bnvNavigation?.visibility = View.VISIBLE
        bottomNavBarVisible = true
    }

    /**
     * Back is ignored while the loading dialog is visible. When the dashboard is disabled, back
     * toggles it instead of navigating.
     */
    override fun onBackPressed() {
        if (loadingDialog.isVisible(this)) {
            return
        }


        if (!homeViewModel.isDashboardEnabled()) {
            homeViewModel.toggleDashboard()
            return
        }

        if (supportFragmentManager.backStackEntryCount == 0) {
            // With an empty back stack, back first returns to the Home tab and only leaves the
            // activity when Home is already selected. If no Home tab exists, back leaves the
            // activity.
            val homeItemId = tabsMap.entries.firstOrNull { it.key.type == HomeTabType.Home }?.value
            if (homeItemId != null && _binding?.bnvNavigation?.selectedItemId != homeItemId) {
                navigateToTab(HomeTabType.Home, null)
            } else super.onBackPressed()
        } else {
            // Flag so the back stack listener knows this change was a pop
            isStackPop = true
            supportFragmentManager.popBackStack()
        }
    }

    private fun setupFCMToken() {
        // The fcm_token flag defaults to true, so the token is fetched unless that preference was
        // explicitly set to false.
        val isTokenRequested = preference.sharedPrefs.getBoolean("fcm_token", true)
        // fetch the FCM token, send it to the user profile and store it locally
        if (isTokenRequested) {
            // Acts only on a successful fetch with a non-null token. A failure registers no
            // handler and is silently dropped.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                if (token != null) {
                    UserRepository.updateFcmToken(token)
                    preference.sharedPrefs.edit().putString("fcm_token_value", token).apply()
                }
            }
        }
    }


    private fun setBottomNavigationItem(itemId: Int) {
        // Setting selectedItemId selects the item the same way a tap does, so the item-selected
        // listener runs and switches content.
        _binding?.bnvNavigation?.let { it.selectedItemId = itemId }
    }

    /**
     * Removes the badge when the count is below 1 or while the chat screen is visible. Otherwise
     * it shows a dark-orange number badge; with maxCharacterCount 3, Material shows a count such
     * as 150 as 99+.
     */
    private fun updateChatMessageUnreadCount(unreadCount: Long) {
        val binding = _binding ?: return
        val itemId = menuItemId(HomeTabType.Chat, null) ?: return
        if (unreadCount < 1 || isChatScreenShown()) {
            binding.bnvNavigation.removeBadge(itemId)
            return
        }
        val badge = binding.bnvNavigation.getOrCreateBadge(itemId)
        badge.number = unreadCount.toInt()
        badge.maxCharacterCount = 3
        badge.backgroundColor = ContextCompat.getColor(this, com.seltafen.fitness.ui.R.color.ui_dark_orange)
        badge.badgeGravity = BadgeDrawable.TOP_END
        badge.verticalOffset = 6
    }

    /**
     * Numberless dark-orange dot on the Progress item. It does nothing until a Progress tab
     * exists.
     */
    private fun updateCheckInBadge(show: Boolean) {
        val binding = _binding ?: return
        val itemId = menuItemId(HomeTabType.Progress, null) ?: return
        if (!show) {
            binding.bnvNavigation.removeBadge(itemId)
            return
        }

        val badge = binding.bnvNavigation.getOrCreateBadge(itemId)
        badge.backgroundColor = ContextCompat.getColor(this, com.seltafen.fitness.ui.R.color.ui_dark_orange)
        badge.badgeGravity = BadgeDrawable.TOP_END
        badge.verticalOffset = 6
    }

    /**
     * The badge shows when onboarding was skipped, the trainer config asks for the onboarding
     * badge, and the plan is Activated or Inactive. Otherwise it shows only for private unread
     * messages while chat mode is hidden.
     */
    private fun updateProfileBadge() {
        val planOk =
            homeViewModel.getCurrPlanState() == PlanState.Activated || homeViewModel.getCurrPlanState() == PlanState.Inactive
        val obPending =
            TrainerRepository.getTrainer()?.trainer?.appConfig?.obConfig?.showsObBadge == true
        if (UserRepository.getCurrentUser()?.user?.onboarding_skipped == true && obPending && planOk) {
            updateProfileBadge(true)
        } else updateProfileBadge(homeViewModel.isChatModeHidden() && homeViewModel.getPrivateUnreadCount() > 0)
    }

    /**
     * Numberless dot on the Profile item. It does nothing until a Profile tab exists.
     */
    private fun updateProfileBadge(show: Boolean) {
        val binding = _binding ?: return
        val itemId = menuItemId(HomeTabType.Profile, null) ?: return
        if (!show) {
            binding.bnvNavigation.removeBadge(itemId)
            return
        }

        val badge: BadgeDrawable = binding.bnvNavigation.getOrCreateBadge(itemId)
        badge.backgroundColor = ContextCompat.getColor(this, com.seltafen.fitness.ui.R.color.ui_dark_orange)
        badge.badgeGravity = BadgeDrawable.TOP_END
        badge.verticalOffset = 6
    }

    private fun isChatScreenShown(): Boolean {
        return isFragmentVisible(this, ChatPagedFragment::class.java.name)
    }

    override fun onClick(view: View) {
    }

    /**
     * The main container gets the value first. The overlay is tried only when the main fragment is
     * not a check-in type. Example: an AddCheckInFragment in the overlay above a home pager
     * receives the value because the pager is rejected.
     */
    override fun onCalculated(bodyFatLevel: Double, data: HashMap<SUBTYPES, Double>) {
        var fragment = supportFragmentManager.findFragmentById(R.id.fl_content)
        val isInterrupted =
            fragment != null && postBodyFatCalculatedValue(fragment, bodyFatLevel, data)
        if (!isInterrupted) {
            fragment = supportFragmentManager.findFragmentById(R.id.fl_content_overlay)
            if (fragment != null) postBodyFatCalculatedValue(fragment, bodyFatLevel, data)
        }
    }

    /**
     * Returns true after handing the value to one of the three check-in fragment types, and false
     * for any other fragment.
     */
    private fun postBodyFatCalculatedValue(
        fragment: Fragment,
        bodyFatLevel: Double,
        data: HashMap<SUBTYPES, Double>,
    ): Boolean {
        when (fragment) {
            is EditCheckInFragment -> fragment.onCalculated(bodyFatLevel, data)
            is AddCheckInFragment -> fragment.onCalculated(bodyFatLevel, data)
            is AddMeasurementFragment -> fragment.onCalculated(bodyFatLevel, data)
            else -> {
                return false
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false for every item, so this activity never consumes a menu selection.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a Google Fit request returns, a toast confirms only if the status check passes.
        // The GOOGLE_FIT event is posted whatever the result code was.
        if (requestCode == GoogleFitApi.REQUEST_CODE) {
            if (GoogleFitApi.checkGoogleFitStatus(application)) {
                showLongToast(getString(com.seltafen.fitness.ui.R.string.connectedConfirmation))
            }
            FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.GOOGLE_FIT))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Treats the last fragment in the manager's list as the top one. Only a ChatPagedFragment
        // there sets the flag.
        val topFragment = supportFragmentManager.fragments.lastOrNull()
        if (topFragment is ChatPagedFragment) {
            outState.putBoolean(CHAT_FRAGMENT_INSTANCE_STATE, true)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Chat is reopened from the saved flag only when the manager has no fragments.
        val hasFragments = supportFragmentManager.fragments.isNotEmpty()
        if (!hasFragments) {
            if (savedInstanceState.getBoolean(CHAT_FRAGMENT_INSTANCE_STATE, false)) {
                navigateToTab(HomeTabType.Chat)
            }
        }
    }

    /**
     * The pair's first value sets banner visibility, and its second value is the model. A null
     * model hides the banner whatever the first value was.
     */
    private fun updateStickyNotification(stickyNotificationModel: Pair<Boolean, StickyNotificationModel?>) {
        Visibility(
            stickyNotificationModel.first,
            _binding?.layoutStickyNotification?.root
        )
        val model = stickyNotificationModel.second

        model?.let { stickyNotificationLiveData ->
            when (stickyNotificationLiveData.type) {
                StickyNotificationType.PLAN_EXPIRED -> {
                    stickyNotificationLiveData.title =
                        keyToString(
                            this,
                            "planExpiredTitle",
                            R.string.sticky_notification_plan_expired_title
                        )
                    stickyNotificationLiveData.subtitle =
                        keyToString(
                            this,
                            "planExpiredSubTitle",
                            R.string.sticky_notification_plan_expired
                        )
                }
                // A count above 1 gives the in-days title, exactly 0 gives today, and anything
                // else gives tomorrow, whether 1, negative or null. Example: count 3 gives
                // expiresInDays with "3".
                StickyNotificationType.PLAN_EXPIRING -> {
                    stickyNotificationLiveData.title = when {
                        (stickyNotificationLiveData.count ?: 0) > 1 -> keyToString(
                            this,
                            "expiresInDays",
                            R.string.sticky_notification_plan_expire_in_days_title,
                            stickyNotificationLiveData.count.toString()
                        )
                        stickyNotificationLiveData.count == 0 -> keyToString(
                            this,
                            "expiresToday",
                            R.string.sticky_notification_plan_expire_on_title,
                            getString(R.string.today)
                        )
                        else -> keyToString(
                            this,
                            "expiresTomorrow",
                            R.string.sticky_notification_plan_expire_on_title,
                            getString(R.string.tomorrow)
                        )
                    }
                    stickyNotificationLiveData.subtitle =
                        keyToString(
                            this,
                            "expiresInSubtitle",
                            R.string.sticky_notification_plan_expire_in_days
                        )
                }
                StickyNotificationType.PLAN_SUB_OVERDUE -> {
                    stickyNotificationLiveData.title =
                        keyToString(
                            this,
                            "paymentOverdueTitle",
                            R.string.sticky_notification_plan_payment_overdue_title
                        )
                    stickyNotificationLiveData.subtitle =
                        keyToString(
                            this,
                            "paymentOverdueSubTitle",
                            R.string.sticky_notification_plan_payment_overdue
                        )
                }
                StickyNotificationType.PLAN_SUB_EXPIRING -> {
                    // Here 0 and 1 map to today and tomorrow. Every other value falls through to
                    // the in-days string built from count.
                    when (stickyNotificationLiveData.count) {
                        0 -> stickyNotificationLiveData.title = keyToString(
                            this,
                            "expiresToday",
                            R.string.expiresToday
                        )
                        1 -> stickyNotificationLiveData.title = keyToString(
                            this,
                            "expiresTomorrow",
                            R.string.expiresTomorrow
                        )
                        else -> stickyNotificationLiveData.title = keyToString(
                            this,
                            "expiresInDays",
                            R.string.expiresInDays,
                            stickyNotificationLiveData.count.toString()
                        )
                    }
                    stickyNotificationLiveData.subtitle = keyToString(
                        this,
                        "planCancelledSubtitle",
                        R.string.planCancelledSubtitle
                    )
                }

                else -> {}
            }
        }

        // Expired and overdue plans get the red icon theme and others get blue. The close button
        // calls removeStickyNotification(true), and tapping the banner follows the model's link.
        _binding?.layoutStickyNotification?.apply {
            model?.let { stickyNotificationLiveData ->
                ivStickyIcon.setImageDrawable(
                    getDrawableWithTheme(
                        com.seltafen.fitness.ui.R.drawable.ic_plan_state_message,
                        if (stickyNotificationLiveData.type == StickyNotificationType.PLAN_EXPIRED ||
                            stickyNotificationLiveData.type == StickyNotificationType.PLAN_SUB_OVERDUE
                        ) com.seltafen.fitness.ui.R.style.Custom_View_Theme_Red
                        else com.seltafen.fitness.ui.R.style.Custom_View_Theme_DodgerBlue
                    )
                )
                tvStickyTitle.text = stickyNotificationLiveData.title
                tvStickySubTitle.text = stickyNotificationLiveData.subtitle
                ivStickyClose.setOnClickListener {
                    homeViewModel.removeStickyNotification(true)
                }
                root.setOnClickListener {
                    DeepLinkNavigator.navigateToDeepLinkDestination(
                        stickyNotificationLiveData.link,
                        this@HomeActivity
                    )
                }
            } ?: Visibility(false, root)
        }
    }

    override fun onDestroy() {
        // Removes the Firestore listener and nulls it, clears the two repositories' observers, and
        // runs the view model's onDestroy.
        super.onDestroy()
        FoodRecipeRepository.removeAllObservers()
        AppInfoRepository.removeAllObservers()
        lastSeenRegistration?.remove()
        lastSeenRegistration = null
        homeViewModel.onDestroy()
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityHomeBinding =
        ActivityHomeBinding.inflate(inflater)

    /**
     * Selecting the bottom item runs the normal tab switch through bottomNavigationListener. A
     * missing Progress tab opens progress in the overlay, and any other missing tab does nothing.
     */
    fun navigateToTab(type: HomeTabType, subType: String? = null) {
        val itemId = menuItemId(type, subType)
        if (type == HomeTabType.Progress && itemId == null) {
            launchProgress(false)
        } else if (itemId == null) {
            // no op
        } else {
            if (_binding?.bnvNavigation?.menu?.findItem(itemId) != null)
                setBottomNavigationItem(itemId)
        }
    }

    /**
     * A null type opens the Explore tab. When getTabForType returns "none", ExploreActivity opens
     * with the type. Otherwise the returned subType picks the Explore tab, which does nothing if
     * no tab has that subType.
     */
    fun navigateToExploreType(exploreType: String?) {
        if (exploreType == null) {
            navigateToTab(HomeTabType.Explore)
            return
        }
        val tab = homeViewModel.getTabForType(exploreType)
        if (tab == "none") {
            val intent = Intent(this, ExploreActivity::class.java)
            intent.putExtra("explore_type", exploreType)
            startActivity(intent)
            return
        }

        navigateToTab(HomeTabType.Explore, tab)
    }
}
