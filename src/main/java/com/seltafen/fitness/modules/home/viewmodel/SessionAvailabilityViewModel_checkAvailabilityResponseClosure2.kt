/*
 * Supplies a fresh MutableLiveData with no value for availability answers wrapped in Event and
 * DataState; as a zero-argument function object it fits where a lazy initializer or factory lambda
 * is expected.
 */
package com.seltafen.fitness.modules.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.model.videocall.CheckAvailabilityResponse

internal object SessionAvailabilityViewModel_checkAvailabilityResponseClosure2 :
    () -> MutableLiveData<Event<DataState<CheckAvailabilityResponse>>> {

    /** A new, empty holder of the availability answer. */
    override fun invoke(): MutableLiveData<Event<DataState<CheckAvailabilityResponse>>> {
        return MutableLiveData()
    }
}
