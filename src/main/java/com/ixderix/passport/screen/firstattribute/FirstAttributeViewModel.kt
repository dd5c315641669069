/*
 * Drives a screen where the user picks a country, shops to get notices from and a promotion code,
 * then registers those choices and tells the view where to go next. Loading is a chain:
 * getCountryList posts countries and then calls getShopList, which posts shops and then calls
 * getPromoCodeList, and each step starts only after the previous one succeeds. Confirming takes
 * the same route in reverse: activation if needed, promotion code, notice-shop registration, and
 * for the notice-shop entry types point registration, ending in a language update and a NextType
 * event. The shop selection map, selectedShopId and the last values of the shop and promo-code
 * events are shared state that later steps read back.
 */
package com.ixderix.passport.screen.firstattribute

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.extensions.hasRefreshToken
import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.models.request.LanguageRequest
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.CountryListResponse
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.models.response.NoticeShopRequest
import com.ixderix.passport.models.response.PromoCodeListResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.models.response.SignUpResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.Utils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirstAttributeViewModel(
    val fromType: FromType,
    application: Application,
    private val appPref: AppPref,
    private val applicationRepository: ApplicationRepository,
    private val userRepository: UserRepository,
    private val noticeShopRepository: NoticeShopRepository
) : BaseHandleActivityViewModel(application) {

    /**
     * Chooses what onClickConfirm calls and what runs after the notice shops are saved.
     */
    enum class FromType {
        FIRST_ATTRIBUTE, NOTICE_SHOP_REGISTRATION, NOTICE_SHOP_CHANGE
    }

    enum class NextType {
        REGISTRATION_TYPE_SELECT, HOME
    }

    /**
     * Result kinds that validatePromoCode posts for the view to show.
     */
    enum class PromoCodeType {
        DISABLE_CODE, SHORT_CODE, LONG_CODE, INVALID_CODE, INVALID_CHARACTER
    }

    val countryListEvent = SingleLiveEvent<CountryListResponse>()

    val shopListEvent = SingleLiveEvent<List<ShopInfoModel>>()
    /**
     * Last saved snapshot of the selection, restored by resetShopSelection; it is empty until
     * saveShopSelection runs.
     */
    private var shopSelection = mapOf<String, Boolean>()

    /**
     * Working selection keyed by shop id; postNoticeShopList and updateShopNameLabel read it, so
     * it must hold the user's final choice before confirming.
     */
    private val shopSelectionState = MutableLiveData<MutableMap<String, Boolean>>(mutableMapOf())
    val shopSelectionData: LiveData<MutableMap<String, Boolean>> get() = shopSelectionState

    private val shopNameLabelMut = MutableLiveData("")
    val shopNameLabelData: LiveData<String> get() = shopNameLabelMut

    val promoCodeListEvent = SingleLiveEvent<PromoCodeListResponse>()
    val promoCodeTypeEvent = SingleLiveEvent<PromoCodeType>()
    private val promoCodeValidData = MutableLiveData(false)
    val promoCodeValid: LiveData<Boolean> get() = promoCodeValidData

    val nextTypeEvent = SingleLiveEvent<NextType>()
    val loadingEvent = SingleLiveEvent<Boolean>()

    /**
     * Becomes true on the first updateShopNameLabel call; from then on selectShop also refreshes
     * the label.
     */
    var listEnabled = false
        private set
    var selectedShopId: String? = null
        private set

    // 店舗選択・プロモーションコード入力の画面で決めた値（お知らせ受取店舗選択の画面に渡す）
    var noticeShopParam: String? = null
        private set
    /**
     * Built by selectBearShop with an empty promo code that setPromoCode fills in later.
     */
    var noticeShopOption: PromotionCodeRequest? = null
        private set

    companion object

    /**
     * Starts the loading chain; if a request fails, the requests after it are not made.
     */
    fun getCountryList() {
        loadingEvent.postValue(true)
        viewModelScope.launch {
            applicationRepository.fetchCountryList(object : OnApiCallBack.OnSuccess<CountryListResponse> {
                override suspend fun onSucceed(
                    errorCode: Int, result: CountryListResponse
                ) {
                    countryListEvent.postValue(result)
                    getShopList()
                }

            }, OnApiCallBack.OnFailed { errorCode, error -> })
        }
    }

    /**
     * With no refresh token the user is activated first, and activate then continues with
     * postPromotionCode whatever the entry type.
     */
    fun onClickConfirm(countryCode: String, promoCode: String) {
        viewModelScope.launch {
            if (!appPref.hasRefreshToken()) {//有効化されていなければ、有効化APIをコールする
                activate(countryCode, promoCode)
            } else if (fromType == FromType.FIRST_ATTRIBUTE) {
                postPromotionCode(countryCode, promoCode)
            } else if (fromType == FromType.NOTICE_SHOP_REGISTRATION || fromType == FromType.NOTICE_SHOP_CHANGE) {
                postNoticeShopList()
            }
        }
    }

    fun onClickSkip() {
        putLanguage {
            Utils.updateLastPage(appPref, 100)
            nextTypeEvent.postValue(NextType.HOME)
        }
    }

    /**
     * Changes the map in place without setting a new value, so observers of shopSelectionData are
     * not notified.
     */
    fun updateShopSelection(shopId: String, isSelect: Boolean) {
        shopSelectionState.value?.set(shopId, isSelect)
    }

    /**
     * Moves the true flag from the previous selected shop to the new one; passing null only clears
     * the old flag.
     */
    fun selectShop(shopId: String?) {
        selectedShopId?.let { shopSelectionState.value?.set(it, false) }
        selectedShopId = shopId
        shopId?.let { shopSelectionState.value?.set(it, true) }
        if (listEnabled) {
            updateShopNameLabel()
        }
    }

    fun selectBearShop(shopId: String, countryCode: String) {
        selectShop(shopId)
        noticeShopParam = shopId
        // Falls back to an empty customer id when none is stored.
        noticeShopOption = PromotionCodeRequest(appPref.customerId().get() ?: "", "", countryCode, shopId)
    }

    fun setPromoCode(promoCode: String) {
        // Does nothing until selectBearShop has created the option.
        noticeShopOption?.promoCode = promoCode
    }

    /**
     * アクティベートAPIをコールする
     */
    private suspend fun activate(countryCode: String, promoCode: String) {
        loadingEvent.postValue(true)
        userRepository.activateCustomers(appPref,
            object : OnApiCallBack.OnSuccess<SignUpResponse> {
                override suspend fun onSucceed(errorCode: Int, result: SignUpResponse) {
                    LoginUtils.clearAllTempUserInfo(getApplication())
                    postPromotionCode(countryCode, promoCode)
                }
            },
            OnApiCallBack.OnFailed { errorCode, error -> })
    }

    /**
     * Must run on the main thread, since it sets promoCodeValidData with value; it also needs
     * promoCodeListEvent to already hold the fetched list.
     */
    fun validatePromoCode(leadString: String, endString: String) {
        // An entry with non-numeric characters stops here and is marked invalid.
        if ((leadString.isNotEmpty() && leadString.toIntOrNull() == null) ||
            (endString.isNotEmpty() && endString.toIntOrNull() == null)) {
            promoCodeValidData.value = false
            promoCodeTypeEvent.postValue(PromoCodeType.INVALID_CHARACTER)
            return
        }

        val promoCodes = promoCodeListEvent.value?.promotionCodes
        val promoCode = leadString + endString
        // プロモーションコードリストから取得できなかったらエラー
        if (promoCodes.isNullOrEmpty() || leadString.isEmpty()) {
            promoCodeValidData.value = false
            promoCodeTypeEvent.postValue(PromoCodeType.DISABLE_CODE)
            return
        }

        // Any lead that is not three characters long is accepted but reported as DISABLE_CODE,
        // e.g. lead "12".
        if (leadString.length != 3) {
            promoCodeValidData.value = true
            promoCodeTypeEvent.postValue(PromoCodeType.DISABLE_CODE)
            return
        }

        // プロモーションコードのリード3桁　+　追加入力（1~6）の組み合わせだったら許可
        if (endString.length in 1..6) {
            promoCodeValidData.value = true
            promoCodeTypeEvent.postValue(PromoCodeType.LONG_CODE)
            return
        }

        //　5文字差込だったり、3文字入力だけだったら、プロモコードリスト内からチェックする
        val result = promoCodes.firstOrNull { leadString == it.promotionCode }

        if (result == null) { // プロモーションコードリスト内に見つからなかったら、エラーを出して、次に進めなくする
            promoCodeValidData.value = false
            promoCodeTypeEvent.postValue(PromoCodeType.INVALID_CODE)
        } else {//　プロモーションコードリスト内に見つかったら、次に進める
            when (result.length) {
                3 -> {
                    promoCodeValidData.value = true
                    promoCodeTypeEvent.postValue(PromoCodeType.SHORT_CODE)
                }
                else -> {
                    // Valid only when the entry's length equals lead plus end: lead "123" with end
                    // "" gives 3, so an entry of length 8 is rejected, and an end of seven
                    // characters gives 10.
                    promoCodeValidData.value = result.length == promoCode.length
                    promoCodeTypeEvent.postValue(PromoCodeType.LONG_CODE)
                }
            }
        }
    }

    fun resetShopSelection() {
        // Sets a fresh mutable copy, so later in-place edits do not touch the snapshot and
        // observers are notified.
        shopSelectionState.value = shopSelection.toMutableMap()
    }

    fun saveShopSelection() {
        // Copies the map so later edits to the working selection leave the snapshot as it is.
        shopSelection = shopSelectionState.value?.toMap() ?: mapOf()
    }

    /**
     * 店舗リストAPIをコールする
     */
    private fun getShopList() {
        // Runs on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            applicationRepository.fetchShopInfoList(object : OnApiCallBack.OnSuccess<ShopInfoResponse> {
                    override suspend fun onSucceed(
                        errorCode: Int,
                        result: ShopInfoResponse
                    ) {
                        shopListEvent.postValue(result.shops)
                        getPromoCodeList()
                    }
                },
                OnApiCallBack.OnFailed { errorCode, error -> },
                false)
        }
    }

    /**
     * 　プロモーションコード情報リストを取得する
     */
    private fun getPromoCodeList() {
        viewModelScope.launch {
            applicationRepository.fetchPromoCodeList(object : OnApiCallBack.OnSuccess<PromoCodeListResponse> {
                    override suspend fun onSucceed(
                        errorCode: Int,
                        result: PromoCodeListResponse
                    ) {
                        promoCodeListEvent.postValue(result)
                    }
                },
                OnApiCallBack.OnFailed { errorCode, error -> })
        }
    }

    /**
     * ポイント登録APIをコールする
     */
    private suspend fun registerCustomerPoint() {
        // The customer id must be stored, otherwise the non-null assertion throws.
        val customerId = appPref.customerId().get()
        applicationRepository.registerPoint(customerId!!,
            success = object : OnApiCallBack.OnSuccess<CommonResponse> {
                override suspend fun onSucceed(errorCode: Int, result: CommonResponse) {
                    putLanguage {
                        Utils.updateLastPage(appPref, 100)
                        nextTypeEvent.postValue(NextType.HOME)
                    }
                }
            },
            failed = OnApiCallBack.OnFailed { errorCode, error -> })
    }

    /**
     * ポイント登録APIが409（付与済み）を返したときは、登録済みとしてHOMEへ進む
     */
    fun handleConflict() {
        // Ends the same way as a successful point registration, so the user reaches HOME either
        // way.
        putLanguage {
            Utils.updateLastPage(appPref, 100)
            nextTypeEvent.postValue(NextType.HOME)
        }
    }

    /**
     * 通知店舗登録APIをコールする
     */
    private suspend fun postNoticeShopList() {
        val customerId = appPref.customerId().get()
        // Sends one entry per loaded shop, not only the selected ones, with the notification flag
        // taken from the selection map and false for shops missing from it; if no shop list was
        // loaded, nothing is sent.
        val noticeShopModelList = shopListEvent.value?.map {
            NoticeShopModel().apply {
                shopId = it.shopId
                shopName = it.fullName
                isNotification = shopSelectionState.value?.get(it.shopId) ?: false
            }
        } ?: return
        val request = NoticeShopRequest(customerId!!, noticeShopModelList)
        noticeShopRepository.postNoticeShop(request, object : OnApiCallBack.OnSuccess<Unit> {
            override suspend fun onSucceed(errorCode: Int, result: Unit) {
                // The first-attribute flow goes to registration-type select when a unify id sid is
                // stored and to HOME otherwise; the notice-shop flows register points first.
                when (fromType) {
                    FromType.FIRST_ATTRIBUTE -> putLanguage {
                        if (appPref.hasUnifyIdSid()) {
                            Utils.updateLastPage(appPref, 40)
                            nextTypeEvent.postValue(NextType.REGISTRATION_TYPE_SELECT)
                        } else {
                            Utils.updateLastPage(appPref, 100)
                            nextTypeEvent.postValue(NextType.HOME)
                        }
                    }
                    FromType.NOTICE_SHOP_REGISTRATION, FromType.NOTICE_SHOP_CHANGE -> registerCustomerPoint()
                }
            }
        }, OnApiCallBack.OnFailed { errorCode, error -> })
    }

    /**
     * プロモーションコード適用APIをコールする
     */
    private suspend fun postPromotionCode(countryCode: String, promotionCode: String) {
        // A null request, which the notice-shop entry types always produce, skips the API call and
        // everything after it.
        buildPromotionCodeRequest(countryCode, promotionCode)?.let { request ->
            userRepository.applyPromotionCode(request, object : OnApiCallBack.OnSuccess<PromotionCodeRequest> {
                    override suspend fun onSucceed(
                        errorCode: Int,
                        result: PromotionCodeRequest
                    ) {
                        postNoticeShopList()
                    }
                },
                OnApiCallBack.OnFailed { errorCode, error -> })
        }
    }

    private fun buildPromotionCodeRequest(countryCode: String, promotionCode: String): PromotionCodeRequest? {
        return when (fromType) {
            FromType.FIRST_ATTRIBUTE -> {
                val customerId = appPref.customerId().get()
                // The first-attribute flow needs a selected shop, otherwise the non-null assertion
                // throws.
                PromotionCodeRequest(customerId, promotionCode, countryCode, selectedShopId!!)
            }
            FromType.NOTICE_SHOP_REGISTRATION, FromType.NOTICE_SHOP_CHANGE -> null
        }
    }

    /**
     * 言語をプットする
     */
    private fun putLanguage(onFinally: () -> Unit) {
        val customerId = appPref.customerId().get()
        // Language comes from the device's default locale at the moment of the call.
        val language = LanguageUtils.toAppLanguageCode(Locale.getDefault())
        viewModelScope.launch {
            applicationRepository.putLanguage(
                customerId!!,
                language,
                success = object : OnApiCallBack.OnSuccess<LanguageRequest> {
                    override suspend fun onSucceed(errorCode: Int, result: LanguageRequest) {
                        onFinally()
                    }
                },
                failed = OnApiCallBack.OnFailed { errorCode, error -> onFinally() })
        }
    }

    fun onClickBack() {
        Utils.updateLastPage(appPref, 30)
    }

    /**
     * Builds the label from the selected shops in shop-list order, with the selected shop moved to
     * the front; for shops A, B and C with B and C selected and C as selectedShopId, the label is
     * "C、B". Shops with no full name are left out, and since the value is set directly, this must
     * run on the main thread.
     */
    fun updateShopNameLabel() {
        listEnabled = true
        val labels = mutableListOf<String>()
        shopListEvent.value
            ?.filter {
                shopSelectionState.value?.get(it.shopId) == true
            }
            ?.map { shop ->
                // 選択中の店舗名は先頭に置く
                shop.fullName?.let { fullName ->
                    if (shop.shopId == selectedShopId) {
                        labels.add(0, fullName)
                    } else {
                        labels.add(fullName)
                    }
                }
            }
        shopNameLabelMut.value = labels.joinToString("、")
    }
}
