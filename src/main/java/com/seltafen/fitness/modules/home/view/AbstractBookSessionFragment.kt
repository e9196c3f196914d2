/*
 * Connects the slot booking screen to two view models. The weeks come from BookSessionViewModel,
 * which is shared with the host activity; the slots, bookings and reschedules run on
 * SessionAvailabilityViewModel, which is scoped to this fragment. Both loaders drive the same
 * spinner, and the answers from both booking and rescheduling end in showMessage. A subclass only
 * implements the two abstract callbacks.
 */
package com.seltafen.fitness.modules.home.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.cell.BookSessionWeekCell
import com.seltafen.fitness.modules.home.viewmodel.BookSessionViewModel
import com.seltafen.fitness.modules.home.viewmodel.SessionAvailabilityViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base of the slot booking screen: the weeks come from the view model shared with the host
 * activity, the slots and the booking itself from this screen's availability view model; the
 * subclass gets the weeks and the answer of a booking or reschedule.
 */
abstract class AbstractBookSessionFragment<T : ViewBinding> :
    BaseFragment<BookSessionViewModel, T>() {

    override val viewModel: BookSessionViewModel by sharedViewModel()
    val sessionAvailabilityViewModel: SessionAvailabilityViewModel by viewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The observers bind to viewLifecycleOwner, which exists only once the view does, so they
        // are attached here rather than earlier.
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            showLoading(it.first)
        })
        // These loader events carry a second flag, and only events with it set touch the spinner;
        // others leave it as it is.
        sessionAvailabilityViewModel.loader.observe(viewLifecycleOwner, EventObserver {
            if (it.second) showLoading(it.first)
        })
        viewModel.mWeekDataList.observe(viewLifecycleOwner, EventObserver {
            // A mutable copy is handed over, so the subclass can change its list without touching
            // the posted one.
            onWeeksLoaded(it.toMutableList())
        })
        // On success, shows the server's own message, flag and status code. A failure with no
        // error code reports 0.
        sessionAvailabilityViewModel.mBookCallResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is DataState.Success -> showMessage(it.data.message, it.data.success, it.data.status_code)
                is DataState.Failure -> showMessage(it.errorMessage, false, it.errorCode ?: 0)
            }
        })
        // The reschedule answer carries no status code, so success is reported as 200.
        sessionAvailabilityViewModel.mRescheduleCallResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is DataState.Success -> showMessage(it.data.message, it.data.success, 200)
                is DataState.Failure -> showMessage(it.errorMessage, false, it.errorCode ?: 0)
            }
        })
    }

    abstract fun onWeeksLoaded(sessions: MutableList<BookSessionWeekCell>)

    abstract fun showMessage(message: String, isSuccess: Boolean, statusCode: Int)
}
