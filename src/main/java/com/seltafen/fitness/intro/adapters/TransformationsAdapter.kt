/*
 * Shows the full transformations screen through a single delegate. That delegate receives the
 * click listener and also the activity, which hosts each story's picture pager. The list starts
 * empty, and update replaces it wholesale and redraws every row.
 */
package com.seltafen.fitness.intro.adapters

import androidx.fragment.app.FragmentActivity
import com.seltafen.fitness.intro.delegates.TransformationItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Full-width transformation stories of the transformations screen; the activity hosts each
 * story's picture pager.
 */
class TransformationsAdapter(
    onCellClickListener: OnCellClickListner,
    fragmentActivity: FragmentActivity
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(TransformationItemDelegate(onCellClickListener, fragmentActivity))
        items = listOf()
    }

    fun update(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
