/*
 * Renders the banner image at the top of a plan's detail list, with a back arrow that follows the
 * cell's canGoBack flag. The constructor's callback is shared by every holder this delegate
 * creates, because the holder is an inner class that reads it when the arrow is tapped.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellPackPicBannerBinding
import com.seltafen.fitness.modules.purchase.cell.PlanHeaderImageCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PlanDetailHeaderImageDelegate(
    val onBackClicked: () -> Unit
) : AbsListItemAdapterDelegate<PlanHeaderImageCell, Cell, PlanDetailHeaderImageDelegate.HeaderImageViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PlanHeaderImageCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): HeaderImageViewHolder {
        return HeaderImageViewHolder(
            CellPackPicBannerBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        item: PlanHeaderImageCell,
        holder: HeaderImageViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class HeaderImageViewHolder(binding: CellPackPicBannerBinding) :
        AppHolder<CellPackPicBannerBinding, PlanHeaderImageCell>(binding) {
        override fun CellPackPicBannerBinding.compose(item: PlanHeaderImageCell) {
            ivBanner.loadImage(item.imageUrl)
            // Holders are recycled between cells, so the arrow's visibility is reapplied from
            // canGoBack on each bind.
            Visibility(item.canGoBack, ivBack)
            // The listener is replaced on each bind and passes no item, so the delegate's owner
            // decides what going back does.
            ivBack.setOnClickListener {
                onBackClicked()
            }
        }
    }
}
