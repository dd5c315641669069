/*
 * Shows one coupon's detail and runs two flows from it: using the coupon in store, or picking it
 * for a payment. On every resume the detail is fetched again, and the body stays hidden until the
 * first result arrives. In the use flow, a tap requests use details, then an optional count
 * picker, an optional passcode dialog and a confirm dialog lead to `useCoupon`, whose result opens
 * the barcode screen. In the payment flow, a tap requests payment details and the activity
 * finishes with the chosen coupon and count as its result. Each step of these dialogs is also
 * logged to Google Analytics, AppsFlyer and Firebase.
 */
package com.ixderix.passport.screen.coupon.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityCouponDetailBinding
import com.ixderix.passport.extensions.setUnderlinedClickableText
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.SkeletonCouponType
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.getMaxUsingNumber
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeActivity
import com.ixderix.passport.screen.dialog.CouponPasscodeInputDialog
import com.ixderix.passport.screen.dialog.CouponUseConfirmDialog
import com.ixderix.passport.screen.dialog.SelectCouponUsingNumberDialog
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.screen.web.CouponDetailFloorIntroductionActivity
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.ScreenCouponDetail
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.SelectCouponDetailRegisterAccountButton
import com.ixderix.passport.utils.SelectCouponDialogueButtonNotUse
import com.ixderix.passport.utils.SelectCouponDialogueButtonPasscodeBack
import com.ixderix.passport.utils.SelectCouponDialogueButtonPasscodeSubmit
import com.ixderix.passport.utils.SelectCouponDialogueButtonUse
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerCouponUseWithPasscode
import com.ixderix.passport.utils.appsFlyer.AppsFlyerCouponWithoutPasscode
import com.ixderix.passport.utils.isKnownErrorCode
import org.koin.androidx.viewmodel.ext.android.viewModel

class CouponDetailActivity : BaseActivity() {
    companion object {
        private const val ARG_COUPON_KEY = "arg_coupon_key"
        private const val ARG_CAN_USE_PAYMENT_KEY = "arg_can_use_payment_key"
        private const val ARG_CALL_FROM_KEY = "arg_call_from_key" // 1=クーポン一覧から, 2=決済, 3=ロイヤル情報ボタンから
        private const val ARG_SHOP_ID_KEY = "arg_shop_id_key"

        /**
         * Packs the four arguments into extras, which the lazy properties below read back. If
         * `callFrom` is not 1, 2 or 3, the secondary button gets no listener and keeps its layout
         * visibility.
         */
        fun newIntent(context: Context, model: CouponModel, canUsePayment: Boolean, callFrom: Int, shopId: String): Intent {
            return Intent(context, CouponDetailActivity::class.java)
                .putExtra(ARG_COUPON_KEY, model)
                .putExtra(ARG_CAN_USE_PAYMENT_KEY, canUsePayment)
                .putExtra(ARG_CALL_FROM_KEY, callFrom)
                .putExtra(ARG_SHOP_ID_KEY, shopId)
        }
    }

    /**
     * Set in `onCreate` before `setupButtons` and `observeViewModel`, which both touch it, so that
     * order must hold.
     */
    private lateinit var binding: ActivityCouponDetailBinding

    private val viewModel: CouponDetailViewModel by viewModel()

    /**
     * Each detail emission replaces it, and `onResume` clears it, so at most one Firebase screen
     * observer is on the lifecycle at any time.
     */
    private var screenAnalyticsObserver: FirebaseAnalyticsTrackObserver? = null

    /**
     * The cast is to a non-null type, so a missing extra throws on first access instead of
     * yielding null.
     */
    private val couponModel: CouponModel by lazy {
        intent.extras?.get(ARG_COUPON_KEY) as CouponModel
    }

    /**
     * 決済をサポートするクーポンか
     */
    private val canUsePayment: Boolean? by lazy {
        // Nullable on purpose: the payment row counts only an explicit `true`, so a missing extra
        // acts like `false`.
        intent.extras?.get(ARG_CAN_USE_PAYMENT_KEY) as Boolean?
    }

