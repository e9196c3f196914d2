/*
 * Registers the supplement row delegates, then shows the cells given at construction. update later
 * replaces the whole list and redraws every row. lifecycleOwner reaches only the video delegate.
 */
package com.seltafen.fitness.nutrition.adapters

import androidx.lifecycle.LifecycleOwner
import com.seltafen.fitness.nutrition.delegates.BulletTextDelegate
import com.seltafen.fitness.nutrition.delegates.EmptyDelegate
import com.seltafen.fitness.nutrition.delegates.FoodHeaderDelegate
import com.seltafen.fitness.nutrition.delegates.MediaDelegate
import com.seltafen.fitness.nutrition.delegates.MediaImageDelegate
import com.seltafen.fitness.nutrition.delegates.NutritionInfoDelegate
import com.seltafen.fitness.nutrition.delegates.TitleDelegate
import com.seltafen.fitness.nutrition.delegates.UnorderedPointDetailsDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The supplement detail list: media, name and description, nutrition, serving lines and product
 * details.
 */
class SupplementDetailsAdapter(cells: List<Cell>, lifecycleOwner: LifecycleOwner) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.apply {
            addDelegate(MediaDelegate(lifecycleOwner))
            addDelegate(MediaImageDelegate())
            addDelegate(FoodHeaderDelegate())
            addDelegate(TitleDelegate())
            addDelegate(NutritionInfoDelegate())
            addDelegate(BulletTextDelegate())
            addDelegate(UnorderedPointDetailsDelegate())
            addDelegate(EmptyDelegate())
        }
        setItems(cells)
    }

    fun update(cells: List<Cell>) {
        setItems(cells)
        // Rebinds every row.
        notifyDataSetChanged()
    }
}
