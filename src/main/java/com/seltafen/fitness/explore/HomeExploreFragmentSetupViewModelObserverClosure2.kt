/*
 * Singleton callback taking a Resource of BaseMiscWrap; it ignores the argument and does nothing.
 */
package com.seltafen.fitness.explore

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.BaseMiscWrap

internal object HomeExploreFragmentSetupViewModelObserverClosure2 : Function1<Resource<BaseMiscWrap>, Unit> {
	override fun invoke(resource: Resource<BaseMiscWrap>) {
	}
}
