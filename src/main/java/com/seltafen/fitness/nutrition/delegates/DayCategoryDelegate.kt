/*
 * Renders the title row of a nutrition list. The adapter delegate claims every TitleCell, inflates
 * the card layout and passes each item to the view holder's bind. bind styles the separators,
 * fills the tag, consumed and assigned calorie texts, routes add clicks to the optional callback
 * given at construction, and picks which texts to show. A null callback leaves the add click with
 * no effect.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardNutritionTitleBinding
import com.seltafen.fitness.nutrition.TitleCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

class DayCategoryDelegate(private val onAddButtonClick: ((TitleCell) -> Unit)?) :
    AbsListItemAdapterDelegate<TitleCell, Cell, DayCategoryDelegate.CardAdapterViewHolder>() {

    /**
     * Only the item's type decides the match, and the list and position are ignored, so a
     * TitleCell at any position uses this delegate.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TitleCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.card_nutrition_title, parent, false),
            onAddButtonClick
        )
    }

    /**
     * Payloads are ignored, so partial updates still rerun the full bind.
     */
    override fun onBindViewHolder(
        item: TitleCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding parameter defaults to binding the inflated view, so the delegate passes only the
     * view and the callback.
     */
    class CardAdapterViewHolder(
        itemView: View,
        private val onAddButtonClick: ((TitleCell) -> Unit)?,
        private val binding: CardNutritionTitleBinding = CardNutritionTitleBinding.bind(itemView)
    ) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: TitleCell) {
            binding.topSeparator.setBackgroundColor(Colors.track())
            // The height is written straight into the existing layout params, and the top
            // separator gets the thicker value.
            binding.topSeparator.layoutParams.height = Theme.sepWidthSuperThick

            binding.bottomSeparator.setBackgroundColor(Colors.track())
            binding.bottomSeparator.layoutParams.height = Theme.sepWidth

            binding.mealTypeText.setContents(
                TextContent(
                    item.tagValue,
                    Appearance.form.value,
                    Colors.fg.primary
                )
            )
            binding.consumedCals.setContents(
                TextContent(
                    item.consumedMacros?.roundToInt()?.format(), Appearance.form.value, Colors.fg.primary
                )
            )

            binding.assignedCals.setContents(
                TextContent(
                    itemView.context.getString(
                        R.string.text_secondaryCals,
                        item.assignedMacros?.roundToInt()?.format()
                    ) + " " + binding.root.context.getString(R.string.cals),
                    StatsCardAppearance.current.subUnitFont, Colors.fg.primary
                )
            )
            // The listener captures this item, and rebinding replaces it, so a recycled holder
            // reports the item it currently shows.
            binding.addText.setOnClickListener {
                onAddButtonClick?.invoke(item)
            }

            // Null totals count as zero so the checks below can compare them. For example,
            // assigned null and consumed 349.6 give 0.0 and 349.6.
            val assignAmount = item.assignedMacros ?: 0.0
            val consumedMacros = item.consumedMacros ?: 0.0


            // Whether anything is assigned is passed as the visibility flag for both calorie
            // texts.
            Visibility(assignAmount > 0.0, binding.assignedCals, binding.consumedCals)
            // Nothing assigned but something consumed: show the consumed calories alone
            if (assignAmount <= 0.0 && consumedMacros > 0.0) {
                // This overwrites the assigned text set above with the consumed total plus the
                // calorie notation, so it must run after that earlier write. roundToInt turns
                // 349.6 into 350 before formatting.
                binding.assignedCals.setContents(
                    TextContent(
                        (item.consumedMacros?.roundToInt()?.format()).toString(),
                        StatsCardAppearance.current.subUnitFont, Colors.fg.primary
                    ),
                    TextContent(
                        binding.root.context.getString(R.string.calories_notation),
                        StatsCardAppearance.current.subUnitFont, Colors.fg.primary
                    )
                )
                Visibility(true, binding.assignedCals)
            }
            // The visibility flag for the add text is whether the item has no group.
            Visibility(item.group == null, binding.addText)
            binding.addText.setTitle(
                binding.root.context.getString(R.string.addFoodTitle),
            )
        }
    }
}