    /**
     * A missing extra makes this cast throw, and `onCreate` reads it through `setupButtons`, so
     * every launch must supply it.
     */
    private val callFrom: Int by lazy {
        intent.extras?.get(ARG_CALL_FROM_KEY) as Int
    }

    /**
     * Like `callFrom`, this must be present; `onCreate` reads it for the tracking dimensions.
     */
    private val shopId: String by lazy {
        intent.extras?.get(ARG_SHOP_ID_KEY) as String
    }

    /**
     * 利用フローか（呼び出し元が2または3）
     */
    private val isUseFlow: Boolean by lazy {
        (callFrom == 2 || callFrom == 3)
    }

    /**
     * Both progress indicators are hidden first, so a failed request never leaves a spinner over
     * the error.
     */
    override fun showNetworkError(event: AppNetWorkErrorEvent) {
        hideBlankProgress()
        hideProgressDialog()
        super.showNetworkError(event)
    }

    /**
     * Known error codes go to `showApiErrors`, which leads back to `onErrorCodeHandled`; any other
     * code gets the base handling.
     */
    override fun showRestError(event: RestErrorEvent) {
        hideBlankProgress()
        hideProgressDialog()
        if (event.isKnownErrorCode()) showApiErrors(event) else super.showRestError(event)
    }

    /**
     * Closes the screen only while no detail has loaded yet. Errors from later use or payment
     * requests keep the loaded detail on screen.
     */
    override fun onErrorCodeHandled(errorCode: Int?) {
        // detailが取れない場合は詳細を出すことができないので、画面を閉じる
        if (viewModel.getDetailLiveData().value == null) finish()
    }

    /**
     * Setup order matters: the binding must exist before the buttons are wired and the LiveData
     * observers attached. `couponId!!` throws if the coupon has no id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_detail)
        applyEdgeToEdgeInsets(binding.root)
        setTitleFromResourceId(R.string.coupon_detail_title)
        setupButtons()
        observeViewModel()
        // トラッキングのキー: 22=ショップID, 35=クーポンID
        lifecycle.addObserver(
            ScreenTrackObserver(
                this,
                trackScreen = TrackScreens.COUPON_DETAIL,
                customDimensions = mapOf(
                    22 to shopId,
                    35 to couponModel.couponId!!
                )
            )
        )
    }

    /**
     * The old Firebase observer is detached before refetching, so no screen event goes out for
     * stale detail. Because the fetch repeats on every resume, returning from the barcode or
     * sign-up screens reloads the coupon.
     */
    override fun onResume() {
        super.onResume()

        screenAnalyticsObserver?.let { lifecycle.removeObserver(it) }
        screenAnalyticsObserver = null
        showBlankProgress()
        viewModel.getCouponDetail(couponModel, isUseFlow)
    }

    /**
     * The progress shown here is hidden by the use-detail observer, or by the error handlers if
     * the request fails.
     */
    private fun requestUseDetail() {
        showProgress()
        viewModel.getCouponDetailForUse(couponModel, isUseFlow)
    }

    /**
     * Shared by the payment-screen button and the payment row. Its result goes to the
     * payment-detail observer, which ends this activity.
     */
    private fun requestPaymentDetail() {
        showProgress()
        viewModel.getCouponDetailForPayment(couponModel)
    }

