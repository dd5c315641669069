/*
 * Shows coupons grouped into category pages in a ViewPager with tabs, with a sort spinner, a
 * "usable only" checkbox, swipe-to-refresh and an offline/error panel. onActivityCreated gets the
 * CouponViewModel through ViewModelUtils against the activity, subscribes to its LiveData and
 * builds the pager adapter. onInit wires the widgets, and those widgets call back into viewModel
 * and pagerAdapter, so both lateinit fields must be set before any listener fires. Loads start
 * from onFragmentVisible, the reload button, swipe-to-refresh or refreshCouponsForShop. Results
 * come back through the observers, which rebuild the pages, show or hide the checkbox and switch
 * between the coupon layout and the error panel.
 */
package com.ixderix.passport.fragments.main.coupon

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.quarovik.javelin.view.common.CommonBottomBar
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.base.IHomeMenuSettings
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.models.CouponSortType
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.CouponViewModel
import com.ixderix.passport.views.CouponSortSpinnerAdapter
import com.ixderix.passport.views.setStyleBold
import com.ixderix.passport.views.setStyleNormal
import com.google.android.material.tabs.TabLayout
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@EFragment
open class CouponFragment : SBaseLoadingFragment(), IHomeMenuSettings {

    @Bean
    lateinit var googleAnalyticsUtils: GoogleAnalyticsUtils

    companion object {
        /**
         * Arguments to showLoadState. OK shows the coupon layout, while the other two show the
         * offline panel, each with its own message and description.
         */
        private const val LOAD_STATE_OK = 0
        private const val LOAD_STATE_OFFLINE = 1
        private const val LOAD_STATE_NETWORK_ERROR = 2
    }

    /**
     * Set true only in onFragmentVisible and never cleared in this class. Until it is set, loading
     * values never show or hide progress.
     */
    private var pendingLoad = false
    /**
     * One-shot flag read by the next fetchCoupons. If that call returns early because there is no
     * home screen name, the flag stays true.
     */
    private var forceRefresh = false
    lateinit var viewModel: CouponViewModel
    lateinit var pagerAdapter: CategoryPagerAdapter

    /**
     * Loading is enabled only while a network is available. requireContext throws if the fragment
     * is detached.
     */
    override fun isLoadingEnabled(): Boolean {
            val context = requireContext()
            // 引数はnullになることないはず
            return NetWorkUtils.isNetworkAvailable(context)
        }

    /**
     * Home menu flags for this tab: only the shop select menu is visible, and lazy loading after
     * posting is off.
     */
    override val isQrMenuVisible: Boolean
        get() = false

    override val postLazyLoad: Boolean
        get() = false

    override val isShopSelectMenuVisible: Boolean
        get() = true

    override val isShopMenuVisible: Boolean
        get() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()
        viewModel = ViewModelUtils.getViewModel(activity, CouponViewModel::class.java)

