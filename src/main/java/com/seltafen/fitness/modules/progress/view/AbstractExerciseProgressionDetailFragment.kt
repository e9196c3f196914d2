/*
 * Base for the exercise progression detail screen. Once preparation finishes, it subscribes to the
 * ExerciseProgressionDetailViewModel's live data and forwards each payload to an abstract hook
 * that subclasses implement. Logs, graph points with a goal, tab titles and header data each reach
 * their own hook. Every subscription is tied to viewLifecycleOwner.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.cell.StatsExerciseCell
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.model.GraphMultiEntryModel
import com.seltafen.fitness.modules.progress.viewmodel.ExerciseProgressionDetailViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractExerciseProgressionDetailFragment<T : ViewBinding> :
    BaseFragment<ExerciseProgressionDetailViewModel, T>() {

    override val viewModel: ExerciseProgressionDetailViewModel by viewModel()

    /**
     * Binding observers to viewLifecycleOwner rather than the fragment ends them with the view, so
     * a recreated view registers fresh observers instead of stacking old ones.
     */
    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        viewModel.mPlanLive.observe(viewLifecycleOwner) {
        }

        viewModel.mExerciseLogListLive.observe(viewLifecycleOwner, EventObserver {
            onLogLoaded(it)
        })

        viewModel.mExerciseGraphModelLive.observe(viewLifecycleOwner, EventObserver {
            // The pair carries the graph entries first and the goal value second.
            onGraphLoaded(it.first, it.second)
        })

        viewModel.mTabList.observe(viewLifecycleOwner, EventObserver {
            onTabLoaded(it)
        })

        viewModel.mGraphHeader.observe(viewLifecycleOwner, EventObserver {
            // isPositive is nullable, so implementations must handle the null case as well as true
            // and false.
            onHeaderInfoLoaded(it.first, it.second)
        })
    }

    abstract fun onLogLoaded(logs: List<StatsExerciseCell>)
    abstract fun onGraphLoaded(graph: List<GraphMultiEntryModel>, goal: Int)
    abstract fun onTabLoaded(tabList: List<String>)
    abstract fun onHeaderInfoLoaded(headerModel: GraphHeaderModel, isPositive: Boolean?)
}
