/*
 * Base purchase activity, which owns the PlanPurchaseViewModel that its fragments resolve through
 * sharedViewModel. In onCreate it starts in-app billing with itself as the host. It then observes
 * pre-pay check events, the loading flag and toast messages, forwarding check results to
 * subclasses.
 */
package com.seltafen.fitness.modules.purchase.view

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.purchase.viewmodel.PlanPurchaseViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractPlanPurchaseActivity<T : ViewBinding> :
    BaseScopeActivity<PlanPurchaseViewModel, T>() {
    override val viewModel: PlanPurchaseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initInAppBilling(this)
        viewModel.prePayCheckResponse.observe(this, EventObserver {
            onPrePayCheckResponse(it)
        })
        viewModel.showLoadingLiveData.observe(this) {
            // A null or false value hides the loader, and only an explicit true shows it.
            showLoading(it?.equals(true) == true)
        }

        viewModel.showToastLiveData.observe(this) {
            showShortToast(it)
        }
    }

    /**
     * The pair holds the pre-pay check state together with an optional Cell, which may be null.
     */
    abstract fun onPrePayCheckResponse(dataState: Pair<DataState<PaymentPrePayCheckResponse>, Cell?>)

    abstract fun showErrorDialog(errorMessage: String)
}
