/*
 * Renders one nutrition summary card in a RecyclerView list: serving details, protein, fat and
 * carb percentage bars, a calorie total and gram amounts per macro. The adapter picks this
 * delegate through isForViewType for NutritionInfoCell items, onCreateViewHolder inflates the card
 * layout, and onBindViewHolder passes the item to CardHolder.bind, which does all the view work.
 * bind marks its holder as not recyclable and records in each bar's view tag whether it has
 * animated, so a bar animates once per holder. Payloads are ignored, so every bind redraws the
 * whole card.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellNutritionInfoBinding
import com.seltafen.fitness.nutrition.NutritionInfoCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.percentage
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.ProgressBarThickness
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NutritionInfoPlanDelegate :
  AbsListItemAdapterDelegate<NutritionInfoCell, Cell, NutritionInfoPlanDelegate.CardHolder>() {

  /**
   * Holds the card's binding, built from itemView by default, and fills every view from one
   * NutritionInfoCell.
   */
  class CardHolder(
    itemView: View,
    private val cellNutritionInfoBinding: CellNutritionInfoBinding = CellNutritionInfoBinding.bind(
      itemView
    )
  ) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: NutritionInfoCell) {
      // Keeps this holder from being reused for other items, so the animation tags set below stay
      // with the card they describe.
      setIsRecyclable(false)

      // When hideTitle is true, the title and the whole serving row are hidden together.
      Visibility(!item.hideTitle, cellNutritionInfoBinding.tvTitle, cellNutritionInfoBinding.servingContainer)


      // Quantity, its unit and the bullet show only for a positive quantity; zero or negative
      // hides them. The bullet is decided again near the end of bind.
      Visibility(
        (item.servingQty > 0.0),
        cellNutritionInfoBinding.servingTv,
        cellNutritionInfoBinding.servingNotationTv, cellNutritionInfoBinding.bulletTv
      )
      if (item.servingQty > 0.0) {
        cellNutritionInfoBinding.servingTv.text = item.servingQty.format(2)
        cellNutritionInfoBinding.servingNotationTv.text = item.servingQtyUnit
      }
      Visibility(
        (item.servingSize > 0.0),
        cellNutritionInfoBinding.servingSizeTv, cellNutritionInfoBinding.sizeNotationTv
      )
      if (item.servingSize > 0.0) {
        // The size goes through localUnit with its own unit, and the label below goes through
        // localUnit as well, so the number and its label stay in the same unit.
        cellNutritionInfoBinding.servingSizeTv.text =
          item.servingSize.localUnit(item.servingUnit)
            .format(2)
        cellNutritionInfoBinding.sizeNotationTv.text = item.servingUnit.localUnit()
      }

      // A precomputed macrosInPercent value wins. Otherwise grams are turned into calories at 4
      // per gram for protein and carbs and 9 for fat, then passed to percentage with the total
      // calories. For example, 25 g protein gives 100, related to 400 calories.
      val protein = item.macrosInPercent?.protein ?: (item.macros.protein * 4).percentage(
        item.macros.calories
      )
      val fats = item.macrosInPercent?.fat ?: (item.macros.fat * 9).percentage(item.macros.calories)
      val carbs =
        item.macrosInPercent?.carbs ?: (item.macros.carbs * 4).percentage(item.macros.calories)
      // Whole-number labels with a percent sign, such as "25%".
      cellNutritionInfoBinding.proteinPercentageTv.setContents(
        StatsCardAppearance.current.macroPercentAtts(
          protein.format(0) + "%"
        )
      )
      cellNutritionInfoBinding.fatPercentageTv.setContents(
        StatsCardAppearance.current.macroPercentAtts(
          fats.format(0) + "%"
        )
      )
      cellNutritionInfoBinding.carbsPercentageTv.setContents(
        StatsCardAppearance.current.macroPercentAtts(
          carbs.format(0) + "%"
        )
      )


      // All three bars share the same meal tint and track color, so they differ only in fill.
      val color = Colors.progress(
        tint = Colors.tints.meal
      )

      val backgroundColor = Colors.track()

      cellNutritionInfoBinding.proteinProgress.changeProgressTheme(
        color,
        backgroundColor
      )

      cellNutritionInfoBinding.fatProgress.changeProgressTheme(
        color,
        backgroundColor
      )

      cellNutritionInfoBinding.carbsProgress.changeProgressTheme(
        color,
        backgroundColor
      )

      cellNutritionInfoBinding.proteinProgress.changeProgressThickness(ProgressBarThickness.THIN)
      cellNutritionInfoBinding.fatProgress.changeProgressThickness(ProgressBarThickness.THIN)
      cellNutritionInfoBinding.carbsProgress.changeProgressThickness(ProgressBarThickness.THIN)

      // A maximum of 100 lets a percentage value be used directly as the bar's progress.
      cellNutritionInfoBinding.proteinProgress.setMaxProgress(100F)
      cellNutritionInfoBinding.fatProgress.setMaxProgress(100F)
      cellNutritionInfoBinding.carbsProgress.setMaxProgress(100F)

      // The tag marks a bar that has already been animated, so each bar animates only once
      if (cellNutritionInfoBinding.proteinProgress.tag != true && protein > 0) {
        // Animates from 0 to the percentage with a duration of 500. A bar at zero is skipped and
        // left untagged, so it can still animate on a later bind once its value is positive.
        cellNutritionInfoBinding.proteinProgress
          .setProgressWithAnimation(0f, 500, protein.toFloat())
        cellNutritionInfoBinding.proteinProgress.tag = true
      }

      if (cellNutritionInfoBinding.fatProgress.tag != true && fats > 0) {
        cellNutritionInfoBinding.fatProgress.setProgressWithAnimation(0f, 500, fats.toFloat())
        cellNutritionInfoBinding.fatProgress.tag = true
      }

      if (cellNutritionInfoBinding.carbsProgress.tag != true && carbs > 0) {
        cellNutritionInfoBinding.carbsProgress.setProgressWithAnimation(0f, 500, carbs.toFloat())
        cellNutritionInfoBinding.carbsProgress.tag = true
      }
      // Calories are nullable; if they are missing, the safe-call chain yields null text instead
      // of throwing.
      cellNutritionInfoBinding.caloriesTv.setContents(
        TextContent(
          item.macros.calories?.format(0)?.localeDouble()?.format(),
          Appearance.detail.title,
          Colors.fg.primary
        )
      )
      cellNutritionInfoBinding.caloriesNotationTv.setContents(
        TextContent(
          cellNutritionInfoBinding.caloriesNotationTv.context.getString(R.string.cals),
          Appearance.detail.body,
          Colors.fg.dark
        )
      )
      // Inside this block, protein, fat and carbs name the macroNumberAtts results and hide the
      // percentage values computed above.
      cellNutritionInfoBinding.run {

        val protein = StatsCardAppearance.current.macroNumberAtts(
          item.macros.protein.format(1),
          " g"
        )
        // Index 0 styles the number and index 1 styles the " g" suffix.
        proteinWtTv.setContents(protein[0])
        proteinWtNotationTv.setContents(protein[1])

        val fat = StatsCardAppearance.current.macroNumberAtts(
          item.macros.fat.format(1),
          " g"
        )
        fatWtTv.setContents(fat[0])
        fatWtNotationTv.setContents(fat[1])

        val carbs = StatsCardAppearance.current.macroNumberAtts(
          item.macros.carbs.format(1),
          " g"
        )
        carbsWtTv.setContents(carbs[0])
        carbsWtNotationTv.setContents(carbs[1])

        carbsTitleTv.setContents(
          TextContent(
            cellNutritionInfoBinding.carbsTitleTv.context.getString(R.string.carb),
            StatsCardAppearance.current.subtitleFont,
            StatsCardAppearance.current.subtitleColor()
          )
        )
        fatTitleTv.setContents(
          TextContent(
            cellNutritionInfoBinding.fatTitleTv.context.getString(R.string.fat),
            StatsCardAppearance.current.subtitleFont,
            StatsCardAppearance.current.subtitleColor()
          )
        )
        proteinTitleTv.setContents(
          TextContent(
            cellNutritionInfoBinding.proteinTitleTv.context.getString(
              R.string.protein
            ),
            StatsCardAppearance.current.subtitleFont,
            StatsCardAppearance.current.subtitleColor()
          )
        )
      }
      // Recomputes the bullet so it shows only when both quantity and size are positive. With
      // quantity 1 and size 0, the earlier call shows it and this call hides it again.
      Visibility((item.servingSize > 0.0 && item.servingQty > 0.0), cellNutritionInfoBinding.bulletTv)

      // Only the bottom padding is replaced; left, top and right keep their current values.
      if (item.hasBottomPadding) cellNutritionInfoBinding.layoutParent.setPadding(
        cellNutritionInfoBinding.layoutParent.paddingLeft, cellNutritionInfoBinding.layoutParent.paddingTop,
        cellNutritionInfoBinding.layoutParent.paddingRight, cellNutritionInfoBinding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_20)
      )
    }
  }

  /**
   * Inflated without attaching to the parent, because RecyclerView attaches item views itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup): CardHolder {
    return CardHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.cell_nutrition_info, parent, false)
    )
  }

  /**
   * Chosen by item type alone; position and the rest of the list are not consulted.
   */
  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is NutritionInfoCell
  }

  /**
   * Payloads are not examined, so partial updates still run a full bind.
   */
  override fun onBindViewHolder(
    item: NutritionInfoCell,
    holder: CardHolder,
    payloads: MutableList<Any>
  ) {
    holder.bind(item)
  }

}
