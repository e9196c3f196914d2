/*
 * Renders the restore-purchase row in a list of mixed `Cell` items. `isForViewType` claims only
 * `PurchaseRestoreCell` items, `onCreateViewHolder` inflates the row binding, and
 * `onBindViewHolder` hands the item to the holder. The holder then fills in the description, the
 * title and the arrow icon, and sends taps to `onCellClicked`.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellPurchaseRestoreBinding
import com.seltafen.fitness.modules.purchase.cell.PurchaseRestoreCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The callback receives the tapped cell itself, so the host can tell rows apart by the cell's
 * type.
 */
class PurchaseRestoreDelegate(val onCellClicked: (Cell) -> Unit) :
    AbsListItemAdapterDelegate<PurchaseRestoreCell, Cell, PurchaseRestoreDelegate.PurchaseRestoreViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PurchaseRestoreCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): PurchaseRestoreViewHolder {
        return PurchaseRestoreViewHolder(
            CellPurchaseRestoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        item: PurchaseRestoreCell,
        holder: PurchaseRestoreViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind, partial or not, redraws the whole row.
        holder.bind(item)
    }

    /**
     * Declared `inner` so the holder can reach the enclosing delegate's `onCellClicked`.
     */
    inner class PurchaseRestoreViewHolder(binding: CellPurchaseRestoreBinding) :
        AppHolder<CellPurchaseRestoreBinding, PurchaseRestoreCell>(binding) {
        override fun CellPurchaseRestoreBinding.compose(item: PurchaseRestoreCell) {
            tvDescRestorePurchase.setContent(
                TextContent(item.desc, Font.body.info, Colors.fg.gray)
            )

            tvRestorePurchase.apply {
                setTitle(item.restoreTitle)
                setIcon(
                    drawableRight = ResourcesCompat.getDrawable(
                        this@compose.root.resources,
                        R.drawable.ic_fd_arrow_tiny,
                        null
                    )
                )
                // The listener is reset on each bind, so a recycled holder reports the item it
                // currently shows rather than an earlier one.
                setOnClickListener {
                    onCellClicked(item)
                }
            }
        }
    }
}
