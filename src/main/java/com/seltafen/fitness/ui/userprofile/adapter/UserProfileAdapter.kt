/*
 * Lists the user profile through an AsyncListDiffer, rendering footer, header, item, separator and
 * header-offset cells. Header and item rows both report a section number to the same
 * OnCellClickListener.setOnCellClick. Items start empty and arrive only through setData.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.common.adapterDelegates.SeparatorDelegate
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.modules.profile.view.delegate.UserProfileHeaderDelegate
import com.seltafen.fitness.profile.delegates.UserProfileFooterDelegate
import com.seltafen.fitness.profile.delegates.UserProfileItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class UserProfileAdapter(
    setOnCellListener: OnCellClickListener,
    diffCallback: ProfileDiffCallback = ProfileDiffCallback()
) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    init {
        delegatesManager
            .addDelegate(UserProfileFooterDelegate())
            .addDelegate(UserProfileHeaderDelegate(setOnCellListener::setOnCellClick))
            .addDelegate(UserProfileItemDelegate(setOnCellListener::setOnCellClick))
            .addDelegate(SeparatorDelegate())
            .addDelegate(headerOffsetDelegate())
    }

    /**
     * Assigning items hands the list to the differ, which compares it with the current one using
     * ProfileDiffCallback. The added notifyDataSetChanged also forces every visible row to rebind.
     */
    fun setData(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    interface OnCellClickListener {
        fun setOnCellClick(section: Int)
    }

    /**
     * Both checks use equals. An edited cell therefore never counts as the same item with new
     * content; the differ treats it as one removal and one insertion.
     */
    class ProfileDiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }

    }
}
