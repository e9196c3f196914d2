/*
 * Singleton no-argument callback; invoking it performs no work at all.
 */
package com.seltafen.fitness.explore

internal object HomeExploreListFragmentOnItemClickClosure4 : Function0<Unit> {
	override fun invoke() {
	}
}
