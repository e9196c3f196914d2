package com.seltafen.fitness.modules.profile.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell

/**
 * Lazy initializer of the profile list state: an empty MediatorLiveData.
 */
internal object UserProfileViewModel_profileListLiveDataClosure2 : () -> MediatorLiveData<DataState<List<Cell>>> {
    override fun invoke(): MediatorLiveData<DataState<List<Cell>>> {
        return MediatorLiveData()
    }
}
