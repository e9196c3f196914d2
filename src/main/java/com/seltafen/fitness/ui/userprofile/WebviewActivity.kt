/*
 * Shows inline HTML or a web page, both taken from the launching intent, under a header with a
 * back button whose title comes from the "title" extra. onCreate must store the intent before
 * setupHeader and loadContent run, since both read it. Every binding access goes through
 * get_binding() with a null check, so a missing binding skips that step without an error.
 */
package com.seltafen.fitness.ui.userprofile

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.seltafen.fitness.databinding.ActivityWebviewBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.views.HeaderMediaModel

class WebviewActivity : BaseActivity<BaseViewModel, ActivityWebviewBinding>() {

    private lateinit var incomingIntent: Intent
    override val viewModel: BaseViewModel
        get() = TODO("not implemented")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // incomingIntent is lateinit, so reading it before this assignment throws.
        incomingIntent = intent
        setupHeader()
        loadContent()
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(inflater)
    }

    private fun setupHeader() {
        get_binding()?.let { binding ->
            binding.fdHeader.let {
                it.setHeaderModel(
                    HeaderMediaModel.getHeaderModel(incomingIntent.getStringExtra("title") ?: ""),
                    Colors.bg.primary, Colors.bg.default, Colors.bg.separator, false
                )
                it.setLeftButton(R.drawable.ic_back) {onBackPressed()}
            }
        }
    }

    private fun loadContent() {
        val htmlContent = incomingIntent.getStringExtra("html_String")
        htmlContent?.let {
            // Base64 encoding stops characters such as '#' or '%' in the markup from being read as
            // URL escapes by loadData.
            val encodedString = Base64.encodeToString(htmlContent.toByteArray(), Base64.NO_PADDING)
            encodedString?.let {
                get_binding()?.webview?.loadData(it, "text/html", "base64")
            }
        }
        // This branch does not depend on the HTML branch. When both extras are present, the URL
        // load is issued second.
        val webUrl = incomingIntent.getStringExtra("web_url")
        webUrl?.let {
            // The progress bar appears only for URL loads. The client hides it when the page
            // finishes or any request reports an error.
            get_binding()?.pbProgress?.isVisible = true
            get_binding()?.webview?.settings?.javaScriptEnabled = true
            get_binding()?.webview?.webViewClient = object :WebViewClient(){
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    get_binding()?.pbProgress?.isVisible = false
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    get_binding()?.pbProgress?.isVisible = false
                }
            }
            get_binding()?.webview?.loadUrl(it)
        }

    }
}
