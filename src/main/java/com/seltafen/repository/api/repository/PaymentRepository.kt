/*
 * Declares the two pre-purchase checks, one for a purchase and one for a single class instance,
 * both returning a PaymentPrePayCheckResponse.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.model.payment.PaymentInstancePrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

interface PaymentRepository {

    /**
     * The token is named fbToken here and token in the instance check.
     */
    fun getPaymentPreCheckAsync(fbToken: String, body: PaymentPrePayCheckRequest):
            Deferred<Response<PaymentPrePayCheckResponse>>

    fun getPaymentInstancePreCheckAsync(token: String, body: PaymentInstancePrePayCheckRequest):
            Deferred<Response<PaymentPrePayCheckResponse>>
}
