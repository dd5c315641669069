/*
 * Shows the coupon list as category pages in a ViewPager2 with tabs, hosted by MainActivity or
 * CouponActivity. It shares an activity-scoped CouponViewModel and reacts to that model's LiveData
 * (categories, progress, refresh trigger, counts, errors) by rebuilding tabs, updating the badge
 * and switching between content and error views. Sort, filter, swipe-refresh and retry inputs go
 * back to the view model as requests. A coupon handed in through setReserveCoupon waits until the
 * refresh trigger fires while the coupon tab is current, then opens the detail screen. A coupon
 * returned from that screen is passed on to the host activity.
 */
package com.ixderix.passport.screen.main.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.databinding.FragmentCouponBinding
import com.ixderix.passport.extensions.setBoldWithColor
import com.ixderix.passport.extensions.setImageSpan
import com.ixderix.passport.extensions.setNormalWithColor
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.CouponSortType
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.models.response.CouponCategoryModel
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.screen.coupon.CouponActivity
import com.ixderix.passport.screen.coupon.detail.CouponDetailActivity
import com.ixderix.passport.screen.main.IHomeMenuSettings
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenCouponList
import com.ixderix.passport.utils.ScreenNetworkErrorNoBarcode
import com.ixderix.passport.utils.ScreenOffline
import com.ixderix.passport.views.CouponSortSpinnerAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Of the menu flags below, only notification and settings return true.
 */
class CouponFragment : BaseLoadingFragment(), IHomeMenuSettings {

