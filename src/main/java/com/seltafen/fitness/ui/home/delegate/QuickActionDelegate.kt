/*
 * Draws QuickActionCell entries of a mixed Cell list as tappable action rows with a leading icon,
 * a title and an optional trailing arrow. The delegate picks cells by type, inflates
 * CellQuickActionBinding and passes the click callback into each QuickActionViewHolder. The
 * holder's compose override runs with the binding as receiver. It reads drawable resource ids,
 * text and two flags from the cell. On a tap it sends the whole cell back to the callback, so the
 * caller decides what the action does.
 */
package com.seltafen.fitness.ui.home.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellQuickActionBinding
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class QuickActionDelegate(private val setOnCellClick: (Cell) -> Unit) :
    AbsListItemAdapterDelegate<QuickActionCell, Cell, QuickActionDelegate.QuickActionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): QuickActionViewHolder {
        val binding =
            CellQuickActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickActionViewHolder(binding, setOnCellClick)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is QuickActionCell
    }

    override fun onBindViewHolder(
        item: QuickActionCell,
        holder: QuickActionViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are not read, so any update rebinds every view in the row.
        holder.bind(item)
    }

    class QuickActionViewHolder(
        binding: CellQuickActionBinding,
        private val setOnCellClick: (Cell) -> Unit
    ) :
        AppHolder<CellQuickActionBinding, QuickActionCell>(binding) {
        /**
         * Each view state, including both visibilities, is set in every call, so a recycled row
         * never shows flags left over from an earlier item.
         */
        override fun CellQuickActionBinding.compose(item: QuickActionCell) {

            // titleImage and nextImage are drawable resource ids, resolved against the row's own
            // context.
            ivItemImage.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    item.titleImage
                )
            )
            ivItemImage.setColorFilter(Colors.fg.dark)

            ivNext.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    item.nextImage
                )
            )
            ivNext.setColorFilter(Colors.iconTint)
            tvItemText.setContent(
                TextContent(
                    item.titleText,
                    DashboardStyle.ActionCard.titleFontLight,
                    DashboardStyle.ActionCard.titleColor
                )
            )
            // The whole userProfileLayout is the tap target, and the callback receives the cell
            // itself rather than a position.
            userProfileLayout.setOnClickListener {
                setOnCellClick(item)
            }
            bottomBorder.divider.setBackgroundColor(Colors.strokes.regular)

            // INVISIBLE hides the divider but keeps its height, so rows with and without a border
            // stay the same size. The arrow below uses GONE, which removes it from layout
            // entirely.
            if (!item.bottomBar)
                bottomBorder.root.visibility = View.INVISIBLE
            else
                bottomBorder.root.visibility = View.VISIBLE

            if (item.requiredNextImage)
                ivNext.visibility = View.VISIBLE
            else
                ivNext.visibility = View.GONE
        }
    }
}
