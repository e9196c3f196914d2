/*
 * Makes a fresh ChangeBounds on each call for tab selection.
 */
package com.seltafen.fitness.views

import androidx.transition.ChangeBounds

internal object FDTabBarTransitionClosure2 : () -> ChangeBounds {
  override fun invoke(): ChangeBounds {
    return ChangeBounds()
  }
}
