/*
 * Renders one selectable meal item in the nutrition picker and forwards its taps. The delegate
 * takes the cell-select and add/remove listeners and claims only MealPlanItemCell items, and its
 * inner view holder reads those listeners directly. Each bind sets the quantity controls, the plus
 * button's style, the meal name, the primary serving count and unit, and a scaled secondary
 * amount. It then re-registers the click handlers for the item just bound.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardAddMealItemBinding
import com.seltafen.fitness.nutrition.MealPlanItemCell
import com.seltafen.fitness.nutrition.adapters.NutritionPickerAdapter
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class MealPlanPickerDelegate(val onCellSelectListener: OnCellSelectListener,
                             val onAddRemoveMealListener: NutritionPickerAdapter.AddRemoveMealListener
) : AbsListItemAdapterDelegate<MealPlanItemCell, Cell, MealPlanPickerDelegate.CardAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_add_meal_item, parent, false)
        return CardAdapterViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is MealPlanItemCell
    }

    override fun onBindViewHolder(item: MealPlanItemCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * Declared inner so that bind can reach the outer delegate's two listeners without having them
     * passed in.
     */
    inner class CardAdapterViewHolder(itemView: View, private val
    cardAddMealItemBinding: CardAddMealItemBinding =
                                              CardAddMealItemBinding.bind(itemView)) : RecyclerView.ViewHolder(itemView) {

        fun bind(cellItem: MealPlanItemCell) {

            cardAddMealItemBinding.run {

                // The minus button and quantity text follow the formatted quantity, while the plus
                // style below tests the raw value. The two checks can therefore disagree for a
                // quantity that formats to zero.
                Visibility(cellItem.quantity.format().localeDouble() > 0, minusButton, qtyAddText)
                qtyAddText.text = cellItem.quantity.format()

                if (cellItem.quantity > 0) {
                    plusButton.setBackgroundResource(R.drawable.add_item_btn_background)
                    plusButton.setImageResource(R.drawable.ic_add_icon_white)
                } else {
                    plusButton.setBackgroundResource(R.drawable.remove_item_btn_background)
                    plusButton.setImageResource(R.drawable.ic_add_icon_blue)
                }

                tvMeal.text = cellItem.recipe?.recipe?.displayNameLocalized

                // Nothing picked yet: show the default serving count of the item
                val servingsCount = if (cellItem.quantity == 0.0)
                    cellItem.foodItem.quantity ?: cellItem.alternative?.quantity
                else
                    cellItem.quantity
                // When quantity is 0 and neither default exists, servingsCount is null and
                // primaryQty gets null text. The secondary amount then falls back to 1.0 as its
                // multiplier.
                primaryQty.text = servingsCount?.format()
                primaryUnit.text = cellItem.recipe?.tagValue

                val recipe = cellItem.recipe?.recipe
                if (recipe != null) {
                    if (recipe.servingSize > 0.0) {
                        // Scales the recipe's serving size by the servings count. For example,
                        // servingSize 150 with 2 servings gives 300, which is converted through
                        // localUnit for the serving unit and formatted to two decimals inside the
                        // slash-values string.
                        secondaryQty.text = root.context
                                .getString(R.string.text_slashValues,
                                        (recipe.servingSize * (servingsCount ?: 1.0))
                                                .localUnit(recipe.servingUnit)
                                                .format(2))
                        secondaryUnit.text = recipe.servingUnit.localUnit()
                        Visibility(true, secondaryQty, secondaryUnit)
                    } else {
                        Visibility(false, secondaryQty, secondaryUnit)
                    }
                }

                Visibility(false, seperator)

                // Handlers are replaced on every bind and capture the current cellItem, so a
                // recycled holder reports the item it shows now. The listener decides what adding
                // or removing means.
                plusButton.setOnClickListener {
                    onAddRemoveMealListener.onItemAdded(cellItem)
                }

                minusButton.setOnClickListener {
                    onAddRemoveMealListener.onItemRemoved(cellItem)
                }

                root.setOnClickListener {
                    onCellSelectListener.onCellSelected(cellItem)
                }
            }

        }
    }

}