    /**
     * The passcode, when present, is sent as dimension 36 and in the AppsFlyer event. If
     * `couponId` is null, all tracking is skipped, yet the barcode screen still opens.
     */
    private fun openBarcode(model: CouponDetailResponse, number: Int, passcode: String?) {
        model.couponId?.let { couponId ->
            if (passcode != null) {
                googleAnalytics.trackEvent(
                    category = TrackScreens.COUPON_USE,
                    action = TrackActions.DIALOGUE_BUTTON_PASSCODE_SUBMIT,
                    label = couponId,
                    dimensions = mapOf(
                        22 to shopId,
                        35 to couponId,
                        36 to passcode,
                    )
                )
                appsFlyerUtils.trackCouponUse(
                    event = AppsFlyerCouponUseWithPasscode(
                        storeIdValue = shopId,
                        couponIdValue = couponId,
                        passcodeValue = passcode,
                    )
                )
            } else {
                googleAnalytics.trackEvent(
                    category = TrackScreens.COUPON_USE,
                    action = TrackActions.DIALOGUE_BUTTON_USE,
                    label = couponId,
                    dimensions = mapOf(
                        22 to shopId,
                        35 to couponId,
                    )
                )
                appsFlyerUtils.trackCouponUse(
                    event = AppsFlyerCouponWithoutPasscode(
                        storeIdValue = shopId,
                        couponIdValue = couponId,
                    )
                )
            }
            firebaseAnalytics.logSelectContent(
                event = SelectCouponDialogueButtonUse(storeId = shopId, couponId = couponId)
            )
        }
        // Starts the barcode screen for the chosen count without finishing this one, so `onResume`
        // refetches the detail when the user comes back.
        startActivity(CouponBarcodeActivity.newIntent(this, model, number, shopId))
    }

    /**
     * The defaults cover `proceedUse` calling without a passcode. Confirming starts `useCoupon`,
     * whose result comes back through `getUseResultLiveData` to `openBarcode`. Cancelling only
     * logs.
     */
    private fun showUseConfirm(model: CouponDetailResponse, number: Int = 1, passcode: String? = null) {
        CouponUseConfirmDialog(viewModel.getMaxDisplayCount())
            .setOnConfirmListener { confirmUse(model, number, passcode) }
            .setOnCancelListener {
                model.couponId?.also { couponId ->
                    googleAnalytics.trackEvent(
                        category = TrackScreens.COUPON_USE,
                        action = TrackActions.DIALOGUE_BUTTON_NOT_USE,
                        label = couponId,
                        dimensions = mapOf(
                            22 to shopId,
                            35 to couponId,
                        )
                    )
                    firebaseAnalytics.logSelectContent(
                        event = SelectCouponDialogueButtonNotUse(
                            storeId = shopId,
                            couponId = couponId
                        )
                    )
                }
            }
            .show(supportFragmentManager, "couponUse")
    }

    /**
     * Hands the detail and the chosen count back to the caller, such as the payment screen, under
     * this key, then closes.
     */
    private fun finishWithResult(model: CouponDetailResponse, number: Int) {
        val data = Intent().putExtra("result_use_coupon_key", CouponForPaymentModel(model, number))
        setResult(RESULT_OK, data)
        finish()
    }

    private fun confirmUse(model: CouponDetailResponse, number: Int, passcode: String?) {
        viewModel.useCoupon(model, number, passcode)
    }

    /**
     * A passcode is asked first only when `needPassword` equals 1; any other value goes straight
     * to the confirm dialog with no passcode. Back in the passcode dialog only logs, which ends
     * the flow.
     */
    private fun proceedUse(model: CouponDetailResponse, number: Int) {
        if (model.needPassword != 1) {
            showUseConfirm(model, number)
            return
        }
        CouponPasscodeInputDialog()
            .setOnSubmitListener { passcode ->
                model.couponId?.also { couponId ->
                    firebaseAnalytics.logSelectContent(
                        event = SelectCouponDialogueButtonPasscodeSubmit(
                            storeId = shopId,
                            couponId = couponId,
                            passcode = passcode
                        )
                    )
                }
                // The passcode typed here is not checked; it travels through the confirm dialog
                // into `useCoupon`.
                showUseConfirm(model, number, passcode)
            }
            .setOnBackListener {
                model.couponId?.also { couponId ->
                    googleAnalytics.trackEvent(
                        category = TrackScreens.COUPON_USE,
                        action = TrackActions.DIALOGUE_BUTTON_PASSCODE_BACK,
                        label = couponId,
                        dimensions = mapOf(
                            22 to shopId,
                            35 to couponId,
                        )
                    )
                    firebaseAnalytics.logSelectContent(
                        event = SelectCouponDialogueButtonPasscodeBack(
                            storeId = shopId,
                            couponId = couponId,
                        )
                    )
                }
            }
            .show(supportFragmentManager, null)
    }

