/*
 * Draws the header row above a dashboard section: a title, an optional gray detail line, and a tap
 * that reaches the select listener only when the cell asks for an arrow. Spacing, line limit and
 * title font come from DashboardStyle, and top padding is applied only when the cell requires it.
 * Holders are recycled, so every bind sets each view state both ways and nothing from an earlier
 * cell is left behind.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellSectionHeaderBinding
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The title of a dashboard section with its optional detail text; a section with an arrow opens
 * on tap.
 */
class SectionHeaderDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<SectionTitleDashCell, Cell, SectionHeaderDelegate.SectionHeaderViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SectionTitleDashCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): SectionHeaderViewHolder =
        SectionHeaderViewHolder(CellSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: SectionTitleDashCell, holder: SectionHeaderViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class SectionHeaderViewHolder(val binding: CellSectionHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: SectionTitleDashCell) = with(binding) {
            // lastInSection is passed as false and the bottom margin is off, because the space
            // below the title comes from the bottom padding set next.
            root.rootMargins(false, enableBottomMargin = false)
            // Top padding is sectionTitleTop in dp only when topPaddingRequired is set, otherwise
            // 0, while the bottom always gets sectionTitleBottom. Setting both on each bind keeps
            // a reused holder from carrying over the last cell's values.
            val top = if (cell.topPaddingRequired) dpToPixels(DashboardStyle.sectionTitleTop) else 0
            root.setPadding(0, top, 0, dpToPixels(DashboardStyle.sectionTitleBottom))
            tvTitle.maxLines = DashboardStyle.sectionMaxLines
            tvTitle.setContent(TextContent(cell.title, DashboardStyle.sectionTitleFont, Colors.fg.primary))
            // A null or blank detail sets the text view to GONE, so it takes no space under the
            // title.
            if (cell.detail.isNullOrBlank()) {
                tvDetail.visibility = View.GONE
            } else {
                tvDetail.visibility = View.VISIBLE
                tvDetail.setContent(TextContent(cell.detail, Appearance.form.label, Colors.fg.gray))
            }
            // Without an arrow the click listener is cleared, so a recycled row that used to be
            // tappable stops reporting taps.
            if (cell.showArrow) {
                root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }
            } else {
                root.setOnClickListener(null)
            }
        }
    }
}
