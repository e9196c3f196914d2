/*
 * Base for the upcoming live-session fragment: it loads the booking history from its own view
 * model and also listens to a BookSessionViewModel shared across the host activity for loader
 * state and cancellation results. Every outcome reaches the subclass through onBookingResponse,
 * onBookingCancelled or onError, and the loader drives showLoading.
 */
package com.seltafen.fitness.modules.home.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.BookSessionViewModel
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionUpcomingViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.repository.components.BookingWrap
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractLiveSessionUpcomingFragment<T : ViewBinding> :
    BaseFragment<LiveSessionUpcomingViewModel, T>() {

    /**
     * Not set in this class; while it is true, a Success that carries no booking is skipped
     * instead of being reported as having no upcoming booking.
     */
    var cancellingBooking = false
    override val viewModel: LiveSessionUpcomingViewModel by viewModel()
    /**
     * Obtained from the host activity's scope, so other fragments of that activity see the same
     * instance.
     */
    val bookViewModel: BookSessionViewModel by sharedViewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        viewModel.getBookingHistory()
        setupObserver()
    }

    private fun setupObserver() {
        bookViewModel.loader.observe(viewLifecycleOwner, EventObserver {
            // Only the first component of each loader value is used.
            showLoading(it.first)
        })
        viewModel.bookingLiveData.observe(viewLifecycleOwner, Observer {
            if (it is DataState.Success) {
                val data = it.data
                if (data != null) {
                    onBookingResponse(data)
                } else if (!cancellingBooking) {
                    onError(getString(R.string.live_session_no_upcoming_booking))
                }
            } else if (it is DataState.Failure) {
                onError(it.errorMessage)
            }
        })
        bookViewModel.mCancelCallResponse.observe(viewLifecycleOwner, EventObserver {
            if (it is DataState.Success) {
                // A Success can still carry success = false, and its message then goes to onError.
                if (it.data.success) {
                    onBookingCancelled(it.data.message)
                } else {
                    onError(it.data.message)
                }
            } else if (it is DataState.Failure) {
                onError(it.errorMessage)
            }
        })
    }

    abstract fun onBookingResponse(data: BookingWrap)
    abstract fun onBookingCancelled(message: String)
    abstract fun onError(errorMessage: String)
}
