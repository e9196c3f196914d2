package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.viewmodel.StatsDetailViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base of a stat's detail screen: subclasses draw the tabs, header, chart and log the view model
 * posts for the selected cell and range.
 */
abstract class AbstractStatsDetailFragment<T : ViewBinding> :
    BaseFragment<StatsDetailViewModel, T>() {

    override val viewModel: StatsDetailViewModel by viewModel()

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        // The aggregate mediators only compute while observed; their values carry nothing to draw.
        viewModel.mWorkoutCell.observe(viewLifecycleOwner) {}
        viewModel.mNutritionCell.observe(viewLifecycleOwner) {}
        viewModel.mWaterCell.observe(viewLifecycleOwner) {}
        viewModel.mActivityCell.observe(viewLifecycleOwner) {}

        viewModel.mTabList.observe(viewLifecycleOwner, EventObserver {
            onTabLoaded(it)
        })
        viewModel.mGraphHeader.observe(viewLifecycleOwner, EventObserver {
            onHeaderInfoLoaded(it)
        })
        viewModel.mGraphModel.observe(viewLifecycleOwner, EventObserver {
            onGraphLoaded(it.first, it.second)
        })
        viewModel.mLogList.observe(viewLifecycleOwner, EventObserver {
            onLogLoaded(it)
        })
    }

    abstract fun onTabLoaded(typeList: List<Int>)
    abstract fun onHeaderInfoLoaded(graphHeaderModel: GraphHeaderModel)
    abstract fun onGraphLoaded(graph: List<GraphEntryModel>, goal: Int)
    abstract fun onLogLoaded(logs: List<Pair<String, String>>)
}
