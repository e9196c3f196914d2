package com.seltafen.fitness.nutrition.fragments

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.WeekWrap

/**
 * A single stateless object serves every observer, so registering it repeatedly adds no
 * allocations.
 */
internal object NutritionOverviewFragmentWeekObserverClosure : Function1<Resource<WeekWrap>, Unit> {
    // Week updates are observed but need no handling here.
    override fun invoke(it: Resource<WeekWrap>) {}
}
