/*
 * Renders one food row of a day's nutrition list inside a RecyclerView built from adapter
 * delegates. The adapter calls isForViewType to find the delegate that owns a Cell, inflates the
 * meal-item card through onCreateViewHolder, and onBindViewHolder passes each FoodItemCell to the
 * holder's bind. bind fills in the name, the primary and secondary quantities, the calories and
 * the divider from the cell's food and its optional logged entry. Taps go back through the
 * listener given to the constructor. Because holders are recycled, bind resets each view it may
 * later change before filling it.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardNutritionMidMealItemBinding
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.repository.components.UnitSystem
import com.seltafen.repository.components.getUnitSystem
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ConsumptionType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

/**
 * The listener receives the whole FoodItemCell, so the receiver decides what a tap opens.
 */
internal class DayFoodItemDelegate(val onItemClickListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<FoodItemCell, Cell, DayFoodItemDelegate.CardAdapterViewHolder>() {
    /**
     * Only FoodItemCell instances match, and every other Cell is left to other delegates in the
     * same adapter.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is FoodItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.card_nutrition_mid_meal_item, parent, false)
        )
    }

    /**
     * Payloads are ignored, so a partial update still rebinds the entire row.
     */
    override fun onBindViewHolder(
        item: FoodItemCell,
        viewHolder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        viewHolder.bind(item)
    }

    /**
     * The binding defaults to one bound from itemView, so view lookups happen once per holder
     * rather than on every bind.
     */
    inner class CardAdapterViewHolder(
        itemView: View,
        private val binding: CardNutritionMidMealItemBinding = CardNutritionMidMealItemBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Writes only to views in binding and reads shared theme and TrainerRepository state.
         */
        fun bind(item: FoodItemCell) {
            binding.apply {
                // The divider's color and height come from the theme on every bind rather than
                // from the layout.
                separator.setBackgroundColor(Colors.track())
                separator.layoutParams.height = Theme.sepWidth

                val foodItem = item.food
                if (foodItem != null) {
                    // Each food row starts with the unit and calories shown and the secondary
                    // quantity hidden, and later branches only ever turn the secondary line back
                    // on.
                    Visibility(true, tvItemUnit, tvCal)
                    Visibility(false,secondaryQty)
                    tvMeal.setContents(
                        TextContent(
                            foodItem.getName().trim(),
                            Appearance.list.title,
                            Colors.fg.primary
                        )
                    )
                    // Without a logged item, only the name, the divider and the click handler are
                    // set. Quantities and calories are blanked first so a recycled view shows none.
                    primaryQty.setContents(
                        TextContent(" ", Appearance.list.subtitle, Colors.fg.gray),
                        TextContent(" ", Appearance.list.unit, Colors.fg.gray)
                    )
                    tvCal.setContents(TextContent(" ", Appearance.form.value, Colors.fg.primary))
                    tvItemUnit.setContents(
                        TextContent(" ", StatsCardAppearance.current.subUnitFont, Colors.fg.primary)
                    )
                    // servingSize converts the logged serving size using the food's serving unit
                    // and is the number displayed, so a value of zero or less means there is no
                    // serving line.
                    item.loggedItem?.let { loggedItem ->
                        val servingSize =
                            localUnit(loggedItem.servingSize, foodItem.getServingUnit())
                        // When the item is logged by serving size, the converted size and its unit
                        // form the primary quantity on their own.
                        if (loggedItem.selectedType == ConsumptionType.SERVING_SIZE.value) {
                            // Metric units pass a precision argument of 1 to format and other
                            // units pass 2, and localization and grouping separators are applied
                            // afterwards.
                            if (servingSize > 0) {
                                primaryQty.setContents(
                                    TextContent(
                                        (if (localUnit(foodItem.getServingUnit()).getUnitSystem()
                                            == UnitSystem.METRIC
                                        ) {
                                            format(servingSize, 1).localeDouble()
                                                .addSeparator()
                                        } else {
                                            format(servingSize, 2).localeDouble()
                                                .addSeparator()
                                        }),
                                        Appearance.list.subtitle,
                                        Colors.fg.gray
                                    ),
                                    TextContent(
                                        localUnit(foodItem.getServingUnit()), Appearance.list.unit,
                                        Colors.fg.gray
                                    )
                                )
                            } else {
                                // A size of zero or less leaves the primary line blank instead of
                                // showing a zero amount.
                                primaryQty.setContents(
                                    TextContent(" ", Appearance.list.subtitle, Colors.fg.gray),
                                    TextContent(" ", Appearance.list.unit, Colors.fg.gray)
                                )
                            }
                        } else {
                            // When the item is logged any other way, the primary line shows the
                            // logged quantity with its serving label, and the converted serving
                            // size moves to the secondary line after a bullet.
                            primaryQty.setContents(
                                TextContent(
                                    loggedItem.quantity.format(2),
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                ),
                                TextContent(
                                    loggedItem.serving,
                                    Appearance.list.unit,
                                    Colors.fg.gray
                                )
                            )
                            val bullet = root.resources.getString(R.string.bullet)
                            // The secondary line appears only for a positive size; otherwise it
                            // stays hidden from the reset at the top.
                            if (servingSize > 0) {
                                Visibility(true, secondaryQty)
                                secondaryQty.setContents(
                                    TextContent(
                                        (if (localUnit(foodItem.getServingUnit()).getUnitSystem()
                                        == UnitSystem.METRIC
                                        ) (" $bullet  " + format(servingSize, 1).localeDouble().addSeparator())
                                        else (" $bullet  " + format(
                                            servingSize,
                                            2
                                        ).localeDouble().addSeparator())),
                                        Appearance.list.subtitle, Colors.fg.gray
                                    ),
                                    TextContent(
                                        localUnit(foodItem.getServingUnit()),
                                        Appearance.list.unit,
                                        Colors.fg.gray
                                    )
                                )
                            }

                            // This runs after the secondary line is shown, so when the trainer's
                            // isOneServing is true the line ends up hidden; with no trainer loaded
                            // it stays as set above.
                            val trainer = TrainerRepository.trainer
                            trainer?.let {
                                if (trainer.isOneServing()) {
                                    Visibility(false, secondaryQty)
                                }
                            }
                        }
                        // Calories are rounded to a whole number before formatting, so 152.6
                        // becomes 153. If macro or calories is null, the whole chain yields null
                        // and that null is what is passed to the text.
                        val calories = loggedItem.macro?.calories?.roundToInt()
                            ?.format()?.localeDouble()?.addSeparator()

                        tvCal.setContents(
                            TextContent(
                                calories,
                                Appearance.form.value,
                                Colors.fg.primary
                            )
                        )
                        // The calorie label is written only here, so a row with a logged item gets
                        // both the number and the label, while a row without one keeps the blanks.
                        tvItemUnit.setContents(
                            TextContent(
                                tvCal.resources.getString(R.string.calorie_text),
                                StatsCardAppearance.current.subUnitFont,
                                Colors.fg.primary
                            )
                        )
                    }
                    // Divider visibility is decided per cell after the content is set.
                    Visibility(item.showDivider, separator)
                    // The listener is set on every bind so a recycled holder always reports the
                    // cell it currently shows.
                    root.setOnClickListener {
                        onItemClickListener.onCellSelected(item)
                    }
                } else {
                    // Without a food, the row shows a placeholder name and dashes instead of
                    // values, and the calories are hidden.
                    tvMeal.setContents(
                        TextContent(
                            root.context.getString(R.string.naText),
                            Appearance.list.title,
                            Colors.fg.primary
                        )
                    )
                    primaryQty.setContents(
                        TextContent("--", Appearance.list.subtitle, Colors.fg.gray),
                        TextContent("--", Appearance.list.unit, Colors.fg.gray)
                    )
                    secondaryQty.setContents(
                        TextContent("--", Appearance.list.subtitle, Colors.fg.gray),
                        TextContent("--", Appearance.list.unit, Colors.fg.gray)
                    )
                    Visibility(false, tvCal)
                    // Clearing the listener stops a recycled holder from firing with a previous
                    // cell.
                    root.setOnClickListener(null)
                }
            }
        }
    }
}
