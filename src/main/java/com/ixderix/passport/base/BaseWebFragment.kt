/*
 * Hosts a WebView inside a fragment and switches between page content, an error layout and an
 * offline layout as loads succeed or fail. The WebViewClient and WebChromeClient built here report
 * back through shared flags (isUrlLoading, isRedirecting, isClearHistory, isPageLoading,
 * loadFailed), which decide what gets tracked, whether history is cleared and which state is
 * shown. Link taps go through shouldOverrideUrl, which either reloads the URL inside the WebView
 * with analytics parameters added or logs the launch and hands it to an outside browser or app.
 * onCreateView must run initViews before loadUrl or setViewState, because both rely on views found
 * there. Subclasses customise behaviour through open hooks such as isTrackableUrl, onPageTracked,
 * onHttpAuthRequest, stopRefreshing and notifyPageStart/notifyPageEnd.
 */
package com.ixderix.passport.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.base.fragment.BaseFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.extensions.isPdfUrl
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.LaunchAppInWebViewParams
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenInWebViewParams
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.views.JSActionInterface
import com.ixderix.passport.views.SkipHorizontalSwipeRefreshLayout
import timber.log.Timber

open class BaseWebFragment : BaseFragment() {

    companion object {
        /**
         * setViewState acts on these two states; any other value hides the content, error and
         * offline layouts together.
         */
        private const val PAGE_STATE_LOADED = 1
        private const val PAGE_STATE_ERROR = 2

        /**
         * Values compared against errorType to pick the layout that PAGE_STATE_ERROR shows.
         */
        private const val PAGE_ERROR_DEFAULT = 0
        private const val PAGE_ERROR_OFFLINE = 1
    }

    /**
     * Receives true whenever the error state is shown, for either error type, and false for every
     * other state.
     */
    interface OnOfflineListener {
        fun onOfflineStateChanged(isOffline: Boolean)
    }

    /**
     * Null before onCreateView and after onDestroy, so every use goes through a safe call.
     */
    var webView: WebView? = null
        private set
    private var viewInitialized = false

    var swipeRefreshLayout: SkipHorizontalSwipeRefreshLayout? = null
        private set
    private var swipeEnabled = true

    /**
     * True from loadUrlInternal until the next non-redirect onPageFinished; it sends that finish
     * to onPageTracked (explicit load) instead of trackScreenParams (in-page navigation).
     */
    private var isUrlLoading = false

    /**
     * Set by onPageStarted and cleared by a main-frame error, so the finish callback that follows
     * an error does not replace the error state with the loaded state.
     */
    var isPageLoading = true

    private var errorLayout: ConstraintLayout? = null
    private var offlineView: LinearLayout? = null
    private var emptyView: ConstraintLayout? = null

    /**
     * Changed only through setBridgeType; while true, becoming visible sets App.isActive to false.
     */
    private var appBridgeEnabled = true

    var progressBar: ProgressBar? = null
    /**
     * Once false, the chrome client stops driving progressBar and the error state no longer resets
     * its progress.
     */
    var isProgressVisible: Boolean = true

    private var retryButton: Button? = null
    var backButton: AppCompatImageButton? = null
        private set
    private var forwardButton: AppCompatImageButton? = null
    private var reloadButton: AppCompatImageButton? = null

    /**
     * Set on a main-frame error and never reset in this class.
     */
    var loadFailed = false

    /**
     * 0 shows errorLayout and 1 shows offlineView in the error state; any other value shows
     * neither, while the content is still hidden.
     */
    var errorType = 0

    /**
     * When null, screen and outbound-link events for this analytics path are skipped.
     */
    var trackScreens: GoogleAnalyticsUtils.TrackScreens? = null

    /**
     * When screenParamValue is null the second analytics path is skipped; a null category falls
     * back to STORE_INFOMATION.
     */
    var screenParamValue: FirebaseAnalyticsUtils.ScreenParamValue? = null
    var category: FirebaseAnalyticsUtils.Category? = null

    /**
     * Set when a navigation has no hit-test result and cleared by the next onPageFinished, which
     * then skips tracking, callbacks and state changes.
     */
    var isRedirecting: Boolean = false

