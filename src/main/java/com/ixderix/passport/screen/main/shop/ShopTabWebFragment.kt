/*
 * Embedded web page for the shop tab, set up on the shared web base class and wired back to its
 * parent ShopTabFragment. The URL comes from resolveShopUrl, which prefers the shop named by the
 * override id and otherwise uses MainActivity's current shop; reloadPage loads it with history
 * cleared. Page start and end drive the parent's loading view, while error and offline callbacks
 * drive the parent's showState. Intercepted navigations are sent to ShopActivity rather than
 * loaded here, after which the parent skips its next reload.
 */
package com.ixderix.passport.screen.main.shop

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.extensions.getFirstPathSegment
import com.ixderix.passport.extensions.isAllowedUrl
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import timber.log.Timber

class ShopTabWebFragment : BaseWebFragment() {

    private var shopId: String? = null

    /**
     * Always consumes the back press and leaves the handling to goBackOrFinish.
     */
    override fun onBackPressed(): Boolean {
        Timber.d("ShopTabWebFragment.onBackPressed")
        goBackOrFinish(true)

        return true
    }

    /**
     * When the shop URL has a first path segment, only URLs on that segment's whitelist are
     * tracked; otherwise the general allowed-URL check decides.
     */
    override fun isTrackableUrl(url: String): Boolean {
        val shopUrl = resolveShopUrl()
        val shopPath = shopUrl?.getFirstPathSegment()

        return if (shopPath != null) {
            url.isInWhiteList(shopPath)
        } else {
            url.isAllowedUrl()
        }
    }

    override fun notifyPageStart() {
        (parentFragment as? ShopTabFragment)?.showLoadingView()
    }

    override fun notifyPageEnd() {
        (parentFragment as? ShopTabFragment)?.hideLoadingView()
    }

    /**
     * Configuration is assigned before super.onViewCreated so it is already set during the base
     * setup. Both callbacks cast the parent to ShopTabFragment, so this fragment must be hosted by
     * one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        trackScreens = GoogleAnalyticsUtils.TrackScreens.STORE_INFORMATION
        screenParamValue = FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION
        category = FirebaseAnalyticsUtils.Category.STORE_INFOMATION
        errorType = 0
        openInBrowser = true
        progressBar = activity?.findViewById<ProgressBar>(R.id.mainProgressBar)
        errorCallback = WebViewErrorCallback { _, _, _ ->
            (parentFragment as ShopTabFragment).showState(2)
        }
        offlineCallback = WebViewOfflineCallback {
            (parentFragment as ShopTabFragment).showState(1)
        }

        // Shows the parent's loading view early, but only when there is a shop URL to load.
        if (resolveShopUrl() != null) {
            notifyPageStart()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    fun reloadPage() {
        loadUrlInternal(resolveShopUrl(), clearHistory = true)
        // Scroll is reset so the reloaded page starts at the top.
        webView?.scrollY = 0
    }

    fun setShopId(shopId: String?) {
        this.shopId = shopId
    }

    fun getShopId() = shopId

    /**
     * Adds analytics parameters, opens the result in ShopActivity for the override or current
     * shop, tells the parent to skip its next reload, and returns true to report the navigation as
     * handled.
     */
    override fun appendAndLoadUrl(webView: WebView, url: String): Boolean {
        val appendUrl = googleAnalyticsUtils.addAnalyticsParameters(url, GoogleAnalyticsUtils.WebType.WEB_VIEW)
        Timber.d("createWebViewClient.shouldOverrideUrlLoading appendUrl = $appendUrl")

        (shopId?.let { (activity as MainActivity).findShopById(it) } ?: (activity as MainActivity).getCurrentShop())?.let {
            startActivity(ShopActivity.newIntent(requireContext(), it, appendUrl))
        }

        (parentFragment as ShopTabFragment).setShouldReload(false)

        return true
    }

    /**
     * The fallback covers a null id, an id that matches no shop, and a found shop without a
     * shopUrl. For example, id "A" with no match yields the current shop's URL, and the result is
     * null only if that is missing too.
     */
    private fun resolveShopUrl(): String? {
        return shopId?.let {
            (activity as MainActivity).findShopById(it)?.shopUrl
        } ?: (activity as MainActivity).getCurrentShop()?.shopUrl
    }
}
