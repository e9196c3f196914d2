/*
 * Redraws the row for one cell by finding its position in the adapter's items and calling
 * notifyItemChanged. Nothing is notified while the RecyclerView is computing layout, because such
 * notifications are rejected then.
 */
package com.seltafen.fitness.nutrition.fragments

import com.seltafen.fitness.databinding.FragmentFoodDetailBinding
import com.seltafen.fitness.nutrition.adapters.FoodDetailAdapter
import com.seltafen.fitness.ui.cell.Cell

internal class FoodDetailFragmentViewInitializationClosure1x4(
  private val binding: FragmentFoodDetailBinding,
  private val adapter: FoodDetailAdapter) : Function1<Cell, Unit> {
  override fun invoke(cell: Cell) {
    val adapter = adapter
    binding.recyclerView.run {
      if (!isComputingLayout) {
        val index = adapter.items.indexOf(cell)
        adapter.notifyItemChanged(index)
      }
    }
  }
}
