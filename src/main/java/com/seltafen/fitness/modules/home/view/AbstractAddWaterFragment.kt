package com.seltafen.fitness.modules.home.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base of the add/edit glass screen: shares the activity's WaterViewModel.
 */
abstract class AbstractAddWaterFragment<T : ViewBinding> : BaseFragment<WaterViewModel, T>() {

    override val viewModel: WaterViewModel by sharedViewModel()

    /**
     * The time and intake rows of a new entry, starting at the given time.
     */
    fun getAddWaterList(time: String): List<Cell> = viewModel.addWaterList(time)
}
