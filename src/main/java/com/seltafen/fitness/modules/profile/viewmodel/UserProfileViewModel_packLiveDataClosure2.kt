package com.seltafen.fitness.modules.profile.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState

/**
 * Lazy initializer of the "has purchasable packs" state: an empty MediatorLiveData.
 */
internal object UserProfileViewModel_packLiveDataClosure2 : () -> MediatorLiveData<DataState<Boolean>> {
    override fun invoke(): MediatorLiveData<DataState<Boolean>> {
        return MediatorLiveData()
    }
}
