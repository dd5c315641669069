/*
 * Shows a web page in a popup below the toolbar and sends each link tapped in it out of the popup.
 * initPopup must run first: it builds the WebView, its client and the popup window, and showPopup
 * relies on that lateinit window. prepareWebLoad sets the shared loading flag and hides the
 * WebView, and the client's onPageFinished clears the flag and shows it again. Once loading is
 * false, each navigation is checked against a whitelist scoped by originalUrl and passed either to
 * openUrl or to the external browser.
 */
package com.ixderix.passport.base

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import com.ixderix.passport.R
import com.ixderix.passport.extensions.getDisplaySize
import com.ixderix.passport.extensions.getFirstPathSegment
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.extensions.isWhiteListed
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import timber.log.Timber

/**
 * ポップアップウインドウからのWEB誘導がある親ActivityのBaseクラスです。
 */
abstract class MainPopupActivity : CommonPopupActivity() {
    /**
     * Assigned at the end of initPopup; reading it before then throws.
     */
    private lateinit var popupShopMenuWindow: PopupWindow

    private var webView: WebView? = null

    /**
     * whether web page is still loading
     */
    private var loading = false

    var originalUrl: String? = null
        private set

    private var loadedUrl: String? = null

    /**
     * A null originUrl leaves all state and the current page as they were; a null loadUrl still
     * records the origin but starts no load.
     */
    private fun prepareWebLoad(originUrl: String?, loadUrl: String?) {
        originUrl ?: return
        originalUrl = originUrl
        loadUrl ?: return
        loadedUrl = loadUrl
        // The WebView stays invisible until onPageFinished, so the page appears only after it has
        // finished loading.
        loading = true
        webView?.visibility = View.INVISIBLE
        webView?.loadUrl(loadUrl)
    }

    /**
     * Blanks the failed page, then, only if the popup is on screen, shows an error dialog whose
     * button closes both the dialog and the popup.
     */
    private fun clearAndConfirmDismiss(view: WebView?) {
        view?.loadUrl("about:blank")

        if (popupShopMenuWindow.isShowing)
            DialogUtils.showLoadErrorDialog(this@MainPopupActivity) { dialog, _ ->
                dialog.dismiss()
                popupShopMenuWindow.dismiss()
            }
    }

    /**
     * ポップアップウインドウの初期化をします。
     *
     * @param originUrl 誘導元のURL
     * @param loadUrl 読み込むURL
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected fun initPopup(originUrl: String?, loadUrl: String?) {
        val contentView = View.inflate(this, R.layout.popupwindow_shop_menu, null)
        val popupWebView = contentView.findViewById<View>(R.id.webView) as? WebView
        popupWebView?.settings?.javaScriptEnabled = true
        // create popup using WebView
        popupWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                loading = false
                popupWebView?.visibility = View.VISIBLE
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of sub-resources such as images are ignored; only a main-frame failure
                // leads to closing the popup.
                if (request.isForMainFrame) {
                    clearAndConfirmDismiss(view)
                    super.onReceivedError(view, request, error)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: ""

                when {
                    // During the first load, navigation such as redirects is left to the WebView
                    // itself.
                    loading -> return super.shouldOverrideUrlLoading(view, request)
                    else -> {
                        val firstParam = originalUrl?.getFirstPathSegment()

                        // When originalUrl has a first path segment, the URL is checked against
                        // that segment's list; otherwise the general whitelist applies.
                        val isWhiteListed = if (firstParam != null) {
                            url.isInWhiteList(firstParam)
                        } else {
                            url.isWhiteListed()
                        }

                        if (isWhiteListed) {
                            val appendUrl = googleAnalytics.addAnalyticsParameters(url, GoogleAnalyticsUtils.WebType.WEB_VIEW)

                            Timber.v("createWebViewClient.shouldOverrideUrlLoading appendUrl = $appendUrl")

                            openUrl(appendUrl, false)
                            popupShopMenuWindow.dismiss()
                        } else TransferUtils.openBrowserWithGoogleAnalytics(this@MainPopupActivity, url)
                        // Returning true means the popup WebView never navigates away from its
                        // first page.
                        return true
                    }
                }
            }
        }
        webView = popupWebView
        prepareWebLoad(originUrl, loadUrl)
        popupShopMenuWindow = createPopupWindow(contentView)
    }

    protected fun showPopup(originUrl: String?, loadUrl: String?) {
        prepareWebLoad(originUrl, loadUrl)

        val lp = window.attributes
        // Makes the activity window partly transparent while the popup is shown.
        lp.alpha = 0.7f
        window.attributes = lp

        val size = getDisplaySize(this)

        // The x offset is the display width minus 304dp; on a 1080px-wide display at density 3
        // that is 1080 - 912 = 168px, and the popup sits 8dp (24px) below the anchor.
        popupShopMenuWindow.showAsDropDown(initToolbar(),
                size.x - ViewUtils.dpToPixels(304, this),
                ViewUtils.dpToPixels(8, this))
    }

    abstract fun openUrl(url: String?, appendHeader: Boolean)
}
