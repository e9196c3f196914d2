/*
 * Displays a CheckInCell as a card with its model's title and subtitle. isForViewType claims only
 * CheckInCell items, onCreateViewHolder inflates the check-in layout, and onBindViewHolder hands
 * the cell's modelResponse to the holder's bind.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CheckinDelegateBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.CheckInCell
import com.seltafen.fitness.modules.home.model.CheckInModel
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CheckInDelegate: AbsListItemAdapterDelegate<CheckInCell,
        Cell, CheckInDelegate.CheckInDelegateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CheckInDelegateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.checkin_delegate, parent, false)
        return CheckInDelegateViewHolder(
            view
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CheckInCell
    }

    /**
     * Payloads are ignored. Every bind, partial or full, rewrites both text views from the cell's
     * current model.
     */
    override fun onBindViewHolder(
        item: CheckInCell, holder: CheckInDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
            holder.bind(item.modelResponse)
    }

    class CheckInDelegateViewHolder(
        itemView: View,
        private val checkinDelegateBinding: CheckinDelegateBinding = CheckinDelegateBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CheckInModel) {
            checkinDelegateBinding.let {
                it.tvCheckIn.text = item.title
                it.checkinDetailText.text = item.subTitle
            }
        }
    }
}
