/*
 * Lets a RecyclerView built from a list of Cell items render DailyEntryCell items using the
 * cell_progress_list_home layout. isForViewType claims only DailyEntryCell. The delegate inflates
 * the row and wraps it in a LogDetailsViewHolder. Each bind then copies the cell's DailyEntryData
 * date and value into the row's two text views.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellProgressListHomeBinding
import com.seltafen.fitness.support.model.layoutModels.DailyEntryData
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.DailyEntryCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ComparisonDetailLogDelegate :
    AbsListItemAdapterDelegate<DailyEntryCell, Cell, ComparisonDetailLogDelegate.LogDetailsViewHolder>() {

    /**
     * Returning true only for DailyEntryCell means any other Cell type in the list has to be
     * handled by some other delegate.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is DailyEntryCell
    }

    /**
     * Payloads are ignored, so a partial update still rewrites both text fields.
     */
    override fun onBindViewHolder(
        item: DailyEntryCell,
        holder: LogDetailsViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item.progressDetailData)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LogDetailsViewHolder {
        val viewInflater = LayoutInflater.from(parent.context)

        val view =
            viewInflater.inflate(R.layout.cell_progress_list_home, parent, false)
        return LogDetailsViewHolder(view)
    }

    /**
     * The binding defaults to binding the given itemView, so callers pass only the view. The
     * inflated layout must contain tvWaterQty and tvWaterTime.
     */
    class LogDetailsViewHolder(
        itemView: View,
        private val cellProgressListHomeBinding: CellProgressListHomeBinding = CellProgressListHomeBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Whatever the view names suggest, the date goes into tvWaterQty and the value into
         * tvWaterTime.
         */
        fun bind(item: DailyEntryData) {
            cellProgressListHomeBinding.tvWaterQty.text = item.date
            cellProgressListHomeBinding.tvWaterTime.text = item.value
        }

    }
}
