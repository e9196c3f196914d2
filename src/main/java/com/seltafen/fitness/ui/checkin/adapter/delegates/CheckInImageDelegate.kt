/*
 * Shows check-in photos as tiles in a RecyclerView list and reports when their images finish
 * loading. CheckInImageDelegate claims CheckInPhotoCell items, and its holder sizes each tile,
 * labels it on the add check-in form, and loads the photo with Glide, using getRequestBuilder to
 * show a thumbnail from the cell's inline image data first. Each finished or failed load, and each
 * tile without image data, calls onLoaded, which tells the listener and also flags the tile at the
 * adapter's last position.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutItemProgressBinding
import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.DetailCellListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Where a strip of check-in photos is shown: on the add check-in form (a pose without a photo is a
 * tile to take one, with the pose name under it) or in a check-in's details (photos only).
 */
enum class CheckInImageSource {
    ADD_CHECK_IN,
    CHECK_IN_DETAILS
}

/**
 * One photo tile of a check-in, width wide at the photo's aspect with the given corner radius (dp).
 * A tap reports the cell; the load of the last tile reports the strip as loaded.
 */
class CheckInImageDelegate(
    private val imageSource: CheckInImageSource,
    private val listener: DetailCellListener,
    private val width: Int,
    private val cornerRadius: Int
) : AbsListItemAdapterDelegate<CheckInPhotoCell, Cell, CheckInImageDelegate.CheckInImageHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CheckInPhotoCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CheckInImageHolder {
        return CheckInImageHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_progress, parent, false)
        )
    }

    override fun onBindViewHolder(item: CheckInPhotoCell, holder: CheckInImageHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CheckInImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = LayoutItemProgressBinding.bind(itemView)

        fun bind(cell: CheckInPhotoCell) {
            val photo = cell.photoModel
            with(binding) {
                // Corner radius is given in dp and converted here; width goes into layoutParams as
                // is, so it is taken as pixels.
                cvProgress.radius = dpToPixels(cornerRadius).toFloat()
                cvProgress.setCardBackgroundColor(Colors.bg.translucent)
                ivProgress.layoutParams.width = width
                ivProgress.aspect = photo.aspectRatio
                // Needed because the width was changed inside the existing layoutParams object,
                // which alone does not trigger a new layout.
                ivProgress.requestLayout()
                // Both are set from this cell on every bind, so a recycled tile carries nothing
                // over.
                Visibility(photo.isLoading, progressBar)
                Visibility(false, uploadFailed)

                if (imageSource == CheckInImageSource.ADD_CHECK_IN) {
                    Visibility(true, tvDescription)
                    // Falls back from bottomText to poseType to an empty string; a required pose
                    // gets a red asterisk after its name.
                    val name = photo.bottomText ?: photo.poseType ?: ""
                    if (photo.isOptional) {
                        tvDescription.setContent(TextContent(name, Font.body.infoHeavy.font, Colors.fg.primary))
                    } else {
                        tvDescription.setContents(
                            TextContent(name, Font.body.infoHeavy.font, Colors.fg.primary),
                            TextContent(" * ", Font.body.infoHeavy.font, Colors.red)
                        )
                    }
                } else {
                    Visibility(false, tvDescription)
                }

                // The photo's file name becomes the transition name, the key for shared-element
                // transitions.
                ivProgress.transitionName = photo.fileName()
                // Clearing cancels any Glide request still running on this recycled view so it
                // cannot replace the placeholder; a tile with no photo counts as loaded at once.
                if (photo.poseData?.imageData == null) {
                    // No photo yet: the tile invites to take one.
                    Glide.with(ivProgress).clear(ivProgress)
                    ivProgress.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder)
                    ivProgress.imageTintList = ColorStateList.valueOf(Colors.strokes.regular)
                    onLoaded(cell)
                } else {
                    // Removes the placeholder tint a recycled view may still carry, which would
                    // otherwise color the photo.
                    ivProgress.imageTintList = null
                    // Both caches are skipped, so each bind loads bestPath() afresh, while the
                    // thumbnail built from the inline image data shows until then; with blank data
                    // no thumbnail request is built.
                    Glide.with(ivProgress)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .thumbnail(getRequestBuilder(ivProgress, photo.poseData?.imageData))
                        .load(photo.bestPath())
                        .listener(object : RequestListener<Bitmap> {
                            // Returning false in both callbacks leaves Glide to set the image or
                            // handle the failure itself; either outcome counts as this tile having
                            // loaded.
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
                            ): Boolean {
                                onLoaded(cell)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                onLoaded(cell)
                                return false
                            }
                        })
                        .into(ivProgress)
                }
                root.setOnClickListener { listener.onCellClicked(cell) }
                ivProgress.setOnClickListener { listener.onCellClicked(cell) }
            }
        }

        /**
         * Every tile reports completion; the last-item report fires when this holder's position
         * equals itemCount - 1, for example position 4 of 5 items, and with no bound adapter the
         * comparison is false.
         */
        private fun onLoaded(cell: CheckInPhotoCell) {
            listener.onImageLoadCompleted()
            if (bindingAdapter?.itemCount?.minus(1) == bindingAdapterPosition) {
                listener.onLastItemLoaded(cell)
            }
        }
    }
}

/**
 * Returns null for a null or blank string; otherwise a bitmap request for what
 * ImageCompressionUtil.decode returns, used by the holder as the thumbnail.
 */
internal fun getRequestBuilder(imageView: ImageView, base64String: String?): RequestBuilder<Bitmap>? {
    val base64Data = base64String?.takeIf { it.isNotBlank() }

    return base64Data?.let {
        Glide.with(imageView)
            .asBitmap()
            .load(ImageCompressionUtil.decode(it))
    }
}
