/*
 * Shows one category of coupons in a list whose view model is shared with the host activity, and
 * hands a chosen coupon back to the host for payment. onCreateView reads the category from saved
 * state or arguments. onViewCreated must then build the adapter and subscribe to refreshTrigger
 * before refreshList can run, because refreshList reads the adapter, the list views and the
 * category. Each trigger emission re-filters the view model's coupons into two lists for the
 * adapter. A coupon reaches returnCouponForPayment either from the detail screen's result or
 * through couponDetail, which may first ask how many uses to apply; the host's type then decides
 * where the coupon goes.
 */
package com.ixderix.passport.screen.main.coupon

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.databinding.ViewCouponListBinding
import com.ixderix.passport.models.CouponCategoryType
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.getMaxUsingNumber
import com.ixderix.passport.screen.coupon.CouponActivity
import com.ixderix.passport.screen.coupon.detail.CouponDetailActivity
import com.ixderix.passport.screen.dialog.SelectCouponUsingNumberDialog
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.views.recycler.CouponListRecyclerAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class CouponListFragment : Fragment(), CouponListRecyclerAdapter.OnClickListener {

    /**
     * Scoped to the host activity, so sibling fragments for other categories share the same coupon
     * data, refresh trigger and couponDetail LiveData.
     */
    private val viewModel: CouponViewModel by activityViewModel()
    private var _binding: ViewCouponListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var couponEmpty: LinearLayout
    private lateinit var couponList: RecyclerView
    private lateinit var couponAdapter: CouponListRecyclerAdapter

    /**
     * The last fetch time already scrolled to; it is saved in instance state so that a recreated
     * fragment does not jump to the top again for the same fetch.
     */
    private var lastUpdateTime: Long = 0L

    private lateinit var categoryType: CouponCategoryType
    /**
     * -1 is the fallback when neither the arguments nor the saved state hold an id.
     */
    private var categoryId: Int = -1

    /**
     * Evaluated once on first use and then cached for the fragment's lifetime.
     */
    private val isInCouponActivity by lazy { activity is CouponActivity }

    /**
     * Both known host types supply getSelectedShopId; any other host gets the fixed code.
     */
    private fun getScreenCode(): String {
        return when (val hostActivity = requireActivity()) {
            is MainActivity -> hostActivity.getSelectedShopId()
            is CouponActivity -> hostActivity.getSelectedShopId()
            else -> "0200"
        }
    }

    /**
     * Ignores the emitted Boolean, so any emission rebuilds the list; observeForever keeps it
     * running regardless of lifecycle state until onDestroyView removes it.
     */
    private val refreshObserver = Observer<Boolean> { refreshList() }

    private fun refreshList() {
        // filterCoupons returns a pair: first goes to setCoupons and second to setExtraCoupons,
        // and the list counts as empty only when both are empty.
        val coupons = viewModel.filterCoupons(categoryId, categoryType, isInCouponActivity)
        Timber.d("CouponListFragment.refreshList categoryType:$categoryType, categoryId:$categoryId, coupons:${coupons.first.size + coupons.second.size}")
        // Favorites are offered for every category except NORMAL; this is set again here, as well
        // as when the adapter is created, so each refresh keeps it in step.
        couponAdapter.setFavoriteEnabled(categoryType != CouponCategoryType.NORMAL)
        couponAdapter.setCoupons(coupons.first)
        couponAdapter.setExtraCoupons(coupons.second)
        couponAdapter.setPaymentMode(viewModel.isPaymentPrimaryPhone())
        couponAdapter.notifyDataSetChanged()
        val isEmpty = coupons.first.isEmpty() && coupons.second.isEmpty()
        updateEmptyView(!isEmpty)
        // Example: with lastUpdateTime 0 and lastFetchTime 1000, the list scrolls to the top and
        // 1000 is stored; a later refresh still at 1000 leaves the scroll position alone. A null
        // fetch time skips the check.
        viewModel.lastFetchTime.value?.let {
            Timber.d("CouponListFragment.refreshList time:$lastUpdateTime > $it")
            if (lastUpdateTime != it) {
                // 最終更新日時が更新された場合は、リストの一番上にスクロールする
                couponList.post {
                    // Posted so that the scroll runs after the view has processed the data change.
                    couponList.scrollToPosition(0)
                }
                lastUpdateTime = it
            }
        }
    }

    /**
     * Registered as a property initializer, because result launchers must be registered before the
     * fragment reaches the created state.
     */
    private val detailLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.enableIgnore()

        // enableIgnore has already run for every result, including cancelled ones; a result
        // without a data intent or without a coupon extra stops here.
        val data = result.data ?: return@registerForActivityResult
        val usedCoupon = when {
            // The typed getSerializableExtra exists from API 33; older releases use the deprecated
            // untyped form with a cast.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> data.getSerializableExtra(
                KEY_USE_COUPON,
                CouponForPaymentModel::class.java,
            )
            else -> @Suppress("DEPRECATION") data.getSerializableExtra(KEY_USE_COUPON) as CouponForPaymentModel
        } ?: return@registerForActivityResult

        returnCouponForPayment(usedCoupon)
    }

    override fun onCouponDetail(coupon: CouponModel) {
        // The request does not return the detail directly: it arrives later through couponDetail,
        // which onViewCreated observes and then uses.
        viewModel.getCouponDetailForPayment(coupon)
    }

    override fun onCouponSelected(couponId: String, shopId: String?, isUsable: Boolean) {
        // A coupon that the view model cannot find is ignored without feedback.
        val coupon = viewModel.getCoupon(couponId, shopId) ?: return
        // The value passed to the detail screen is 2 when CouponActivity hosts this fragment and 1
        // otherwise.
        val from = when (activity) {
            is CouponActivity -> 2
            else -> 1
        }
        val intent = CouponDetailActivity.newIntent(
            requireContext(),
            coupon,
            isUsable,
            from,
            getScreenCode()
        )
        detailLauncher.launch(intent)
    }

    /**
     * A host of any other type is left untouched, so the coupon goes nowhere.
     */
    private fun returnCouponForPayment(usedCoupon: CouponForPaymentModel) {
        val hostActivity = requireActivity()
        when (hostActivity) {
            // ホームタブから遷移して、選択したクーポンの情報をホームタブに返す
            is MainActivity -> hostActivity.selectHomeTab(usedCoupon)
            // クーポンタブから直接遷移して、選択したクーポンの情報を呼び出し元に返す
            is CouponActivity -> {
                val intent = Intent().apply {
                    putExtra(KEY_USE_COUPON, usedCoupon)
                }
                // The result carries the coupon under the same key this fragment reads from the
                // detail screen's results.
                hostActivity.setResult(Activity.RESULT_OK, intent)
                hostActivity.finish()
            }
        }
    }

    private fun useCoupon(coupon: CouponDetailResponse, useNumber: Int) {
        returnCouponForPayment(CouponForPaymentModel(coupon, useNumber))
    }

    /**
     * 「クーポン発行会員登録」ボタンがタップされたときに呼ばれる
     * - ログイン会員ID登録済みの会員は、会員ID登録画面へ。
     * - 仮会員は、会員登録画面へ。
     */
    override fun onClickRegister() {
        // Nothing happens until the customer status is known.
        val customer = viewModel.customerStatus ?: return
        // Only TEMP_NO_ID users go to sign-up; every other status goes to the registration type
        // screen.
        val intent = when (customer.userStatus) {
            CustomerStatus.UserStatus.TEMP_NO_ID -> SignUpActivity.newIntent(
                requireContext(),
                SignUpType.FROM_HOME
            )
            else -> UserRegistrationTypeActivity.createIntent(
                requireContext(),
                false,
                false,
                true
            )
        }
        startActivity(intent)
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Saved state takes priority over arguments, and only saved state restores lastUpdateTime;
        // a missing category falls back to ALL_COUPONS in both paths.
        savedInstanceState?.let {
            // システムからの復帰
            categoryType = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getSerializable(
                    KEY_CATEGORY_TYPE,
                    CouponCategoryType::class.java
                )
                else -> it.getSerializable(KEY_CATEGORY_TYPE) as CouponCategoryType
            } ?: CouponCategoryType.ALL_COUPONS

            categoryId = it.getInt(KEY_CATEGORY_ID, -1)
            lastUpdateTime = it.getLong(KEY_LAST_UPDATE_TIME, 0L)
        } ?: arguments?.let { args ->
            // 通常の初期化
            categoryType = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> args.getSerializable(
                    KEY_CATEGORY_TYPE,
                    CouponCategoryType::class.java
                )
                else -> args.getSerializable(KEY_CATEGORY_TYPE) as CouponCategoryType
            } ?: CouponCategoryType.ALL_COUPONS

            categoryId = args.getInt(KEY_CATEGORY_ID, -1)
        }

        _binding = ViewCouponListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("CouponListFragment.onDestroyView")
        // Needed because observeForever is not tied to viewLifecycleOwner; without this removal
        // the observer would keep calling refreshList against a destroyed view.
        viewModel.refreshTrigger.removeObserver(refreshObserver)
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_CATEGORY_TYPE, categoryType)
        outState.putInt(KEY_CATEGORY_ID, categoryId)
        outState.putLong(KEY_LAST_UPDATE_TIME, lastUpdateTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        couponAdapter = CouponListRecyclerAdapter(context).apply {
            setListener(this@CouponListFragment)
            setFavoriteEnabled(categoryType != CouponCategoryType.NORMAL)
        }

        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        couponEmpty = binding.llCouponEmpty
        couponList = binding.rvCouponList.apply {
            this.layoutManager = layoutManager
            this.adapter = couponAdapter
        }

        // Bound to the view lifecycle, so this observer detaches itself when the view is
        // destroyed; a null detail is skipped.
        viewModel.couponDetail.observe(viewLifecycleOwner) { coupon ->
            if (coupon == null) return@observe

            val maxNumber = coupon.getMaxUsingNumber()
            // Example: maxNumber 3 shows the dialog built with 1 and 3 and uses the number picked;
            // maxNumber 1 or 0 uses the coupon once without asking.
            if (maxNumber >= 2) {
                // 同時使用回数の選択ダイアログを表示
                SelectCouponUsingNumberDialog.newInstance(1, maxNumber).apply {
                    setOnSelectNumberListener(object : SelectCouponUsingNumberDialog.OnSelectNumberListener {
                        override fun onNumberSelected(number: Int) {
                            useCoupon(coupon, number)
                        }
                    })
                }.show(parentFragmentManager, null)
            } else {
                useCoupon(coupon, 1)
            }
        }

        // Subscribed last, after the adapter and views exist, since a LiveData may deliver its
        // current value to a new observer straight away.
        viewModel.refreshTrigger.observeForever(refreshObserver)
    }

    /**
     * exists means at least one coupon is present; INVISIBLE rather than GONE keeps the layout
     * space of both views.
     */
    private fun updateEmptyView(exists: Boolean) {
        couponEmpty.visibility = if (exists) View.INVISIBLE else View.VISIBLE
        couponList.visibility = if (exists) View.VISIBLE else View.INVISIBLE
    }

    override fun onFavoriteChanged(couponId: String, value: Boolean) {
        // Forwards the favorite toggle unchanged to setCouponUsable.
        viewModel.setCouponUsable(couponId, value)
    }

    companion object {

        private const val KEY_CATEGORY_TYPE = "arg_category_type_key"
        private const val KEY_CATEGORY_ID = "arg_category_id_key"
        private const val KEY_LAST_UPDATE_TIME = "arg_last_update_time_key"
        private const val KEY_USE_COUPON = "result_use_coupon_key"

        /**
         * Both values are read back in onCreateView when there is no saved state.
         */
        fun newInstance(categoryType: CouponCategoryType, categoryId: Int): CouponListFragment {
            return CouponListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CATEGORY_TYPE, categoryType)
                    putInt(KEY_CATEGORY_ID, categoryId)
                }
            }
        }
    }
}
