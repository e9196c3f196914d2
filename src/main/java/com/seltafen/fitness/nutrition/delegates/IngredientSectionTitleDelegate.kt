/*
 * Draws the heading row of an ingredients section: a title, a prep-time label with a tinted
 * compound drawable, and a top margin that depends on the row's position. The delegate matches
 * IngredientsSectionTitleCell and inflates cell_ingredient_title. The holder wraps that view in a
 * binding created once per holder. A missing prep time counts as zero, and the label's visibility
 * is driven by whether that value is positive.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellIngredientTitleBinding
import com.seltafen.fitness.nutrition.IngredientsSectionTitleCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.getNumberStringTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.utils.toSpannedDurationFormat
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IngredientSectionTitleDelegate : AbsListItemAdapterDelegate<IngredientsSectionTitleCell, Cell, IngredientSectionTitleDelegate.CardAdapterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_ingredient_title, parent, false)
        return CardAdapterViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is IngredientsSectionTitleCell
    }

    /**
     * Payloads are ignored, so each bind rewrites every view in the row.
     */
    override fun onBindViewHolder(item: IngredientsSectionTitleCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The binding defaults to one built from itemView, so the views are looked up once per holder
     * instead of on every bind.
     */
    class CardAdapterViewHolder(
        itemView: View,
        private val cellIngredientTitleBinding: CellIngredientTitleBinding = CellIngredientTitleBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: IngredientsSectionTitleCell) {
            // Null becomes 0L, so the comparison and the duration formatting below always work on
            // a plain Long.
            val prepTime = item.prepTime ?: 0L
            cellIngredientTitleBinding.tvCellTitle.setContent(
                TextContent(
                    item.title,
                    Font.body.regularHeavy2,
                    Colors.fg.primary,
                )
            )
            Visibility(prepTime > 0L, cellIngredientTitleBinding.tvPrepTime)
            // The duration is formatted as spanned text and flattened to a String, which drops its
            // spans. getNumberStringTextContent then turns it into a list of TextContent pieces
            // styled with labelHeavy and unit appearances, and that list is spread into the vararg
            // setContents. The text is set even when prepTime is zero.
            cellIngredientTitleBinding.tvPrepTime.setContents(
                *prepTime.toSpannedDurationFormat(cellIngredientTitleBinding.root.context).toString().getNumberStringTextContent(
                    Colors.fg.primary,
                    Colors.fg.primary,
                    Appearance.form.labelHeavy,
                    Appearance.form.unit
                ).toTypedArray()
            )
            // The drawable tint is applied on every bind, so it does not depend on what the layout
            // defines.
            TextViewCompat.setCompoundDrawableTintList(
                cellIngredientTitleBinding.tvPrepTime,
                ColorStateList.valueOf(
                    Colors.tints.meal
                )
            )
            // The first section heading sits flush at the top, and later headings get the dimen_20
            // offset. Both branches assign the margin because recycled holders keep the previous
            // value.
            if (item.firstElement) {
                (cellIngredientTitleBinding.tvCellTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            } else {
                (cellIngredientTitleBinding.tvCellTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen_20)
            }
        }
    }
}
