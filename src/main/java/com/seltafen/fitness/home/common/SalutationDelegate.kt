/*
 * Renders SalutationDashCell items as a greeting title with an optional detail line below it.
 * isForViewType picks the items by type, and onCreateViewHolder inflates the layout without any
 * setup. bind sets the spacing, builds the greeting from the cell's name and fills the detail
 * text. No click listener is set here, so onCellSelectListener is held but never called in this
 * code.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellSalutationBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.home.dashboard.SalutationDashCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SalutationDelegate(
    val onCellSelectListener: OnCellSelectListener
) :
    AbsListItemAdapterDelegate<SalutationDashCell, Cell, SalutationDelegate.SalutationViewHolder>() {
    /**
     * Only the item's type decides; items and position are ignored.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int) =
        item is SalutationDashCell

    override fun onCreateViewHolder(parent: ViewGroup) =
        SalutationViewHolder(
            CellSalutationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * payloads are ignored, so every update runs the full bind.
     */
    override fun onBindViewHolder(
        item: SalutationDashCell,
        holder: SalutationViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    inner class SalutationViewHolder(private val binding: CellSalutationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: SalutationDashCell) {
            // Passing enableBottomMargin = false skips the usual bottom margin; the 20dp bottom padding set
            // below gives the gap instead.
            binding.root.rootMargins(cell.lastInSection, enableBottomMargin = false)


            // The 8dp top padding separates the detail line from the title.
            binding.tvDetail.setPadding(0, 8f.dpToPixels(), 0, 0)
            binding.root.setPadding(0, 0, 0, 20f.dpToPixels())

            // The greeting comes from keyToString, which receives the key "hello", the
            // R.string.hello resource and cell.name as its argument.
            binding.tvTitle.setContent(
                TextContent(
                    binding.root.context.keyToString("hello", R.string.hello, cell.name),
                    DashboardStyle.Salutation.titleFont,
                    Colors.primary
                )
            )

            // The flag is true only when detail has at least one non-whitespace character. A null
            // or whitespace-only detail gives false.
            Visibility(cell.detail.isNullOrBlank().not(), binding.tvDetail)

            // The content is set no matter what the flag above says, so a null or blank detail is
            // still passed to TextContent.
            binding.tvDetail.setContent(
                TextContent(
                    cell.detail, DashboardStyle.Salutation.detailFont, Colors.fg.dark
                )
            )
        }
    }

}
