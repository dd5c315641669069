/*
 * Shows one coupon's details and lets the user start using it. onResume requests the details for
 * the coupon extra behind a full-screen progress container, and the couponDetailEvent observer
 * then reveals the main layout and binds the view model to it. Tapping use requests
 * detail-for-use; the observer opens the barcode screen either directly with a count of 1 or after
 * a number dialog when several uses are allowed. The two underlined links send floor URLs either
 * to an in-app page or to TransferUtils.openUrl. Error callbacks hide both progress indicators,
 * and dismissing an error closes the screen if no detail has loaded yet.
 */
package com.ixderix.passport.activities

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityCouponDetailBinding
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.extensions.setUnderlinedClickableText
import com.ixderix.passport.fragments.dialog.SelectCouponUsingNumberDialog
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.maxUsingNumber
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.hasServerErrors
import com.ixderix.passport.viewmodels.CouponDetailViewModel
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@DataBound
@EActivity
open class CouponDetailActivity : SBaseAppCompatActivity() {

    @BindingObject
    lateinit var binding: ActivityCouponDetailBinding

    /**
     * Passed in as an intent extra; when it is null, onResume and onUseClick return without any
     * request, so the main layout stays invisible.
     */
    @JvmField
    @Extra
    var coupon: CouponModel? = null

    private lateinit var viewModel: CouponDetailViewModel

    private fun initViewModel() {
        viewModel = ViewModelUtils.getViewModel(
            this@CouponDetailActivity,
            CouponDetailViewModel::class.java
        )

        // Binding the view model only here keeps the layout empty until the first detail result,
        // and llMain stays INVISIBLE until this fires.
        viewModel.couponDetailEvent.observe(this@CouponDetailActivity, Observer {
            hideProgressContainer()
            binding.llMain.visibility = View.VISIBLE
            binding.viewModel = viewModel
            binding.lifecycleOwner = this@CouponDetailActivity
        })

        // A null result only clears the progress indicator and opens nothing.
        viewModel.couponDetailForUseEvent.observe(this@CouponDetailActivity, Observer {
            hideProgress()
            if (it != null) {
                val maxUsingNumber = it.maxUsingNumber
                // Example: maxUsingNumber 3 shows a dialog built from 1 and 3, and the chosen
                // number goes to the barcode screen; a value of 1 or 0 skips the dialog and uses
                // 1.
                if (maxUsingNumber >= 2) {
                    val dialog = SelectCouponUsingNumberDialog.newInstance(1, maxUsingNumber)
                    dialog.setListener(object : SelectCouponUsingNumberDialog.OnSelectNumberListener {
                        override fun onNumberSelected(number: Int) {
                            // it here is the detail-for-use response captured by the listener, not
                            // the value of couponDetailEvent.
                            openBarcode(it, number)
                        }
                    })
                    dialog.show(supportFragmentManager, null)
                } else {
                    openBarcode(it, 1)
                }
            }
        })

        val floorLink = findViewById<TextView>(R.id.tv_floor_detail_link)
        val floorLinkText = getString(R.string.coupon_detail_floor_detail_link)
        floorLink.setUnderlinedClickableText(floorLinkText) {
            val url = viewModel.getSalesFloorUrl()
            if (url != null) {
                // URLs that pass isUrl open in the in-app floor page with a floor title. Other
                // values go to TransferUtils.openUrl. A null URL makes the tap do nothing.
                if (url.isInWhiteList()) {
                    CouponDetailFloorIntroductionActivity_.intent(this@CouponDetailActivity)
                        .setTitle(getString(R.string.coupon_detail_index_floor))
                        .setUrl(url)
                        .start()
                } else {
                    TransferUtils.openUrl(this@CouponDetailActivity, url, false)
                }
            }
        }

        // Works like the floor link above but reads the exclusion URL and uses the exclusion
        // title; both links share the same label string.
        val inapplicableLink = findViewById<TextView>(R.id.tv_inapplicable_floor_detail_link)
        val inapplicableLinkText = getString(R.string.coupon_detail_floor_detail_link)
        inapplicableLink.setUnderlinedClickableText(inapplicableLinkText) {
            val url = viewModel.getExcludeSalesFloorUrl()
            if (url != null) {
                if (url.isInWhiteList()) {
                    CouponDetailFloorIntroductionActivity_.intent(this@CouponDetailActivity)
                        .setTitle(getString(R.string.coupon_detail_index_exclusion_floor))
                        .setUrl(url)
                        .start()
                } else {
                    TransferUtils.openUrl(this@CouponDetailActivity, url, false)
                }
            }
        }
    }

    private fun openBarcode(response: CouponDetailResponse, number: Int) {
        CouponBarcodeActivity_
            .intent(this)
            .setCouponDetail(response)
            .setUsingNumber(number)
            .start()
    }

    /**
     * Both indicators are hidden because the failed request may be the detail load (container) or
     * the use request (progress).
     */
    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgressContainer()
        hideProgress()
        super.onAppNetWorkError(event)
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgressContainer()
        hideProgress()
        // Server-supplied errors are shown by showServerErrors; any other REST error is handled by
        // the base class.
        if(hasServerErrors(event)){
            showServerErrors(event)
        }else{
            super.onAppRestError(event)
        }
    }

    /**
     * A null value means no detail ever loaded, so there is nothing to show and the screen closes;
     * once details are loaded, the screen stays open.
     */
    override fun onErrorDialogDismissed() {
        val couponDetail = viewModel.couponDetailEvent.value
        if (couponDetail == null) {
            finish()
        }
    }

    @Click
    fun onUseClick() {
        val c = coupon ?: return
        showProgress()
        viewModel.getCouponDetailForUse(c)
    }

    /**
     * Sets the title, wires the view model and observers, and hides the main layout until the
     * first detail arrives.
     */
    @AfterViews
    fun disableAutofill() {
        setToolbarTitleRes(R.string.coupon_detail_nav_title)

        initViewModel()
        binding.llMain.visibility = View.INVISIBLE
    }

    /**
     * Runs on every resume, so coming back from the barcode screen reloads the details; the
     * container stays visible until the observer or an error callback hides it.
     */
    override fun onResume() {
        super.onResume()

        val c = coupon ?: return
        showProgressContainer()
        viewModel.getCouponDetail(c)
    }
}
