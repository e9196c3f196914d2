/*
 * Lists measurement tiles and an empty card through two delegates. The progression delegate gets
 * the horizontal-layout flag, the add-allowed flag and the listener for add and tile taps. setData
 * swaps in the whole list and redraws every row.
 */
package com.seltafen.fitness.ui.progress.adapter

import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.delegate.measurementEmptyCardDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.measurementProgressionDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class MeasurementProgressionAdapter(
    interactionListener: MeasurementInteractionListener,
    addMeasurementAllow: Boolean,
    isHorizontal: Boolean = false
) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager
            .addDelegate(
                measurementProgressionDelegate(
                    isHorizontal,
                    addMeasurementAllow,
                    interactionListener
                )
            )
            .addDelegate(measurementEmptyCardDelegate())
    }

    fun setData(modelList: List<Cell>) {
        setItems(modelList)
        // ListDelegationAdapter.setItems does not notify on its own, so every row is redrawn here.
        notifyDataSetChanged()
    }

    interface MeasurementInteractionListener {

        fun onAddClicked(value: ProgressionMeasurementCell)
        fun onTileClicked(value: ProgressionMeasurementCell)
    }
}
