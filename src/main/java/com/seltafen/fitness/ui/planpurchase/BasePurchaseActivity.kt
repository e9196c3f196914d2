/*
 * Base activity for plan purchase screens. It waits for Firebase to report the signed-in state
 * before wiring view model observers, and lets subclasses react when no user is signed in. A
 * pre-pay check result picks a dialog, or starts the purchase: in-app billing when the view model
 * says so, otherwise a web payment activity. That activity's result, read in onActivityResult,
 * logs analytics and shows a success or failure dialog.
 */
package com.seltafen.fitness.ui.planpurchase

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.common.fragments.PopupButtonMode
import com.seltafen.fitness.modules.analytics.FacebookAnalytics
import com.seltafen.fitness.modules.analytics.FacebookEvent
import com.seltafen.fitness.modules.analytics.FacebookEventParam
import com.seltafen.fitness.modules.purchase.cell.pricing
import com.seltafen.fitness.modules.purchase.view.AbstractPlanPurchaseActivity
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.toSpannableString
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.extension.convertISODate
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.utils.startCompletePurchaseActivityForResult
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import com.seltafen.repository.model.payment.PrePayStatus
import com.seltafen.repository.model.payment.PrePayWarningStatus
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.auth.FirebaseAuth

/**
 * The suppression covers the casts of dataState.first to the generic DataState.Success and
 * DataState.Failure types, which cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePurchaseActivity<T : ViewBinding> : AbstractPlanPurchaseActivity<T>(),
    FragmentNavigation {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading stays visible from here until the auth listener's first callback, which Firebase
        // delivers after registration with the current state.
        connectAuthStateListener()
    }

    /**
     * Kept as one field so that add and remove receive the same instance; removeAuthStateListener
     * only detaches a listener it was given before. A null currentUser goes to the subclass hook,
     * and any signed-in user wires the observers.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { auth ->
        showLoading(false)
        if (auth.currentUser == null) {
            onUserSignedOut(auth)
        } else {
            setViewModelObserver()
        }
    }

    /**
     * Protected so subclasses can register again after calling disconnectAuthStateListener; each
     * call shows loading again until the next auth callback.
     */
    protected fun connectAuthStateListener() {
        showLoading(true)
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener)
    }

    protected fun disconnectAuthStateListener() {
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
    }

    /**
     * No-op by default; subclasses override it to handle a missing user, for example by leaving
     * the screen.
     */
    open fun onUserSignedOut(auth: FirebaseAuth) {}

    private fun setViewModelObserver() {
        viewModel.loader.observe(this, EventObserver {
            showLoading(it)
        })

        // The pair holds a success flag first and a message second. It only acts while the
        // activity is RESUMED and the message is non-empty. On success the dialog shows a fixed
        // string, not the message: (true, "done") shows plan_purchase_payment_completed. On
        // failure the message itself appears under an alert title.
        viewModel.inAppBillingObserver()?.observe(this) {
            if (lifecycle.currentState == Lifecycle.State.RESUMED && it.second.isNotEmpty()) {
                if (it.first) {
                    val msg = getString(R.string.plan_purchase_payment_completed)
                    showPaymentSuccessDialog(msg)
                } else {
                    val title = getString(R.string.alert)
                    showPopUp(title, it.second)
                }
            }
        }

        viewModel.productDetailsLiveData()?.observe(this) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 4 is handled, and only with RESULT_OK; cancelled results and other
        // codes do nothing here.
        when (requestCode) {
            4 -> {
                if (resultCode == RESULT_OK) {
                    // Missing extras default to false and "". A RESULT_OK with null data is
                    // therefore treated as a failed payment with an empty message.
                    val paymentStatus = data?.getBooleanExtra("pay_status", false) ?: false
                    val paymentCompletionMessage = data?.getStringExtra("pay_mssg") ?: ""

                    onWebPaymentComplete(paymentStatus, paymentCompletionMessage)
                }
            }
        }
    }

    private fun onWebPaymentComplete(paymentStatus: Boolean, paymentCompletionMessage: String) {
        if (paymentStatus) { // Payment Successful
            // planOptionCell is only read after isPlanOptionsInitialized() returns true. Without
            // initialized options the analytics are skipped, but the HubSpot event and dialog
            // still follow.
            if (viewModel.isPlanOptionsInitialized()) {
                AnalyticsUtils.logEvent(
                    "plan_purchase_completed",
                    hashMapOf(
                        "source" to "app",
                        "plan_id" to viewModel.planOptionCell.packWrap.id,
                        "pricing_option_id" to viewModel.planOptionCell.planOption.id(),
                        "pricing_option_type" to viewModel.planOptionCell.planOption.mode(),
                        "gateway" to (viewModel.paymentGateway?.displayValue ?: "")
                    )
                )

                // The currency comes from the first non-null source in order: the SKU detail, then
                // the pricing of the first subscription offer, then the plan option's currency,
                // and finally "".
                val currencyCode = viewModel.planOptionCell.skuDetail?.priceCurrencyCode
                    ?: viewModel.planOptionCell.productDetail?.subscriptionOfferDetails?.getOrNull(0)
                        ?.pricing()?.priceCurrencyCode
                    ?: (viewModel.planOptionCell.planOption.currency ?: "")

                // The price uses the same order of sources, except the last fallback is
                // sellingPrice() turned into text. This value is logged as is, so it may be a
                // formatted store price or a bare number.
                val price = viewModel.planOptionCell.skuDetail?.price
                    ?: viewModel.planOptionCell.productDetail?.subscriptionOfferDetails?.getOrNull(0)?.pricing()?.formattedPrice
                    ?: viewModel.planOptionCell.planOption.sellingPrice().toString()

                FacebookAnalytics.log(
                    FacebookEvent.Subscribe, mapOf(
                        FacebookEventParam.Value to price,
                        FacebookEventParam.Currency to currencyCode
                    )
                )
            }

            // Logged on every successful web payment, whether or not plan options were
            // initialized.
            HubSpotManager.logHubSpotEvent("client_plan_purchase_completed")
            showPaymentSuccessDialog(paymentCompletionMessage)
        } else {
            if (viewModel.isPlanOptionsInitialized()) {
                AnalyticsUtils.logEvent(
                    "plan_purchase_error",
                    hashMapOf(
                        "source" to "app",
                        "plan_id" to viewModel.planOptionCell.packWrap.id,
                        "pricing_option_id" to viewModel.planOptionCell.planOption.id(),
                        "pricing_option_type" to viewModel.planOptionCell.planOption.mode(),
                        "gateway" to (viewModel.paymentGateway?.displayValue ?: "")
                    )
                )
            }

            showPaymentFailureDialog(paymentCompletionMessage)
        }
    }

    /**
     * The Cell in the pair's second slot is not used here. States other than Success and Failure,
     * such as loading, are ignored.
     */
    override fun onPrePayCheckResponse(dataState: Pair<DataState<PaymentPrePayCheckResponse>, Cell?>) {
        when (dataState.first) {
            is DataState.Success -> {
                (dataState.first as DataState.Success<PaymentPrePayCheckResponse>).let {
                    verifyPrePayCheckResponse(it.data)
                }
            }
            is DataState.Failure -> {
                (dataState.first as DataState.Failure<PaymentPrePayCheckResponse>).let {
                    showErrorDialog(it.errorMessage)
                }
            }
            else -> {
            }
        }
    }

    override fun showErrorDialog(errorMessage: String) {
        DialogPopup
            .setTitle(getString(R.string.alert))
            .setMessage(errorMessage)
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.okay)) {}
            .show(supportFragmentManager)
    }

    private fun showPopUp(title: String, msg: String) {
        DialogPopup
            .setTitle(title)
            .setMessage(msg)
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.okay)) {}
            .show(supportFragmentManager)
    }

    /**
     * Each pre-pay status code maps to one outcome; a code matching none of the branches shows
     * nothing. Only OK goes straight to the purchase, and only when no cancelled-subscription
     * warning is attached.
     */
    fun verifyPrePayCheckResponse(data: PaymentPrePayCheckResponse) {
        when (data.code) {
            PrePayStatus.OK.value -> {
                if (data.warning?.code == PrePayWarningStatus.SUBSCRIPTION_CANCELLED.value) {
                    showPrePayWarningDialog(data)
                } else {
                    startPlanPurchaseFlow(data.link ?: "")
                }
            }
            // SUBSCRIPTION and CONFLICT show the same message, and their dialog only dismisses.
            PrePayStatus.SUBSCRIPTION.value -> {
                showPrePayOkayDialog(message = getString(R.string.activePlanCannotPurchase))
            }
            PrePayStatus.EXTEND.value -> {
                // EXTEND passes the server link to the Proceed button; a null link reaches
                // startPlanPurchaseFlow as "".
                showPrePayProceedDialog(data.link, data.message ?: getString(R.string.extendPlan))
            }
            PrePayStatus.CONFLICT.value -> {
                showPrePayOkayDialog(message = getString(R.string.activePlanCannotPurchase))
            }
            PrePayStatus.ABORT.value -> {
                showPrePayOkayDialog(message = data.message ?: getString(R.string.customPlanCannotPurchase))
            }
        }
    }

    /**
     * Every path that starts a purchase goes through here, so the "started" HubSpot event is
     * logged once per attempt. For in-app options the web link is ignored.
     */
    private fun startPlanPurchaseFlow(webLink: String) {
        HubSpotManager.logHubSpotEvent("client_plan_purchase_started")

        if (viewModel.isIAPOption()) {
            viewModel.launchPurchaseFlow()
        } else {
            startCompletePurchaseActivityForResult(this, webLink)
        }
    }

    /**
     * With the default null webLink, the Okay button only closes the dialog. No caller here passes
     * a link, so these dialogs never start a purchase.
     */
    private fun showPrePayOkayDialog(webLink: String? = null, message: String) {
        DialogPopup
            .setTitle(getString(R.string.alert))
            .setMessage(message)
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.okay)) {
                webLink?.let { startPlanPurchaseFlow(it) }
            }
            .show(supportFragmentManager)
    }

    private fun showPrePayProceedDialog(webLink: String? = null, message: String) {
        DialogPopup
            .setTitle(getString(R.string.alert))
            .setMessage(message)
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.proceed)) {
                startPlanPurchaseFlow(webLink ?: "")
            }
            .setNegativeButtonText(getString(R.string.cancel))
            .show(supportFragmentManager)
    }

    private fun showPrePayWarningDialog(data: PaymentPrePayCheckResponse) {
        // If the warning, its end date or parsing yields null, a single space stands in as the
        // date so the format string still gets an argument.
        val endDate = DateHelper.parseDate(data.warning?.endsOn?.convertISODate(), "dd MMM") ?: " "
        DialogPopup
            .setTitle(getString(R.string.confirmTitle))
            .setMessage(getString(R.string.subscriptionExistsMessage, endDate).toSpannableString().apply {
                val startIndex = indexOf(endDate)
                // indexOf returns -1 when the date text is not found, and then no bold span is
                // added. A match at index 0 is also left unstyled, because the test is > 0 and not
                // >= 0.
                if (startIndex > 0) {
                    setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + endDate.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            })
            .isCancellable(false)
            .setButtonMode(PopupButtonMode.VERTICAL)
            .setPositiveButtonText(getString(R.string.resumeExisting)) {
                // Resuming the existing plan leaves the purchase flow and opens the
                // manage-subscription deep link. The negative button buys a new plan with the
                // server link instead.
                DeepLinkNavigator.navigateToDeepLinkDestination(DeepLinkNavigator.getDeepLinkFor("manage-subscription"), this@BasePurchaseActivity)
            }
            .setNegativeButtonText(getString(R.string.purchaseNew)) {
                startPlanPurchaseFlow(data.link ?: "")
            }
            .show(supportFragmentManager)
    }

    /**
     * The dialog can be cancelled, and only pressing Okay finishes the activity; dismissing it
     * another way keeps the screen open.
     */
    private fun showPaymentSuccessDialog(message: String) {
        DialogPopup
            .setTitle(this@BasePurchaseActivity.getString(R.string.paymentSuccessfulTitle))
            .setMessage(message)
            .isCancellable()
            .setPositiveButtonText(getString(R.string.okay)) {
                this@BasePurchaseActivity.finish()
            }
            .show(supportFragmentManager)
    }

    /**
     * Unlike the success dialog, Okay here only closes the dialog, so the user stays on the
     * purchase screen and can try again.
     */
    private fun showPaymentFailureDialog(message: String) {
        DialogPopup
            .setTitle(this@BasePurchaseActivity.getString(R.string.paymentIncompleteTitle))
            .setMessage(message)
            .isCancellable()
            .setPositiveButtonText(getString(R.string.okay)) {}
            .show(supportFragmentManager)
    }
}
