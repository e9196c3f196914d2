/*
 * Ignores its Boolean argument and posts the view model's current gcUpcomingInstancesList as a
 * successful DataState to _gcUpcomingInstanceLiveData.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.support.model.DataState

internal class GroupClassViewModelClosure2x1x3(private val viewModel: GroupClassViewModel) :
    (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        viewModel._gcUpcomingInstanceLiveData.postValue(
            DataState.Success(
                viewModel.gcUpcomingInstancesList
            )
        )
    }
}
