/*
 * Base fragment for measurement targets that owns its own MeasurementViewModel and requests the
 * target details once the view is prepared. A successful list of cells is passed to the abstract
 * onGetMeasurementTargetListResponse. On failure the subclass gets nothing and a short toast shows
 * the state's error message.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.MeasurementViewModel
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractMeasurementTargetFragment<T : ViewBinding> :
    BaseFragment<MeasurementViewModel, T>() {
    override val viewModel: MeasurementViewModel by viewModel()

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)

        viewModel.getMeasurementTargetDetails()
        observeDataChange()
    }

    private fun observeDataChange() {
        viewModel.measurementListLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DataState.Success -> {
                    onGetMeasurementTargetListResponse(it.data)
                }
                is DataState.Failure -> {
                    // When the fragment has no context, as after it is detached, the error is
                    // dropped without a toast.
                    context?.let { it1 -> it1.showShortToast(it.errorMessage) }
                }
            }
        })
    }

    abstract fun onGetMeasurementTargetListResponse(list: List<Cell>)
}
