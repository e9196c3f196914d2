/*
 * Renders the date header rows of an upcoming-classes list. The delegate claims only
 * UpcomingClassDateCell items, inflates the header layout and passes each cell to the holder's
 * bind. Bind sets the top spacing, styles the separator line and fills the date label with styled
 * spans built by gcDateFormatValue.
 */
package com.seltafen.fitness.groupClasses.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.home.gcDateFormatValue
import com.seltafen.fitness.modules.groupClasses.UpcomingClassDateCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemUpcomingClassesDateBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UpcomingClassDateDelegate :
    AbsListItemAdapterDelegate<UpcomingClassDateCell, Cell, UpcomingClassDateDelegate.UpcomingClassViewHolder>() {
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is UpcomingClassDateCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): UpcomingClassViewHolder {
        val binding = ItemUpcomingClassesDateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UpcomingClassViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: UpcomingClassDateCell,
        holder: UpcomingClassViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    class UpcomingClassViewHolder(private val binding: ItemUpcomingClassesDateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Bind sets every property it touches on each call, so a recycled holder keeps no spacing
         * or text from an earlier cell.
         */
        fun bind(cell: UpcomingClassDateCell) {
            with(binding) {
                // Only a cell whose isFirst is exactly true gets no top padding, while false or
                // null gets the dimen_10 spacing.
                container.setPadding(
                    0,
                    if (cell.isFirst == true) {
                        0
                    } else {
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_10)
                    },
                    0,
                    0
                )

                // Configure separation line
                viewHorizontalLine.layoutParams.height = Theme.sepWidth
                viewHorizontalLine.setBackgroundColor(Colors.bg.separator)

                // Configure date labels
                val parts = binding.root.context.gcDateFormatValue(
                    cell.time,
                    false,
                    Appearance.detail.uppercaseTitle.monospaced(),
                    Colors.tints.calendar,
                    Appearance.detail.uppercaseTitle,
                    Colors.tints.calendar
                )
                // The list of spans returned by gcDateFormatValue is spread into setContents,
                // which takes them as varargs, so they are shown in list order.
                tvDate.setContents(*parts.toTypedArray())
            }
        }
    }
}
