/*
 * Supplies a new MediatorLiveData for a single location state per invocation, holding no value and
 * having no sources attached here.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.GCLocationWrap

internal object GroupClassViewModel_gcLocationLiveDataClosure2 :
    () -> MediatorLiveData<DataState<GCLocationWrap>> {

    override fun invoke(): MediatorLiveData<DataState<GCLocationWrap>> {
        return MediatorLiveData()
    }
}
