/*
 * Base fragment for the measurement list screen that forwards
 * MeasurementProgressionListViewModel's measurement cells to onMeasurementValue. As on the home
 * screen, plan observation in the view model starts only once the current user arrives
 * successfully.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.modules.progress.viewmodel.MeasurementProgressionListViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.repository.core.UserRepository
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractMeasurementProgressionListFragment<T : ViewBinding> : BaseScopeFragment<MeasurementProgressionListViewModel, T>() {

    override val viewModel: MeasurementProgressionListViewModel by viewModel()


    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {
        // A null list is replaced with an empty one, so subclasses never receive null.
        viewModel.mMeasurementListLive.observe(viewLifecycleOwner, EventObserver { onMeasurementValue(it ?: emptyList()) })

        UserRepository.getCurrent().observe(viewLifecycleOwner) { user ->
            if (user.isSuccessful()) {
                viewModel.observePlanLiveData()
            }
        }

        // Plan values are observed here but not handled.
        viewModel.mPlanLive.observe(viewLifecycleOwner) {
        }
    }

    abstract fun onMeasurementValue(measurements: List<ProgressionMeasurementCell>)

}