        // Progress is toggled only when bottom bar position 1 is selected and pendingLoad is set,
        // so loading changes while another tab is selected are ignored. The cast throws if the
        // host is not a MainActivity.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            val bottomNavigationView =
                (activity as MainActivity).findViewById<CommonBottomBar>(R.id.bottom_bar)
            if (bottomNavigationView.currentItemPosition == 1 && pendingLoad) {
                if (it == true) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
        })

        // A new category list resets to page 0 before swapping the data and rebuilding the page
        // fragments. The tabs are then rebound to take the new titles, and the filter is
        // re-evaluated for page 0.
        viewModel.categories.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing = false
            requireView().findViewById<ViewPager>(R.id.vp_category).currentItem = 0
            pagerAdapter.setCategories(it)
            pagerAdapter.resetFragments()
            requireView().findViewById<TabLayout>(R.id.tab_category).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_category))

            // Schedules a new layout pass so the tab strip is re-measured for the replaced tabs.
            requireView().findViewById<TabLayout>(R.id.tab_category).requestLayout()
            updateUsableFilter(requireView().findViewById<ViewPager>(R.id.vp_category).currentItem)
        })

        // Refreshes only the checkbox visibility for the current page, without rebuilding the
        // pages.
        viewModel.reloadRequired.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing = false
            updateUsableFilter(requireView().findViewById<ViewPager>(R.id.vp_category).currentItem)
        })

        // A true value here means the refresh failed, which shows the network error panel; false
        // restores the coupon layout.
        viewModel.refreshing.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing = false

            if (it) {
                // オフライン表示
                showLoadState(LOAD_STATE_NETWORK_ERROR)
            } else {
                showLoadState(LOAD_STATE_OK)
            }
        })

        // The first adapter is built from allCategories, so tabs exist before categories first
        // emits.
        val categories = viewModel.allCategories
        pagerAdapter = CategoryPagerAdapter(childFragmentManager, categories)
        requireView().findViewById<ViewPager>(R.id.vp_category).adapter = pagerAdapter
        requireView().findViewById<TabLayout>(R.id.tab_category).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_category))
    }

    override fun onFragmentVisible() {
        // Fetches only while App.isActive is false. pendingLoad is set after fetchCoupons, so a
        // loading value delivered synchronously during that call still sees it as false.
        if (!App.isActive) {
            fetchCoupons()
            pendingLoad = true
        }
        super.onFragmentVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @AfterViews
    fun onInit() {
        // エラー画面のリロードボタン押下時の処理を初期化
        requireView().findViewById<Button>(R.id.btn_reload).setOnClickListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing = false
            fetchCoupons()
        }

        // context!! throws if the fragment is not attached when the views are initialised.
        requireView().findViewById<Spinner>(R.id.spinner_header_sort).adapter = CouponSortSpinnerAdapter(context!!)
        requireView().findViewById<Spinner>(R.id.spinner_header_sort).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?,
                                            view: View?,
                                            position: Int,
                                            id: Long) {
                    // Position 0 maps to NEW_AVAILABLE and every other position to
                    // EXPIRATION_DATE; for example, positions 1 and 2 both sort by expiration.
                    viewModel.setSortType(when (position) {
                        0 -> CouponSortType.NEW_AVAILABLE
                        else -> CouponSortType.EXPIRATION_DATE
                    })
                }
            }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).setColorSchemeResources(R.color.colorCommonIndicator)
        // Swipe reloads skip the network check and the forceRefresh flag. Nothing loads if the
        // host is not a MainActivity or has no home screen name.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).setOnRefreshListener {
            (activity as? MainActivity)?.getHomeScreenName()?.let { shopName ->
                viewModel.loadCouponList(shopName)
            }
        }

        // ViewPagerがスクロール中はSwipeRefreshのスクロールが動作しないようにする
        requireView().findViewById<ViewPager>(R.id.vp_category).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Pull-to-refresh is enabled only in SCROLL_STATE_IDLE, so dragging or settling
                // between pages cannot start a refresh.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isEnabled = state == ViewPager.SCROLL_STATE_IDLE
            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each newly selected page re-evaluates whether the checkbox applies to that
                // category.
                updateUsableFilter(position)
            }
        })

        // Also fires when resetFilters unchecks a checked box, which sends false to the view
        // model.
        requireView().findViewById<CheckBox>(R.id.cb_header_coupon_usable_filter).setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowUsableOnly(isChecked)
        }

        requireView().findViewById<TabLayout>(R.id.tab_category).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selected tabs are bold and unselected tabs normal, through the view extension
                // functions.
                tab?.setStyleBold()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.setStyleNormal()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Uses the last shown shop ID from preferences and the category at position. An out-of-range
     * position gives no category and a count of 0, and a category without an ID is counted with
     * -1. For example, position 3 with two categories gives null, then 0, then INVISIBLE.
     * INVISIBLE keeps the header layout from shifting.
     */
    private fun updateUsableFilter(position: Int) {
        val shopId = AppPref_(requireContext()).lastShownShopId().get()
        val categoryModel = pagerAdapter.getCategories().getOrNull(position)

        // 現在のフィルタ条件でクーポン情報が取得できるかによって表示可否を変更
        val couponCount = categoryModel?.let {
            viewModel.countCoupons(
                shopId,
                it.categoryType,
                it.categoryId ?: -1)
        } ?: 0
        requireView().findViewById<CheckBox>(R.id.cb_header_coupon_usable_filter).visibility = if (couponCount > 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * OK returns early without touching the texts, and an unknown state does nothing. Only the
     * offline and network error branches reach the text assignments, so message and detail are
     * always assigned there.
     */
    private fun showLoadState(state: Int) {
        @StringRes val message: Int
        @StringRes val detail: Int

        when (state) {
            LOAD_STATE_OK -> {
                // クーポン表示、オフライン画面隠す
                requireView().findViewById<View>(R.id.coupon_layout).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.layout_offline).visibility = View.GONE
                return
            }
            // Both error branches call reloadTitle(false) before hiding the coupons.
            LOAD_STATE_OFFLINE -> {
                (activity as? MainActivity)?.reloadTitle(false)
                // クーポン隠す、オフライン画面表示
                requireView().findViewById<View>(R.id.coupon_layout).visibility = View.GONE
                requireView().findViewById<View>(R.id.layout_offline).visibility = View.VISIBLE

                message = R.string.offline_error_message
                detail = R.string.offline_error_description
            }
            LOAD_STATE_NETWORK_ERROR -> {
                (activity as? MainActivity)?.reloadTitle(false)
                // クーポン隠す、オフライン画面表示
                requireView().findViewById<View>(R.id.coupon_layout).visibility = View.GONE
                requireView().findViewById<View>(R.id.layout_offline).visibility = View.VISIBLE

                message = R.string.network_error_message
                detail = R.string.network_error_description
            }
            else -> return
        }

        requireView().findViewById<TextView>(R.id.message_text).text = getString(message)
        requireView().findViewById<TextView>(R.id.description_text).text = getString(detail)
    }

    /**
     * Loads directly with the given shopId, bypassing the network check, pendingLoad and
     * forceRefresh.
     */
    fun refreshCouponsForShop(shopId: String) {
        viewModel.loadCouponList(shopId)
    }

    /**
     * Takes effect on the next fetchCoupons call, not on swipe refreshes or refreshCouponsForShop.
     */
    fun setForceRefresh() {
        forceRefresh = true
    }

    private fun fetchCoupons() {
        (activity as? MainActivity)?.reloadTitle()
        // The network check uses the application context. Without a network, the offline panel is
        // shown instead of calling the view model.
        if (NetWorkUtils.isNetworkAvailable(requireContext().applicationContext)) {
            val shopName = (activity as? MainActivity)?.getHomeScreenName() ?: return
            viewModel.loadCouponList(shopName, forceRefresh)
        } else {
            showLoadState(LOAD_STATE_OFFLINE)
        }
        // Cleared after both the online and the offline path, so a forced refresh applies to one
        // attempt only.
        forceRefresh = false
    }

    /**
     * Resetting the widgets can fire their own listeners: the checkbox change, the spinner
     * selection and the page change. viewModel.resetFilters runs last.
     */
    fun resetFilters() {
        requireView().findViewById<CheckBox>(R.id.cb_header_coupon_usable_filter).isChecked = false
        requireView().findViewById<Spinner>(R.id.spinner_header_sort).setSelection(0)
        requireView().findViewById<ViewPager>(R.id.vp_category).currentItem = 0
        viewModel.resetFilters()
    }
}
