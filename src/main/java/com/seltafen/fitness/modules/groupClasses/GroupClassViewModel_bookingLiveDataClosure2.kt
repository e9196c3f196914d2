/*
 * Creates a new, empty MediatorLiveData for booking list states each time it is invoked, with no
 * initial value and no sources added.
 */
package com.seltafen.fitness.modules.groupClasses

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.BookingWrap

internal object GroupClassViewModel_bookingLiveDataClosure2 :
    () -> MediatorLiveData<DataState<List<BookingWrap>>> {

    override fun invoke(): MediatorLiveData<DataState<List<BookingWrap>>> {
        return MediatorLiveData()
    }
}
