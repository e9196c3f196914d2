/*
 * Shows an introductory home screen: a header with either a logo or a welcome line and user name,
 * an optional profile badge, and a vertical list of cells drawn by IntroAdapter.
 * viewInitialization builds the views first and then subscribes to LiveData on three view models
 * taken from the host activity. Most list content reaches the adapter through those observers. The
 * fragment passes itself as every listener the adapter takes, so taps come back into the callback
 * methods below. Each callback logs an analytics event and then opens an activity by intent, adds
 * an overlay fragment into R.id.fl_content_overlay, or changes state on the shared view models.
 * Name, email and profile image are read directly from UserRepository.currentUser each time they
 * are shown.
 */
package com.seltafen.fitness.intro.fragments

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentIntroBinding
import com.seltafen.fitness.explore.HomeExploreListFragment
import com.seltafen.fitness.explore.ProgramScheduleDetailsActivity
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.intro.IntroAboutMeCell
import com.seltafen.fitness.intro.IntroCardOrder
import com.seltafen.fitness.intro.IntroHeaderCell
import com.seltafen.fitness.intro.IntroItemCell
import com.seltafen.fitness.intro.IntroProgramsCell
import com.seltafen.fitness.intro.IntroProgramsItemCell
import com.seltafen.fitness.intro.IntroTitleCell
import com.seltafen.fitness.intro.IntroType
import com.seltafen.fitness.intro.IntroVideoCell
import com.seltafen.fitness.intro.IntroViewModel
import com.seltafen.fitness.intro.TestimonialItemCell
import com.seltafen.fitness.intro.TransformationItemCell
import com.seltafen.fitness.intro.adapters.IntroAdapter
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.modules.home.viewmodel.PlanDataResource
import com.seltafen.fitness.modules.purchase.cell.BookConsultantCallCell
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.modules.purchase.viewmodel.PlanPurchaseViewModel
import com.seltafen.fitness.profile.TrainerProfileFragment
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.glide.LocalStorageFile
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
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.chat.VideoPlayerActivity
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.cardView.adapter.HomeCardAdapter
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.ui.livesession.LiveSessionActivity
import com.seltafen.fitness.ui.onboarding.OnBoardingActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.planpurchase.adapter.PlanPurchaseAdapter
import com.seltafen.fitness.ui.planpurchase.fragment.PlanDetailFragment
import com.seltafen.fitness.ui.userprofile.UserProfileFragment
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.GCLaunchSource
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.Serializable

/**
 * Implements each adapter callback interface itself so that a single instance can fill every
 * listener slot of IntroAdapter.
 */
