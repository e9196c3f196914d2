/*
 * Collects access-config emissions and posts each non-null state to the view model's
 * accessLiveData, ignoring a null value or a null state.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.repository.platform.data.domain.pack.AccessCompanyConfigWrap
import kotlinx.coroutines.flow.FlowCollector

internal class GroupClassViewModelClosure1x1(private val viewModel: GroupClassViewModel) :
    FlowCollector<AccessCompanyConfigWrap?> {

    override suspend fun emit(value: AccessCompanyConfigWrap?) {
        value?.state?.let {
            viewModel.accessLiveData.postValue(it)
        }
    }
}
