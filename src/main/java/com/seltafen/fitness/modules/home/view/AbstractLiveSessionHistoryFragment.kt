/*
 * Base for fragments that show live-session booking history: when the view is set up, it requests
 * the history and then passes each result posted to bookingLiveData to the subclass through
 * onBookingResponse or onError.
 */
package com.seltafen.fitness.modules.home.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionHistoryViewModel
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractLiveSessionHistoryFragment<T : ViewBinding> :
    BaseFragment<LiveSessionHistoryViewModel, T>() {

    override val viewModel: LiveSessionHistoryViewModel by viewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        viewModel.getBookingHistory()
        setupObserver()
    }

    private fun setupObserver() {
        // Bound to viewLifecycleOwner, so the observer stops with the fragment's view and is
        // registered again on each view initialization.
        viewModel.bookingLiveData.observe(viewLifecycleOwner, Observer {
            if (it is DataState.Success<*>) {
                onBookingResponse(it.data as List<Cell>)
            } else if (it is DataState.Failure) {
                onError(it.errorMessage)
            }
        })

        viewModel.staffList.observe(this, Observer {

        })
    }

    abstract fun onBookingResponse(data: List<Cell>)
    abstract fun onError(errorMessage: String)
}
