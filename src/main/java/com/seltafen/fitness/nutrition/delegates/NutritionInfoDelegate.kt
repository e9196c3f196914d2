/*
 * Renders a nutrition summary card for one list item in a RecyclerView of Cell objects. The
 * adapter asks isForViewType which items this delegate handles. onCreateViewHolder inflates the
 * card layout and wraps it in a CardHolder. onBindViewHolder passes each NutritionInfoCell to
 * CardHolder.bind, which fills the title, serving, calories, macro grams, percentage labels and
 * three progress bars from the item and from StatsCardAppearance.current. The serving rows depend
 * on the trainer's one-serving setting, and each progress bar keeps the share it last animated to
 * in its view tag.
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
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.ProgressBarThickness
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NutritionInfoDelegate : AbsListItemAdapterDelegate<NutritionInfoCell, Cell,
        NutritionInfoDelegate.CardHolder>() {

    /**
     * The delegate claims only NutritionInfoCell items; the list and position are not consulted.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is NutritionInfoCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_nutrition_info, parent, false)
        return CardHolder(itemView)
    }

    /**
     * Payloads are ignored, so every bind, including a partial one, redraws the whole card.
     */
    override fun onBindViewHolder(item: NutritionInfoCell, holder: CardHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * By default the binding is created from itemView, so callers only need to pass the inflated
     * view.
     */
    class CardHolder(itemView: View,
                     private val cellNutritionInfoBinding: CellNutritionInfoBinding =
                             CellNutritionInfoBinding.bind(itemView)) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: NutritionInfoCell) {
            cellNutritionInfoBinding.apply {
                // This first pass shows or hides the title and serving views from hideTitle alone;
                // the serving calls further down set servingGroup again, and the later call takes
                // effect.
                Visibility(!item.hideTitle, tvTitle, servingContainer, servingGroup)

                caloriesNotationTv.setContent(StatsCardAppearance.current.unitAtts(root.context.getString(R.string.cals)))
                tvTitle.setContent(TextContent(tvTitle.context.resources.getString(R.string.nutrition).toUpperCase(),Appearance.detail.uppercaseTitle,Colors.tints.meal))
                proteinTitleTv.setContent(TextContent(tvTitle.context.resources.getString(R.string.protein),StatsCardAppearance.current.subtitleFont,StatsCardAppearance.current.subtitleColor()))
                fatTitleTv.setContent(TextContent(tvTitle.context.resources.getString(R.string.fat),StatsCardAppearance.current.subtitleFont,StatsCardAppearance.current.subtitleColor()))
                carbsTitleTv.setContent(TextContent(tvTitle.context.resources.getString(R.string.carb),StatsCardAppearance.current.subtitleFont,StatsCardAppearance.current.subtitleColor()))

                val gmValues = listOf("gm", "g")
                // For example, a unit of "g" with servingSize 100 sets this flag, so the quantity
                // row is not filled and the serving-size row is used instead; a unit of "g" with
                // servingSize 0 leaves it false.
                val shouldHideText = gmValues.contains(item.servingQtyUnit) && item.servingSize != 0.0

                //serving group value
                if (item.servingQty > 0 && shouldHideText.not()) {
                    // The quantity is shown with two decimals; the later Visibility calls decide
                    // whether this view is seen.
                    servingTv.setContent(StatsCardAppearance.current.numberSmallAtts(item.servingQty.format(2)))
                    servingNotationTv.setContent(StatsCardAppearance.current.unitAtts(item.servingQtyUnit))
                }

                //serving size values
                if (item.servingSize > 0) {
                    // The size is converted with localUnit for servingUnit before formatting, and
                    // the unit label is converted the same way.
                    servingSizeTv.setContent(StatsCardAppearance.current.numberSmallAtts(item.servingSize.localUnit(item.servingUnit).format(2)))
                    sizeNotationTv.setContent(StatsCardAppearance.current.unitAtts(localUnit(item.servingUnit)))
                }

                //share of calories from protein, 4 kcal per gram
                val protein = item.macrosInPercent?.protein
                        ?: (item.macros.protein * 4).percentage(item.macros.calories);

                //share of calories from fat, 9 kcal per gram
                val fat = item.macrosInPercent?.fat
                        ?: (item.macros.fat * 9).percentage(item.macros.calories)

                //share of calories from carbs, 4 kcal per gram
                val carbs = item.macrosInPercent?.carbs
                        ?: (item.macros.carbs * 4).percentage(item.macros.calories)

                // hiding the percentage labels if the calculated values is 0.
                Visibility(protein > 0, proteinPercentageTv)
                // The label and the bar use the same value, so each label is visible exactly when
                // its share is above zero.
                Visibility(fat > 0, fatPercentageTv)
                Visibility(carbs > 0, carbsPercentageTv)

                // A precomputed share from macrosInPercent takes priority. Otherwise grams times
                // kcal per gram are divided by calories; if percentage returns a 0–100 share, 25 g
                // protein in 500 calories gives 100 kcal, shown as "20 %".
                proteinPercentageTv.setContent(StatsCardAppearance.current.macroPercentAtts("${protein.format(0)} %"))
                fatPercentageTv.setContent(StatsCardAppearance.current.macroPercentAtts("${fat.format(0)} %"))
                carbsPercentageTv.setContent(StatsCardAppearance.current.macroPercentAtts("${carbs.format(0)} %"))

                // All three bars share one meal-tinted fill and one track color.
                var mProgressColor = Colors.progress(tint = Colors.tints.meal)
                var mUnfilledColor = Colors.track()

                proteinProgress.changeProgressTheme(mProgressColor,mUnfilledColor)
                fatProgress.changeProgressTheme(mProgressColor,mUnfilledColor)
                carbsProgress.changeProgressTheme(mProgressColor,mUnfilledColor)

                proteinProgress.changeProgressThickness(ProgressBarThickness.THIN)
                fatProgress.changeProgressThickness(ProgressBarThickness.THIN)
                carbsProgress.changeProgressThickness(ProgressBarThickness.THIN)

                // The maximum of 100 matches the percentage scale of the shares.
                proteinProgress.setMaxProgress(100f)
                fatProgress.setMaxProgress(100f)
                carbsProgress.setMaxProgress(100f)

                // The view tag holds the share a bar was last animated to, so a rebind with the
                // same share skips replaying the 0-to-value animation; a different share animates
                // the bar to the new value.
                if(proteinProgress.getTag() != protein && (protein > 0f || proteinProgress.getTag() != null)) {
                    proteinProgress.setProgressWithAnimation(0f, 500, protein.toFloat())
                    proteinProgress.setTag(protein)
                }

                // With a null tag and a share of 0 the bar is left alone. With a tag of 20.0 and a
                // share of 0 the bar animates to 0 and the tag becomes 0.0.
                if(fatProgress.getTag() != fat && (fat > 0f || fatProgress.getTag() != null)) {
                    fatProgress.setProgressWithAnimation(0f, 500, fat.toFloat())
                    fatProgress.setTag(fat)
                }

                if(carbsProgress.getTag() != carbs && (carbs > 0f || carbsProgress.getTag() != null)) {
                    carbsProgress.setProgressWithAnimation(0f, 500, carbs.toFloat())
                    carbsProgress.setTag(carbs)
                }

                // Calories are rounded to a whole number, parsed back with localeDouble and then
                // formatted again.
                caloriesTv.setContents(StatsCardAppearance.current.numberAtts(item.macros.calories.format(0).localeDouble().format()))

                // macroNumberAtts returns a number part and a unit part. A zero amount shows "-"
                // with an empty unit instead of "0 g".
                val proteinTexts = StatsCardAppearance.current.macroNumberAtts(if (item.macros.protein > 0) item.macros.protein.format(1) else "-",
                if (item.macros.protein > 0) " g" else "")
                val fatTexts = StatsCardAppearance.current.macroNumberAtts(if (item.macros.fat > 0) item.macros.fat.format(1) else "-",
                if (item.macros.fat > 0) " g" else "")
                val carbsTexts = StatsCardAppearance.current.macroNumberAtts(if (item.macros.carbs > 0) item.macros.carbs.format(1) else "-",
                if (item.macros.carbs > 0) " g" else "")


                // Index 0 feeds the number view and index 1 feeds the unit view.
                proteinWtTv.setContent(proteinTexts[0])
                proteinWtNotationTv.setContent(proteinTexts[1])
                fatWtTv.setContent(fatTexts[0])
                fatWtNotationTv.setContent(fatTexts[1])
                carbsWtTv.setContent(carbsTexts[0])
                carbsWtNotationTv.setContent(carbsTexts[1])

                // A null trainer takes the else branch. In one-serving mode the bullet is hidden.
                // When the quantity would be shown, the whole serving group is hidden; otherwise,
                // when a size exists, only the quantity views are hidden.
                if (TrainerRepository.trainer?.isOneServing() == true) {
                    Visibility(false, bulletTv)

                    if (item.servingQty > 0 && shouldHideText.not()) {
                        Visibility(false, servingGroup)
                    } else if (item.servingSize > 0) {
                        Visibility(false, servingTv, servingNotationTv)
                    }
                } else {
                    // bulletTv is set here and again two lines below, and the second call decides
                    // it, so the bullet shows only when a size exists and the gram-unit flag is
                    // off.
                    Visibility(item.servingQty > 0 && shouldHideText.not(), servingTv, servingNotationTv, bulletTv)
                    Visibility(item.servingSize > 0, servingGroup)
                    Visibility(item.servingSize > 0 && shouldHideText.not(), bulletTv)
                }

                if (item.hasBottomPadding) {
                    // Only the bottom padding changes, to dimen_20; the other three sides keep
                    // their current values.
                    layoutParent.setPadding(layoutParent.paddingLeft, layoutParent.paddingTop, layoutParent.paddingRight,
                            root.context.resources.getDimensionPixelSize(R.dimen.dimen_20))
                }
            }
        }
    }
}
