/*
 * Singleton no-argument callback; calling invoke has no effect at all.
 */
package com.seltafen.fitness.explore

internal object HomeExploreFragmentOnItemClickClosure2 : Function0<Unit> {
	override fun invoke() {
	}
}
