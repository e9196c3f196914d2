/*
 * Renders FoodItemCell rows in a RecyclerView through the adapter-delegates library. isForViewType
 * claims only FoodItemCell items, onCreateViewHolder inflates item_food_cell, and onBindViewHolder
 * hands each cell to the holder's bind. bind reads the cell's food and picks a serving for the
 * cell's category. From that serving it derives macros and calories, then builds one subtitle from
 * a serving count, a serving size and calories joined by bullets. It also styles deletion
 * selection, added and locked state, and routes clicks to the two optional listeners passed to the
 * constructor; a cell without food is drawn as a placeholder.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemFoodCellBinding
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.getDimenFromRes
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.loadShapeableImage
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.UnitSystem
import com.seltafen.repository.components.getUnitSystem
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.ExploreFood
import com.seltafen.repository.data.times
import com.seltafen.repository.model.search.SearchFoodItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

/**
 * The constructor values are read by every holder this delegate creates, because
 * CardAdapterViewHolder is an inner class. showImages does two jobs: it toggles the icon, and for
 * recipe wraps it also chooses the day-wise serving.
 */
class FoodItemDelegate(
    val onCellSelectListener: FoodListAdapter.OnCellActionListener? = null,
    val onAddRemoveMealListener: FoodListAdapter.AddRemoveMealListener? = null,
    val showImages: Boolean = false,
    val showLargeImage: Boolean = false
) : AbsListItemAdapterDelegate<FoodItemCell, Cell, FoodItemDelegate.CardAdapterViewHolder>() {

    /**
     * Matching is by item type alone; the list and the position are not consulted.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is FoodItemCell
    }

    /**
     * Inflating against the parent with attachToRoot false gives the row its layout params, while
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_food_cell, parent, false)
        return CardAdapterViewHolder(view)
    }

    /**
     * Payloads are ignored, so a partial-change notification still rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: FoodItemCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding defaults to ItemFoodCellBinding.bind(itemView), so a holder can be built from
     * the inflated view alone.
     */
    inner class CardAdapterViewHolder(
        itemView: View,
        private val itemFoodCellBinding: ItemFoodCellBinding = ItemFoodCellBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(cell: FoodItemCell) {
            // A null backgroundColor leaves the row's current background as it is.
            cell.backgroundColor?.let {
                itemFoodCellBinding.root.setBackgroundColor(it)
            }
            cell.food?.let { food ->
                Visibility(true, itemFoodCellBinding.ivAddCont)
                // View-only foods skip the deletion styling below entirely.
                if (!food.isViewOnlyFood()) {
                    // isMarkedForDeletion has three states. Null means no deletion mode: a normal
                    // row with the add icon. False means deletion mode but unchecked, so the row
                    // is dimmed to 0.4 alpha. True means checked: full alpha and raised by
                    // dimen_10.
                    when (cell.isMarkedForDeletion) {
                        null -> {
                            Visibility(false, itemFoodCellBinding.checkBox)
                            Visibility(true, itemFoodCellBinding.ivAdd)
                            itemView.alpha = 1f
                            ViewCompat.setElevation(itemView, 0f)
                        }
                        false -> {
                            // In the unchecked state, recipe wraps get no checkbox; other foods
                            // show an empty one.
                            Visibility(cell.food !is FoodRecipeWrap, itemFoodCellBinding.checkBox)
                            Visibility(false, itemFoodCellBinding.ivAdd)
                            itemFoodCellBinding.checkBox.isChecked = false
                            itemView.alpha = 0.4f
                            ViewCompat.setElevation(itemView, 0f)
                        }
                        else -> {
                            Visibility(true, itemFoodCellBinding.checkBox)
                            Visibility(false, itemFoodCellBinding.ivAdd)
                            itemFoodCellBinding.checkBox.isChecked = true
                            itemView.alpha = 1f
                            ViewCompat.setElevation(
                                itemView,
                                itemView.context.getDimenFromRes(R.dimen.dimen_10)
                            )
                        }
                    }
                }

                val bulletString = itemFoodCellBinding.root.resources.getString(R.string.bullet)
                // Recipe wraps use the day-wise serving only when showImages is true. Every other
                // case uses the ordinary serving for the cell's category.
                val serving = when {
                    food is FoodRecipeWrap && showImages -> {
                        food.getDayWiseServing(cell.category)
                    }
                    else -> food.getServing(cell.category)
                }
                var macros = serving?.macros
                if (macros == null) {
                    // Scale the base serving's macros to the day-wise serving size
                    macros = food.getBaseServing(cell.category)?.let {
                        // Example: a base servingSize of 100 and a day-wise size of 150 give a
                        // ratio of 1.5, so the base macros are multiplied by 1.5. If either size
                        // is missing or zero, the base macros are used unscaled.
                        val baseQty = it.servingSize ?: 0.0
                        val dayQty = serving?.servingSize ?: 0.0
                        if (baseQty > 0 && dayQty > 0) {
                            val changedQty = dayQty / baseQty
                            it.macros?.times(changedQty)
                        } else
                            it.macros
                    }
                } else {
                    macros = serving?.macros
                }

                // Without a serving, quantity falls back to 1 and size to 0, and a size of 0 later
                // drops the size segment.
                var quantity = serving?.qty ?: 1.0
                var servingSize = serving?.servingSize ?: 0.0

                itemFoodCellBinding.tvFoodName.setContent(
                    TextContent(
                        food.getName()?.trim(),
                        Appearance.list.title,
                        Colors.fg.primary
                    )
                )
                var listOfServings = listOf<TextContent>()
                when {
                    // Once a non-recipe cell has a loggedItem, only this branch applies, even if
                    // its inner check fails. A null or empty logged selectedType, or SERVING,
                    // shows the count and label; any other type leaves the list empty.
                    cell.food !is FoodRecipeWrap && cell.loggedItem != null -> {
                        if (cell.loggedItem?.selectedType.isNullOrEmpty() || cell.loggedItem?.selectedType
                            == ConsumptionType.SERVING.value
                        ) {
                            listOfServings = listOf(
                                TextContent(
                                    quantity.format(2),
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                ),
                                TextContent(
                                    serving?.label,
                                    Appearance.list.unit,
                                    Colors.fg.gray
                                )
                            )
                        }
                    }
                    // Here a null selectedType does not match, because isEmpty() on null yields
                    // null, not true; only an empty string or SERVING shows the count.
                    serving?.selectedType?.isEmpty() == true || serving?.selectedType == ConsumptionType.SERVING.value -> {
                        listOfServings = listOf(
                            TextContent(
                                quantity.format(2),
                                Appearance.list.subtitle,
                                Colors.fg.gray
                            ),
                            TextContent(
                                serving?.label,
                                Appearance.list.unit,
                                Colors.fg.gray
                            )
                        )
                    }
                }
                // The size is passed through localUnit for the food's serving unit and then
                // multiplied by the serving qty. Example: 2 servings of 30 give 60 before unit
                // handling. This must run before the next-but-one line replaces quantity.
                servingSize = servingSize.localUnit(food.getServingUnit().orEmpty()) * quantity
                Visibility(false, itemFoodCellBinding.tvServingSize)
                // From here, quantity means the macro multiplier when the serving has one, so
                // calories may scale differently from the displayed size. Example: 120 calories
                // with a multiplier of 1.5 give 180.
                quantity = serving?.macroMultiplier ?: quantity
                // If there are no macros, calories are zero, so a missing-macro item shows no
                // calorie value.
                val calories = (macros?.calories ?: 0.0).times(quantity).roundToInt()

                // The size segment needs a positive size and a trainer that is not one-serving; a
                // null trainer counts as not one-serving. Calories are appended after the size.
                if (servingSize > 0) {
                    if (TrainerRepository.trainer?.isOneServing() != true) {
                        listOfServings = listOfServings.plus(
                            listOf(
                                TextContent(
                                    if (listOfServings.isEmpty()) ""
                                    else " $bulletString ",
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                ),
                                TextContent(
                                    when (food.getServingUnit()?.localUnit()
                                        ?.getUnitSystem()) {
                                        // Metric units show one decimal place; any other or
                                        // unknown unit system shows two.
                                        UnitSystem.METRIC -> {
                                            servingSize.format(1).localeDouble()
                                                .addSeparator()
                                        }
                                        else -> {
                                            servingSize.format(2).localeDouble()
                                                .addSeparator()
                                        }
                                    },
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                ),
                                TextContent(
                                    food.getServingUnit()?.localUnit(),
                                    Appearance.list.unit,
                                    Colors.fg.gray
                                )
                            )
                        )
                    }
                    // Calories that round to 0 are left out of the subtitle.
                    if (calories > 0) {
                        listOfServings = listOfServings.plus(
                            listOf(
                                TextContent(
                                    if (listOfServings.isEmpty()) ""
                                    else " $bulletString ",
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                ),
                                TextContent(
                                    calories.format().localeDouble().addSeparator(),
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                ),
                                TextContent(
                                    " ${itemFoodCellBinding.root.resources.getString(R.string.calories_notation)}",
                                    Appearance.list.unit,
                                    Colors.fg.gray
                                )
                            )
                        )
                    }
                } else if (calories > 0) {
                    // With no positive size, only the calories segment can follow the serving
                    // count.
                    listOfServings = listOfServings.plus(
                        listOf(
                            TextContent(
                                if (listOfServings.isEmpty()) ""
                                else " $bulletString ",
                                Appearance.list.subtitle,
                                Colors.fg.gray
                            ),
                            TextContent(
                                calories.format().localeDouble().addSeparator(),
                                Appearance.list.subtitle,
                                Colors.fg.gray
                            ),
                            TextContent(
                                itemFoodCellBinding.root.resources.getString(R.string.calories_notation),
                                Appearance.list.unit,
                                Colors.fg.gray
                            )
                        )
                    )
                }
                // The segments are spread into the vararg setContents, so an empty list sets no
                // segments.
                itemFoodCellBinding.tvServing.setContents(*listOfServings.toTypedArray())
                // The image is loaded whether or not showImages makes the icon visible.
                Visibility(showImages, itemFoodCellBinding.ivIcon)
                itemFoodCellBinding.ivIcon.loadImage(
                    food.getPicUrl(),
                    PlaceHolderVariant.SMALL,
                    PlaceHolderVariant.LOGO
                )

                // isAdded chooses between the selected and the unselected add icon; the right
                // arrow is hidden in both cases.
                if (cell.isAdded) {
                    itemFoodCellBinding.ivAdd.setImageResource(R.drawable.ic_food_selected)
                    itemFoodCellBinding.ivRightArrowContainer.visibility = View.GONE
                } else {
                    itemFoodCellBinding.ivAdd.setImageResource(R.drawable.ic_food_select)
                    itemFoodCellBinding.ivRightArrowContainer.visibility = View.GONE
                }
                itemFoodCellBinding.ivAdd.imageTintList =
                    ColorStateList.valueOf(Colors.toolbar)
                // Search results hide the whole add container, overriding the visible state set at
                // the start of the food branch.
                if (cell.food is SearchFoodItem) {
                    itemFoodCellBinding.ivAddCont.visibility = View.GONE
                    itemFoodCellBinding.ivRightArrowContainer.visibility = View.GONE
                    itemFoodCellBinding.ivRightArrow.imageTintList =
                        ColorStateList.valueOf(Colors.tints.meal)
                }
                // Only ExploreFood can be locked; a null isLock counts as unlocked.
                val isLockState = if (food is ExploreFood) food.isLock() == true else false
                // Locked rows ignore add taps. isAdded is read when the tap happens, so a tap on
                // an unlocked row calls removal or addition according to the cell's state at that
                // moment.
                itemFoodCellBinding.ivAdd.setOnClickListener {
                    if (!isLockState) {
                        if (cell.isAdded) {
                            onAddRemoveMealListener?.onItemRemoved(cell)
                        } else onAddRemoveMealListener?.onItemAdded(cell)
                    }
                }

                // Taps are forwarded even on locked rows.
                itemView.setOnClickListener {
                    onCellSelectListener?.onCellSelected(cell)
                }
                // A long press is consumed only when the row is unlocked. Returning false reports
                // it as unhandled.
                itemView.setOnLongClickListener {
                    if (!isLockState) {
                        onCellSelectListener?.onCellLongPress(cell)
                        return@setOnLongClickListener true
                    }
                    return@setOnLongClickListener false
                }
                Visibility(isLockState, itemFoodCellBinding.ivLock)
            } ?: run {
                // Without food, the row shows the naText name, "--" placeholders, a default image
                // and no add container.
                Visibility(showImages, itemFoodCellBinding.ivIcon)
                itemFoodCellBinding.ivIcon.loadShapeableImage(
                    null,
                    PlaceHolderVariant.SMALL,
                    PlaceHolderVariant.LOGO
                )
                itemFoodCellBinding.tvFoodName.setContent(
                    TextContent(
                        itemFoodCellBinding.root.context.getString(R.string.naText), Appearance.list.title,
                        Colors.fg.primary
                    )
                )
                itemFoodCellBinding.tvServingSize.setContents(
                    TextContent(
                        "--",
                        Appearance.list.unit,
                        Colors.fg.gray
                    )
                )
                itemFoodCellBinding.tvServing.setContents(
                    TextContent(
                        "--",
                        Appearance.list.unit,
                        Colors.fg.gray
                    )
                )
                Visibility(false, itemFoodCellBinding.tvServingSize)
                Visibility(false, itemFoodCellBinding.ivAddCont)
                // Clearing the click listener stops a recycled row from forwarding taps for a cell
                // it no longer shows.
                itemView.setOnClickListener(null)
            }
        }
    }
}
