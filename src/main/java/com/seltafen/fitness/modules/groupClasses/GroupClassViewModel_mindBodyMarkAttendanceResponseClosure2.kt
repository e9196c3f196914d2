/*
 * Creates a new, empty MutableLiveData for Event-wrapped attendance results, typed the same as the
 * booking response, on every call; it starts without a value.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.model.mindbody.MindBodyBookClassResponse

internal object GroupClassViewModel_mindBodyMarkAttendanceResponseClosure2 :
    () -> MutableLiveData<Event<DataState<MindBodyBookClassResponse>>> {

    override fun invoke(): MutableLiveData<Event<DataState<MindBodyBookClassResponse>>> {
        return MutableLiveData()
    }
}
