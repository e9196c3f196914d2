/*
 * Adapts NutritionCell list items into a nutrition card inside a RecyclerView. The delegate claims
 * NutritionCell items, inflates the card layout and hands each cell's meals model to its view
 * holder. The holder sizes the card from the screen width, fills the consumed and target figures
 * for calories and macros, paints a gradient background and loads the meal thumbnail when there is
 * one. When the model has no meals, flags on the cell choose which call to action appears and
 * which aspect constant sets the card height.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.NutritionDelegateBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.cell.homeActivity.NutritionCell
import com.seltafen.fitness.modules.home.model.NutritionModel
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.isValidForGlide
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.cardView.ASPECT_NUTRITION_CARD
import com.seltafen.fitness.ui.home.cardView.ASPECT_NUTRITION_CARD_FOR_CACL_CALS
import com.seltafen.fitness.ui.home.cardView.ASPECT_NUTRITION_CARD_FOR_EXLORE_MEALS
import com.seltafen.repository.util.ConfigUtils
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

/**
 * The four callbacks are passed through unchanged to every view holder this delegate creates.
 */
class NutritionDelegate(
    private val onCellClick: (Cell) -> Unit,
    private val openOnBoardingClick: () -> Unit,
    private val exploreMealPlanClick: () -> Unit,
    private val onGroceryClick: () -> Unit,

) :
    AbsListItemAdapterDelegate<NutritionCell, Cell, NutritionDelegate.NutritionDelegateViewHolder>() {

    /**
     * The layout is inflated with attachToRoot false, because RecyclerView attaches the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = NutritionDelegateViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.nutrition_delegate, parent, false),
        onCellClick,
        openOnBoardingClick,
        exploreMealPlanClick,
        onGroceryClick
    )

    /**
     * Decides by type alone, so position and the rest of the list play no part.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is NutritionCell
    }

    override fun onBindViewHolder(
        item: NutritionCell,
        holder: NutritionDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cell's meals become the holder's NutritionModel; payloads are ignored, so every bind
        // is a full rebind.
        holder.bind(item, item.meals)
    }

    /**
     * The binding defaults to one bound from itemView, so its views are looked up once per holder
     * and reused across binds.
     */
    class NutritionDelegateViewHolder(
        itemView: View,
        private val onClick: (Cell) -> Unit,
        private val openOnBoardingClick: () -> Unit,
        private val exploreMealPlanClick: () -> Unit,
        private val onGroceryClick: () -> Unit,

        private val nutritionDelegate: NutritionDelegateBinding = NutritionDelegateBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cell supplies display flags and item supplies the numbers; item may be null, and
         * every figure then falls back to zero or a default label.
         */
        fun bind(cell: NutritionCell, item: NutritionModel?) = with(nutritionDelegate) {
            // Card width is the screen width minus 30dp of horizontal margin
            val pxBLEFT = (0.5f + 30 * root.context.resources.displayMetrics.density).toInt()
            // With density 3.0, pxBLEFT is (0.5 + 90) truncated to 90, so a 1080px screen gives a
            // card width of 990px.
            val width = root.context.resources.displayMetrics.widthPixels - pxBLEFT

            nutritionLayout.requestLayout()
            nutritionLayout.layoutParams.width = width
            nutritionText.text = item?.title
            proteinProgress?.progress =
                getPercentage(item?.nutritionProgress?.protein, item?.meals?.macros?.protein)
            Visibility(false, vWorkoutProteinProgressBar)
            carbsProgress?.progress =
                getPercentage(item?.nutritionProgress?.carbs, item?.meals?.macros?.carbs)
            Visibility(false, vWorkoutCarbProgressBar)
            fatProgress?.progress = getPercentage(item?.nutritionProgress?.fat, item?.meals?.macros?.fat)
            Visibility(false, vWorkoutFatProgressBar)
            val calories =
                getPercentage(
                    item?.nutritionProgress?.calories,
                    item?.meals?.macros?.calories
                )
            calsProgress?.progress = calories
            // Passes a condition that is true only when meals exist but the calorie percentage
            // comes out as zero.
            Visibility(calories == 0 && item?.meals != null, vWorkoutCalsProgressBar)

            // roundToInt runs before format, so 1534.6 consumed calories becomes 1535; without
            // progress data the label reads 0.
            availableCalories.text = item?.nutritionProgress?.let { it.calories.roundToInt().format() }
                    ?: "0"
            // With macros present, the target label uses the slash format and its visibility
            // follows whether the calorie target is above zero; without macros, the plain cals
            // string is used instead.
            item?.meals?.macros?.let {
                Visibility(it.calories > 0, maxCalories)
                maxCalories.text = root.context
                    .getString(com.seltafen.fitness.ui.R.string.nutrition_slash_cals, it.calories.roundToInt().format())
            } ?: kotlin.run {
                Visibility(true, maxCalories)
                maxCalories.text = root.context.getString(R.string.cals)
            }

            // Consumed values fall back to "0" when there is no progress data, independent of
            // whether targets exist.
            proteinConsumed.text =
                item?.nutritionProgress?.protein?.let { it.roundToInt().format() } ?: "0"
            // The same it > 0 test drives visibility and guards the text update, so a zero or
            // negative target never writes a label.
            item?.meals?.macros?.protein?.let {
                Visibility(it > 0, proteinAssigned)
                if (it > 0) {
                    proteinAssigned.text = root.context
                        .getString(com.seltafen.fitness.ui.R.string.text_slashValues, it.roundToInt().format())
                }
            } ?: kotlin.run {
                Visibility(false, proteinAssigned)

            }

            // Fat follows the same pattern as protein: consumed rounded or "0", assigned shown
            // only for a positive target.
            fatConsumed.text = item?.nutritionProgress?.fat?.let { it.roundToInt().format() } ?: "0"
            item?.meals?.macros?.fat?.let {
                Visibility(it > 0, fatAssigned)
                if (it > 0) {
                    fatAssigned.text = root.context
                        .getString(com.seltafen.fitness.ui.R.string.text_slashValues, it.roundToInt().format())
                }
            } ?: kotlin.run {
                Visibility(false, fatAssigned)

            }

            // Carbs follow the same pattern, with a positive target needed before the assigned
            // label is written.
            carbsConsumed.text = item?.nutritionProgress?.carbs?.let { it.roundToInt().format() } ?: "0"
            item?.meals?.macros?.carbs?.let {
                Visibility(it > 0, carbsAssigned)
                if (it > 0) {
                    carbsAssigned.text = root.context
                        .getString(com.seltafen.fitness.ui.R.string.text_slashValues, it.roundToInt().format())
                }
            } ?: kotlin.run {
                Visibility(false, carbsAssigned)
            }

            // Outline shadow colors exist only from API 28, so elevation and both shadow tints are
            // applied together only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                root.resources.getDimension(com.seltafen.fitness.ui.R.dimen.margin_6).apply {
                    nutritionLayout.setCardElevation(this)
                }

                nutritionLayout.outlineAmbientShadowColor =
                    ContextCompat.getColor(root.context, com.seltafen.fitness.ui.R.color.black_shadow)
                nutritionLayout.outlineSpotShadowColor =
                    ContextCompat.getColor(root.context, com.seltafen.fitness.ui.R.color.black_shadow)
            }

            // The gradient uses the configured meal colors running top right to bottom left, with
            // a 12dp corner radius converted to pixels.
            val drawable =
                ViewUtils.getGradientDrawable(
                    ConfigUtils.getMealColors(),
                    GradientDrawable.Orientation.TR_BL, dipToPixels(root.context, 12.0f).toFloat()
                )



            Visibility(cell.showsHomeCardPattern, ivOverlayIcon, ivOverlayGloss)

            // isNullOrEmpty on the safe-call chain is also true when item or meals is null, so
            // those cases take the outline icon branch.
            if (item?.meals?.thumbnail.isNullOrEmpty()) {
                clMeal.background = drawable
                gradientBefore.visibility = View.GONE
                ivOverlayIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.ic_nutrition_outline_white
                    )
                )
            } else {

                gradientBefore.visibility = View.GONE
                // The gradient is set first so the card has a background while the thumbnail is
                // still loading.
                clMeal.background = drawable
                // Load the thumbnail once the view has been measured so its size is known
                clMeal.post {
                    // The load is skipped when the view has no context or the context fails
                    // isValidForGlide.
                    clMeal.context?.let { ctx ->
                        if (ctx.isValidForGlide()) {
                            val request =
                                Glide.with(clMeal).load(
                                    ViewUtils.optimizedImageUrl(item?.meals?.thumbnail ?: "")
                                )

                            // clMeal's width and height are read inside the posted block, after
                            // layout, and passed with the binding to the target along with clMeal.
                            request.centerCrop().into(
                                NutritionDelegateNutritionDelegateViewHolderBindClosure1x6x1x1(
                                    clMeal,
                                    nutritionDelegate,
                                    clMeal.width,
                                    clMeal.height
                                )
                            )
                        }
                    }
                }
            }

            itemView.setOnClickListener {
                // The click passes a new NutritionCell built from item, not the bound cell, so the
                // display flags of cell are not passed on.
                onClick(NutritionCell(item))
            }


            // Without meals, showCalcTargetView wins over showExploreNutritionView; if neither is
            // set, the call-to-action block is hidden and the default aspect is used.
            if (item?.meals == null) {
                clTargetCalories.setVisibility(true)
                if (cell.showCalcTargetView) {
                    ctaNutrition.setTitle(root.context.keyToString("completeProfile", com.seltafen.fitness.ui.R.string.completeProfile))
                    inCompleteOnBoardingText.setVisibility(true)
                    inCompleteOnBoardingText.text =
                        root.context.keyToString("getRecommendedPlanTitle", R.string.getRecommendedPlanTitle)
                    nutritionLayout.layoutParams.height = (width / ASPECT_NUTRITION_CARD_FOR_CACL_CALS).toInt()
                } else if (cell.showExploreNutritionView) {
                    inCompleteOnBoardingText.setVisibility(false)
                    ctaNutrition.setTitle(
                        root.context.keyToString("exploreMealPlans", com.seltafen.fitness.ui.R.string.exploreMealPlans)
                    )
                    nutritionLayout.layoutParams.height = (width / ASPECT_NUTRITION_CARD_FOR_EXLORE_MEALS).toInt()
                } else {
                    clTargetCalories.setVisibility(false)
                    nutritionLayout.layoutParams.height = (width / ASPECT_NUTRITION_CARD).toInt()
                }
                // Uses the same precedence as the layout choice above, so with neither flag set a
                // tap does nothing.
                ctaNutrition.setOnClickListener {
                    if (cell.showCalcTargetView)
                        openOnBoardingClick.invoke()
                    else if (cell.showExploreNutritionView)
                        exploreMealPlanClick.invoke()
                }

            } else {
                // With meals present, the call-to-action block stays hidden and the height always
                // comes from ASPECT_NUTRITION_CARD.
                clTargetCalories.setVisibility(false)
                nutritionLayout.layoutParams.height = (width / ASPECT_NUTRITION_CARD).toInt()

            }
        }
    }
}
