/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package com.seltafen.fitness.explore

internal object HomeExploreFragmentOnItemClickClosure11 : Function0<Unit> {
	override fun invoke() {
	}
}
