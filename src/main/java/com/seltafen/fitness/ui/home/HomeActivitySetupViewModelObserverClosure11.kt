/*
 * Callback that accepts each Resource of GroupPartOfWrap and does nothing with it.
 */
package com.seltafen.fitness.ui.home

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.GroupPartOfWrap

object HomeActivitySetupViewModelObserverClosure11 : (Resource<GroupPartOfWrap>) -> Unit {
    override fun invoke(resource: Resource<GroupPartOfWrap>) {
        // Do nothing
    }
}
