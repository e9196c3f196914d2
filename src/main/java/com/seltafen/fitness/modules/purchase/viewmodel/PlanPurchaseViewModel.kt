/*
 * Drives a plan-purchase screen. It loads the trainer's packs, filters and orders their price
 * options into display cells, merges in Google Play subscription prices, and runs server pre-pay
 * checks before a purchase. getPackLiveData pulls packs from PackRepository, and prepareList turns
 * them into PlanPurchaseCell items whose Play product ids collect in skuList. The list reaches
 * packLiveData at once when there are no product ids; otherwise it arrives after
 * productDetailsLiveData receives Play product details. initInAppBilling opens the billing
 * connection, and inAppBillingObserver queries skuList once connected, so packs and billing may
 * become ready in either order. getUserIdToken fetches a Firebase ID token, records the chosen
 * option and posts the pre-pay result with its cell on prePayCheckResponse, while loader carries
 * the busy state throughout.
 */
package com.seltafen.fitness.modules.purchase.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.purchase.cell.DropInCell
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.modules.purchase.cell.PurchaseRestoreCell
import com.seltafen.fitness.modules.purchase.cell.durationType
import com.seltafen.fitness.modules.purchase.cell.iso8601Period
import com.seltafen.fitness.modules.purchase.cell.pricing
import com.seltafen.fitness.modules.purchase.cell.subDurationType
import com.seltafen.fitness.modules.purchase.cell.trialPricing
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.PaymentRepository
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.AccountRepository
import com.seltafen.repository.core.PackRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.DropInRate
import com.seltafen.repository.data.PackFilter
import com.seltafen.repository.data.PackType
import com.seltafen.repository.data.PaymentGateway
import com.seltafen.repository.manager.InAppBillingManager
import com.seltafen.repository.model.payment.PaymentInstancePrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckRequest
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

