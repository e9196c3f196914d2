/*
 * Renders each MealPlanTitleCell in a list of Cell items. isForViewType claims those cells,
 * onCreateViewHolder inflates the title layout, and onBindViewHolder hands the cell to the holder,
 * which writes the meal's name and description.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemMealPlanTitleBinding
import com.seltafen.fitness.nutrition.MealPlanTitleCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

@Deprecated("Not in use")
class MealPlanTitleDelegate :
    AbsListItemAdapterDelegate<MealPlanTitleCell, Cell, MealPlanTitleDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is MealPlanTitleCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        // The view is inflated with attachToRoot false, because RecyclerView attaches item views
        // itself.
        return CardAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_meal_plan_title, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: MealPlanTitleCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class CardAdapterViewHolder(
        itemView: View,
        private val itemMealPlanTitleBinding: ItemMealPlanTitleBinding = ItemMealPlanTitleBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {


        fun bind(headerCell: MealPlanTitleCell) {
            // A null meal or display_name sets the title to null, which shows no text.
            itemMealPlanTitleBinding.tvMealTitle.text = headerCell.meal?.display_name
            // The flag is true only when the trimmed description has text: "  " trims to "" and
            // gives false, and a null meal also gives false.
            Visibility(
                !headerCell.meal?.desc?.trim().isNullOrEmpty(),
                itemMealPlanTitleBinding.tvMealDesc
            )

            // The text is the untrimmed description; trimming only affects the visibility check
            // above.
            itemMealPlanTitleBinding.tvMealDesc.text = headerCell.meal?.desc
        }
    }
}
