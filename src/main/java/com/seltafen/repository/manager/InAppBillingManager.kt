/*
 * Wraps a Play Billing client for subscription products, bound to one Activity. Callers run
 * start() and wait for inAppStateLiveData to report CONNECTION_CONNECTED. They then query
 * products, whose results arrive in productsLiveData through onProductDetailsResponse, and launch
 * a purchase flow with one of them. Purchase outcomes come back through purchasesUpdatedListener,
 * which posts the response code and passes each successful purchase to handlePurchase, which
 * stores it in PCTokenRepository. end() closes the connection, and the Sku-based methods are an
 * older parallel path that feeds skusLiveData instead.
 */
package com.seltafen.repository.manager

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.components.PCTokenWrap
import com.seltafen.repository.core.PCTokenRepository

import java.util.ArrayList
import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class InAppBillingManager(private val activity: Activity) : CoroutineScope, BillingClientStateListener,
    SkuDetailsResponseListener, ProductDetailsResponseListener {

    /**
     * IDLE through CONNECTION_CONNECTED are this class's own states. They are posted on the same
     * LiveData as raw BillingResponseCode values, so observers can tell them apart only by number.
     */
    companion object {
        const val IDLE = 100
        const val IN_PROGRESS = 101
        const val NO_SKUS = 102
        const val CONNECTION_CONNECTED = 103
        const val IAP_CURRENCY_MACRO_FACTOR = 1000000.0
        const val INDIAN_CURRENCY: String =  "INR"
        const val INAPP_LOG = "inapp_billing"
    }

    /**
     * Fixed to Dispatchers.IO, so any coroutine launched in this scope runs off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Written with postValue because billing callbacks may arrive off the main thread. When
     * several values are posted before the main thread runs, only the last is delivered, for
     * example IDLE followed quickly by CONNECTION_CONNECTED.
     */
    val inAppStateLiveData: MutableLiveData<Int> = MutableLiveData()

    @Deprecated("use productsLiveData")
    val skusLiveData: MutableLiveData<List<SkuDetails>> = MutableLiveData()

    val productsLiveData: MutableLiveData<List<ProductDetails>> = MutableLiveData()

    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        dump("$INAPP_LOG PurchasesUpdatedListener ${billingResult.responseCode} Purchase: ${purchases?.size}")
        // The code is posted before it is checked, so cancellations and errors also reach
        // observers and replace IN_PROGRESS.
        inAppStateLiveData.postValue(billingResult.responseCode)

        // A null list or a code other than OK stores nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }

    }

    /**
     * Built at construction with the purchase listener attached. enablePendingPurchases allows
     * purchases in a pending state to be reported to that listener.
     */
    private var billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases().build()

    fun start() {
        inAppStateLiveData.postValue(IDLE)
        // Skips reconnecting when the client is already ready. The result of a new connection
        // arrives later in onBillingSetupFinished.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    fun end() {
        inAppStateLiveData.postValue(IDLE)
        // Only a ready client is closed, so a connection that is still being set up is not ended
        // here.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    override fun onBillingServiceDisconnected() {
        dump("$INAPP_LOG onBillingServiceDisconnected")
        inAppStateLiveData.postValue(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        dump("$INAPP_LOG onBillingSetupFinished responseCode: ${billingResult.responseCode} DebugMessage: ${billingResult.debugMessage}")
        // A failed setup posts nothing, so observers keep seeing the IDLE posted by start() rather
        // than an error code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            inAppStateLiveData.postValue(CONNECTION_CONNECTED)
        }
    }

    @Deprecated("use querySubsProducts")
    fun querySubsSKUs(skus: List<String>) {
        dump("$INAPP_LOG Querying SKUs: $skus")

        inAppStateLiveData.postValue(IDLE)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skus).setType(BillingClient.SkuType.SUBS)
        billingClient.querySkuDetailsAsync(params.build(), this)
    }

    fun querySubsProducts(skus: List<String>) {
        dump("$INAPP_LOG Querying Products: $skus")

        // Resets the state to IDLE. The answer arrives later in onProductDetailsResponse, not as a
        // return value.
        inAppStateLiveData.postValue(IDLE)

        val list = ArrayList<QueryProductDetailsParams.Product>()
        // Each id becomes a subscription product entry, and an empty list still sends a query.
        for (sku in skus) {
            val prod = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            list.add(prod)
        }

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(list)
                .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
    }

    @Deprecated("use #launchPurchaseFlow")
    fun launchPurchaseFlow(skuDetails: SkuDetails) {
        inAppStateLiveData.postValue(IN_PROGRESS)
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val response = billingClient.launchBillingFlow(activity, flowParams)

        dump("$INAPP_LOG Launch Response Code: ${response.responseCode}")
    }

    fun launchPurchaseFlow(productDetails: ProductDetails, offerIndex: Int = 0) {
        inAppStateLiveData.postValue(IN_PROGRESS)
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        // The token of the offer at offerIndex is attached. Null offer details leave the token
        // unset, while an index past the end makes get throw IndexOutOfBoundsException.
        productDetails.subscriptionOfferDetails?.get(offerIndex)?.offerToken?.let {
            productDetailsParams.setOfferToken(
                it
            )
        }
        val productDetailsParamsList = listOf(productDetailsParams.build())
        val flowParams = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // The returned code only tells whether the flow started. The purchase outcome arrives in
        // purchasesUpdatedListener.
        val response = billingClient.launchBillingFlow(activity, flowParams)

        dump("$INAPP_LOG Launch Response Code: ${response.responseCode}")
    }

    @Deprecated("use #queryPurchasesUpdated")
    fun queryPurchases(listener: PurchasesResponseListener) {
        billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, listener)
    }

    /**
     * Asks for the subscription purchases the account currently holds. Results go straight to the
     * caller's listener and bypass handlePurchase.
     */
    fun queryPurchasesUpdated(listener: PurchasesResponseListener) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            listener
        )
    }

    @Deprecated("use #onProductDetailsResponse")
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        dump("$INAPP_LOG SKU Details: ${billingResult.debugMessage} : $skuDetailsList")
        // A null list is posted as an empty one, so observers need no null check.
        skusLiveData.postValue(skuDetailsList ?: ArrayList())

    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        dump("$INAPP_LOG SKU Details: ${billingResult.debugMessage} : $productDetailsList")
        // Posted whatever the response code, so on an error observers get whatever list the
        // library supplied, and only the debug message is logged.
        productsLiveData.postValue(productDetailsList)
    }

    private fun handlePurchase(purchase: Purchase) {
        dump("$INAPP_LOG Successful Purchase: $purchase")

        // The purchase fields and the current time as an ISO string are wrapped. make returns a
        // nullable result, and a null result means nothing is stored.
        val inAppToken: PCTokenWrap? = PCTokenWrap.make(
            purchase.purchaseToken, purchase.orderId, purchase.packageName,
            purchase.purchaseTime, purchase.purchaseState, purchase.quantity,
            purchase.isAutoRenewing, purchase.isAcknowledged, DateHelper.getISODateString(
                Date()
            )
        )
        inAppToken?.let { PCTokenRepository.update(it) }
    }



}
