/*
 * Renders workout banner cells inside a RecyclerView that is built from adapter delegates. The
 * delegate claims only WorkoutBannerCell items, inflates the banner layout, and binds each item
 * through its view holder, which keeps the view binding for its whole life. Binding shows either a
 * remote image or the built-in placeholder, then sets the media and no-media containers from the
 * cell's noMedia flag.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemWorkoutBannerBinding
import com.seltafen.fitness.modules.workout.WorkoutBannerCell
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class WorkoutBannerDelegate :
    AbsListItemAdapterDelegate<WorkoutBannerCell, Cell, WorkoutBannerDelegate.WorkoutBannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutBannerViewHolder {
        return WorkoutBannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_workout_banner, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is WorkoutBannerCell
    }

    /**
     * Payloads are ignored, so every bind, partial or full, redraws the whole banner.
     */
    override fun onBindViewHolder(
        item: WorkoutBannerCell,
        holder: WorkoutBannerViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding is created once per holder from the inflated view, so later binds reuse the same
     * binding object.
     */
    class WorkoutBannerViewHolder(
        itemView: View,
        private val itemWorkoutBannerBinding: ItemWorkoutBannerBinding = ItemWorkoutBannerBinding.bind(
            itemView
        )
    ) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(bannerCell: WorkoutBannerCell) {
            // An empty URL skips the image loader and sets the placeholder directly; an image is
            // set even when noMedia is true.
            if (bannerCell.imageUrl.isEmpty()) {
                itemWorkoutBannerBinding.ivBanner.setImageResource(R.drawable.ic_placeholder_big)
            } else {
                itemWorkoutBannerBinding.ivBanner.loadImagePlaceHolder(
                    ViewUtils.optimizedImageUrl(bannerCell.imageUrl), R.drawable.ic_placeholder_big
                )
            }
            // The two calls get opposite flags, so the no-media and banner containers always
            // receive contrary visibility states.
            Visibility(bannerCell.noMedia, itemWorkoutBannerBinding.noMediaContainer)
            Visibility(!bannerCell.noMedia, itemWorkoutBannerBinding.bannerContainer)
        }
    }
}