    /**
     * Applied at the next non-redirect page finish, so the newly loaded page becomes the first
     * history entry.
     */
    var isClearHistory: Boolean = false

    var openInBrowser: Boolean = false

    var successCallback: WebViewSuccessCallback? = null
    var errorCallback: WebViewErrorCallback? = null
    var offlineCallback: WebViewOfflineCallback? = null

    /**
     * Never reassigned here, so whether a URL is tracked depends only on isTrackableUrl.
     */
    private var appendTrackingParams = true
    private var onOfflineListener: OnOfflineListener? = null

    fun setOnOfflineListener(listener: OnOfflineListener?) {
        onOfflineListener = listener
    }

    override fun onBecomeVisible() {
        Timber.d("BaseWebFragment.onBecomeVisible")
        if (appBridgeEnabled) {
            App.isActive = false
        }
        super.onBecomeVisible()
    }

    /**
     * Default is the whitelist check; it decides both parameter appending and whether a tapped
     * link stays inside the WebView.
     */
    open fun isTrackableUrl(url: String): Boolean = url.isInWhiteList()

    /**
     * Example: a tapped PDF link has a known hit type, so isRedirecting stays false and isPdfUrl
     * sends it to openExternalUrl; a whitelisted page link goes to appendAndLoadUrl. While
     * isRedirecting is true every URL stays inside. Both branches return true, so the WebView
     * never loads the original request itself.
     */
    protected open fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        val hitType = view.hitTestResult.type
        Timber.d("createWebViewClient.shouldOverrideUrlLoading ( Deprecated ) :url = $url, hitType = $hitType")
        if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
            isRedirecting = true
        }

        return if (!isRedirecting && (!appendTrackingParams || url.isPdfUrl() || !isTrackableUrl(url))) {
            openExternalUrl(view, url)
        } else {
            appendAndLoadUrl(view, url)
        }
    }

    /**
     * Returns true after starting the rewritten load so the original, untracked navigation is
     * cancelled.
     */
    protected open fun appendAndLoadUrl(view: WebView, url: String): Boolean {
        val appendUrl = googleAnalyticsUtils.addAnalyticsParameters(url, GoogleAnalyticsUtils.WebType.WEB_VIEW)
        Timber.d("createWebViewClient.shouldOverrideUrlLoading appendUrl = $appendUrl")
        view.loadUrl(appendUrl)
        return true
    }

    /**
     * Logs the outbound link before leaving the app. The event name joins trackScreens and the
     * page title; the action comes from the scheme, e.g. "tel:123" is PHONE and "mailto:" is
     * OTHER. openInBrowser only chooses which TransferUtils overload runs, passing
     * googleAnalyticsUtils in one case. Always returns true, so the WebView stays on its current
     * page.
     */
    protected open fun openExternalUrl(view: WebView, url: String): Boolean {
        trackScreens?.let {
            val actionWithParam = "${trackScreens}_${view.title}"
            val actionType = when {
                url.startsWith("http:") || url.startsWith("https:") -> TrackActions.BROWSER
                url.startsWith("app:") -> TrackActions.APP

                url.startsWith("tel:") -> TrackActions.PHONE
                else -> TrackActions.OTHER
            }

            googleAnalyticsUtils.sendEvent(actionWithParam, actionType.toString(), url)
        }

        screenParamValue?.let {
            firebaseAnalyticsUtils.logLaunchApp(
                LaunchAppInWebViewParams(
                    category ?: FirebaseAnalyticsUtils.Category.STORE_INFOMATION,
                    AppTypes.fromUrl(url),
                    "${view.title}",
                    url
                )
            )
        }

        if (openInBrowser)
            TransferUtils.openBrowserWithGoogleAnalytics(view.context, url, googleAnalyticsUtils)
        else
            TransferUtils.openBrowserWithGoogleAnalytics(view.context, url)

        return true
    }

    protected open fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // With no view it returns false and the WebView handles the URL itself; a null
                // request is passed on as the text "null".
                return view?.let { shouldOverrideUrl(view, request?.url.toString()) } ?: false
            }
            override fun onReceivedHttpAuthRequest(
                view: WebView,
                handler: HttpAuthHandler,
                host: String,
                realm: String
            ) {
                // True means the subclass has taken responsibility for the handler; otherwise the
                // default handling runs.
                if (onHttpAuthRequest(handler)) {
                    return
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Marks a new load so a later finish can show the loaded state unless an error
                // clears the flag first.
                isPageLoading = true
                notifyPageStart()
                super.onPageStarted(view, url, favicon)
            }

            /**
             * Order matters: tracking reads isUrlLoading before it is reset, and updateNavButtons
             * runs after clearHistory so the back button reflects the cleared history. A redirect
             * finish returns early without stopping the refresh spinner or calling
             * successCallback.
             */
            override fun onPageFinished(view: WebView, url: String) {
                val hitType = view.hitTestResult.type
                Timber.d(
                    "createWebViewClient.onPageFinished ( Deprecated ) : " +
                            "title = ${view.title}, " +
                            "url = $url, isRedirect = $isRedirecting, " +
                            "isClearHistory = $isClearHistory, " +
                            "hitType = $hitType"
                )

                if (isRedirecting) {
                    isRedirecting = false
                    super.onPageFinished(view, url)

                    return
                }

                stopRefreshing(view, url)

                trackPageFromClient(view, url)

                if (isClearHistory) {
                    view.clearHistory()
                    isClearHistory = false
                }
                isUrlLoading = false

                successCallback?.onSuccess(view.title ?: "", url)

                updateNavButtons()

                notifyPageEnd()

                // False here means a main-frame error arrived during this load, so the error
                // layout stays.
                if (isPageLoading)
                    setViewState(PAGE_STATE_LOADED)

                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                Timber.d(
                    "createWebViewClient.onReceivedError ( Deprecated ) " +
                            ":errorCode = ${error.errorCode}, " +
                            "description = ${error.description}, " +
                            "failingUrl : ${request.url}"
                )

                // Sub-resource failures such as images or scripts are ignored; only the page
                // itself switches to the error state.
                if (request.isForMainFrame) {
                    // The offline callback is used only when one is set and there is no
                    // connection; otherwise errorCallback gets the code, description and URL.
                    // errorType is not changed here, so the layout shown depends on what callers
                    // set.
                    if (offlineCallback != null && !NetWorkUtils.isConnected(
                            view.context
                        )
                    ) {
                        offlineCallback?.onOffline()
                    } else {
                        errorCallback?.onError(
                            error.errorCode,
                            error.description.toString(),
                            request.url.toString()
                        )
                    }

                    loadFailed = true
                    isPageLoading = false
                    setViewState(PAGE_STATE_ERROR)
                    notifyPageEnd()
                    super.onReceivedError(view, request, error)
                }
            }
        }
    }

    /**
     * Called on each non-redirect finish; subclasses may override for their own refresh handling.
     */
    protected open fun stopRefreshing(view: WebView?, url: String?) {
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Does nothing when the host activity is not a BaseActivity.
     */
    open fun notifyPageStart() {
        (activity as? BaseActivity)?.showBlankProgress()
    }

    open fun notifyPageEnd() {
        (activity as? BaseActivity)?.hideBlankProgress()
    }

    /**
     * An explicit loadUrl finish goes to the subclass hook; navigation inside the page is logged
     * as a screen view.
     */
    private fun trackPageFromClient(view: WebView, url: String?) {
        if (isUrlLoading) {
            onPageTracked(view, url!!)
        } else {
            trackScreenParams(view, url)
        }
    }

    protected open fun onPageTracked(view: WebView, url: String) {
    }

    /**
     * The screen name joins trackScreens and the page title, with the URL sent under map key 32.
     */
    private fun trackScreenParams(view: WebView, url: String?) {
        trackScreens?.let {
            val actionWithParam = "${trackScreens}_${view.title}"
            googleAnalyticsUtils.sendScreen(
                actionWithParam,
                mapOf(32 to url!!)
            )
        }

        screenParamValue?.let {
            firebaseAnalyticsUtils.logScreenView(
                ScreenInWebViewParams(
                    it,
                    url!!,
                    "${view.title}"
                )
            )
        }
    }

    protected open fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            /**
             * Example: progress 40 shows the bar at 40; progress 100 hides it and calls
             * notifyPageEnd, which can come before onPageFinished.
             */
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (!isProgressVisible) {
                    super.onProgressChanged(view, newProgress)
                    return
                }
                progressBar?.progress = newProgress
                if (newProgress < 100) {
                    progressBar?.visibility = VISIBLE
                } else {
                    progressBar?.visibility = INVISIBLE
                    notifyPageEnd()
                }

                super.onProgressChanged(view, newProgress)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(settings: WebSettings?) {
        val setting = settings ?: return
        setting.javaScriptEnabled = true
        setting.builtInZoomControls = true
    }

    // Forms the older screens call: a non-zero bridge type keeps the app bridge on; enabling runs configureSettings.
    fun setBridgeType(type: Int) { appBridgeEnabled = type != 0 }
    fun setWebSettingEnabled(enabled: Boolean) { if (enabled) configureSettings(webView?.settings) }

    /**
     * Default false leaves the request to the WebViewClient default handling.
     */
    open fun onHttpAuthRequest(handler: HttpAuthHandler): Boolean {
        // Return true to handle the HTTP authentication request instead of the default behaviour
        return false
    }

    /**
     * A fresh load: not a retry, and history is cleared once it finishes.
     */
    open fun loadUrl(url: String?) {
        loadUrlInternal(url)
    }

    open fun loadUrlInternal(url: String?, retry: Boolean = false, clearHistory: Boolean = true) {
        url ?: return

        val appendUrl = if (appendTrackingParams && isTrackableUrl(url)) {
            googleAnalyticsUtils.addAnalyticsParameters(url, GoogleAnalyticsUtils.WebType.WEB_VIEW)
        } else {
            url
        }

        if (retry && (webView?.url?.startsWith(url) == true)) {
            Timber.d("Same url with loading in webView, skip url = $url")
            return
        }

        isUrlLoading = true
        isClearHistory = clearHistory
        Timber.d("loadUrl : url=$url, clearHistory=$clearHistory")
        webView?.loadUrl(appendUrl)
        configureSettings(webView?.settings)
    }

    /**
     * Used for extra child WebViews: stops loading, clears cache (disk included), SSL choices and
     * form data, and blanks the page before destroy.
     */
    private fun destroyWebView(view: WebView?) {
        val webView = view ?: return

        webView.stopLoading()
        webView.settings.builtInZoomControls = false
        webView.clearCache(true)
        webView.clearSslPreferences()
        webView.clearFormData()
        webView.loadUrl("about:blank")
        webView.destroy()
    }

    /**
     * The non-null assertions require initViews to have run.
     */
    open fun setViewState(pageState: Int) {
        when (pageState) {
            PAGE_STATE_LOADED -> {
                swipeRefreshLayout!!.visibility = VISIBLE
                offlineView?.visibility = GONE
                errorLayout!!.visibility = GONE
                onOfflineListener?.onOfflineStateChanged(false)
            }

            PAGE_STATE_ERROR -> {
                swipeRefreshLayout!!.visibility = GONE
                when (errorType) {
                    PAGE_ERROR_DEFAULT -> errorLayout?.visibility = VISIBLE
                    PAGE_ERROR_OFFLINE -> offlineView?.visibility = VISIBLE
                }

                if (isProgressVisible) progressBar?.progress = 0
                onOfflineListener?.onOfflineStateChanged(true)
            }

            else -> {
                swipeRefreshLayout!!.visibility = GONE
                errorLayout!!.visibility = GONE
                offlineView?.visibility = GONE
                onOfflineListener?.onOfflineStateChanged(false)
            }
        }
    }

    open fun showEmptyView() {
        emptyView?.visibility = VISIBLE
    }

    /**
     * Stays in effect for the fragment's lifetime; nothing here sets isProgressVisible back to
     * true.
     */
    fun hideProgress() {
        isProgressVisible = false
        progressBar?.visibility = INVISIBLE
    }

    /**
     * A null webView disables both buttons, since the comparison with true fails.
     */
    protected open fun updateNavButtons() {
        backButton?.isEnabled = webView?.canGoBack() == true
        forwardButton?.isEnabled = webView?.canGoForward() == true
    }

    /**
     * An extra WebView child, such as a popup, takes the back press first: it goes back, or is
     * removed and destroyed when it has no history, and only one child is handled per call.
     * Otherwise the main WebView goes back, or the activity finishes when handleFinish is set.
     * With a null webView the check against false fails, so the activity is not finished.
     */
    fun goBackOrFinish(handleFinish: Boolean) {
        val containerLayout = view as ViewGroup
        val childCount = containerLayout.childCount

        for (i in 0 until childCount) {
            val childView = containerLayout.getChildAt(i)
            if (childView is WebView && childView != webView) {
                if (childView.canGoBack()) {
                    childView.goBack()
                } else {
                    containerLayout.removeView(childView)
                    destroyWebView(childView)
                }

                return
            }
        }

        if (webView?.canGoBack() == false) {
            if (handleFinish) {
                activity?.finish()
            }
        } else {
            webView?.goBack()
        }
    }

    /**
     * The layout must contain retry_button, since its listener is set with a non-null assertion;
     * the back and forward buttons refresh their enabled state after each move.
     */
    protected fun initViews(rootView: View) {
        initWebView(rootView)
        setupSwipeRefresh(rootView)

        errorLayout = rootView.findViewById(R.id.error_layout)
        errorLayout?.visibility = GONE

        offlineView = rootView.findViewById(R.id.includeOfflineLayout)
        retryButton = rootView.findViewById(R.id.retry_button)
        // Fetched again here as well as in onAttach, so the bar comes from the current activity.
        progressBar = (activity as? BaseActivity)?.getProgressBar()
        emptyView = rootView.findViewById(R.id.layoutEmptyView)

        backButton = rootView.findViewById(R.id.imageButtonBack)
        forwardButton = rootView.findViewById(R.id.imageButtonForward)
        reloadButton = rootView.findViewById(R.id.imageButtonReload)

        retryButton!!.setOnClickListener { reloadWebView() }
        backButton?.setOnClickListener {
            webView?.goBack()
            updateNavButtons()
        }
        forwardButton?.setOnClickListener {
            webView?.goForward()
            updateNavButtons()
        }
        reloadButton?.setOnClickListener { reloadWebView() }

        updateNavButtons()
    }
    /**
     * Progress 1 to 99 means a load is running: it is stopped and the bar reset. At 0 or 100 the
     * cache mode is set to LOAD_DEFAULT. A reload follows in both cases.
     */
    fun reloadWebView() {
        if ((webView?.progress ?: 0) > 0 && (webView?.progress ?: 0) < 100) {
            webView?.stopLoading()
            progressBar?.progress = 0
        } else {
            webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        }

        webView?.reload()
    }

    private fun setupSwipeRefresh(view: View) {
        val swipe = view.findViewById<SkipHorizontalSwipeRefreshLayout>(R.id.swipe_refresh)
        // swipeEnabled is read only here, so the layout gets its value at view creation.
        swipe.isEnabled = swipeEnabled
        swipe.setColorSchemeResources(R.color.colorPrimary)
        swipe.setOnRefreshListener { reloadWebView() }
        swipeRefreshLayout = swipe
    }

    /**
     * Clients and the "jsAction" interface are attached before the instance is stored. A WebView
     * kept from an earlier view is destroyed when the new layout brings a different instance.
     */
    private fun initWebView(view: View) {
        val webViewInstance = view.findViewById<WebView>(R.id.webView)
        webViewInstance.webViewClient = createWebViewClient()
        webViewInstance.webChromeClient = createChromeClient()
        webViewInstance.addJavascriptInterface(JSActionInterface(), "jsAction")
        webView?.takeIf { it !== webViewInstance }?.destroy()
        webView = webViewInstance
        viewInitialized = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Lets progressBar exist before the view is created.
        progressBar = (activity as? BaseActivity)?.getProgressBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_web_view, container, false)
        initViews(rootView)
        return rootView
    }

    override fun onDestroy() {
        // onDestroyView leaves the WebView alive, so it is destroyed only here or when initWebView
        // replaces it.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewInitialized = false
        super.onDestroyView()
    }

    override fun onPause() {
        // Forwards the fragment lifecycle so the WebView pauses and resumes its own processing.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }
}
