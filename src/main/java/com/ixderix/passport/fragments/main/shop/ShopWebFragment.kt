package com.ixderix.passport.fragments.main.shop

import android.os.Bundle
import android.webkit.WebView

import com.ixderix.passport.App
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.extensions.extractDomain
import com.ixderix.passport.extensions.isInternalUrl
import com.ixderix.passport.extensions.isSameDomain

import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg

import timber.log.Timber

@EFragment
open class ShopWebFragment : BaseWebFragment() {

    companion object {
        /**
         * This is static, so every instance shares the latest list from ShopFragment and it
         * outlives any one fragment.
         */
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
        mainActivity?.pauseFragment(0)
    }

    private fun getCurrentUrl(): String? {
        // Gives null when no list has been set or shopIndex is out of range.
        return shopUrls?.getOrNull(shopIndex)
    }

    fun reloadUrl() {
        if (isUrlLoadable()) {
            loadUrl(getCurrentUrl())
        }
    }

    override fun loadContent() {
        if (!App.isReloadSuppressed() && isUrlLoadable()) {
            loadUrl(getCurrentUrl())
        }
        super.loadContent()
    }

    fun showShop(newShopIndex: Int, onOfflineCalling: Boolean) {
        // Any index of 0 or more is accepted. An index past the list end yields a null URL.
        if (newShopIndex < 0) return // Guard against invalid index
        shopIndex = newShopIndex
        loadUrl(getCurrentUrl(), onOfflineCalling)
    }

    override fun onInitWebView(savedInstanceState: Bundle?) {
        super<BaseWebFragment>.onInitWebView(savedInstanceState)
        // Reports the start of the initial shop URL so the shop tab gets selected.
        getCurrentUrl()?.let { onPageStarted(it) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Stops the pull-to-refresh spinner once the page is done.
        swipeRefreshLayout?.isRefreshing = false
        super<BaseWebFragment>.onPageFinished(view, url)
    }

    override fun onPageStarted(url: String?) {
        selectShopTab()
        super<BaseWebFragment>.onPageStarted(url)
    }

    override fun shouldOverrideUrl(url: String): Boolean {
        val domain = getCurrentUrl()?.extractDomain()
        // With no current shop URL, any internal URL is allowed instead.
        return if (domain != null) url.isSameDomain(domain) else url.isInternalUrl()
    }

    override fun onBackPressed(): Boolean {
        Timber.d("ShopWebFragment.onBackPressed")
        setBackPressed(true)
        // Always consumes the back press, so the host never handles it.
        return true
    }

    override fun onLoadingStart() {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.refreshTabFragment(0)
        }
    }

    override fun onLoadingEnd() {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.resumeFragment(0)
        }
    }

    fun isUrlLoadable(): Boolean {
        val mainActivity = activity as MainActivity
        // A blank URL counts as not loadable.
        return mainActivity.isShopTabSelected() && !getCurrentUrl().isNullOrBlank()
    }
}
