/*
 * Default callback for setHeaderModel's status-bar colour; does nothing.
 */
package com.seltafen.fitness.views

internal object FDHeaderViewSetHeaderModelClosure : (Int?) -> Unit {
  override fun invoke(count: Int?) {}
}
