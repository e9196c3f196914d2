/*
 * Creates a new MediatorLiveData for staff list resources each time it is invoked, with no initial
 * value and no sources added.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.StaffWrap

internal object GroupClassViewModel_staffListClosure2 :
    () -> MediatorLiveData<Resource<List<StaffWrap>>> {

    override fun invoke(): MediatorLiveData<Resource<List<StaffWrap>>> {
        return MediatorLiveData()
    }
}
