package com.seltafen.fitness.profile

import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The trainer profile list: header spacer, name, designation and about text, categories, social
 * and other links, then the terms and privacy row. Link taps go to onLinkClickListener, the terms
 * and privacy labels to onTnCAndPrivacy.
 */
class TrainerProfileAdapter(
    onLinkClickListener: OnLinkClickListener,
    onTnCAndPrivacy: OnTnCAndPrivacy
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(headerOffsetDelegate())
            .addDelegate(TrainerNameDelegate())
            .addDelegate(TrainerHeaderDelegate())
            .addDelegate(TrainerCategoryDelegate())
            .addDelegate(TrainerSocialLinksDelegate(onLinkClickListener))
            .addDelegate(TrainerOtherLinkDelegate(onLinkClickListener))
            .addDelegate(TrainerTnCDelegate(onTnCAndPrivacy))
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun update(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