    /**
     * Both floor links do nothing when the view model has no URL. A whitelisted URL opens the
     * in-app floor page titled with the matching string; any other URL opens the external browser.
     */
    private fun setupButtons() {
        binding.tvFloorDetailLink.setUnderlinedClickableText(getString(R.string.more_detail)) {
            val url = viewModel.getSalesFloorUrl() ?: return@setUnderlinedClickableText
            if (url.isInWhiteList()) {
                startActivity(
                    CouponDetailFloorIntroductionActivity.createCouponDetailIntent(
                        this, getString(R.string.sales_floor), url
                    )
                )
            } else {
                TransferUtils.openBrowserWithGoogleAnalytics(this, url)
            }
        }
        binding.tvInapplicableFloorDetailLink.setUnderlinedClickableText(getString(R.string.more_detail)) {
            val url = viewModel.getExcludeSalesFloorUrl() ?: return@setUnderlinedClickableText
            if (url.isInWhiteList()) {
                startActivity(
                    CouponDetailFloorIntroductionActivity.createCouponDetailIntent(
                        this, getString(R.string.exclude_sales_floor), url
                    )
                )
            } else {
                TransferUtils.openBrowserWithGoogleAnalytics(this, url)
            }
        }

        binding.secondaryButton.apply {
            // Example: with `callFrom` 2 and a coupon that is not currently usable, the button is
            // hidden and `setUsed` is never called.
            when (callFrom) {
                // クーポン一覧からの場合
                1 -> {
                    setOnClickListener {
                        requestUseDetail()
                    }
                    // `setUsed` is called only for sources 1 and 2, with a different flag each;
                    // source 3 never calls it.
                    viewModel.setUsed(false)
                }
                // 決済画面からの場合
                2 -> {
                    // 本画面も決済の対象
                    if (couponModel.isCurrentlyUsable) {
                        setOnClickListener {
                            requestPaymentDetail()
                        }
                        viewModel.setUsed(true)
                    } else {
                        // 本画面は決済の対象外
                        visibility = View.GONE
                    }
                }
                // ロイヤル情報ボタンからの場合
                3 -> {
                    visibility = View.GONE
                }
            }
        }
        // The event is logged even when no customer status is known yet, because the early return
        // comes after it.
        binding.primaryButton.setOnClickListener {
            firebaseAnalytics.logSelectContent(
                event = SelectCouponDetailRegisterAccountButton
            )

            val customerStatus = viewModel.getCustomerStatus() ?: return@setOnClickListener
            // Only `TEMP_NO_ID` users go to sign-up; every other status, including other temporary
            // ones, goes to registration type selection.
            val intent = if (customerStatus.userStatus === CustomerStatus.UserStatus.TEMP_NO_ID)
                SignUpActivity.newIntent(this, SignUpType.FROM_HOME)
            else
                UserRegistrationTypeActivity.createIntent(
                    this,
                    false,
                    false,
                    true
                )
            startActivity(intent)
        }

        binding.contentLayout.apply {
            // All three conditions must hold. Example: a payment-capable coupon opened from a
            // payment screen (callFrom 2) keeps this row hidden and relies on the secondary button
            // instead.
            visibility = if (canUsePayment == true
                && couponModel.isPaymentUsable()
                && callFrom == 1
            ) View.VISIBLE else View.GONE
            // The listener is always attached, but a user can reach it only while the row is
            // visible.
            setOnClickListener {
                requestPaymentDetail()
            }
        }

        // Made `VISIBLE` by the first detail emission, so an empty body never shows while loading.
        binding.bodyLayout.visibility = View.INVISIBLE
    }

