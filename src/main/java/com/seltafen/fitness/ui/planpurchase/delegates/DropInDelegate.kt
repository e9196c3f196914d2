/*
 * Draws the drop-in card with the same card layout the plan cards use. The delegate takes
 * DropInCell items and inflates one card holder per view. Each bind restyles the card so that only
 * the title, the subtitle and one price pill remain. Taps on the card and on the pill both pass
 * the same cell to onCellClicked, so the caller decides what buying a drop-in means.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellPackBinding
import com.seltafen.fitness.modules.purchase.cell.DropInCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.CurrencyUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The drop-in card on top of the plan list: a single class bought at the trainer's drop-in rate. A
 * tap anywhere on the card reports the cell to onCellClicked.
 */
class DropInDelegate(val onCellClicked: (Cell) -> Unit) :
    AbsListItemAdapterDelegate<DropInCell, Cell, DropInDelegate.DropInViewHolder>() {

    /**
     * Only DropInCell items go to this delegate; every other cell is left for the adapter's other
     * delegates.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is DropInCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): DropInViewHolder {
        return DropInViewHolder(
            CellPackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        item: DropInCell,
        holder: DropInViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class DropInViewHolder(binding: CellPackBinding) :
        AppHolder<CellPackBinding, DropInCell>(binding) {
        override fun CellPackBinding.compose(item: DropInCell) {
            root.setCardBackgroundColor(Colors.bg.card)
            root.radius = dpToPixels(Shadows.small.corner).toFloat()
            // The shared layout's image, tag, option scroller, option container, view-more row and
            // divider are hidden, since a drop-in has one price and nothing more to open.
            Visibility(false, ivPackImage, tagContainer, hsPlanPrice, priceContainer, viewMore, priceDivider)
            tvTitle.setContent(TextContent(item.title, Font.title.bh18, Colors.fg.primary))
            tvSubTitle.setContent(TextContent(item.subTitle, Font.body.regular, Colors.fg.dark))

            Visibility(true, includePlanPrice.root)
            includePlanPrice.pillCard.setCardBackgroundColor(Colors.bg.card)
            includePlanPrice.pillCard.strokeWidth = Theme.sepWidthSuperThick
            includePlanPrice.pillCard.strokeColor = Colors.fg.primary
            includePlanPrice.pillCard.radius = dpToPixels(Shadows.small.corner).toFloat()
            includePlanPrice.pillCard.elevation = 0f
            // The single pill shows the title and price on its top row; the best-value label and
            // the bottom texts are hidden.
            Visibility(false, includePlanPrice.bestPriceTV, includePlanPrice.tvBottomLeft, includePlanPrice.tvBottomRight)
            includePlanPrice.tvTopLeft.setContent(TextContent(item.title, Appearance.plan.durationFont, Colors.fg.primary))
            // with(CurrencyUtil) brings toLocaleCurrencyFormat into scope; the price goes through
            // format(2) first, and that result is then formatted for item.currency.
            val price = with(CurrencyUtil) { item.price.format(2).toLocaleCurrencyFormat(item.currency) }
            includePlanPrice.tvTopRight.setContent(TextContent(price, Appearance.plan.priceFont, Colors.fg.primary))

            // The pill gets its own listener so a tap on it reaches onCellClicked the same way as
            // a tap on the card.
            includePlanPrice.root.setOnClickListener { onCellClicked(item) }
            root.setOnClickListener { onCellClicked(item) }
        }
    }
}
