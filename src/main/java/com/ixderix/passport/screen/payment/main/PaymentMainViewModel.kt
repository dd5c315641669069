/*
 * Holds the state behind a payment screen and turns it into a PaymentInfoModel: the payment cards
 * to choose from, the chosen card, the points to spend, up to five coupons, the installment count
 * and the payment method. getAppStatus loads the cards and records a local and server time pair,
 * then chains into getCouponList, so loading stays true until the coupon call ends or the first
 * call fails. getDMPoint stores the points available for one card type and fires navigateEvent.
 * setUsedPoints does nothing until those points are loaded, and buildPaymentInfo throws until the
 * times, a card and a payment method are all set.
 */
package com.ixderix.passport.screen.payment.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.PaymentInfoModel
import com.ixderix.passport.models.PaymentMethodType
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponListResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.PaymentsModel
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.Exclusive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar

class PaymentMainViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val passportRepository: PassportRepository,
    private val couponRepository: CouponRepository
) : BaseHandleFragmentViewModel(application) {

    companion object {}

    /**
     * Set only through setPaymentMethod. While it is null, buildPaymentInfo throws.
     */
    private var paymentMethod: PaymentMethodType? = null

    /**
     * Replaced only when selectCard gets a card of a different creditCardType.
     */
    private var currentCard: PaymentsModel? = null
    /**
     * Written together with serverTime in the app status success callback: the device clock when
     * the response is handled, next to the date that callback supplies.
     */
    private var localTime: Long? = null
    private var serverTime: Long? = null
    /**
     * Defaults to 1 and is passed on as numberOfPayment.
     */
    private var installmentCount = 1

    val dismissEvent = SingleLiveEvent<Unit>()
    val couponDetailsEvent = SingleLiveEvent<List<CouponDetailResponse>>()
    val pointFailedEvent = SingleLiveEvent<Unit>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val selectedCouponEvent = SingleLiveEvent<CouponForPaymentModel>()

    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingData

    private val paymentsData = MutableLiveData<List<PaymentsModel>>()
    val payments: LiveData<List<PaymentsModel>> get() = paymentsData

    /**
     * Starts false. getCouponList sets it true when a usable coupon exists and also when the
     * coupon call fails.
     */
    private val couponCheckingData = MutableLiveData(false)
    val couponChecking: LiveData<Boolean> get() = couponCheckingData

    private val pointsMaxReachedData = MutableLiveData(false)
    val pointsMaxReached: LiveData<Boolean> get() = pointsMaxReachedData

    /**
     * Starts at 0 and changes only through setUsedPoints, so it never exceeds availablePoints.
     */
    private val usedPointsData = MutableLiveData(0)
    val usedPoints: LiveData<Int> get() = usedPointsData

    /**
     * Has no initial value, so every setUsedPoints call is ignored until getDMPoint has matched a
     * point entry.
     */
    private val availablePointsData = MutableLiveData<Int>()
    val availablePoints: LiveData<Int> get() = availablePointsData

    /**
     * Has no value at first and goes back to null when the last coupon is removed, so readers must
     * treat null as an empty selection.
     */
    private val selectedCouponsData = MutableLiveData<List<CouponForPaymentListItem>>()
    val selectedCoupons: LiveData<List<CouponForPaymentListItem>> get() = selectedCouponsData

    /**
     * Fields are checked in order (times, card, card name, type, customer id, payment method), and
     * the first missing one throws a plain Exception. usePoint falls back to 0, and an empty
     * coupon selection becomes a null useCoupon rather than an empty list.
     */
    fun buildPaymentInfo(): PaymentInfoModel {
        val localTime = this.localTime ?: throw Exception("localTime is null")
        val serverTime = this.serverTime ?: throw Exception("serverTime is null")
        val card = this.currentCard ?: throw Exception("currentCard is null")
        return PaymentInfoModel(
            localTime = localTime,
            serverTime = serverTime,
            creditCardName = card.creditCardName ?: throw Exception("creditCardName is null"),
            creditCardType = card.creditCardType ?: throw Exception("creditCardType is null"),
            creditCardCustomerId = card.creditCardCustomerId ?: throw Exception("creditCardCustomerId is null"),
            paymentMethod = this.paymentMethod ?: throw Exception("paymentMethod is null"),
            numberOfPayment = this.installmentCount,
            usePoint = this.usedPointsData.value ?: 0,
            useCoupon = this.selectedCouponsData.value?.takeIf { it.isNotEmpty() }?.map { it.couponItem }
        )
    }

    /**
     * Tries the stored last shop id, then mostUsedShopId from the cached app status, then a fixed
     * default. Each candidate must be known to appRepository. A mostUsedShopId that wins is
     * written back to prefs, so the next call returns at the first branch.
     */
    fun resolveShopId(): String {
        val lastShopId = appPref.lastShownShopId().get()
        if (!lastShopId.isNullOrBlank() && appRepository.hasShop(lastShopId)) {
            return lastShopId
        }
        // Fallback: app_status から取得
        val mostUsedShopId = appStatusRepository.appStatus.value?.mostUsedShopId
        if (!mostUsedShopId.isNullOrBlank() && appRepository.hasShop(mostUsedShopId)) {
            appPref.lastShownShopId().put(mostUsedShopId)
            return mostUsedShopId
        }
        // それでもなければデフォルト
        return "0200"
    }

    /**
     * Returns null when shop info is not loaded or no shop has the resolved id, including the
     * fixed default id.
     */
    fun findCurrentShop(): ShopInfoModel? {
        val shopId = resolveShopId()
        return appRepository.getShopInfoJp().value?.shops
            ?.find { it.shopId == shopId }
    }

    fun getAppStatus(shopId: String, topCreditCardType: CreditCardType?) {
        loadingData.value = true
        viewModelScope.launch {
            val customerId: String = appPref.customerId().get()
            appStatusRepository.fetchAppStatus(
                customerId = customerId,
                handleErrorLocally = true,
                time = object : OnApiCallBack.OnSuccessWithTime<AppStatusResponse> {
                    override suspend fun onSucceedWithTime(
                        code: Int, date: Long, responseObj: AppStatusResponse
                    ) {
                        // The time is taken when the callback runs, so the pair relates the device
                        // clock to the server date.
                        localTime = Calendar.getInstance().timeInMillis
                        serverTime = date

                        val rawPayments = responseObj.payments ?: emptyList()
                        // With a top card type, the list is only reversed when its first entry has
                        // another type. Reversing brings the last entry to the front, so for [A,
                        // B] with top B the result is [B, A]. Without a top type, entries are
                        // ordered by creditCardType, descending.
                        val sortedPayments = if (topCreditCardType != null) {
                            // 先頭が指定カードでなければ並びを逆順にする
                            if (rawPayments.firstOrNull()?.creditCardType != topCreditCardType.getValue()) {
                                rawPayments.reversed()
                            } else {
                                rawPayments
                            }
                        } else {
                            rawPayments.sortedByDescending { it.creditCardType }
                        }

                        // Filtering comes after ordering, so the isPayment entries keep the order
                        // chosen above.
                        paymentsData.value = sortedPayments.filter { it.isPayment }
                        // Coupons are only fetched after the payments succeed, and it is this call
                        // that clears loading.
                        getCouponList(shopId)
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ ->
                    loadingData.value = false
                }
            )
        }
    }

    private fun getCouponList(shopId: String) {
        Timber.d("getCouponList - shopId:$shopId")
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            couponRepository.fetchCouponList(
                memberId = customerId!!,
                storeCode = shopId,
                handleErrorLocally = true,
                success = object : OnApiCallBack.OnSuccess<CouponListResponse> {
                    override suspend fun onSucceed(code: Int, couponListResponse: CouponListResponse) {
                        val usableCoupons = couponListResponse.coupons ?: emptyList()
                        // An empty or null coupon list gives false. One coupon passing
                        // isPaymentUsable is enough for true.
                        val hasUsable = usableCoupons.count { it.isPaymentUsable() } > 0
                        setCouponChecking(hasUsable)
                        loadingData.value = false
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ ->
                    setCouponChecking(true)
                    loadingData.value = false
                }
            )
        }
    }

    /**
     * Only a point entry whose creditCardType matches cardType updates availablePoints and fires
     * navigateEvent. A null list or no match just hides the progress indicator.
     */
    fun getDMPoint(cardType: CreditCardType) {
        showProgress()
        viewModelScope.launch {
            val customerId: String = appPref.customerId().get()
            passportRepository.fetchDmPoints(
                customerId = customerId,
                handleErrorLocally = true,
                success = object : OnApiCallBack.OnSuccess<DMPointResponse> {
                    override suspend fun onSucceed(code: Int, dmPointResponse: DMPointResponse) {
                        hideProgress()
                        dmPointResponse.points?.let { points ->
                            val matchedPoint = points.firstOrNull { it != null && it.creditCardType == cardType.getValue() }
                            if (matchedPoint != null) {
                                availablePointsData.value = matchedPoint.point
                                navigateEvent.value = Unit
                            }
                        }
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ ->
                    hideProgress()
                    pointFailedEvent.value = Unit
                }
            )
        }
    }

    /**
     * Emits the couponDetail of each selected coupon in selection order, or an empty list when
     * nothing is selected.
     */
    fun publishCouponDetails() {
        Exclusive.getInstance().execute { collectCouponDetails() }
    }

    private fun collectCouponDetails() {
        val scanList = selectedCouponsData.value ?: emptyList()
        couponDetailsEvent.value = scanList.map { it.couponItem.couponDetail }
    }

    fun selectCoupon(coupon: CouponForPaymentModel) {
        Exclusive.getInstance().execute { postSelectedCoupon(coupon) }
    }

    private fun postSelectedCoupon(coupon: CouponForPaymentModel) {
        selectedCouponEvent.value = coupon
    }

    /** クーポンを1枚だけ設定する */
    fun setSingleCoupon(coupon: CouponForPaymentModel) {
        // Replaces the whole selection with one item, dropping any coupons chosen before.
        selectedCouponsData.value = listOf(CouponForPaymentListItem(coupon, this))
    }

    fun addCoupon(coupon: CouponForPaymentModel) {
        val currentList = selectedCouponsData.value.orEmpty()
        // The cap is five: a sixth coupon is dropped without any signal.
        if (currentList.size >= 5) return

        val newList = currentList.toMutableList()
        newList.add(CouponForPaymentListItem(coupon, this))
        selectedCouponsData.value = newList
    }

    fun removeCoupon(couponId: String) {
        Exclusive.getInstance().execute { removeCouponFromList(couponId) }
    }

    private fun removeCouponFromList(couponId: String) {
        val currentList = selectedCouponsData.value ?: return
        // Removes only the first item whose couponId matches. An unknown id or an unset selection
        // leaves everything unchanged.
        val index = currentList.indexOfFirst { it.couponItem.couponDetail.couponId == couponId }
            .takeIf { it != -1 } ?: return
        val newList = currentList.toMutableList().apply { removeAt(index) }
        // An empty list is stored as null, the same as the initial unset state.
        if (newList.isEmpty()) {
            selectedCouponsData.value = null
        } else {
            selectedCouponsData.value = newList
        }
    }

    fun dismiss() {
        Exclusive.getInstance().execute { postDismiss() }
    }

    private fun postDismiss() {
        dismissEvent.value = Unit
    }

    fun setPaymentMethod(paymentMethod: PaymentMethodType) {
        this.paymentMethod = paymentMethod
    }

    fun setInstallmentCount(count: Int) {
        this.installmentCount = count
    }

    /**
     * Goes through setUsedPoints, so it has no effect before availablePoints is loaded.
     */
    fun clearPoints() {
        Exclusive.getInstance().execute { resetUsedPoints() }
    }

    private fun resetUsedPoints() {
        setUsedPoints(0)
    }

    fun refreshPoints() {
        Exclusive.getInstance().execute { refreshPointsForCardType() }
    }

    private fun refreshPointsForCardType() {
        // Needs a card chosen through selectCard whose type CreditCardType.fromValue recognises;
        // otherwise !! throws.
        val cardType = CreditCardType.fromValue(currentCard?.creditCardType)!!
        getDMPoint(cardType)
    }

    fun selectCard(card: PaymentsModel) {
        // Points are fetched per card type. Picking a card of the same type keeps the earlier card
        // and its used points, while a new type resets used points to 0.
        if (currentCard?.creditCardType != card.creditCardType) {
            currentCard = card
            setUsedPoints(0)
        }
    }

    fun setCouponChecking(value: Boolean) {
        couponCheckingData.value = value
    }

    /**
     * With 300 available: 300 is stored and marks max reached, 301 is ignored, and 0 clears max
     * reached. When 0 points are available, using 0 never counts as max reached.
     */
    fun setUsedPoints(points: Int) {
        val availablePoints = availablePointsData.value ?: return
        if (points > availablePoints) return

        usedPointsData.value = points
        val isMaxReached = points == availablePoints && points != 0
        pointsMaxReachedData.value = isMaxReached
    }

    // Read and called by the layout binding (FragmentPaymentMainBindingImpl) under its own names.
    fun getFlag(): LiveData<Boolean> = couponChecking
    fun getNumber(): LiveData<Int> = usedPoints
    fun getEnabled(): LiveData<Boolean> = pointsMaxReached
    fun getIndex(): LiveData<Int> = availablePoints
    fun getCoupons(): LiveData<List<CouponForPaymentListItem>> = selectedCoupons
    fun onClickLayout() = publishCouponDetails()
    fun onClickEmptyLayout() = refreshPoints()
    /**
     * Fires navigateEvent directly, without calling getDMPoint, so availablePoints keeps whatever
     * value it last had.
     */
    fun onClickImage() {
        navigateEvent.value = Unit
    }
    fun onClickButton() = clearPoints()
}
