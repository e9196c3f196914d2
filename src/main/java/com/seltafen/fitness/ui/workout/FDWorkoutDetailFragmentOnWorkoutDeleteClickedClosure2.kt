/*
 * A no-argument callback whose invocation has no effect at all.
 */
package com.seltafen.fitness.ui.workout

internal object FDWorkoutDetailFragmentOnWorkoutDeleteClickedClosure2 : Function0<Unit> {
  override fun invoke() {
     // do nothing
  }
}
