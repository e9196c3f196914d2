/*
 * Renders the purchasable options of a plan cell, either as one pill card or as a horizontally
 * scrolling row of option views. onBindViewHolder hands the PlanPurchaseCell to the holder.
 * compose then clears views that an earlier bind added to the container, styles the pill card, and
 * fills either the pill or the row. Each clickable view reports the whole cell together with the
 * chosen option through onOptionClicked, so the caller gets both without a lookup.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellPackDetailOptionBinding
import com.seltafen.fitness.ui.planpurchase.bottomLeft
import com.seltafen.fitness.ui.planpurchase.bottomRight
import com.seltafen.fitness.ui.planpurchase.topLeft
import com.seltafen.fitness.ui.planpurchase.topRight
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PlanDetailOptionDelegate(
    val onOptionClicked: (Cell, PlanOptionsCell) -> Unit
) : AbsListItemAdapterDelegate<PlanPurchaseCell, Cell, PlanDetailOptionDelegate.OptionViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PlanPurchaseCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): OptionViewHolder {
        return OptionViewHolder(
            CellPackDetailOptionBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        item: PlanPurchaseCell,
        holder: OptionViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class OptionViewHolder(binding: CellPackDetailOptionBinding) :
        AppHolder<CellPackDetailOptionBinding, PlanPurchaseCell>(binding) {
        override fun CellPackDetailOptionBinding.compose(plan: PlanPurchaseCell) {
            // Recycled holders keep option views added on a previous bind, and without this call
            // options from another cell would pile up in the row.
            priceContainer.removeAllViews()


            // The pill is restyled on every bind, even when it ends up hidden: card background, a
            // thick primary-coloured stroke, a dp radius converted to pixels, and zero elevation
            // so it casts no shadow.
            includePlanPrice.pillCard.setCardBackgroundColor(Colors.bg.card)
            includePlanPrice.pillCard.strokeWidth = Theme.sepWidthSuperThick
            includePlanPrice.pillCard.setStrokeColor(Colors.fg.primary)
            includePlanPrice.pillCard.setRadius(dpToPixels(Shadows.small.corner).toFloat())
            includePlanPrice.pillCard.setElevation(0f)


            // A single option is shown as one pill card; several are listed in the scrolling container
            if (plan.planOptions?.size == 1) {
                // Only a list of exactly one option reaches this branch, which hides the row and
                // shows the pill.
                hsPlanPrice.visibility = View.GONE
                includePlanPrice.root.visibility = View.VISIBLE

                // Each corner text view receives the spread of the content list that the matching
                // corner function builds from the option and context.
                plan.planOptions?.get(0)?.let { option ->
                    includePlanPrice.tvTopLeft.setContents(*option.topLeft(root.context).toTypedArray())
                    includePlanPrice.tvBottomLeft.setContents(*option.bottomLeft(root.context).toTypedArray())
                    includePlanPrice.tvTopRight.setContents(*option.topRight(root.context).toTypedArray())
                    includePlanPrice.tvBottomRight.setContents(*option.bottomRight(root.context).toTypedArray())
                    // The best-price label is always hidden in the single-option pill.
                    includePlanPrice.bestPriceTV.visibility = View.GONE
                    includePlanPrice.root.setOnClickListener {
                        onOptionClicked(plan, option)
                    }
                }

            } else {
                // A null list, an empty list, or two or more options land here, and with null or
                // empty the row is shown but stays empty.
                hsPlanPrice.visibility = View.VISIBLE
                includePlanPrice.root.visibility = View.GONE

                // One view is inflated per option in list order, and inflating against
                // priceContainer with attachToRoot false gives it the container's layout params
                // before addView.
                plan.planOptions?.forEach { option ->
                    val inflate = LayoutInflater.from(root.context)
                        .inflate(R.layout.cell_pack_options, priceContainer, false)
                    inflate.findViewById<TextView>(R.id.tvPackPriceInfo)!!.text = "NA"
                    inflate.findViewById<TextView>(R.id.tvPackType)!!.text = "NA"
                    // Each listener captures its own option, so a tap reports the option that view
                    // was built for.
                    inflate.setOnClickListener { onOptionClicked(plan, option) }
                    priceContainer.addView(inflate)
                }
            }
        }
    }
}
