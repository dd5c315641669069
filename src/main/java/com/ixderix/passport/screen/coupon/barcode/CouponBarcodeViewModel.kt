/*
 * Drives a coupon barcode screen with a countdown: it renders the current coupon's barcode and
 * shop and icon details, and loads the user's DM point card. restartTimer reloads the coupon,
 * fixes an expiry on the first successful load, and starts a one-second ticker that raises the
 * finish event once the time runs out. currentCoupon begins as the constructor's coupon and is
 * replaced by each successful reload, so most getters reflect the latest server data. Results
 * reach the UI through LiveData and single-fire events.
 */
package com.ixderix.passport.screen.coupon.barcode

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.extensions.getAppContext
import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.models.CommonCardModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.getDMPointCard
import com.ixderix.passport.models.response.isRealUser
import com.ixderix.passport.models.response.toCouponModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.RakutenRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BarCodeUtils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CouponBarcodeViewModel(
    private val couponDetail: CouponDetailResponse,
    application: Application,
    private val appPref: AppPref,
    private val couponRepository: CouponRepository,
    private val rakutenRepository: RakutenRepository,
    private val appStatusRepository: AppStatusRepository,
    private val passportRepository: PassportRepository,
    private val applicationRepository: ApplicationRepository
) : AndroidViewModel(application) {
    private val cardInfoEvent = SingleLiveEvent<CommonCardModel>()
    private val pendingFlagEvent = SingleLiveEvent<Boolean>()
    val flagEvent = pendingFlagEvent
    /**
     * Stays null until the first successful coupon load, then holds the fixed expiry for all later
     * restarts.
     */
    private val expireTime = MutableLiveData<LocalDateTime>()
    /**
     * Remaining countdown time, lowered by one second per tick in startTimer.
     */
    private val remainingTimeSource = MutableLiveData<Duration>()
    val remainingTime = remainingTimeSource as LiveData<Duration>
    private val finishEvent = SingleLiveEvent<Unit>()

    /**
     * Swapped for the server's response on each successful reload.
     */
    private var currentCoupon: CouponDetailResponse = couponDetail

    /**
     * Each pass subtracts one second first and then waits, so the value shown drops right after
     * launch. With 600 s left, ticks publish 599 s down to 0 s, and the next tick computes -1 s,
     * fires finishEvent and ends the loop.
     */
    private fun startTimer() = viewModelScope.launch {
        while (true) {
            val timeValue = remainingTimeSource.value?.minus(1.seconds)
            if (timeValue?.isNegative() == true) {
                finishEvent.value = Unit
                cancelTimer()
                break
            }
            remainingTimeSource.value = timeValue
            delay(1000L)
        }
    }

    fun getPrimaryShopTypeName() = currentCoupon.getShopTypeName(1)
    fun getSecondaryShopTypeName() = currentCoupon.getShopTypeName(2)

    /**
     * A null shop list yields an empty string; names are joined with the app's separator string
     * resource.
     */
    fun getPrimaryShopNames() = (currentCoupon.getShopsNameList(1) ?: emptyList()).joinToString(
        separator = getAppContext().getString(R.string.separator)
    )

    fun getSecondaryShopNames() = (currentCoupon.getShopsNameList(2) ?: emptyList()).joinToString(
        separator = getAppContext().getString(R.string.separator)
    )

    fun getFinishEvent(): SingleLiveEvent<Unit> = finishEvent

    fun hasBarcode(): Boolean {
        return !currentCoupon.barcode.isNullOrBlank()
    }

    fun hasPrimaryShopType(): Boolean {
        return currentCoupon.hasShopType(1)
    }

    fun hasSecondaryShopType(): Boolean {
        return currentCoupon.hasShopType(2)
    }

    fun hasBIcon(): Boolean {
        return currentCoupon.isBIcon == 1
    }

    fun hasChangeIcon(): Boolean {
        return currentCoupon.isChangeIcon == 1
    }

    fun hasGCIcon(): Boolean {
        return currentCoupon.isGCIcon == 1
    }

    /**
     * True when any one of the four icon flags equals 1.
     */
    fun hasAnyIcon(): Boolean {
        return hasBIcon() || hasChangeIcon() || hasPointIcon() || hasGCIcon()
    }

    fun hasPointIcon(): Boolean {
        return currentCoupon.isPointIcon == 1
    }

    /**
     * The coupon is reloaded before any countdown starts, and the remaining time is measured from
     * the server's clock rather than the device's.
     */
    fun restartTimer() {
        cancelTimer()
        fetchCouponDetail {
            // The expiry is fixed on the first load and kept on later reloads
            if (expireTime.value == null) {
                // A missing time limit counts as 0 minutes, so the expiry equals the first server
                // time.
                val timeLimit = applicationRepository.getCouponTimeLimit() ?: 0
                expireTime.value = it.plusMinutes(timeLimit.toLong())
            }
            // Example: server time 12:00:00.5 with a 10-minute limit gives an expiry of
            // 12:10:00.5, so 600 s remain; a later reload at 12:04:00.5 leaves 360 s.
            val betweenTime = java.time.Duration.between(it, expireTime.value)
            remainingTimeSource.value =
                betweenTime.seconds.seconds + betweenTime.nano.nanoseconds
            // The fetch is asynchronous, so the job is cancelled again just before its replacement
            // is launched.
            cancelTimer()
            timerJob = startTimer()
            timerJob.start()
        }
    }

    fun watchRakutenBarcode() {
        rakutenRepository.startWatchBarcode(viewModelScope)
    }

    /**
     * Starts as a plain Job, so cancelTimer can be called before any countdown has run.
     */
    private var timerJob: Job = Job()

    fun cancelTimer() {
        if (!timerJob.isCancelled) timerJob.cancel()
    }

    fun stopWatchRakutenBarcode() {
        viewModelScope.launch {
            rakutenRepository.stopWatchBarcode(
                viewModelScope
            )
        }
    }

    /**
     * Returns null when the coupon has no barcode string.
     */
    fun createBarcodeBitmap(): Bitmap? {
        val workingBarcode = currentCoupon.barcode ?: return null
        val density = getApplication<App>().resources.displayMetrics.density

        // The size is given in dp and scaled to pixels: at density 2.0 the bitmap is 640 by 80
        // pixels.
        val properWidth = (320 * density).toInt()

        val properHeight = (40 * density).toInt()

        // A 19-character code is drawn as Codabar; any other length is drawn as Code 128.
        return if (workingBarcode.length == 19) {
            BarCodeUtils.encodeCodabar(workingBarcode, width = properWidth, height = properHeight)
        } else {
            BarCodeUtils.encodeCode128(
                workingBarcode,
                width = properWidth,
                height = properHeight
            )
        }
    }

    fun getBarcodeText(): String {
        return currentCoupon.barcode ?: ""
    }

    /**
     * Returns the coupon passed to the constructor, not the reloaded currentCoupon.
     */
    fun getCouponDetail(): CouponDetailResponse {
        return couponDetail
    }

    /**
     * Needs a stored customer ID; the !! below throws if none is set. The coupon is requested with
     * language "ja".
     */
    private fun fetchCouponDetail(onSuccess: (LocalDateTime) -> Unit) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            couponRepository.fetchCouponDetailForModel(
                customerId!!,
                currentCoupon.toCouponModel(),
                "ja",
                false,
                success = object : OnApiCallBack.OnSuccess<CouponDetailResponse> {
                    override suspend fun onSucceed(code: Int, data: CouponDetailResponse) {
                        // Saved before parsing the time, so getters see the new data even when the
                        // server time cannot be parsed.
                        currentCoupon = data
                        val serverTime = data.serverTime
                        try {
                            val time = LocalDateTime.parse(
                                serverTime,
                                DateTimeFormatter.ISO_DATE_TIME
                            )
                            onSuccess(time)
                        } catch (_: DateTimeParseException) {
                            // If the server time is not ISO date-time text, the device clock is
                            // used.
                            onSuccess(LocalDateTime.now())
                        }
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    // On failure onSuccess never runs, so the countdown resumes from the last
                    // remaining value when one exists.
                    override fun onFailure(code: Int, errorData: ErrorData) {
                        // Restarts the ticker only when a countdown value already exists, so a
                        // failed first load shows no timer.
                        if (remainingTimeSource.value != null) {
                            cancelTimer()
                            timerJob = startTimer()
                        }
                    }
                }
            )
        }
    }

    fun getCouponName(): String {
        return currentCoupon.couponName ?: ""
    }

    /**
     * Runs two calls in order: app status first, then DM points, since the status result decides
     * whether the real point value may be shown.
     */
    fun loadDMPointCardInfo(isPayment: Boolean = false) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId!!,
                isPayment,
                success = object : OnApiCallBack.OnSuccess<AppStatusResponse> {
                    override suspend fun onSucceed(code: Int, appStatusResponse: AppStatusResponse) {
                        passportRepository.fetchDmPoints(
                            customerId!!,
                            success = object : OnApiCallBack.OnSuccess<DMPointResponse> {
                                override suspend fun onSucceed(code: Int, response: DMPointResponse) {
                                    val card = response.getDMPointCard()
                                    var commonCardModel: CommonCardModel? = null
                                    if (card != null) {
                                        val pointStr =
                                            if (appPref.hasUnifyIdSid() && appStatusResponse.isRealUser()) card.pointString else "--- --- ---"
                                        commonCardModel = CommonCardModel().apply {
                                            barcodeNumber = card.barcodeNumber
                                            // A missing point value counts as 0.
                                            point = card.point ?: 0
                                            this.pointStr = pointStr
                                            originalCardNumber = card.cardNumber
                                            // originalCardNumber keeps the raw value and
                                            // cardNumber holds the display-formatted one.
                                            cardNumber = card.cardNumber?.formatCardNumber()
                                            barcodeNumber = card.barcodeNumber
                                            isPC = card.isPC == 1
                                        }
                                    }
                                    // Posts null when the response has no DM point card, so
                                    // observers must handle a null model.
                                    cardInfoEvent.value = commonCardModel
                                }
                            },
                            failed = object : OnApiCallBack.OnFailed {
                                // A failed points call posts nothing, so observers keep their last
                                // card state.
                                override fun onFailure(code: Int, errorData: ErrorData) {
                                    // no-op
                                }

                            }
                        )
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    // A failed status call stops the chain and the points are never requested.
                    override fun onFailure(code: Int, errorData: ErrorData) {
                        // no-op
                    }
                }
            )
        }
    }

    fun getCardInfoEvent(): SingleLiveEvent<CommonCardModel> {
        return cardInfoEvent
    }

    companion object
}
