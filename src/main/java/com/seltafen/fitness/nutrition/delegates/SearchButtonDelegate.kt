/*
 * Shows a search-button row that offers a search for the query carried by a SearchCell and reports
 * clicks on it. The adapter routes SearchCell items here through isForViewType. Each holder keeps
 * its view binding, and bind fills the title from a string template with the query, applies the
 * meal tint to text and icon, and wires the click to the listener passed into the delegate.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemSearchButtonBinding
import com.seltafen.fitness.nutrition.SearchCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SearchButtonDelegate(val onSearchListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<SearchCell, Cell, SearchButtonDelegate.HeaderViewHolder>() {

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is SearchCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_search_button, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: SearchCell,
        holder: HeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Declared inner so the click handler can reach the delegate's onSearchListener. The default
     * argument creates the binding once per holder rather than on every bind.
     */
    inner class HeaderViewHolder(
        itemView: View,
        private val itemSearchButtonBinding: ItemSearchButtonBinding = ItemSearchButtonBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SearchCell) {

            itemSearchButtonBinding.ivSearch.setTitle(
                itemSearchButtonBinding.root.resources.getString(
                    R.string.search_btn_template,
                    item.query
                )
            )

            itemSearchButtonBinding.ivSearch.setTextColor(Colors.tints.meal)
            itemSearchButtonBinding.ivSearch.setTint(Colors.tints.meal)
            // The listener is replaced on every bind, so a recycled holder reports the cell it
            // currently shows and not the one it showed before.
            itemSearchButtonBinding.root.setOnClickListener { onSearchListener.onCellSelected(item) }
        }
    }
}
