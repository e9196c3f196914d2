package com.seltafen.fitness.explore

/**
 * The pending-activation notice's "okay" button: it only closes the notice.
 */
internal object ProgramScheduleDetailFragmentOnWorkoutClickedClosure : Function0<Unit> {
	override fun invoke() {
	}
}
