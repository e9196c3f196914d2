package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.seltafen.fitness.databinding.WorkoutDelegateBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target for a workout card's ivPic. Both callbacks log through dump. On success it shows
 * the image and sets the view-more background and the gradient according to the workout's noTint
 * flag. It also hides the overlay icon and gloss, because the photo replaces the card pattern.
 */
class WorkoutDelegateWorkoutDelegateViewHolderBindClosure1x16x1x1 internal constructor(
    private val binding: WorkoutDelegateBinding,
    private val cell: WorkoutCell,
    width: Int,
    height: Int
) : CustomTarget<Drawable>(width, height) {
    /**
     * Logs and replaces the drawable on ivPic with the placeholder.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        dump("glide onLoadCleared")
        binding.ivPic.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        dump("glide onResourceReady")
        Visibility(true, binding.ivPic)
        binding.viewMoreContainer.setBackgroundColor(
            if (cell.workout.workout?.noTint == true) Color.TRANSPARENT else Color.BLACK
        )
        binding.ivPic.setImageDrawable(resource)
        // The gradient shows whenever the background is black, and is hidden only when noTint is
        // exactly true.
        Visibility(cell.workout.workout?.noTint != true, binding.gradientBefore)
        Visibility(false, binding.ivOverlayIcon, binding.ivOverlayGlossWorkout)
    }
}
