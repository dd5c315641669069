/*
 * Hosts the coupon picker used during payment inside a popup-style base activity. It reads the
 * preselected coupon ids and a pass-code flag from the intent and hands both to a
 * CouponForPaymentFragment placed in the container. The store selector popup and the change-store
 * menu action are set up only when no coupon ids were passed in. When a store is picked,
 * saveSelectedShopId saves it through the view model, refreshes the header label and passes the
 * shop id on to the fragment.
 */
package com.ixderix.passport.screen.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ixderix.passport.R
import com.ixderix.passport.base.CommonPopupActivity
import com.ixderix.passport.databinding.ActivityCouponBinding
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class CouponActivity : CommonPopupActivity() {
    companion object {
        private const val ARG_SELECTED_COUPONS_ID_KEY = "arg_selected_coupons_id_key"
        private const val ARG_IS_SELECTING_PASS_CODE_COUPON_KEY =
            "arg_is_selecting_pass_code_coupon_key"

        /**
         * The same extra keys are reused as fragment argument keys in onCreate, so the fragment
         * sees these values under the same names.
         */
        fun createIntent(
            context: Context,
            selectedCouponIds: Array<String>?,
            isSelectingPassCodeCoupon: Boolean
        ): Intent {
            return Intent(context, CouponActivity::class.java).apply {
                putExtra(ARG_SELECTED_COUPONS_ID_KEY, selectedCouponIds)
                putExtra(ARG_IS_SELECTING_PASS_CODE_COUPON_KEY, isSelectingPassCodeCoupon)
            }
        }
    }

    private val activityBinding by lazy {
        ActivityCouponBinding.inflate(layoutInflater)
    }
    private val viewModel: CouponForPaymentViewModel by viewModel()
    @Suppress("UNCHECKED_CAST")
    private val selectedCouponIds by lazy {
        // Lazy, so the extras are read on first use, after the intent is available. A null list
        // means no coupons were preselected.
        intent.extras?.get(ARG_SELECTED_COUPONS_ID_KEY) as Array<String>? ?: emptyArray()
    }
    /**
     * The cast is to a non-null Boolean, so the screen relies on the extra that createIntent
     * always puts.
     */
    private val isSelectingPassCodeCoupon by lazy {
        intent.extras?.get(ARG_IS_SELECTING_PASS_CODE_COUPON_KEY) as Boolean
    }

    override fun getContentTypeValue(): FirebaseAnalyticsUtils.ContentTypeValue =
        FirebaseAnalyticsUtils.ContentTypeValue.COUPON_USE

    /**
     * The extra carries viewModel.couponSelected under result_have_usable_coupon_key, even though
     * the result code is RESULT_CANCELED.
     */
    override fun onBackNavigation() {
        val intent = Intent()
        intent.putExtra("result_have_usable_coupon_key", viewModel.couponSelected)
        setResult(RESULT_CANCELED, intent)
        super.onBackNavigation()
    }

    override fun getSelectedShopId(): String =
        viewModel.resolveShopId()

    override fun getScreenParamValue(): FirebaseAnalyticsUtils.ScreenParamValue =
        FirebaseAnalyticsUtils.ScreenParamValue.COUPON_STORE_CHANGE
    override fun getPopupTrackScreen(): GoogleAnalyticsUtils.TrackScreens =
        GoogleAnalyticsUtils.TrackScreens.COUPON_LIST
    override fun getStoreNameTrackScreen(): GoogleAnalyticsUtils.TrackScreens =
        GoogleAnalyticsUtils.TrackScreens.COUPON_STORE_CHANGE

    /**
     * Every handled error code, including null, closes the screen.
     */
    override fun onErrorCodeHandled(code: Int?) {
        finish()
    }

    override fun refreshShopHeader() {
        // No Impl
    }

    override fun refreshShopTypeHeader() {
        // No Impl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)
        applyEdgeToEdgeInsets(activityBinding.root)
        setSupportActionBar(activityBinding.toolbar)
        activityBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        activityBinding.toolbar.setNavigationOnClickListener {
            onBackNavigation()
        }

        // The header shows the selected shop's full name, or stays empty when the view model has
        // no selected shop.
        activityBinding.valueText.text = viewModel.getSelectedShop()?.fullName
        if (selectedCouponIds.isEmpty()) {
            // The store popup is built only in the same case where onCreateOptionsMenu adds the
            // change-store action, so that action always has a popup to show.
            initShopSelectPopupWindow(viewModel.getShopList(), null, null)
        }

        // Each emitted true shows the progress indicator and each false hides it, for as long as
        // this activity is alive.
        viewModel.progressState.observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgressDialog()
            }
        }

        // The fragment manager creates the fragment from its class and this bundle, so the
        // fragment reads its coupon ids and flag from arguments rather than from the intent.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CouponForPaymentFragment::class.java,
                bundleOf(
                    ARG_SELECTED_COUPONS_ID_KEY to selectedCouponIds,
                    ARG_IS_SELECTING_PASS_CODE_COUPON_KEY to isSelectingPassCodeCoupon
                )
            )
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The store can only be changed when no coupons were preselected
        if (selectedCouponIds.isEmpty()) {
            menuInflater.inflate(R.menu.menu_change_store, menu)

            activityBinding.toolbar.menu.findItem(R.id.action_change_store)?.let {
                it.actionView?.findViewById<ImageView>(R.id.img_navigation)?.setImageResource(
                    R.drawable.ic_dept_noborder
                )
                it.actionView?.findViewById<TextView>(R.id.txt_store)?.text =
                    getString(R.string.action_change_store)
                it.actionView?.findViewById<View>(R.id.bg_change_store)?.setOnClickListener {
                    // Tracks the store-change screen first, then opens the popup through the base
                    // class.
                    Exclusive.getInstance().execute {
                        googleAnalytics.trackScreen(GoogleAnalyticsUtils.TrackScreens.COUPON_STORE_CHANGE)
                        showPopupWindow(false)
                    }
                }
            }
        }
        // Returning true displays the menu even when nothing was inflated, as happens when coupons
        // were preselected.
        return true
    }

    override fun onPopupDismissed() {
    }

    override fun updateShopViews() {
        // This only registers the shop in the view model; the header text is updated in
        // saveSelectedShopId.
        viewModel.registerSelectedShop()
    }

    override fun saveSelectedShopId(shopId: String) {
        viewModel.saveLastShownShopId(shopId)
        // Clears the base class popup flag once a shop has been chosen.
        isPopupShowing = false
        activityBinding.valueText.text =
            viewModel.getSelectedShop()?.fullName
        // The safe cast means that if the container holds no fragment, or another fragment type,
        // the new shop is not passed on.
        supportFragmentManager.findFragmentById(R.id.container)?.let {
            (it as? CouponForPaymentFragment)?.selectShop(shopId)
        }
    }
}
