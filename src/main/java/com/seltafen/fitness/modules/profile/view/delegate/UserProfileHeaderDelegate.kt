/*
 * Supplies the AdapterDelegates row for UserProfileHeader cells. isForViewType claims only that
 * type, onCreateViewHolder inflates the header layout, and onBindViewHolder hands the item to the
 * holder, whose compose fills in the name, the email, the plan state and the photo. Because the
 * holder is an inner class, every holder shares the constructor's click callback.
 */
package com.seltafen.fitness.modules.profile.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.UserProfileHeader
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.UserProfileHeaderBinding
import com.seltafen.fitness.ui.extension.loadCircularImageView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

@Deprecated(message = "Not in use")
class UserProfileHeaderDelegate(private val setOnCellClick: (selectedPosition: Int) -> Unit) :
    AbsListItemAdapterDelegate<UserProfileHeader,
        Cell,
        UserProfileHeaderDelegate.UserProfileHeaderViewHolder>() {
    /**
     * Inflates without attaching to the parent, since RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): UserProfileHeaderViewHolder {
        return UserProfileHeaderViewHolder(
            UserProfileHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is UserProfileHeader
    }

    override fun onBindViewHolder(
        item: UserProfileHeader, holder: UserProfileHeaderViewHolder, payloads: MutableList<Any>
    ) {
        return holder.bind(item)
    }

    inner class UserProfileHeaderViewHolder(binding: UserProfileHeaderBinding) :
        AppHolder<UserProfileHeaderBinding, UserProfileHeader>(binding) {
        override fun UserProfileHeaderBinding.compose(item: UserProfileHeader) {
            val binding = this
            // A duration of 0 shows the no-plan layout and hides the active-plan one. Any other
            // value, such as 30 or -1, does the reverse, so exactly one of the two is visible
            // after binding.
            if (item.duration == 0) {
                binding.noActivePlan.root.visibility = View.VISIBLE
                binding.activePlan.root.visibility = View.GONE
            } else {
                binding.noActivePlan.root.visibility = View.GONE
                binding.activePlan.root.visibility = View.VISIBLE
            }

            binding.tvUserName.text = item.userName
            binding.tvUserEmail.text = item.email
            binding.ivUserImage.setOnClickListener {
                // A tap on the image reports the ordinal of MY_PROFILE as the selected position,
                // not this row's adapter position.
                setOnCellClick(ProfileSection.MY_PROFILE.ordinal)
            }
            // The photo loads only when picUrl, imageData and downloadRef are all non-null. If any
            // of them is null, the image view is not touched here.
            if (item.picUrl != null && item.imageData != null && item.downloadRef != null) binding.ivUserImage.loadCircularImageView(
                LocalStorageFile(
                    item.picUrl, item.downloadRef
                ), item.imageData
            )
        }
    }
}
