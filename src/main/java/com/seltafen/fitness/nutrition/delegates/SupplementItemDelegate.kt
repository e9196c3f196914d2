/*
 * Binds a supplement entry that wraps a recipe into the suggested-meal row layout and forwards row
 * clicks to the callback given to the delegate. Only SupplementItemCell items reach this delegate,
 * and each holder keeps one binding for its lifetime. When the cell has a recipeWrap, bind fills
 * in the image, the localized name, the primary quantity and the serving-based secondary quantity.
 * For every cell, bind hides the selector button.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutItemSuggestedMealContentBinding
import com.seltafen.fitness.nutrition.SupplementItemCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.ConsumptionType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SupplementItemDelegate(private val onCellClick: (Cell) -> Unit) :
  AbsListItemAdapterDelegate<SupplementItemCell, Cell, SupplementItemDelegate.CardAdapterViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
    return CardAdapterViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_item_suggested_meal_content, parent, false)
    )
  }

  override fun isForViewType(
    item: Cell,
    items: MutableList<Cell>,
    position: Int
  ): Boolean {
    return item is SupplementItemCell
  }

  override fun onBindViewHolder(
    item: SupplementItemCell,
    holder: CardAdapterViewHolder,
    payloads: MutableList<Any>
  ) {
    holder.bind(item)
  }

  inner class CardAdapterViewHolder(
    itemView: View,
    private val layoutItemSuggestedMealContentBinding: LayoutItemSuggestedMealContentBinding = LayoutItemSuggestedMealContentBinding.bind(
      itemView
    )
  ) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: SupplementItemCell) {
      with(layoutItemSuggestedMealContentBinding) {
        // Without a recipeWrap, none of the views below are touched; only the selector button is
        // hidden at the end of bind.
        item.recipeWrap?.let {
          Visibility(false, ivCartBtn)
          ivCartBtn.setImageResource(R.drawable.arrow_right)
          imageFoodItem.loadImage(
              it.recipe.thumbnail,
              PlaceHolderVariant.SMALL,
              PlaceHolderVariant.LOGO
          )

          // A missing quantity counts as 1.0, so the secondary amount then equals one servingSize.
          val qty = item.supplement.quantity ?: 1.0

          textFoodName.setContents(
              TextContent(
                  it.recipe.displayNameLocalized,
                  Appearance.list.title,
                  Colors.fg.primary
              )
          )

          // Serving-size recipes show no primary quantity, so the secondary quantity needs no bullet prefix
          val qtyPrefix = if (it.recipe.selectedType?.isEmpty() != true && it.recipe.selectedType == ConsumptionType.SERVING_SIZE.value) {
            // Reached when selectedType equals the serving-size value. The empty prefix makes the
            // secondary text start with the number itself.
            Visibility(false, textFoodQty, textFoodUnit)
            ""
          } else {
            // Any other type, including a null one, shows the quantity with the wrap's tagValue as
            // its unit. The returned prefix then puts a spaced bullet before the secondary amount.
            Visibility(true, textFoodQty, textFoodUnit)
            textFoodQty.setContents(
                TextContent(
                    qty.format(),
                    Appearance.list.subtitle,
                    Colors.fg.gray
                )
            )
            textFoodUnit.setContents(
                TextContent(
                    " ${it.tagValue}",
                    Appearance.list.unit,
                    Colors.fg.gray
                )
            )

            " ${root.resources.getString(R.string.bullet)} "
          }

            item.recipeWrap?.recipe?.let { recipe ->
                if (recipe.servingSize > 0.0) {
                    // The secondary amount is quantity times servingSize, converted by localUnit
                    // for the serving unit and formatted with format(2). For example, a quantity
                    // of 2 and a servingSize of 50 give 100 before conversion.
                    secondaryQty.setContents(
                        TextContent(
                            text = qtyPrefix +
                                (qty * recipe.servingSize).localUnit(recipe.servingUnit).format(2),
                            Appearance.list.subtitle, Colors.fg.gray
                        )
                    )
                    secondaryUnit.setContents(
                        TextContent(
                            text = recipe.servingUnit.localUnit(),
                            Appearance.list.unit, Colors.fg.gray
                        )
                    )
                    // Even with a positive servingSize, the secondary pair stays hidden when the
                    // recipe has no serving unit. A servingSize of zero or less hides it in the
                    // else branch.
                    Visibility(recipe.servingUnit.isNotEmpty(), secondaryQty, secondaryUnit)
                } else {
                    Visibility(false, secondaryQty, secondaryUnit)
                }
            }
          // This row type always hides the calorie text and its label.
          Visibility(false, textFoodCalories, tvcaloriesText)

          // The click handler is set again on each bind, so the callback receives the cell that is
          // currently bound.
          workoutLayout.setSafeOnClickListener {
            onCellClick(item)
          }
        }

        Visibility(false, selectorButton)
      }
    }
  }
}
