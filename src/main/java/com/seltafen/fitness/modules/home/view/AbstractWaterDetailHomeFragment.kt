package com.seltafen.fitness.modules.home.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base of the water day screen: shares the activity's WaterViewModel and hands each day total,
 * target and list of logged glasses to the screen.
 */
abstract class AbstractWaterDetailHomeFragment<T : ViewBinding> : BaseFragment<WaterViewModel, T>() {

    override val viewModel: WaterViewModel by sharedViewModel()

    /**
     * The day's logged entries, newest order as stored.
     */
    abstract fun setList(list: MutableList<Cell>)

    /**
     * The day's total and its target; a null target means none is known yet.
     */
    abstract fun setAvlMaxWater(avlWater: Double?, maxWater: Double?)

    /**
     * Shows the day's total, target and logs now and whenever they change; called once the date
     * and week are set on the view model.
     */
    fun setValues() {
        viewModel.waterLiveData.observe(viewLifecycleOwner) { resource ->
            setList(resource.waterCellList.toMutableList())
            setAvlMaxWater(resource.avlWater.toDouble(), resource.maxWater)
        }
    }
}
