/*
 * Exposes the order history as a DataState stream. getOrderHistory attaches the LiveData returned
 * by OrderRepository to a MediatorLiveData and maps each emission: success becomes
 * DataState.Success, and anything else becomes the error's failure state. If the repository
 * returns null, nothing is registered and the stream keeps its last value.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.OrderWrap
import com.seltafen.repository.core.OrderRepository

class OrderHistoryViewModel(val app: Application) : BaseScopeViewModel(app) {

    private val _orderHistoryLiveData: MediatorLiveData<DataState<List<OrderWrap>>> by lazy {
        MediatorLiveData<DataState<List<OrderWrap>>>()
    }

    val orderHistoryLiveData: LiveData<DataState<List<OrderWrap>>> by lazy {
        _orderHistoryLiveData
    }

    fun getOrderHistory() {
        OrderRepository.getOrderList()?.apply {
            // An earlier registration of the same source is removed before it is added again.
            _orderHistoryLiveData.removeSource(this)
            // addSource rejects a source already registered with a different observer, and this
            // lambda is new on each call, so repeated calls would throw without the removal above.
            _orderHistoryLiveData.addSource(this) {
                if (it.isSuccessful()) {
                    // Null success data is published as an empty list.
                    _orderHistoryLiveData.postValue(DataState.Success(it.data() ?: emptyList()))
                } else
                    _orderHistoryLiveData.postValue(it.error().toFailureDataState())
            }
        }
    }
}
