/*
 * Hosts the explore screen: a tab bar over a ViewPager2 of explore pages, plus a toolbar with a
 * logo or header text, a profile badge, search and bookmark buttons, and a purchase banner.
 * viewInitialization styles the views, wires the clicks and then subscribes to LiveData. Each
 * explore config list the view model emits goes to setupViewPager, which builds the adapter and
 * tabs and picks the first page from the "explore_entry" argument, which is read once and then
 * removed. The banner's visibility combines the view model's purchase status with the activity's
 * no-internet event, and the search click reads the page from mPagerAdapter.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentHomeExplorePagerBinding
import com.seltafen.fitness.explore.adapter.ExplorePagerAdapter
import com.seltafen.fitness.explore.viewmodel.HomeExplorePagerViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.userprofile.UserProfileFragment
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.tabbedConfig
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.seltafen.repository.util.AnalyticsUtils
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.max

class HomeExplorePagerFragment() : BaseFragment<HomeExplorePagerViewModel,
    FragmentHomeExplorePagerBinding>(), FragmentNavigation {

    override val viewModel: HomeExplorePagerViewModel by viewModel()
    /**
     * Scoped to the host activity through Koin's sharedViewModel, so the no-internet event comes
     * from state shared with the activity rather than this fragment.
     */
    val activityViewModel: HomeActivityViewModel by sharedViewModel()
    /**
     * Stays null until the first config list arrives and is replaced on each later one; until then
     * the search button does nothing.
     */
    var mPagerAdapter: ExplorePagerAdapter? = null

    /**
     * Builds an empty fragment through the no-arg constructor and reads nothing from the parcel.
     */
    constructor(parcel: Parcel) : this() {
    }

    companion object {

        @JvmField
        val EXPLORE_SUB_TYPE = "explore_sub_type"

        /**
         * Both arguments may be null; a null is stored as such, so getString later returns null,
         * meaning no initial tab or no sub type.
         */
        fun newInstance(
            entryType: String? = null,
            exploreSubType: String? = null
        ): HomeExplorePagerFragment {
            val fragment = HomeExplorePagerFragment()
            val bundle = Bundle()
            // setupViewPager consumes and removes this key, so the requested tab applies only to
            // the first pager build.
            bundle.putString("explore_entry", entryType)
            bundle.putString(EXPLORE_SUB_TYPE, exploreSubType)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeExplorePagerBinding {
        return FragmentHomeExplorePagerBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        (activity as? HomeActivity)?.showBottomNavigation()
        // setupView passes the sub type to the view model before the observers that react to its
        // output are registered.
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    private fun setupView() {
        // Returns quietly if the view binding is already gone.
        val binding = _binding ?: return
        with(binding) {
            root.setBackgroundColor(Colors.bg.primary)
            toolbarDivider.setBackgroundColor(Colors.strokes.regular)
            toolbar.setBackgroundColor(Colors.bg.toolbarElevated)
            layoutPurchase.root.setBackgroundColor(Colors.bg.toolbarElevated)
            layoutPurchase.topSeparator.setBackgroundColor(Colors.strokes.regular)
            // Falls back to the bundled string resource when the key has no value, and to an empty
            // title if the fragment has no context.
            layoutPurchase.btnPurchase.setTitle(
                context?.keyToString("purchaseButton", R.string.purchaseButton) ?: ""
            )
        }
        val exploreLogoEnabled = Theme.layout.exploreLogoEnabled
        val showsProfileInExplore = Theme.layout.showsProfileInExplore
        // The logo loads only when it is enabled and a non-empty image reference exists;
        // ColorDrawable() with no color is transparent while loading.
        if (exploreLogoEnabled) {
            val toolbarImage = Theme.toolbarImage
            if (!toolbarImage.isNullOrEmpty()) {
                Glide.with(this).load(toolbarImage).placeholder(
                    ColorDrawable()
                ).into(binding.ivLogo)
            }
        }
        // The header text and the logo are mutually exclusive: exactly one of them is shown.
        Visibility(!exploreLogoEnabled, binding.tvHeaderText)
        Visibility(exploreLogoEnabled, binding.ivLogo)
        showProfilePic(showsProfileInExplore)
        viewModel.setSubType(arguments?.getString(EXPLORE_SUB_TYPE))
    }


    private fun setupViewPager(tabList: List<ExploreConfig>) {
        val binding = _binding ?: return
        // -1 means no page was requested; indexOfFirst also yields -1 for an unknown key. Example:
        // keys [a, b, c] with entry "c" give 2.
        var position = -1
        if(arguments?.getString("explore_entry") != null) {
            val activePage = arguments?.getString("explore_entry")
            position =
                tabList.indexOfFirst { it.key == activePage }
            // Removing the key keeps a later config emission from jumping back to the requested
            // tab.
            arguments?.remove("explore_entry")
        }
        mPagerAdapter = ExplorePagerAdapter(this, tabList)
        with(binding.vpExplore) {
            adapter = mPagerAdapter
            // Swiping is disabled, so only tab taps change the page; neighbouring pages stay alive
            // within a limit of 2.
            offscreenPageLimit = 2
            isUserInputEnabled = false
        }

        // A null key or title becomes an empty string, so every config gets a tab.
        val tabs = tabList.map { FDTab(it.key ?: "", it.titleLocalized ?: "") }

        binding.tabLayout.setItems(
            items = tabs,
            config = tabbedConfig(
                textSize = FDTabBar.TextSize.Regular,
                selectionStyle = if (Theme.template == ThemeConfig.Template.Silbe) FDTabBar.SelectionStyle.Underline else FDTabBar.SelectionStyle.RoundedRect,
                layoutType = FDTabBar.LayoutType.Left
            ),
            selectedIndex = max(0, position),
            onTabSelected = HomeExplorePagerFragmentSetupViewPagerClosure2x1(binding.vpExplore, tabs)
        )

        binding.vpExplore.registerOnPageChangeCallback(
            HomeExplorePagerFragmentSetupViewPagerClosure2x2(tabList, binding, this)
        )

        // The tab bar is hidden when there are fewer than two tabs.
        Visibility(tabList.size > 1, binding.tabLayout)


        // The header shows the first tab's own title, or the localized "exploreTitle" string when
        // there is no tab or no title.
        binding.tvHeaderText.setContent(TextContent(tabList.getOrNull(0)?.onlyTitleLocalized ?: context?.keyToString("exploreTitle", R.string.exploreTitle), Appearance.explore.title.font, Colors.fg.primary))
        // Search and bookmark visibility are computed from the tab at the pager's current item at
        // this point.
        val currentExplore = tabList.getOrNull(binding.vpExplore.currentItem)
        // With no current user the purchase clause is true; search still needs a tab that has
        // search_disabled not true and localSearchEnabled.
        Visibility(
            !(UserRepository.currentUser?.showExplorePurchase() == true) && currentExplore?.search_disabled != true && currentExplore != null && currentExplore.localSearchEnabled,
            binding.ivSearch
        )
        // A null bookmark flag counts as enabled, but a null user makes isExploreLocked() == false
        // fail, so the icon is INVISIBLE and keeps its layout space.
        binding.ivBookmark.visibility =
            if (currentExplore?.localBookmarkEnabled != false && UserRepository.currentUser?.isExploreLocked() == false) View.VISIBLE else View.INVISIBLE

        if(arguments?.getString("explore_entry") != null) {
            val search = arguments?.getString("explore_entry")
            val index =
                tabList.indexOfFirst { it.key == search }
            if(index!=-1){
                binding.vpExplore.currentItem = index
            }
            arguments?.remove("explore_entry")

        }

        // Moves to the requested tab once the adapter and tabs exist.
        if (position > -1) {
            binding.vpExplore.currentItem = position
        }
    }

    private fun setupListener() {
        val binding = _binding ?: return
        // Logs the explore-plans analytics event, then opens plan purchase with "planFromExplore"
        // set.
        binding.layoutPurchase.btnPurchase?.setSafeOnClickListener {
            AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMapOf("source" to "app"))
            startActivity(
                Intent(
                    requireActivity(),
                    PlanPurchaseActivity::class.java
                ).putExtra("planFromExplore", true)
            )
        }
        binding.ivBookmark.setSafeOnClickListener {
            startActivity(Intent(requireContext(), ExploreFavoriteActivity::class.java))
        }

        binding.ivSearch.setSafeOnClickListener {
            // The search type is the parentKey of the current page item; if the adapter, item or
            // key is null, nothing opens.
            mPagerAdapter?.getPagerItem(binding.vpExplore.currentItem)?.parentKey?.let { tabType ->
                openSearchFor(tabType)
            }
        }
    }

    /**
     * Fills the profile badge: the initials always, and the circular photo on top when the profile
     * has an image.
     */
    private fun showProfilePic(show: Boolean) {
        val binding = _binding ?: return
        with(binding) {
            Visibility(show, mcProfile)
            if (!show) return
            val user = UserRepository.currentUser
            val name = user?.user?.profile?.name
            // A null name gives null initials and an empty-looking badge.
            val initials = name?.initials(2)
            val image = UserRepository.currentUser?.user?.profile?.image
            // Without an image, only the initials text shows in the card.
            Visibility(!image.isNullOrEmpty(), ivProfile)
            mcProfile.strokeWidth = Theme.sepWidth
            mcProfile.strokeColor = Colors.strokes.regular
            mcProfile.setCardBackgroundColor(Colors.bg.translucent)
            tvProfile.setContent(TextContent(initials, Appearance.badge, Colors.fg.primaryOpacity3))
            if (!image.isNullOrEmpty()) {
                // Resolves the image's storage reference under the PROFILE source before loading
                // it.
                val path = ImageReferenceUtils.getDownloadStorageRef(
                    UploadFileSource.PROFILE,
                    image,
                    false
                )
                ivProfile.loadCircularImage(
                    LocalStorageFile(
                        image,
                        path
                    ),
                    null
                )
            }

            // Opens UserProfileFragment in the fl_content_overlay container and requires the host
            // activity to be a BaseActivity.
            mcProfile.setSafeOnClickListener {
                AnalyticsUtils.logEvent("click_profile_tab")
                addFragments(
                    activity as BaseActivity<*,*>,
                    UserProfileFragment(),
                    R.id.fl_content_overlay,
                    true,
                    addFragment = true,
                    animation = true
                )
            }
        }
    }

    /**
     * The tab type goes to the search screen as the "search_type" extra.
     */
    private fun openSearchFor(tabType: String) {
        startActivity(
            Intent(requireActivity(), ExploreSearchActivity::class.java).apply {
                putExtra("search_type", tabType)
            }
        )
    }

    private fun setupViewModelObserver() {
        // User and trainer changes only tell the view model to recompute; the UI updates through
        // the LiveData observed below.
        UserRepository.current.observe(viewLifecycleOwner) {
            viewModel.onUserUpdated()
        }
        // Trainer changes are observed only when a trainer LiveData exists at setup time.
        TrainerRepository.current?.observe(viewLifecycleOwner) {
            viewModel.onTrainerUpdated()
        }
        // Each emission rebuilds the whole pager and tab bar from the new list.
        viewModel.mCurrentExploreConfigLive.observe(viewLifecycleOwner) { tabList ->
            setupViewPager(tabList)
        }
        // The banner is shown exactly when the emitted value is true.
        viewModel.mPurchaseStatusLive.observe(viewLifecycleOwner) { isPurchased ->
            Visibility(isPurchased, _binding?.layoutPurchase?.root)
        }
        // While the no-internet state is shown the banner is hidden; when it clears, the last
        // purchase status restores it, and nothing changes if no status has arrived yet.
        activityViewModel.mNoInternetShown.observe(viewLifecycleOwner, EventObserver { isShown ->
            if (isShown) {
                Visibility(false, _binding?.layoutPurchase?.root)
            } else {
                viewModel.mPurchaseStatusLive.value?.let { isPurchased ->
                    Visibility(isPurchased, _binding?.layoutPurchase?.root)
                }
            }
        })
    }

}
