/*
 * Singleton no-argument callback with an empty invoke and no effect.
 */
package com.seltafen.fitness.explore

internal object HomeExploreListFragmentOnItemClickClosure7 : Function0<Unit> {
	override fun invoke() {
	}
}
