/*
 * Renders a meal plan's detail screen as one RecyclerView list of Cell rows, each row drawn by the
 * registered AdapterDelegate that accepts its cell type. The two listeners passed in go to the
 * delegates that react to taps. DocumentDelegate and mealPlanFoodItemDelegate get the interaction
 * listener, and FoodItemDelegate gets the cell action listener. Callers fill the list only through
 * updateItems, which swaps the whole list and redraws every row.
 */
package com.seltafen.fitness.explore.adapter

import com.seltafen.fitness.explore.cell.MealFoodInfoCell
import com.seltafen.fitness.explore.delegate.detailDescriptionDelegate
import com.seltafen.fitness.explore.delegate.detailImageBannerDelegate
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.explore.delegate.mealPlanFoodItemDelegate
import com.seltafen.fitness.explore.delegate.mealPlanHeaderDelegate
import com.seltafen.fitness.explore.delegate.detailTitleDelegate
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.nutrition.delegates.DocumentDelegate
import com.seltafen.fitness.nutrition.delegates.FoodItemDelegate
import com.seltafen.fitness.nutrition.delegates.FoodTypeTagsDelegate
import com.seltafen.fitness.nutrition.delegates.NutritionInfoPlanDelegate
import com.seltafen.fitness.nutrition.delegates.OrSeparatorDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The meal plan detail list of Explore: banner, title, tags, description, documents, the plan's
 * nutrition info, then each meal's header and its foods with their alternatives.
 */
class MealPlanDetailAdapter(
    listener: MealPlanDetailInteractionListener,
    cellListener: FoodListAdapter.OnCellActionListener
) : ListDelegationAdapter<List<Cell>>() {

    /**
     * Implemented by the host screen and handed to both DocumentDelegate and
     * mealPlanFoodItemDelegate, so one object receives taps from both kinds of row.
     */
    interface MealPlanDetailInteractionListener {
        fun onFoodClicked(cell: MealFoodInfoCell)
        fun onFoodDocumentClick(cell: Cell)
    }

    init {
        // Delegates are asked in registration order, so a cell type that two delegates accept is
        // drawn by the earlier one.
        delegatesManager.addDelegate(headerOffsetDelegate())
            .addDelegate(detailImageBannerDelegate())
            .addDelegate(detailTitleDelegate())
            .addDelegate(FoodTypeTagsDelegate())
            .addDelegate(detailDescriptionDelegate())
            .addDelegate(DocumentDelegate(listener))
            .addDelegate(NutritionInfoPlanDelegate())
            .addDelegate(mealPlanHeaderDelegate())
            .addDelegate(FoodItemDelegate(cellListener, showImages = true))
            .addDelegate(OrSeparatorDelegate())
            .addDelegate(mealPlanFoodItemDelegate(listener))
        // Starts with an empty list so the adapter shows no rows until the first updateItems call.
        setItems(listOf())
    }

    fun updateItems(list: List<Cell>) {
        // The given list is stored as the adapter's items, and notifyDataSetChanged then rebinds
        // every row with no per-row change animations.
        setItems(list)
        notifyDataSetChanged()
    }
}
