/*
 * Singleton function object whose invoke takes a Resource wrapping a list of GCDetailWrap and
 * returns at once without reading it.
 */
package com.seltafen.fitness.ui.home

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.GCDetailWrap

/**
 * Empty observer
 * */
object HomeActivitySetupViewModelObserverClosure14 : (Resource<List<GCDetailWrap>>) -> Unit {
    override fun invoke(resource: Resource<List<GCDetailWrap>>) {
        // Do nothing
    }
}
