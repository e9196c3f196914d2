/*
 * Shows a FoodTypeTagCell as a container holding one chip per string in its list.
 * onCreateViewHolder inflates item_food_type_tags_container and builds the holder from that view
 * alone. The holder's binding comes from the constructor's default argument, so it is made once
 * per holder and reused. Each bind empties the container and inflates a new chip for each tag,
 * with the same layout, font and colours as the header's chips.
 */
package com.seltafen.fitness.nutrition.delegates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemFoodTypeTagsContainerBinding
import com.seltafen.fitness.nutrition.FoodTypeTagCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class FoodTypeTagsDelegate : AbsListItemAdapterDelegate<FoodTypeTagCell, Cell, FoodTypeTagsDelegate.CardAdapterViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is FoodTypeTagCell
    }

    override fun onBindViewHolder(
        item: FoodTypeTagCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    /**
     * The default argument is evaluated once, when onCreateViewHolder passes only itemView. Later
     * binds reuse the same view references without looking them up again.
     */
    inner class CardAdapterViewHolder(itemView: View, private val itemFoodTypesTagsContainerBinding: ItemFoodTypeTagsContainerBinding = ItemFoodTypeTagsContainerBinding.bind(itemView)) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(item: FoodTypeTagCell) {
            // Clearing first makes rebinding exact. A recycled row that showed 3 tags and is then
            // bound to a 2-tag cell ends with 2 chips, and an empty list leaves the container
            // empty.
            itemFoodTypesTagsContainerBinding.foodTypeTagsContainer.removeAllViews()
            item.list.forEach { tagName ->
                val view = LayoutInflater.from(itemFoodTypesTagsContainerBinding.root.context).inflate(R.layout.item_food_type_tag, null, false)
                // The !! throws if the chip layout lacks either id.
                val tagNameTextView = view.findViewById<TextView>(R.id.foodTypeTag)!!
                tagNameTextView setContent TextContent(tagName, Font.body.infoHeavySmall.font, Colors.tints.meal)
                view.findViewById<CardView>(R.id.cardFoodTypeTag)!!.setCardBackgroundColor(Colors.bg.translucent)

                itemFoodTypesTagsContainerBinding.foodTypeTagsContainer.addView(view)
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_food_type_tags_container, parent, false)
        return CardAdapterViewHolder(itemView)
    }
}
