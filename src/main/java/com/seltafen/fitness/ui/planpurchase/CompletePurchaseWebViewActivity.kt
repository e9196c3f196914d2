/*
 * Shows a payment page in a WebView and hands its outcome back to the calling screen as an
 * activity result. onCreate reads the page address from the "web_url" extra, sets up the header
 * and progress bar, then configures and loads the WebView. PaymentStatusObserverClient checks each
 * history update for a success or error return address, stops loading and passes the message to
 * setPaymentStatusResultAndFinish, which returns it in a RESULT_OK intent and closes the screen.
 * PopupSupportWebChromeClient serves page requests for new windows by stacking a child WebView
 * over the page. progressBar is shared state: setViews shows it and onPageFinished hides it.
 */
package com.seltafen.fitness.ui.planpurchase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.databinding.ActivityWebviewBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.pixelsToDp
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.util.AnalyticsUtils

class CompletePurchaseWebViewActivity : BaseActivity<BaseViewModel, ActivityWebviewBinding>()  {

    override val viewModel: BaseViewModel
        get() = TODO("Not yet implemented")

    private lateinit var progressBar: ProgressBar
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webUrl: String = intent.getStringExtra("web_url") ?: ""
        // setViews must run before loadWebView, because onPageFinished reads the lateinit
        // progressBar, which is only assigned in setViews.
        setViews()
        loadWebView(webUrl)
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityWebviewBinding = ActivityWebviewBinding.inflate(inflater)

    private fun setViews() {
        progressBar = findViewById(com.seltafen.fitness.R.id.pb_progress)!!
        progressBar.visibility = View.VISIBLE
        // Without a binding the header and padding setup is skipped, but the progress bar above is
        // already assigned and visible.
        val binding = get_binding() ?: return
        val rootView = findViewById<ConstraintLayout>(com.seltafen.fitness.R.id.root_parent)!!
        // Only the bottom padding changes, to pixelsToDp(20); the other three sides keep their
        // current values.
        rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, pixelsToDp(20))
        val context = binding.fdHeader.rootView.context
        binding.fdHeader.setHeaderModel(
            HeaderMediaModel.getHeaderModel(
                context.keyToString("completePurchaseTitle", com.seltafen.fitness.ui.R.string.completePurchaseTitle)
            ),
            Colors.bg.primary, Colors.bg.default, Colors.bg.separator, false
        )
        binding.fdHeader.setLeftButton(com.seltafen.fitness.ui.R.drawable.ic_back) {
            // Leaving through the header button logs a cancel event and sets no result, so the
            // caller receives RESULT_CANCELED with no payment extras.
            AnalyticsUtils.logEvent(
                "plan_purchase_canceled",
                hashMapOf("source" to "app"))
            onBackPressed()
        }
    }

    private fun loadWebView(webViewUrl: String) {
        // With no binding, nothing is configured and no page loads.
        val binding = get_binding() ?: return
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        // Multiple-window support is required for the WebView to call onCreateWindow on
        // PopupSupportWebChromeClient.
        binding.webview.settings.setSupportMultipleWindows(true)
        binding.webview.settings.userAgentString = binding.webview.settings.userAgentString + " Trainly/Android/3016"
        binding.webview.webViewClient = PaymentStatusObserverClient()
        binding.webview.webChromeClient = PopupSupportWebChromeClient()
        binding.webview.loadUrl(
            webViewUrl
        )
    }

    /**
     * Success and failure both return RESULT_OK; only the "pay_status" boolean tells them apart,
     * and "pay_mssg" carries the text taken from the return address.
     */
    private fun setPaymentStatusResultAndFinish(isPaymentSuccess: Boolean, completionMessage: String) {
        val intent = Intent()
        intent.putExtra("pay_status", isPaymentSuccess)
        intent.putExtra("pay_mssg", completionMessage)
        setResult(RESULT_OK, intent)
        finish()
    }

    inner class PaymentStatusObserverClient : WebViewClient() {

        /**
         * The check runs on every URL added to history, including redirects. A match stops the
         * load before the return page renders, then closes the screen.
         */
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            url?.let { webUrl ->
                when {
                    isReturnUrl(webUrl, "/app", "success") -> {
                        view?.stopLoading()
                        // Only "%20" is decoded. For example, an address ending
                        // "/app?success=Plan%20active" yields "Plan active", while any other
                        // percent escape stays as it is.
                        setPaymentStatusResultAndFinish(true, webUrl.split("trainly.example/app?success=")[1].replace("%20", " "))
                    }
                    isReturnUrl(webUrl, "/packs", "error") -> {
                        view?.stopLoading()
                        setPaymentStatusResultAndFinish(false, webUrl.split("trainly.example/packs?error=")[1].replace("%20", " "))
                    }
                }

            }
        }

        private fun isReturnUrl(webUrl: String, path: String, key: String): Boolean {
            val uri = Uri.parse(webUrl)
            val host = uri.host ?: return false
            // Accepts the exact host or any subdomain, an exact path, and a query starting with
            // "key=". The final contains check guarantees that the split in doUpdateVisitedHistory
            // finds the marker and has an element at index 1.
            return (host == "trainly.example" || host.endsWith(".trainly.example")) &&
                uri.path == path &&
                uri.encodedQuery?.startsWith("$key=") == true &&
                webUrl.contains("trainly.example$path?$key=")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hides the progress bar after every finished page, popups and later navigations
            // included; it is never shown again.
            progressBar.visibility = View.GONE
        }
    }


    /**
     * Nested rather than inner, so it has no reference to the activity and works only through the
     * WebView it is given.
     */
    class PopupSupportWebChromeClient : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView,
            dialog: Boolean,
            userGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            return supportPopup(view, resultMsg)
        }

        private fun supportPopup(view: WebView, resultMsg: Message): Boolean {
            // The popup gets its own JavaScript and DOM storage settings. Its plain WebViewClient
            // keeps links inside the popup, and this client does not watch it for return
            // addresses.
            val newWebView = WebView(view.context)
            newWebView.settings.javaScriptEnabled = true
            newWebView.settings.domStorageEnabled = true
            newWebView.webViewClient = WebViewClient()
            newWebView.webChromeClient = object : WebChromeClient() {
                // Removes the popup from its parent once the page closes it
                override fun onCloseWindow(window: WebView) {
                    view.removeView(newWebView)
                }
            }
            newWebView.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The popup is added as a full-size child of the original WebView, so it covers the
            // page until onCloseWindow removes it.
            view.addView(newWebView)
            // Handing the new WebView back through the transport and sending the message completes
            // the window request; returning true tells WebView that a window was created.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
            return true
        }
    }

}
