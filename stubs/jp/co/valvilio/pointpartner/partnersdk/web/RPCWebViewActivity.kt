// Stand-in for the partner point SDK's web screen (outside SDK code): shows the page of the intent's
// data (or getTermsUrl() of a subclass) in a WebView, titled by the "rpcsdk.intent.extra.TITLE" extra;
// links go through shouldOverrideUrlLoading.
package jp.co.valvilio.pointpartner.partnersdk.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import jp.co.valvilio.point.util.ApiConstants

open class RPCWebViewActivity : AppCompatActivity() {
    protected lateinit var webView: WebView

    open fun getTermsUrl(): String = intent.data?.toString() ?: "about:blank"

    open fun shouldOverrideUrlLoading(url: String): Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("rpcsdk.intent.extra.TITLE")?.let { title = it }
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                this@RPCWebViewActivity.shouldOverrideUrlLoading(request.url.toString())
        }
        setContentView(webView)
        webView.loadUrl(ApiConstants.serverUrl(getTermsUrl()))
    }
}
