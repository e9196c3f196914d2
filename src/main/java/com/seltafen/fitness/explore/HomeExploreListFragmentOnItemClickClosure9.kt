/*
 * Singleton no-argument callback whose invoke does nothing when it is called.
 */
package com.seltafen.fitness.explore

internal object HomeExploreListFragmentOnItemClickClosure9 : Function0<Unit> {
	override fun invoke() {
	}
}
