/*
 * Renders the list cell that invites the user to calculate target calories, for any
 * CalculateNutritionCell in a Cell list. The delegate inflates the item layout and hands its
 * openOnBoardingClick callback to each view holder. On bind, the holder styles the card and texts
 * and sets a top margin that depends on its adapter position. The cell's data is never read, so
 * every bind draws the same content.
 */
package com.seltafen.fitness.explore.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCalculateTargetCaloriesBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.cell.homeActivity.CalculateNutritionCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import androidx.recyclerview.widget.RecyclerView

class CalculateTargetCaloriesDelegate(private val openOnBoardingClick: () -> Unit) :
    AbsListItemAdapterDelegate<CalculateNutritionCell, Cell, CalculateTargetCaloriesDelegate.CalculateTargetCaloriesDelegateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CalculateTargetCaloriesDelegateViewHolder {
        return CalculateTargetCaloriesDelegateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_calculate_target_calories, parent, false),
            openOnBoardingClick
        )
    }

    /**
     * Matches on type alone, so every CalculateNutritionCell in the list uses this delegate,
     * whatever its position.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CalculateNutritionCell
    }

    override fun onBindViewHolder(
        item: CalculateNutritionCell,
        holder: CalculateTargetCaloriesDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
        // The item and payloads are ignored, so a partial rebind with payloads redraws the whole
        // cell.
        holder.bind()
    }

    class CalculateTargetCaloriesDelegateViewHolder(
        itemView: View,
        private val openOnBoardingClick: () -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * A new binding is made from itemView on each bind rather than kept in the holder.
         */
        fun bind() = with(ItemCalculateTargetCaloriesBinding.bind(itemView)) {

            val params = layoutParent.layoutParams as ViewGroup.MarginLayoutParams
            // The first row gets the smaller gap: position 0 takes dimen_30, any later position
            // takes dimen_45.
            params.topMargin =
                if (this@CalculateTargetCaloriesDelegateViewHolder.adapterPosition == 0) root.context.resources.getDimensionPixelSize(
                    R.dimen.dimen_30
                ) else root.context.resources.getDimensionPixelSize(R.dimen.dimen_45)
            // Assigning the params back asks the view to lay out again; changing the margin field
            // alone would not.
            layoutParent.layoutParams = params

            // Shadows.large.corner is a dp value, so it is converted to pixels before it is used
            // as the card radius.
            root.radius = Shadows.large.corner.dpToPixels().toFloat()
            root.strokeWidth = Theme.sepWidth
            root.strokeColor = Colors.strokes.regular
            root.setCardBackgroundColor(Colors.bg.offPrimary)

            // The text comes from keyToString with the key "targetCalsCompleteProfile" and
            // R.string.targetCalsCompleteProfile.
            inCompleteOnBoardingText.setContent(
                TextContent(
                    root.context.keyToString(
                        "targetCalsCompleteProfile",
                        R.string.targetCalsCompleteProfile
                    ),
                    Font.body.regular, Colors.fg.primary
                )
            )

            ctaNutrition.setTitle(
                root.context.keyToString(
                    "calculateTargetCals",
                    R.string.calculateTargetCals
                )
            )

            // The listener is set again on each bind, and it only forwards to the callback given
            // to the delegate.
            ctaNutrition.setOnClickListener {
                openOnBoardingClick()
            }
        }
    }
}
