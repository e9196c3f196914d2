package com.seltafen.fitness.ui.workout

/**
 * Empty callback, so this popup action has no side effect.
 */
internal object FDWorkoutDetailFragmentShowRestrictedPopupClosure : Function0<Unit> {
  override fun invoke() {
     // do nothing
  }
}
