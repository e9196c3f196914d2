/*
 * Base for unit-system screens: it loads unit-system cells from ProfileSettingsViewModel and
 * passes each emitted list straight to setListData. Subclasses can reload for another unit type or
 * save the user's choice through the two public helpers.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.enums.UnitSystemEnum
import com.seltafen.fitness.modules.profile.viewmodel.ProfileSettingsViewModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractUnitSystemFragment<T : ViewBinding> :
  BaseFragment<ProfileSettingsViewModel, T>() {

  override val viewModel: ProfileSettingsViewModel by viewModel()

  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
    // Starts in viewInitialization, not onPreparationFinished, and always loads the metric list
    // first.
    fetchUnitSystemData(UnitSystemEnum.METRIC.value)
    observeDataChange()
  }

  fun fetchUnitSystemData(unitType: String) {
    viewModel.getUnitSystemDetails(unitType)
  }

  fun setUserSelectedUnitOnFirebase(unitType: String) {
    viewModel.setUserSelectedUnitOnFirebase(unitType)
  }

  private fun observeDataChange() {
    // This LiveData carries a plain cell list, not a DataState, so there is no failure branch.
    viewModel.unitSystemLiveData.observe(viewLifecycleOwner) {
      setListData(it)
    }
  }

  abstract fun setListData(list: List<Cell>)
}
