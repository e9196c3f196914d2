/*
 * Sets up a statistics screen for one date-range tab, taken from a parcelable StatsTabModel in the
 * fragment arguments. readArguments copies the tab's title and dates into the shared view model,
 * moving the end date back to today when today falls inside the range. setupRecyclerView then
 * fills a StatsCardAdapter with the view model's initial cells. Workout, nutrition, water and
 * activity observers replace single cells as updates arrive, and the activity cell is first
 * filtered and ordered by a configured list of activity types. Cell taps open StatsDetailFragment
 * in the overlay container for the same tab.
 */
package com.seltafen.fitness.ui.progress.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentProgressStatsBinding
import com.seltafen.fitness.modules.progress.view.AbstractStatsFragment
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.modules.progress.viewmodel.StatsTabModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.progress.adapter.StatsCardAdapter
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.ActivityViewType
import java.util.Calendar

class StatsFragment : AbstractStatsFragment<FragmentProgressStatsBinding>(),
    FragmentNavigation, StatsCardAdapter.CellListener {

    companion object {
        const val TAB_MODEL = "tab_model"

        /**
         * The tab model is stored under TAB_MODEL, and readArguments reads it back. A
         * StatsFragment built without this factory has no arguments, so readArguments leaves the
         * view model's range fields untouched.
         */
        fun newInstance(
            tabModel: StatsTabModel
        ): StatsFragment {
            val statsPeriodFragment = StatsFragment()
            val bundle = Bundle()
            bundle.putParcelable(TAB_MODEL, tabModel)
            statsPeriodFragment.arguments = bundle
            return statsPeriodFragment
        }
    }

    /**
     * Stays null until setupRecyclerView runs with a live binding. Every observer reaches it
     * through a safe call, so a cell update that arrives before then is dropped rather than
     * crashing.
     */
    var mAdapter: StatsCardAdapter? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProgressStatsBinding {
        return FragmentProgressStatsBinding.inflate(inflater, container, false)
    }

    /**
     * The order matters: readArguments must set mStatsTabModel before setupView builds the
     * adapter, which reads the tab type. The adapter must exist before the observers start
     * delivering cells.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        readArguments()
        setupView()
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {
        viewModel.readTargetData()
        viewModel.mWorkoutCell.observe(viewLifecycleOwner, EventObserver {
            mAdapter?.updateCell(it)
        })

        viewModel.mNutritionCell.observe(viewLifecycleOwner, EventObserver {
            mAdapter?.updateCell(it)
        })

        viewModel.mWaterCell.observe(viewLifecycleOwner, EventObserver {
            mAdapter?.updateCell(it)
        })

        viewModel.mActivityCell.observe(viewLifecycleOwner, EventObserver {
            // Prepare order map from user overrides (or trainer defaults if user overrides are null or empty)
            val user = UserRepository.getCurrentUser()
            val orderedTypes = user?.user?.overrides?.activities?.takeIf { activities -> activities.isNotEmpty() } ?: run {
                val trainerAppConfig = TrainerRepository.getTrainer()?.trainer?.appConfig
                trainerAppConfig?.activities ?: listOf()
            }
            // If a type appears twice in the order list, associate keeps the later index, so that
            // type sorts by its last position.
            val orderIndexMap: Map<String, Int> = orderedTypes.withIndex().associate { (index, type) -> type to index }

            // When neither the user nor the trainer lists any activities, the cell's models are
            // passed through unfiltered and in their original order. Otherwise, models whose type
            // key is null or missing from the list are removed.
            if (orderedTypes.isNotEmpty()) {
                it.activityModels = it.activityModels.filter { model ->
                    val key = model.type?.key
                    key != null && orderIndexMap.containsKey(key)
                }.sortedBy { model -> orderIndexMap[model.type?.key] }.toMutableList()
            }
            mAdapter?.updateCell(it)
        })

    }

    private fun setupView() {
        _binding?.let {
            it.root.setBackgroundColor(Colors.bg.secondary)
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        _binding?.let { binding ->

            binding.rvStats.run {
                layoutManager = LinearLayoutManager(binding.rvStats.context)
                // When the view model has no tab model, the adapter falls back to the weekly range
                // type.
                mAdapter = StatsCardAdapter(
                    this@StatsFragment,
                    viewModel.mStatsTabModel?.tabType ?: StatsRangeType.STATS_WEEKLY
                )
                adapter = mAdapter
            }
            mAdapter?.setData(viewModel.getStatsCells().toMutableList())
        }
    }

    private fun readArguments() {
        // A missing or unparcelable argument leaves the view model unchanged and skips the
        // duration check.
        val tabViewModel = arguments?.getParcelable<StatsTabModel>(TAB_MODEL)
        tabViewModel?.let {
            var endDate = it.tabEndDate

            val tabTitle = tabViewModel.tabTitle
            val startDate = tabViewModel.tabStartDate
            val today = Calendar.getInstance().time
            val currentDate = DateHelper.format("yyyyMMdd", today)

            // Parse startDate, endDate and currentDate as integers
            val startDateInt = startDate.toIntOrNull()
            val endDateInt = endDate.toIntOrNull()
            val currentDateInt = currentDate.toIntOrNull()

            // Check if currentDate is within the range [startDate, endDate] and all parsed values are not null
            if (startDateInt != null && endDateInt != null && currentDateInt != null) {
                // The dates are fixed-width year-month-day digit strings, so comparing them as
                // integers follows calendar order. If any of the three strings fails to parse, the
                // end date stays as the tab gave it.
                if (startDateInt <= currentDateInt && endDateInt >= currentDateInt) {
                    endDate = currentDate
                }
            }

            viewModel.mStatsTabModel = tabViewModel
            viewModel.mPageTitle = tabTitle
            viewModel.mStartDate = startDate
            viewModel.mEndDate = endDate

            // The range is counted inclusively by adding one to the day difference. The result
            // depends on the order of arguments that DateHelper.getDaysDifference expects.
            viewModel.mDuration =
                DateHelper.getDaysDifference(
                    endDate,
                    startDate,
                    "yyyyMMdd"
                ) + 1.0

            // Because one was added, this check fails only when the raw day difference is below
            // -1. A difference of exactly -1 gives a duration of 0 and passes.
            if (viewModel.mDuration < 0) {
                throw IllegalArgumentException("end date should be after start date")
            }
        }

    }

    /**
     * Without a tab model, the tap does nothing, because the detail screen needs the same range.
     */
    override fun onCellClick(cell: Cell) {
        val tab = viewModel.mStatsTabModel
        tab ?: return
        startFragment(
            requireActivity() as BaseActivity<*, *>,
            R.id.fl_content_overlay,
            StatsDetailFragment.newInstance(tab, cell),
            true,
            false,
            true
        )
    }

    override fun onActivityCellClick(
        cell: Cell,
        activityType: ActivityViewType
    ) {
        val tab = viewModel.mStatsTabModel
        tab ?: return
        // As an expression, this `when` must cover every ActivityViewType value. Adding a new
        // value therefore stops compilation here until it is given its own index for
        // StatsDetailFragment.
        val index = when (activityType) {
            ActivityViewType.STEPS -> {
                9
            }

            ActivityViewType.FLIGHTS_CLIMBED -> {
                10
            }

            ActivityViewType.MOVE_MINUTES -> {
                11
            }

            ActivityViewType.DISTANCE_TRAVELLED -> {
                12
            }

            ActivityViewType.ENERGY_BURNED -> {
                13
            }
        }
        startFragment(
            requireActivity() as BaseActivity<*, *>,
            R.id.fl_content_overlay,
            StatsDetailFragment.newInstance(tab, cell, index),
            true,
            false,
            true
        )
    }
}
