/*
 * Shows the signed-in user's profile screen. A header holds the name, email, avatar or initials,
 * and a pager of purchases. Below it sits a RecyclerView of section cells, and a tap on a cell
 * opens an overlay fragment, an activity, a share sheet or a bottom-sheet menu. The view model
 * sends the list through onGetProfileListResponse, which rebuilds the header and puts a
 * HeaderOffsetCell first so the first real row starts below the header. Scroll callbacks shrink
 * the header toward the toolbar's height and switch the toolbar colours once that offset cell
 * leaves the screen. Both logout and a theme change relaunch the app through the launcher activity
 * alias.
 */
package com.seltafen.fitness.ui.userprofile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentUserProfileBinding
import com.seltafen.fitness.explore.ExploreActivity
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractUserProfileFragment
import com.seltafen.fitness.modules.profile.viewmodel.UserProfileViewModel
import com.seltafen.fitness.profile.TrainerProfileFragment
import com.seltafen.fitness.reminder.ReminderActivity
import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.common.WorkoutDeleteEvent
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.launcherActivityAlias
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.utils.FileUtilsUpdate
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TM
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.commonViews.CommonOptionBottomSheetFragment
import com.seltafen.fitness.ui.commonViews.CommonOptionCell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.userprofile.aboutTrainer.AboutTrainerFragment
import com.seltafen.fitness.ui.userprofile.adapter.UserProfileAdapter
import com.seltafen.fitness.ui.userprofile.adapter.UserPurchasesAdapter
import com.seltafen.fitness.ui.userprofile.changePassword.ChangePasswordFragment
import com.seltafen.fitness.ui.userprofile.connectedapp.ConnectedAppFragment
import com.seltafen.fitness.ui.userprofile.orderhistory.OrderHistoryFragment
import com.seltafen.fitness.ui.userprofile.profileQuestionnaire.ProfileQuestionnaireFragment
import com.seltafen.fitness.ui.userprofile.trackmeasurements.MeasurementTargetFragment
import com.seltafen.fitness.ui.userprofile.unitsystem.UnitSystemFragment
import com.seltafen.fitness.ui.workout.download.WorkoutDownloadActivity
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.utils.openAppPageInPlayStore
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.FeedbackChannel
import com.seltafen.repository.platform.data.domain.config.theme.ThemeValues
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get

/**
 * Serves as the adapter's cell-click listener and as the listener for bottom-sheet option picks,
 * so both kinds of tap are routed back into this class.
 */
class UserProfileFragment : AbstractUserProfileFragment<FragmentUserProfileBinding>(), UserProfileAdapter.OnCellClickListener, CommonOptionBottomSheetFragment.CommonOptionClick,FragmentNavigation {

    /**
     * Set to true by the explore-plans and change-password sections; nothing in this class resets
     * it.
     */
    private var listenPackChanges = false
    /**
     * The status bar and navigation bar both start with the default background colour;
     * updateHeaderView later changes the status bar as the list scrolls.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    /**
     * Assigned in viewInitialization; onGetProfileListResponse dereferences it, so a list that
     * arrives before view setup would throw UninitializedPropertyAccessException.
     */
    private lateinit var rvAdapter: UserProfileAdapter
    /**
     * Resolved from Koin on first use with no locking (LazyThreadSafetyMode.NONE), so it must only
     * be read on the main thread, as commonOptionItemClick does.
     */
    private val prefs by lazy(LazyThreadSafetyMode.NONE) { get<AppPreference>() }
    /**
     * Converted once to pixels when the fragment is constructed. It serves both as the header's
     * starting height and as the base for the offset cell's height, so the two stay in step.
     */
    private var headerContainerHeight = 330.dpToPixels()
    /**
     * -1 means not captured yet. The first real scroll while the offset cell is visible records
     * the header's measured height, and that value becomes the upper bound of the collapse clamp.
     */
    var initialViewGroupHeight: Int = -1
    private var userPurchasesList: MutableList<Cell> = ArrayList()

    /**
     * Inflates without attaching to the container; the fragment base class is expected to add the
     * root itself.
     */
    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentUserProfileBinding {
        return FragmentUserProfileBinding.inflate(inflater, container, false)
    }

