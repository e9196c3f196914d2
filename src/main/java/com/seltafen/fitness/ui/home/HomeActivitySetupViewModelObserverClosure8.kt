package com.seltafen.fitness.ui.home

import com.seltafen.fitness.modules.home.viewmodel.PlanDataResource
import com.seltafen.fitness.support.common.Resource

/**
 * Observer that ignores every plan data resource, whatever its state, and the null a member
 * without a plan gets.
 */
object HomeActivitySetupViewModelObserverClosure8 : (Resource<PlanDataResource>?) -> Unit {
    override fun invoke(resource: Resource<PlanDataResource>?) {
        // Do nothing
    }
}
