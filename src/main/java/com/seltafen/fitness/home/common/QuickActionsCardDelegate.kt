/*
 * Renders QuickActionsCardCell items as a styled card that contains a nested vertical list of
 * actions. When the holder is created, the inner RecyclerView gets its layout manager and its item
 * animator is switched off. bind styles the card and gives the cell's actionsList to a new
 * QuickActionsAdapter. Taps on an action go to actionsListener, and taps on the card itself go to
 * onCellSelectListener.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellCardQuickActionsBinding
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.home.dashboard.QuickActionsCardCell
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.home.adapter.QuickActionsAdapter
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class QuickActionsCardDelegate(
    val onCellSelectListener: OnCellSelectListener,
    val actionsListener: QuickActionsAdapter.QuickActionsAdapterListener
) : AbsListItemAdapterDelegate<QuickActionsCardCell, Cell, QuickActionsCardDelegate.QuickActionsCardViewHolder>() {
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int) =
        item is QuickActionsCardCell

    override fun onCreateViewHolder(parent: ViewGroup): QuickActionsCardViewHolder {
        // This diagnostic call runs once per created holder, not on every bind.
        dump("QuickActionsCardDelegate onCreateViewHolder called $this")
        return QuickActionsCardViewHolder(
            CellCardQuickActionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                // The list is vertical and not reversed, so the actions appear in the order of
                // actionsList.
                rvQuickActions.layoutManager =
                    LinearLayoutManager(parent.context, LinearLayoutManager.VERTICAL, false)
                // Setting the animator to null turns off add, remove and change animations inside
                // the nested list.
                rvQuickActions.itemAnimator = null
            }
        )
    }

    override fun onBindViewHolder(
        item: QuickActionsCardCell,
        holder: QuickActionsCardViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The class is inner so that bind can use the delegate's two listeners.
     */
    inner class QuickActionsCardViewHolder(private val binding: CellCardQuickActionsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: QuickActionsCardCell) {
            binding.root.rootMargins(cell.lastInSection)
            binding.root.setCardBackgroundColor(Colors.bg.card)
            binding.root.setShadow(Shadows.large)

            // A fresh adapter is created on every bind, so a recycled holder shows only the
            // current cell's actions and never the previous cell's list.
            val adapter = QuickActionsAdapter(actionsListener)
            binding.rvQuickActions.adapter = adapter
            // The list is submitted after the adapter is attached to rvQuickActions.
            adapter.submit(cell.actionsList)
            // A tap on the card area outside the action rows reports the whole cell, not a single
            // action.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }
        }
    }
}
