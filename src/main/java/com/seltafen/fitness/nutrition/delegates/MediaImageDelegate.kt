/*
 * Renders a MediaImageCell row: the delegate claims only MediaImageCell items, inflates item_media
 * and hands each bind to its holder, ignoring payloads. The holder resets the player-related
 * views, then shows the image either through loadShapeableImage into ivIcon for low-resolution
 * images or through a Glide bitmap request into ivImage. It keeps the last Glide target so the
 * next bind on the same recycled view can cancel that load before starting another.
 */
package com.seltafen.fitness.nutrition.delegates

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemMediaBinding
import com.seltafen.fitness.nutrition.MediaImageCell
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadShapeableImage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class MediaImageDelegate :
    AbsListItemAdapterDelegate<MediaImageCell, Cell, MediaImageDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is MediaImageCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)
        return CardAdapterViewHolder(inflate)
    }

    override fun onBindViewHolder(
        item: MediaImageCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(
        itemView: View,
        private val itemMediaBinding: ItemMediaBinding = ItemMediaBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Target of the Glide request started by the latest bind, or null when that bind used
         * ivIcon or had no URL. It is kept only so the next bind can clear it.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        @SuppressLint("CheckResult")
        fun bind(item: MediaImageCell) = with(itemMediaBinding) {
            root.tag = false
            // Clearing the previous target cancels its pending load, so a bitmap requested for an
            // earlier cell cannot arrive in this reused view. Glide then calls onLoadCleared on
            // it.
            imageTarget?.let { Glide.with(root.context).clear(it) }
            imageTarget = null
            Visibility(
                false,
                videoBackgroundView,
                ytPlayerView,
                pvVideoPlayer, progressBar, playPause
            )
            // videoBackgroundView gets false above and true here, so this later call decides its
            // state unless an image URL follows.
            Visibility(true, videoBackgroundView, ivImage)
            item.imageUrl?.let { url ->
                Visibility(item.isLowRes, ivIcon)
                // ivIcon and videoBackgroundView get opposite flags. When isLowRes is true, ivIcon
                // gets true and the background gets false; otherwise it is the reverse.
                Visibility(!item.isLowRes, videoBackgroundView)
                if (item.isLowRes) {
                    ivIcon.loadShapeableImage(
                        uri = ViewUtils.optimizedImageUrl(url), cornerSize = root.resources.getDimension(R.dimen.dimen_70)
                    )
                } else {
                    imageTarget = Glide.with(root.context)
                        .asBitmap()
                        .load(ViewUtils.optimizedImageUrl(url))
                        .placeholder(R.drawable.ic_placeholder_big)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                ivImage.setImageBitmap(resource)
                            }

                            // Runs when the request is cleared, for example on the next bind, so
                            // ivImage drops the bitmap and takes the placeholder Glide passes in.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                ivImage.setImageDrawable(placeholder)
                            }
                        })
                }
            }
        }
    }
}
