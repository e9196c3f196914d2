/*
 * Draws the header row of a suggested meal group in a delegate-based RecyclerView list. The
 * delegate accepts only MealPlanHeaderCell items, inflates the header layout and passes each item
 * to its view holder's bind. The holder styles both separators and fills in the meal type, calorie
 * total, meal time and notes, showing or hiding each optional view from the cell's data.
 */
package com.seltafen.fitness.nutrition.delegates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutItemSuggestedMealHeaderBinding
import com.seltafen.fitness.nutrition.MealPlanHeaderCell
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

class MealPlanHeaderDelegate : AbsListItemAdapterDelegate<MealPlanHeaderCell, Cell, MealPlanHeaderDelegate.CardAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_suggested_meal_header, parent, false)
        return CardAdapterViewHolder(inflatedView)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is MealPlanHeaderCell
    }

    override fun onBindViewHolder(item: MealPlanHeaderCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    class CardAdapterViewHolder(itemView: View,
                                private val layoutItemSuggestedMealHeaderBinding
                                : LayoutItemSuggestedMealHeaderBinding = LayoutItemSuggestedMealHeaderBinding.bind(itemView)) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(headerCell: MealPlanHeaderCell) {

            layoutItemSuggestedMealHeaderBinding.run {
                topSeparator.setBackgroundColor(Colors.strokes.regular)
                bottomSeparator.setBackgroundColor(Colors.strokes.regular)
                // The top separator's visibility depends on whether the holder sits at adapter
                // position 1, so it follows the row's place in the list as well as the cell.
                Visibility(adapterPosition != 1, topSeparator)
                textMealType.setContents(TextContent(headerCell.tagValue, Appearance.form.title, Colors.fg.primary))

                if (headerCell.mealGroup.calories != null) {
                    // Prefer the meta calorie total, fall back to the group's own value
                    val value = headerCell.mealGroupMeta?.calories?.roundToInt() ?: headerCell.mealGroup.calories?.roundToInt()
                    ?: -1
                    // Any value of 0 or below, including the -1 fallback, hides both calorie
                    // views.
                    val subTitle = value > 0
                    Visibility(subTitle, textTotalCal, tvCals)
                    if (subTitle)
                        textTotalCal.text = (value.toString()).localeDouble().addSeparator()
                } else {
                    Visibility(false, textTotalCal, tvCals)
                }
                val mealTime = headerCell.mealGroup.iftime
                Visibility(!mealTime.isNullOrEmpty(), textMealTime)
                // The formatted time is set even when the view is hidden. The two patterns passed
                // are a 24-hour form (HH:mm) and a 12-hour form with an AM/PM marker (hh:mm a).
                textMealTime.setContents(TextContent(
                        DateHelper.formatDate("HH:mm", "hh:mm a", headerCell.mealGroup.iftime),
                        Font.body.regular.font, Colors.fg.dark))

                // Notes are hidden only when the string is empty, and their text is assigned in
                // either case.
                Visibility(headerCell.mealGroup.notes.isNotEmpty(), tvMealNotes)
                tvMealNotes.setContent(TextContent(headerCell.mealGroup.notes, Appearance.detail.body, Colors.fg.gray))
            }
        }
    }
}
