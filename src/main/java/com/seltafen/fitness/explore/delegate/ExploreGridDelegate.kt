/*
 * Shows an explore section cell as a title header above a nested list of its items, inside a
 * parent RecyclerView. The delegate takes ExploreItemGridCell items and inflates
 * item_explore_grid. On each bind, the holder sets margins, chooses a nested layout manager from
 * the cell's direction, and builds a new nested adapter whose grid flag comes from that manager's
 * type. Taps on the title go to the shared listener.
 */
package com.seltafen.fitness.explore.delegate

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreGridBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.explore.adapter.ExploreGridMultiAdapter
import com.seltafen.fitness.explore.cell.ExploreItemGridCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.PageStyle
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.data.ExploreGridDirection
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ExploreGridDelegate(val listener: ExploreAdapter.ExploreCellClickListener) :
    AbsListItemAdapterDelegate<ExploreItemGridCell, Cell, ExploreGridDelegate.GridViewHolder>() {
    /**
     * Only ExploreItemGridCell items match here, so other Cell types are left for the other
     * delegates.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ExploreItemGridCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GridViewHolder =
        GridViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_explore_grid, parent, false)
        )

    /**
     * Payloads are not inspected, so every rebind, including a partial update, runs the full bind.
     */
    override fun onBindViewHolder(
        item: ExploreItemGridCell,
        holder: GridViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class GridViewHolder(
        itemView: View,
        private val binding: ItemExploreGridBinding = ItemExploreGridBinding.bind(itemView)
    ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: ExploreItemGridCell) {
            adjustView(binding, item)
            // The manager must be set before the adapter is built, so that the GridLayoutManager
            // check below sees this item's manager and not one left on a recycled holder.
            binding.recyclerView.layoutManager = getLayoutManager(item, itemView)
            // A new adapter is built on each bind, and null items become an empty list, so the
            // nested list shows nothing instead of failing.
            binding.recyclerView.adapter =
                ExploreGridMultiAdapter(
                    item.items ?: emptyList(),
                    listener,
                    binding.recyclerView.layoutManager is GridLayoutManager
                )
            // The title view is hidden when the title is an empty string, but its text and style
            // are still set.
            Visibility(item.title.isNotEmpty(), binding.tvTitle)
            binding.tvTitle.setContent(
                TextContent(
                    item.title,
                    PageStyle.homeSectionTitleFont,
                    PageStyle.homeSectionTitleColor
                )
            )
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvTitle,
                ColorStateList.valueOf(Colors.iconTint)
            )
            // Color.parseColor throws IllegalArgumentException on a malformed or empty
            // colorAccent, so a bad value is skipped instead of failing the whole bind; the
            // accent view is hidden next anyway.
            runCatching { Color.parseColor(item.colorAccent) }
                .onSuccess { binding.viewAccent.setBackgroundColor(it) }
            Visibility(false,binding.viewAccent)
            Visibility(item.showItems, binding.recyclerView)
            // The whole title container is the tap target for opening the full section.
            binding.tvTitleContainer.setSafeOnClickListener {
                listener.onSeeMoreClicked(item)
            }
        }

        /**
         * Margins are reassigned on every bind because a recycled holder keeps the layout params
         * of its previous item.
         */
        private fun adjustView(binding: ItemExploreGridBinding, item: ExploreItemGridCell) {
            val param = binding.layoutParent.layoutParams as ViewGroup.MarginLayoutParams
            param.topMargin = if (adapterPosition == 0)
                binding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_30)
            else
                binding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_30)

            binding.layoutParent.layoutParams = param

            val childParam = binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            // TextUtils.isEmpty treats null and "" alike, so an untitled section puts the list
            // flush at the top, while a titled one gets a dimen_12 gap below the header.
            childParam.topMargin =
                if (TextUtils.isEmpty(item.title)) {
                    0
                } else {
                    binding.root.context.resources.getDimensionPixelSize(R.dimen.dimen_12)
                }
            binding.recyclerView.layoutParams = childParam

        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so both branches fit the return type. A
     * HORIZONTAL cell scrolls sideways, and any other direction becomes a grid where, for example,
     * gridColumns 3 gives three spans per row; GridLayoutManager rejects a span count below 1.
     */
    private fun getLayoutManager(
        item: ExploreItemGridCell,
        itemView: View
    ): LinearLayoutManager =
        if (item.gridDirection == ExploreGridDirection.HORIZONTAL) {
            //Horizontal list
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            //Grid view
            GridLayoutManager(itemView.context, item.gridColumns.toInt())
        }
}
