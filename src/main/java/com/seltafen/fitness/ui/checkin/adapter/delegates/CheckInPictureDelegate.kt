/*
 * Renders one check-in photo slot in a RecyclerView built with AdapterDelegates: the delegate
 * claims every PhotoDataWrapCell, inflates the picture layout and hands each bind to the inner
 * holder. Binding sizes both image views to photoWidth with the cell's aspect, labels the slot,
 * and shows either a placeholder or a Glide-loaded photo depending on whether the pose has image
 * data. Taps and deletes go to the shared listener with the holder's current adapter position, and
 * a delete also clears the cell's image data in place. isEditable decides whether the delete
 * button shows and whether the placeholder and delete views get listeners.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutCheckinDetailPictureBinding
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.glide.GlideApp
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInPictureAdapter
import com.seltafen.fitness.vms.PhotoDataWrapCell
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * photoWidth is used as a raw pixel width on both image views, while each cell supplies its own
 * aspect.
 */
class CheckInPictureDelegate(
    val photoWidth: Int,
    val listener: CheckInPictureAdapter.CheckInPictureCellListener,
    val isEditable: Boolean
) :
    AbsListItemAdapterDelegate<PhotoDataWrapCell, Cell, CheckInPictureDelegate.CheckInPictureHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PhotoDataWrapCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CheckInPictureHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_checkin_detail_picture, parent, false)
        return CheckInPictureHolder(itemView)
    }

    /**
     * Payloads are ignored, so a partial update still runs the full bind.
     */
    override fun onBindViewHolder(
        item: PhotoDataWrapCell,
        holder: CheckInPictureHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Inner, so that bind and setupListeners can read photoWidth, listener and isEditable from the
     * delegate.
     */
    inner class CheckInPictureHolder(
        itemView: View,
        private val layoutCheckinDetailPictureBinding: LayoutCheckinDetailPictureBinding =
            LayoutCheckinDetailPictureBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(cell: PhotoDataWrapCell) {
            with(layoutCheckinDetailPictureBinding) {

                cvProgress.apply {
                    radius = dpToPixels(Shadows.small.corner).toFloat()
                    strokeWidth = dpToPixels(1)
                    strokeColor = Colors.strokes.regular
                    setCardBackgroundColor(Colors.bg.translucent)
                }

                ivProgress.apply {
                    // Changing layoutParams in place does not start a layout pass by itself, so
                    // requestLayout follows each resize.
                    layoutParams.width = photoWidth
                    aspect = cell.wrap.aspect
                    requestLayout()
                }

                ivPlaceholder.apply {
                    layoutParams.width = photoWidth
                    aspect = cell.wrap.aspect
                    requestLayout()
                }

                tvDescription.visibility = View.VISIBLE

                val description = cell.wrap.name
                // Optional slots show only the name; required slots get a red " * " appended after
                // it.
                if (cell.wrap.isOptional) {
                    tvDescription.setContent(
                        TextContent(
                            description,
                            Font.body.infoHeavy.font,
                            Colors.fg.primary
                        )
                    )
                } else {
                    tvDescription.setContents(
                        TextContent(
                            description,
                            Font.body.infoHeavy.font,
                            Colors.fg.primary
                        ),
                        TextContent(" * ", Font.body.infoHeavy.font, Colors.red)
                    )
                }

                // set image and check if it is uploaded or not
                if (cell.wrap.poseData.imageData == null) {
                    // No image yet, so only the placeholder is shown, tinted with the stroke
                    // colour.
                    ivProgress.visibility = View.GONE
                    ivDelete.visibility = View.GONE
                    ivPlaceholder.visibility = View.VISIBLE
                    ivPlaceholder.imageTintList = ColorStateList.valueOf(Colors.strokes.regular)
                } else {
                    ivProgress.visibility = View.VISIBLE
                    ivDelete.visibility = View.VISIBLE
                    ivPlaceholder.visibility = View.GONE
                    // Both the memory and disk caches are skipped, so every bind loads bestPath()
                    // again.
                    GlideApp.with(ivProgress)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .thumbnail(getRequestBuilder(ivProgress, cell.wrap.poseData.imageData))
                        .load(cell.wrap.bestPath())
                        .into(ivProgress)
                }

                // Runs after the image branch so that a read-only cell hides delete even when a
                // photo is present.
                if (!isEditable) {
                    ivDelete.visibility = View.GONE
                }

                // Holders are recycled, so listeners are set on every bind to capture the current
                // cell.
                setupListeners(cell, isEditable)
            }
        }

        private fun setupListeners(cell: PhotoDataWrapCell, isEditable: Boolean) {
            with(layoutCheckinDetailPictureBinding) {
                // An empty slot sends an empty key, and only when editable; a filled slot sends
                // poseType and identifier joined by an underscore, e.g. "front" and 3 give
                // "front_3".
                ivProgress.setOnClickListener {
                    if (cell.wrap.poseData.imageData == null) {
                        if (isEditable) {
                            listener.onItemClick("", cell, adapterPosition)
                        }
                    } else {
                        listener.onItemClick(
                            "${cell.wrap.poseType}_${cell.wrap.identifier}",
                            cell,
                            adapterPosition
                        )
                    }
                }
                // Read-only cells get no placeholder or delete listeners.
                if (isEditable) {
                    ivPlaceholder.setOnClickListener {
                        if (cell.wrap.poseData.imageData == null) {
                            listener.onItemClick("", cell, adapterPosition)
                        } else {
                            listener.onItemClick(
                                cell.wrap.poseType + "_" + cell.wrap.identifier,
                                cell,
                                adapterPosition
                            )
                        }
                    }
                    // Besides notifying the listener, the views are switched to the placeholder
                    // state at once, and poseData is replaced by a copy without imageData so a
                    // later rebind also shows the placeholder.
                    ivDelete.setOnClickListener {
                        listener.onImageDeleteClicked(cell, adapterPosition)
                        it.visibility = View.GONE
                        ivPlaceholder.visibility = View.VISIBLE
                        ivProgress.visibility = View.GONE
                        cell.wrap.poseData = cell.wrap.poseData.copy(imageData = null)
                    }
                }
            }
        }
    }

}
