/*
 * Draws one card layout for two cell types: ProgressCTACardCell, a progress-trends call to action
 * that can use a prominent style, and GcUpcomingClassesCell, which supplies its own title and
 * icons. When the view holder is created, it saves the layout's original CTA and arrow drawables
 * and tints. The class-cell bind overwrites them, and the progress bind restores them, so a
 * recycled holder shows the right icons for either type. Both binds call configureTheme first and
 * then apply their own colors on top.
 */
package com.seltafen.fitness.home.common

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellCardDashboardOptionBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.groupClasses.GcUpcomingClassesCell
import com.seltafen.fitness.modules.home.dashboard.ProgressCTACardCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class DashboardOptionCardDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, DashboardOptionCardDelegate.ProgressCTAViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // Claims both cell types, so both are drawn with the same holder and layout.
        return item is ProgressCTACardCell || item is GcUpcomingClassesCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): ProgressCTAViewHolder {
        val binding = CellCardDashboardOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProgressCTAViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Cell,
        holder: ProgressCTAViewHolder,
        payloads: MutableList<Any>
    ) {
        // Smart casts choose the matching bind overload; any other cell is ignored.
        if (item is ProgressCTACardCell) {
            holder.bind(item)
        } else if (item is GcUpcomingClassesCell) {
            holder.bind(item)
        }
    }

    inner class ProgressCTAViewHolder(private val binding: CellCardDashboardOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once from the freshly inflated layout, before any bind has changed the drawables or
         * tints.
         */
        private val defaultCtaDrawable = binding.ivProminentCta.drawable
        private val defaultArrowDrawable = binding.ivProminentArrow.drawable
        private val defaultCtaTint = binding.ivProminentCta.imageTintList
        private val defaultArrowTint = binding.ivProminentArrow.imageTintList

        /**
         * prominent only changes the icon color filters to the inverted foreground color. The
         * background is always set to the primary color, so a caller that wants a different
         * background must set it after this call.
         */
        private fun configureTheme(prominent: Boolean = false) = with(binding) {
            root.setShadow(Shadows.large)

            val padding = dpToPixels(20)
            cardContainer.setPadding(padding, padding, padding, padding)

            val proImageLayoutParams = ivProminentCta.layoutParams as ConstraintLayout.LayoutParams
            proImageLayoutParams.width = dpToPixels(24)
            proImageLayoutParams.height = dpToPixels(24)


            // Only the left margin becomes 15dp; the other margins keep the layout's values.
            val titleLayoutParams = (tvTitle.layoutParams as ConstraintLayout.LayoutParams)
            titleLayoutParams.setMargins(
                dpToPixels(15),
                titleLayoutParams.topMargin,
                titleLayoutParams.rightMargin,
                titleLayoutParams.bottomMargin
            )

            ivProminentArrow.setColorFilter(if (prominent) Colors.fg.primaryInverted else Colors.fg.primary)
            ivProminentCta.setColorFilter(if (prominent) Colors.fg.primaryInverted else Colors.fg.primary)
            cardContainer.setBackgroundColor(Colors.primary)

        }

        fun bind(cell: ProgressCTACardCell) = with(binding) {
            // configureTheme must run first because it sets the background and color filters that
            // this bind relies on.
            configureTheme(cell.prominent)
            // Restores the drawables and tint lists that a GcUpcomingClassesCell bind on this
            // recycled holder may have replaced.
            ivProminentCta.setImageDrawable(defaultCtaDrawable)
            ivProminentArrow.setImageDrawable(defaultArrowDrawable)
            ivProminentCta.imageTintList = defaultCtaTint
            ivProminentArrow.imageTintList = defaultArrowTint
            root.rootMargins(cell.lastInSection)
            tvTitle.setContent(
                TextContent(
                    root.context.keyToString(
                        "progressTrendsTitle",
                        R.string.progressTrendsTitle
                    ),
                    if (cell.prominent) DashboardStyle.ActionCard.titleFont else DashboardStyle.ActionCard.titleFontLight,
                    if (cell.prominent) Colors.fg.primaryInverted else Colors.fg.primary
                )
            )
            // Unlike the class-cell bind, this one uses plain setOnClickListener, and it replaces
            // the listener from the previous bind.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }
        }

        fun bind(cell: GcUpcomingClassesCell) = with(binding) {
            // Called with the default non-prominent style. The lines below then override its color
            // filters and replace its primary background with the card background.
            configureTheme()
            // Always passes true, whatever the cell's position in its section.
            root.rootMargins(true)
            ivProminentArrow.setColorFilter(Colors.primary)
            ivProminentCta.setColorFilter(Colors.fg.dark)
            cardContainer.setBackgroundColor(Colors.bg.card)

            tvTitle.setContent(
                TextContent(
                    cell.title,
                    DashboardStyle.ActionCard.titleFontLight,
                    DashboardStyle.ActionCard.titleColor,
                )
            )

            // Icons come from the cell's resource ids and get explicit tint lists, which is why
            // the progress bind has to restore the saved defaults.
            ivProminentCta.setImageResource(cell.icon)
            ivProminentArrow.setImageResource(cell.nextIcon)

            ivProminentCta.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
            ivProminentArrow.imageTintList = ColorStateList.valueOf(Colors.iconTint)
            root.setSafeOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }


        }
    }

}
