/*
 * Hosts the shop tab: a child ShopTabWebFragment shows the selected shop's page, while this
 * fragment switches between that content and a shared offline/error panel and reports screen
 * views. When the tab becomes visible or retry is tapped, refreshContent either reloads the child
 * page or shows the offline panel, depending on connectivity. Links from the page are opened in
 * ShopActivity, and shouldReload is then cleared so the next refresh keeps the current page once
 * instead of reloading it. The shop id override is kept here and copied into the child, which uses
 * it to pick which shop's URL to load.
 */
package com.ixderix.passport.screen.main.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.databinding.FragmentShopTabBinding
import com.ixderix.passport.screen.main.IHomeMenuSettings
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenNetworkErrorNoBarcode
import com.ixderix.passport.utils.ScreenOffline
import com.ixderix.passport.utils.ScreenStoreInformation
import timber.log.Timber

class ShopTabFragment : BaseLoadingFragment(),
    IHomeMenuSettings {

    companion object {}

    /**
     * Created in initChildFragment during onViewCreated. onShopSelected, onLoadingFinished,
     * loadUrl and the id setters use it without a check, so they must run after the view exists;
     * only onBackPressed checks isInitialized.
     */
    private lateinit var webFragment: ShopTabWebFragment
    private lateinit var binding: FragmentShopTabBinding

    /**
     * One-shot skip flag: it is cleared after ShopActivity is launched, then consumed by
     * refreshContent, which skips a single reload and sets it back to true.
     */
    private var shouldReload = true

    /**
     * Optional shop override; null means the child falls back to MainActivity's current shop.
     */
    private var shopId: String? = null

    /**
     * Until the child exists the base handling applies; after that the child decides, and it
     * always reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        return if (::webFragment.isInitialized) {
            webFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShopTabBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initChildFragment()
    }

    /**
     * refreshContent is skipped while App.isActive is set; the screen is still tracked
     * either way.
     */
    override fun onBecomeVisible() {
        (activity as? MainActivity)?.setBannerVisible(false)

        if (!App.isActive) {
            refreshContent()
        }
        // Connectivity decides which screen is reported: the store screen with the selected shop
        // id when online, the offline screen otherwise.
        if (NetWorkUtils.isNetworkEnabled(requireActivity().applicationContext)) {
            googleAnalyticsUtils.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.STORE_INFORMATION,
                    mapOf(
                        22 to (activity as MainActivity).getSelectedShopId(),
                    ),
                false
            )
            firebaseAnalyticsUtils.logScreenView(ScreenStoreInformation((activity as MainActivity).getSelectedShopId()))
        } else {
            googleAnalyticsUtils.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.OFFLINE
            )
            firebaseAnalyticsUtils.logScreenView(ScreenOffline)
        }
        super.onBecomeVisible()
    }

    /**
     * The passed id is not stored; clearing the override makes the reload resolve to
     * MainActivity's current shop.
     */
    override fun onShopSelected(shopId: String) {
        clearShopId()
        webFragment.reloadPage()
    }

    /**
     * The loading view is used only while a network is available.
     */
    override fun usesLoadingView(): Boolean {
        return NetWorkUtils.isNetworkEnabled(requireContext())
    }

    override fun onLoadingFinished() {
        webFragment.reloadPage()
    }

    fun getShopId(): String? = shopId

    /**
     * Opens url in ShopActivity instead of the embedded page, unless the WebView's current URL
     * already contains it. For example, a current "/shop/a?x=1" contains "/shop/a", so nothing
     * happens. The shop comes from the child's override id when that resolves, otherwise from the
     * current shop.
     */
    fun loadUrl(url: String?, clearHistory: Boolean) {
        if (url == null) return
        val fragment = webFragment
        fragment.webView?.url?.let {
            if (it.contains(url)) {
                Timber.d("Same url with loading in webView, skip url = $url")
                return
            }
        }
        Timber.d("loadUrl : url=$url, clearHistory=$clearHistory")
        fragment.getShopId()?.let { selectedShopId ->
            (fragment.activity as MainActivity).findShopById(selectedShopId)?.let {
                fragment.startActivity(ShopActivity.newIntent(fragment.requireContext(), it, url))
                shouldReload = false
                return
            }
        }
        (fragment.activity as MainActivity).getCurrentShop()?.let {
            fragment.startActivity(ShopActivity.newIntent(fragment.requireContext(), it, url))
        }
        shouldReload = false
    }

    fun setShopId(shopId: String) {
        this.shopId = shopId
        webFragment.setShopId(shopId)
    }

    fun clearShopId() {
        shopId = null
        webFragment.setShopId(null)
    }

    fun setShouldReload(shouldReload: Boolean) {
        this.shouldReload = shouldReload
    }

    /**
     * Online: reloads the child page unless a ShopActivity launch asked for a skip, then shows the
     * content. Offline: shows the offline panel without touching the page.
     */
    private fun refreshContent() {
        (activity as? MainActivity)?.hideProgress()

        if (NetWorkUtils.isNetworkEnabled(requireContext().applicationContext)) {
            // For example, after loadUrl sets shouldReload to false, the first refresh keeps the
            // page and resets the flag, and the second refresh reloads again.
            if (shouldReload) {
                webFragment.reloadPage()
            }
            else {
                shouldReload = true
            }

            showState(0)
        }
        else {
            showState(1)
        }
    }

    private fun initChildFragment() {
        // The retry button lives in the included offline layout, which is shared by states 1 and
        // 2.
        binding.offlineBinding.crashBtn.setOnClickListener(::onRetryClick)
        webFragment = ShopTabWebFragment()
        // Replace rather than add, so the container holds only this new child.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.webFragmentContainer, webFragment)
            commit()
        }
    }

    // 0: content, 1: offline, 2: web error
    fun showState(state: Int) {
        // Any value outside 0–2 leaves the views unchanged; states 1 and 2 differ only in their
        // texts and in state 2 logging an error screen view.
        when (state) {
            0 -> {
                binding.contentLayout.visibility = View.VISIBLE
                binding.offlineBinding.root.visibility = View.GONE
            }
            1 -> {
                (activity as? MainActivity)?.hideProgress()

                binding.contentLayout.visibility = View.GONE
                binding.offlineBinding.root.visibility = View.VISIBLE
                binding.offlineBinding.crashTxtBtnLabel.text = getString(R.string.no_network)
                binding.offlineBinding.crashViewMessage.text = getString(R.string.offline_description)
            }
            2 -> {
                (activity as? MainActivity)?.hideProgress()

                binding.contentLayout.visibility = View.GONE
                binding.offlineBinding.root.visibility = View.VISIBLE
                binding.offlineBinding.crashTxtBtnLabel.text = getString(R.string.web_error)
                binding.offlineBinding.crashViewMessage.text = getString(R.string.web_error_description)

                firebaseAnalyticsUtils.logScreenView(ScreenNetworkErrorNoBarcode)
            }
        }
    }

    /**
     * Shows the loading view first; refreshContent then reloads the page or falls back to the
     * offline panel.
     */
    private fun onRetryClick(view: View?) {
        showLoadingView()
        refreshContent()
    }

    override fun isQrMenuEnabled(): Boolean = false
    override fun isStoreMenuEnabled(): Boolean = false
    override fun isPassportMenuEnabled(): Boolean = false
    override fun isSettingsMenuEnabled(): Boolean = true
    override fun isNotificationMenuEnabled(): Boolean = false
    override fun isMapMenuEnabled(): Boolean = false
    /**
     * The coupon menu appears only when the current shop has a non-blank menuUrl; a null shop or a
     * blank URL hides it.
     */
    override fun isCouponMenuEnabled(): Boolean {
        val url = (activity as MainActivity).getCurrentShop()?.menuUrl
        return url.isNullOrBlank().not()
    }
}
