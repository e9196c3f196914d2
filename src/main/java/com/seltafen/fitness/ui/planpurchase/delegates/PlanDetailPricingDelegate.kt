/*
 * Renders a purchasable plan option as a styled card "pill" in a list built with AdapterDelegates,
 * handling only PlanOptionsCell items. The adapter calls isForViewType to pick this delegate,
 * onCreateViewHolder to inflate the pill layout, and onBindViewHolder, which hands the cell to the
 * holder's compose. Compose styles the card, fills the four corner labels from the planpurchase
 * helper functions, sets margins from the adapter position, and for best-value options shows a tag
 * plus an optional "save" percentage. A tap on the pill passes the cell back through the
 * constructor callback.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemPlanPricingOptionPillBinding
import com.seltafen.fitness.ui.planpurchase.bottomLeft
import com.seltafen.fitness.ui.planpurchase.bottomRight
import com.seltafen.fitness.ui.planpurchase.topLeft
import com.seltafen.fitness.ui.planpurchase.topRight
import com.seltafen.repository.data.PackType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Locale
import kotlin.math.min

/**
 * The callback receives the bound cell itself, typed as Cell, each time a pill's root view is
 * tapped.
 */
class PlanDetailPricingDelegate(
        val onOptionClicked: (Cell) -> Unit
) : AbsListItemAdapterDelegate<PlanOptionsCell, Cell, PlanDetailPricingDelegate.OptionViewHolder>() {

    /**
     * Overwritten with the list size every time the adapter asks this delegate whether it handles
     * a position, so it reflects the most recently checked list.
     */
    var itemCount = 0

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        itemCount = items.size
        return item is PlanOptionsCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): OptionViewHolder {
        val binding = ItemPlanPricingOptionPillBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(item: PlanOptionsCell, holder: OptionViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class OptionViewHolder(binding: ItemPlanPricingOptionPillBinding) :
            AppHolder<ItemPlanPricingOptionPillBinding, PlanOptionsCell>(binding) {
        /**
         * Runs on every bind, including for recycled holders, so stroke colour and both label
         * visibilities are set on each call instead of relying on earlier state.
         */
        override fun ItemPlanPricingOptionPillBinding.compose(plan: PlanOptionsCell) {
            pillCard.setCardBackgroundColor(Colors.bg.card)
            pillCard.strokeWidth = Theme.sepWidthSuperThick
            pillCard.strokeColor = Colors.fg.primary
            pillCard.radius = dpToPixels(Shadows.small.corner).toFloat()
            pillCard.elevation = 0f
            bestPriceTVContainer.cardElevation = 0f
            savePercentageTVContainer.cardElevation = 0f
            bestPriceTVContainer.radius = dpToPixels(20).toFloat()
            bestPriceTVContainer.setCardBackgroundColor(Colors.tints.bestValue)
            savePercentageTVContainer.radius = dpToPixels(20).toFloat()
            savePercentageTVContainer.strokeColor = Colors.tints.bestValue
            savePercentageTVContainer.strokeWidth = Theme.sepWidth
            savePercentageTVContainer.setCardBackgroundColor(Colors.bg.card)
            // Each corner label gets a list of text pieces built from the cell and context, spread
            // into setContents as varargs.
            tvTopLeft.setContents(*topLeft(plan, root.context).toTypedArray())
            tvBottomLeft.setContents(*bottomLeft(plan, root.context).toTypedArray())
            tvTopRight.setContents(*topRight(plan, root.context).toTypedArray())
            tvBottomRight.setContents(*bottomRight(plan, root.context).toTypedArray())

            val lp = pillCard.layoutParams as ConstraintLayout.LayoutParams
            // The first adapter position gets a 20dp top margin and every other position 5dp, so
            // only the opening pill sits further down.
            lp.setMargins(
                    root.context.dipToPixels(15f),
                    if (absoluteAdapterPosition == 0) root.context.dipToPixels(20f) else root.context.dipToPixels(5f),
                    root.context.dipToPixels(15f),
                    root.context.dipToPixels(5f)
            )

            if (plan.isBestValue) {
                Visibility(true, bestPriceTV)
                bestPriceTV.setContent(TextContent(
                        root.context.keyToString("bestValueTag", R.string.bestValueTag),
                        Appearance.plan.bestValueFont,
                        Colors.fg.primary(Theme.Style.Dark)
                ))
                pillCard.strokeColor = Colors.tints.bestValue

                val tag = root.context.getString(R.string.discountTag)

                // Compares the pack's raw type value with the ADD_ON enum value to choose which
                // unit prices to compare.
                val isAddon = plan.packWrap.pack.type == PackType.ADD_ON.value

                // Add-ons compare per-class prices, other packs per-day prices
                val price = if (isAddon) plan.planOption.classPrice() else plan.planOption.dayPrice()
                // A missing maximum becomes 0.0; a non-negative price is never below that, so no
                // discount is computed and the division below is not reached with a zero divisor.
                val maxPrice = (if (isAddon) plan.packWrap.maxClassPrice() else plan.packWrap.maxDayPrice()) ?: 0.0

                // A discount shows only when shouldInfer is true and the price is below the pack
                // maximum, e.g. price 8 against max 10 gives (1 - 0.8) * 100 = 20; a price of 0
                // would give 100, which the min caps at 99.
                val discount = if (plan.packWrap.shouldInfer() && price != null && price < maxPrice) {
                    val percentage = (1.0 - price / maxPrice) * 100
                    (min(percentage, 99.0)).format(0)
                } else null

                // A null discount, or one formatted as "0", produces an empty string, and the
                // empty string hides the save label below.
                val discountPct = if (discount != null && discount != "0") "$tag $discount%" else ""

                if (discountPct.isNotEmpty()) {
                    savePercentageTV.setContent(TextContent(
                            discountPct.toUpperCase(Locale.ROOT),
                            Appearance.plan.bestValueFont,
                            Colors.tints.bestValue))
                    Visibility(true, savePercentageTV)
                } else {
                    Visibility(false, savePercentageTV)
                }
            } else {
                // Non-best options use the best-value tint only when the theme turns on tinting
                // for all pay options.
                pillCard.strokeColor = if (Theme.layout.tintAllPayOptions) Colors.tints.bestValue else Colors.fg.primary
                Visibility(false, bestPriceTV, savePercentageTV)
            }

            // The listener is replaced on each bind, so it always reports the cell currently
            // shown.
            root.setOnClickListener {
                onOptionClicked(plan)
            }
        }
    }
}
