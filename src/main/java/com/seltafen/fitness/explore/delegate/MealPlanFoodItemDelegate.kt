/*
 * Builds the adapter delegate for meal food rows. It matches only MealFoodInfoCell items and fills
 * icon, lock icon, title and subtitle from the cell.
 */
package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemMealFoodItemBinding
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.explore.cell.MealFoodInfoCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun mealPlanFoodItemDelegate(
    listener: MealPlanDetailAdapter.MealPlanDetailInteractionListener
): AdapterDelegate<List<Cell>> {
    // Reassigned to the list size on each type check.
    var itemCount = 0
    return adapterDelegateLayoutContainer<MealFoodInfoCell, Cell>(R.layout.item_meal_food_item, { item: Cell, items, _ ->
        itemCount = items.size
        item is MealFoodInfoCell
    }) {
        // Bound once per view holder, outside bind, so each rebind reuses the same binding.
        val binding = ItemMealFoodItemBinding.bind(itemView)
        bind {
            binding.ivIcon.loadImage(item.imageUrl)
            // The same isLock flag drives both the lock icon and whether the row is clickable.
            Visibility(item.isLock, binding.ivLock)
            binding.tvTitle.text = item.title
            binding.tvSubTitle.text = item.subTitle
            // Locked items have their click listener cleared here, so a tap does not reach onFoodClicked
            // through this bind.
            if (!item.isLock) {
                binding.root.setSafeOnClickListener {
                    listener.onFoodClicked(item)
                }
            } else {
                // Clearing the listener here matters for reused rows that were unlocked at their
                // last bind.
                binding.root.setOnClickListener(null)
            }
        }
    }
}
