/*
 * Glide target for a workout image. On success it makes the image view visible, gives the parent
 * card the workout_tile_dark_grey background and sets the drawable.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.seltafen.fitness.R
import com.seltafen.fitness.support.utils.Visibility
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView

class WorkoutDelegateLoadImageClosure1x1x1 internal constructor(
    private val iv: ImageView,
    private val parentCardView: MaterialCardView,
    width: Int,
    height: Int
) : CustomTarget<Drawable>(width, height) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        Visibility(true, iv)
        // The card color changes only here, so a cleared load leaves the card's current color in
        // place.
        parentCardView.setCardBackgroundColor(iv.context.resources.getColor(R.color.workout_tile_dark_grey))
        iv.setImageDrawable(resource)
    }

    /**
     * The drawable on iv is replaced by the placeholder once the load is released.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        iv.setImageDrawable(placeholder)
    }
}