class IntroFragment : BaseFragment<IntroViewModel, FragmentIntroBinding>(),
    OnCellClickListner,
    IntroAdapter.OnIntroVideoListener, HomeCardAdapter.CellListener,
    PlanPurchaseAdapter.PackPurchaseInteractionListener,
    IntroAdapter.OnIntroProgramsListener, IntroAdapter.OnIntroBannerListener,
    IntroAdapter.OnIntroConnectListener, OnCellSelectListener {

    /**
     * Created in setupView. Every use goes through ?., so cell updates that arrive while it is
     * null are dropped.
     */
    var mIntroAdapter: IntroAdapter? = null

    /**
     * Koin's sharedViewModel resolves the instance from the host activity. Values set on it, such
     * as isForceBuyShown or the selected items, are seen by other fragments of that activity and
     * outlive this fragment's view.
     */
    override val viewModel: IntroViewModel by sharedViewModel()

    /**
     * Both the status bar and the navigation bar get the theme's elevated toolbar background.
     * navigationBarParsedColor below returns the same value.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    /**
     * attachToRoot is false because the fragment framework attaches the returned view to the
     * container itself.
     */
    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentIntroBinding.inflate(
            inflater,
            container,
            false
        )

    val homeViewModel: HomeActivityViewModel by sharedViewModel()

    val purchaseViewModel: PlanPurchaseViewModel by sharedViewModel()

    /**
     * setupView must run before setupViewModelObserver. The observers write to binding views and
     * to mIntroAdapter, and the adapter only exists once setupView has created it.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupViewModelObserver()

        // Registered on the activity's fragment manager, not the child one. Overlay fragments
        // added by the click handlers go on that back stack. When the last one is popped the count
        // returns to 0, and this fragment's bar colours are applied again.
        activity?.supportFragmentManager?.addOnBackStackChangedListener {
            // Check if the back stack is empty
            val isBackStackEmpty = activity?.supportFragmentManager?.backStackEntryCount == 0

            if (isBackStackEmpty) {
                // Back stack is empty, call initStatusAndNavigationBar()
                initStatusAndNavigationBar()
            }
        }
    }

    /**
     * Returns without doing anything if the view binding is already gone.
     */
    private fun setupView() {
        val binding = _binding ?: return
        binding.header.setBackgroundColor(Colors.bg.default)
        updateHeader()

        binding.tvWelcome.setContent(
            TextContent(
                requireContext().keyToString("welcome", R.string.welcome),
                Font.body.info.font,
                Colors.fg.primaryOpacity3
            )
        )

        val name = UserRepository.currentUser?.user?.profile?.name
        binding.tvUserName.setContent(
            TextContent(
                if (name.isNullOrEmpty()) UserRepository.currentUser?.user?.profile?.email else name,
                Appearance.barTitleLarge,
                Colors.fg.primary,
            )
        )

        // The fragment fills the first argument and eight listener slots, with the activity
        // second. Each callback therefore lands in this class.
        mIntroAdapter =
            IntroAdapter(
                this,
                requireActivity(),
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                this
            )
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        binding.recyclerView.adapter = mIntroAdapter
        // Stores the display width on the view model before any observer can deliver cells.
        setScreenWidth()
    }

    /**
     * Decides whether the header shows the logo or the welcome/name text, and whether the profile
     * badge shows.
     */
    private fun updateHeader() {
        val binding = _binding ?: return
        val homeTabs = homeViewModel.homeTabsLiveData.value
        // True only when the tab list is known and has no Profile tab. If the LiveData has no
        // value yet, null == true evaluates to false and the badge stays hidden until
        // showProfilePic runs.
        val shouldAddProfile = homeTabs?.none { it.type == HomeTabType.Profile } == true

        // Text is used when the logo is turned off in the theme or no toolbar image is set.
        // shouldShowLogo is its exact negation, so logo and text never show together.
        val shouldTextHeader =
            !Theme.layout.homeLogoEnabled || Theme.toolbarImage.isNullOrEmpty()
        val shouldShowLogo = !shouldTextHeader

        // The Silbe template centres the logo. Every other template aligns it to the start.
        if (Theme.template == ThemeConfig.Template.Silbe) {
            binding.ivLogo.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            binding.ivLogo.scaleType = ImageView.ScaleType.FIT_START
        }

        if (shouldShowLogo) {
            val logoImage = Theme.toolbarImage
            if (!logoImage.isNullOrEmpty()) {
                // An empty ColorDrawable acts as a blank placeholder while Glide loads the image.
                Glide.with(this).load(logoImage).placeholder(ColorDrawable()).into(binding.ivLogo)
            }
        }
        // These badge flags are provisional. The homeTabsLiveData observer calls showProfilePic
        // later with its own rule for the badge.
        shouldAddProfile.Visibility(binding.mcProfile)
        shouldShowLogo.Visibility(binding.ivLogo)
        shouldTextHeader.Visibility(binding.tvWelcome, binding.tvUserName)
    }

    /**
     * Kept as properties so that setupViewModelObserver can pass the very same instances to
     * removeObserver before observing again. Repeated setup then does not stack two registrations
     * of these three observers.
     */
    val vimeoMediatorObserver: Observer<Resource<VimeoConfig>> = Observer {
    }
    val getPlanLiveDataObserver: Observer<Resource<PlanDataResource>> = Observer {
    }
    val packsMediatorObserver: Observer<Resource<List<PackWrap>>> = Observer {

    }

    private fun setupViewModelObserver() {
        val binding = _binding ?: return
        // Removal comes first so that the observe calls below register each field observer only
        // once.
        viewModel.vimeoMediator.removeObserver(vimeoMediatorObserver)
        homeViewModel.planLiveData.removeObserver(getPlanLiveDataObserver)
        viewModel.packsMediator.removeObserver(packsMediatorObserver)

        // Every trainer emission asks the view model to recompute its state through
        // onTrainerUpdate.
        viewModel.trainerLiveData().observe(viewLifecycleOwner) {
            viewModel.onTrainerUpdate()
        }
        // Billing is initialised with the activity before inAppBillingObserver is read. That
        // observer may be null, and it is observed with the fragment as owner rather than
        // viewLifecycleOwner.
        viewModel.initInAppBilling(requireActivity())
        viewModel.inAppBillingObserver()?.observe(this) {
        }

        viewModel.vimeoMediator.observe(viewLifecycleOwner, vimeoMediatorObserver)
        // Program fetching starts after the media observer is attached, so emissions from the
        // fetch have a live observer.
        viewModel.fetchIntroPrograms()
        homeViewModel.planLiveData.observe(viewLifecycleOwner, getPlanLiveDataObserver)
        // loader carries one-shot events. getContentIfNotHandled yields the value only on first
        // read. True shows the spinner. False, null or an already handled event hides it and
        // subscribes to the cell list, which is pushed into the adapter.
        viewModel.loader.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() == true) {
                showLoading(true)
            } else {
                showLoading(false)
                viewModel.getCells().observe(viewLifecycleOwner) {
                    mIntroAdapter?.update(it)
                }
            }
        }
        viewModel.packsMediator.observe(viewLifecycleOwner, packsMediatorObserver)

        // Bookings arrive through a separate, possibly null LiveData and are also passed to
        // mIntroAdapter.update. The adapter therefore receives lists from two sources.
        viewModel.getBookings()?.observe(viewLifecycleOwner) {
            mIntroAdapter?.update(it)
        }
        viewModel.userName().observe(viewLifecycleOwner) {
            // Finds the header cell by its order value, and its index through indexOf on the same
            // list. A header that is missing gives null for both.
            val headerPosition = viewModel.currentCells.find { it.order == IntroCardOrder.HEADER.order }
                ?.let { viewModel.currentCells.indexOf(it) }
            val headerCell = viewModel.currentCells.find { it.order == IntroCardOrder.HEADER.order }
            if (it != null) {
                if (headerCell != null && mIntroAdapter != null) {
                    if (headerPosition != null) {
                        // The notify is posted to the RecyclerView's queue instead of being called
                        // inline. It then runs outside any layout or scroll pass already in
                        // progress.
                        binding.recyclerView.post {
                            mIntroAdapter?.notifyItemChanged(headerPosition)
                        }
                    }
                }
                // When the stored profile name is null or empty, the email is shown and the
                // emitted value is ignored. Otherwise the emitted value is shown. A null emission
                // always shows the email.
                if (UserRepository.currentUser?.user?.profile?.name.isNullOrEmpty()) {
                    binding.tvUserName.setContent(
                        TextContent(
                            UserRepository.currentUser?.user?.profile?.email,
                            Appearance.barTitleLarge,
                            Colors.fg.primary
                        )
                    )
                } else {
                    binding.tvUserName.setContent(
                        TextContent(
                            it, Appearance.barTitleLarge, Colors.fg.primary
                        )
                    )
                }
            } else {
                binding.tvUserName.setContent(
                    TextContent(
                        UserRepository.currentUser?.user?.profile?.email,
                        Appearance.barTitleLarge,
                        Colors.fg.primary
                    )
                )
            }
        }

        viewModel.productDetailsLiveData()?.observe(this) {
        }
        // Only the first forceBuy emission opens the plans screen, with the emitted plan id. The
        // flag is set on the shared view model after every emission, so later emissions, including
        // those after the view is recreated, are ignored.
        viewModel.forceBuyLiveData.observe(viewLifecycleOwner) {
            if (!viewModel.isForceBuyShown) {
                openExplorePlans(it)
            }
            viewModel.isForceBuyShown = true
        }
        with(homeViewModel) {
            lastSeenLiveData.observe(viewLifecycleOwner) {
                // Missing or non-Long values count as 0.
                var count = it["total_messages"] as? Long ?: 0L
                var lastSeen = it["${userId}.read_count"] as? Long ?: 0L
                // The larger of the locally kept readCount and the stored read count wins.
                // Example: total 10, stored 7, readCount 8 gives lastSeen 8 and count 2.
                lastSeen = if (readCount > lastSeen) readCount else lastSeen
                count -= lastSeen
                // If exactly one message is unread and its author is this user, it is the user's
                // own message. readCount moves past it and the unread count becomes 0.
                if (count == 1L && it["last_message_authorId"] == userId) {
                    readCount++
                    count = 0L
                }
                // unreadCount is only written when the value changes, so setting it the same value
                // twice is avoided.
                if (unreadCount != count) {
                    unreadCount = count
                }
            }
        }
        with(homeViewModel) {
            // Only the first five tabs are checked here, while updateHeader checks all tabs. A
            // Profile tab placed sixth or later therefore still lets the badge show.
            homeTabsLiveData.observe(viewLifecycleOwner) { tabs ->
                showProfilePic(
                    tabs.take(5).none { it.type == HomeTabType.Profile }
                )
            }
        }
    }

    /**
     * Visibility is first set from show. When show is true it is set again from
     * isDashboardEnabled, so the badge ends up visible only if both are true.
     */
    private fun showProfilePic(show: Boolean) {
        val binding = _binding ?: return
        show.Visibility(binding.mcProfile)
        if (!show) return
        homeViewModel.isDashboardEnabled().Visibility(binding.mcProfile)

        val name = UserRepository.currentUser?.user?.profile?.name
        // Takes up to two initials from the name. A null name gives null text.
        val profileInitials = name?.initials(2)

        val profilePic = UserRepository.currentUser?.user?.profile?.image
        (!profilePic.isNullOrEmpty()).Visibility(binding.ivProfile)

        binding.mcProfile.strokeWidth = Theme.sepWidth
        binding.mcProfile.strokeColor = Colors.strokes.regular
        binding.mcProfile.setCardBackgroundColor(Colors.bg.translucent)
        binding.tvProfile.setContent(
            TextContent(
                profileInitials,
                Appearance.badge,
                Colors.fg.primaryOpacity3
            )
        )

        if (!profilePic.isNullOrEmpty()) {
            // Resolves the storage reference for a profile upload from the stored path, passing
            // false as the last flag. Both are then handed to loadCircularImage through
            // LocalStorageFile.
            val reference = ImageReferenceUtils.getDownloadStorageRef(
                UploadFileSource.PROFILE,
                profilePic,
                false
            )
            binding.ivProfile.loadCircularImage(LocalStorageFile(profilePic, reference))
        }
        // Opens UserProfileFragment as an overlay on the back stack. Popping it later triggers the
        // bar-colour listener set in viewInitialization.
        binding.mcProfile.setSafeOnClickListener {
            AnalyticsUtils.logEvent("click_profile_tab")
            addFragments(
                activity as BaseActivity<*, *>,
                UserProfileFragment(),
                R.id.fl_content_overlay, addFragment = true, addToBackStack = true, animation = true
            )
        }
    }

    /**
     * If the activity or display is unavailable, the metrics stay at their defaults and the stored
     * width is 0.
     */
    private fun setScreenWidth() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        viewModel.screenWidth = displayMetrics.widthPixels
    }

    /**
     * The safe cast makes this do nothing when the host is not HomeActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    /**
     * Chat is reached through HomeActivity's deep-link navigation, not by adding a fragment here.
     */
    private fun openChatUpdatedFragment() {
        AnalyticsUtils.logEvent("click_chat_button")
        (activity as? HomeActivity)?.navigateToDeepLink("fitbud://home/chat")
    }

    private fun openExploreFragment() {
        (activity as? HomeActivity)?.navigateToTab(HomeTabType.Explore)
    }

    /**
     * planId defaults to null. That null is still put as an extra, and the receiving activity sees
     * it as absent. Two analytics events are logged before the intent is started.
     */
    private fun openExplorePlans(planId: String? = null) {

        AnalyticsUtils.logEvent(
            "non_payee_home_card_clicked",
            hashMapOf("card_type" to "explore_plans")
        )
        AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMapOf("source" to "app"))
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        intent.putExtra("viaDeeplink", true)
        intent.putExtra("planId", planId)
        startActivity(intent)
    }

    /**
     * Makes introContent visible before the overlay is added. The same pattern is used for
     * testimonials, FAQ and the trainer profile.
     */
    private fun openTransformations() {
        AnalyticsUtils.logEvent(
            "non_payee_home_card_clicked",
            hashMapOf("card_type" to "transformation_stories")
        )
        true.Visibility(_binding?.introContent)
        addFragments(
            activity as BaseActivity<*, *>,
            TransformationsFragment.instance(),
            R.id.fl_content_overlay, addFragment = true, addToBackStack = true, animation = true
        )
    }

    private fun openTestimonials() {
        AnalyticsUtils.logEvent(
            "non_payee_home_card_clicked",
            hashMapOf("card_type" to "testimonials")
        )
        true.Visibility(_binding?.introContent)
        addFragments(
            activity as BaseActivity<*, *>,
            TestimonialFragment.instance(),
            R.id.fl_content_overlay, addFragment = true, addToBackStack = true, animation = true
        )
    }

    /**
     * Adapter taps are dispatched by cell type. IntroItemCell branches on its IntroType. Any type
     * or cell class not listed is ignored.
     */
    override fun onCellClick(cell: Cell) {
        if (cell is IntroItemCell) {
            when (cell.type) {
                IntroType.EXPLORE_PLAN -> {
                    openExplorePlans()
                }


                IntroType.TESTIMONIALS -> {
                    openTestimonials()
                }

                IntroType.TRANSFORMATION -> {
                    openTransformations()
                }

                IntroType.FAQ -> {
                    AnalyticsUtils.logEvent(
                        "non_payee_home_card_clicked",
                        hashMapOf("card_type" to "faq")
                    )
                    true.Visibility(_binding?.introContent)
                    addFragments(
                        activity as BaseActivity<*, *>,
                        FAQFragment.instance(),
                        R.id.fl_content_overlay, addFragment = true, addToBackStack = true, animation = true
                    )
                }
                IntroType.COMPLETE_ONBOARDING -> {
                    AnalyticsUtils.logEvent(
                        "non_payee_home_card_clicked",
                        hashMapOf("card_type" to "complete_onboarding")
                    )
                    openOnBoarding()
                }

                else -> {}
            }
        } else if (cell is AppointmentSessionDashCell) {
            AnalyticsUtils.logEvent(
                "non_payee_home_card_clicked",
                hashMapOf("card_type" to "join_call")
            )
            // For group classes the instance id is the part after the first ":" in bookingId.
            // "abc:123" gives "123", and an id with no colon gives null.
            // onAppointmentSessionCellClicked reads cell.instanceId instead.
            if (cell.provider == "group-classes") {
                val intent = Intent(activity, GroupClassActivity::class.java)
                intent.putExtra("source", GCLaunchSource.GC_DETAILS.value)
                intent.putExtra("bundleClassId", cell.classId)
                intent.putExtra("bundleInstanceId", cell.bookingId.split(":").getOrNull(1))
                startActivity(intent)
            } else {
                val launchIntent = Intent(requireActivity(), LiveSessionActivity::class.java)
                launchIntent.putExtra("booking_available", true)
                launchIntent.putExtra("booking_id", cell.bookingId)
                startActivity(launchIntent)
            }

            // The slide transition is applied after whichever activity was started in the branch
            // above.
            activity?.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left
            )
        } else if (cell is IntroAboutMeCell) {
            AnalyticsUtils.logEvent(
                "non_payee_home_card_clicked",
                hashMapOf("card_type" to "about_trainer")
            )
            true.Visibility(_binding?.introContent)
            // The event is logged and introContent shown in every case, but the profile overlay
            // opens only when a trainer is loaded.
            TrainerRepository.trainer?.let {
                addFragments(
                    activity as BaseActivity<*, *>,
                    TrainerProfileFragment(),
                    R.id.fl_content_overlay, addFragment = true, addToBackStack = true, animation = true
                )
            }
        } else if (cell is TransformationItemCell) {
            // The tapped item is stored on the shared view model before the overlay opens. Title
            // cells below clear it to null before opening the same screen.
            viewModel.selectedTransformationItem = cell
            openTransformations()
        } else if (cell is TestimonialItemCell) {
            viewModel.selectedTestimonialItem = cell
            openTestimonials()
        } else if (cell is IntroTitleCell) {
            // Title cells are matched by order. Titles other than these two do nothing.
            if (cell.order == IntroCardOrder.TRANSFORMATIONS_TITLE.order) {
                viewModel.selectedTransformationItem = null
                openTransformations()
            } else if (cell.order == IntroCardOrder.TESTIMONIALS_TITLE.order) {
                viewModel.selectedTestimonialItem = null
                openTestimonials()
            }
        }
    }


    /**
     * Logs to both analytics channels, then starts onboarding for a result with a fixed request
     * code.
     */
    private fun openOnBoarding() {
        AnalyticsUtils.logEvent("onboarding_started")
        HubSpotManager.logHubSpotEvent("client_onboarding_started")
        val it = Intent(activity, OnBoardingActivity::class.java)
        startActivityForResult(it, 43981)
    }

    /**
     * Proceed starts onboarding. Cancel runs an empty callback, so the dialog just closes, and
     * outside taps can also dismiss it.
     */
    private fun showOnboardingRequiredPopup() {
        DialogPopup.setTitle(getString(R.string.completeOnboardingAlertTitle))
            .setMessage(getString(R.string.completeOnboardingAlertMessage))
            .isCancellable(true)
            .setPositiveButtonText(getString(R.string.proceed)) { openOnBoarding() }
            .setNegativeButtonText(getString(R.string.cancel)) {

            }
            .show(childFragmentManager)
    }

    override fun onReadMoreClicked(item: IntroVideoCell) {
        AnalyticsUtils.logEvent(
            "non_payee_home_card_clicked",
            hashMapOf("card_type" to "intro_text")
        )
        val fragment = IntroVideoReadMoreFragment()
        // Shown through the parent fragment manager, with the class name as tag.
        fragment.show(parentFragmentManager, IntroVideoReadMoreFragment::class.java.name)
    }

    override fun onVideoClicked(item: IntroVideoCell) {
        AnalyticsUtils.logEvent(
            "non_payee_home_card_clicked",
            hashMapOf("card_type" to "intro_video")
        )
        val intent = Intent(activity, VideoPlayerActivity::class.java)
        intent.putExtra("video_url", item.url)
        startActivity(intent)
    }

    /**
     * This is the plan-purchase adapter callback, separate from onCellClick. Plan cells open the
     * detail fragment for their pack id. The consultant cell opens a live session with no existing
     * booking.
     */
    override fun onCellClicked(cell: Cell) {
        if (cell is PlanPurchaseCell) {
            AnalyticsUtils.logEvent(
                "plan_selected",
                hashMapOf(
                    "source" to "app",
                    "plan_id" to cell.packWrap.id
                )
            )
            startFragment(
                requireActivity() as BaseActivity<*, *>,
                R.id.fl_content_overlay, PlanDetailFragment.newInstance(cell.packWrap.id)
            )
        } else if (cell is BookConsultantCallCell) {
            val launchIntent = Intent(requireActivity(), LiveSessionActivity::class.java)
            launchIntent.putExtra("booking_available", false)
            startActivity(launchIntent)
        }
    }

    /**
     * Only PlanPurchaseCell starts a purchase. A missing gateway name is logged as an empty
     * string, and the option is then passed to getUserIdToken with true.
     */
    override fun onPackOptionSelected(cell: Cell, option: PlanOptionsCell) {
        if (cell is PlanPurchaseCell) {
            val name = purchaseViewModel.paymentGateway?.displayValue
            AnalyticsUtils.logEvent(
                "plan_purchase_started",
                hashMapOf(
                    "source" to "app",
                    "plan_id" to cell.packWrap.id,
                    "pricing_option_id" to option.planOption.id(),
                    "pricing_option_type" to option.planOption.mode(),
                    "gateway" to (name ?: "")
                )
            )
            purchaseViewModel.getUserIdToken(option, true)
        }
    }

    /**
     * A null trail link is ignored. Otherwise navigation goes through the deep-link navigator with
     * the host activity.
     */
    override fun onExploreFreeWorkouts(item: IntroProgramsCell) {
        val trailLink = item.trailLink
        if (trailLink != null) {
            DeepLinkNavigator.navigateToDeepLinkDestination(trailLink, activity as BaseActivity<*, *>)
        }
    }

    override fun onPurchaseNowClicked(item: IntroProgramsCell) {
        openExplorePlans()
    }

    /**
     * Items without an id are ignored. The others are packed into an ExploreItemCell, passed as
     * Serializable, and opened with the request code that HomeExploreListFragment defines.
     */
    override fun onProgramSelected(item: IntroProgramsItemCell) {
        val id = item.id
        if (id != null) {
            val intent = Intent(requireContext(), ProgramScheduleDetailsActivity::class.java)
            intent.putExtra(
                "explore_item_cell",
                ExploreItemCell(
                    id,
                    item.exploreDataItem.type,
                    item.exploreDataItem.sub_type,
                    isLocked = item.isLocked,
                    packs = item.packs
                ) as Serializable
            )
            startActivityForResult(intent, HomeExploreListFragment.CODE_FOR_SCHEDULE_DETAIL)
        }
    }

    /**
     * Only the exact value "explore" switches to the Explore tab. Any other value, null included,
     * opens the plans screen.
     */
    override fun onBannerButtonClicked(item: IntroHeaderCell) {
        if (item.buttonLink == "explore") {
            openExploreFragment()
        } else {
            openExplorePlans()
        }
    }

    override fun onBookVideoCallClicked() {
        AnalyticsUtils.logEvent(
            "non_payee_home_card_clicked",
            hashMapOf("card_type" to "schedule_call")
        )
        // With free booking, an existing session cell opens that booking by id, and otherwise a
        // live session opens with no booking to create one. Without it, the onboarding dialog is
        // shown instead.
        if (viewModel.isBookingFree()) {
            viewModel.getSessionCell()?.let {
                val launchIntent =
                    Intent(requireActivity(), LiveSessionActivity::class.java)
                launchIntent.putExtra("booking_available", true)
                launchIntent.putExtra("booking_id", it.bookingId)
                startActivity(launchIntent)
            } ?: run {
                val launchIntent =
                    Intent(requireActivity(), LiveSessionActivity::class.java)
                launchIntent.putExtra("booking_available", false)
                startActivity(launchIntent)
            }
        } else {
            showOnboardingRequiredPopup()
        }
    }

    override fun onMessageClicked() {
        openChatUpdatedFragment()
    }

    /**
     * Only appointment cells are handled. Every other selected cell is ignored.
     */
    override fun onCellSelected(cell: Cell) {
        if (cell is AppointmentSessionDashCell) {
            onAppointmentSessionCellClicked(cell)
        }
    }

    /**
     * Unlike the appointment branch of onCellClick, this logs no analytics event and takes the
     * group-class instance id from cell.instanceId, not from bookingId.
     */
    private fun onAppointmentSessionCellClicked(cell: AppointmentSessionDashCell) {
        if (cell.provider == "group-classes") {
            val intent = Intent(activity, GroupClassActivity::class.java)
            intent.putExtra("source", GCLaunchSource.GC_DETAILS.value)
            intent.putExtra("bundleClassId", cell.classId)
            intent.putExtra("bundleInstanceId", cell.instanceId)
            startActivity(intent)
            activity?.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left
            )
        } else {
            val launchIntent = Intent(requireActivity(), LiveSessionActivity::class.java)
            launchIntent.putExtra("booking_available", true)
            launchIntent.putExtra("booking_id", cell.bookingId)
            startActivity(launchIntent)
            activity?.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left
            )
        }
    }

    override fun exploreMealPlanClick() {}

    override fun onGroceryClick() {}

    override fun openOnBoardingClick() {}

}
