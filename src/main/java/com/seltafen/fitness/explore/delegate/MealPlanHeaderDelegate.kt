/*
 * Builds the list adapter delegate that renders a meal header row from a MealHeaderCell. The
 * layout's view binding is created once per view holder. The bind block then reapplies separators,
 * visibility and themed text each time a cell is bound, so a recycled view does not keep the
 * previous meal's state.
 */
package com.seltafen.fitness.explore.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.MealHeaderCell
import com.seltafen.fitness.databinding.ItemMealHeaderBinding
import com.seltafen.fitness.support.extension.toCommaReadableValue
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import kotlin.math.roundToInt

fun mealPlanHeaderDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return adapterDelegateLayoutContainer<MealHeaderCell, Cell>(
        R.layout.item_meal_header,
        on = { item, items, _ ->
            itemCount = items.size
            item is MealHeaderCell
        }
    ) {
        // This binding is created once per holder, and the bind block below reuses it for every
        // cell shown in that holder.
        val binding = ItemMealHeaderBinding.bind(itemView)

        bind {
            // Both separator heights are set again on every bind, with the top one using the
            // thicker theme width and the bottom one the regular width.
            binding.topSeparator.setBackgroundColor(Colors.track())
            binding.topSeparator.layoutParams.height = Theme.sepWidthSuperThick

            binding.bottomSeparator.setBackgroundColor(Colors.track())
            binding.bottomSeparator.layoutParams.height = Theme.sepWidth

            // Null calories count as zero, so the calorie view shows only for a positive value,
            // and the notes view shows only when the notes are non-null and non-empty.
            Visibility((item.calories ?: 0.0) > 0.0, binding.tvCals)
            Visibility(!item.notes.isNullOrEmpty(), binding.tvMealNotes)

            Visibility(item.hasTopSeparator, binding.topSeparator)

            binding.textMealType.setContents(
                TextContent(
                    item.title,
                    Appearance.form.value,
                    Colors.fg.primary
                )
            )
            binding.textMealTime.setContents(
                TextContent(
                    item.time ?: "",
                    Font.body.regular.font,
                    Colors.fg.dark
                )
            )

            // Two styled runs form one label. The first is the calorie count rounded to the
            // nearest whole number (249.5 becomes 250) and then formatted. The second is a space
            // and the localized unit in the smaller sub-unit font.
            binding.tvCals.setContents(
                TextContent(
                    item.calories?.roundToInt()?.toCommaReadableValue() ?: "",
                    Appearance.form.value,
                    Colors.fg.primary
                ),
                TextContent(
                    " " + context.getString(R.string.cals),
                    StatsCardAppearance.current.subUnitFont,
                    Colors.fg.primary
                )
            )

            binding.tvMealNotes.setContent(
                TextContent(item.notes, Appearance.detail.body, Colors.fg.gray)
            )
        }
    }
}
