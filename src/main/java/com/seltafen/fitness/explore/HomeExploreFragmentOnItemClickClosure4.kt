/*
 * Singleton no-argument callback with an empty invoke that does nothing.
 */
package com.seltafen.fitness.explore

internal object HomeExploreFragmentOnItemClickClosure4 : Function0<Unit> {
	override fun invoke() {
	}
}
