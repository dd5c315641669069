/*
 * Shows a single shop page in a web view, picked by shopIndex from a URL list held in the
 * companion object and shared by every instance. Loading happens only when isUrlLoadable holds:
 * the host MainActivity has the shop tab selected and the chosen URL is not blank. Page start and
 * end are reported to the activity as tab 0, and links are judged trackable against the current
 * shop's first path segment. Back presses are always consumed here.
 */
package com.ixderix.passport.fragments.main.shop

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.ixderix.passport.App
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.extensions.getFirstPathSegment
import com.ixderix.passport.extensions.isAllowedUrl
import com.ixderix.passport.extensions.isInWhiteList

import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg

import timber.log.Timber

@EFragment
open class ShopWebFragment : BaseWebFragment() {

    companion object {
        private var shopUrls: List<String>? = null

        fun setShopUrls(urls: List<String>?) {
            shopUrls = urls
        }
    }

    @FragmentArg
    @JvmField
    var shopIndex: Int = 0

    private fun selectShopTab() {
        val mainActivity = activity as? MainActivity
        mainActivity?.bottomBar?.setCurrentItem(0)
    }

    private fun getCurrentUrl(): String? {
        // Null when no list has been set or the index is out of range, for example index 3 with
        // two URLs.
        return shopUrls?.getOrNull(shopIndex)
    }

    fun reloadUrl() {
        if (isUrlLoadable()) {
            loadUrl(getCurrentUrl())
        }
    }

    override fun onBecomeVisible() {
        // Loads when App.isActive is false, and only for a loadable URL.
        if (!App.isActive && isUrlLoadable()) {
            loadUrl(getCurrentUrl())
        }
        super.onBecomeVisible()
    }

    fun showShop(newShopIndex: Int, onOfflineCalling: Boolean) {
        if (newShopIndex < 0) return // Guard against invalid index
        shopIndex = newShopIndex
        // An index past the end still gets through and passes a null URL on.
        loadUrlInternal(getCurrentUrl(), onOfflineCalling)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseWebFragment>.onViewCreated(view, savedInstanceState)
        // Selects the shop tab and refreshes it only when a URL exists for the index.
        getCurrentUrl()?.let { onPageStarted(it) }
    }

    override fun stopRefreshing(view: WebView?, url: String?) {
        // The pull-to-refresh spinner is cleared before the base class finishes.
        swipeRefreshLayout?.isRefreshing = false
        super<BaseWebFragment>.stopRefreshing(view, url)
    }

    fun onPageStarted(url: String?) {
        selectShopTab()
        notifyPageStart()
    }

    override fun isTrackableUrl(url: String): Boolean {
        val domain = getCurrentUrl()?.getFirstPathSegment()
        // With a current shop URL, only URLs on its whitelist for that segment count; without one,
        // the general allowed-URL check decides.
        return if (domain != null) url.isInWhiteList(domain) else url.isAllowedUrl()
    }

    override fun onBackPressed(): Boolean {
        Timber.d("ShopWebFragment.onBackPressed")
        // Returns true even when goBackOrFinish has no page to go back to.
        goBackOrFinish(true)
        return true
    }

    override fun notifyPageStart() {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.refreshTabFragment(0)
        }
    }

    override fun notifyPageEnd() {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.hideProgress(0)
        }
    }

    fun isUrlLoadable(): Boolean {
        val mainActivity = activity as MainActivity
        return mainActivity.isShopTabSelected && !getCurrentUrl().isNullOrBlank()
    }
}
