/*
 * Adapter delegate that draws each PhotoCell in a list of Cell items as a card that shows either a
 * camera placeholder with prompt text or a loaded photo with a delete icon. The delegate claims
 * PhotoCell items and builds a view holder that carries the two callbacks. On every bind, compose
 * styles the card and then picks a branch by whether the photo model's url is null or blank. Taps
 * on the card or the placeholder icon go to onClick, and taps on the delete icon go to
 * onPhotoDelete.
 */
package com.seltafen.fitness.onboarding

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.PhotoDelegateBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.PhotoCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.setColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PhotoDelegate(
    private val onClick: (PhotoCell) -> Unit,
    private val onPhotoDelete: (PhotoCell) -> Unit
) : AbsListItemAdapterDelegate<PhotoCell, Cell, PhotoDelegate.CardAdapterViewHolder>() {

    /**
     * Matching is by type alone, so any PhotoCell is routed here whatever its position in the
     * list.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is PhotoCell
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        CardAdapterViewHolder(
            PhotoDelegateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick,
            onPhotoDelete
        )

    /**
     * Payloads are ignored, so a partial update still rebinds the whole card.
     */
    override fun onBindViewHolder(
        item: PhotoCell,
        holder: CardAdapterViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    class CardAdapterViewHolder(
        binding: PhotoDelegateBinding,
        private val onClick: (PhotoCell) -> Unit,
        private val onPhotoDelete: (PhotoCell) -> Unit
    ) : AppHolder<PhotoDelegateBinding, PhotoCell>(binding) {
        /**
         * Holders are recycled, so each branch sets all four visibilities; otherwise a holder that
         * last showed a photo would keep its photo and delete views when rebound to an empty cell.
         */
        override fun PhotoDelegateBinding.compose(item: PhotoCell) {
            cvPhoto.setCardBackgroundColor(Colors.bg.card)
            cvPhoto.setShadow(Shadows.small)
            // The corner radius comes from the small shadow's corner, converted from dp to pixels,
            // so the card's outline matches its shadow.
            cvPhoto.radius = Shadows.small.corner.dpToPixels().toFloat()

            if (item.photoDataModel.url.isNullOrBlank()){
                // Mandatory items get " *" appended and a highlight-coloured span near the end of
                // the text; optional items show the plain text.
                val cameraText = if (item.photoDataModel.isMandatory){
                    val text = item.photoDataModel.text + " *"
                    val finalText = SpannableString(text)
                    finalText.setColor(root.context.resources.getColor(R.color.fd_highlight),
                        text.length - 2, text.length - 1)
                    finalText
                }else{
                    item.photoDataModel.text
                }

                tvCamera.text = cameraText
                tvCamera.setContent(TextContent(cameraText, Font.body.medium, Colors.fg.primary))
                // The placeholder icon is wired only in this branch, while the card listener below
                // is set in both.
                ivIcon.setSafeOnClickListener {
                    onClick.invoke(item)
                }
                ivIcon.visibility = View.VISIBLE
                tvCamera.visibility = View.VISIBLE
                ivPhoto.visibility = View.GONE
                ivDelete.visibility = View.GONE
            }else{
                // Disk and memory caches are both skipped, so the url is requested again on every
                // bind rather than served from a cached copy.
                Glide.with(ivPhoto)
                    .load(item.photoDataModel.url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(ivPhoto)

                ivIcon.visibility = View.GONE
                tvCamera.visibility = View.GONE
                ivPhoto.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
            }

            // This listener is set in both branches, so tapping the card calls onClick even when a
            // photo is already shown.
            cvPhoto.setSafeOnClickListener {
                onClick.invoke(item)
            }

            // The listener is attached even while ivDelete is GONE, but it can only be tapped once
            // the photo branch makes the icon visible.
            ivDelete.setSafeOnClickListener {
                onPhotoDelete.invoke(item)
            }
        }

    }
}
