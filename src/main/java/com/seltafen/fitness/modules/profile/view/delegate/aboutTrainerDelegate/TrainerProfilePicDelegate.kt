/*
 * Shows a trainer profile picture banner as an AdapterDelegates row for ProfilePicCell items. Each
 * created holder is stored in profiePicViewHolder before being returned. On bind, compose picks
 * either a loaded remote photo or a text avatar built from the name, and it reveals the edit
 * button for editable cells. Taps on the photo, the avatar and the edit button all go to the same
 * optional callback.
 */
package com.seltafen.fitness.modules.profile.view.delegate.aboutTrainerDelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.ProfilePicCell
import com.seltafen.fitness.support.extension.textAvatar
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellTrainerProfilePicBannerBinding
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrainerProfilePicDelegate(private val clickListener: ((type: String, data: Cell, adapterPosition: Int) -> Unit)? = null) :
    AbsListItemAdapterDelegate<ProfilePicCell, Cell, TrainerProfilePicDelegate.CardAdapterViewHolder>() {

    /**
     * Holds only the most recently created holder. Reading it before onCreateViewHolder has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var profiePicViewHolder: CardAdapterViewHolder
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        profiePicViewHolder = CardAdapterViewHolder(
            CellTrainerProfilePicBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        return profiePicViewHolder
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ProfilePicCell
    }

    override fun onBindViewHolder(
        item: ProfilePicCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        return holder.bind(item)
    }

    inner class CardAdapterViewHolder(
        binding: CellTrainerProfilePicBannerBinding
    ) : AppHolder<CellTrainerProfilePicBannerBinding
            , ProfilePicCell>(binding) {

        override fun CellTrainerProfilePicBannerBinding.compose(item: ProfilePicCell) {
            val binding = this
            binding.ivPpLoader.visibility = View.GONE
            // The edit button is only ever switched to visible. For a non-editable cell, its
            // current visibility is left unchanged.
            if (item.editable) binding.clEditButton.visibility = View.VISIBLE
            // A non-null downloadRef picks the photo path: picUrl goes through
            // ViewUtils.optimizedImageUrl, loads with ic_placeholder_big as the placeholder, and
            // the avatar is hidden. A null downloadRef instead builds a text avatar from name and
            // hides the image view.
            if (item.downloadRef != null) {
                binding.holderImageContainer.ivUserImage.loadImagePlaceHolder(
                    ViewUtils.optimizedImageUrl(item.picUrl),
                    R.drawable.ic_placeholder_big
                )
                binding.holderImageContainer.root.visibility = View.VISIBLE
                binding.holderImageContainer.ivUserAvtar.visibility = View.GONE
            } else {
                binding.holderImageContainer.ivUserAvtar.textAvatar(item.name)
                binding.holderImageContainer.ivUserImage.visibility = View.GONE
                binding.holderImageContainer.ivUserAvtar.visibility = View.VISIBLE
            }
            binding.holderImageContainer.ivUserAvtar.setSafeOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // any moves since binding. The type argument is an empty string for all three
                // targets.
                clickListener?.invoke("", item, adapterPosition)
            }
            binding.holderImageContainer.ivUserImage.setSafeOnClickListener {
                clickListener?.invoke("", item, adapterPosition)
            }
            binding.clEditButton.setSafeOnClickListener {
                clickListener?.invoke("", item, adapterPosition)
            }
        }
    }
}
