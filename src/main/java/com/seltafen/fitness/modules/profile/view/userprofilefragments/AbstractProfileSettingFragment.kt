/*
 * Base for profile settings screens: it requests setting data from ProfileSettingsViewModel after
 * preparation, then sends a Success cell list to onGetListResponse and a Failure message to
 * onError.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.ProfileSettingsViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractProfileSettingFragment<T : ViewBinding> :
  BaseFragment<ProfileSettingsViewModel, T>() {

  override val viewModel: ProfileSettingsViewModel by viewModel()

  override fun onPreparationFinished(view: View) {
    super.onPreparationFinished(view)

    viewModel.getSettingData()
    observeDataChange()
  }

  private fun observeDataChange() {
    // Unlike the sibling bases, the callback is wrapped in EventObserver; any state that is
    // neither Success nor Failure falls through with no effect.
    viewModel.profileSettingListLiveData.observe(viewLifecycleOwner, EventObserver {
      if (it is DataState.Success) {
        onGetListResponse(it.data)
      } else if (it is DataState.Failure) {
        onError(it.errorMessage)
      }
    })
  }

  abstract fun onError(errorMessage: String)

  abstract fun onGetListResponse(list: List<Cell>)
}
