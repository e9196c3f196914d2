/*
 * Base fragment for a measurement's detail screen that forwards
 * MeasurementProgressionDetailViewModel's log list, header and graph data to abstract callbacks.
 * Observers are registered from viewInitialization after the base setup and are bound to
 * viewLifecycleOwner. Headers arrive as a triple of model, change direction and max flag, and
 * graphs arrive as a pair of entries and an optional goal.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.viewmodel.MeasurementProgressionDetailViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.ui.core.BaseScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractMeasurementProgressionDetailFragment<T : ViewBinding> : BaseScopeFragment<MeasurementProgressionDetailViewModel, T>() {

    override val viewModel: MeasurementProgressionDetailViewModel by viewModel()


    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {
        // The empty body means plan values are observed but not passed on.
        viewModel.mPlanLive.observe(viewLifecycleOwner) {
        }

        viewModel.mMeasurementLogListLive.observe(viewLifecycleOwner) {

            // The list is copied into a new mutable list that the subclass may change, and a null
            // list stays null.
            onLogLoaded(it?.toMutableList())
        }

        // The third element is compared with true, so both null and false give isEndValueMax =
        // false.
        viewModel.mHeaderModelLive.observe(viewLifecycleOwner, EventObserver { onHeaderLoaded(it.first, it.second, it.third == true) })

        viewModel.mGraphModelLive.observe(viewLifecycleOwner) {

            onGraphLoaded(it.first, it.second)
        }
    }


    abstract fun onLogLoaded(logs: MutableList<GraphLogCell>?)

    abstract fun onHeaderLoaded(headerModel: GraphHeaderModel, isPositiveChange: Boolean?, isEndValueMax: Boolean)

    /**
     * The goal may be null.
     */
    abstract fun onGraphLoaded(graph: List<GraphEntryModel>, goal: Double?)
}
