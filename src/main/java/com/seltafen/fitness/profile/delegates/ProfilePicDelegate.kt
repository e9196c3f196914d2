/*
 * Renders a profile picture row in a delegate-based list adapter. The delegate claims
 * ProfilePicCell items, inflates the binding and hands each item to its view holder, which styles
 * the views and then shows either a loaded image or text initials. The delegate keeps the most
 * recently created holder in a field so outside code can reach showLoader on it. Taps on the
 * image, the initials or the edit button all send the same empty string, the item and the adapter
 * position to the optional click listener.
 */
package com.seltafen.fitness.profile.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellUserProfilePicBinding
import com.seltafen.fitness.modules.profile.cell.ProfilePicCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.utils.FileUtilsUpdate
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ProfilePicDelegate(private val clickListener: ((String, Cell, Int) -> Unit)? = null) :
    AbsListItemAdapterDelegate<ProfilePicCell, Cell, ProfilePicDelegate.CardAdapterViewHolder>() {

    /**
     * Holds only the last holder created. Reading it before any onCreateViewHolder call throws,
     * and when there are several rows it refers to the newest one.
     */
    lateinit var profiePicViewHolder: CardAdapterViewHolder
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {

        val binding =
            CellUserProfilePicBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        profiePicViewHolder = CardAdapterViewHolder(binding)
        return profiePicViewHolder
    }

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        // Decides by runtime type alone; the list and position are not consulted.
        return item is ProfilePicCell
    }

    override fun onBindViewHolder(
        data: ProfilePicCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so a partial rebind still runs the full compose.
        holder.bind(data)
    }

    inner class CardAdapterViewHolder(val binding: CellUserProfilePicBinding) :
        AppHolder<CellUserProfilePicBinding, ProfilePicCell>(binding) {

        override fun CellUserProfilePicBinding.compose(item: ProfilePicCell) {

            root.setBackgroundColor(Colors.bg.primary)
            layoutImage.setBackgroundColor(Colors.bg.translucent)

            holderImage.setCardBackgroundColor(Colors.bg.translucent(Theme.Style.Dark))

            holderImage.strokeColor = Colors.strokes.regular
            holderImage.radius = 80.dpToPixels().toFloat()

            ivEditButton.setShadow(Shadows.circular)
            ivEditButton.setButtonBackgroundColor(Colors.bg.card)
            ivEditButton.radius = 18.dpToPixels().toFloat()

            // Each bind hides the spinner, so a loader turned on through showLoader goes off again
            // whenever the row rebinds.
            ivPpLoader.visibility = View.GONE

            Visibility(item.editable, ivEditButton)

            // Both views are reset first, then the next two lines show exactly one of them.
            Visibility(false, ivUserImage, placeholderInitials)

            // A non-null downloadRef picks the image path. With downloadRef null and a name such
            // as "Ana Lee", the initials branch runs instead.
            val isDownloading = item.downloadRef != null
            Visibility(isDownloading, ivUserImage)
            Visibility(isDownloading.not(), placeholderInitials)
            val file = FileUtilsUpdate.getAppFolderFileFor(
                FileUtilsUpdate.AppFileType.APP_PROFILE_IMAGE, fileName = item.picUrl
            )
            // If downloadRef is null and the name is empty, neither branch runs and the initials
            // view keeps whatever text it already held.
            when {
                isDownloading -> {
                    ivUserImage.loadCircularImage(
                        LocalStorageFile(file, item.downloadRef!!),
                        item.imageData
                    )
                }

                item.name.isNotEmpty() -> {
                    placeholderInitials.setContent(
                        TextContent(
                            item.name.initials(3),
                            Font.title.bh40.font,
                            Colors.fg.gray(Theme.Style.Dark)
                        )
                    )
                    placeholderInitials.setTextColor(Colors.fg.gray)
                }
            }

            placeholderInitials.setSafeOnClickListener {
                // adapterPosition is read at click time rather than bind time, so it reflects
                // moves since binding.
                clickListener?.invoke("", item, adapterPosition)
            }
            ivUserImage.setSafeOnClickListener {
                clickListener?.invoke("", item, adapterPosition)
            }
            ivEditButton.setSafeOnClickListener {
                clickListener?.invoke("", item, adapterPosition)
            }
        }

        /**
         * Switches the spinner between VISIBLE and GONE. The next compose resets it to GONE.
         */
        fun showLoader(show: Boolean) {
            with(itemView) {
                binding.apply {
                    if (show) ivPpLoader.visibility = View.VISIBLE
                    else ivPpLoader.visibility = View.GONE
                }
            }
        }
    }

}
