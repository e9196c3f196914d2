/*
 * Returns a fresh MediatorLiveData for class-instance list states on every call; it starts with no
 * value and no added sources.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.GCInstanceWrap

internal object GroupClassViewModel_gcInstanceLiveDataClosure2 :
    () -> MediatorLiveData<DataState<List<GCInstanceWrap>>> {

    override fun invoke(): MediatorLiveData<DataState<List<GCInstanceWrap>>> {
        return MediatorLiveData()
    }
}
