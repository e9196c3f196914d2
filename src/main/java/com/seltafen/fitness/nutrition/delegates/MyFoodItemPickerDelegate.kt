/*
 * Renders a MyFoodItemCell as a picker row showing the name, quantity, serving unit, an optional
 * converted amount, and plus and minus buttons. The delegate claims only MyFoodItemCell items and
 * inflates card_add_meal_item. The holder's bind recomputes every view from the cell and keeps no
 * state beyond the view binding. Clicks go to the constructor's listeners: plus and minus to the
 * AddRemoveMealListener, and the whole row to the OnCellSelectListener.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardAddMealItemBinding
import com.seltafen.fitness.nutrition.MyFoodItemCell
import com.seltafen.fitness.nutrition.adapters.NutritionPickerAdapter
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.max

class MyFoodItemPickerDelegate(
    val onCellSelectListener: OnCellSelectListener,
    val onAddRemoveMealListener: NutritionPickerAdapter.AddRemoveMealListener
) : AbsListItemAdapterDelegate<MyFoodItemCell, Cell, MyFoodItemPickerDelegate.CardAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.card_add_meal_item, parent, false)
        return CardAdapterViewHolder(inflate)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is MyFoodItemCell
    }

    override fun onBindViewHolder(
        item: MyFoodItemCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(
        itemView: View,
        private val cardAddMealItemBinding: CardAddMealItemBinding = CardAddMealItemBinding.bind(
            itemView
        )
    ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(cellItem: MyFoodItemCell) {
            with(cardAddMealItemBinding) {
                val quantity = cellItem.quantity * 1
                // The shown amount is clamped to at least 1, so a quantity of 0 or 0.5 is
                // formatted from 1.0 while 2.5 is formatted as is. The same text feeds qtyAddText,
                // primaryQty and the secondary amount.
                val displayText = format(max(1.0, quantity))
                // Whether quantity is above zero decides both this flag and which background and
                // icon the plus button gets below.
                Visibility(cellItem.quantity > 0.0, minusButton, qtyAddText)

                qtyAddText.text = displayText
                if (cellItem.quantity > 0) {
                    plusButton.setBackgroundResource(R.drawable.add_item_btn_background)
                    plusButton.setImageResource(R.drawable.ic_add_icon_white)
                } else {
                    plusButton.setBackgroundResource(R.drawable.remove_item_btn_background)
                    plusButton.setImageResource(R.drawable.ic_add_icon_blue)
                }


                tvMeal.text = cellItem.userFoodItem.foodItem.displayName
                primaryQty.text = displayText
                // servingTag takes precedence, and foodItem.serving is used only when the tag is
                // null.
                primaryUnit.text = cellItem.servingTag
                    ?: cellItem.userFoodItem.foodItem.serving
                val size = cellItem.userFoodItem.foodItem.servingSize
                // A servingSize of 0 or less has no converted amount, so the secondary pair gets
                // false instead.
                if (size > 0.0) {
                    val servingUnit = cellItem.userFoodItem.foodItem.servingUnit
                    // Uses the amount read back from displayText with localeDouble rather than
                    // quantity, so it follows the clamped value. For example, servingSize 30 with
                    // quantity 0 multiplies by 1 and gives 30 before localUnit converts it.
                    val unitQuantity = size * displayText.localeDouble()
                    val servingUnitResponse = unitQuantity.localUnit(servingUnit)
                    secondaryQty.text = root.context.getString(R.string.text_slashValues, format(servingUnitResponse, 2))
                    secondaryUnit.text = servingUnit.localUnit()
                    Visibility(
                        true,
                        secondaryQty,
                        secondaryUnit
                    )
                } else {
                    Visibility(false, secondaryQty, secondaryUnit)
                }

                // Listeners are reassigned on every bind, so each click reports the cell bound
                // last rather than one from before the view was recycled.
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
