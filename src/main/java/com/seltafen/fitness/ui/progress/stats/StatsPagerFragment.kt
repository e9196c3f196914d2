/*
 * Shows progress statistics as a swipeable pager of date-range pages, with a header that switches
 * between weekly and monthly ranges and arrows that step between pages. The header click sends the
 * chosen range type to the view model. The fragment then receives either onDateRangeChanged with
 * the tab models, which rebuilds the adapter and jumps to the last page, or showDateRangeError,
 * which swaps the pager for an empty-state layout. A date-change broadcast re-sends the current
 * range so the pages refresh when the day rolls over. Every view access goes through the nullable
 * _binding and returns early once the view is gone.
 */
package com.seltafen.fitness.ui.progress.stats

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.seltafen.fitness.databinding.FragmentProgressStatsPagerBinding
import com.seltafen.fitness.home.disableBtn
import com.seltafen.fitness.modules.progress.view.AbstractStatsPagerFragment
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.modules.progress.viewmodel.StatsTabModel
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.adapter.StatsPagerAdapter
import com.seltafen.fitness.views.FBError

class StatsPagerFragment: AbstractStatsPagerFragment<FragmentProgressStatsPagerBinding>(), FragmentNavigation {

    /**
     * Null until the first onDateRangeChanged, then replaced by a new adapter on every data
     * update; the arrow logic treats a null adapter as having no last page.
     */
    var mPagerAdapter: StatsPagerAdapter? = null

    // Re-applies the current range so the stats refresh when the day changes
    private val dateChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.setRangeType(viewModel.getRangeType())
        }
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Both helpers return early if _binding is null, so they must run after super has had the
        // chance to set it up.
        setupView()
        setupListener()
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so the receiver only runs while the
        // fragment is in the foreground; unregistering a receiver that was never registered
        // throws, so these two calls must stay paired.
        context?.registerReceiver(dateChangeReceiver,
                IntentFilter(Intent.ACTION_DATE_CHANGED))
    }

    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(dateChangeReceiver)
    }

    private fun setupView() {
        val binding = _binding ?: return

        binding.root.setBackgroundColor(Colors.bg.primary)

        binding.cvHeader.setBackgroundColor(Colors.bg.default)
        binding.toolbarSeparator.setBackgroundColor(Colors.strokes.regular)
        binding.tvNavHeader.setIcon(null, null, ContextCompat.getDrawable(requireContext(),
                com.seltafen.fitness.R.drawable.ic_fd_arrow_down), null)
        // The initial title assumes the weekly range; after that the header click listener keeps
        // the title in step with the range it sets.
        binding.tvNavHeader.setTitle(getString(R.string.stats_tab_title_weekly))
        binding.tvNavHeader.setButtonBackgroundColor(Colors.bg.default)

        binding.layoutError.root.setBackgroundColor(Colors.bg.primary)
        binding.layoutError.tvTitle.setContent(TextContent(
                getString(R.string.noTrendsTitle),
                Font.title.h17,
                Colors.fg.primary
        ))

        binding.layoutError.tvSubtitle.setContent(TextContent(
                getString(R.string.noTrendsDescriptionNoPlan),
                Font.body.regular,
                Colors.fg.gray
        ))

        binding.layoutError.ivError.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_STATS_TRENDS))
        val tintColor = FBError.tintColor(FBError.PlaceHolderImage.NO_STATS_TRENDS)
        // A null tint clears the tint list, so the placeholder image shows its own colors.
        binding.layoutError.ivError.imageTintList = tintColor?.let { ColorStateList.valueOf(it) }
    }

    private fun setupViewPager() {
        mPagerAdapter = StatsPagerAdapter(childFragmentManager, requireContext())
        _binding?.vpStats?.apply {
            // Keeps two pages on each side of the current one alive in the child fragment manager.
            offscreenPageLimit = 2
            adapter = mPagerAdapter
            // setupViewPager runs on every data update, so old listeners are cleared first to keep
            // page-change callbacks from stacking.
            clearOnPageChangeListeners()
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    onViewPagerPageChanged(position)
                }

            })
        }
    }

    private fun onViewPagerPageChanged(position: Int){
        val binding = _binding ?: return
        binding.tvNavPageTitle.setContent(TextContent(
                mPagerAdapter?.getPageTitle(position),
                Font.body.regularHeavy.font,
                Colors.fg.primary
        ))
        // The start arrow is disabled on the first page. The end arrow is disabled when position +
        // 1 equals count, e.g. position 4 of 5 pages, and stays enabled when there is no adapter.
        binding.ivArrowStart.disableBtn(position == 0)
        binding.ivArrowEnd.disableBtn(mPagerAdapter?.let {
            position + 1 == it.count
        }?:run{
            false
        })
    }

    private fun setupListener() {
        val binding = _binding ?: return
        binding.tvNavHeader.setSafeOnClickListener {
            // Any range other than weekly switches back to weekly.
            if (viewModel.getRangeType() == StatsRangeType.STATS_WEEKLY) {
                viewModel.setRangeType(StatsRangeType.STATS_MONTHLY)
                binding.tvNavHeader.setTitle(getString(R.string.stats_tab_title_monthly))
            }
            else {
                viewModel.setRangeType(StatsRangeType.STATS_WEEKLY)
                binding.tvNavHeader.setTitle(getString(R.string.stats_tab_title_weekly))
            }
        }

        binding.ivArrowStart.setOnClickListener {
            if (binding.vpStats.currentItem != 0) {
                binding.vpStats.currentItem = binding.vpStats.currentItem - 1
            }
        }

        binding.ivArrowEnd.setOnClickListener {
            // With no adapter the comparison is null and `!= false` lets the step proceed. With 5
            // pages at index 4 the comparison is false and nothing happens.
            if (mPagerAdapter?.let { binding.vpStats.currentItem != it.count - 1 } != false) {
                binding.vpStats.currentItem = binding.vpStats.currentItem + 1
            }
        }
    }

    override fun onDateRangeChanged(dateRange: List<StatsTabModel>) {
        val binding = _binding ?: return

        Visibility(
                true,
                binding.vpStats,
                binding.cvHeader
        )
        Visibility(false, binding.layoutError.root)

        setupViewPager()
        mPagerAdapter?.setData(dateRange)
        // Uses count as an index past the end; ViewPager clamps it to the last page, so 5 pages
        // open on index 4.
        binding.vpStats.currentItem = mPagerAdapter?.count ?: 0
        // Called directly because onPageSelected does not fire when the index does not change,
        // e.g. a single page stays at index 0.
        onViewPagerPageChanged(binding.vpStats.currentItem)
    }

    override fun showDateRangeError() {
        val binding = _binding ?: return

        Visibility(
                false,
                binding.vpStats,
                binding.cvHeader
        )
        // Only visibility changes here; the existing adapter and its pages are left in place.
        Visibility(true, binding.layoutError.root)
    }

    override fun getBindingView(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): FragmentProgressStatsPagerBinding = FragmentProgressStatsPagerBinding.inflate(inflater, container, false)

}
