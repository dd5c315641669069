/*
 * Wraps a WebView in a layout with pull-to-refresh, a progress bar, back, forward and reload
 * buttons, and an offline view or header. loadUrl and in-page navigation go through the
 * WebViewClient: shouldOverrideUrl either keeps a whitelisted URL inside the view with analytics
 * parameters added or hands it to another app, and onPageFinished runs the success callback,
 * screen tracking and history clearing. The flags loadRequested, isRedirect, isClearHistory and
 * shouldHideOffline are set before or during a load and read or reset when the page finishes.
 * Callers can step in through the lambda hooks and the callback fields.
 */
package com.ixderix.passport.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.ixderix.passport.R
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.databinding.LayoutPassportWebviewBinding
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.extensions.isPdfUrl
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.WebType
import com.ixderix.passport.utils.LaunchAppInWebViewParams
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenInWebViewParams
import com.ixderix.passport.utils.TransferUtils

import org.koin.java.KoinJavaComponent

import timber.log.Timber

/** PassportWebView, a wrapper for webView */
class PassportWebView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    /**
     * Inflated with attachToParent true, so the layout's children are added to this LinearLayout
     * during construction, before the init block further down uses them.
     */
    private val binding =
        LayoutPassportWebviewBinding.inflate(LayoutInflater.from(context), this, true)

    var onFinishWithBack: () -> Unit = { }

    var onOpenUrlInWhiteList: (WebView, String) -> Boolean = { _, _ -> false }

    var onOpenUrlWithOtherApp: (WebView, String) -> Boolean = { _, _ -> false }

    /**
     * Runs instead of screen tracking for the first page finished after loadUrl; its Boolean
     * result is ignored.
     */
    var onFirstLoadWebViewEvent: (WebView, String) -> Boolean = { _, _ -> true }

    /**
     * Return true when the handler has been dealt with; false falls back to the default
     * WebViewClient handling.
     */
    var onBasicAuthenticationCallBack: (HttpAuthHandler) -> Boolean = { false }

    /**
     * Set by loadUrl and cleared in onPageFinished, so only the first finished page after an
     * explicit load counts as the first load.
     */
    private var loadRequested = false

    /**
     * Set when a navigation has no hit-test target (UNKNOWN_TYPE); the next onPageFinished clears
     * it and skips all its usual handling.
     */
    var isRedirect = false

    var isClearHistory = false

    var webViewSuccessCallBack: WebViewSuccessCallback? = null

    var webViewErrorCallBack: WebViewErrorCallback? = null

    var webViewOfflineCallBack: WebViewOfflineCallback? = null

    var whiteListEnabled = true

    /**
     * Picks what showOfflineView reveals: OFFLINE_ACTION_SHOW_VIEW or OFFLINE_ACTION_SHOW_HEADER;
     * any other value shows neither.
     */
    var offlineAction = OFFLINE_ACTION_SHOW_VIEW

    var screenView: ScreenParamValue? = null
    var screenCategory: Category? = null

    /**
     * Send GA to Browser
     */
    var sendGAToBrowser = false

    var showProgress = true

    /**
     * Resolved through Koin only on first access of firebaseAnalyticsUtils.
     */
    private val binderLazy: Lazy<FirebaseAnalyticsUtils> = KoinJavaComponent.inject(FirebaseAnalyticsUtils::class.java)
    private val firebaseAnalyticsUtils get() = binderLazy.value

    private fun handleBasicAuth(handler: HttpAuthHandler) = onBasicAuthenticationCallBack.invoke(handler)

    private fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * The hook receives the original URL, but the default load uses the URL with analytics
     * parameters. Returning true always tells the WebView not to load the original request itself.
     */
    private fun openUrlInWhiteList(view: WebView, url: String): Boolean {
        val appendUrl = firebaseAnalyticsUtils.addAnalyticsParameters(url, WebType.WEB_VIEW)
        Timber.d("PassportWebView.openUrlInWhiteList appendUrl = $appendUrl")
        onOpenUrlInWhiteList(view, url).let { if (!it) view.loadUrl(appendUrl) }
        return true
    }

    private fun openUrlWithOtherApp(view: WebView, url: String): Boolean {
        // A launch is logged only when a screen is set, with the category falling back to
        // STORE_INFOMATION.
        screenView?.let {
            firebaseAnalyticsUtils.logLaunchApp(
                LaunchAppInWebViewParams(
                    screenCategory ?: Category.STORE_INFOMATION,
                    AppTypes.fromUrl(url),
                    view.title.toString(),
                    url
                )
            )
        }
        // If the hook returns false, a browser is opened; sendGAToBrowser chooses which
        // TransferUtils call does it. The method always returns true, so the WebView never follows
        // the link.
        onOpenUrlWithOtherApp(view, url).let {
            if (!it) {
                if (sendGAToBrowser) {
                    TransferUtils.openBrowser(view.context, url, firebaseAnalyticsUtils)
                } else {
                    TransferUtils.openBrowserWithGoogleAnalytics(view.context, url)
                }
            }
        }
        return true
    }

    private fun trackScreenView(view: WebView, url: String) {
        screenView?.let {
            firebaseAnalyticsUtils.logScreenView(
                ScreenInWebViewParams(
                    it,
                    url,
                    view.title.toString()
                )
            )
        }
    }

    private fun dispatchUrl(view: WebView, url: String) {
        // After an explicit loadUrl the first-load hook runs instead of trackScreenView. Later
        // in-page navigations are tracked.
        if(loadRequested) {
            onFirstLoadWebViewEvent.invoke(view, url)
            return
        }
        trackScreenView(view, url)
    }

    private fun setupRefreshLayout() {
        binding.swipeRefresh.apply {
            isEnabled = true
            setColorSchemeResources(R.color.red)

            setOnRefreshListener {
                reload()
            }
        }
    }

    private fun setupWebView(){
        binding.webView.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createWebChromeClient()
            addJavascriptInterface(JSActionInterface(), "jsAction")
            settings.javaScriptEnabled = true
        }
    }

    /**
     * Example: a tapped PDF link with whitelisting on has a known hit type and isRedirect false,
     * so url.isPdfUrl() sends it to another app. A script or server redirect reports UNKNOWN_TYPE,
     * sets isRedirect and stays in the WebView whatever the URL is.
     */
    private fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        val hitType = view.hitTestResult.type
        Timber.d("createWebViewClient.shouldOverrideUrlLoading :url = $url, hitType = $hitType")
        if(hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
            isRedirect = true
        }
        return when {
            !isRedirect && (!whiteListEnabled || url.isPdfUrl() || !url.isInWhiteList()) -> openUrlWithOtherApp(view, url)
            else -> openUrlInWhiteList(view, url)

        }
    }

    /**
     * Every callback here reads or writes fields of the enclosing view, so one client instance is
     * tied to this view's state.
     */
    private fun createWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Cleared again only by onReceivedError, so a page that loads without error hides the
            // offline state when it finishes.
            shouldHideOffline = true
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            val hitType = view.hitTestResult.type
            Timber.d("createWebViewClient.onPageFinished: title = ${view.title}, url = $url, isRedirect = $isRedirect, isClearHistory = $isClearHistory, hitType = $hitType")
            // The finish of a redirected navigation is passed through without callbacks, so
            // success handling and loadRequested wait for the following page.
            if(isRedirect) {
                isRedirect = false
                super.onPageFinished(view, url)
                return
            }
            hideRefreshing()
            dispatchUrl(view, url)
            // History is cleared after the new page commits; clearing earlier would leave the new
            // entry behind the old ones.
            if(isClearHistory) {
                view.clearHistory()
                isClearHistory = false
            }
            loadRequested = false
            webViewSuccessCallBack?.onSuccess(view.title ?: "", url)
            updateNavigationButtons()
            if(shouldHideOffline) {
                showOfflineState(false)
            }
            super.onPageFinished(view, url)
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Timber.d("createWebViewClient.onReceivedError :errorCode = ${error.errorCode}, description = ${error.description}, failingUrl : ${request.url}")
            // Subresource failures (images, scripts) are ignored; only a main-frame failure
            // switches to the offline state.
            if (!request.isForMainFrame) return
            // The offline callback runs only when one is set and the network is down; otherwise
            // the error callback gets the code, description and URL.
            if (webViewOfflineCallBack != null && !NetWorkUtils.isNetworkAvailable(view.context)) {
                webViewOfflineCallBack?.onOffline()
            } else {
                webViewErrorCallBack?.onError(error.errorCode, error.description.toString(), request.url.toString())
            }
            // Stops the following onPageFinished for the error page from hiding the offline view
            // again.
            shouldHideOffline = false
            showOfflineState(true)
            super.onReceivedError(view, request, error)

        }

        // A null view means no override. A null request gives the string "null" as the URL.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.let {
                return shouldOverrideUrl(it, request?.url.toString())
            }
            return false
        }

        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
            if (!handleBasicAuth(handler)) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }
    }

    private fun showOfflineView() {
        binding.swipeRefresh.visibility = View.GONE
        when (offlineAction) {
            OFFLINE_ACTION_SHOW_VIEW -> {
                binding.offlineView.root.visibility = View.VISIBLE
            }
            OFFLINE_ACTION_SHOW_HEADER -> {
                binding.header.visibility = View.VISIBLE
            }
        }

        // Resets the bar so a later load starts from zero instead of showing stale progress.
        if (showProgress) {
            binding.progressBar.progress = 0
        }
    }

    private fun showWebView() {
        binding.swipeRefresh.visibility = View.VISIBLE
        binding.header.visibility = View.GONE
        binding.offlineView.root.visibility = View.GONE
    }

    /**
     * Must stay below the binding initializer, because Kotlin runs initializers and init blocks in
     * textual order.
     */
    init {
        setupViews()
    }

    private fun setupViews() {
        setupWebView()
        setupRefreshLayout()
        binding.let {
            it.offlineView.retryButton.setOnClickListener { reload() }

            it.buttonBack.setOnClickListener {
                binding.webView.goBack()
                updateNavigationButtons()
            }

            it.buttonForward.setOnClickListener {
                binding.webView.goForward()
                updateNavigationButtons()
            }

            it.buttonReload.setOnClickListener {
                reload()
            }

            // Runs at construction so both buttons start disabled, since a fresh WebView has no
            // history.
            updateNavigationButtons()
        }
    }

    /**
     * A null URL is ignored. Analytics parameters are added only when whitelisting is on and the
     * URL is whitelisted. With ignoreIfLoaded, the skip check matches the current URL against the
     * original url, not targetUrl, so a loaded URL with added parameters still contains it and is
     * skipped.
     */
    fun loadUrl(url: String?, ignoreIfLoaded: Boolean = false, clearHistory: Boolean = true) {
        if (url == null) {
            return
        }

        var targetUrl: String = url
        whiteListEnabled.also {
            if (it && url.isInWhiteList()) {
                targetUrl = firebaseAnalyticsUtils.addAnalyticsParameters(url, WebType.WEB_VIEW)
            }
        }

        // Returns before loadRequested and isClearHistory are set, so a skipped call leaves the
        // flags from the previous load in place.
        if (ignoreIfLoaded && binding.webView.url?.contains(url) == true) {
            Timber.d("Same url with loading in webView, skip url = $url")
            return
        }

        loadRequested = true
        isClearHistory = clearHistory

        Timber.d("loadUrl : url=$url, clearHistory=$clearHistory")
        binding.webView.loadUrl(targetUrl)
    }

    private fun updateNavigationButtons() {
        binding.buttonBack.isEnabled = binding.webView.canGoBack()
        binding.buttonForward.isEnabled = binding.webView.canGoForward()
    }

    fun reload() {
        // A progress of 1 to 99 means a load is still running. It is stopped and the bar reset
        // before reloading. Otherwise the cache mode is set back to LOAD_DEFAULT and the page
        // reloads.
        if (binding.webView.progress in 1..99) {
            // Stop loading page progress when user click reload.
            binding.webView.stopLoading()
            binding.progressBar.progress = 0
        } else {
            binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        }

        binding.webView.reload()
    }

    fun showLoadingView() {
        binding.content.visibility = View.VISIBLE
    }

    /**
     * Written by the WebViewClient: true on page start, false after a main-frame error;
     * onPageFinished reads it.
     */
    var shouldHideOffline = true

    fun showOfflineState(forceShow: Boolean) {
        if (forceShow) {
            showOfflineView()
        } else {
            showWebView()
        }
    }

    fun disableShowProgress() {
        showProgress = false
    }

    fun disableVerticalScrollBar() {
        binding.webView.isVerticalScrollBarEnabled = false
    }

    private fun createWebChromeClient() = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (!showProgress){
                super.onProgressChanged(view, newProgress)
                return
            }
            binding.progressBar.progress = newProgress
            // The bar is made INVISIBLE, not GONE, at 100, so the layout keeps its space and does
            // not shift.
            if (newProgress < 100) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.INVISIBLE
            }

            super.onProgressChanged(view, newProgress)
        }
    }

    companion object {
        const val OFFLINE_ACTION_SHOW_VIEW = 0
        const val OFFLINE_ACTION_SHOW_HEADER = 1
    }
}
