/*
 * Base fragment for order history that fetches orders once the view is prepared and hands
 * subclasses the list sorted newest first by each order's parsed date. A failure becomes an empty
 * list passed to the same hook, so a subclass sees an error the same way as having no orders.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.OrderHistoryViewModel
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.convertISOZoneDate
import com.seltafen.repository.components.OrderWrap
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractOrderHistoryFragment<T : ViewBinding> :
    BaseFragment<OrderHistoryViewModel, T>() {
    override val viewModel: OrderHistoryViewModel by viewModel()

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {
        viewModel.getOrderHistory()
        viewModel.orderHistoryLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DataState.Success ->
                    onOrderHistoryResponse(it.data?.sortedByDescending { orderWrap -> orderWrap.order.date?.convertISOZoneDate() })
                is DataState.Failure -> onOrderHistoryResponse(listOf())
            }
        })
    }

    abstract fun onOrderHistoryResponse(data: List<OrderWrap>?)

    abstract fun showErrorDialog()
}
