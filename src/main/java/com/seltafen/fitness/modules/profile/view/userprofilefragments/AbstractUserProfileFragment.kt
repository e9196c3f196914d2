/*
 * Base for user profile screens: it asks UserProfileViewModel for user details after preparation,
 * then sends a Success cell list to onGetProfileListResponse and a Failure message to onError.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.UserProfileViewModel
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractUserProfileFragment<T : ViewBinding> :
  BaseFragment<UserProfileViewModel, T>() {

  override val viewModel: UserProfileViewModel by viewModel()

  override fun onPreparationFinished(view: View) {
    super.onPreparationFinished(view)

    viewModel.getUserDetail()
    observeDataChange()
  }

  private fun observeDataChange() {
    // Observed through a getter call, not a property; the binding to viewLifecycleOwner removes it
    // when the view is destroyed, and other DataState cases are ignored.
    viewModel.getProfileListLiveData().observe(viewLifecycleOwner) {
      if (it is DataState.Success) {
        onGetProfileListResponse(it.data)
      } else if (it is DataState.Failure) {
        onError(it.errorMessage)
      }
    }
  }

  abstract fun onError(errorMessage: String)

  abstract fun onGetProfileListResponse(list: List<Cell>)
}
