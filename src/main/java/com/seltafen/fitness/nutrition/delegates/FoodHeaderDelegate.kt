/*
 * Binds a FoodDetailHeaderCell into a header row: a title, an optional description, an optional
 * duration with its icon, and a row of tag chips. onCreateViewHolder inflates cell_header. Each
 * call to the holder's bind creates a CellHeaderBinding over itemView and sets text, colours and
 * visibility from the cell. The tag chips are rebuilt from scratch on every bind, so a recycled
 * row never keeps chips from an earlier item.
 */
package com.seltafen.fitness.nutrition.delegates

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHeaderBinding
import com.seltafen.fitness.modules.nutrition.FoodDetailHeaderCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.utils.toSpannedDurationFormat
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class FoodHeaderDelegate : AbsListItemAdapterDelegate<FoodDetailHeaderCell, Cell, FoodHeaderDelegate.CardAdapterViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is FoodDetailHeaderCell
    }

    override fun onBindViewHolder(
        item: FoodDetailHeaderCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    class CardAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(item: FoodDetailHeaderCell) {
            // The binding is not stored, so its view lookups repeat on every bind.
            val binding = CellHeaderBinding.bind(itemView)

            // The description shows only when desc is non-null and non-empty. A null desc is still
            // set as an empty string below, so hidden text does not keep an older item's value.
            Visibility(!item.desc.isNullOrEmpty(), binding.tvDesc)
            // A null header falls back to the literal "Recipe Name".
            binding.tvTitle setContent TextContent(item.header
                ?: "Recipe Name", Appearance.detail.title, Colors.fg.primary)
            binding.tvDesc setContent TextContent(item.desc
                ?: "", Appearance.detail.body, Colors.fg.dark)

            // Text and icon show only for a positive duration. For example, 90L shows them, while
            // 0L or null gives false and hides both.
            Visibility(item.duration?.let { it > 0L }
                ?: false, binding.tvDuration, binding.ivDuration)

            // This runs for any non-null duration, including 0 while hidden, so the text is still
            // formatted in that case.
            item.duration?.let {
                binding.ivDuration.imageTintList = ColorStateList.valueOf(Colors.tints.meal)
                binding.tvDuration setContent TextContent(it.toSpannedDurationFormat(binding.root.context).toString(), Font.button.small.font, Colors.fg.primary)
            }


            Visibility(item.tagList.isNotEmpty(), binding.hsTag)

            // The container is cleared in both branches. Without removeAllViews, a rebind would
            // add the new chips after the old ones.
            if (item.tagList.isNotEmpty()) {
                binding.foodTypeTagsContainer.removeAllViews()
                item.tagList.forEach { tagName ->
                    val view = LayoutInflater.from(binding.root.context).inflate(R.layout.item_food_type_tag, null, false)
                    // The !! throws if item_food_type_tag has no view with this id.
                    val tagNameTextView = view.findViewById<TextView>(R.id.foodTypeTag)!!
                    tagNameTextView setContent TextContent(tagName, Font.body.infoHeavySmall.font, Colors.tints.meal)
                    view.findViewById<CardView>(R.id.cardFoodTypeTag)!!.setCardBackgroundColor(Colors.bg.translucent)

                    binding.foodTypeTagsContainer.addView(view)
                }
            } else
                binding.foodTypeTagsContainer.removeAllViews()


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.cell_header, parent, false)
        return CardAdapterViewHolder(itemView)
    }
}
