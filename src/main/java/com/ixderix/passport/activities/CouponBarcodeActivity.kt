/*
 * Shows a coupon's barcode and lets the user redeem it, open a DM point card, or hand off to
 * Rakuten. onInit puts the passed coupon detail into CouponDetailViewModel, observes the use
 * result and the card result, and binds the view model and couponType to the layout. Redeeming
 * goes through a passcode dialog or a yes/back confirmation, and both lead to useCoupon. While
 * resumed, the window stays on at full brightness, and a handler rewrites the server time text
 * every 60 ms until onPause.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityCouponBarcodeBinding
import com.ixderix.passport.fragments.FullScreenCardFragment_
import com.ixderix.passport.fragments.dialog.InputPasscodeDialog
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.hasServerErrors
import com.ixderix.passport.viewmodels.CouponDetailViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@DataBound
@EActivity
open class CouponBarcodeActivity : SBaseAppCompatActivity(), InputPasscodeDialog.OnInputPasscodeListener {

    @Extra
    @JvmField
    var couponDetail: CouponDetailResponse? = null

    @Extra
    @JvmField
    var couponType: Int = 1

    /**
     * Handler created on the activity's thread, so updateTimer runs there and can touch views.
     */
    private var handler = Handler()

    @BindingObject
    lateinit var binding: ActivityCouponBarcodeBinding

    private lateinit var viewModel: CouponDetailViewModel

    @AfterViews
    fun onInit() {
        setToolbarTitle(getString(R.string.coupon_barcode_nav_title))

        viewModel = ViewModelUtils.getViewModel(this, CouponDetailViewModel::class.java)
        // Sets the coupon detail directly on the event before the layout is bound and before
        // hasBarcode is read.
        viewModel.couponDetailEvent.value = couponDetail
        // Each use response starts CouponUseCompleteActivity with that response.
        viewModel.useCouponEvent.observe(this, Observer { response ->
            CouponUseCompleteActivity_.intent(this)
                .setResponse(response)
                .start()
        })
        // Null card values are ignored; a non-null one opens a full-screen card fragment with an
        // empty tag.
        viewModel.dmPointCardEvent.observe(this, Observer {
            it?.let {
                FullScreenCardFragment_
                    .builder()
                    .cardModel(it)
                    .build()
                    .show(supportFragmentManager, "")
            }
        })

        // The lifecycle owner lets bound LiveData update the layout while the activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = this.viewModel
        binding.couponType = couponType

        if (viewModel.hasBarcode) {
            //バーコードイメージ表示
            binding.root.findViewById<ImageView>(R.id.img_barcode).setImageBitmap(viewModel.getBarcodeBitmap())
        }
    }

    @Click
    fun onClickDmPointCard() {
        Exclusive.getInstance().execute {
            viewModel.getDMPointCardInfo()
        }
    }

    @Click
    fun onRakutenClick() {
        launchRakuten()
    }

    @Click
    fun onClickUseCoupon() {
        // Coupons that need a password go through the passcode dialog, and entering a passcode
        // comes back in onPasscodeEntered because the listener is this activity.
        if (viewModel.needsPassword) {
            val dialog = InputPasscodeDialog.newInstance(InputPasscodeDialog.DialogType.Coupon)
            dialog.show(supportFragmentManager, null)
            dialog.listener = this
        } else {
            // Only the yes button redeems, with a null passcode; the back button's listener does
            // nothing.
            DialogUtils.showConfirmDialog(
                this,
                getString(R.string.coupon_use_confirm_dialog_message),
                DialogInterface.OnClickListener { _, _ ->
                    useCoupon(null)
                },
                getString(R.string.common_yes_button),
                DialogInterface.OnClickListener { _, _ ->
                },
                getString(R.string.common_back_button),
                false,
                null
            )
        }
    }

    override fun onPasscodeEntered(passcode: String) {
        useCoupon(passcode)
    }

    private fun useCoupon(passcode: String?) {
        this@CouponBarcodeActivity.viewModel.useCoupon(this@CouponBarcodeActivity.couponType, passcode)
    }

    /**
     * Server-side errors get their own display, and every other REST error falls back to the base
     * handling.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        if (hasServerErrors(event)) {
            showServerErrors(event)
        } else {
            super.onAppRestError(event)
        }
    }

    /**
     * Starts loading Rakuten info before trying to launch; if createIntent returns null, nothing
     * is started.
     */
    private fun launchRakuten() {
        viewModel.loadRakutenInfo()
        RakutenUtils.createIntent(this)?.also {
            startActivityForResult(it, 256)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 256 is the same request code used in launchRakuten, so only a return from that launch
        // refreshes the info.
        if (requestCode == 256) {
            viewModel.refreshRakutenInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.refreshRakutenInfo()
    }

    /**
     * Removing the callback stops the repeating timer; onResume posts it again.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(updateTimer)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A screenBrightness of 1.0f sets this window to full brightness.
        window.attributes = window.attributes.apply { screenBrightness = 1.0f }
        handler.postDelayed(updateTimer, 60)
    }

    /**
     * Posts itself again after each run, so the timestamp keeps refreshing every 60 ms until
     * onPause removes it.
     */
    private val updateTimer = object : Runnable {
        override fun run() {
            findViewById<TextView>(R.id.tv_timestamp).text = viewModel.serverTimeText
            handler.postDelayed(this, 60)
        }
    }

    companion object
}
