/*
 * Draws each plan of the plan list on the shared card layout. The delegate takes PlanPurchaseCell
 * items and creates one holder per view, and each bind fills the card from the cell's pack and its
 * price options. A plan with exactly one option uses the layout's built-in pill; any other count
 * inflates one pill per option into the price container. composePill styles every pill and wires
 * its option tap, while the card and view-more go to the cell callback.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellPackBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemPlanOptionPillBinding
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.planpurchase.bottomLeft
import com.seltafen.fitness.ui.planpurchase.bottomRight
import com.seltafen.fitness.ui.planpurchase.topLeft
import com.seltafen.fitness.ui.planpurchase.topRight
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * A plan card of the plan list: image, title, description and one pill per price option. A tap on
 * the card or on "view more" opens the plan (onCellClicked); a tap on a pill starts buying that
 * option (onOptionClicked). isHorizontal sizes the card for a horizontal carousel.
 */
class PlanPurchaseDelegate(
    val onCellClicked: (Cell) -> Unit,
    val onOptionClicked: (Cell, PlanOptionsCell) -> Unit,
    private val isHorizontal: Boolean = false
) : AbsListItemAdapterDelegate<PlanPurchaseCell, Cell, PlanPurchaseDelegate.PlanViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PlanPurchaseCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): PlanViewHolder {
        val binding = CellPackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // measuredWidth is read once, when the holder is made; for example, a parent 1080 px wide
        // gives cards 918 px wide.
        if (isHorizontal) {
            // In a carousel each card takes most of the width, so the next one peeks in.
            binding.root.layoutParams.width = (parent.measuredWidth * 0.85).toInt()
        }
        return PlanViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: PlanPurchaseCell,
        holder: PlanViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class PlanViewHolder(binding: CellPackBinding) :
        AppHolder<CellPackBinding, PlanPurchaseCell>(binding) {
        /**
         * Each visibility that can differ between plans is set on every bind, so a recycled holder
         * does not keep the layout of the plan it showed before.
         */
        override fun CellPackBinding.compose(plan: PlanPurchaseCell) {
            root.setCardBackgroundColor(Colors.bg.card)
            root.radius = dpToPixels(Shadows.small.corner).toFloat()
            priceDivider.setBackgroundColor(Colors.strokes.regular)

            val pack = plan.packWrap.pack
            // The image view is hidden when the pack has no image, and loadImage is called with
            // pack.image in either case.
            Visibility(!pack.image.isNullOrEmpty(), ivPackImage)
            ivPackImage.loadImage(pack.image)
            tvTitle.setContent(TextContent(pack.getTitleLocalized(), Font.title.bh18, Colors.fg.primary))
            tvSubTitle.setContent(TextContent(pack.getDescriptionLocalized(), Font.body.regular, Colors.fg.dark))

            // The featured tag is left out when the list holds a single card.
            val showTag = plan.showTag && pack.featured == true
            // featured is compared with true, so a null flag counts as not featured; the tag text
            // falls back to the app string when the trainer sets none.
            Visibility(showTag, tagContainer)
            if (showTag) {
                tagContainer.setCardBackgroundColor(Colors.tints.bestValue)
                tvTag.setContent(
                    TextContent(
                        root.context.keyToString("featuredTag", R.string.featuredTag),
                        Font.body.infoHeavySmall,
                        Colors.fg.primary(Theme.Style.Dark)
                    )
                )
            }

            // Recycled holders keep the pills of their earlier plan, so the container is emptied
            // first.
            priceContainer.removeAllViews()
            // A null option list is treated as empty.
            val options = plan.planOptions ?: emptyList()
            // For example, one option fills includePlanPrice and hides the scroller; three options
            // hide the built-in pill and add three pills; zero options hide both, so no price
            // shows at all.
            if (options.size == 1) {
                Visibility(false, hsPlanPrice, priceContainer)
                Visibility(true, includePlanPrice.root)
                composePill(includePlanPrice, plan, options[0])
            } else {
                Visibility(false, includePlanPrice.root)
                Visibility(options.isNotEmpty(), hsPlanPrice, priceContainer)
                options.forEach { option ->
                    val pill = ItemPlanOptionPillBinding.inflate(
                        LayoutInflater.from(root.context),
                        priceContainer,
                        false
                    )
                    composePill(pill, plan, option)
                    // Each pill spans the container's width and wraps its height.
                    priceContainer.addView(
                        pill.root,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }

            // The view-more row and the card both open the plan, while pill taps go to
            // onOptionClicked instead.
            viewMore.setTitle(root.context.keyToString("viewMore", R.string.viewMore))
            viewMore.setOnClickListener { onCellClicked(plan) }
            root.setOnClickListener { onCellClicked(plan) }
        }

        /**
         * Styles one pill, either the built-in one or a newly inflated one, from a single option,
         * and binds its tap to that option of plan.
         */
        private fun composePill(
            pill: ItemPlanOptionPillBinding,
            plan: PlanPurchaseCell,
            option: PlanOptionsCell
        ) {
            pill.pillCard.setCardBackgroundColor(Colors.bg.card)
            pill.pillCard.strokeWidth = Theme.sepWidthSuperThick
            // The border takes the best-value tint when the option is the best value or the theme
            // tints every option; otherwise it uses the primary foreground colour.
            pill.pillCard.strokeColor = if (option.isBestValue || Theme.layout.tintAllPayOptions) Colors.tints.bestValue else Colors.fg.primary
            pill.pillCard.radius = dpToPixels(Shadows.small.corner).toFloat()
            pill.pillCard.elevation = 0f
            val context = pill.root.context
            // Each corner text comes from the option as a list of styled pieces, spread into
            // setContents so one view can mix fonts and colours.
            pill.tvTopLeft.setContents(*option.topLeft(context).toTypedArray())
            pill.tvBottomLeft.setContents(*option.bottomLeft(context).toTypedArray())
            pill.tvTopRight.setContents(*option.topRight(context).toTypedArray())
            pill.tvBottomRight.setContents(*option.bottomRight(context).toTypedArray())
            // The best-value label shows only on the best-value option and uses the same tint as
            // its border.
            Visibility(option.isBestValue, pill.bestPriceTV)
            if (option.isBestValue) {
                pill.bestPriceTV.setContent(
                    TextContent(
                        context.keyToString("bestValueTag", R.string.bestValueTag),
                        Font.body.infoHeavySmall,
                        Colors.tints.bestValue
                    )
                )
            }
            pill.root.setOnClickListener { onOptionClicked(plan, option) }
        }
    }
}
