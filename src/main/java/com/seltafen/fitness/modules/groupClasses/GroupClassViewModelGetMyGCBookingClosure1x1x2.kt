package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.components.BookingWrap

/**
 * Once the trainers of the bookings are loaded (or failed), posts the user's current bookings.
 */
internal class GroupClassViewModelGetMyGCBookingClosure1x1x2(
    private val viewModel: GroupClassViewModel,
    private val resource: Resource<List<BookingWrap>>
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        viewModel._bookingLiveData.postValue(
            DataState.Success(viewModel.prepareBookingList(resource.data()))
        )
    }
}
