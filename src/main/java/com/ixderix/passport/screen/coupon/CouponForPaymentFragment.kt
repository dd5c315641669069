/*
 * Shows a shop's coupons for the payment flow, grouped into category tabs over a ViewPager2. The
 * only view setup path is onViewCreated, which wires listeners, then observers and the pager
 * adapter, then requests the list. A fragment-scoped CouponViewModel holds the list, sort order
 * and filters. Each categories emission rebuilds the tabs, and each refreshTrigger emission writes
 * whether coupons exist into the activity-scoped CouponForPaymentViewModel. updateBadge shows the
 * usable-only check box only when the current category holds coupons.
 */
package com.ixderix.passport.screen.coupon

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCouponBinding
import com.ixderix.passport.extensions.setBoldWithColor
import com.ixderix.passport.extensions.setImageSpan
import com.ixderix.passport.extensions.setNormalWithColor
import com.ixderix.passport.models.CouponSortType
import com.ixderix.passport.screen.main.coupon.CategoryPagerAdapter
import com.ixderix.passport.screen.main.coupon.CouponViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.views.CouponSortSpinnerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CouponForPaymentFragment : BaseHandleFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, so b throws through the !! if it
     * is read outside that window.
     */
    private var binding: FragmentCouponBinding? = null
    private val couponViewModel: CouponViewModel by viewModel()
    /**
     * This model is scoped to the host activity, so the couponSelected value written here outlives
     * this fragment.
     */
    private val couponForPaymentViewModel: CouponForPaymentViewModel by activityViewModel()

    private lateinit var pagerAdapter: CategoryPagerAdapter

    private var initialized = false

    /**
     * Kept so the previous mediator can be detached before a new one is attached on each
     * categories emission.
     */
    private var mediator: TabLayoutMediator? = null

    private val b get() = requireBinding()
    private fun requireBinding(): FragmentCouponBinding = binding!!

    override val activityViewModel get() = couponForPaymentViewModel
    override val viewModel get() = couponViewModel

    /**
     * Forces a list load for the given shop, passing the same flags as every other load call in
     * this class.
     */
    fun selectShop(shopId: String) {
        viewModel.getCouponList(shopId, true, false)
    }

    fun setupListeners() = with(b) {
        // If the network is down, the positive button of the error dialog calls onCodeChanged,
        // which finishes the activity. Otherwise the list reloads for the activity's selected
        // shop. Nothing is requested if the host is not a CouponActivity or has no shop selected.
        offlineBinding.retryButton.setOnClickListener {
            b.swipeRefresh.isRefreshing = false
            val context = requireContext().applicationContext
            val isNetworkAvailable = NetWorkUtils.isNetworkAvailable(context)
            if (!isNetworkAvailable) {
                showErrorMessage(
                    getString(R.string.txt_error_title),
                    getString(R.string.unable_to_get_server_data_msg),
                    getString(R.string.dialog_positive),
                    { _, _ ->
                        onCodeChanged(0)
                    },
                    true
                )
                return@setOnClickListener
            }
            (activity as? CouponActivity)?.getSelectedShopId()?.let { shopId ->
                viewModel.getCouponList(shopId, true, false)
            }
        }

        val adapter = CouponSortSpinnerAdapter(requireActivity())
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 maps to NEW_AVAILABLE and any other position maps to EXPIRATION_DATE,
                // so position 1 gives EXPIRATION_DATE.
                val sort =
                    if (position == 0) CouponSortType.NEW_AVAILABLE else CouponSortType.EXPIRATION_DATE
                viewModel.setSortType(sort)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // swipe refresh layout
        swipeRefresh.setColorSchemeResources(R.color.colorCommonIndicator)
        swipeRefresh.setOnRefreshListener {
            (activity as? CouponActivity)?.getSelectedShopId()?.let { shopId ->
                viewModel.getCouponList(shopId, true, false)
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Pull-to-refresh is enabled only while the pager is idle, not while a page is
                // being dragged or is settling.
                requireBinding().swipeRefresh.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            }

            override fun onPageSelected(position: Int) {
                updateBadge(position)
            }
        })

        // The model is set before the listener is attached, so setting isChecked on the next line
        // does not call the listener, and the model and box start in the same state.
        viewModel.setShowUsableOnly(true)
        checkBox.isChecked = true
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowUsableOnly(isChecked)
        }

        // Only the tab at position 1 carries an image span on its first character. Selecting that
        // tab swaps in the red arrow and unselecting it swaps in the black one, matching the 0..1
        // span range built in setupContent.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.setBoldWithColor(
                    resources.getColor(
                        R.color.red_M,
                        requireContext().theme
                    )
                )
                if (tab != null && tab.position == 1) tab.setImageSpan(
                    0, 1, requireNotNull(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.icon_arrow_down_red
                        )
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.setNormalWithColor(
                    resources.getColor(
                        R.color.black_M,
                        requireContext().theme
                    )
                )
                if (tab != null && tab.position == 1) tab.setImageSpan(
                    0, 1, requireNotNull(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.icon_arrow_down_black
                        )
                    )
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    fun setupContent() {
        // The arguments give the ids of coupons already chosen, and the inverse of the pass-code
        // flag is passed on. getStringArray yields null when the key is absent.
        arguments?.apply {
            val couponIds =
                getStringArray("arg_selected_coupons_id_key")
            val isSelectingPassCode =
                getBoolean("arg_is_selecting_pass_code_coupon_key")
            viewModel.setNotUsableCouponIds(couponIds, !isSelectingPassCode)
        }
        // Stops the refresh spinner, returns to the first page, replaces the adapter's categories
        // and drops its cached fragments before the tabs are rebuilt. A null emission throws at
        // the !!.
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            b.swipeRefresh.isRefreshing = false
            b.viewPager.setCurrentItem(0)

            pagerAdapter.tabCategories = categories!!
            pagerAdapter.clearFragments()
            // The previous mediator is detached and a new one attached on every categories
            // emission. For position 1 the title
            // starts with two spaces, and each space is covered by an image span: for "  Name",
            // char 0 becomes the arrow and char 1 the second icon, leaving the name after them.
            mediator?.detach()
            // The lambda reads the categories list captured from this emission, so tab titles
            // match the adapter set just above.
            mediator = TabLayoutMediator(b.tabLayout, b.viewPager) { tab, position ->
                if (position == 1) {
                    val spannableStringBuilder =
                        SpannableString("  " + categories[position].categoryName)

                    val icMyCoupon = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icon_arrow_down_black
                    )
                    val icOtherCoupon = ContextCompat.getDrawable(
                        requireContext(), R.drawable.ico_arrow
                    )
                    icMyCoupon?.setBounds(
                        0,
                        0,
                        icMyCoupon.intrinsicWidth,
                        icMyCoupon.intrinsicHeight
                    )
                    icOtherCoupon?.setBounds(
                        0,
                        0,
                        icOtherCoupon.intrinsicWidth,
                        icOtherCoupon.intrinsicHeight
                    )
                    // requireNotNull throws if either drawable cannot be loaded, instead of
                    // leaving a space with no image.
                    val myCouponImageSpan =
                        ImageSpan(requireNotNull(icMyCoupon), ImageSpan.ALIGN_BASELINE)
                    spannableStringBuilder.setSpan(
                        myCouponImageSpan, 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val otherCouponImageSpan =
                        ImageSpan(requireNotNull(icOtherCoupon), ImageSpan.ALIGN_BASELINE)
                    spannableStringBuilder.setSpan(
                        otherCouponImageSpan, 1, 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tab.text = spannableStringBuilder
                } else {
                    tab.text = categories[position].categoryName
                }
            }.also { it.attach() }
            // Forces the tab strip to be measured again now that the titles have been replaced.
            b.tabLayout.requestLayout()
            updateBadge(b.viewPager.currentItem)
        }
        // Each trigger publishes hasCoupons to the shared model and refreshes the badge for the
        // page now showing.
        viewModel.refreshTrigger.observe(viewLifecycleOwner) {
            b.swipeRefresh.isRefreshing = false
            activityViewModel.couponSelected = viewModel.hasCoupons()
            updateBadge(b.viewPager.currentItem)
        }

        // The pager starts with the model's default categories until the first categories
        // emission. LiveData delivers to these observers only once the view lifecycle has started,
        // by which point pagerAdapter has been assigned.
        val categories = viewModel.defaultCategories
        pagerAdapter = CategoryPagerAdapter(this.requireContext(), this.requireActivity(), categories)
        b.viewPager.adapter = pagerAdapter
    }

    private fun updateBadge(position: Int) {
        // shopId is read from stored preferences. The !! throws only when a category exists at
        // this position and no shop id is stored.
        val shopId = AppPref(requireContext()).lastShownShopId().get()
        // A position past the end yields no category and a count of 0. A null categoryId is passed
        // as -1.
        val category = pagerAdapter.tabCategories.getOrNull(position)
        val count = category?.let {
            viewModel.getCouponCount(
                shopId!!,
                it.categoryType,
                it.categoryId ?: -1,
                true
            )
        } ?: 0
        // INVISIBLE keeps the box's layout space, so nothing shifts when the count changes between
        // zero and nonzero.
        b.checkBox.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Follows the same check as the retry button: an error dialog when offline, otherwise a load
     * for the selected shop. It does not touch the refresh indicator.
     */
    private fun loadCoupons() {
        val context = requireContext().applicationContext
        val isNetworkAvailable = NetWorkUtils.isNetworkAvailable(context)
        if (!isNetworkAvailable) {
            showErrorMessage(
                getString(R.string.txt_error_title),
                getString(R.string.unable_to_get_server_data_msg),
                getString(R.string.dialog_positive),
                { _, _ ->
                    onCodeChanged(0)
                },
                true
            )
            return
        }
        (activity as? CouponActivity)?.getSelectedShopId()?.let { shopId ->
            viewModel.getCouponList(shopId, true, false)
        }
    }

    /**
     * Ignores the code and finishes the host activity, which is what the offline dialog's button
     * relies on.
     */
    override fun onCodeChanged(code: Int?) {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCouponBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment holds no views once they are destroyed, and later
        // calls to b fail fast.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: setupContent assigns pagerAdapter, which updateBadge needs, and
        // loadCoupons runs last so the observers exist before results arrive.
        setupListeners()
        setupContent()
        loadCoupons()
        initialized = true
    }
}
