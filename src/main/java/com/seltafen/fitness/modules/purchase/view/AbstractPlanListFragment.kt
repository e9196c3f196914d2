/*
 * Base class for the pack list screen, using the activity-scoped PlanPurchaseViewModel. During
 * view initialization it requests the pack list and the active payment gateway, then observes the
 * results. Packs go to onPackResponse, and failures go to showErrorDialog. The model's loader
 * events drive the loading indicator.
 */
package com.seltafen.fitness.modules.purchase.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.purchase.viewmodel.PlanPurchaseViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class AbstractPlanListFragment<T : ViewBinding> :
    BaseFragment<PlanPurchaseViewModel, T>() {

    override val viewModel: PlanPurchaseViewModel by sharedViewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        viewModel.getPackLiveData()
        viewModel.getActivePaymentGateway()
        setupViewModelObserver()
    }

    abstract fun onPackResponse(data: List<Cell>)

    abstract fun showErrorDialog(errorMessage: String)


    private fun setupViewModelObserver() {
        viewModel.trainerLiveData().observe(viewLifecycleOwner, Observer {
        })
        viewModel.packLiveData.observe(viewLifecycleOwner, Observer {
            // Every pack state, including non-success ones, hides the loader before it is
            // dispatched.
            showLoading(false)
            when (it) {
                is DataState.Success -> onPackResponse(it.data)
                is DataState.Failure -> showErrorDialog(it.errorMessage)
                else -> {}
            }
        })

        // This observer is bound to the fragment rather than viewLifecycleOwner, so it stays
        // registered for the fragment's whole lifetime, not just its view's.
        viewModel.loader.observe(this, EventObserver
        {
            showLoading(it)
        }
        )
    }

}
