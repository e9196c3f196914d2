package com.seltafen.fitness.support.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2

private const val RESIZE_ANIMATION_DURATION = 300L

/**
 * Animates the view's layout height from its current height to the given one, in pixels.
 */
fun animateToHeight(view: View, height: Int) {
    val animator = ValueAnimator.ofInt(view.measuredHeight, height)
    animator.addUpdateListener {
        view.layoutParams = view.layoutParams.apply { this.height = it.animatedValue as Int }
    }
    animator.duration = RESIZE_ANIMATION_DURATION
    animator.start()
}

/**
 * Animates the view's layout width from its current width to the given one, in pixels.
 */
fun animateToWidth(view: View, width: Int) {
    val animator = ValueAnimator.ofInt(view.measuredWidth, width)
    animator.addUpdateListener {
        view.layoutParams = view.layoutParams.apply { this.width = it.animatedValue as Int }
    }
    animator.duration = RESIZE_ANIMATION_DURATION
    animator.start()
}

/**
 * Enables or disables the view; a disabled view is drawn at half opacity.
 */
fun View.enableView(enable: Boolean) {
    isEnabled = enable
    alpha = if (enable) 1f else 0.5f
}

/**
 * Inflates the drawable with the given theme overlay applied, so its theme attributes (e.g.
 * ?attr colours) take that theme's values.
 */
fun Context.getDrawableWithTheme(@DrawableRes drawableRes: Int, @StyleRes themeRes: Int): Drawable? {
    val themedContext = ContextThemeWrapper(this, themeRes)
    return ResourcesCompat.getDrawable(resources, drawableRes, themedContext.theme)
}

/**
 * Scrolls to the item over the given duration (ViewPager2 itself has a fixed speed), by a fake
 * drag across the pages in between.
 */
fun ViewPager2.setCurrentItem(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width
) {
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        if (isFakeDragging) fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            if (isFakeDragging) endFakeDrag()
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}
