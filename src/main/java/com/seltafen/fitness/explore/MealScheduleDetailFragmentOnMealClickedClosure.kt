package com.seltafen.fitness.explore

/**
 * The pending-activation notice's "okay" button: it only closes the notice.
 */
internal class MealScheduleDetailFragmentOnMealClickedClosure : Function0<Unit> {
	override fun invoke() {
	}
}