    /**
     * Applies theme colours, fixes the header at its starting height and creates the list adapter.
     * The empty click listener makes the header clickable, so it consumes taps instead of passing
     * them to views behind it.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        _binding?.let {
            it.root.setBackgroundColor(Colors.bg.secondary)
            it.headerContainer.setBackgroundColor(Colors.bg.profileHeader)
            it.rvUserDetails.setBackgroundColor(Colors.bg.secondary)

            it.holderImage.setCardBackgroundColor(Colors.bg.translucent(Theme.Style.Dark))
            it.noActivePlan.setCardBackgroundColor(Colors.bg.translucent(Theme.Style.Dark))

            it.noActivePlan.strokeWidth = Theme.sepWidth
            it.noActivePlan.strokeColor = Colors.strokes.prominent(Theme.Style.Dark)
            it.noActivePlan.radius = Shadows.small.corner.dpToPixels().toFloat()

            it.headerContainer.layoutParams.height = headerContainerHeight
            it.headerContainer.setOnClickListener {}

            // The fragment is passed as the OnCellClickListener, so every row tap arrives in
            // setOnCellClick as a ProfileSection ordinal.
            rvAdapter = UserProfileAdapter(this)
            it.rvUserDetails.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            it.rvUserDetails.adapter = rvAdapter

            // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed
            // and cannot restart the app from a detached fragment.
            viewModel.getLogoutLiveData().observe(viewLifecycleOwner, logoutObserver)
        }
    }

    /**
     * Subscribing in onStart and unsubscribing in onStop limits receiveFitnessEvent to the time
     * the fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        FitnessEventBus.subscribe(this)
    }

    override fun onStop() {
        super.onStop()
        FitnessEventBus.unSubscribe(this)
    }

    /**
     * Maps a ProfileSection ordinal to its action; an ordinal with no branch does nothing. The
     * overlay branches use unchecked casts, so the host must be a BaseActivity. Each adds its
     * fragment into R.id.fl_content_overlay with both flags set to true.
     */
    override fun setOnCellClick(section: Int) {
        when (section) {
            ProfileSection.MEASUREMENTS.ordinal -> {
                AnalyticsUtils.logEvent("me_click_measurement_targets")
                addFragments(activity as BaseActivity<*, *>, MeasurementTargetFragment.getInstance(), R.id.fl_content_overlay, true, true)
            }
            ProfileSection.SETTINGS.ordinal -> {
                AnalyticsUtils.logEvent("me_click_unit_system")
                addFragments(activity as BaseActivity<*, *>, UnitSystemFragment(), R.id.fl_content_overlay, true, true)
            }
            ProfileSection.MY_PROFILE.ordinal -> {
                AnalyticsUtils.logEvent("me_click_my_profile")
                addFragments(activity as BaseActivity<*, *>, ProfileQuestionnaireFragment.getInstance(), R.id.fl_content_overlay, true, true)
            }
            // The bottom navigation is hidden before the trainer check, but the trainer fragment
            // is added only when a trainer is loaded.
            ProfileSection.TRAINER_PROFILE.ordinal -> {
                (activity as? HomeActivity)?.hideBottomNavigation()
                AnalyticsUtils.logEvent("me_click_about_trainer")
                TrainerRepository.trainer?.let {
                    addFragments(activity as BaseActivity<*, *>, TrainerProfileFragment(), R.id.fl_content_overlay, true, true)
                }
            }
            ProfileSection.ASSIGN_TRAINER_PROFILE.ordinal -> {
                addFragments(activity as BaseActivity<*, *>, AboutTrainerFragment.getInstance(true), R.id.fl_content_overlay, true, true)
            }
            ProfileSection.RATE_APP.ordinal -> {
                AnalyticsUtils.logEvent("me_click_rate_app")
                activity?.let { openAppPageInPlayStore(it) }
            }
            ProfileSection.CONNECTED_APPS.ordinal -> {
                (activity as? HomeActivity)?.hideBottomNavigation()
                addFragments(activity as BaseActivity<*, *>, ConnectedAppFragment.getInstance(), R.id.fl_content_overlay, true, true)
            }

            ProfileSection.ORDER_HISTORY.ordinal -> {
                addFragments(activity as BaseActivity<*, *>, OrderHistoryFragment.instance, R.id.fl_content_overlay, true, true)
            }

            // The share text is the trainer app's shareText with its first "%link%" replaced by
            // redir, or by "" if redir is null. For example, "Try it %link%" with redir "r" gives
            // "Try it r". Without a trainer nothing is shared.
            ProfileSection.SHARE.ordinal -> {
                AnalyticsUtils.logEvent("me_click_share_app")
                TrainerRepository.trainer?.let {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    val url = it.trainer.app?.shareText?.replaceFirst("%link%", it.trainer.app?.redir ?: "")
                    intent.putExtra(Intent.EXTRA_TEXT, url)
                    intent.type = "text/plain"
                    startActivity(Intent.createChooser(intent, null))
                }
            }
            ProfileSection.REMINDER.ordinal -> {
                startActivity(Intent(requireActivity(), ReminderActivity::class.java))
            }
            // Goes through the HomeActivity deep-link handler; under any other host activity only
            // the analytics event is logged.
            ProfileSection.SUPPORT_CHANNEL.ordinal -> {
                AnalyticsUtils.logEvent("click_chat_button")
                (activity as? HomeActivity)?.navigateToDeepLink("fitbud://home/chat")
            }
            ProfileSection.FEEDBACK.ordinal -> {
                openContactUsPopupMenu()
            }
            ProfileSection.APPEARANCE.ordinal -> {
                openThemePopupMenu()
            }
            // The explore_type extra holds the RESOURCES tab value, which tells ExploreActivity
            // which tab to open.
            ProfileSection.EXPLORE_RESOURCE.ordinal -> {
                var intent = Intent(requireContext(), ExploreActivity::class.java)
                intent.putExtra("explore_type", ExploreTabType.RESOURCES.value)
                startActivity(intent)
            }
            ProfileSection.LOGOUT.ordinal -> {
                AnalyticsUtils.logEvent("me_click_logout")
                showLogoutPopup()
            }
            // Logs two analytics events, one tagged with source "app", then opens the plan
            // purchase screen through checkActivePacks.
            ProfileSection.EXPLORE_PLANS.ordinal -> {
                AnalyticsUtils.logEvent("explore_plans")
                AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMapOf("source" to "app"))
                listenPackChanges = true
                checkActivePacks()
            }
            // Looks up the deep link for the "manage-subscription" key and navigates to it; this
            // only happens when the host is a HomeActivity.
            ProfileSection.MANAGE_SUBSCRIPTION.ordinal -> {
                (activity as? HomeActivity)?.let { DeepLinkNavigator.navigateToDeepLinkDestination(DeepLinkNavigator.getDeepLinkFor("manage-subscription"), it) }
            }
            ProfileSection.CHANGE_PASSWORD.ordinal -> {
                listenPackChanges = true
                (activity as? HomeActivity)?.hideBottomNavigation()
                addFragments(activity as BaseActivity<*, *>, ChangePasswordFragment.instance(), R.id.fl_content_overlay, true, true)
            }
            ProfileSection.WORKOUT_DOWNLOADS.ordinal -> {
                startActivity(Intent(requireContext(), WorkoutDownloadActivity::class.java))
            }
        }
    }

    private fun openPackActivity() {
        startActivity(Intent(requireActivity(), PlanPurchaseActivity::class.java))
    }

    /**
     * Passes straight through to openPackActivity; no pack state is checked here.
     */
    private fun checkActivePacks(){
        openPackActivity()
    }



    /**
     * Asks for confirmation first. Proceed hands FirebaseAuth to HomeActivity.onUserSignedOut and
     * logs the event; Cancel only closes the dialog. The dialog is shown through
     * childFragmentManager, so it is tied to this fragment.
     */
    private fun showLogoutPopup() {
        DialogPopup
            .setTitle(getString(R.string.logout))
            .setMessage(
                getString(
                    R.string.logoutConfirmation
                )
            )
            .setPositiveButtonText(getString(R.string.proceed)) {
                (activity as? HomeActivity)?.onUserSignedOut(FirebaseAuth.getInstance())
                AnalyticsUtils.logEvent("logged out")
            }
            .setNegativeButtonText(getString(R.string.cancel))
            .show(childFragmentManager)
    }

    /**
     * A cancellable alert with a single Okay button and no action of its own.
     */
    private fun featureNotReadyPopup() {
        DialogPopup
            .setTitle(getString(R.string.alert))
            .setMessage(getString(R.string.feature_not_ready))
            .isCancellable()
            .setNegativeButtonText(getString(R.string.okay))
            .show(childFragmentManager)
    }

    /**
     * Disconnects Google Fit using the fragment's context, then asks the view model to log the
     * user out and records the analytics event.
     */
    private fun logout() {
        val activity = requireContext()

        activity?.let { GoogleFitApi.disconnectGoogleFit(it) }

        viewModel.doUserLogout()
        AnalyticsUtils.logEvent("logged out")
    }

    /**
     * Refreshes the header, then copies the list so the caller's list is left unchanged. It puts
     * an offset row first, as tall as the header minus the action bar. For example, 330dp at
     * density 3 is 990px, and a 56dp action bar is 168px, which gives an 822px offset.
     */
    override fun onGetProfileListResponse(list: List<Cell>) {
        updateHeaderDetails(viewModel.getHeaderDetails())
        AnalyticsUtils.logEvent("screen_view", hashMapOf("screen_name" to "profile_screen"))
        val newList = list.toMutableList()
        val tv = TypedValue()
        // When activity is null the TypedValue stays empty, its data is 0, and the action bar
        // height counts as 0px.
        activity?.theme?.resolveAttribute(android.R.attr.actionBarSize, tv, true)
        val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        newList.add(0, HeaderOffsetCell(HeaderMediaType.IMAGE, false, null, headerContainerHeight - actionBarHeight))
        rvAdapter.setData(newList)
    }

    /**
     * Error text from the view model is shown as a long toast; nothing else is reset.
     */
    override fun onError(errorMessage: String) {
        showLongToast(errorMessage)
    }

    /**
     * Ignores the Resource value, so any emission counts as logged out. It relaunches the launcher
     * alias with CLEAR_TOP and finishes the host activity. If the alias is null or empty, nothing
     * happens.
     */
    private val logoutObserver = Observer<Resource<Boolean>> {
        context?.let { activity ->
            activity.launcherActivityAlias()?.takeIf { it.isNotEmpty() }?.let {
                // The lambda's activity parameter is a Context, so the outer Fragment.activity is
                // reached through this@UserProfileFragment.
                val intent = Intent(Intent.ACTION_VIEW).setClassName(activity.packageName, it)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                this@UserProfileFragment.activity?.finish()
            }
        }
    }

    /**
     * Runs on every list delivery. It fills in the name and email, chooses between the purchases
     * pager and the empty-plan card, sets up the avatar or initials, and attaches touch and scroll
     * listeners to the list.
     */
    private fun updateHeaderDetails(headerData: UserProfileViewModel.UserProfileHeaderDetails) {
        _binding?.let {
            it.tvUserName.setContent(TextContent(headerData.userName, Appearance.profile.userNameFont, Colors.fg.primary(Theme.Style.Dark)))
            it.tvUserEmail.setContent(TextContent(headerData.email, Appearance.profile.userEmailFont, Colors.fg.primaryOpacity2(Theme.Style.Dark)))
            val userPurchasesListCell = viewModel.getUserPurchasesListCell()
            // With no purchases, the no-active-plan card shows its localised text and the pager
            // and tabs are hidden; the else branch shows the reverse.
            if (userPurchasesListCell.isEmpty()){
                Visibility(true, it.noActivePlan)
                Visibility(false, it.vpUserPurchases, it.tabLayout)
                it.tvNoActivePlan.setContent(
                    TextContent(
                        getContext()?.keyToString("noActivePlan",R.string.noActivePlan),
                        Appearance.profile.planNameFont, Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            }else {
                it.vpUserPurchases.adapter = UserPurchasesAdapter().apply { setData(userPurchasesListCell) }
                // Tab indicators are attached only when there is more than one purchase. The
                // configuration lambda is empty, so the tabs get no text or icon.
                if (userPurchasesListCell.size > 1) {
                    TabLayoutMediator(it.tabLayout, it.vpUserPurchases) { tab, position -> }.attach()
                }
                Visibility(false, it.noActivePlan)
                Visibility(true, it.vpUserPurchases, it.tabLayout)
            }
            // The back icon uses the dark-style toolbar tint because the expanded header always
            // sits on the profile header colour.
            it.ivBack.setTint(Colors.toolbar(Theme.Style.Dark))
            it.ivBack.setSafeOnClickListener {
                activity?.onBackPressed()
            }
            // A tap on the avatar takes the same path as the My Profile row.
            it.ivUserImage.setOnClickListener {
                setOnCellClick(ProfileSection.MY_PROFILE.ordinal)
            }
            // Every avatar view is hidden first, so only one set shows afterwards. isAvtarLoaded
            // requires picUrl, imageData and downloadRef to all be non-null.
            Visibility(false, it.ivUserAvtar, it.ivUserImage, it.placeholderInitials, it.blurImageBg, it.blurImageBgView)
            val isAvtarLoaded = headerData.picUrl != null && headerData.imageData != null && headerData.downloadRef != null
            Visibility(isAvtarLoaded, it.ivUserImage, it.blurImageBg, it.blurImageBgView)
            Visibility(!isAvtarLoaded, it.placeholderInitials)
            // The file is resolved even without a picture; a null picUrl is passed as an empty
            // name.
            val file =  FileUtilsUpdate.getAppFolderFileFor(FileUtilsUpdate.AppFileType.APP_PROFILE_IMAGE, headerData.picUrl ?: "")
            if (isAvtarLoaded) {
                // The non-null assertions on downloadRef are covered by the isAvtarLoaded check.
                // The blurred copy gets a black overlay at alpha 150 of 255.
                it.ivUserImage.loadCircularImage(LocalStorageFile(file, headerData.downloadRef!!), headerData.imageData)
                it.blurImageBg.loadImage(LocalStorageFile(file, headerData.downloadRef!!), headerData.imageData ?: "", UserProfileFragmentUpdateHeaderDetailsClosure1x5)
                it.blurImageBgView.setOverlayColor(Color.argb(150, 0, 0, 0))
            } else {
               // Without a picture, initials are drawn only for a non-empty name; an empty name
               // leaves the placeholder blank.
               if (headerData.userName.length >0){
                    it.placeholderInitials.setContent(TextContent(initials(headerData.userName, 3), Font.title.h20.font.withSize(1.2F), Colors.fg.gray(Theme.Style.Dark)))
                }
            }

            it.rvUserDetails.addOnItemTouchListener(UserProfileFragmentUpdateHeaderDetailsClosure1x6(it, this))
            // On each scroll the header height is resized first and the toolbar state is
            // recomputed afterwards. onScrollStateChanged only calls super.
            it.rvUserDetails.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    "onScrolled $dx $dy".dumpError("HEADERVIEW")
                    updateImageViewOnScroll(recyclerView, dx, dy)
                    updateHeaderView()
                }
            })
        }
    }

    /**
     * Delivered on the main thread. Only FitnessEvent and WorkoutDeleteEvent make the view model
     * rebuild the screen; other BaseEventClass events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFitnessEvent(event: BaseEventClass) {
        if (event is FitnessEvent || event is WorkoutDeleteEvent) {
            viewModel.setupView()
        }
    }

    /**
     * Position 0 means the offset row is still the top row, so the toolbar stays transparent over
     * the header with light status icons. From position 1 on, it turns solid with a visible title.
     * An empty list reports -1, and a layout manager that is not linear leaves position at 0; both
     * fall into the transparent branch.
     */
    fun updateHeaderView() {
        _binding?.let {
            var position = 0
            (it.rvUserDetails.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                position = layoutManager.findFirstVisibleItemPosition()
            }

            Visibility(position >= 1, it.tvTitle)

            if (position >= 1) {
                it.cvHeader.setBackgroundColor(Colors.bg.default)
                // Once collapsed, the back tint follows the theme style, light in Light mode and
                // dark otherwise.
                it.ivBack.setTint(Colors.toolbar(if (Theme.style == Theme.Style.Light) Theme.Style.Light else Theme.Style.Dark))
                it.tvTitle.setTextColor(Colors.fg.primary)
                initStatusAndNavigationBar(statusParsedColor = Colors.bg.default, lightStatusIcon = false)
            } else {
                it.cvHeader.setBackgroundColor(Color.TRANSPARENT)
                it.ivBack.setTint(Colors.toolbar(Theme.Style.Dark))
                it.tvTitle.setTextColor(Color.TRANSPARENT)
                initStatusAndNavigationBar(statusParsedColor = Colors.bg.profileHeader, lightStatusIcon = true)
            }

        }
    }

    /**
     * Shrinks the header while the offset row is on screen, and snaps it to its smallest height
     * once the list has scrolled past that row.
     */
    private fun updateImageViewOnScroll(recyclerView: RecyclerView, dx: Int, dy: Int) {
        "updateImageViewOnScroll ${initialViewGroupHeight}".dumpError("HEADERVIEW")

        // RecyclerView also reports (0,0) scrolls after a layout pass; those are skipped so they
        // cannot resize the header.
        if (dx == 0 && dy == 0) {
            return
        }

        val it = _binding ?: return

        val headerContainer = it.headerContainer
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The collapsed header's height equals the toolbar card's measured height, which is the
        // floor of the clamp.
        val minHeight = it.cvHeader.measuredHeight

        val params = headerContainer.layoutParams

        // The height is clamp(initial - scrollOffset, minHeight, initial). For example, with
        // initial 990 and min 168, an offset of 300 gives 690, and an offset of 900 gives 90,
        // which is raised to 168.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            val scroll = recyclerView.computeVerticalScrollOffset()
            val viewMeasuredHeight = headerContainer.measuredHeight

            if (initialViewGroupHeight == -1) {
                initialViewGroupHeight = viewMeasuredHeight
            }

            params.height = MathUtils.clamp(initialViewGroupHeight - scroll, minHeight, initialViewGroupHeight)
            headerContainer.layoutParams = params
        } else {

            // Past the offset row, only downward content scrolls (dy > 0) act. They set the
            // minimum height once, which still leaves the header collapsed after a jump past the
            // offset row. Nothing happens if the initial height was never captured or the header
            // is already at its minimum.
            if (dy <= 0) {
                return
            }

            if (initialViewGroupHeight == -1) {
                return
            }

            if (headerContainer.measuredHeight == minHeight) {
                return
            }

            params.height = minHeight
            headerContainer.layoutParams = params
        }
    }

    /**
     * Reads feedback channels from the trainer's features and gets an empty list if any link in
     * the chain is null. Each channel becomes a CONTACT_US option whose type holds its URL, or ""
     * if there is none. The last option is flagged true.
     */
    private fun openContactUsPopupMenu() {
        val feedbackChannels: List<FeedbackChannel> = TrainerRepository.trainer?.trainer?.features?.feedBack?.channels ?: emptyList()
        val cells = feedbackChannels.mapIndexed { index, it ->
            CommonOptionCell(CommonOptionBottomSheetFragment.CommonOptionType.CONTACT_US.type, it.url ?: "", it.label, null, index == feedbackChannels.lastIndex)
        }
        CommonOptionBottomSheetFragment.newInstance(cells).show(childFragmentManager, CommonOptionBottomSheetFragment::class.java.name)
    }

    /**
     * Offers Light and Dark, each carrying its ThemeValues value as the option type; Dark is
     * flagged as the last row.
     */
    private fun openThemePopupMenu() {
        val cells = listOf(
            CommonOptionCell(CommonOptionBottomSheetFragment.CommonOptionType.APPEARANCE.type, ThemeValues.LIGHT.value, getContext()?.keyToString("lightTheme",R.string.lightTheme)),
            CommonOptionCell(CommonOptionBottomSheetFragment.CommonOptionType.APPEARANCE.type, ThemeValues.DARK.value, getContext()?.keyToString("darkTheme",R.string.darkTheme), null, true),
        )
        CommonOptionBottomSheetFragment.newInstance(cells).show(childFragmentManager, CommonOptionBottomSheetFragment::class.java.name)
    }

    /**
     * CONTACT_US picks open their stored URL. APPEARANCE picks save the theme, copy it into the
     * "appearance" key of the trainer theme map when one exists, then restart from the launcher
     * alias in a fresh task and reset TM. Other option types are ignored. If there is no alias,
     * the preference is still saved but the app does not restart.
     */
    override fun commonOptionItemClick(cell: CommonOptionCell) {
        if (cell.optionType == CommonOptionBottomSheetFragment.CommonOptionType.CONTACT_US.type) {
            openLink(cell.type)
        } else if (cell.optionType == CommonOptionBottomSheetFragment.CommonOptionType.APPEARANCE.type) {
            prefs.selectedThemeConfig = cell.type
            prefs.trainerThemeConfig?.toMutableMap()?.let { map ->
                map["appearance"] = cell.type
                prefs.trainerThemeConfig = map
            }
            context?.let { ctx ->
                ctx.launcherActivityAlias()?.takeIf { it.isNotEmpty() }?.let {
                    val intent = Intent(Intent.ACTION_VIEW).setClassName(ctx.packageName, it)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    activity?.finish()
                    TM.reset()
                }
            }
        }
    }

    /**
     * Opens the link with ACTION_VIEW. If no app can handle it, the ActivityNotFoundException is
     * only logged and the user sees nothing.
     */
    private fun openLink(link: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(link)
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            "openLink ${e.message}".dumpError("USERPROFILE")
        }
    }
}
