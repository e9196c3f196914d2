package com.seltafen.fitness.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentExploreFavoritePagerBinding
import com.seltafen.fitness.explore.adapter.ExploreFavoritePagerAdapter
import com.seltafen.fitness.explore.viewmodel.ExploreFavoritePagerViewModel
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.tabbedConfig
import com.seltafen.repository.data.ExploreTabType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Hosts the favorites pager: one page per entry in the view model's tab list, with a tab bar above
 * it that is shown only when there is more than one page.
 */
class ExploreFavoritePagerFragment : BaseFragment<ExploreFavoritePagerViewModel, FragmentExploreFavoritePagerBinding>(),
    FragmentNavigation {
    /**
     * The view model is shared with the host activity, so the tab list comes from state that
     * outlives this fragment.
     */
    override val viewModel: ExploreFavoritePagerViewModel by sharedViewModel()
    /**
     * Set when the pager is built; it stays null until setupView runs.
     */
    var mPagerAdapter: ExploreFavoritePagerAdapter? = null
    /**
     * Base Override Method:
     */

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }
    override fun statusBarColor(): Int {
        return R.color.title_view_background
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExploreFavoritePagerBinding {
        // Passing false leaves attaching the view to the fragment machinery instead of adding it
        // to the container here.
        return FragmentExploreFavoritePagerBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The view is built before listeners and observers, so anything they touch already has its
        // adapter and tabs.
        setupView()
        setupListener()
        setupViewModelObserver()
    }


    /**
     * Setup Methods:
     */

    private fun setupView() {
        _binding?.apply {
            // Set background colors using the centralized theme color
            root.setBackgroundColor(Colors.bg.primary)
            cvHeader.setBackgroundColor(Colors.bg.default)
            toolbarSeparator.setBackgroundColor(Colors.strokes.regular)
            setupHeader()
            setupViewPager()
        }
    }

    /**
     * Setup header
     */
    private fun setupHeader() {
        // Initialize the header with the favorites title and a back button
        _binding?.apply {
            // Passing the same color twice gives the header one plain background.
            fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(getString(R.string.favorites)), Colors.bg.default, Colors.bg.default, 0, false)
            fdHeader.setLeftButton(R.drawable.ic_fd_back) { activity?.onBackPressed() }
        }
    }

    /**
     * Setup View Pager
     */
    private fun setupViewPager() {
        // Get the tabs (determines the number of fragments to display)
        val listTab = viewModel.getPagerTabList()

        _binding?.apply {
            // Set the adapter for the ViewPager2
            vpFavorite.adapter = ExploreFavoritePagerAdapter(this@ExploreFavoritePagerFragment, listTab).also {
                mPagerAdapter = it
            }
            // A limit of 2 keeps both favorite pages built while the user swipes between them.
            vpFavorite.offscreenPageLimit = 2
            // Register page change callback to sync the TabBar with the ViewPager
            vpFavorite.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // This only moves the tab bar while this adapter is attached, so another
                    // adapter on the pager cannot drive the tabs.
                    if (vpFavorite.adapter is ExploreFavoritePagerAdapter) {
                        // Update the selected tab in the TabBar
                        tabLayout.setCurrentItem(position)
                    }
                }
            })

            // Add the configured tabs to the TabBar
            // The order must match the ViewPager fragment order
            val tabs = mutableListOf<FDTab>()
            // Tab order has to match the adapter's page order, because a tab's index is used as
            // the page position.
            tabs.add(FDTab(ExploreTabType.WORKOUT.value, getString(R.string.workout)))
            tabs.add(FDTab(ExploreTabType.NUTRITION.value, getString(R.string.recipes)))

            tabLayout.setItems(tabs, tabbedConfig(FDTabBar.TextSize.Regular, FDTabBar.SelectionStyle.Underline, FDTabBar.LayoutType.Auto)) {
                // indexOf returns -1 for a tab not in this list, and that value is passed straight
                // to setCurrentItem.
                vpFavorite.setCurrentItem(tabs.indexOf(it), true)
            }

            // Show/hide the tab layout based on the number of tabs
            Visibility(listTab.size > 1, tabLayout)
        }
    }

    /**
     * Setup any listeners (currently empty)
     */
    private fun setupListener() {
        // No listeners to set up at this time
    }

    /**
     * Setup view model observers (currently empty)
     */
    private fun setupViewModelObserver() {
        // No observers to set up at this time
    }

    companion object {
        fun newInstance(): ExploreFavoritePagerFragment {
            return ExploreFavoritePagerFragment()
        }
    }
}
