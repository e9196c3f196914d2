/*
 * Renders one ingredient row of a recipe list inside a RecyclerView built from adapter delegates.
 * The delegate accepts only IngredientsContentCell items, inflates the card layout and passes each
 * item to the holder's bind. bind picks one of two layouts. In column mode, quantity, unit and
 * name go into tvQty, tvQtySuffix and tvContent. Otherwise the quantity views are hidden and a
 * bullet, the scaled amounts and the name are joined into tvContent, which is re-anchored to its
 * parent's start. The holder saves the parent's constraints when it is created, so column mode can
 * restore them on a recycled holder.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardRecipeVerticalContentBinding
import com.seltafen.fitness.nutrition.IngredientsContentCell
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IngredientsContentDelegate :
  AbsListItemAdapterDelegate<IngredientsContentCell, Cell, IngredientsContentDelegate.CardAdapterViewHolder>() {

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is IngredientsContentCell
  }

  override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.card_recipe_vertical_content, parent, false)
    return CardAdapterViewHolder(view)
  }

  override fun onBindViewHolder(
    item: IngredientsContentCell,
    viewHolder: CardAdapterViewHolder,
    payloads: List<Any>
  ) {
    viewHolder.bind(item)
  }

  class CardAdapterViewHolder(
    itemView: View,
    private val cardRecipeVerticalContentBinding: CardRecipeVerticalContentBinding = CardRecipeVerticalContentBinding.bind(
      itemView
    )
  ) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null when tvContent's parent is not a ConstraintLayout; the saved snapshot and its restore
     * are then both skipped.
     */
    private val contentLayout = cardRecipeVerticalContentBinding.tvContent.parent as? ConstraintLayout
    /**
     * Cloned in the constructor, before any bind has changed the constraints, so it holds the
     * inflated layout's state.
     */
    private val initialConstraints = ConstraintSet().apply { contentLayout?.let { clone(it) } }

    fun bind(cell: IngredientsContentCell) {
      val binding = cardRecipeVerticalContentBinding
      val ingredients = cell.ingredients
      // The cast throws unless mainContent's layout params are RecyclerView.LayoutParams; the
      // margin is changed on that params object in place.
      val holderParam = binding.mainContent.layoutParams as RecyclerView.LayoutParams
      // The first row gets no top gap; later rows get dimen_15 in column mode or dimen_10
      // otherwise.
      if (cell.firstElement) {
        holderParam.topMargin = 0
      } else {
        holderParam.topMargin =
          if (cell.columnEnabled) itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen_15)
          else itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen_10)
      }
      val servingSize = ingredients.servingSize.format(2)
      if (cell.columnEnabled) {
        // A recycled holder may last have been bound in single-line mode, which moved tvContent's
        // start constraint, so the original constraints are reapplied first.
        contentLayout?.let { initialConstraints.applyTo(it) }
        // For the default serving the name sits in tvQtySuffix and size plus unit in tvContent;
        // otherwise quantity, unit and name each get their own view.
        if (cell.isDefaultServing) {
          binding.tvQtySuffix.setContent(
            TextContent(
              "${ingredients.nameLocalized} ",
              Font.body.regularHeavy,
              Colors.fg.primary
            )
          )
          val joinText =
            ArrayList<TextContent>()
          // A zero or negative size leaves out the number, so only the unit is shown.
          if (ingredients.servingSize > 0.0) {
            joinText.add(TextContent("$servingSize ", Font.body.regular, Colors.fg.primary))
          }
          joinText.add(
            TextContent(
              ingredients.servingUnit.localUnit(),
              Font.body.regular,
              Colors.fg.primary
            )
          )
          binding.tvContent.setContents(*joinText.toTypedArray())
        } else {
          // At zero size tvQty is cleared, so only the unit shows.
          if (ingredients.servingSize > 0.0) {
            binding.tvQty.setContent(
              TextContent("$servingSize ", Font.body.regular, Colors.fg.primary),
            )
          } else {
            binding.tvQty.setContent(
              TextContent("", Font.body.regular, Colors.fg.primary),
            )
          }
          binding.tvQtySuffix.setContent(
            TextContent(
              ingredients.servingUnit.localUnit(),
              Font.body.regular,
              Colors.fg.primary
            )
          )
          binding.tvContent.setContent(
            TextContent(
              ingredients.nameLocalized,
              Font.body.regularHeavy2,
              Colors.fg.primary
            )
          )
        }
      } else {
        // The multiplier scales both the quantity and the serving size before they are formatted.
        val multiplier = cell.servesMultiplier
        val joinList =
          ArrayList<TextContent>()

        // When trainer is null, the isOneServing check below compares null to true and takes the
        // multi-part branch.
        val trainer = TrainerRepository.trainer

        joinList.add(
          TextContent(
            "● ",
            Font.body.regularHeavy,
            Colors.connectorDot(tint = Colors.tints.meal),
          )
        )
        // Empty when quantity is null or not positive; otherwise quantity times multiplier is
        // formatted, localized and separated, then " unit" is appended if servingUnit is
        // non-empty, e.g. 1.5 with multiplier 2 gives 3.0 before formatting.
        val quantity =
          if ((ingredients.quantity
              ?: 0.0) > 0.0
          ) ingredients.quantity?.times(multiplier)?.format(2)?.let { it.localeDouble() }
            ?.addSeparator()
            ?.plus(if (ingredients.servingUnit.isNotEmpty()) " ${ingredients.servingUnit}" else "")
            ?: ""
          else ""

        // With a servingType, the size is first converted by localUnit(servingType) and then
        // scaled; without one it is scaled directly.
        val serving =
          if (ingredients.servingType.isNotEmpty()) ingredients.servingSize.localUnit(ingredients.servingType)
            .times(multiplier).format(2).localeDouble().addSeparator()
          else ingredients.servingSize.times(multiplier).format(2).localeDouble().addSeparator()
        // Empty when servingSize is not positive; otherwise the serving text, a space, the
        // localized type or the raw unit, and a trailing space.
        val servingWithType = if (ingredients.servingSize > 0.0)
          serving.plus(" ").plus(
            if (ingredients.servingType.isNotEmpty()) ingredients.servingType.localUnit() else ingredients.servingUnit
          ).plus(" ") else ""
        // One-serving mode shows a single amount, preferring quantity, followed by " -". Otherwise
        // quantity ends with " ·", then the serving follows, and a "-" is added only when a
        // serving is present.
        if (trainer?.isOneServing() == true) {
          if (quantity.isNotEmpty())
            joinList.add(
              TextContent(
                quantity.plus(" -"), Font.body.regularHeavy,
                Colors.fg.primary
              )
            )
          else
            joinList.add(
              TextContent(
                servingWithType.plus(" -"), Font.body.regularHeavy,
                Colors.fg.primary
              )
            )
        } else {
          if (quantity.isNotEmpty()) joinList.add(
            TextContent(
              quantity.plus(" ·"), Font.body.regularHeavy,
              Colors.fg.primary
            )
          )
          joinList.add(
            TextContent(
              servingWithType, Font.body.regularHeavy,
              Colors.fg.primary
            )
          )
          if (servingWithType.isNotEmpty())
            joinList.add(TextContent("-", Font.body.regular, Colors.fg.primary))
        }
        joinList.add(
          TextContent(
            ingredients.nameLocalized, Font.body.regular,
            Colors.fg.primary
          )
        )

        binding.tvContent.setContents(*joinList.toTypedArray())

        // Both quantity views are hidden in this mode and are only made visible again by code
        // outside this method.
        Visibility(false, binding.tvQty, binding.tvQtySuffix)

        // Quantity views are hidden, so pin the content text to the parent's start
        val set = ConstraintSet()
        val parent = binding.tvContent.parent
        val layout = if (parent is ConstraintLayout) {
          parent
        } else {
          null
        }

        // Skipped when the parent is not a ConstraintLayout, leaving the constraints as they were.
        layout?.run {
          set.clone(layout)
          // The old start constraint is cleared first so that tvContent ends up with only the
          // parent-start link.
          set.clear(R.id.tvContent, ConstraintSet.START)
          set.connect(
            R.id.tvContent,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
          )
          set.applyTo(this)
        }
      }
    }
  }
}
