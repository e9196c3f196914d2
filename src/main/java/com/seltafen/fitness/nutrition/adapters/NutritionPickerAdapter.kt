/*
 * Three delegates draw the picker's row kinds: meal-plan recipes, added recipes and the user's own
 * foods. All three receive the same select listener and add/remove listener. No update method is
 * defined here, so callers set the list through the adapter's items.
 */
package com.seltafen.fitness.nutrition.adapters

import com.seltafen.fitness.nutrition.delegates.AddedFoodItemDelegate
import com.seltafen.fitness.nutrition.delegates.MealPlanPickerDelegate
import com.seltafen.fitness.nutrition.delegates.MyFoodItemPickerDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The meal picker's rows (meal-plan recipes, added recipes, the user's own foods), each with plus
 * and minus buttons.
 */
class NutritionPickerAdapter(
    onCellSelectListener: OnCellSelectListener,
    addRemoveMealListener: AddRemoveMealListener
) : ListDelegationAdapter<List<Cell>>() {

    /**
     * Plus and minus callbacks, each receiving the row's cell.
     */
    interface AddRemoveMealListener {
        fun onItemAdded(cell: Cell)
        fun onItemRemoved(cell: Cell)
    }

    init {
        delegatesManager.apply {
            addDelegate(MealPlanPickerDelegate(onCellSelectListener, addRemoveMealListener))
            addDelegate(AddedFoodItemDelegate(onCellSelectListener, addRemoveMealListener))
            addDelegate(MyFoodItemPickerDelegate(onCellSelectListener, addRemoveMealListener))
        }
    }
}
