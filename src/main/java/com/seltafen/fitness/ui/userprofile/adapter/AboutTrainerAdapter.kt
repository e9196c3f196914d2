package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.modules.profile.view.delegate.aboutTrainerDelegate.SocialItemDelegate
import com.seltafen.fitness.nutrition.delegates.EmptyDelegate
import com.seltafen.fitness.profile.TrainerHeaderDelegate
import com.seltafen.fitness.profile.TrainerNameDelegate
import com.seltafen.fitness.profile.delegates.UserProfileFooterDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The about-trainer list: header spacer, name, designation and about text, social links, the
 * terms/privacy footer and bottom padding. Social taps report the link, footer taps the label and
 * its link.
 */
class AboutTrainerAdapter(
    modelList: List<Cell>,
    cellClickListener: CellClickListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(headerOffsetDelegate())
            .addDelegate(TrainerNameDelegate())
            .addDelegate(TrainerHeaderDelegate())
            .addDelegate(SocialItemDelegate(cellClickListener::onSocialItemClick))
            .addDelegate(UserProfileFooterDelegate(cellClickListener::onPolicyItemClick))
            .addDelegate(EmptyDelegate())
        items = modelList
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun update(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    interface CellClickListener {
        fun onSocialItemClick(socialLink: String)
        fun onPolicyItemClick(title: String, htmlString: String)
    }
}
