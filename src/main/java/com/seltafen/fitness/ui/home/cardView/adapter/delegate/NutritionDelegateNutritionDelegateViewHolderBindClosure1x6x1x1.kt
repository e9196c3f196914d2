/*
 * Glide target that, once the drawable has loaded, makes it the background of the given
 * ConstraintLayout, shows the binding's gradientBefore view and hides the overlay icon and gloss.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.drawable.Drawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.seltafen.fitness.databinding.NutritionDelegateBinding
import com.seltafen.fitness.support.utils.Visibility
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NutritionDelegateNutritionDelegateViewHolderBindClosure1x6x1x1 internal constructor(
    private val layout: ConstraintLayout,
    private val binding: NutritionDelegateBinding,
    width: Int,
    height: Int
) : CustomTarget<Drawable>(width, height) {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // The loaded image replaces whatever background the layout had, so the card pattern views
        // are hidden next because the image takes their place.
        layout.background = resource
        binding.gradientBefore.visibility= View.VISIBLE
        Visibility(false, binding.ivOverlayIcon, binding.ivOverlayGloss)
    }

    /**
     * Clearing the load does nothing, so the last background stays on the layout.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
