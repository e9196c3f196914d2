/*
 * Draws QuickActionImageCell entries as action rows shaped like the plain quick action rows. The
 * difference is the leading image, which is loaded from the cell's titleImage through loadImage
 * and tinted with a colour from the cell. The delegate selects cells by type, inflates
 * CellQuickActionImageBinding and gives each holder the shared click callback. Its compose
 * override fills the binding from the cell, sets the title as plain text and returns the tapped
 * cell to the callback.
 */
package com.seltafen.fitness.ui.home.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.home.cell.QuickActionImageCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellQuickActionImageBinding
import com.seltafen.fitness.ui.extension.loadImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class QuickActionImageDelegate(private val setOnCellClick: (Cell) -> Unit) :
    AbsListItemAdapterDelegate<QuickActionImageCell, Cell, QuickActionImageDelegate.QuickActionImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): QuickActionImageViewHolder {
        val binding =
            CellQuickActionImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickActionImageViewHolder(binding, setOnCellClick)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is QuickActionImageCell
    }

    override fun onBindViewHolder(
        item: QuickActionImageCell,
        holder: QuickActionImageViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are not read, so any update rebinds all views.
        holder.bind(item)
    }

    class QuickActionImageViewHolder(
        binding: CellQuickActionImageBinding,
        private val setOnCellClick: (Cell) -> Unit
    ) :
        AppHolder<CellQuickActionImageBinding, QuickActionImageCell>(binding) {
        override fun CellQuickActionImageBinding.compose(item: QuickActionImageCell) {

            ivItemImage.loadImage(item.titleImage)
            // The colour filter uses the cell's own tint instead of a theme colour, so each row
            // can colour its image differently.
            ivItemImage.setColorFilter(item.tint)

            ivNext.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    item.nextImage
                )
            )

            // Only the text is set here, so the title keeps whatever font and colour the layout
            // defines.
            tvItemText.text = item.titleText

            userProfileLayout.setOnClickListener {
                setOnCellClick(item)
            }

            // Visibility is set in both branches because rows are recycled. INVISIBLE keeps the
            // border's space, while GONE drops the arrow from layout.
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
