/*
 * Shows a coupon's barcode screen for the coupon detail, using number and shop id packed by
 * newIntent, with a countdown that runs only while the activity is resumed. restartTimer is called
 * in onResume and cancelTimer in onPause, and each pause such as a dialog, a card fragment or a
 * failed request cancels the timer and restarts it afterwards. The view model's live data drives
 * the UI: the remaining-time text, a progress spinner, a full-screen card fragment, and a time-up
 * dialog that sends the user back to the main coupon tab. Clicks on the barcode view confirm use,
 * load point card info or open an external barcode app, and the back button is swallowed.
 */
package com.ixderix.passport.screen.coupon.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityCouponBarcodeBinding
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.getCurrentServerTimeString
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.ScreenCouponTimeUpDialog
import com.ixderix.passport.utils.ScreenCouponUse
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.SelectCouponUseDialogBackButton
import com.ixderix.passport.utils.SelectCouponUseDialogUseButton
import com.ixderix.passport.utils.isKnownErrorCode
import com.ixderix.passport.views.CouponBarcodeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CouponBarcodeActivity : BaseActivity(), CouponBarcodeView.OnClickListener {

    companion object {
        private const val ARG_COUPON_DETAIL_KEY = "arg_detail_key"
        private const val ARG_USING_NUMBER_KEY = "arg_using_number_key"
        private const val ARG_SHOP_ID_KEY = "arg_shop_id_key"

        /**
         * Packs the three extras that the lazy properties below read back under the same keys.
         */
        fun newIntent(
            context: Context,
            detail: CouponDetailResponse,
            usingNumber: Int,
            shopId: String,
        ): Intent {
            return Intent(context, CouponBarcodeActivity::class.java).apply {
                putExtra(ARG_COUPON_DETAIL_KEY, detail)
                putExtra(ARG_USING_NUMBER_KEY, usingNumber)
                putExtra(ARG_SHOP_ID_KEY, shopId)
            }
        }
    }

    private lateinit var binding: ActivityCouponBarcodeBinding
    /**
     * Precondition: the activity is started through newIntent, because a missing extra makes the
     * cast throw on first access.
     */
    private val couponDetail: CouponDetailResponse by lazy {
        intent.extras?.get(ARG_COUPON_DETAIL_KEY) as CouponDetailResponse
    }
    private val usingNumber by lazy { intent.extras?.get(ARG_USING_NUMBER_KEY) as Int }
    private val shopId by lazy { intent.extras?.get(ARG_SHOP_ID_KEY) as String }
    /**
     * couponDetail is passed as a Koin parameter, so it is read as soon as the view model is first
     * created in onCreate.
     */
    private val viewModel by viewModel<CouponBarcodeViewModel> { parametersOf(couponDetail) }
    /**
     * Registered as a field initializer because registration has to happen before the activity
     * starts. Whatever result comes back, watching the external barcode app stops.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.stopWatchRakutenBarcode()
        }
    private var alertDialog: AlertDialog? = null

    /**
     * An enabled callback that does nothing, so back presses are consumed; the screen is left only
     * through dialogs or navigateToMain.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // back button not active
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops every activity above it,
     * and finish also closes this one.
     */
    private fun navigateToMain() {
        startActivity(
            MainActivity.createIntent(this, HomeTabType.COUPON)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_barcode)
        applyEdgeToEdgeInsets(binding.root)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The layout receives usingNumber as its variant.
        binding.variant = usingNumber
        setTitleFromResource(R.string.coupon_title)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        observeViewModel()
        setScreenBrightnessMax()

        // Google Analytics
        val couponId = couponDetail.couponId!!
        // Uses the same keys, 22 for shop and 35 for coupon, as the action dimensions sent by the
        // Back button in onBarcodeClick.
        val screenInfo = mapOf(
            22 to this.shopId,
            35 to couponId
        )
        lifecycle.addObserver(
            ScreenTrackObserver(
                this,
                GoogleAnalyticsUtils.TrackScreens.COUPON_USE,
                screenInfo
            )
        )
        lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenCouponUse(shopId, couponId)))
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Stops watching here too, since openRakutenApp may have started watching without
        // launching anything.
        viewModel.stopWatchRakutenBarcode()
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        // Null values are skipped and an infinite duration shows "00:00". For example, 125 seconds
        // gives 2 whole minutes and 125 - 120 = 5 seconds, which shows as "02:05".
        viewModel.remainingTime.observe(this) {
            it ?: return@observe
            val text = if (it.isInfinite()) "00:00" else String.format(
                "%02d:%02d",
                it.inWholeMinutes,
                it.inWholeSeconds - (it.inWholeMinutes * 60)
            )
            binding.barcodeView.binding.timeText.text = text
        }
        // Set once from the coupon detail, not observed, so this text does not update afterwards.
        viewModel.getCouponDetail().getCurrentServerTimeString()?.let {
            binding.barcodeView.binding.serverTimeText.text = it
        }
        viewModel.getFinishEvent().observe(this) {
            // Dismisses any open use-confirmation dialog first, so only the time-up dialog is on
            // screen.
            alertDialog?.dismiss()
            // Google Analytics
            val couponId = couponDetail.couponId!!
            firebaseAnalytics.logScreenView(ScreenCouponTimeUpDialog(shopId, couponId))
            DialogUtils.showDialog(
                this, getString(R.string.coupon_time_up),
                { _, _ -> navigateToMain() },
                getString(R.string.common_button_ok),
                false
            )
        }
        viewModel.getCardInfoEvent().observe(this) {
            // Hides the spinner from onNumberClick before the null check, so it also clears when
            // no card info arrives.
            hideProgressDialog()
            it ?: return@observe
            FullScreenCardFragment.newInstance(it)
                .withDismissListener { viewModel.restartTimer() }
                .show(supportFragmentManager, "")
        }
        viewModel.flagEvent.observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgressDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the barcode out of screenshots and the recent-apps preview, which is taken after
        // onPause; it is cleared in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The click listener is attached again on every resume.
        binding.barcodeView.listener = this
        // Resumes the countdown that onPause cancelled.
        viewModel.restartTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.cancelTimer()
    }

    private fun openRakutenApp() {
        // Watching starts before the launch. If no intent can be created, nothing is launched and
        // watching continues until onDestroy.
        viewModel.watchRakutenBarcode()
        val intent = RakutenUtils.createBarcodeIntent(this)
        intent?.let { resultLauncher.launch(intent) }
    }

    /**
     * A handled error ends a load started by onNumberClick, so the spinner is hidden and the
     * cancelled timer restarts.
     */
    override fun onErrorCodeHandled(errorCode: Int?) {
        hideProgressDialog()
        viewModel.restartTimer()
        super.onErrorCodeHandled(errorCode)
    }

    override fun showRestError(errorEvent: RestErrorEvent) {
        // Call code 212 gets a generic error dialog whose button restarts the timer. Known codes
        // go to showApiErrors, and anything else goes to the base handling.
        when (errorEvent.callCode) {
            212 -> {
                DialogUtils.showErrorDialog(this, { _, _ ->
                    viewModel.restartTimer()
                })
            }
            else -> {
                if (errorEvent.isKnownErrorCode()) {
                    showApiErrors(errorEvent)
                } else {
                    super.showRestError(errorEvent)
                }
            }
        }
    }

    override fun onNumberClick() {
        Exclusive.getInstance().runExclusive {
            // The spinner is shown and the timer paused before loading. The result arrives through
            // getCardInfoEvent, and failures arrive through onErrorCodeHandled.
            showProgress()
            viewModel.cancelTimer()
            viewModel.loadDMPointCardInfo()
        }
    }

    override fun onBarcodeClick() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.coupon_barcode_dialog_title))
        builder.setMessage(getString(R.string.coupon_barcode_dialog_message))
        // Use logs the selection and then leaves for the main coupon tab.
        builder.setPositiveButton(getString(R.string.common_button_use)) { dialog, id ->
            // Google Analytics
            couponDetail.couponId?.let { couponId ->
                firebaseAnalytics.logSelectContent(SelectCouponUseDialogUseButton(shopId, couponId))
            }
            navigateToMain()
        }
        // Back only logs the event, and the dialog simply closes, leaving the barcode screen as it
        // was.
        builder.setNegativeButton(getString(R.string.common_button_back)) { dialog, id ->
            // Google Analytics
            couponDetail.couponId?.let { couponId ->
                val actionDimension = mapOf(
                    22 to shopId,
                    35 to couponId
                )
                googleAnalytics.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.COUPON_USE,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_NOT_USE,
                    couponId,
                    actionDimension
                )
                firebaseAnalytics.logSelectContent(SelectCouponUseDialogBackButton(shopId, couponId))
            }
        }
        // The dialog can't be cancelled, so it closes only through a button or the time-up
        // dismissal.
        builder.setCancelable(false)
        val dialog: AlertDialog = builder.create()
        dialog.show()
        // Kept so that the finish event can dismiss it.
        alertDialog = dialog
    }

    /**
     * Closing does not leave the screen; it hands off to the external barcode app.
     */
    override fun onCloseClick() {
        openRakutenApp()
    }
}
