/*
 * Collects trainer wrap emissions for the view model and rebuilds its home tabs whenever a wrap
 * arrives.
 */
package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.repository.platform.data.domain.trainer.FDTrainerWrap

import kotlinx.coroutines.flow.FlowCollector

internal class HomeActivityViewModelClosure1x1(private val viewModel: HomeActivityViewModel) :
    FlowCollector<FDTrainerWrap?> {

    override suspend fun emit(wrap: FDTrainerWrap?) {
        // A null emission is skipped, so the tabs stay unchanged.
        if(wrap != null){
            viewModel.initHomeTabs()
        }
    }
}