open class PlanPurchaseViewModel(
    val app: Application,
    private val preference: AppPreference,
    private val paymentRepository: PaymentRepository
) : BaseScopeViewModel(app) {
    /**
     * Busy flag wrapped in Event. It is set true when a pack load, token fetch, pre-pay check or
     * billing connection attempt starts, and false on token failure, on pre-pay results and on
     * most billing states.
     */
    val loader = MutableLiveData<Event<Boolean>>()
    /**
     * Private source behind packLiveData. It both observes the repository pack list as a
     * MediatorLiveData and receives direct postValue calls from the billing path.
     */
    private val _packLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy {
        MediatorLiveData()
    }
    private val _packWrapLiveData: MediatorLiveData<DataState<List<PackWrap>>> by lazy {
        MediatorLiveData()
    }
    val packLiveData: LiveData<DataState<List<Cell>>> by lazy {
        _packLiveData
    }
    val packWrapLiveData: LiveData<DataState<List<PackWrap>>> by lazy {
        _packWrapLiveData
    }
    /**
     * Each event pairs the pre-pay outcome with the cell that triggered it: a PlanOptionsCell for
     * plan checks, or the DropInCell, which may be null, for instance checks.
     */
    private val _prePayCheckResponse:
            MutableLiveData<Event<Pair<DataState<PaymentPrePayCheckResponse>, Cell?>>> by lazy {
        MutableLiveData()
    }
    val prePayCheckResponse
            : MutableLiveData<Event<Pair<DataState<PaymentPrePayCheckResponse>, Cell?>>> by lazy {
        _prePayCheckResponse
    }
    /**
     * Filled by getActivePaymentGateway; it keeps its previous value, null at first, when the
     * trainer has none of the checked accounts.
     */
    var paymentGateway: PaymentGateway? = null
    /**
     * Cell list built by prepareList and later extended and repriced in place. The same list
     * instance is posted as the success value, so observers hold a reference to it.
     */
    val packList = mutableListOf<Cell>()
    private val trainerMediatorLiveData = MediatorLiveData<Resource<TrainerWrap>>()

    val showLoadingLiveData = MutableLiveData<Boolean>()
    val showToastLiveData = MutableLiveData<String>()
    var gcInstanceId: String? = null
    var gcMode: String? = null

    /**
     * Play product ids collected from loaded plan options, queried as subscription products once
     * billing is connected. Entries are appended, not replaced, on each pack emission.
     */
    val skuList = ArrayList<String>()
    var inAppBillingManager: InAppBillingManager? = null
    var isFromDeepLink = false
    /**
     * Set only when getUserIdToken obtains a token. launchPurchaseFlow reads it directly, so check
     * isPlanOptionsInitialized before relying on it.
     */
    lateinit var planOptionCell: PlanOptionsCell
    /**
     * Set by inAppBillingObserver on the connected state; getPackLiveData only queries products
     * itself when this is already true.
     */
    var isInAppBillingConnectionConnected = false
    var groupClassName: String = ""
    /**
     * When true, prepareList drops every add-on pack whatever the trainer settings are.
     */
    var filterAddOnPlans: Boolean = false
    private val billingPopUpDialogLiveData = MutableLiveData<Pair<Boolean, String>>()
    private val skuDetailsLiveData = MutableLiveData<List<SkuDetails>>()
    @Deprecated("use productDetails")
    var skuDetails: List<SkuDetails>? = null

    private val productDetailsLiveData = MutableLiveData<List<ProductDetails>>()
    /**
     * Latest Play product details. prepareList attaches matching entries to new PlanOptionsCell
     * objects, and productDetailsLiveData replaces this list.
     */
    var productDetails: List<ProductDetails>? = null
    /**
     * Read by getDropInCell; it must be set before an instance pre-pay check for a drop-in cell to
     * be paired with the result.
     */
    var dropInRate: DropInRate? = null

    init {
        // Starts the loader idle so observers get a value before any request.
        loader.postValue(Event(false))
    }

    fun trainerLiveData() = trainerMediatorLiveData

    /**
     * Observes the current trainer and picks a gateway from whichever account fields are set. The
     * checks run in a fixed order and each overwrites the last, so Stripe plus Razorpay gives
     * RAZORPAY and Stripe plus PayPal gives PAYPAL.
     */
    fun getActivePaymentGateway() {
        TrainerRepository.getCurrent()?.let { trainerLiveData ->
            trainerMediatorLiveData.removeSource(trainerLiveData)
            // The source is removed first so this can be called again: MediatorLiveData.addSource
            // throws when the same source is added with a different observer, and each call passes
            // a new lambda.
            trainerMediatorLiveData.addSource(trainerLiveData) { tranerWrap ->
                if (tranerWrap.isSuccessful()) {
                    if (tranerWrap.data()?.trainer?.stripeAccount != null) {
                        this.paymentGateway = PaymentGateway.STRIPE
                    }
                    if (tranerWrap.data()?.trainer?.paypalAccount != null) {
                        this.paymentGateway = PaymentGateway.PAYPAL
                    }
                    if (tranerWrap.data()?.trainer?.razorpayAccount != null) {
                        this.paymentGateway = PaymentGateway.RAZORPAY
                    }
                }
            }
        }
    }

    /**
     * Runs only while no pack state has been posted yet, so later calls do nothing once a success
     * or failure is in place. Its JVM name differs from the packLiveData getter's.
     */
    @JvmName("loadPackLiveData")
    fun getPackLiveData() {
        if (_packLiveData.value == null) {
            loader.postValue(Event(true))
            PackRepository.getPackList()?.let { listWrap ->
                _packLiveData.removeSource(listWrap)
                // Same removeSource-then-addSource pattern as getActivePaymentGateway, so a
                // repeated subscription does not throw.
                _packLiveData.addSource(listWrap) { packResource ->
                    if (packResource.isSuccessful()) {
                        packList.clear()
                        // prepareList output replaces the whole cell list. The raw packs go to
                        // packWrapLiveData unfiltered, so the two streams can differ in count.
                        packList.addAll(prepareList(packResource.data()))
                        _packWrapLiveData.postValue(DataState.Success(packResource.data() ?: arrayListOf()))

                        // Only non-empty Play product ids are collected; web-only options add
                        // nothing.
                        packList.filterIsInstance<PlanPurchaseCell>().forEach {
                            it.planOptions?.forEach { planOptionsCell ->
                                if (planOptionsCell.planOption.playProductId()
                                        .isNotEmpty()
                                ) {
                                    skuList.add(planOptionsCell.planOption.playProductId())
                                }
                            }
                        }
                        dump("SKUs $skuList")
                        // With no product ids there is nothing to price from Play, so the list is
                        // posted now. Otherwise posting is left to productDetailsLiveData after
                        // the product query returns, which means that LiveData must be observed.
                        if (skuList.isEmpty()) {
                            _packLiveData.postValue(DataState.Success(packList))
                        } else {
                            // If billing is not connected yet, the query waits;
                            // inAppBillingObserver issues it from skuList on connection.
                            if (isInAppBillingConnectionConnected) {
                                inAppBillingManager?.querySubsProducts(skuList)
                            }
                        }
                    } else {
                        // Both streams get the same failure, so a screen observing either sees the
                        // error.
                        _packWrapLiveData.postValue(packResource.error().toFailureDataState())
                        _packLiveData.postValue(packResource.error().toFailureDataState())
                    }
                }
            }
        }
    }

    /**
     * Turns packs into PlanPurchaseCell items in three stages: filter the packs, filter and order
     * each pack's price options, then sort the cells by pack type. Null input gives an empty list.
     * Trainer, user and access-config data are read from the repositories on every call.
     */
    protected fun prepareList(packs: List<PackWrap>?): List<Cell> {
        val items = arrayListOf<Cell>()
        packs?.let {
            // Per-pack access config, used only by the VID_ONLY rule to check whether a non-IAP
            // option's pack has classes attached.
            val packState = (Repo.get() as IAccessCompanyConfigRepo)
                .getAccessCompanyConfig(preference.trainerId)?.state?.packs
            val enablePlanType = TrainerRepository.getTrainer()?.trainer?.enablePlanType ?: ""
            val showAddonPacks =
                TrainerRepository.getTrainer()?.trainer?.showAddOnPacks == true
            // First pass: when the trainer does not show add-on packs, only REGULAR packs survive.
            val filteredPacks =
                if (showAddonPacks) {
                    packs
                } else {
                    packs.filter { packWrap ->
                        packWrap.pack.type == PackType.REGULAR.value
                    }
                }.filter { packWrap ->
                    when {
                        // Second pass: REGULAR always stays. ADD_ON stays only when
                        // filterAddOnPlans is false and group classes are enabled, and any other
                        // type is dropped. So with showAddOnPacks true but group classes off,
                        // add-ons are still removed.
                        packWrap.pack.type == PackType.REGULAR.value -> true
                        !filterAddOnPlans && packWrap.pack.type == PackType.ADD_ON.value -> {
                            if (TrainerRepository.getTrainer()?.isGroupClassEnabled() == true) {
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                }.filter { packWrap ->
                    val currentUser = UserRepository.getCurrentUser()
                    // Zero-cost rule for users with noZeroCostBuy: the effective price must be
                    // non-zero. A discounted option priced 20.0 with discountedPrice 0.0 is
                    // rejected, while an undiscounted option at 20.0 passes.
                    val isNoZeroCostPlanBuy = currentUser?.user?.noZeroCostBuy == true
                    // Third pass: a pack stays only if it is supported, active, and has at least
                    // one price option passing both the plan-type rule and the zero-cost rule. A
                    // null price_opts makes the any-check null, which fails the == true test.
                    packWrap.pack.isSupportedPackType && (packWrap.pack.active() == true) &&
                            packWrap.pack.price_opts?.any { priceOptions ->
                                (when (enablePlanType) {
                                    // Plan-type rule: ALL keeps enabled options. VID_ONLY keeps
                                    // active options of packs that include calls and keeps IAP
                                    // options; other options stay only when group classes are on
                                    // and the pack has classes. Any other setting keeps only IAP
                                    // options.
                                    PackFilter.ALL.filter -> {
                                        priceOptions.isEnabled()
                                    }
                                    PackFilter.VID_ONLY.filter -> {
                                        if (priceOptions.active() && packWrap.pack.videoCall?.includesCalls == true) {
                                            true
                                        } else if (!priceOptions.isInAppPurchaseEnabled()) {
                                            if (TrainerRepository.getTrainer()?.isGroupClassEnabled() == true) {
                                                !packState?.get(packWrap.id)?.classes.isNullOrEmpty()
                                            } else {
                                                false
                                            }
                                        } else {
                                            true
                                        }
                                    }
                                    else -> {
                                        priceOptions.isInAppPurchaseEnabled()
                                    }
                                }) && (if (isNoZeroCostPlanBuy) {
                                    (!priceOptions.isDiscountEnabled() && priceOptions.price() != 0.0) || (priceOptions.isDiscountEnabled() && priceOptions.discountedPrice() != 0.0)
                                } else {
                                    true
                                })
                            } == true
                }

            // showMoreFilter is true only when packs of at least two types remain, such as one
            // REGULAR and one ADD_ON; two REGULAR packs give false. It is passed to each cell as
            // enablePlanType.
            val packType = filteredPacks.getOrNull(0)?.pack?.type ?: ""
            val showMoreFilter = filteredPacks.size > 1 && filteredPacks.any { packWrap ->
                packWrap.pack.type != packType
            }
            // Builds one cell per remaining pack from the options that qualify, not merely from
            // the proof that one exists.
            items.addAll(filteredPacks.asSequence().map { packWrap ->
                val priceOptions =
                    (packWrap.pack.price_opts ?: emptyList()).asSequence().filter { priceOption ->
                        when (enablePlanType) {
                            // The same plan-type and zero-cost rules as the third pack pass,
                            // applied here per option.
                            PackFilter.ALL.filter -> {
                                priceOption.isEnabled()
                            }
                            PackFilter.VID_ONLY.filter -> {
                                if (priceOption.active() && packWrap.pack.videoCall?.includesCalls == true) {
                                    true
                                } else if (!priceOption.isInAppPurchaseEnabled()) {
                                    if (TrainerRepository.getTrainer()?.isGroupClassEnabled() == true) {
                                        !packState?.get(packWrap.id)?.classes.isNullOrEmpty()
                                    } else {
                                        false
                                    }
                                } else {
                                    true
                                }
                            }
                            else -> {
                                priceOption.isInAppPurchaseEnabled()
                            }
                        }
                    }.filter { priceOption ->
                        val currentUser = UserRepository.getCurrentUser()
                        val isNoZeroCostPlanBuy = currentUser?.user?.noZeroCostBuy == true
                        if (isNoZeroCostPlanBuy) {
                            (!priceOption.isDiscountEnabled() && priceOption.price() != 0.0) || (priceOption.isDiscountEnabled() && priceOption.discountedPrice() != 0.0)
                        } else {
                            true
                        }
                    }.toMutableList()
                val containsIAPOptions = priceOptions.any { it.isInAppPurchaseEnabled() }
                // If any option is bought through Play, the non-IAP options are removed, so [web,
                // IAP] becomes [IAP]; a list with no IAP options is kept as is.
                if (containsIAPOptions) {
                    priceOptions.filter { it.isInAppPurchaseEnabled() }.also {
                        priceOptions.clear()
                        priceOptions.addAll(it)
                    }
                }
                val isListPriceOptionSorted =
                    TrainerRepository.getTrainer()?.trainer?.features?.pnr ?: false
                val isClassSelectionEnabled = packWrap.shouldInferBestValue()
                // Price sorting is skipped when the trainer's pnr feature is on. Add-ons sort by
                // per-class price and others by per-day price, and sortBy puts options with a null
                // price first.
                if (isClassSelectionEnabled && !isListPriceOptionSorted) {
                    if (packWrap.pack.type == PackType.ADD_ON.value) {
                        priceOptions.sortBy { it.classPrice() }
                    } else {
                        priceOptions.sortBy { it.dayPrice() }
                    }
                }
                // Best value is the cheapest option by the same measure. A null price counts as
                // Double.MAX_VALUE, so an unpriced option wins only when all are unpriced.
                val bestOptions = if (packWrap.pack.type == PackType.ADD_ON.value) {
                    priceOptions.minByOrNull { option ->
                        option.classPrice() ?: Double.MAX_VALUE
                    }
                } else {
                    priceOptions.minByOrNull { option ->
                        option.dayPrice() ?: Double.MAX_VALUE
                    }
                }
                // isBestValue also needs a pack that infers best value and more than one option,
                // so a single-option pack never shows a best-value mark.
                val planList = priceOptions.map {
                    PlanOptionsCell(
                        packWrap,
                        it,
                        skuDetail = skuDetails?.firstOrNull { skuDetails -> skuDetails.sku == it.playProductId() },
                        productDetail = productDetails?.firstOrNull { productDetails -> productDetails.productId == it.playProductId },
                        isBestValue = (bestOptions == it) && isClassSelectionEnabled && priceOptions.size > 1,
                    )
                }
                PlanPurchaseCell(packWrap, planList, enablePlanType = showMoreFilter)
            }.toList())

            // Orders cells by the pack type string; every item here is a PlanPurchaseCell, so the
            // safe cast only guards the key.
            items.sortBy { (it as? PlanPurchaseCell)?.packWrap?.pack?.type }
        }
        return items
    }

    fun isPlanOptionsInitialized() = this::planOptionCell.isInitialized

    /**
     * Fetches the Firebase ID token without forcing a refresh and stores the chosen option. It
     * then runs the plan check, the instance check, or both, as the flags say. With no signed-in
     * user nothing is requested.
     */
    fun getUserIdToken(
        planOptions: PlanOptionsCell,
        isPrePay: Boolean = false,
        isInstancePrePay: Boolean = false
    ) {
        loader.postValue(Event(true))
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
            ?.addOnSuccessListener { getTokenResult ->
                getTokenResult.token?.let {
                    // Stored only once a token arrives, so isIAPOption and launchPurchaseFlow see
                    // the option whose pre-pay check was started.
                    planOptionCell = planOptions
                    if (isPrePay) {
                        getPrePayCheck(it, planOptions)
                    }
                    if (isInstancePrePay) getInstancePrePayCheck(it)
                }
            }
            ?.addOnFailureListener { exception ->
                loader.postValue(Event(false))
                dump("PlanPurchaseViewModel getUserId $exception")
            }
    }

    /**
     * Same token flow as getUserIdToken but for a drop-in instance check only; planOptionCell is
     * left untouched.
     */
    fun getGcInstanceUserIdToken() {
        loader.postValue(Event(true))
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
            ?.addOnSuccessListener { getTokenResult ->
                getTokenResult.token?.let {
                    getInstancePrePayCheck(it)
                }
            }
            ?.addOnFailureListener { exception ->
                loader.postValue(Event(false))
                dump("PlanPurchaseViewModel getUserId $exception")
            }
    }

    /**
     * Awaits a Retrofit response and maps it to Result. A 2xx gives Success with the body, which
     * may be null, and the status code. Any other status is parsed into a RequestException, and a
     * thrown exception becomes a Failure holding that exception.
     */
    private suspend fun awaitPrePayCheck(
        deferred: Deferred<Response<PaymentPrePayCheckResponse>>
    ): Result<PaymentPrePayCheckResponse?> {
        return try {
            val response: Response<PaymentPrePayCheckResponse> = deferred.await()
            if (response.isSuccessful) {
                Result.Success(response.body(), response.code())
            } else {
                var errorResponse: DefaultErrorResponse? = null
                var dynamicErrorResponse: DynamicErrorResponse? = null
                var jsonApiErrorResponse: JsonApiErrorResponse? = null
                var message: String? = null
                val errorBody = response.errorBody()
                // The error body is read once into a string, since reading consumes the stream,
                // and that string feeds three parsers; each parse failure is ignored.
                val errorBodyJsonString = errorBody?.source()?.readUtf8()
                Timber.e(errorBodyJsonString)
                val moshi = Moshi.Builder().build()
                val defaultErrorAdapter = moshi.adapter(DefaultErrorResponse::class.java)
                try {
                    errorResponse = defaultErrorAdapter.fromJson(errorBodyJsonString)
                    if (errorResponse != null) {
                        message = errorResponse.message
                    }
                } catch (e: Exception) {
                    // Empty
                }
                val dynamicErrorAdapter = moshi.adapter(DynamicErrorResponse::class.java)
                try {
                    dynamicErrorResponse = dynamicErrorAdapter.fromJson(errorBodyJsonString)
                    if (dynamicErrorResponse != null) {
                        val flattenMessages =
                            dynamicErrorResponse.errors.values.flatten()
                                .joinToString(", ")
                        // The default message wins, and the flattened dynamic errors fill in only
                        // when it is absent. For errors {"email": ["taken"]} and no message, the
                        // message becomes "taken".
                        message = message ?: flattenMessages
                    }
                } catch (e: Exception) {
                    // Empty
                }
                val serverError = moshi.adapter(JsonApiErrorResponse::class.java)
                try {
                    jsonApiErrorResponse = serverError.fromJson(errorBodyJsonString)
                } catch (e: Exception) {
                    // Empty
                }
                // A JSON:API error list takes precedence over both messages. Each entry maps its
                // source parameter, or "" when absent, to its capitalized detail, and entries
                // sharing a parameter keep the last detail.
                if (jsonApiErrorResponse?.errorList != null) {
                    Result.Failure(
                        RequestException(
                            response.code(),
                            jsonApiErrorResponse.errorList.associate {
                                (it.source?.parameter ?: "") to it.detail.capitalize()
                            }
                        )
                    )
                } else {
                    // Fallback: one entry under the empty key holding the message, or an empty
                    // string when neither parser found one.
                    Result.Failure(
                        RequestException(
                            response.code(),
                            mapOf("" to (message ?: ""))
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Connectivity exceptions are not logged and all other exceptions are; every one of
            // them is returned as a Failure.
            when (e) {
                is UnknownHostException -> {
                    // Empty
                }
                is SocketException -> {
                    // Empty
                }
                is SocketTimeoutException -> {
                    // Empty
                }
                is TimeoutException -> {
                    // Empty
                }
                is ConnectException -> {
                    // Empty
                }
                else -> {
                    Timber.tag("Network Request").e(e)
                }
            }

            Result.Failure(e)
        }
    }

    /**
     * Runs the plan pre-pay check in the view model's coroutine scope and posts the outcome paired
     * with the option that triggered it.
     */
    private fun getPrePayCheck(token: String, planOption: PlanOptionsCell) {
        loader.postValue(Event(true))
        launch {
            when (val result = awaitPrePayCheck(
                paymentRepository.getPaymentPreCheckAsync(
                    token,
                    getPrePayCheckRequest(
                        planOption.packWrap.id,
                        planOption.planOption.id()
                    )
                )
            )
            ) {
                is Result.Success -> {
                    loader.postValue(Event(false))
                    // A successful call with a null body posts nothing, so observers only see the
                    // loader cleared.
                    result.body?.let {
                        _prePayCheckResponse.postValue(Event(Pair(DataState.Success(it), planOption)))
                    }
                }
                is Result.Failure -> {
                    loader.postValue(Event(false))
                    _prePayCheckResponse.postValue(
                        Event(Pair(result.toFailureDataState<PaymentPrePayCheckResponse>(), planOption))
                    )
                }
            }
        }
    }

    /**
     * Requests an instance pre-pay check for gcInstanceId and gcMode, which should be set
     * beforehand; unset values are sent as empty strings.
     */
    private fun getInstancePrePayCheck(token: String) {
        // The drop-in cell is built before the request from dropInRate as it is at call time, and
        // is null when drop-in is disabled.
        val dropInCell = getDropInCell()
        loader.postValue(Event(true))
        launch {
            when (val result =
                awaitPrePayCheck(
                    paymentRepository.getPaymentInstancePreCheckAsync(
                        token,
                        PaymentInstancePrePayCheckRequest(
                            preference.trainerId,
                            gcInstanceId ?: "",
                            gcMode ?: ""
                        )
                    )
                )
            ) {
                is Result.Success -> {
                    loader.postValue(Event(false))
                    result.body?.let {
                        _prePayCheckResponse.postValue(Event(Pair(DataState.Success(it), dropInCell)))
                    }
                }
                is Result.Failure -> {
                    loader.postValue(Event(false))
                    _prePayCheckResponse.postValue(
                        Event(Pair(result.toFailureDataState<PaymentPrePayCheckResponse>(), dropInCell))
                    )
                }
            }
        }
    }


    /**
     * The user's email is sent as an empty string when no current user or profile is loaded.
     */
    private fun getPrePayCheckRequest(packId: String, planOptionId: String) =
        PaymentPrePayCheckRequest(
            preference.trainerId,
            UserRepository.getCurrentUser()?.user?.profile?.email ?: "",
            packId, planOptionId
        )

    /**
     * Creates and starts a new billing manager bound to the activity. inAppBillingObserver and
     * productDetailsLiveData return null until this has run, so call it first.
     */
    fun initInAppBilling(activity: Activity) {
        dump("inapp_billing called initInAppBilling")
        inAppBillingManager = InAppBillingManager(activity)
        inAppBillingManager?.start()
    }

    /**
     * True only after an option was chosen through getUserIdToken and that option has a Play
     * product id.
     */
    fun isIAPOption(): Boolean {
        return isPlanOptionsInitialized() && planOptionCell.planOption.playProductId().isNotEmpty()
    }

    /**
     * Starts the Play purchase for the chosen option and needs planOptionCell to be set. Without
     * product details, code 102 maps through msg to the no-products text. When the manager is null
     * the let yields null, so that text is posted as well.
     */
    fun launchPurchaseFlow() {
        planOptionCell.productDetail?.let { productDetail ->
            dump("inapp_billing called launchPurchaseFlow")
            inAppBillingManager?.launchPurchaseFlow(productDetail)
        } ?: run {
            // 102: no product details available to purchase
            val message = msg(102)
            billingPopUpDialogLiveData.postValue(Pair(false, message))
        }
    }

    /**
     * Turns billing connection states into loader updates and pop-up messages. The switchMap
     * always returns billingPopUpDialogLiveData, so its work is the side effects per state, which
     * run only while the result is observed.
     */
    fun inAppBillingObserver(): LiveData<Pair<Boolean, String>>? {
        dump("inapp_billing called inAppBillingObserver")
        return inAppBillingManager?.inAppStateLiveData?.switchMap {
            // 103 connected, 100 disconnected, 101 connecting
            when (it) {
                103 -> {
                    loader.postValue(Event(false))
                    isInAppBillingConnectionConnected = true
                    // Covers packs that loaded before the connection: their pending product ids
                    // are queried now.
                    if (skuList.isNotEmpty()) {
                        inAppBillingManager?.querySubsProducts(skuList)
                    }
                }
                100 -> {
                    loader.postValue(Event(false))
                }
                101 -> {
                    loader.postValue(Event(true))
                }
                else -> {
                    loader.postValue(Event(false))
                    // Any other code, billing response codes included, shows a pop-up whose flag
                    // is true only for OK; SERVICE_DISCONNECTED is skipped.
                    if (BillingClient.BillingResponseCode.SERVICE_DISCONNECTED != it) {
                        billingPopUpDialogLiveData.postValue(Pair(it == BillingClient.BillingResponseCode.OK, msg(it)))
                    }
                }
            }
            billingPopUpDialogLiveData
        }
    }

    /**
     * Applies Play product details to the loaded plan options and reposts the pack list. Prices
     * are overwritten on the option objects themselves, so every cell sharing an option shows Play
     * pricing afterwards.
     */
    fun productDetailsLiveData() =
        inAppBillingManager?.productsLiveData?.switchMap { productDetails ->
            this.productDetails = productDetails
            productDetails.forEach { productDetail ->
                val isListPriceOptionSorted =
                    TrainerRepository.getTrainer()?.trainer?.features?.pnr ?: false
                // Within each pack only the first option whose product id matches gets the
                // details.
                packList.filterIsInstance<PlanPurchaseCell>().forEach { packWrap ->
                    packWrap.planOptions?.firstOrNull { priceOption ->
                        priceOption.planOption.playProductId() == productDetail.productId
                    }?.let { priceOptionCell ->
                        priceOptionCell.productDetail = productDetail
                        val priceOption = priceOptionCell.planOption

                        // Only the first subscription offer is used, and the pricing() and
                        // trialPricing() helpers choose its phases. Product details without offers
                        // leave the option's prices unchanged.
                        productDetail.subscriptionOfferDetails?.getOrNull(0).let { offerDetail ->
                            val pricingPhase = offerDetail?.pricing()
                            val trialPricingPhase = offerDetail?.trialPricing()

                            pricingPhase?.let {
                                // Play reports prices in micros, so 4990000 becomes 4.99.
                                priceOption.price = (it.priceAmountMicros / 1000000.0)
                                priceOption.currency = it.priceCurrencyCode
                                priceOption.duration = it.billingPeriod.iso8601Period().toSafeInt(1)
                                priceOption.duration_type = it.durationType()
                                priceOption.subs_duration_type =
                                    it.subDurationType()
                                // A trial is enabled exactly when the offer has a trial phase, and
                                // the trial cost is set to zero either way.
                                priceOption.enableTrialPack =
                                    trialPricingPhase != null

                                priceOption.trialDuration =
                                    trialPricingPhase?.billingPeriod?.iso8601Period()?.toSafeInt(1)
                                priceOption.trialDurationType = trialPricingPhase?.durationType()
                                priceOption.trialCost = 0.0
                            }
                        }
                    }

                    // Re-sorts after repricing with the same rule as prepareList; this runs for
                    // every pack once per product detail.
                    if (packWrap.packWrap.shouldInferBestValue() && !isListPriceOptionSorted) {
                        if (packWrap.packWrap.pack.type == PackType.ADD_ON.value) {
                            packWrap.planOptions = packWrap.planOptions?.sortedBy { it.planOption.classPrice() }
                        } else {
                            packWrap.planOptions = packWrap.planOptions?.sortedBy { it.planOption.dayPrice() }
                        }
                    }
                }
            }

            // Adds one restore-purchases cell after the plans; the existence check stops repeated
            // product emissions from adding more.
            if (packList.isNotEmpty()) {
                val restorePurchaseCell =
                    packList.filterIsInstance<PurchaseRestoreCell>()
                if (restorePurchaseCell.isEmpty()) {
                    packList.add(
                        PurchaseRestoreCell(
                            app.keyToString("iapRestoreMessage", R.string.iapRestoreMessage),
                            app.keyToString("restoreIAP", R.string.restoreIAP)
                        )
                    )
                }
            }

            // Posts the same mutable packList instance that was just modified.
            _packLiveData.postValue(DataState.Success(packList))

            productDetailsLiveData
        }

    /**
     * Gives a PlanPurchaseCell the option cells held in packList for the same pack id, so it
     * carries Play details and updated prices, then sorts them as prepareList does. Without a
     * match the cell's own options are sorted.
     */
    fun setSKUs(plan: PlanPurchaseCell) {
        val isListPriceOptionSorted =
            TrainerRepository.getTrainer()?.trainer?.features?.pnr ?: false
        packList.filterIsInstance<PlanPurchaseCell>().firstOrNull { packWrap ->
            packWrap.packWrap.id == plan.packWrap.id
        }?.let {
            plan.planOptions = it.planOptions
        }
        if (plan.packWrap.shouldInferBestValue() && !isListPriceOptionSorted) {
            if (plan.packWrap.pack.type == PackType.ADD_ON.value) {
                plan.planOptions = plan.planOptions?.sortedBy { it.planOption.classPrice() }
            } else {
                plan.planOptions = plan.planOptions?.sortedBy { it.planOption.dayPrice() }
            }
        }
    }

    /**
     * Looks up the user's Play purchases. On OK it sends only the first purchase token to
     * AccountRepository for restore and shows the returned message as a toast; an empty list marks
     * the restore as done.
     */
    fun queryPurchases() {
        dump("inapp_billing called queryPurchases")
        inAppBillingManager?.queryPurchasesUpdated { billingResult, purchases ->
            showLoadingLiveData.postValue(false)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    AccountRepository.restorePurchases(
                        app.packageName,
                        purchases.first().purchaseToken,
                        { _, message ->
                            showToastLiveData.postValue(message?.toString())
                        }
                    )
                } else {
                    // Play Billing answers on its own background thread, so the toast is posted.
                    showToastLiveData.postValue("There are no past purchases to restore.")
                    UserRepository.updateRestorePurchase()
                }
            } else {
                showToastLiveData.postValue("Service not available")
            }
        } ?: run {
            // Reached only when there is no billing manager; it uses setValue, so this branch must
            // run on the main thread.
            showToastLiveData.value = "Service not available, Please try again later."
            showLoadingLiveData.value = false
        }
    }

    fun updateRestorePurchase() {
        UserRepository.updateRestorePurchase()
    }

    /**
     * Maps billing response codes to user messages. 102 is the code launchPurchaseFlow uses for
     * missing product details, and any unlisted code falls back to the generic error text.
     */
    private fun msg(@BillingClient.BillingResponseCode msg: Int): String {
        return when (msg) {
            BillingClient.BillingResponseCode.OK -> app.getString(R.string.payment_success)
            BillingClient.BillingResponseCode.USER_CANCELED -> app.getString(R.string.user_cancelled)
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> app.getString(R.string.service_unavailable)
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> app.getString(R.string.billing_unavailable)
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> app.getString(R.string.item_unavailable)
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> app.getString(R.string.something_went_wrong)
            BillingClient.BillingResponseCode.ERROR -> app.getString(R.string.something_went_wrong)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> app.getString(R.string.item_already_owned)
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> app.getString(R.string.item_not_owned)
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> app.getString(R.string.feature_not_supported)
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> app.getString(R.string.service_disconnected)
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> app.getString(R.string.service_timedout)
            102 -> app.getString(R.string.no_skus)
            else -> app.getString(R.string.something_went_wrong)
        }
    }

    /**
     * Ends the billing connection and drops the manager, so later billing calls do nothing.
     */
    override fun onCleared() {
        super.onCleared()
        inAppBillingManager?.end()
        inAppBillingManager = null
    }

    /**
     * Builds a drop-in cell only when dropInRate exists and enabled is true, with null counting as
     * off; currency defaults to USD and price to 0.0. Copying the var to a local allows the smart
     * cast.
     */
    fun getDropInCell(): DropInCell? {
        val dropInRate =
            this.dropInRate
        if (dropInRate != null && dropInRate.enabled == true) {
            return DropInCell(
                app.keyToString("dropInTitle", R.string.dropInTitle),
                app.keyToString("dropinDescription", R.string.dropinDescription),
                dropInRate.currency ?: "USD",
                dropInRate.price ?: 0.0
            )
        }
        return null
    }
}
