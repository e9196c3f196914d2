/*
 * Singleton no-argument callback whose invoke body is empty and does nothing.
 */
package com.seltafen.fitness.explore

internal object HomeExploreListFragmentOnItemClickClosure2 : Function0<Unit> {
	override fun invoke() {
	}
}
