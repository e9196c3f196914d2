/*
 * Base for measurement-tracking screens: it loads tracking details through MeasurementViewModel
 * after preparation and passes a Success cell list to onGetTrackMeasurementListResponse.
 * Subclasses get no error hook here, since failures are handled in this class.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.MeasurementViewModel
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractTrackMeasurementFragment<T : ViewBinding> :
  BaseFragment<MeasurementViewModel, T>() {

  override val viewModel: MeasurementViewModel by viewModel()

  override fun onPreparationFinished(view: View) {
    super.onPreparationFinished(view)

    viewModel.getTrackMeasurementDetails()
    observeDataChange()
  }

  private fun observeDataChange() {

    viewModel.measurementListLiveData.observe(viewLifecycleOwner) {
      if (it is DataState.Success) {
        onGetTrackMeasurementListResponse(it.data)
      } else if (it is DataState.Failure) {
        // The failure message appears as a short toast; if the fragment has no context, for
        // example after it is detached, nothing is shown.
        context?.showShortToast(it.errorMessage)
      }
    }
  }

  abstract fun onGetTrackMeasurementListResponse(list: List<Cell>)
}
