/*
 * Shows a recipe as a multi-type list of cells drawn by four delegates. The list starts from the
 * modelList given at construction and is swapped out wholesale by update.
 */
package com.seltafen.fitness.nutrition.adapters

import androidx.lifecycle.LifecycleOwner
import com.seltafen.fitness.nutrition.delegates.FoodHeaderDelegate
import com.seltafen.fitness.nutrition.delegates.IngredientsContentDelegate
import com.seltafen.fitness.nutrition.delegates.PointDescDelegate
import com.seltafen.fitness.nutrition.delegates.TitleDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class RecipeAdapter(
    val modelList: List<Cell>,
    val lifeCycleOwner: LifecycleOwner,

    ) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(FoodHeaderDelegate())
            .addDelegate(TitleDelegate())
            .addDelegate(IngredientsContentDelegate())
            .addDelegate(PointDescDelegate())
        // Items are assigned in init so the list has content before any update call.
        items = modelList
    }

    fun update(cells: List<Cell>) {
        // Assigning items replaces the list, and notifyDataSetChanged then rebinds every row.
        items = cells
        notifyDataSetChanged()
    }
}
