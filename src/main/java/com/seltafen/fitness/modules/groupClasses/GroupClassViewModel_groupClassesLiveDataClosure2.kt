/*
 * Returns a fresh, empty MediatorLiveData for states holding a list of cells, with no initial
 * value and no sources added.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell

internal object GroupClassViewModel_groupClassesLiveDataClosure2 :
    () -> MediatorLiveData<DataState<List<Cell>>> {

    override fun invoke(): MediatorLiveData<DataState<List<Cell>>> {
        return MediatorLiveData()
    }
}
