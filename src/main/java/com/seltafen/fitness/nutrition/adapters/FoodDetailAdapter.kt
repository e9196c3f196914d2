/*
 * Maps each cell type of a food or recipe detail to its delegate. The list starts empty, and
 * update replaces it whole. listener goes to the serving and ingredients-title delegates,
 * mealListener to the document rows, and lifecycleOwner to the video row. A private delegate draws
 * DummyCell as a row of zero height.
 */
package com.seltafen.fitness.nutrition.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.nutrition.DummyCell
import com.seltafen.fitness.nutrition.delegates.AddServingsDelegate
import com.seltafen.fitness.nutrition.delegates.BulletTextDelegate
import com.seltafen.fitness.nutrition.delegates.DocumentDelegate
import com.seltafen.fitness.nutrition.delegates.FoodHeaderDelegate
import com.seltafen.fitness.nutrition.delegates.FoodTypeTagsDelegate
import com.seltafen.fitness.nutrition.delegates.IngredientSectionTitleDelegate
import com.seltafen.fitness.nutrition.delegates.IngredientsContentDelegate
import com.seltafen.fitness.nutrition.delegates.IngredientsTitleDelegate
import com.seltafen.fitness.nutrition.delegates.MediaDelegate
import com.seltafen.fitness.nutrition.delegates.MediaImageDelegate
import com.seltafen.fitness.nutrition.delegates.MediaMultiImageDelegate
import com.seltafen.fitness.nutrition.delegates.NutritionInfoDelegate
import com.seltafen.fitness.nutrition.delegates.PointDescDelegate
import com.seltafen.fitness.nutrition.delegates.TitleDelegate
import com.seltafen.fitness.nutrition.delegates.UnorderedPointDetailsDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The detail page of a food or recipe: media, header, tags, nutrition, the serving picker with the
 * add/save/remove actions, ingredients, steps and documents.
 */
class FoodDetailAdapter(
    listener: AddFoodListener,
    mealListener: MealPlanDetailAdapter.MealPlanDetailInteractionListener,
    lifecycleOwner: LifecycleOwner
) : ListDelegationAdapter<List<Cell>>() {

    /**
     * Callbacks for the delegates built with it; each call receives the cell the action came from.
     */
    interface AddFoodListener {
        fun addFood(cell: Cell)
        fun saveFood(cell: Cell)
        fun removeFood(cell: Cell)
        fun onCellChange(cell: Cell)
        fun onIngredientServesValueChanged(cell: Cell, updatedValue: Double)
    }

    init {
        // The manager picks the first added delegate whose isForViewType accepts a cell, so the
        // order matters if two delegates claim the same cell type.
        delegatesManager.addDelegate(headerOffsetDelegate())
            .addDelegate(DummyDelegate())
            .addDelegate(MediaImageDelegate())
            .addDelegate(MediaMultiImageDelegate())
            .addDelegate(MediaDelegate(lifecycleOwner))
            .addDelegate(FoodHeaderDelegate())
            .addDelegate(FoodTypeTagsDelegate())
            .addDelegate(NutritionInfoDelegate())
            .addDelegate(AddServingsDelegate(listener))
            .addDelegate(IngredientsTitleDelegate(listener))
            .addDelegate(IngredientSectionTitleDelegate())
            .addDelegate(IngredientsContentDelegate())
            .addDelegate(TitleDelegate())
            .addDelegate(PointDescDelegate())
            .addDelegate(BulletTextDelegate())
            .addDelegate(UnorderedPointDetailsDelegate())
            .addDelegate(DocumentDelegate(mealListener))
        // Starts with an empty list until update supplies the detail cells.
        setItems(listOf())
    }

    fun update(cells: List<Cell>) {
        setItems(cells)
        // Full refresh with no diffing; every row is rebound.
        notifyDataSetChanged()
    }

    /** A food without media: an empty row, so the list starts at the header. */
    private class DummyDelegate :
        AbsListItemAdapterDelegate<DummyCell, Cell, DummyDelegate.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Claims only DummyCell items.
         */
        override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is DummyCell

        override fun onCreateViewHolder(parent: ViewGroup) = Holder(
            View(parent.context).apply {
                // Full width and zero height, so the row takes no space.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }
        )

        /**
         * A blank row has nothing to bind.
         */
        override fun onBindViewHolder(item: DummyCell, holder: Holder, payloads: MutableList<Any>) = Unit
    }
}