    private fun observeViewModel() {
        // `binding.viewModel` is assigned only here, so the layout's bindings first evaluate once
        // a detail exists.
        viewModel.getDetailLiveData().observe(this) {
            hideBlankProgress()

            binding.bodyLayout.visibility = View.VISIBLE
            binding.viewModel = viewModel
            binding.lifecycleOwner = this
            // Each "more details" link shows with its floor section, which the binding hides view by view.
            binding.tvFloorDetailLink.visibility = if (viewModel.isShowCondition()) View.VISIBLE else View.GONE
            binding.tvInapplicableFloorDetailLink.visibility = if (viewModel.isShowUsageLabel()) View.VISIBLE else View.GONE

            // This overrides whatever `setupButtons` chose, so registration-prompt coupons never
            // show the use or payment button.
            if (it?.skeletonType == SkeletonCouponType.MOTIVATE_REGISTRATION) {
                binding.secondaryButton.visibility = View.GONE
            }

            // A null detail or skeleton type maps like `NORMAL`, sending no display type.
            val displayType = when (it?.skeletonType) {
                null, SkeletonCouponType.NORMAL -> {
                    null
                }

                SkeletonCouponType.MOTIVATE_REGISTRATION -> {
                    FirebaseAnalyticsUtils.DisplayType.TEMPORARY_MEMBER
                }

                SkeletonCouponType.MOTIVATE_RANK_UP -> {
                    FirebaseAnalyticsUtils.DisplayType.RANK_UP
                }
            }

            // Runs on every detail emission, and onResume fetches the detail each time, so the
            // previous observer is replaced per load. The screen event carries the skeleton type of
            // the detail that was just loaded.
            screenAnalyticsObserver?.let { observer -> lifecycle.removeObserver(observer) }
            screenAnalyticsObserver = FirebaseAnalyticsTrackObserver(
                analyticsUtils = firebaseAnalytics,
                screen = ScreenCouponDetail(
                    storeId = shopId,
                    couponId = couponModel.couponId!!,
                    displayType = displayType
                )
            )
            lifecycle.addObserver(screenAnalyticsObserver!!)
        }
        // A null emission only clears the progress. Example: a max of 3 shows a picker for 1 to 3;
        // a max of 1, or lower, skips the picker and proceeds with 1.
        viewModel.getUseDetailLiveData().observe(this) {
            hideProgressDialog()
            it ?: return@observe
            getMaxUsingNumber(it).let { max ->
                // 使用枚数が1枚の場合は、利用枚数の選択を表示しない
                if (max >= 2) {
                    val dialog = SelectCouponUsingNumberDialog.newInstance(1, max)
                    dialog.setOnSelectNumberListener(object : SelectCouponUsingNumberDialog.OnSelectNumberListener {
                        override fun onNumberSelected(number: Int) = proceedUse(it, number)
                    })
                    dialog.show(supportFragmentManager, null)
                } else {
                    proceedUse(it, 1)
                }
            }
        }
        // Same count logic as the use flow, but the chosen count ends the activity with a result
        // instead of starting use.
        viewModel.getPaymentDetailLiveData().observe(this) {
            hideProgressDialog()
            it ?: return@observe
            getMaxUsingNumber(it).let { max ->
                // 使用枚数が1枚の場合は、利用枚数の選択を表示しない
                if (max >= 2) {
                    val dialog = SelectCouponUsingNumberDialog.newInstance(1, max)
                    dialog.setOnSelectNumberListener(object : SelectCouponUsingNumberDialog.OnSelectNumberListener {
                        override fun onNumberSelected(number: Int) = finishWithResult(it, number)
                    })
                    dialog.show(supportFragmentManager, null)
                } else {
                    finishWithResult(it, 1)
                }
            }
        }
        // The triple holds the detail, the count and the passcode (possibly null) that were passed
        // to `useCoupon`.
        viewModel.getUseResultLiveData().observe(this) {
            openBarcode(it.first, it.second, it.third)
        }
        // Loading shown here and progress shown by the request methods use the same dialog, so
        // whichever hides first clears it for both.
        viewModel.loadingEvent.observe(this) {
            if (it) {
                // ローディング開始
                showProgress()
            } else {
                // ローディング完了
                hideProgressDialog()
            }
        }
    }

}
