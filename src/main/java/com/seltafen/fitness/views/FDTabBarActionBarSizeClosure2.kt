/*
 * Resolves the theme's actionBarSize in pixels, falling back to dimen_48 when the theme lacks it;
 * FDTabBar uses it as the container's minimum height.
 */
package com.seltafen.fitness.views

import android.content.Context
import android.util.TypedValue
import com.seltafen.fitness.R

internal class FDTabBarActionBarSizeClosure2(val context: Context, val bar: FDTabBar) : () -> Int {
  override fun invoke(): Int {
    val tv = TypedValue()
    return if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
      TypedValue.complexToDimensionPixelSize(tv.data, bar.resources.displayMetrics)
    } else {
      bar.resources.getDimensionPixelOffset(R.dimen.dimen_48)
    }
  }
}
