/*
 * Produces a separate, empty MediatorLiveData for upcoming class-instance list states on each
 * call, with no initial value and no sources.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.GCInstanceWrap

internal object GroupClassViewModel_gcUpcomingInstanceLiveDataClosure2 :
    () -> MediatorLiveData<DataState<List<GCInstanceWrap>>> {

    override fun invoke(): MediatorLiveData<DataState<List<GCInstanceWrap>>> {
        return MediatorLiveData()
    }
}
