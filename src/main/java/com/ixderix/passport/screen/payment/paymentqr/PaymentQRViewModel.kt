/*
 * Drives a payment QR screen. On creation it shows a five-minute countdown and asks
 * PaymentRepository for a transaction token. On success it encodes paymentInfo's QR string for
 * that token as a bitmap and restarts the CountDownTimer. When the timer ends, expired turns true
 * and later token refreshes stop early. Finishing starts at checkPasswordRequiredAsync: with no
 * coupon list it logs analytics and navigates on; otherwise it emits whether a password is needed,
 * and useCoupons redeems the coupons through CouponRepository before logging and navigating.
 */
package com.ixderix.passport.screen.payment.paymentqr

import android.app.Application
import android.graphics.Bitmap
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.getAppContext
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.CouponType
import com.ixderix.passport.models.PaymentInfoModel
import com.ixderix.passport.models.PaymentMethodType
import com.ixderix.passport.models.request.CouponUseRequest
import com.ixderix.passport.models.response.getCouponType
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.PaymentRepository
import com.ixderix.passport.utils.AppPaymentCompleteEvent
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import kotlin.math.max

class PaymentQRViewModel(
    private val paymentInfo: PaymentInfoModel,
    private val appPref: AppPref,
    application: Application,
    private val paymentRepository: PaymentRepository,
    private val couponRepository: CouponRepository,
    private val analyticsUtils: FirebaseAnalyticsUtils
) : BaseHandleFragmentViewModel(application) {

    companion object

    val creditCardName get() = paymentInfo.creditCardName
    val creditCardType get() = paymentInfo.creditCardType
    val numberOfPaymentText get() = paymentInfo.numberOfPayment.toString()
    val paymentMethodName get() = getAppContext().getString(paymentInfo.paymentMethod.nameId)
    val isLoyalCard get() = paymentInfo.creditCardType == 3
    val isNumberOfPaymentEnabled get() = paymentInfo.paymentMethod.enableNumberOfPayment

    /**
     * Replaced with a new bitmap after each successful token fetch.
     */
    private val qrBitmapData = MutableLiveData<Bitmap>()
    val qrBitmap: LiveData<Bitmap> = qrBitmapData

    private val remainTimeData = MutableLiveData<String>()
    val remainTime: LiveData<String> = remainTimeData

    /**
     * Set only when building or encoding the QR fails; token fetch failures never touch it.
     */
    private val errorData = MutableLiveData<Exception>()
    val error: LiveData<Exception> = errorData

    /**
     * Starts false and is set true only by the timer's onFinish. It is declared above init because
     * the token request in init reads it.
     */
    private val expiredData = MutableLiveData(false)
    val expired: LiveData<Boolean> = expiredData

    private val passwordRequiredEvent = SingleLiveEvent<Boolean>()
    val passwordRequired = passwordRequiredEvent

    /**
     * Fired when a token fetch fails while ignoreError is true.
     */
    val finishEvent = SingleLiveEvent<Unit>()

    /**
     * Shows 5：00 before any token arrives; the countdown itself starts only once a token fetch
     * succeeds.
     */
    init {
        updateRemainTime(5 * 60 * 1000L)
        updatePaymentTransactionToken()
    }

    /**
     * Counts five minutes in one-second ticks. Each successful token fetch cancels and restarts
     * it, so every new QR gets a fresh five minutes.
     */
    private val remainTimer = object : CountDownTimer(5 * 60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            updateRemainTime(millisUntilFinished)
        }

        override fun onFinish() {
            // onTick may stop short of zero, so the display is forced to 0：00 here.
            updateRemainTime(0)
            expiredData.value = true
        }
    }

    fun checkPasswordRequiredAsync() {
        Exclusive.getInstance().runExclusive {
            checkPasswordRequired()
        }
    }

    private fun checkPasswordRequired() {
        // A non-null coupon list, even an empty one, emits an event instead of navigating, with
        // false when no coupon needs a password. Only a null list completes right away.
        paymentInfo.useCoupon?.let { coupons ->
            passwordRequiredEvent.value = coupons.any { it.couponDetail.needPassword == 1 }
        } ?: run {
            trackPaymentComplete()
            navigateToNext()
        }
    }

    private fun trackPaymentComplete() {
        // A null from fromValue, meaning an unmatched card type value, is reported as OTHER.
        val displayCardType = when (CreditCardType.fromValue(paymentInfo.creditCardType)) {
            CreditCardType.CreditCard -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_NORMAL
            CreditCardType.GoldCard -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_GOLD
            CreditCardType.LoyalCard -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_LOYAL
            null -> FirebaseAnalyticsUtils.DisplayCardType.OTHER
        }
        val paymentTypeMethod = when (paymentInfo.paymentMethod) {
            PaymentMethodType.NEXT_MONTH -> FirebaseAnalyticsUtils.PaymentType.NEXT_MONTH
            PaymentMethodType.TWICE -> FirebaseAnalyticsUtils.PaymentType.TWO_INSTALLMENTS
            PaymentMethodType.BONUS -> FirebaseAnalyticsUtils.PaymentType.BONUS
            PaymentMethodType.INSTALLMENT -> FirebaseAnalyticsUtils.PaymentType.SPECIFIED_NUMBER
            PaymentMethodType.INSTALLMENT_WITH_BONUS -> FirebaseAnalyticsUtils.PaymentType.SPECIFIED_NUMBER_WITH_BONUS
            PaymentMethodType.REVOLVING -> FirebaseAnalyticsUtils.PaymentType.REVOLVING
        }
        // Only the two installment methods report a count; all others send null.
        val numberOfPayment = when (paymentInfo.paymentMethod) {
            PaymentMethodType.NEXT_MONTH -> null
            PaymentMethodType.TWICE -> null
            PaymentMethodType.BONUS -> null
            PaymentMethodType.INSTALLMENT -> paymentInfo.numberOfPayment
            PaymentMethodType.INSTALLMENT_WITH_BONUS -> paymentInfo.numberOfPayment
            PaymentMethodType.REVOLVING -> null
        }
        // Coupons without an ID are dropped; with no coupon list the field is null.
        val couponIds = paymentInfo.useCoupon?.mapNotNull { it.couponDetail.couponId }
        val usePoint = paymentInfo.usePoint
        analyticsUtils.logAppPaymentComplete(
            AppPaymentCompleteEvent(
                creditCardType = displayCardType,
                appPaymentType = paymentTypeMethod,
                appPaymentNumber = numberOfPayment,
                couponIdList = couponIds,
                pointUsedValue = usePoint
            )
        )
    }

    private fun updateRemainTime(millisUntilFinished: Long) {
        // 残り時間は秒単位で切り上げて表示する
        val totalSeconds = max((millisUntilFinished + 999) / 1000, 0L)
        // Example: 61,001 ms gives (61001 + 999) / 1000 = 62 s, so 1 minute and 2 seconds. A
        // negative input is held at zero by max.
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // Minutes are unpadded and seconds padded to two digits, joined by a full-width colon, for
        // example 5：00 or 0：09.
        remainTimeData.value = String.format("%d：%02d", minutes, seconds)
    }

    /**
     * Every caller in this class logs trackPaymentComplete just before this call.
     */
    private fun navigateToNext() = navigate(PaymentQRFragmentDirections.actionPrimary())

    /**
     * Goes on as if the payment completed, as the user chose after a load error.
     */
    fun sendPaymentCompleteEvent() {
        trackPaymentComplete()
        navigateToNext()
    }

    /**
     * 決済トランザクショントークンの更新
     */
    fun updatePaymentTransactionToken(ignoreError: Boolean = true) {
        // Once expired, no token is requested: clearPair() runs and the method returns without
        // showing progress.
        if (expired.value == true) {
            clearPair()
            return
        }
        val customerId = appPref.customerId().get()
        val deviceId = appPref.getOrCreatePaymentCardDeviceId()
        showProgress()
        viewModelScope.launch {
            // customerId!! throws here when no ID is stored. On success the QR is rebuilt and the
            // timer restarted from five minutes.
            paymentRepository.getPaymentTransactions(
                customerId!!,
                deviceId,
                paymentInfo.creditCardCustomerId,
                ignoreError,
                success = { _, response ->
                    hideProgress()
                    makePaymentQr(response.transactionToken)
                    remainTimer.cancel()
                    remainTimer.start()
                },
                failed = { _, _ ->
                    hideProgress()
                    if (ignoreError) {
                        // With ignoreError false, a failure only hides progress and leaves the
                        // current QR and timer as they were.
                        finishEvent.value = Unit
                    }
                }
            )
        }
    }

    fun useCoupons(password: String?) {
        val customerId = appPref.customerId().get()
        // Does nothing when there is no coupon list.
        paymentInfo.useCoupon?.run {

            // mapNotNull is inline, so the returns below leave useCoupons itself. One coupon
            // lacking an ID or a known type cancels the whole request, and no progress is shown.
            val requests = this.mapNotNull {
                val couponDetail = it.couponDetail
                val couponId = couponDetail.couponId ?: return
                val couponType = getCouponType(couponDetail) ?: return

                // クーポン使用枚数
                val couponCount = it.couponCount

                // 個別クーポンIDリスト
                val individualCustomerCouponIds = if (couponType == CouponType.INDIVIDUAL) {
                    // Takes the first couponCount individual IDs, so couponCount must not exceed
                    // the list's size. A missing list sends an empty one, and other coupon types
                    // send null.
                    couponDetail.customerCouponIds?.subList(0, couponCount) ?: listOf()
                } else null

                // The single password is attached only to coupons flagged needPassword == 1.
                val couponPassword = if (couponDetail.needPassword == 1) password else null

                CouponUseRequest(
                    null,
                    couponId,
                    couponType.value,
                    it.couponCount,
                    individualCustomerCouponIds,
                    couponPassword
                )
            }.toList()

            showProgress()
            viewModelScope.launch {
                // Redeems every coupon in one call. Only success logs analytics and navigates;
                // failure just hides progress and leaves the user on this screen.
                couponRepository.useMultipleCoupons(
                    customerId!!, requests, Locale.JAPAN,
                    success = { _, _ ->
                        hideProgress()
                        trackPaymentComplete()
                        navigateToNext()
                    },
                    failed = { _, _ ->
                        hideProgress()
                    }
                )
            }
        }
    }

    /**
     * 決済用QRの作成
     */
    private fun makePaymentQr(token: String) {
        try {
            // Anything thrown while building the string or encoding it ends up in errorData rather
            // than propagating.
            val paymentQrString = paymentInfo.getPaymentQRString(token)
            val hints = hashMapOf<EncodeHintType, ErrorCorrectionLevel>()
            // Level L is the lowest QR error correction, so the code stays least dense for a given
            // string.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            val barcodeEncoder = BarcodeEncoder()
            // Encodes the string as a 320 by 320 pixel bitmap.
            qrBitmapData.value = barcodeEncoder.encodeBitmap(
                paymentQrString,
                BarcodeFormat.QR_CODE,
                320,
                320,
                hints
            )
        } catch (e: Exception) {
            Timber.e(e, "PaymentQRViewModel.makePaymentQR - failed")
            errorData.value = e
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops ticks from writing to LiveData after the ViewModel is gone.
        remainTimer.cancel()
    }

    // Read by the layout binding (FragmentPaymentQrBindingImpl) under its own names.
    fun getMessage(): LiveData<String> = remainTime
    fun getShowFlag(): LiveData<Boolean> = expired
    fun isQrAvailable(): Boolean = isNumberOfPaymentEnabled
}
