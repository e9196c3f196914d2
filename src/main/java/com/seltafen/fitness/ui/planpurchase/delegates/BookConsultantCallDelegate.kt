/*
 * Builds the card cell that invites the user to book a call with a consultant, styled with theme
 * colors, fonts and a shadow, and reports taps through a callback. The adapter calls isForViewType
 * to pick this delegate for BookConsultantCallCell items. It then calls onCreateViewHolder to
 * inflate the card layout, and onBindViewHolder to set the item view's margins before passing the
 * item to the holder, whose compose step paints the card and fills its texts. Because the holder
 * is an inner class, every holder this delegate creates shares the one click lambda given to the
 * constructor.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.purchase.cell.BookConsultantCallCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellBookConsultantCallBinding
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * onCellClicked receives the item bound at the time of the tap, typed as the general Cell.
 */
class BookConsultantCallDelegate(val onCellClicked: (Cell) -> Unit) :
    AbsListItemAdapterDelegate<BookConsultantCallCell, Cell, BookConsultantCallDelegate.CellBookConsultantCallViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CellBookConsultantCallViewHolder {
        // Inflating against the parent without attaching lets RecyclerView add the view itself,
        // while the view still gets parent-generated RecyclerView.LayoutParams, which the cast in
        // onBindViewHolder relies on.
        return CellBookConsultantCallViewHolder(
            CellBookConsultantCallBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        // Only BookConsultantCallCell items match, so other Cell types go to other delegates in
        // the same adapter.
        return item is BookConsultantCallCell
    }

    override fun onBindViewHolder(
        item: BookConsultantCallCell,
        holder: CellBookConsultantCallViewHolder,
        payloads: MutableList<Any>
    ) {
        with(holder.binding) {

            // Margins are set again on every bind because holders are recycled. The card gets a
            // top gap from dimen_25, equal side insets from card_margin_start, and no bottom
            // margin.
            val verticalMargin = holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen_25)
            val horizontalMargin = holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.card_margin_start)
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0)
            // Assigning the params back, instead of only mutating them, makes the view lay out
            // again with the new margins.
            holder.itemView.layoutParams = params
            holder.bind(item)
        }
    }

    inner class CellBookConsultantCallViewHolder(val binding: CellBookConsultantCallBinding) :
        AppHolder<CellBookConsultantCallBinding, BookConsultantCallCell>(binding) {
        override fun CellBookConsultantCallBinding.compose(
            item: BookConsultantCallCell
        ) {
            // compose restyles every view on each bind, so a recycled card never keeps colors from
            // an earlier theme state.
            container.setShadow(Shadows.large)
            container.setCardBackgroundColor(Colors.bg.popup)

            dividerLine.run {
                setBackgroundColor(Colors.strokes.regular)
                // The divider's thickness comes from the theme separator width rather than from
                // the layout file.
                layoutParams.height = Theme.sepWidth
            }

            ivBookCall.imageTintList = ColorStateList.valueOf(Colors.iconTint)
            // compoundDrawablesRelative has four slots (start, top, end, bottom), and unset slots
            // are null, so the safe call tints only the drawables that exist.
            tvBookCall.compoundDrawablesRelative.forEach { it?.setTint(Colors.iconTint) }

            tvTitle.setContent(
                TextContent(
                    item.title,
                    Font.title.bh18,
                    Colors.fg.primary
                )
            )

            tvSubTitle.setContent(
                TextContent(
                    item.subTitle,
                    Font.body.regular,
                    Colors.fg.dark
                )
            )
            tvBookCall.setContent(TextContent(item.ctaText, Appearance.list.cta, Colors.fg.primary))

            // The listener is replaced on each bind, so a recycled card reports its current item,
            // not one it showed before.
            root.setOnClickListener { onCellClicked(item) }
        }

    }
}
