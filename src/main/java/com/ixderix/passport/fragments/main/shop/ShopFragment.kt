/*
 * Hosts the shop tab: it builds a ShopWebFragment in the shop container, feeds it shop URLs from
 * ShopViewModel and picks which shop to show by the home screen name. initViews must run first,
 * because it creates the child fragment and the view model that updateWebUrl, onLoadingHidden and
 * the observer all use. The shared loading overlay is allowed only while the child reports a
 * loadable URL, and hiding it reloads that URL. Offline changes from the child come back through
 * onOfflineStateChanged and update the activity title.
 */
package com.ixderix.passport.fragments.main.shop

import androidx.lifecycle.Observer

import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.IHomeMenuSettings
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.ShopViewModel

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment

@EFragment
open class ShopFragment : SBaseLoadingFragment(), IHomeMenuSettings, BaseWebFragment.OnOfflineListener {

    override val isShopSelectMenuVisible = true

    override val isShopMenuVisible = true

    override fun showProgress() {
        showLoading()
    }

    override fun hideProgress() {
        hideLoading()
    }

    override fun isLoadingEnabled(): Boolean {
        // Delegates to the child fragment, so the overlay appears only while the shop tab is
        // selected and a non-blank URL exists at the current index.
        return isFragmentReady()
    }

    override fun onLoadingHidden() {
        // Once the overlay is gone, the current shop URL is loaded again, but only if it is still
        // loadable.
        fragment.reloadUrl()
    }

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    private lateinit var fragment: ShopWebFragment

    private lateinit var viewModel: ShopViewModel

    /**
     * @return true if the shop tab is selected and the web fragment has a shop URL to load
     */
    private fun isFragmentReady(): Boolean {
        return fragment.isUrlLoadable()
    }

    private fun setupWebFragment() {
        // The child starts at index 0; updateWebUrl later moves it to the shop matching the home
        // screen name.
        fragment = ShopWebFragment_.FragmentBuilder_().shopIndex(0).build()
        fragment.setOnOfflineListener(this)

        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.shop_container, fragment)
        transaction.commit()
    }

    private fun observeShops() {
        // The URL list goes into ShopWebFragment's companion, so every instance sees it; a null
        // shop list clears it, and shops without a URL are dropped, which can shift later indices.
        viewModel = ViewModelUtils.getViewModel(activity!!, ShopViewModel::class.java)
        viewModel.shopInfoEvent.observe(viewLifecycleOwner, Observer { it ->
            ShopWebFragment.setShopUrls(it?.shops?.map { it.shopUrl }?.filterNotNull())
            val mainActivity = activity as MainActivity
            // New URLs are applied at once only when the shop tab is showing; otherwise they are
            // applied on the next visibility or start.
            if (mainActivity.isShopTabSelected) {
                updateWebUrl(mainActivity.getHomeScreenName()) // Update shop tab URL
            }
        })
        viewModel.observeShopInfo(this)
    }

    override fun onFragmentVisible() {
        if (!App.isActive) {
            val mainActivity = activity as MainActivity
            // Called when App.isActive is false; the analytics call below runs in every case.
            updateWebUrl(mainActivity.getHomeScreenName())
        }

        if (NetWorkUtils.isNetworkAvailable(activity!!.applicationContext)) {
            val activityForMenu = activity as MainActivity
            analyticsUtils.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.STORE_INFORMATION,
                mapOf(22 to activityForMenu.getHomeScreenName()),
                false
            )
        } else {
            analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.OFFLINE)
        }
        super.onFragmentVisible()
    }

    fun updateWebUrl(url: String?, onOfflineCalling: Boolean = true) {
        // A negative index from indexOfShop makes showShop return without loading, though the
        // tracking screen and progress flag below are still set.
        val index = viewModel.indexOfShop(url)
        fragment.trackScreens = GoogleAnalyticsUtils.TrackScreens.STORE_INFORMATION
        fragment.isProgressVisible = true
        fragment.showShop(index, onOfflineCalling)
    }

    override fun onOfflineStateChanged(_visible: Boolean) {
        // A visible offline view hides the normal title, so the flag is inverted.
        if (activity is MainActivity) {
            (activity as? MainActivity)?.reloadTitle(!_visible)
        }
    }

    fun loadUrl(url: String?, reload: Boolean = true) {
        if (url != null) {
            // The reload flag is passed on as retry.
            fragment.loadUrlInternal(url, retry = reload)
        }
    }

    override fun shouldInterceptBack(): Boolean {
        // The web fragment may not have been created yet when back is pressed
        return if (::fragment.isInitialized) {
            // ShopWebFragment.onBackPressed always returns true, so back is consumed once the
            // child exists.
            fragment.onBackPressed()
        } else {
            super.shouldInterceptBack()
        }
    }

    override val postLazyLoad: Boolean
        get() = false

    override val isQrMenuVisible: Boolean
        get() = false

    @AfterViews
    fun initViews() {
        setupWebFragment()
        observeShops()
        updateVisibility(false)
    }

    // Reload the shop URL when returning to the screen
    override fun onStart() {
        super.onStart()
        val mainActivity = activity as MainActivity
        // Needs the fragment and viewModel set in initViews.
        updateWebUrl(mainActivity.getHomeScreenName())
    }
}
