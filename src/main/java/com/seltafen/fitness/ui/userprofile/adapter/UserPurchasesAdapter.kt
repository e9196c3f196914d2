/*
 * Lists purchase cells, all drawn by UserPurchasesDelegate, starting empty until setData fills
 * them.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.userprofile.delegate.UserPurchasesDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class UserPurchasesAdapter : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(
            UserPurchasesDelegate()
        )
    }

    /**
     * Replaces the whole list and redraws all rows without diffing.
     */
    fun setData(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
