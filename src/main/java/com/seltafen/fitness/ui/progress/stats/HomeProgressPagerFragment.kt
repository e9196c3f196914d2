/*
 * Hosts the progress section as a ViewPager2 whose pages come from the view model's tab list, with
 * a tab bar kept in step with it. Swiping is disabled, so pages change only through the tab bar or
 * setCurrentItem. Tab taps move the pager, and the page callback moves the tab bar back. Two
 * arguments shape the screen: AS_TAB decides whether a back button shows, and SHOW_TRENDS opens
 * the page at index 1 when there is more than one tab.
 */
package com.seltafen.fitness.ui.progress.stats

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentHomeProgressPagerBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.progress.stats.adapter.ProgressPagerAdapter
import com.seltafen.fitness.ui.progress.stats.viewmodel.HomeProgressPagerViewModel
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.tabbedConfig
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeProgressPagerFragment :
    BaseFragment<HomeProgressPagerViewModel, FragmentHomeProgressPagerBinding>(),
    FragmentNavigation {

    companion object {

        /**
         * Argument key; when true and there are at least two tabs, the pager starts on index 1.
         */
        const val SHOW_TRENDS = "trends"
        /**
         * Argument key; an explicit false reveals the back button in the header.
         */
        const val AS_TAB = "asTab"

        fun newInstance(openTrends: Boolean = false, asTab: Boolean = true): HomeProgressPagerFragment {
            val fragment = HomeProgressPagerFragment()
            fragment.arguments = bundleOf(SHOW_TRENDS to openTrends, AS_TAB to asTab)
            return fragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentHomeProgressPagerBinding {
        return FragmentHomeProgressPagerBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override val viewModel: HomeProgressPagerViewModel by viewModel()

    /**
     * Created in setupViewPager and holds the same tab list as the tab bar, so pager positions and
     * tab indexes match.
     */
    var mPagerAdapter: ProgressPagerAdapter? = null

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupView() {
        val binding = _binding ?: return

        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.tabSeparator.setBackgroundColor(Colors.strokes.regular)
        binding.cvHeader.setBackgroundColor(Colors.bg.default)
        binding.tabLayout.setBackgroundColor(Colors.bg.default)
        // The check compares with false: with no arguments Bundle the safe call yields null and
        // the back button stays hidden. A Bundle without the key returns false from getBoolean, so
        // the button shows.
        if (arguments?.getBoolean(AS_TAB) == false) {
            Visibility(true, binding.ivHeaderBack)
            binding.ivHeaderBack.setIcon(R.drawable.ic_fd_back)
            binding.ivHeaderBack.setButtonBackgroundColor(Color.TRANSPARENT)
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        // The tab list is read before the binding check, so the view model is consulted even when
        // the view is gone.
        val pagerTabList = viewModel.getPagerTabList()
        val binding = _binding ?: return

        val viewPager = binding.vpProgress
        mPagerAdapter =
            ProgressPagerAdapter(
                this,
                pagerTabList
            )
        viewPager.adapter = mPagerAdapter
        // One neighbouring page is kept alive off screen, and user swipes are turned off.
        viewPager.offscreenPageLimit = 1
        viewPager.isUserInputEnabled = false
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The tab bar syncs only when the adapter is a ProgressPagerAdapter; with
                // ProgressPagerAdapter set above, this branch always runs.
                if (viewPager.adapter is ProgressPagerAdapter) {
                    binding.tabLayout.setCurrentItem(position)
                }
            }
        })
        // Each tab uses the same string as key and label. A tap looks its FDTab up in tabs and
        // moves the pager to that index.
        val tabs = pagerTabList.map { FDTab(it, it) }
        binding.tabLayout.setItems(
            tabs,
            tabbedConfig(
                textSize = FDTabBar.TextSize.Large,
                selectionStyle = FDTabBar.SelectionStyle.Underline,
                layoutType = FDTabBar.LayoutType.Auto
            )
        ) { key ->
            binding.vpProgress.setCurrentItem(tabs.indexOf(key), true)
        }
        // The tab bar is hidden when there is at most one page.
        Visibility(pagerTabList.size > 1, binding.tabLayout)

        // For example, with two or more tabs and trends requested, the pager animates to the
        // second page, and the callback then selects the second tab.
        if (pagerTabList.size > 1 && arguments?.getBoolean(SHOW_TRENDS) == true) {
            viewPager.setCurrentItem(1, true)
        }
    }

    private fun setupListener() {
        val binding = _binding ?: return

        // The back button just forwards to the activity's back handling.
        binding.ivHeaderBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupViewModelObserver() {

    }
}
