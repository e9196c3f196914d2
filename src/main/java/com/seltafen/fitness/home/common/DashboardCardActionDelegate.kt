/*
 * Renders two cell types, ActionDashCardCell and ActivityConnectCardCell, with one shared card
 * layout. onBindViewHolder picks the bind overload from the runtime type. Each bind applies the
 * root margins and calls configure for the fixed card styling. It then sets the title bias, the
 * description and icon visibility, the text and the click listener from the cell. Every bind sets
 * all of this state again, so a recycled holder shows nothing left over from a previous cell of
 * either type.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellCardDashActionBinding
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.home.dashboard.ActionDashCardCell
import com.seltafen.fitness.modules.home.dashboard.ActivityConnectCardCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class DashboardCardActionDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, DashboardCardActionDelegate.DashboardCardActionViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // Both types share one view type, so a holder built for one may later be bound to the
        // other.
        return item is ActionDashCardCell || item is ActivityConnectCardCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): DashboardCardActionViewHolder {
        return DashboardCardActionViewHolder(
            CellCardDashActionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: Cell,
        holder: DashboardCardActionViewHolder,
        payloads: MutableList<Any>
    ) {
        // The smart cast in each branch chooses the matching bind overload. Cells of any other
        // type leave the holder untouched.
        if (item is ActivityConnectCardCell) {
            holder.bind(item)
        } else if (item is ActionDashCardCell) {
            holder.bind(item)
        }
    }

    inner class DashboardCardActionViewHolder(private val binding: CellCardDashActionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Applies styling that does not depend on the cell, and runs on every bind. The margins it
         * sets reuse the current left, top and bottom values, so calling it again gives the same
         * result.
         */
        fun configure() = with(binding) {
            root.strokeColor = Colors.primary
            root.strokeWidth = 2
            root.setShadow(Shadows.large)
            root.setCardBackgroundColor(Colors.bg.card)
            val padding = dpToPixels(20f)
            container.setPadding(padding, padding, padding, padding)
            container.minHeight = dpToPixels(70f)

            tvDesc.setPadding(0, dpToPixels(6f), 0, 0)

            // Styling the arrow and icon container
            val layoutParams = ivArrow.layoutParams as FrameLayout.LayoutParams
            // The size is in pixels, so the corner radius becomes half of it. For example, with
            // 32dp at density 2 the size is 64px and the radius is 32f.
            val iconSize = dpToPixels(32f)
            layoutParams.apply {
                height = iconSize
                width = iconSize
            }
            ivArrow.setColorFilter(Colors.iconTintProminent)
            iconContainer.setCardBackgroundColor(Colors.bg.translucent)
            iconContainer.radius = iconSize / 2f

            // Adding margin to title and description such that it doesn't overlap with the arrow container
            val titleParams = tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            val descParams = tvDesc.layoutParams as ViewGroup.MarginLayoutParams

            // Only the end margin is replaced, to keep the text clear of the arrow container. The
            // other three margins keep their existing values.
            titleParams.setMargins(
                titleParams.leftMargin,
                titleParams.topMargin,
                dpToPixels(15f),
                titleParams.bottomMargin
            )
            descParams.setMargins(
                descParams.leftMargin,
                descParams.topMargin,
                dpToPixels(15f),
                descParams.bottomMargin
            )
        }

        fun bind(cell: ActionDashCardCell) = with(binding) {
            root.rootMargins(cell.lastInSection)
            configure()

            tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // A bias of 0.5 centers the title when there is no description, and 0 aligns it to
                // the start. A description of only spaces counts as blank, so it gives 0.5.
                horizontalBias = if (cell.desc.isNullOrBlank()) 0.5f else 0f
            }
            // This condition is true exactly when the description has non-blank text, which makes
            // it equivalent to the !isNullOrBlank check in the other bind.
            Visibility(
                cell.desc != null && cell.desc?.isNotBlank() == true,
                tvDesc,
                iconContainer
            )
            tvTitle.setContent(
                TextContent(
                    cell.title,
                    DashboardStyle.ActionCard.titleFont,
                    DashboardStyle.ActionCard.titleColor
                )
            )
            tvDesc.setContent(
                TextContent(
                    cell.desc,
                    DashboardStyle.ActionCard.detailFont,
                    DashboardStyle.ActionCard.detailColor
                )
            )

            // The listener is replaced on every bind, so a recycled view reports the cell it
            // currently shows, not an earlier one.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }
        }

        /**
         * Follows the same steps in the same order as the ActionDashCardCell bind, so both types
         * set identical state on the shared holder.
         */
        fun bind(cell: ActivityConnectCardCell) = with(binding) {
            root.rootMargins(cell.lastInSection)
            configure()

            // The bias and the visibility of tvDesc and iconContainer are both set from the
            // description, so a recycled holder does not keep the state of its last bind.
            tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                horizontalBias = if (cell.desc.isNullOrBlank()) 0.5f else 0f
            }
            Visibility(
                !cell.desc.isNullOrBlank(),
                tvDesc,
                iconContainer
            )

            tvTitle.setContent(
                TextContent(
                    cell.title,
                    DashboardStyle.ActionCard.titleFont,
                    DashboardStyle.ActionCard.titleColor
                )
            )
            tvDesc.setContent(
                TextContent(
                    cell.desc,
                    DashboardStyle.ActionCard.detailFont,
                    DashboardStyle.ActionCard.detailColor
                )
            )

            // Passes the ActivityConnectCardCell itself to the listener, and the listener tells
            // the two card types apart from the cell.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }
        }
    }

}
