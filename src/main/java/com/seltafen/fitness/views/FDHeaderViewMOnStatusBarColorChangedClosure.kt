/*
 * Default status-bar colour callback; it ignores the colour it receives.
 */
package com.seltafen.fitness.views

internal object FDHeaderViewMOnStatusBarColorChangedClosure : (Int?) -> Unit {
  override fun invoke(count: Int?) {}
}
