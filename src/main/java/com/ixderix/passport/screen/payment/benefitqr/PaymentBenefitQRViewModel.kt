/*
 * Backs a screen that shows a benefit QR code for a payment, a ticking server clock and summary
 * texts of the chosen payment. On creation it fetches the app status, stores the returned server
 * time and the device time of arrival on the payment model, then encodes the QR bitmap from that
 * model's string. Bitmap, clock text and encoding errors reach the view as LiveData, and a failed
 * fetch with ignoreError set fires a one-shot completion event. The view starts and stops the
 * clock timer, and clearing the view model also stops it.
 */
package com.ixderix.passport.screen.payment.benefitqr

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.getAppContext
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.PaymentInfoModel
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.appsFlyer.AppsFlyerCouponUseInBenefitQR
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class PaymentBenefitQRViewModel(
    paymentModel: PaymentInfoModel,
    private val appStatusRepository: AppStatusRepository,
    private val appRepository: ApplicationRepository,
    private val appPref: AppPref,
    private val appsFlyerUtils: AppsFlyerUtils,
    application: Application
) : BaseHandleFragmentViewModel(application) {

    companion object {}

    /**
     * Null while no clock runs; starting always cancels the previous timer first, so at most one
     * is kept here.
     */
    private var timer: Timer? = null

    /**
     * Shared with the rest of the flow and mutated here: the fetch writes localTime and serverTime
     * into it.
     */
    private val paymentInfo = paymentModel

    //BenefitQR画像
    private val benefitQrBitmap = MutableLiveData<Bitmap>()
    /**
     * Read-only view of the same data, so only this class can post bitmaps.
     */
    private val benefitQrBitmapLiveData = benefitQrBitmap as LiveData<Bitmap>

    private val serverTimeText = MutableLiveData<String>()
    private val serverTimeTextLiveData = serverTimeText as LiveData<String>

    private val exceptionData = MutableLiveData<Exception>()
    private val exceptionLiveData = exceptionData as LiveData<Exception>

    private val completionEvent = SingleLiveEvent<Unit>()

    init {
        getAppStatus()
    }

    /**
     * Progress is shown before the launch and hidden in both callbacks, so every finished request
     * clears it.
     */
    fun getAppStatus(ignoreError: Boolean = true) {
        showProgress()
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(appPref.customerId().get(),
                true,
                ignoreError,
                time = object : OnApiCallBack.OnSuccessWithTime<AppStatusResponse> {
                    override suspend fun onSucceedWithTime(type: Int, data: Long, option: AppStatusResponse) {
                        //App起動時とAPI実行時のローカルサーバ時間をPaymentModelに保持
                        paymentInfo.localTime = Calendar.getInstance().timeInMillis
                        paymentInfo.serverTime = data

                        // The QR is built only after the times are stored, and progress is hidden
                        // only once encoding has finished or failed.
                        makeBenefitQR()
                        hideProgress()
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(status: Int, errorData: ErrorData) {
                        hideProgress()
                        // With ignoreError true, as in the init call, a failure ends the screen
                        // via the completion event; with false, only the progress indicator is
                        // cleared.
                        if (ignoreError) {
                            completionEvent.postValue(Unit)
                        }
                    }
                })
        }
    }

    /**
     * Encoding problems are caught and posted to exceptionData instead of being thrown, so the
     * view decides how to react.
     */
    private fun makeBenefitQR() {
        try {
            val str = paymentInfo.benefitQRString
            val hintMap = mapOf(
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L
            )
            val barcodeEncoder = BarcodeEncoder()
            // Produces a 320 by 320 pixel bitmap with the lowest error-correction level, L.
            val bitmap =
                barcodeEncoder.encodeBitmap(str, BarcodeFormat.QR_CODE, 320, 320, hintMap)
            benefitQrBitmap.postValue(bitmap)
        } catch (e: Exception) {
            Timber.e(e, "PaymentBenefitQRViewModel.makeBenefitQR - failed")
            exceptionData.postValue(e)
        }
    }

    fun getBenefitQrBitmap() = benefitQrBitmapLiveData

    fun getServerTimeText() = serverTimeTextLiveData

    /**
     * Picks a shop in order: the last shown ID if the repository still has it, else the most used
     * one, else a fixed default. For example, a blank last ID and a most-used ID of "0310" that
     * the repository knows returns "0310" and saves it as the last shown ID.
     */
    fun getShopId(): String {

        //最後に表示された店舗ID
        var tempShopId = appPref.lastShownShopId().get()
        if (!tempShopId.isNullOrBlank() && appRepository.hasShop(tempShopId)) {
            return tempShopId
        }

        //よく使う店舗ID
        val appStatusData = appStatusRepository.appStatus.value
        tempShopId = appStatusData?.mostUsedShopId
        if (!tempShopId.isNullOrBlank() && appRepository.hasShop(tempShopId)) {
            appPref.lastShownShopId().put(tempShopId)
            return tempShopId
        }

        return "0200"
    }

    fun getCreditCardName() = paymentInfo.creditCardName
    fun getCreditCardType() = paymentInfo.creditCardType

    fun getNumberOfPaymentText() = paymentInfo.numberOfPayment.toString()

    fun getPaymentMethodName(): String {
        return getAppContext().getString(paymentInfo.paymentMethod.nameId)
    }

    fun getExceptionLiveData() = exceptionLiveData
    fun getCompletionEvent() = completionEvent

    /**
     * Uses the default locale's grouping, so 12345 becomes "12,345" in an English locale.
     */
    fun getUsePointText() = "%,d".format(paymentInfo.usePoint)

    fun isCreditCardType3() = paymentInfo.creditCardType == 3
    fun isNumberOfPaymentEnabled() = paymentInfo.paymentMethod.enableNumberOfPayment

    fun hasUsePoint() = paymentInfo.usePoint > 0

    fun onCouponsSelected(selectedCoupons: List<CouponForPaymentModel>?) {
        //App FlyerイベントログCoupon Use in Benefit QR
        if(!selectedCoupons.isNullOrEmpty()) {
            // Tracking happens only for a non-empty selection; coupons with IDs "A" and "B" send
            // "A,B". Navigation to close happens in every case.
            val shopId = getShopId()
            val couponIds = selectedCoupons.map { it.couponDetail.couponId }.joinToString(",")
            appsFlyerUtils.trackCouponUse(AppsFlyerCouponUseInBenefitQR(shopId, couponIds))
        }
        navigate(PaymentBenefitQRFragmentDirections.actionClose())
    }

    /**
     * Leaves the benefit QR: to the completion screen when closing, else back to the payment
     * selection.
     */
    fun finish(close: Boolean) {
        navigate(
            if (close) PaymentBenefitQRFragmentDirections.actionClose()
            else PaymentBenefitQRFragmentDirections.actionToPaymentSelect()
        )
    }

    /** サーバ時間計測 開始 */
    fun startServerTimeTimer() {
        // Cancelling first keeps a repeated start from leaving a second timer posting to the same
        // LiveData.
        timer?.cancel()
        // A non-daemon timer fires immediately and then every 60 ms on its own thread, hence
        // postValue rather than setValue.
        timer = Timer(false).also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    serverTimeText.postValue(paymentInfo.currentServerTimeString)
                }
            }, 0L, 60L)
        }
    }

    /** サーバ時間計測 終了 */
    fun stopServerTimeTimer() {
        // A call while no timer runs does nothing; clearing the field lets a later start create a
        // new timer.
        timer?.cancel()
        timer = null
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer thread so it no longer posts once the view model is gone.
        stopServerTimeTimer()
    }

    // Read by the layout binding (FragmentPaymentBenefitQrBindingImpl) under its own names.
    fun getBarcodeBitmap() = getBenefitQrBitmap()
    fun getBarcodeText() = getServerTimeText()
    fun getHeaderText() = getCreditCardName()
    fun getMainText() = getPaymentMethodName()
    fun getSubText() = getNumberOfPaymentText()
    fun isSubTextVisible() = isNumberOfPaymentEnabled()
    fun getConditionalText() = getUsePointText()
    fun isConditionalTextVisible() = hasUsePoint()
    fun isButtonActive() = isCreditCardType3()
}
