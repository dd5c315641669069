/*
 * Shows a shop menu page in a WebView inside a popup that drops down from a toolbar, and routes
 * links tapped in it. setupMenuWebView must run first, because it builds the WebView and the
 * lateinit popup; the menu page starts loading right away, and showMenuPopup reloads it and
 * displays it. The isPageLoading flag is shared between loadMenuUrl and the WebView client, so
 * only taps made after a page has finished loading are intercepted. Internal links go to the
 * subclass through loadUrlInFragment, and other links open in a browser. The activity window is
 * dimmed while the popup is shown and restored when it is dismissed.
 */
package com.ixderix.passport.screen.main.shop

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.extensions.getFirstPathSegment
import com.ixderix.passport.extensions.getScreenSize
import com.ixderix.passport.extensions.isAllowedUrl
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenInWebViewParams
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import timber.log.Timber

abstract class ShopMenuPopupActivity : BaseActivity() {

    var shopUrl: String? = null
        private set

    private var menuUrl: String? = null

    /**
     * True from the start of a menu load until onPageFinished; while true, navigations inside the
     * menu WebView are left to the WebView.
     */
    private var isPageLoading: Boolean = false

    private lateinit var popupShopMenuWindow: PopupWindow

    private var webView: WebView? = null

    private fun createPopupWindow(view: View): PopupWindow {
        // Focusable, so the popup takes input focus while shown. The dismiss listener undoes the
        // dimming applied in showMenuPopup, whichever way the popup closes.
        val shopMenuWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        shopMenuWindow.setOnDismissListener { restoreWindowAlpha() }
        return shopMenuWindow
    }

    private fun restoreWindowAlpha() {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = 1.0f
        window.attributes = lp
    }

    private fun loadMenuUrl(shopUrl: String?, menuUrl: String?) {
        // A null shop URL aborts everything. A null menu URL still records the shop URL but skips
        // loading, so the previous menu page and the previous menuUrl stay in place.
        if (shopUrl == null) return
        this.shopUrl = shopUrl

        if (menuUrl == null) return
        this.menuUrl = menuUrl
        isPageLoading = true
        // The WebView stays hidden until onPageFinished, so a half-loaded menu is never visible.
        webView?.visibility = View.INVISIBLE
        webView?.loadUrl(menuUrl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun setupMenuWebView(shopUrl: String?, menuUrl: String?) {
        val menuViewLayout = View.inflate(this, R.layout.layout_menu_web_view, null)
        // The layout and popup are built once per call, and the popup keeps this same view for
        // every later showMenuPopup.
        val menuWebView = menuViewLayout.findViewById<View>(R.id.webView) as? WebView
        menuWebView?.apply {
            settings.javaScriptEnabled = true

            webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // A failed main page is cleared, and the error dialog appears only while the
                    // popup is visible.
                    if (request?.isForMainFrame == true) {
                        confirmDismissPopup(view)
                    }
                    super.onReceivedError(view, request, error)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val requestUrl = request?.url.toString()

                    if (!isPageLoading) {
                        // This shopUrl is the parameter captured by setupMenuWebView, not the
                        // property that later showMenuPopup calls update.
                        val firstPathSegment = shopUrl?.getFirstPathSegment()
                        val isInternalUrl = if (firstPathSegment != null) {
                            requestUrl.isInWhiteList(firstPathSegment)
                        } else {
                            requestUrl.isAllowedUrl()
                        }

                        // Internal links carry analytics parameters, are logged as a
                        // store-information screen view, open in the host fragment, and close the
                        // popup. Every other link opens in an external browser.
                        if (isInternalUrl) {
                            val appendUrl = googleAnalytics.addAnalyticsParameters(
                                requestUrl, GoogleAnalyticsUtils.WebType.WEB_VIEW
                            )

                            /*Save FirebaseAnalytics*/
                            firebaseAnalytics.logScreenView(
                                ScreenInWebViewParams(
                                    FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION,
                                    requestUrl,
                                    view?.title.toString()
                                )
                            )
                            Timber.d("createWebViewClient.shouldOverrideUrlLoading appendUrl = $appendUrl")

                            loadUrlInFragment(appendUrl, false)

                            popupShopMenuWindow.dismiss()
                        } else {
                            TransferUtils.openBrowserWithGoogleAnalytics(
                                this@ShopMenuPopupActivity,
                                requestUrl
                            )
                        }
                        // Returning true stops the menu WebView itself from navigating after a
                        // tap.
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    isPageLoading = false
                    // Also runs for the blank page loaded after an error, which makes the WebView
                    // visible again.
                    this@apply.visibility = View.VISIBLE
                    super.onPageFinished(view, url)
                }
            }
        }
        webView = menuWebView

        loadMenuUrl(shopUrl, menuUrl)

        popupShopMenuWindow = createPopupWindow(menuViewLayout)
    }

    protected fun showMenuPopup(shopUrl: String?, menuUrl: String?) {
        loadMenuUrl(shopUrl, menuUrl)

        // Dim the activity while the popup is shown
        val lp: WindowManager.LayoutParams = window.attributes
        // Reset to 1.0 by restoreWindowAlpha when the popup is dismissed.
        lp.alpha = 0.7f
        window.attributes = lp

        val screenSize = getScreenSize()
        val toolbar = initToolbar()
        // The x offset places the popup's left edge 304dp in from the screen's right edge. For
        // example, if 304dp comes to 912px on a 1080px-wide screen, the offset is 168px; the popup
        // sits 8dp below the toolbar.
        popupShopMenuWindow.showAsDropDown(
            toolbar,
            screenSize.x - ViewUtils.dpToPixels(304, this),
            ViewUtils.dpToPixels(8, this)
        )
    }

    private fun confirmDismissPopup(view: WebView?) {
        // Replaces the failed page so that its error content is not shown the next time the popup
        // opens.
        view?.loadUrl("about:blank")

        if (popupShopMenuWindow.isShowing) {
            // Confirming the dialog closes both the dialog and the popup; if the popup is hidden,
            // the error is cleared silently.
            DialogUtils.showErrorDialog(this) { di, _ ->
                di.dismiss()
                popupShopMenuWindow.dismiss()
            }
        }
    }

    /**
     * Called with link URLs that already carry analytics parameters, and false for clearHistory.
     */
    abstract fun loadUrlInFragment(url: String?, clearHistory: Boolean)
}
