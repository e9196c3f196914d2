package com.seltafen.repository.api

import com.seltafen.repository.model.payment.PaymentInstancePrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Checks before a purchase whether it may go ahead, and gives the web checkout link.
 */
interface PaymentApi {

    @POST("rpc/payment/preCheck")
    fun getPaymentPreCheckAsync(
            @Header("fb-token") accessToken: String,
            @Body body: PaymentPrePayCheckRequest
    ): Deferred<Response<PaymentPrePayCheckResponse>>

    /**
     * The same check for a drop-in of one group class instance.
     */
    @POST("rpc/payment/instancePreCheck")
    fun getPaymentInstancePreCheckAsync(
            @Header("fb-token") accessToken: String,
            @Body body: PaymentInstancePrePayCheckRequest
    ): Deferred<Response<PaymentPrePayCheckResponse>>
}
