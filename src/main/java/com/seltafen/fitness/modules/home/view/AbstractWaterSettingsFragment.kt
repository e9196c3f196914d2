/*
 * Base for water settings screens whose WaterViewModel comes from Koin scoped to the host
 * activity, not to this fragment.
 */
package com.seltafen.fitness.modules.home.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class AbstractWaterSettingsFragment<T : ViewBinding> :
    BaseFragment<WaterViewModel, T>() {

    override val viewModel: WaterViewModel by sharedViewModel()

    /**
     * Calls the view model on every read.
     */
    val settingList: List<Cell> get() = viewModel.getWaterSettingList()

}
