/*
 * Holds one water card row, keeping its view binding and the click callback passed in by
 * WaterDelegate.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.databinding.WaterDelegateBinding
import com.seltafen.fitness.ui.cell.Cell

class WaterDelagteViewHolder(
    itemView: View,
    private val onClick: (Cell) -> Unit,
    val waterDelegateBinding: WaterDelegateBinding = WaterDelegateBinding.bind(itemView)
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These three fields cache text views of that same binding.
     */
    private var tv_water: AppCompatTextView = waterDelegateBinding.tvWater
    private var tv_water_progress: AppCompatTextView = waterDelegateBinding.tvWaterProgress
    private var tv_water_goal: AppCompatTextView = waterDelegateBinding.tvWaterGoal
}
