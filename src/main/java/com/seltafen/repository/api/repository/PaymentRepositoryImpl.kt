/*
 * Forwards payment pre-checks to PaymentApi without awaiting them. One takes a
 * PaymentPrePayCheckRequest and the other a PaymentInstancePrePayCheckRequest, and both yield a
 * Deferred PaymentPrePayCheckResponse for the caller to await.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.PaymentApi
import com.seltafen.repository.model.payment.PaymentInstancePrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

class PaymentRepositoryImpl(private val paymentApi: PaymentApi) : PaymentRepository {
    override fun getPaymentPreCheckAsync(fbToken: String, body: PaymentPrePayCheckRequest):
            Deferred<Response<PaymentPrePayCheckResponse>> {
        return paymentApi.getPaymentPreCheckAsync(fbToken, body)
    }

    override fun getPaymentInstancePreCheckAsync(token: String, body: PaymentInstancePrePayCheckRequest)
            : Deferred<Response<PaymentPrePayCheckResponse>> {
        // The Deferred is returned untouched, so any HTTP or parsing failure appears only when the
        // caller awaits it.
        return paymentApi.getPaymentInstancePreCheckAsync(token, body)
    }
}
