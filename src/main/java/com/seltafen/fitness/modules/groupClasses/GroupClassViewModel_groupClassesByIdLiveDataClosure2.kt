/*
 * Creates a new MediatorLiveData for one class detail state whenever it is invoked; it carries no
 * value and no sources yet.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.GCDetailWrap

internal object GroupClassViewModel_groupClassesByIdLiveDataClosure2 :
    () -> MediatorLiveData<DataState<GCDetailWrap>> {

    override fun invoke(): MediatorLiveData<DataState<GCDetailWrap>> {
        return MediatorLiveData()
    }
}
