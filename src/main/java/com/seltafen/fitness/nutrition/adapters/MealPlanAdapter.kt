/*
 * Renders a meal plan screen as one multi-type RecyclerView list built from a List<Cell>. Each
 * registered delegate draws the cell types it accepts. The three constructor listeners go only to
 * the delegates that react to taps: food rows, supplement rows and documents. The caller replaces
 * the whole list through update.
 */
package com.seltafen.fitness.nutrition.adapters

import com.seltafen.fitness.common.adapterDelegates.SeparatorDelegate
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.explore.delegate.detailDescriptionDelegate
import com.seltafen.fitness.explore.delegate.detailImageBannerDelegate
import com.seltafen.fitness.explore.delegate.detailTitleDelegate
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.explore.delegate.mealPlanHeaderDelegate
import com.seltafen.fitness.nutrition.delegates.DocumentDelegate
import com.seltafen.fitness.nutrition.delegates.FoodItemDelegate
import com.seltafen.fitness.nutrition.delegates.FoodTypeTagsDelegate
import com.seltafen.fitness.nutrition.delegates.MealPlanHeaderDelegate
import com.seltafen.fitness.nutrition.delegates.MealPlanTitleDelegate
import com.seltafen.fitness.nutrition.delegates.NutritionInfoPlanDelegate
import com.seltafen.fitness.nutrition.delegates.OrSeparatorDelegate
import com.seltafen.fitness.nutrition.delegates.SupplementItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class MealPlanAdapter(
    onCellSelectListener: FoodListAdapter.OnCellActionListener,
    itemListener: FoodListAdapter.AddRemoveMealListener,
    mealListener: MealPlanDetailAdapter.MealPlanDetailInteractionListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        // The delegates manager asks the delegates in registration order whether they handle a
        // cell. If two delegates accept the same cell, the earlier one wins, so reordering these
        // lines can change which view a cell gets.
        delegatesManager.apply {
            addDelegate(detailTitleDelegate())
            addDelegate(headerOffsetDelegate())
            addDelegate(detailDescriptionDelegate())
            addDelegate(detailImageBannerDelegate())

            addDelegate(NutritionInfoPlanDelegate())
            addDelegate(SeparatorDelegate())
            addDelegate(OrSeparatorDelegate())
            // This mealPlanHeaderDelegate comes from the explore package and the
            // MealPlanHeaderDelegate below comes from nutrition. Each one takes only the cells its
            // own type check accepts.
            addDelegate(mealPlanHeaderDelegate())
            addDelegate(MealPlanTitleDelegate())
            addDelegate(MealPlanHeaderDelegate())
            addDelegate(
                FoodItemDelegate(
                    onCellSelectListener,
                    itemListener
                )
            )
            // This delegate receives only the bound onCellSelected function, while
            // FoodItemDelegate above receives the whole listener plus the add/remove listener.
            addDelegate(SupplementItemDelegate(onCellSelectListener::onCellSelected))
            addDelegate(FoodTypeTagsDelegate())
            addDelegate(DocumentDelegate(mealListener))

        }
    }

    /**
     * The list is replaced without diffing, so every change rebinds all visible rows.
     */
    fun update(cells: List<Cell>) {
        setItems(cells)
        notifyDataSetChanged()
    }
}