    private var _binding: FragmentCouponBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException because of the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so other fragments of that activity see the same state.
     */
    private val viewModel: CouponViewModel by activityViewModel()
    /**
     * Set only when the screen becomes visible while App.isActive is false; until then progress
     * events do not touch the loading view.
     */
    private var pendingRefresh = false
    /**
     * Coupon and spoke id waiting to be opened in the detail screen once the refresh trigger fires
     * while the coupon tab is current.
     */
    private var pendingReserveCoupon: Pair<CouponModel, String>? = null
    private lateinit var pagerAdapter: CategoryPagerAdapter
    /**
     * Kept so the previous mediator can be detached before a new one is attached for a new
     * category list.
     */
    private var tabMediator: com.google.android.material.tabs.TabLayoutMediator? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleUseCouponResult(result)
    }

    /**
     * クーポン詳細画面から利用するクーポンが返されたら処理する。
     */
    private fun handleUseCouponResult(result: ActivityResult) {
        // Runs before the data check, so it also happens when the detail screen closes without
        // returning a coupon.
        viewModel.enableIgnore()
        val data = result.data ?: return
        // Android 13 adds a type-checked getSerializableExtra. Older versions use the untyped call
        // with a safe cast. A missing or wrong-typed extra returns without delivering anything.
        val coupon: CouponForPaymentModel =
            (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(
                    "result_use_coupon_key",
                    CouponForPaymentModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra("result_use_coupon_key") as? CouponForPaymentModel
            }) ?: return
        deliverUsedCoupon(coupon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // The retry button in the error view stops any refresh spinner and runs the full load
        // path, including its network check.
        binding.offlineBinding.crashBtn.setOnClickListener {
            binding.swipeRefresh.isRefreshing = false
            loadCoupons()
        }

        binding.spinner.adapter = CouponSortSpinnerAdapter(requireActivity())
        /**
         * ソート対象変更
         * [viewModel]
         */
        binding.spinner.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    viewModel.setSortType(
                        when (position) {
                            0 -> CouponSortType.NEW_AVAILABLE
                            else -> CouponSortType.EXPIRATION_DATE
                        }
                    )
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) = Unit
            }

        binding.swipeRefresh.setColorSchemeResources(R.color.colorCommonIndicator)
        // Pull-to-refresh asks for the list of the shop selected in MainActivity, with no network
        // check. It does nothing when the host is not MainActivity.
        binding.swipeRefresh.setOnRefreshListener {
            reloadCouponsForShop(activity)
        }
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Pull-to-refresh is disabled while the pager is dragging or settling, so a
                // horizontal swipe cannot start a vertical refresh.
                binding.swipeRefresh.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handlePageSelected(position)
            }
        })

        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            onFilterChecked(isChecked)
        }

        binding.tabLayout.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) =
                Unit

            // An unselected tab gets normal black_M text. The tab at position 1 also gets its
            // first character's image replaced; a missing drawable throws.
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                tab?.setNormalWithColor(
                    resources.getColor(
                        R.color.black_M,
                        requireContext().theme
                    )
                )
                if (tab?.position == 1) {
                    val unselectedIcon = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_favorite_off
                    )
                        ?: throw IllegalArgumentException("Required value was null.")
                    tab.setImageSpan(0, 1, unselectedIcon)
                }
            }

            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                // A selected tab gets bold white text. The tab at position 1 swaps its first
                // character's image for the selected icon.
                tab?.setBoldWithColor(
                    resources.getColor(R.color.colorWhite, requireContext().theme)
                )
                if (tab?.position == 1) {
                    val selectedIcon = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icon_arrow_down_red
                    )
                        ?: throw IllegalArgumentException("Required value was null.")
                    tab.setImageSpan(0, 1, selectedIcon)
                }
            }
        })
        // Progress events only matter for the pending-refresh case; see onPendingRefreshEvent.
        viewModel.progressLive.observe(
            viewLifecycleOwner,
            Observer { finish -> onPendingRefreshEvent(activity, finish) }
        )

        viewModel.categories.observe(
            viewLifecycleOwner,
            Observer { categories -> onCategoriesLoaded(categories) },
        )

        viewModel.refreshTrigger.observe(
            viewLifecycleOwner,
            Observer { refresh -> onReserveEvent(refresh) },
        )

        // The badge is updated only when the host is MainActivity.
        viewModel.couponCountLiveData.observe(
            viewLifecycleOwner
        ) { count ->
            if (activity is MainActivity) {
                activity.setCouponBadge(count)
            }
        }

        // Any error code ends the refresh spinner before the matching status view is shown.
        viewModel.errorType.observe(
            viewLifecycleOwner, Observer { error ->
                binding.swipeRefresh.isRefreshing = false
                showStatus(error)
            }
        )
        // The adapter starts with the view model's default categories, and onCategoriesLoaded
        // replaces them when real ones arrive.
        pagerAdapter = CategoryPagerAdapter(
            requireContext(),
            requireActivity(),
            viewModel.defaultCategories
        )
        binding.viewPager.adapter = pagerAdapter
    }

    /**
     * Resets to page 0, swaps in the new categories and clears cached pages, then rebuilds the
     * tabs. The old mediator is detached first so two mediators never drive the same TabLayout.
     */
    private fun onCategoriesLoaded(categories: List<CouponCategoryModel>) {
        binding.swipeRefresh.isRefreshing = false
        binding.viewPager.currentItem = 0
        pagerAdapter.tabCategories = categories
        pagerAdapter.clearFragments()

        tabMediator?.detach()
        // The tab callback indexes categories by tab position, so the adapter must not report more
        // pages than that list holds.
        tabMediator = com.google.android.material.tabs.TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            if (position == 1) {
                // The two leading spaces are placeholders for icons. For a name "Fav" the text
                // becomes "  Fav", with the favorite icon over index 0 and the arrow icon over
                // index 1.
                val tabText = SpannableString("  " + categories[position].categoryName)
                val imageTabSelected = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_favorite_off
                )
                val imageTabUnselected = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ico_arrow
                )
                // ImageSpan draws a drawable within its bounds, so zero bounds would draw nothing.
                imageTabSelected?.setBounds(0, 0, imageTabSelected.intrinsicWidth, imageTabSelected.intrinsicHeight)
                imageTabUnselected?.setBounds(0, 0, imageTabUnselected.intrinsicWidth, imageTabUnselected.intrinsicHeight)
                tabText.setSpan(
                    imageTabSelected?.let { ImageSpan(it, ImageSpan.ALIGN_BASELINE) } ?: throw IllegalArgumentException("Required value was null."),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tabText.setSpan(
                    imageTabUnselected?.let { ImageSpan(it, ImageSpan.ALIGN_BASELINE) } ?: throw IllegalArgumentException("Required value was null."),
                    1,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tab.text = tabText
            } else {
                tab.text = categories[position].categoryName
            }
        }
        // Attaching builds the tabs from the adapter. The checkbox visibility is then recomputed
        // for page 0, which was selected above.
        tabMediator?.attach()
        binding.tabLayout.requestLayout()
        updateCouponFilterVisibility(binding.viewPager.currentItem)
    }

    /**
     * Runs on each refresh trigger. A pending coupon is opened and cleared only while the coupon
     * tab is current; otherwise it stays for the next trigger.
     */
    private fun onReserveEvent(refresh: Boolean) {
        binding.swipeRefresh.isRefreshing = false
        updateCouponFilterVisibility(binding.viewPager.currentItem)

        val activity: MainActivity = requireActivity() as MainActivity
        if (activity.getCurrentTab() == HomeTabType.COUPON) {
            pendingReserveCoupon?.let {
                openCouponDetail(it.first, it.second)
                pendingReserveCoupon = null
            }
        }
    }

    /**
     * Ignored unless the coupon tab is current and pendingRefresh is set. A true event shows the
     * loading view and a false one hides it.
     */
    private fun onPendingRefreshEvent(activity: FragmentActivity, finish: Boolean) {
        val activity: MainActivity = activity as MainActivity
        if (activity.getCurrentTab() != HomeTabType.COUPON) {
            return
        }
        if (pendingRefresh) {
            if (finish) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    private fun reloadCouponsForShop(activity: Activity) {
        // Without a MainActivity host or a selected shop, no request is made.
        val shopId = (activity as? MainActivity)?.getSelectedShopId() ?: return
        this.viewModel.getCouponList(shopId)
    }

    private fun onFilterChecked(isChecked: Boolean) {
        viewModel.setShowUsableOnly(isChecked)
    }

    /**
     * Refreshes the current tab first. When offline, it shows the network error view and skips the
     * request. It also stops when there is no selected shop.
     */
    fun loadCoupons() {
        (activity as? MainActivity)?.refreshCurrentTab()
        if (!NetWorkUtils.isNetworkAvailable(requireContext().applicationContext)) {
            showStatus(ERROR_TYPE_NETWORK)
            return
        }
        val shopId = (activity as? MainActivity)?.getSelectedShopId() ?: return
        viewModel.getCouponList(shopId)
    }

    private fun handlePageSelected(position: Int) {
        updateCouponFilterVisibility(position)
    }

    /**
     * Counts coupons for the page's category in the last shown shop. A null categoryId is passed
     * as -1. A position past the list gives 0. With a count of 0 the checkbox becomes INVISIBLE,
     * so it keeps its space; with 3 it is visible. The shop id is forced non-null whenever a
     * category exists.
     */
    private fun updateCouponFilterVisibility(position: Int) {
        val shopId = AppPref(requireContext())
            .lastShownShopId().get()
        val category = pagerAdapter.tabCategories.getOrNull(position)
        val count = category?.let {
            viewModel.getCouponCount(
                shopId!!,
                category.categoryType,
                category.categoryId ?: -1
            )
        } ?: 0

        binding.checkBox.visibility = if (count <= 0) View.INVISIBLE else View.VISIBLE
    }

    // 表示状態を設定する
    private fun showStatus(status: Int) {
        // Codes match the companion constants, and an unknown code leaves the views unchanged.
        // Both error branches hide the content, call refreshCurrentTab(false) on a MainActivity
        // host and fill the error texts. Only the server branch logs a screen view.
        when (status) {
            ERROR_TYPE_SUCCEED -> {
                binding.linearLayout.visibility = View.VISIBLE
                binding.offlineBinding.root.visibility = View.GONE
            }

            ERROR_TYPE_NETWORK -> {
                (activity as? MainActivity)?.refreshCurrentTab(false)
                binding.linearLayout.visibility = View.GONE
                binding.offlineBinding.root.visibility = View.VISIBLE
                binding.offlineBinding.crashTxtBtnLabel.text =
                    getString(R.string.error_status_offline_title)
                binding.offlineBinding.crashViewMessage.text =
                    getString(R.string.error_status_offline_description)
            }

            ERROR_TYPE_SERVER -> {
                (activity as? MainActivity)?.refreshCurrentTab(false)
                binding.linearLayout.visibility = View.GONE
                binding.offlineBinding.root.visibility = View.VISIBLE
                binding.offlineBinding.crashTxtBtnLabel.text =
                    getString(R.string.error_status_error_title)
                binding.offlineBinding.crashViewMessage.text =
                    getString(R.string.error_status_error_description)

                firebaseAnalyticsUtils.logScreenView(ScreenNetworkErrorNoBarcode)
            }
        }
    }

    fun setReserveCoupon(reserveCoupon: Pair<CouponModel, String>) {
        // Stored before the trigger so the refresh-trigger observer finds it when it runs.
        pendingReserveCoupon = reserveCoupon
        viewModel.triggerRefresh()
    }

    /**
     * クーポン詳細画面を開く。
     */
    private fun openCouponDetail(coupon: CouponModel, spokeId: String) {
        // Launched through resultLauncher, so a coupon chosen in the detail screen comes back to
        // handleUseCouponResult.
        resultLauncher.launch(
            CouponDetailActivity.newIntent(
                requireContext(),
                coupon,
                viewModel.isPaymentPrimaryPhone(),
                1,
                spokeId
            )
        )
    }

    private fun deliverUsedCoupon(coupon: CouponForPaymentModel) {
        // MainActivity switches its home tab with the coupon. CouponActivity returns it under the
        // same key the detail screen used, then finishes. Any other host does nothing.
        when (val activity = requireActivity()) {
            is MainActivity -> activity.selectHomeTab(coupon)
            is CouponActivity -> {
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("result_use_coupon_key", coupon)
                })
                activity.finish()
            }
        }
    }

    override fun isQrMenuEnabled(): Boolean = false
    override fun isMapMenuEnabled(): Boolean = false
    override fun isStoreMenuEnabled(): Boolean = false
    override fun isPassportMenuEnabled(): Boolean = false
    override fun isCouponMenuEnabled(): Boolean = false
    override fun isNotificationMenuEnabled(): Boolean = true
    override fun isSettingsMenuEnabled(): Boolean = true

    /**
     * A shop change requests the new list directly, without the network check done in loadCoupons.
     */
    override fun onShopSelected(shopId: String) {
        viewModel.getCouponList(shopId)
    }

    /**
     * Hides the banner. When the app is not active, it reloads and sets pendingRefresh so later
     * progress events drive the loading view.
     */
    override fun onBecomeVisible() {
        (getActivity() as? MainActivity)?.setBannerVisible(false)
        if (!App.isActive) {
            loadCoupons()
            pendingRefresh = true
        }
        // When online with a selected shop, the list screen is tracked with the shop id as a
        // dimension. When offline, the offline screen is tracked instead. super runs last.
        if (NetWorkUtils.isNetworkAvailable(requireContext().applicationContext)) {
            val shopId = (getActivity() as? MainActivity)?.getSelectedShopId()
            if (shopId != null) {
                googleAnalyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.COUPON_LIST,
                    dimensions = mapOf(22 to shopId)
                )
                firebaseAnalyticsUtils.logScreenView(
                    ScreenCouponList(shopId)
                )
            }
        } else {
            googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.OFFLINE)
            firebaseAnalyticsUtils.logScreenView(ScreenOffline)
        }
        super.onBecomeVisible()
    }

    /**
     * The loading view is used only when a network connection is available.
     */
    override fun usesLoadingView(): Boolean = NetWorkUtils.isNetworkAvailable(requireContext())

    /**
     * Setting the checkbox and spinner goes through their listeners, so the view model may also
     * receive the reset show-usable flag and sort type before resetShowFlags runs.
     */
    fun resetFilters() {
        binding.checkBox.isChecked = false
        binding.spinner.setSelection(0)
        binding.viewPager.currentItem = 0
        viewModel.resetShowFlags()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCouponBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Status codes delivered by viewModel.errorType and handled in showStatus.
         */
        private const val ERROR_TYPE_SUCCEED = 0
        private const val ERROR_TYPE_NETWORK = 1
        private const val ERROR_TYPE_SERVER = 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed releases its views and makes later
        // binding access fail fast.
        _binding = null
    }
}
