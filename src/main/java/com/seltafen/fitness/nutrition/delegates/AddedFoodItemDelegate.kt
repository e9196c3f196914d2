/*
 * Draws an added food item as a list row with plus and minus controls and a tappable body. The
 * adapter picks this delegate for AddedFoodItemCell entries, inflates card_add_meal_item once per
 * holder and calls bind again each time the holder is reused. Plus and minus clicks go to the
 * add/remove listener and a tap on the row goes to the cell-select listener, both given to the
 * constructor.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardAddMealItemBinding
import com.seltafen.fitness.nutrition.AddedFoodItemCell
import com.seltafen.fitness.nutrition.adapters.NutritionPickerAdapter
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AddedFoodItemDelegate (val onCellSelectListener: OnCellSelectListener, val onAddRemoveMealListener: NutritionPickerAdapter.AddRemoveMealListener): AbsListItemAdapterDelegate<AddedFoodItemCell, Cell, AddedFoodItemDelegate.CardAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_add_meal_item, parent, false)
        return CardAdapterViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is AddedFoodItemCell
    }

    override fun onBindViewHolder(item: AddedFoodItemCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(
        itemView: View,
        private val binding: CardAddMealItemBinding = CardAddMealItemBinding.bind(itemView)
    ): RecyclerView.ViewHolder(itemView) {

        fun bind(cellItem: AddedFoodItemCell) {
            // This check runs the quantity through format and localeDouble, while the plus styling
            // below tests the raw value, so the two can disagree if formatting rounds.
            Visibility(localeDouble(format(cellItem.quantity)) > 0.0,binding.minusButton, binding.qtyAddText)
            binding.qtyAddText.text = format(cellItem.quantity)

            // A positive quantity gives the plus button the add background with a white icon; zero
            // or less gives the remove background with a blue icon.
            if(cellItem.quantity > 0.0){
                binding.plusButton.setBackgroundResource(R.drawable.add_item_btn_background)
                binding.plusButton.setImageResource(R.drawable.ic_add_icon_white)
            }else{
                binding.plusButton.setBackgroundResource(R.drawable.remove_item_btn_background)
                binding.plusButton.setImageResource(R.drawable.ic_add_icon_blue)
            }

            binding.tvMeal.text = cellItem.recipe?.recipe?.displayNameLocalized

            // A quantity of zero is shown as a single serving
            val qty = if(cellItem.quantity == 0.0) { 1.0 } else { cellItem.quantity }
            binding.primaryQty.text = format(qty)
            binding.primaryUnit.text = cellItem.recipe?.tagValue
            // When the nested recipe is null this block is skipped, and the secondary views keep
            // whatever an earlier bind of this reused holder set.
            cellItem.recipe?.recipe?.let {

                // The secondary amount is servingSize times the displayed qty: a serving size of
                // 150 with qty 2 passes 300 in servingUnit to localUnit. A serving size of zero or
                // less hides both secondary views.
                if(it.servingSize > 0.0) {
                    //Converting to local settings
                    binding.secondaryQty.text = binding.root.context.getString(R.string.text_slashValues,
                        format(localUnit(it.servingSize*qty,
                        it.servingUnit)))
                    binding.secondaryUnit.text = localUnit(it.servingUnit)
                    Visibility(true,binding.secondaryQty, binding.secondaryUnit)
                } else {
                    Visibility(false,binding.secondaryQty, binding.secondaryUnit)
                }

            }

            Visibility(false, binding.seperator)

            // Listeners are set again on every bind so that each click reports the cell bound now,
            // not one from an earlier position.
            binding.plusButton.setOnClickListener {
                onAddRemoveMealListener.onItemAdded(cellItem)
            }

            binding.minusButton.setOnClickListener {
                onAddRemoveMealListener.onItemRemoved(cellItem)
            }

            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cellItem)
            }
        }
    }
}
