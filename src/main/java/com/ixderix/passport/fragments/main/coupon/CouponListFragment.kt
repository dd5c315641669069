/*
 * Shows the coupons of one category, taken from a CouponViewModel fetched with the hosting
 * activity, and switches between a list and an empty placeholder. The category type and id come
 * from the newInstance arguments, or from saved state after recreation, which also restores the
 * last seen update time. onCreateView builds the adapter and starts observing reloadRequired, and
 * each emission reruns the filter and refills the list. The observer is attached with
 * observeForever, so onDestroyView has to remove it. Coupon taps open the detail screen, and
 * favorite toggles go back to the view model.
 */
package com.ixderix.passport.fragments.main.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.models.CouponCategoryType
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.CouponViewModel
import com.ixderix.passport.views.recycler.CouponListRecyclerAdapter
import timber.log.Timber

class CouponListFragment : Fragment(), CouponListRecyclerAdapter.OnClickListener {

    private lateinit var viewModel: CouponViewModel

    private lateinit var couponEmpty: LinearLayout
    private lateinit var couponList: RecyclerView
    private lateinit var couponAdapter: CouponListRecyclerAdapter

    private lateinit var categoryType: CouponCategoryType
    /**
     * Stays -1 when neither saved state nor arguments supply an id.
     */
    private var categoryId: Int = -1

    /**
     * Update time the list last scrolled for; it is compared with viewModel.lastUpdateTime so each
     * new update scrolls to the top once, and it is kept across recreation.
     */
    private var lastUpdateTime: Long = 0

    companion object {
        private const val ARG_CATEGORY_TYPE_KEY = "arg_category_type_key"
        private const val ARG_CATEGORY_ID_KEY = "arg_category_id_key"
        private const val ARG_LAST_UPDATE_TIME_KEY = "arg_last_update_time_key"

        /**
         * Arguments are used so the values survive the framework recreating the fragment through
         * its no-argument constructor.
         */
        fun newInstance(
            categoryType: CouponCategoryType,
            categoryId: Int
        ): CouponListFragment {
            val fragment = CouponListFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_CATEGORY_TYPE_KEY, categoryType)
            bundle.putInt(ARG_CATEGORY_ID_KEY, categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun updateVisibility(hasCoupons: Boolean) {
        // INVISIBLE rather than GONE, so the hidden view still keeps its layout space.
        couponEmpty.visibility = if (!hasCoupons) View.VISIBLE else View.INVISIBLE
        couponList.visibility = if (!hasCoupons) View.INVISIBLE else View.VISIBLE
    }

    private fun refreshList() {
        val coupons = viewModel.filterCoupons(categoryId, categoryType)

        Timber.d("CouponListFragment.refreshList categoryType:${categoryType}, categoryId:${categoryId}, coupons:${coupons.size}")

        couponAdapter.apply {
            // Favorites are enabled for every category type except NORMAL.
            setFavoriteEnabled(categoryType != CouponCategoryType.NORMAL)
            setCoupons(coupons)
            // The adapter gets a whole new list with no diff, so the full data set is marked
            // changed.
            notifyDataSetChanged()
        }
        updateVisibility(coupons.isNotEmpty())
        viewModel.lastUpdateTime.value?.let {
            Timber.d("CouponListFragment.refreshList time:" + lastUpdateTime + " > " + it)
            if (lastUpdateTime != it) {
                // Posted so the scroll runs after the new items are laid out. Example: stored 0,
                // view model reports T, the list scrolls and stores T; a later reload with the
                // same T keeps the position.
                couponList.post { couponList.scrollToPosition(0) }
                lastUpdateTime = it
            }
        }
    }

    override fun onCouponSelected(couponId: String, couponNo: String?, isPayment: Boolean) {
        // Nothing opens when findCoupon returns null.
        viewModel.findCoupon(couponId, couponNo)?.let {
            onCouponDetail(it)
        }
    }

    override fun onCouponDetail(model: CouponModel) {
        // 516: request code of the coupon detail screen
        startActivityForResult(com.ixderix.passport.screen.coupon.detail.CouponDetailActivity.newIntent(requireActivity(), model, false, 1, ""), 516)
    }

    // This list shows no register button.
    override fun onClickRegister() {}

    override fun onFavoriteChanged(couponId: String, isChecked: Boolean) {
        viewModel.setCouponUsed(couponId, isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Saved state takes priority over arguments. The update time exists only in saved state,
        // so a fresh fragment starts at 0 and scrolls on its first refresh that sees a time.
        savedInstanceState?.let {
            categoryType =
                it.getSerializable(ARG_CATEGORY_TYPE_KEY) as CouponCategoryType
            categoryId =
                it.getInt(ARG_CATEGORY_ID_KEY, -1)
            lastUpdateTime = it.getLong(ARG_LAST_UPDATE_TIME_KEY, 0)
        } ?: arguments?.let {
            categoryType =
                it.getSerializable(ARG_CATEGORY_TYPE_KEY) as CouponCategoryType
            categoryId =
                it.getInt(ARG_CATEGORY_ID_KEY, -1)
        }

        val view = inflater.inflate(R.layout.view_coupon_list, container, false)

        viewModel = ViewModelUtils.getViewModel(
            requireActivity(),
            CouponViewModel::class.java
        )

        val coupons = viewModel.filterCoupons(categoryId, categoryType)

        Timber.d("CouponListFragment.onCreateView savedInstanceState:${savedInstanceState}, categoryType:${categoryType}, categoryId:${categoryId}, count:${coupons.size}")

        // Filled once here; refreshList later refills this same adapter.
        couponAdapter = CouponListRecyclerAdapter(requireContext()).apply {
            setListener(this@CouponListFragment)
            setFavoriteEnabled(categoryType != CouponCategoryType.NORMAL)
            setCoupons(coupons)
        }

        // vertical orientation
        val layoutManager = LinearLayoutManager(this.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        couponEmpty = view.findViewById(R.id.ll_coupon_empty) as LinearLayout

        couponList = (view.findViewById<RecyclerView>(R.id.rv_coupon_list)).apply {
            this.layoutManager = layoutManager
            this.adapter = couponAdapter
        }

        // observeForever is not bound to the view lifecycle, so only the removeObserver in
        // onDestroyView stops refreshList from running against a destroyed view.
        viewModel.reloadRequired.observeForever(refreshObserver)

        return view
    }

    /**
     * The Boolean value is ignored; any emission triggers a refresh.
     */
    private val refreshObserver = Observer<Boolean> {
        refreshList()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        Timber.d("CouponListFragment.onDestroyView")

        viewModel.reloadRequired.removeObserver(refreshObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Same keys onCreateView reads back, plus the update time that arguments do not carry.
        outState.putSerializable(ARG_CATEGORY_TYPE_KEY, categoryType)
        outState.putInt(ARG_CATEGORY_ID_KEY, categoryId)
        outState.putLong(ARG_LAST_UPDATE_TIME_KEY, lastUpdateTime)
    }
}
