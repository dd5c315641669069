/*
 * Drives the home screen. It runs the home-loading chain, turns customer and card data into
 * models, analytics user properties and a priority queue of popups, and passes navigation,
 * deep-link and browser requests to the UI through LiveData and SingleLiveEvent getters.
 * startHomeProcess checks the running flag, upgrades locally stored cards one at a time, then
 * starts three async branches whose repository callbacks fill the LiveData; several of these
 * callbacks live in separate callback classes that use the internal members. A failing branch goes
 * through onHomeProcessFailed, which cancels homeProcessJob and sets an error home type; otherwise
 * onHomeProcessSucceed publishes user properties and marks the home as loaded. Popups are added by
 * pushPopup, shown by queryPopup in order of their type's ordinal, and removed only by
 * dismissPopup.
 */
package com.ixderix.passport.screen.main

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.appsflyer.deeplink.DeepLink
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.getContext
import com.ixderix.passport.extensions.getDecrypted
import com.ixderix.passport.extensions.getDeviceId
import com.ixderix.passport.extensions.hasRefreshToken
import com.ixderix.passport.extensions.isNoticeShopSelected
import com.ixderix.passport.extensions.isNotificationChannelEnabled
import com.ixderix.passport.extensions.putEncrypted
import com.ixderix.passport.models.CheckInResultModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.GaishoReminder
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.models.response.SystemInfoListResponse
import com.ixderix.passport.models.response.getDisabledCreditCardCustomerIds
import com.ixderix.passport.models.response.suspendedCreditCardCustomerId
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.AppsFlyerRepository
import com.ixderix.passport.repositories.CouponRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.DailyCaratRepository
import com.ixderix.passport.repositories.DeepLinkScreen
import com.ixderix.passport.repositories.NewsRepository
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PushTokenRepository
import com.ixderix.passport.repositories.RakutenRepository
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.CreditCardUtils
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.SelectConnaissligne
import com.ixderix.passport.utils.SelectHomeJunGaishoBottomBannerButton
import com.ixderix.passport.utils.SelectHomeViewMorePickupNews
import com.ixderix.passport.utils.SelectRakutenPay
import com.ixderix.passport.utils.SelectRakutenPoint
import com.ixderix.passport.utils.UserProperty
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.debug.DebugUtil
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * homeType is fixed for the life of the ViewModel. Only HomeType.NORMAL records the last page and
 * runs the home chain; other types only reach handleHomeTypeAction. appRepository and
 * applicationRepository have the same type and both are used: the first for shop, config and URL
 * lookups, the second for registering the selected shop.
 */
class MainViewModel(
    private val homeType: HomeType,
    application: Application,
    private val debugUtil: DebugUtil,
    internal val appPref: AppPref,
    private val noticePref: NoticePref,
    private val bDashUtils: BDashTrackerUtils,
    private val analyticsUtils: GoogleAnalyticsUtils,
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private var pushRepository: PushTokenRepository,
    private val rakutenRepository: RakutenRepository,
    private val passportRepository: PassportRepository,
    private val noticeRepository: NoticeRepository,
    private val noticeShopRepository: NoticeShopRepository,
    internal val creditCardRepository: CreditCardRepository,
    private val couponRepository: CouponRepository,
    internal val applicationRepository: ApplicationRepository,
    private val newsRepository: NewsRepository,
    private val appsFlyerRepository: AppsFlyerRepository,
    internal val dailyCaratRepository: DailyCaratRepository,

    ) : AndroidViewModel(application) {

    // 処理中のJob
    private var homeProcessJob: Job? = null
    /**
     * Holds the last system info list so markSystemInfoRead can flag a message as read and recount
     * without a new request. It stays null until fetchSystemNotice or setSystemInfoList stores a
     * response.
     */
    private var _systemInfoList: SystemInfoListResponse? = null

    // 選択されたショップID
    var mostUsedShopId: String? = null

    /**
     * Set by the first successful home run, so fetchNoticeData runs once per ViewModel even though
     * startHomeProcess can run many times.
     */
    private var _homeInitialized = false

    /**
     * Start of the current Tokyo day, captured when the daily carat button is pressed and
     * persisted later by saveDailyCaratTime. It is null until the first press, and saving before
     * then does nothing.
     */
    private var _dailyCaratTime: ZonedDateTime? = null

    private val _event = SingleLiveEvent<TransformType>()
    private val _browserEvent = SingleLiveEvent<BrowserInfo>()
    private val _homeTypeEvent = SingleLiveEvent<HomeType>()
    private val _userPropertyMapEvent = SingleLiveEvent<MutableMap<Int, String>>()
    /**
     * Keyed by fixed integer slots and also exposed to the callback classes as shopInfoMap. Both
     * this map and _userPropertyList are cleared at the start of each parallel run, filled by
     * setUserProperties and the RUPS callback, then posted on success.
     */
    private val _userPropertyMap = mutableMapOf<Int, String>()
    private val _userPropertiesEvent =
        SingleLiveEvent<MutableList<UserProperty>>()
    private val _userPropertyList = mutableListOf<UserProperty>()
    /**
     * Pending popups, at most one per popup type, because pushPopup checks the type before adding.
     */
    private val _homePopupQueueList = mutableListOf<HomePopupQueue>()
    /**
     * Holds the popup to show. queryPopup posts here without removing the entry from the queue.
     */
    private val _homePopupQueueLive = MutableLiveData<HomePopupQueue>()
    private val _deepLinkScreenEvent = SingleLiveEvent<DeepLinkScreen>()
    private val _newsDetailEvent = SingleLiveEvent<NewsModel?>()
    private val _couponDetailEvent = SingleLiveEvent<Pair<CouponModel, String>?>()
    private val _upgradeEvent = SingleLiveEvent<Boolean>()
    private val _customerStatusEvent = MutableLiveData<CustomerStatus>()
    /**
     * Cleared to null when a run shows the progress bar and set again by fetchCustomerStatus.
     * deepLinkDataFlow and checkCardStatus both need a non-null value here.
     */
    private val _passportModelEvent = MutableLiveData<PassportModel?>()
    private val _rupsInfoLive = MutableLiveData<RUPSInfoResponse?>()
    private val _gaishoStatusLive = MutableLiveData<GaishoStatus>()
    /**
     * True when the daily carat can be claimed. checkDailyCaratNeeded sets it, saveDailyCaratTime
     * resets it to false, and the callback classes write it through dailyCaratReceivedLive.
     */
    private val _isDailyCaratNeeded = MutableLiveData<Boolean>()

    private val _unreadCount = MutableLiveData<Int>()
    /**
     * Loading indicator that only setLoading drives. It is separate from the home progress
     * indicator in _homeProgressLive.
     */
    private val _loadingLive = MutableLiveData(false)
    private val _isLoadingLive: LiveData<Boolean> = _loadingLive
    private val _isHomeLoadedLive = MutableLiveData(false)
    private val isHomeLoadedLive: LiveData<Boolean> = _isHomeLoadedLive
    private val _hasUnreadSystemInfoLive = MutableLiveData(false)
    private val hasUnreadSystemInfoLive: LiveData<Boolean> = _hasUnreadSystemInfoLive

    /**
     * Read once from the repositories at construction and passed on unchanged by the matching
     * getters.
     */
    private val _couponCountLive: LiveData<Int> = couponRepository.couponCount
    private val _newCouponLive: LiveData<Boolean> = couponRepository.hasExpiringCoupons
    private val _newNewsLive: LiveData<Boolean> = newsRepository.hasPickupLiveData

    /**
     * Filled by fetchHomeNews and by the callback classes through homeNewsMutable.
     */
    private val _homeNewsMutableLiveData = MutableLiveData<List<NewsModel>>()
    private val _homeNewsLiveData: LiveData<List<NewsModel>> = _homeNewsMutableLiveData
    private val _shopListEvent = SingleLiveEvent<List<ShopInfoModel>>()

    // DeepLinkとPassportModelが揃ったらDeepLinkを適用
    val deepLinkDataFlow: Flow<Unit> = combine(
        appsFlyerRepository.deepLinkFlow,
        _passportModelEvent.asFlow()
    ) { deepLink, passportModel ->
        if (deepLink != null && passportModel != null) {
            // combine emits only after both sources have produced a value, and the flow does
            // nothing until the UI collects it. It runs again whenever either source changes while
            // both are non-null, so a fresh passport model after a reload posts a deep link that
            // has not been cleared a second time.
            applyPendingDeepLink()
        }
    }

    private val _deepLinkLive = MutableLiveData<DeepLink>()
    /**
     * distinctUntilChanged stops an equal DeepLink from reaching observers twice in a row.
     */
    private val deepLinkLive: LiveData<DeepLink> =
        _deepLinkLive.distinctUntilChanged()

    /**
     * Fires when checkCardStatus or checkInbound decides that card registration is needed.
     */
    private val _unitLive = MutableLiveData<Unit>()
    private val unitLive: LiveData<Unit> = _unitLive
    /**
     * Fires when handleDeepLinkShop finds that no shop change is needed.
     */
    private val _refreshLive = MutableLiveData<Unit>()
    private val refreshLive: LiveData<Unit> = _refreshLive
    /**
     * _instantIssueLive and _ssoLive are one-shot requests set from the UI. fetchCustomerStatus
     * reads them and resets each one before turning it into a navigation event.
     */
    private val _instantIssueLive = MutableLiveData<Boolean>()
    private val _ssoLive = MutableLiveData<Boolean>()

    /**
     * Kotlin runs this block in declaration order, so properties declared below it, such as
     * _processingFlow and _homeProgressLive, are still unset while it runs. The steps here only
     * use appPref and register a token listener. The push token is requested for every homeType.
     */
    init {
        if (homeType == HomeType.NORMAL) {
            Utils.updateLastPage(appPref, 100)
        }
        fetchNoticeShopInfoStart()
    }

    /**
     * The running flag that startHomeProcess checks. It goes true when a run starts and false on
     * both the success and failure paths; _homeRunningFlow exposes it read-only.
     */
    private val _processingFlow = MutableStateFlow(false)
    private val _homeRunningFlow: StateFlow<Boolean> = _processingFlow
    /**
     * Shows the home progress indicator. Whichever of the RUPS and customer status success
     * callbacks finishes first clears it, not the end of the whole run.
     */
    private val _homeProgressLive = MutableLiveData(false)
    private val homeProgressLive: LiveData<Boolean> = _homeProgressLive
    /**
     * The displayed state: NORMAL after a successful run, NETWORK_ERROR or OFFLINE after a failed
     * one. It is separate from the fixed constructor homeType.
     */
    private val _homeTypeLive = MutableLiveData<HomeType>()
    private val homeTypeLive: LiveData<HomeType> = _homeTypeLive
    private val _agreementEvent = SingleLiveEvent<Unit>()

    /**
     * Each function passes an explicit instance to one of its private members, so code outside the
     * class can start the news and notice fetches or the failure path. showErrorMessage runs all
     * of onHomeProcessFailed, not just a message.
     */
    companion object {
        // Static entry points used by the split success callbacks of the home chain.
        internal fun showErrorMessage(viewModel: MainViewModel, message: String) = viewModel.onHomeProcessFailed(message)
        internal suspend fun fetchHomeNewsStatic(viewModel: MainViewModel) = viewModel.fetchHomeNews()
        internal suspend fun fetchSystemNoticeStatic(viewModel: MainViewModel) = viewModel.fetchSystemNotice()
        internal suspend fun fetchNoticeShopStatic(viewModel: MainViewModel) = viewModel.fetchNoticeShopInfo()
    }

    // Members the split callbacks (*Callback.kt, Parallel*.kt) reach.
    internal val bDashTrackerUtils: BDashTrackerUtils get() = bDashUtils
    internal val homeNewsMutable: MutableLiveData<List<NewsModel>> get() = _homeNewsMutableLiveData
    internal val dailyCaratReceivedLive: MutableLiveData<Boolean> get() = _isDailyCaratNeeded
    internal val shopInfoMap: MutableMap<Int, String> get() = _userPropertyMap
    internal fun setSystemInfoList(response: SystemInfoListResponse) { _systemInfoList = response }
    internal fun countUnreadSystemInfo(response: SystemInfoListResponse): Int = checkUnreadSystemInfo(response)
    /**
     * Despite its name this does not fetch points. It runs removeCard, which deletes disabled
     * cards and then loads the customer status for the given points response.
     */
    internal suspend fun fetchDmPointStatic(dmPoint: DMPointResponse) = removeCard(dmPoint)
    internal suspend fun fetchNewsStatic() = fetchNews()
    internal suspend fun fetchCouponStatic() = fetchCoupon()
    /**
     * This is the member that actually requests the points.
     */
    internal suspend fun fetchPointInfoStatic() = fetchDmPoint()
    internal fun fetchRupsInfoStatic() = fetchRupsInfo()
    /**
     * Registers the current shop with the server; a failure aborts the home run.
     */
    internal suspend fun loadSelectedShop() = putSelectedShop()

    /**
     * FirebaseTokenを取得
     */
    private fun fetchNoticeShopInfoStart() {
        // Only success is handled. If the token request fails, nothing is saved or sent. The token
        // is stored in the tracker first, then sent with retries.
        val firebaseTokenTask = FirebaseMessaging.getInstance().token
        firebaseTokenTask.addOnSuccessListener { token ->
            bDashUtils.saveFcmToken(token!!)
            sendPushToken(token)
        }
    }

    /**
     * FirebaseTokenを送信（失敗時は3回までリトライ）
     */
    private fun sendPushToken(token: String, retryCounter: Int = 0) {
        // The customer ID is read on every attempt, so a retry uses the current stored value. On
        // failure, while retryCounter is below 3, a new attempt is posted on the main looper after
        // 10000 ms. The calls carry counters 0, 1, 2 and 3, so at most four attempts are made. The
        // delayed post is not tied to viewModelScope.
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            pushRepository.registerPushToken(customerId!!, token, PushTokenSentCallback, { _, _ ->
                if (retryCounter < 3) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        sendPushToken(token, retryCounter + 1)
                    }, 10000L)
                }
            })
        }
    }

    /**
     * 処理開始
     *
     * @param isShowProgress プログレスバーを表示するかどうか
     */
    fun startHomeProcess(isShowProgress: Boolean) {
        Timber.v("PassportViewModel.startHomeProcess - homeType:${homeType}, isRunning:${_homeRunningFlow}, isShowProgress:${isShowProgress}")

        // Only NORMAL homes run the chain. A run in progress makes later calls return at once;
        // they are not queued.
        if (homeType != HomeType.NORMAL || _homeRunningFlow.value) {
            return
        }

        // When the progress bar is shown, the old models are cleared so the UI and
        // deepLinkDataFlow do not use stale data. A silent refresh keeps them on screen until new
        // values arrive.
        if (isShowProgress) {
            _passportModelEvent.value = null
            _rupsInfoLive.value = null
        }

        _homeProgressLive.value = isShowProgress

        // viewModelScope uses Dispatchers.Main.immediate. When this is called on the main thread,
        // the emit finishes before launch returns, so the next call already sees the flag as true.
        viewModelScope.launch {
            _processingFlow.emit(true)
        }

        // Card upgrades run before the parallel fetches start.
        runExclusiveHomeType()
    }

    /**
     * 処理失敗
     */
    private fun onHomeProcessFailed(message: String) {
        Timber.d("MainViewModel.HomeProcess.onFailed: $message")

        // Cancelling the job makes a running awaitAll throw, so onHomeProcessSucceed is never
        // reached. A branch that is past its last suspension point can still keep running. This
        // method can be called once per failing branch, and each call repeats every step below.
        homeProcessJob?.cancel(CancellationException(message))

        // Queued popups are still shown after a failure, such as the terms popups that
        // fetchCustomerStatus pushes before it reports a failure.
        queryPopup()

        // The error type depends on current connectivity. A failed call while the network is
        // available gives NETWORK_ERROR; no network gives OFFLINE.
        val homeType = if (NetWorkUtils.isNetworkAvailable(getContext())) {
            HomeType.NETWORK_ERROR
        } else  {
            HomeType.OFFLINE
        }
        _homeTypeLive.value = homeType

        // _isHomeLoadedLive ends false after a failed run and true after a successful one.
        // getIsHomeLoadedLive exposes it.
        _isHomeLoadedLive.value = false

        viewModelScope.launch {
            _processingFlow.emit(false)
        }
    }

    /**
     * 処理終了
     */
    private fun onHomeProcessSucceed() {
        Timber.v("MainViewModel.HomeProcess.onSuccess")

        // Popups that the branches queued without showing appear only when queryPopup is called,
        // so it runs again here.
        queryPopup()

        if (!_homeInitialized) {
            fetchNoticeData()
            _homeInitialized = true
        }

        // The same map and list objects are posted on every run. startParallelProcessing clears
        // them when the next run starts, so an observer that keeps them sees them emptied.
        _userPropertyMapEvent.value = _userPropertyMap
        _userPropertiesEvent.value = _userPropertyList

        _homeTypeLive.value = HomeType.NORMAL

        _isHomeLoadedLive.value = true

        viewModelScope.launch {
            _processingFlow.emit(false)
        }
    }

    /**
     * ユーザプロパティ作成
     */
    private fun setUserProperties(passportModel: PassportModel) {
        // ログイン状態
        val isLogin = appPref.hasRefreshToken()
        // Each property is stored as a string in _userPropertyMap under a fixed integer slot and,
        // for most properties, also added to _userPropertyList as a typed UserProperty. The list
        // is only appended to. Login status and registration both come from hasRefreshToken, so
        // they always agree.
        val loginStatus = if (isLogin) {
            FirebaseAnalyticsUtils.LoginStatus.LOGGED_IN
        } else {
            FirebaseAnalyticsUtils.LoginStatus.NOT_LOGGED_IN
        }
        _userPropertyMap[4] = loginStatus.toString()
        _userPropertyList.add(UserProperty.LoginStatus(loginStatus))

        // カスタマID
        _userPropertyMap[1] = appPref.customerId().get()

        // プッシュ通知有効/無効
        val isNotificationEnabled = isNotificationReceiveSet()
        val osNotification = if (isNotificationEnabled) {
            FirebaseAnalyticsUtils.OsNotificationSetting.RECEIVE
        } else {
            FirebaseAnalyticsUtils.OsNotificationSetting.NOT_RECEIVE
        }
        _userPropertyMap[5] = osNotification.toString()
        _userPropertyList.add(UserProperty.OsNotificationSetting(osNotification))

        // 登録状態
        val registration = if (appPref.hasRefreshToken()) {
            FirebaseAnalyticsUtils.Registration.DONE
        } else {
            FirebaseAnalyticsUtils.Registration.NOT_YET
        }
        _userPropertyMap[7] = registration.toString()
        _userPropertyList.add(UserProperty.Registration(registration))

        // 会員情報の登録状態
        val memberInfo = if (passportModel.userStatus == CustomerStatus.UserStatus.REAL) {
            FirebaseAnalyticsUtils.MemberInfoRegistration.DONE
        } else {
            FirebaseAnalyticsUtils.MemberInfoRegistration.NOT_YET
        }
        _userPropertyMap[8] = memberInfo.toString()
        _userPropertyList.add(UserProperty.MemberInfoRegistration(memberInfo))


        // ポイントカード状態
        val pointCard = if (passportModel.hasPointCard) {
            FirebaseAnalyticsUtils.CardRegistration.DONE
        } else {
            FirebaseAnalyticsUtils.CardRegistration.NOT_YET
        }
        _userPropertyMap[11] = pointCard.toString()
        _userPropertyList.add(UserProperty.CardRegistration(pointCard))


        // クレジットカード登録状態、 クレジットカード種別
        when (passportModel.creditCard?.creditCardType) {
            // Only plain and gold credit cards write the card type slot. With no card or another
            // type, slot 14 is not written here.
            CreditCardType.CreditCard -> {
                val creditCardRegistration = FirebaseAnalyticsUtils.CreditCardRegistration.DONE
                _userPropertyMap[13] = creditCardRegistration.toString()
                val creditCardType = FirebaseAnalyticsUtils.CreditCardType.CREDIT_NORMAL
                _userPropertyMap[14] = creditCardType.toString()
                _userPropertyList.add(UserProperty.CreditCardRegistration(creditCardRegistration))
                _userPropertyList.add(UserProperty.CreditCardType(creditCardType))
            }
            CreditCardType.GoldCard -> {
                val creditCardRegistration = FirebaseAnalyticsUtils.CreditCardRegistration.DONE
                _userPropertyMap[13] = creditCardRegistration.toString()
                val creditCardType = FirebaseAnalyticsUtils.CreditCardType.CREDIT_GOLD
                _userPropertyMap[14] = creditCardType.toString()
                _userPropertyList.add(UserProperty.CreditCardRegistration(creditCardRegistration))
                _userPropertyList.add(UserProperty.CreditCardType(creditCardType))
            }
            else -> {
                val creditCardRegistration = FirebaseAnalyticsUtils.CreditCardRegistration.NOT_YET
                _userPropertyMap[13] = creditCardRegistration.toString()
                _userPropertyList.add(UserProperty.CreditCardRegistration(creditCardRegistration))
            }
        }

        // ロイヤルカード登録状態、 ロイヤルカード種別
        if (passportModel.loyalCard != null) {
            val loyalCardRegistration = FirebaseAnalyticsUtils.LoyalCardRegistration.DONE
            _userPropertyMap[33] = loyalCardRegistration.toString()
            val loyalCreditCardType = FirebaseAnalyticsUtils.LoyalCreditCardType.CREDIT_LOYAL
            _userPropertyMap[34] = loyalCreditCardType.toString()
            _userPropertyList.add(UserProperty.LoyalCardRegistration(loyalCardRegistration))
            _userPropertyList.add(UserProperty.LoyalCreditCardType(loyalCreditCardType))
        } else {
            val loyalCardRegistration = FirebaseAnalyticsUtils.LoyalCardRegistration.NOT_YET
            _userPropertyMap[33] = loyalCardRegistration.toString()
            _userPropertyList.add(UserProperty.LoyalCardRegistration(loyalCardRegistration))
        }

        // 登録店舗
        _userPropertyMap[15] = currentShopId
        // Reading currentShopId can also save the most used shop to preferences.
        _userPropertyList.add(UserProperty.RupStoreId(currentShopId))

        // ロイヤル状態
        val loyalStatus = when (passportModel.gaishoStatus) {
            GaishoStatus.JUN_GAISHO -> FirebaseAnalyticsUtils.LoyalStatus.PRE_LOYAL
            GaishoStatus.APP_GAISHO -> FirebaseAnalyticsUtils.LoyalStatus.APP_LOYAL
            GaishoStatus.GAISHO -> FirebaseAnalyticsUtils.LoyalStatus.LOYAL
            else -> FirebaseAnalyticsUtils.LoyalStatus.NONE
        }
        // Loyal status and VVIP status go only into the list, not the map.
        _userPropertyList.add(UserProperty.LoyalStatus(loyalStatus))

        // VVIPステータス
        val vvipStatus = if (passportModel.isVvip) {
            FirebaseAnalyticsUtils.VvipStatus.VVIP
        } else {
            FirebaseAnalyticsUtils.VvipStatus.NONE
        }
        _userPropertyList.add(UserProperty.VvipStatus(vvipStatus))
    }

    /**
     * プッシュ通知の受信設定を確認
     */
    private fun isNotificationReceiveSet(): Boolean {
        // Passes the push_permission_key string resource to isNotificationChannelEnabled. The cast
        // requires the application object to be an App.
        val application = getApplication<Application>()
        val string = (getApplication<Application>() as App).getString(R.string.push_permission_key)
        return application.isNotificationChannelEnabled(string)
    }

    /**
     * DeepLinkを適用
     */
    private fun applyPendingDeepLink() {
        // Reads the repository value again and returns if it has been cleared since, so a deep
        // link removed by clearDeepLink is not posted.
        val deepLink = appsFlyerRepository.deepLinkFlow.value ?: return
        _deepLinkLive.value = deepLink
    }

    /**
     * RUPS情報を取得し、ユーザプロパティに反映
     */
    private fun fetchRupsInfo() {
        // updateRupsInfo launches its own coroutine in viewModelScope and
        // returns at once. The calling branch goes straight on to fetchDmPoint, awaitAll does not
        // wait for the RUPS response, and cancelling homeProcessJob does not cancel that request.
        updateRupsInfo({ response ->
            val jewelyRank = response.rupsRankNameEn.toString().uppercase(Locale.ROOT)
            val rankStage = response.stage.toString()
            _userPropertyMap[17] = jewelyRank
            _userPropertyMap[18] = rankStage
            _userPropertyMap[25] = response.rups.toString()
            _userPropertyList.add(UserProperty.JewelyRank(jewelyRank))
            _userPropertyList.add(UserProperty.RankStage(rankStage))
            // Clearing the progress here lets the home appear as soon as RUPS data arrives, before
            // the other branches finish.
            _homeProgressLive.value = false
        }, {
            onHomeProcessFailed("get rupsInfo error")
        })
    }

    /**
     * 選択店舗を登録
     */
    private suspend fun putSelectedShop() {
        // Success is ignored. Only a failure matters, and it aborts the whole home run, unlike
        // registerSelectedShop.
        applicationRepository.registerSelectedShop(appPref.customerId().get(), currentShopId, true, { _, _ -> }, { _, _ ->
            onHomeProcessFailed("put registerSelectedShop error")
        })
    }

    /**
     * 未読のシステム情報件数を確認
     *
     * @return 未読件数
     */
    private fun checkUnreadSystemInfo(response: SystemInfoListResponse): Int {
        // Only messages whose readed is explicitly false count, and a null message list gives 0.
        // Every call also updates the unread flag as a side effect.
        val count = response.messages?.count { it.readed == false } ?: 0
        Timber.v("MainViewModel.checkUnreadSystemInfo - count:$count")
        _hasUnreadSystemInfoLive.value = count > 0
        return count
    }

    /**
     * 無効になったクレジットカードを削除し、会員情報を取得
     */
    private suspend fun removeCard(dmPoint: DMPointResponse) {
        // The disabled card IDs come from the points response. When there are none,
        // removeCreditCards goes straight to fetchCustomerStatus.
        removeCreditCards(dmPoint.getDisabledCreditCardCustomerIds().toMutableList(), {
            fetchCustomerStatus(dmPoint)
        }, { onHomeProcessFailed(it) })
    }

    /**
     * 表示対象の外商リマインダーを検索
     *
     * @return 残り月数が最大のリマインダー
     */
    private fun findGaishoReminder(junGaishoStartDate: LocalDate, fromDate: LocalDate, toDate: LocalDate): GaishoReminder? {
        // Keeps reminders whose remainingMonth is greater than the months elapsed at fromDate, no
        // greater than the months elapsed at toDate, and at most 12. For example, if monthsBetween
        // gives 3 and 5, reminders with remainingMonth 4 or 5 qualify and the one with 5 is
        // returned. Reminders with a null remainingMonth are dropped, and no match gives null.
        val fromMonths = DateUtils.monthsBetween(junGaishoStartDate, fromDate)
        val toMonths = DateUtils.monthsBetween(junGaishoStartDate, toDate)
        return getGaishoReminders().filter {
            val remainingMonth = it.remainingMonth ?: return@filter false
            remainingMonth.toLong() in (fromMonths + 1)..toMonths && remainingMonth <= 12
        }.maxByOrNull { it.remainingMonth ?: 0 }
    }

    /**
     * クレジットカードを順に削除
     */
    internal suspend fun removeCreditCards(creditCardCustomerIds: List<String>, nextMethod: suspend () -> Unit, errorMethod: (message: String) -> Unit) {
        // Sends one ID per request, always the first in the list. CreditCardRemovedCallback
        // receives a mutable copy of the list plus both continuations, so moving on to the
        // remaining IDs depends on that callback. An empty list, including on the first call when
        // nothing is disabled, runs nextMethod directly.
        if (creditCardCustomerIds.isEmpty()) {
            nextMethod()

            return
        }

        val creditCardCustomerId = creditCardCustomerIds.first()
        val customerId = appPref.customerId().get()
        val deviceId = appPref.getDeviceId()
        creditCardRepository.registerDeviceId(customerId!!, creditCardCustomerId, deviceId, CreditCardRemovedCallback(this, creditCardCustomerIds.toMutableList(), nextMethod, errorMethod), { _, _ ->
            errorMethod("getPointInfo")
        })
    }

    /**
     * 会員情報を取得し、PassportModelを作成
     */
    private suspend fun fetchCustomerStatus(dmPoint: DMPointResponse) {
        // This callback variant also supplies the server time, which evaluateGaishoReminder uses
        // in place of the device clock.
        appStatusRepository.fetchAppStatus(appPref.customerId().get(), time = object : OnApiCallBack.OnSuccessWithTime<AppStatusResponse> {
            override suspend fun onSucceedWithTime(statusCode: Int, serverTime: Long, response: AppStatusResponse) {
                val customerStatus = CustomerStatus(appPref, response)
                // Outside the primary phone payment status, the stored payment PIN and biometric
                // setting are reset so they do not carry over.
                if (customerStatus.paymentStatus != CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
                    appPref.paymentPinCode().put("")
                    appPref.paymentUseBiometrics().put(false)
                }
                // Only sets the public property. currentShopId reads the most used shop from the
                // app status repository instead.
                mostUsedShopId = response.mostUsedShopId
                _customerStatusEvent.value = customerStatus
                val passportModel = PassportModel(customerStatus, dmPoint)
                // Publishing the model also lets deepLinkDataFlow apply a pending deep link.
                _passportModelEvent.value = passportModel

                val pointCard = passportModel.pointCard
                // A missing card number or barcode number is saved as an empty string.
                PointCardUtils.saveCards(
                    getApplication<Application>(),
                    pointCard.originalCardNumber ?: "",
                    pointCard.barcodeNumber ?: ""
                )
                // Users who are not real members always get NORMAL, whatever gaisho status the
                // server sent.
                _gaishoStatusLive.value = if (!customerStatus.isRealUser) GaishoStatus.NORMAL else customerStatus.gaishoStatus

                val creditCard = passportModel.creditCard
                val creditCardType = creditCard?.creditCardType
                val creditCardNumber = creditCard?.originalCardNumber
                // Each stored card customer ID follows the model. It is saved when the matching
                // card has a number and cleared otherwise, so a card missing from the response is
                // also removed locally. Only one of the plain and gold slots can be filled,
                // because a card has a single type.
                if (creditCardType == CreditCardType.CreditCard && creditCardNumber != null) {
                    PointCardUtils.saveCustomerId(getApplication<Application>(), CreditCardType.CreditCard, creditCardNumber)
                } else {
                    PointCardUtils.clearCustomerId(getApplication<Application>(), CreditCardType.CreditCard)
                }
                if (creditCardType == CreditCardType.GoldCard && creditCardNumber != null) {
                    PointCardUtils.saveCustomerId(getApplication<Application>(), CreditCardType.GoldCard, creditCardNumber)
                } else {
                    PointCardUtils.clearCustomerId(getApplication<Application>(), CreditCardType.GoldCard)
                }
                val loyalCardNumber = passportModel.loyalCard?.originalCardNumber
                if (loyalCardNumber != null) {
                    PointCardUtils.saveCustomerId(getApplication<Application>(), CreditCardType.LoyalCard, loyalCardNumber)
                } else {
                    PointCardUtils.clearCustomerId(getApplication<Application>(), CreditCardType.LoyalCard)
                }

                // The terms popups use the default isShowPopup = true and so show at once. The
                // later popups are queued silently until the queryPopup at the end of this
                // callback.
                if (appRepository.isPolicyUpdateRequired(appPref)) {
                    pushPopup(HomePopupQueue.UpdateAppTermsQueue())
                }
                if (customerStatus.checkPaymentTermsUpdate(appRepository.getTermsOfPayServiceUpdatedAt())) {
                    pushPopup(HomePopupQueue.UpdatePaymentTermsQueue())
                }
                val newDeletedCard = customerStatus.newDeletedCard
                if (newDeletedCard != null) {
                    pushPopup(HomePopupQueue.CreditCardDisabledFromCMSQueue(newDeletedCard), false)
                }

                setUserProperties(passportModel)

                // The branches below choose the next screen. Where a transition is needed, they
                // call onHomeProcessFailed to stop the run. That call does not leave this
                // callback, so the instant-issue, SSO, gaisho and popup steps further down still
                // run.
                if (customerStatus.isRealUser) {
                    // A primary phone payment user without a PIN is sent to PIN registration. Once
                    // a PIN exists, or for any other payment status, geofence local pushes are
                    // allowed.
                    if (customerStatus.paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
                        val pinCode = appPref.paymentPinCode().get()
                        if (pinCode.isBlank()) {
                            _event.value = TransformType.CREDIT_CARD_REGISTRATION_PIN
                            onHomeProcessFailed("暗証番号未設定")
                        } else {
                            appPref.canGeofenceEnterLocalPush().put(true)
                        }
                    } else {
                        appPref.canGeofenceEnterLocalPush().put(true)
                    }
                } else if (!customerStatus.isTempUser) {
                    onHomeProcessFailed("退会済ユーザ")
                } else if (passportModel.hasPointCard) {
                    _event.value = TransformType.CUSTOMER_INFO_INPUT
                    onHomeProcessFailed("会員情報入力")
                } else if (!response.payments.isNullOrEmpty()) {
                    // A suspended card customer ID from the response is stored encrypted only when
                    // no continue ID is stored yet, so an existing ID is never overwritten.
                    val continueCreditCardCustomerId = appPref.cryptContinueCreditCardCustomerId()
                        .getDecrypted(getApplication<Application>())
                    val suspendedCreditCardCustomerId = response.suspendedCreditCardCustomerId
                    if (continueCreditCardCustomerId.isNullOrBlank() && !suspendedCreditCardCustomerId.isNullOrBlank()) {
                        appPref.cryptContinueCreditCardCustomerId()
                            .putEncrypted(getApplication<Application>(), suspendedCreditCardCustomerId)
                    }
                    // The credit card confirmation is chosen only when the first payment is marked
                    // paid and the response's device ID matches this device. Every other case gets
                    // the reference card confirmation.
                    if (response.payments?.firstOrNull()?.isPayment == true && response.deviceId == appPref.getDeviceId()) {
                        _event.value = TransformType.CREDIT_CARD_CUSTOMER_INFO_CONFIRM
                    } else {
                        _event.value = TransformType.REFERENCE_CARD_CUSTOMER_INFO_CONFIRM
                    }
                    onHomeProcessFailed("会員情報確認")
                } else {
                    pushPopup(HomePopupQueue.RegisterUserQueue(customerStatus.userStatus, customerStatus.isInbound), false)
                }

                // A pending request from setInstantIssueFlag becomes navigation and is reset.
                // Without that request, an unregistered instant-issued card only queues a popup.
                if (customerStatus.isInstantIssuedCardUnregistered) {
                    if (_instantIssueLive.value == true) {
                        _instantIssueLive.value = false
                        _event.value = TransformType.INSTANT_ISSUE
                    } else {
                        pushPopup(HomePopupQueue.InstantIssuedCardUnregisteredQueue(), false)
                    }
                }

                // The SSO request is used once: setSsoEnabled(false) resets it before the event
                // fires.
                if (_ssoLive.value == true) {
                    setSsoEnabled(false)
                    _event.value = TransformType.SSO_WEB_VIEW
                }

                if (customerStatus.gaishoStatus == GaishoStatus.JUN_GAISHO) {
                    evaluateGaishoReminder(customerStatus, serverTime)
                }

                // One queryPopup after all the silent pushes shows the highest-priority popup
                // among them.
                queryPopup()
                _homeProgressLive.value = false
            }
        }, failed = { _, _ ->
            onHomeProcessFailed("get customerInfo error")
        })
    }

    /**
     * システム情報一覧取得
     */
    private suspend fun fetchSystemNotice() {
        // On success the list is cached for markSystemInfoRead and the unread flag is updated.
        noticeRepository.getSystemInfoList(noticePref, true, { _, response ->
            _systemInfoList = response
            checkUnreadSystemInfo(response)
        }, { _, _ ->
            onHomeProcessFailed("get rupsInfo error")
        })
    }

    /**
     * クーポン一覧取得
     */
    private suspend fun fetchCoupon() {
        // GetCouponCallback handles the list. Only failure is handled here, and it aborts the run.
        couponRepository.fetchCouponList(appPref.customerId().get(), currentShopId, success = GetCouponCallback, failed = { _, _ ->
            onHomeProcessFailed("get coupon error")
        })
    }

    /**
     * 年始のリマインダー表示対象かどうか
     */
    private fun shouldShowNewYearReminder(displayedDate: LocalDate?, now: LocalDateTime, salesCurrentYear: Int?): Boolean {
        // Returns true only in January after 10:00 on the second day, when salesCurrentYear (null
        // counts as 0) is below 1000000 and no display was recorded in a January. Example: January
        // 5th, null sales and a last display in December give true; the same with a last display
        // on January 3rd gives false.
        val isAfterNewYear = if (now.monthValue == 1) {
            now.isAfter(LocalDateTime.of(now.year, 1, 2, 10, 0, 0))
        } else {
            false
        }
        val isUnderSales = (salesCurrentYear ?: 0) < 1000000
        val isDisplayedInJanuary = displayedDate != null && displayedDate.monthValue == 1
        return isAfterNewYear && isUnderSales && !isDisplayedInJanuary
    }

    /**
     * ホーム画面の各種情報を並列で取得
     */
    private fun startParallelProcessing() {
        // The three branches run at the same time inside one job, but each branch is sequential.
        // The order within a branch only fixes the start order, because some calls, such as
        // fetchRupsInfo, return before their request ends. Clearing the property collections first
        // means each run publishes only its own entries.
        homeProcessJob = viewModelScope.launch {
            _userPropertyMap.clear()
            _userPropertyList.clear()
            val deferredList = listOf(
                async {
                    fetchRupsInfo()
                    fetchDmPoint()
                },
                async {
                    fetchCoupon()
                    fetchNews()
                    fetchSystemNotice()
                },
                async {
                    fetchNoticeShopInfo()
                    putSelectedShop()
                }
            )
            // If onHomeProcessFailed has cancelled homeProcessJob, awaitAll throws
            // CancellationException and the success path is skipped.
            deferredList.awaitAll()
            onHomeProcessSucceed()
        }
    }

    /**
     * DMポイント情報取得
     */
    private suspend fun fetchDmPoint() {
        // DmPointCallback gets this ViewModel and handles the response. refreshAppStatus also
        // calls this outside the home job, and a failure there still goes through
        // onHomeProcessFailed.
        passportRepository.fetchDmPoints(appPref.customerId().get(), success = DmPointCallback(this), failed = { _, _ ->
            onHomeProcessFailed("getPointInfo")
        })
    }

    /**
     * 外商招待情報をチェック
     */
    private fun evaluateGaishoReminder(customerStatus: CustomerStatus, serverTime: Long) {
        // When debugUtil.isDebug() is true, the last reminder in the list is queued every time and
        // nothing is recorded. last() requires the reminder list to be non-empty.
        if (debugUtil.isDebug()) {
            pushPopup(HomePopupQueue.AppGaishoReminderQueue(getGaishoReminders().last(), true) {}, false)
            return
        }

        // Server time keeps the check independent of the device clock. Any missing date or gaisho
        // information ends the check without a popup.
        val now = DateUtils.millisToLocalDateTime(serverTime) ?: return
        val displayedDate = DateUtils.epochDayToLocalDate(appPref.appGaishoReminderDisplayedMonth().get())
        val gaishoInformation = customerStatus.gaishoInformation ?: return
        val junGaishoStartDate = gaishoInformation.getJunGaishoStartDate() ?: return

        // -1は未表示
        val displayedMonth = appPref.appGaishoReminderDisplayedMonth().get()
        // The stored value is an epoch day, or -1 when nothing has been shown. This branch handles
        // a value on or after the current pre-gaisho start date: it queues at most one reminder
        // and gives the popup a callback that records today. A value of -1, or one before the
        // start date, goes to the else branch.
        if (displayedMonth != -1L && (displayedDate == null || !displayedDate.isBefore(junGaishoStartDate))) {
            if (displayedDate == null) return

            // The new-year reminder takes the reminder with the largest remainingMonth, whatever
            // the elapsed months. Otherwise only reminders whose month was passed since the last
            // display are considered.
            if (shouldShowNewYearReminder(displayedDate, now, gaishoInformation.salesCurrentYear)) {
                val reminder = getGaishoReminders().maxByOrNull { it.remainingMonth ?: 0 } ?: return
                pushPopup(HomePopupQueue.AppGaishoReminderQueue(reminder, true) {
                    appPref.appGaishoReminderDisplayedMonth().put(now.toLocalDate().toEpochDay())
                }, false)
            } else {
                val reminder = findGaishoReminder(junGaishoStartDate, displayedDate, now.toLocalDate())
                if (reminder != null && reminder.remainingMonth != null) {
                    pushPopup(HomePopupQueue.AppGaishoReminderQueue(reminder, false) {
                        appPref.appGaishoReminderDisplayedMonth().put(now.toLocalDate().toEpochDay())
                    }, false)
                }
            }
        } else {
            // First run for this start date: the invitation screen is shown instead of a reminder,
            // and an epoch day is stored so the next run takes the first branch. Today is stored
            // only when a reminder matched and no new-year reminder applies; otherwise the start
            // date is stored, so reminders passed since the start stay eligible. Example: a start
            // three months ago and a reminder with remainingMonth 2 store today.
            val reminder = findGaishoReminder(junGaishoStartDate, junGaishoStartDate, now.toLocalDate())
            val displayedEpochDay = if (shouldShowNewYearReminder(displayedDate, now, gaishoInformation.salesCurrentYear)) {
                junGaishoStartDate.toEpochDay()
            } else if (reminder != null) {
                now.toLocalDate().toEpochDay()
            } else {
                junGaishoStartDate.toEpochDay()
            }
            appPref.appGaishoReminderDisplayedMonth().put(displayedEpochDay)
            _event.value = TransformType.APP_GAISHO_INVITATION
        }
    }

    /**
     * 保存済みのクレジットカードをアップグレードしてから並列処理を開始
     */
    fun runExclusiveHomeType() {
        // Collects every CreditCardType that has a card stored on the device. With none, the
        // fetches start at once. Otherwise the cards are upgraded first, and a failure aborts the
        // run before any fetch starts.
        val creditCardTypeList = CreditCardType.values()
            .filter { CreditCardUtils.hasCard(getApplication<Application>(), it) }
            .toMutableList()
        if (creditCardTypeList.isEmpty()) {
            startParallelProcessing()
            return
        }
        upgradeCreditCards(creditCardTypeList, { startParallelProcessing() }, { onHomeProcessFailed(it) })
    }

    /**
     * クレジットカードを順にアップグレード
     */
    internal fun upgradeCreditCards(creditCardTypeList: MutableList<CreditCardType>, nextMethod: () -> Unit, errorMethod: (message: String) -> Unit) {
        // Works recursively through a mutable list. Types without a stored card are removed and
        // skipped. The first type that has a card goes to upgradeCreditCardRequest together with
        // the same list object, which still holds that type. An empty list sets _upgradeEvent to
        // false and runs nextMethod. Example: [CreditCard, GoldCard] with only GoldCard stored
        // removes CreditCard, recurses, sets _upgradeEvent to true and requests GoldCard.
        if (creditCardTypeList.isEmpty()) {
            _upgradeEvent.value = false
            nextMethod()

            return
        }

        val creditCardType = creditCardTypeList.first()
        val containsCard = CreditCardUtils.hasCard(getApplication<Application>(), creditCardType)
        Timber.v("upgradeCreditCard type:$creditCardType, contains:$containsCard")

        if (!containsCard) {
            creditCardTypeList.remove(creditCardType)

            return upgradeCreditCards(creditCardTypeList, nextMethod, errorMethod)
        }

        _upgradeEvent.value = true

        val customerId = appPref.customerId().get()
        // The !! relies on the hasCard check just above.
        val creditCardNumber = CreditCardUtils.getCardNumber(getApplication<Application>(), creditCardType)!!
        viewModelScope.launch {
            upgradeCreditCardRequest(customerId, creditCardNumber, creditCardType, creditCardTypeList, nextMethod, errorMethod)
        }
    }

    /**
     * お知らせ一覧を取得（ホームトップ）
     */
    private suspend fun fetchHomeNews() {
        // Replaces the home news list with the response messages.
        newsRepository.getHomeNewsList(appPref.customerId().get(), { _, response ->
            _homeNewsMutableLiveData.value = response.messages
        }, { _, _ ->
            onHomeProcessFailed("get home news error")
        })
    }

    /**
     * ニュース情報取得
     */
    private suspend fun fetchNews() {
        // The success callback is empty. Only a failure is acted on here, and it aborts the run.
        newsRepository.getNewsList(appPref.customerId().get(), currentShopId, { _, _ -> }, { _, _ ->
            onHomeProcessFailed("get news error")
        })
    }

    /**
     * お知らせ店舗情報を取得
     */
    private suspend fun fetchNoticeShopInfo() {
        // If a notice shop is already selected, only the home news is fetched. Otherwise
        // NoticeShopInfoCallback handles the notice shop response.
        if (appPref.isNoticeShopSelected()) {
            fetchHomeNews()
            return
        }
        noticeShopRepository.getNoticeShop(appPref.customerId().get(), true, NoticeShopInfoCallback(this), { _, _ ->
            onHomeProcessFailed("get noticeShop error")
        })
    }

    fun getPassportModelEvent(): MutableLiveData<PassportModel?> {
        return _passportModelEvent
    }

    fun getLoadingLive(): LiveData<Boolean> {
        return _isLoadingLive
    }

    /**
     * ポップアップを追加
     *
     * @param popup ポップアップ
     * @param isShowPopup ポップアップを表示するかどうか
     */
    fun pushPopup(popup: HomePopupQueue, isShowPopup: Boolean = true) {
        Timber.v("HomePopupQueue : pushPopup - add type:${popup.type}, count:${_homePopupQueueList.size}")

        // A popup whose type is already queued is dropped, so the earlier entry and its data are
        // kept. With isShowPopup false, the popup waits for the next queryPopup.
        val foundPopup = _homePopupQueueList.find { it.type == popup.type }
        if (foundPopup == null) {
            _homePopupQueueList.add(popup)
        }

        if (isShowPopup) {
            queryPopup()
        }
    }

    /**
     * 毎日カラットを受け取れるかチェック
     */
    fun checkDailyCaratNeeded() {
        // Nothing is updated until customer status exists. The stored text is compared with the
        // start of today in Tokyo. A saved start of yesterday is before it, so the carat is needed
        // again; a saved start of today is not. No stored time counts as never claimed. Only real
        // users get true.
        val customerStatus = _customerStatusEvent.value ?: return
        val lastGetDateTime = appPref.lastDailyCaratGetJstDateTime().get()
        val isBeforeToday = if (lastGetDateTime != null) {
            val today = DateUtils.nowInTokyo().truncatedTo(ChronoUnit.DAYS)
            ZonedDateTime.parse(lastGetDateTime).isBefore(today)
        } else {
            true
        }
        _isDailyCaratNeeded.value = customerStatus.isRealUser && isBeforeToday
    }

    /**
     * クーポンを取得
     */
    fun checkNewCoupon() {
        viewModelScope.launch {
            // Failures are ignored; CheckNewCouponCallback handles the result.
            couponRepository.fetchCouponList(appPref.customerId().get(), currentShopId, success = CheckNewCouponCallback, failed = { _, _ -> })
        }

    }

    /**
     * 新着ピックアップニュースを取得
     */
    fun checkNewPickupNews() {
        viewModelScope.launch {
            newsRepository.getNewsList(appPref.customerId().get(), currentShopId, CheckNewPickupNewsCallback, { _, _ -> })
        }
    }

    fun getRupsInfoLive(): MutableLiveData<RUPSInfoResponse?> {
        return _rupsInfoLive
    }

    /**
     * DeepLinkの店舗が現在の店舗と異なる場合は店舗変更ポップアップを表示
     *
     * @param deepLinkShopId DeepLinkの店舗ID
     */
    fun handleDeepLinkShop(deepLinkShopId: String) {
        // A link to the shop already shown, or to the fixed ID "0000", triggers a refresh instead
        // of a popup. Otherwise the change-shop popup shows at once. An unknown current or target
        // shop gives empty names.
        if (deepLinkShopId == appPref.lastShownShopId().get() || deepLinkShopId == "0000") {
            _refreshLive.value = Unit
            return
        }

        val branchShopName = findCurrentShop()?.fullName ?: ""
        val deepLinkShopName = getShopName(deepLinkShopId)

        pushPopup(
            HomePopupQueue.DeepLinkStoreSiteChangeShopQueue(
                branchShopName,
                deepLinkShopName,
                deepLinkShopId
            )
        )
    }

    /**
     * 店舗IDから店舗情報を取得
     *
     * @param shopId 店舗ID
     * @return 店舗情報（存在しない場合はnull）
     */
    fun findShopById(shopId: String): ShopInfoModel? {
        // レポジトリからShopInfoResponseを取得
        val cachedShopInfo = appRepository.getShopInfo().value
        // Looks only in the cached shop info. With no cache or no match it returns null without
        // making a request.
        if (cachedShopInfo is ShopInfoResponse) {
            return cachedShopInfo.shops?.find { it.shopId == shopId }
        }
        return null
    }

    /**
     * 優先度の最も高いポップアップを表示
     */
    fun queryPopup() {
        Timber.v("HomePopupQueue : queryPopup - remaining:${_homePopupQueueList.size}")

        // A lower ordinal means a higher priority. The popup stays in the list, so repeated calls
        // post the same popup until dismissPopup removes it. An empty queue leaves the last posted
        // value unchanged.
        val currentPopup = _homePopupQueueList.minByOrNull { it.type.ordinal }
        if (currentPopup != null) {
            Timber.v("HomePopupQueue : queryPopup - current type:${currentPopup}")
            _homePopupQueueLive.value = currentPopup
        }
    }

    fun getShopListEvent(): SingleLiveEvent<List<ShopInfoModel>> {
        return _shopListEvent
    }

    /**
     * DMポイント情報を再取得
     */
    fun refreshAppStatus() {
        viewModelScope.launch {
            fetchDmPoint()
        }
    }

    /**
     * DeepLinkをクリア
     */
    fun clearDeepLink() {
        appsFlyerRepository.clearDeepLink()
    }

    /**
     * 店舗一覧を取得（取得済みの場合はキャッシュを使用）
     */
    fun getShopListIfNeeded() {
        // A cached non-empty list is reused. A null or empty cache triggers a request; if that
        // request fails, no event fires.
        val shops = appRepository.getShopInfo().value?.shops
        if (!shops.isNullOrEmpty()) {
            _shopListEvent.value = shops
            return
        }

        viewModelScope.launch {
            appRepository.fetchShopInfoList({ _, response ->
                response.shops?.let { _shopListEvent.value = it }
            }, { _, _ -> }, false)
        }
    }

    /**
     * ショップ情報登録
     */
    fun registerSelectedShop() {
        viewModelScope.launch {
            // Unlike putSelectedShop, a failure here is ignored.
            applicationRepository.registerSelectedShop(appPref.customerId().get(), currentShopId, success = RegisterSelectedShopCallback, failed = { _, _ -> })
        }
    }

    /**
     * ポップアップを削除
     *
     * @param popup ポップアップ
     * @param isShowPopup 次のポップアップを表示するかどうか
     */
    fun dismissPopup(popup: HomePopupQueue, isShowPopup: Boolean) {
        Timber.v("HomePopupQueue : dismissPopup - remove queue:${popup}, type:${popup.type}, remaining:${_homePopupQueueList.size}, showNext:${isShowPopup}")

        // Removal matches by type, not by identity, so dismissing any popup of a type removes the
        // queued popup of that type.
        val currentPopup = _homePopupQueueList.find { it.type == popup.type }
        if (currentPopup != null) {
            _homePopupQueueList.remove(currentPopup)
        }

        if (isShowPopup) {
            queryPopup()
        }
    }

    /**
     * 店舗IDから店舗名を取得
     *
     * @param shopId 店舗ID
     * @return 店舗名
     */
    fun getShopName(shopId: String): String {
        // レポジトリからShopInfoResponseを取得
        val cachedShopInfo = appRepository.getShopInfo().value
        if (cachedShopInfo is ShopInfoResponse) {
            // shopIdに一致する店舗を検索し、存在すればfullNameを返す
            val shopInfo = cachedShopInfo.shops?.find { it.shopId == shopId }
            // Uses fullName, then name, then an empty string.
            return shopInfo?.fullName ?: shopInfo?.name ?: ""
        }
        return ""
    }

    fun getCouponDetailEvent(): SingleLiveEvent<Pair<CouponModel, String>?> {
        return _couponDetailEvent
    }

    fun getAgreementEvent(): SingleLiveEvent<Unit> {
        return _agreementEvent
    }

    fun getNewsDetailEvent(): SingleLiveEvent<NewsModel?> {
        return _newsDetailEvent
    }

    /**
     * アプリ設定を取得
     */
    fun getAppConfig() {
        viewModelScope.launch {
            appRepository.fetchAppConfig(AppConfigCallback(this@MainViewModel), { _, _ -> })
        }
    }

    fun getHomeProgressLive(): LiveData<Boolean> {
        return homeProgressLive
    }

    /**
     * URLからSSO種別を判定
     */
    fun getSsoType(url: String?): SsoType {
        // Any URL containing "depaco" (case-sensitive) gives DEPACO. Null and every other URL give
        // ONLINE_STORE.
        if (url != null && url.contains("depaco")) {
            return SsoType.DEPACO
        }
        return SsoType.ONLINE_STORE
    }

    /**
     * ピックアップニュースの「もっと見る」を選択
     */
    fun runExclusivePickupNews() {
        Exclusive.getInstance().execute {
            firebaseAnalyticsUtils.logSelectContent(SelectHomeViewMorePickupNews)
            _newsDetailEvent.value = null
        }
    }

    fun getBrowserEvent(): SingleLiveEvent<BrowserInfo> {
        return _browserEvent
    }

    fun getTransformEvent(): SingleLiveEvent<TransformType> {
        return _event
    }

    fun getdailyCaratNeeded() = _isDailyCaratNeeded

    fun getHomePopupQueueLive(): MutableLiveData<HomePopupQueue> {
        return _homePopupQueueLive
    }

    fun getHomeTypeLive(): LiveData<HomeType> = homeTypeLive

    fun getUpgradeEvent(): SingleLiveEvent<Boolean> {
        return _upgradeEvent
    }

    /**
     * 選択されたショップIDを保存
     *
     * @param shopId ショップID
     */
    fun saveLastShownShopId(shopId: String) {
        appPref.lastShownShopId().put(shopId)
    }

    /**
     * ホームのURLを取得
     */
    fun getHomeUrl(): String {
        return appRepository.getConnaissligneUrl() ?: ""
    }

    /**
     * システム情報を既読にする
     *
     * @param infoId システム情報ID
     */
    fun markSystemInfoRead(infoId: String) {
        // Does nothing until a list is cached. It flags the first matching message as read in the
        // cached response and recounts, so the badge updates without a request. An unknown ID
        // changes nothing but still recounts.
        val response = _systemInfoList ?: return
        Timber.v("MainViewModel.setReadSystemInfo - id:$infoId")
        response.messages?.firstOrNull { it.newsId == infoId }?.readed = true
        checkUnreadSystemInfo(response)
    }

    /**
     * ローディング表示を設定
     */
    fun setLoading(isLoading: Boolean) {
        _loadingLive.value = isLoading
    }

    /**
     * クーポン詳細を取得
     */
    fun fetchCouponDetail(couponId: String) {
        viewModelScope.launch {
            // On failure, a null detail and the COUPON deep-link screen are posted.
            couponRepository.fetchCouponDetail(appPref.customerId().get(), couponId, LanguageUtils.getLanguage(Locale.getDefault()), success = CouponDetailCallback(this@MainViewModel), failed = {_, _ ->
                _couponDetailEvent.value = null
                _deepLinkScreenEvent.value = DeepLinkScreen.COUPON
            })
        }
    }

    fun getStatusCoupon(): LiveData<Boolean> {
        return _newCouponLive
    }

    val customerStatusEvent: MutableLiveData<CustomerStatus>
        get() = _customerStatusEvent

    fun getHomeRunningFlow(): StateFlow<Boolean> = _homeRunningFlow

    /**
     * インバウンドかどうか
     */
    val isInbound: Boolean
        get() {
            // Returns false until app status has loaded. Only the value 1 counts as inbound.
            val appStatus =
                appStatusRepository.appStatus.value
                    ?: return false
            return appStatus.isInbound == 1
        }

    /**
     * 楽天バーコード監視を開始
     */
    fun startWatchRakutenBarcode() {
        rakutenRepository.startWatchBarcode(viewModelScope)
    }

    fun getNewNewsLive(): LiveData<Boolean> {
        return _newNewsLive
    }

    /**
     * 楽天バーコード監視を停止
     */
    fun stopWatchRakutenBarcode() {
        viewModelScope.launch {
            rakutenRepository.stopWatchBarcode(viewModelScope)
        }
    }

    fun getUnreadCount(): MutableLiveData<Int> {
        return _unreadCount
    }

    fun getIsHomeLoadedLive(): LiveData<Boolean> {
        return isHomeLoadedLive
    }

    /**
     * トラッキング - ホーム開始
     */
    fun trackHomeStart() {
        val context = getApplication<Application>()
        // Performs the same channel check as isNotificationReceiveSet and sends the result as a
        // RECEIVE or NOT_RECEIVE label with the home start event.
        val isNotifyEnabled = context.isNotificationChannelEnabled(context.getString(R.string.push_permission_key))
        val status = if (isNotifyEnabled) "RECEIVE" else "NOT_RECEIVE"
        bDashUtils.trackEvent(
            BDashTrackerUtils.TrackCategory.HOME,
            BDashTrackerUtils.TrackAction.HOME_START,
            "ホーム",
            status
        )
    }

    fun getDeepLinkLive(): LiveData<DeepLink> {
        return deepLinkLive
    }

    fun getHasUnreadSystemInfoLive() = hasUnreadSystemInfoLive

    /**
     * RUPS情報を取得
     */
    fun updateRupsInfo(success: (RUPSInfoResponse) -> Unit = {}, failed: (ErrorData) -> Unit = {}) {
        // The callers' callbacks set LiveData values, so the coroutine stays on the main dispatcher;
        // the request itself suspends without blocking it.
        viewModelScope.launch {
            // The success callback checks for a rank-up before it publishes the response.
            passportRepository.fetchRupsInfo(appPref.customerId().get(), success = RupsInfoSuccessCallback(this@MainViewModel, success), failed = { _, it ->
                failed(it)
            })
        }
    }

    /**
     * 未処理のDeepLinkがあるかどうか
     */
    fun hasDeepLink(): Boolean {
        // True while the repository still holds a deep link. clearDeepLink resets it, and so do
        // checkCardStatus and the false path of checkInbound.
        return appsFlyerRepository.deepLinkFlow.value != null
    }

    fun getDeepLinkScreenEvent(): SingleLiveEvent<DeepLinkScreen> {
        return _deepLinkScreenEvent
    }

    fun getRefreshLive(): LiveData<Unit> {
        return refreshLive
    }

    fun getUnitLive(): LiveData<Unit> {
        return unitLive
    }

    fun setInstantIssueFlag(value: Boolean) {
        _instantIssueLive.value = value
    }

    fun getOnlineStoreUrl(): String? {
        return appRepository.getEcUrl()
    }

    fun setSsoEnabled(value: Boolean) {
        _ssoLive.value = value
    }

    fun getDepacoUrl(): String? {
        return appRepository.getDepacoUrl()
    }

    /**
     * カード状態を確認
     *
     * @return true: カード登録画面へ遷移
     */
    fun checkCardStatus(): Boolean {
        // Returns false without clearing the deep link when the model or app status is missing.
        // Otherwise, when status and isInbound are both not 1, registration is needed unless the
        // user has a point card and exactly two paid payments, or has a point card and an
        // instant-issued card whose isAllowCardRegistration is 0. Example: a point card, one paid
        // payment and no instant card give true. Both remaining outcomes clear the deep link.
        val passportModel = _passportModelEvent.value ?: return false
        val applicationStatusResponse =
            appStatusRepository.appStatus.value
                ?: return false
        if (applicationStatusResponse.status != 1 && applicationStatusResponse.isInbound != 1) {
            val hasPointCard = passportModel.hasPointCard
            val isAllPaymentsCompleted = applicationStatusResponse.payments?.count { it.isPayment } == 2

            if (!(hasPointCard && isAllPaymentsCompleted)) {
                val instantIssuedCard = applicationStatusResponse.instantIssuedCard
                if (!hasPointCard || instantIssuedCard == null || instantIssuedCard.isAllowCardRegistration != 0) {
                    clearDeepLink()
                    _unitLive.value = Unit
                    return true
                }
            }
        }
        clearDeepLink()
        return false
    }

    /**
     * 外商リマインダー一覧を取得
     */
    fun getGaishoReminders(): List<GaishoReminder> {
        // A missing list from the repository becomes an empty list.
        return appRepository.getGaishoReminders() ?: emptyList()
    }

    /**
     * 決済状態と端末からカード登録が必要か確認
     *
     * @return true: カード登録画面へ遷移
     */
    fun checkInbound(): Boolean {
        // Works like checkCardStatus without the point card checks, and applies only when the
        // response has no device ID or has this device's ID. Registration is needed unless exactly
        // two payments are paid (a missing list counts as not paid) or an instant-issued card has
        // isAllowCardRegistration 0. The true path keeps the deep link; the false path clears it.
        // A missing app status returns false without clearing.
        val applicationStatusResponse =
            appStatusRepository.appStatus.value
                ?: return false
        if (applicationStatusResponse.status != 1 && applicationStatusResponse.isInbound != 1 &&
            (applicationStatusResponse.deviceId == null || applicationStatusResponse.deviceId == appPref.getDeviceId())
        ) {
            val isAllPaymentsCompleted = applicationStatusResponse.payments?.count { it.isPayment } == 2

            if (!isAllPaymentsCompleted) {
                val instantIssuedCard = applicationStatusResponse.instantIssuedCard
                if (instantIssuedCard == null || instantIssuedCard.isAllowCardRegistration != 0) {
                    _unitLive.value = Unit
                    return true
                }
            }
        }
        clearDeepLink()
        return false
    }

    fun getGaishoStatusLive(): MutableLiveData<GaishoStatus> {
        return _gaishoStatusLive
    }

    /**
     * SSO WebViewを表示
     */
    fun requestSsoWebView() {
        _event.value = TransformType.SSO_WEB_VIEW
    }

    fun getUserPropertyMapEvent(): SingleLiveEvent<MutableMap<Int, String>> {
        return _userPropertyMapEvent
    }

    fun showAgreement() {
        _agreementEvent.value = Unit
    }

    fun getUserPropertiesEvent(): SingleLiveEvent<MutableList<UserProperty>> {
        return _userPropertiesEvent
    }

    /**
     * チェックイン店舗が現在の店舗と異なる場合は店舗変更ポップアップを追加し、RUPS情報を更新
     */
    fun checkInChangeShop(shop: ShopInfoModel, result: CheckInResultModel) {
        // The change-shop popup is queued without showing. queryPopup shows it once the RUPS
        // refresh ends, whether the refresh succeeds or fails, and both paths also stop the
        // loading indicator.
        val branchShopName = findCurrentShop()?.fullName ?: ""
        if (currentShopId != shop.shopId) {
            pushPopup(HomePopupQueue.CheckInChangeShopQueue(branchShopName, result), false)
        }
        updateRupsInfo({
            setLoading(false)
            queryPopup()
        }, {
            setLoading(false)
            queryPopup()
        })
    }

    fun getHomeNewsList(): LiveData<List<NewsModel>> {
        return _homeNewsLiveData
    }

    /**
     * コネッサンスリーニュを選択
     *
     * @param isJunGaishoBanner 準外商バナーから選択されたか
     */
    fun runExclusiveConnaissligne(isJunGaishoBanner: Boolean) {
        Exclusive.getInstance().execute {
            if (isJunGaishoBanner) {
                firebaseAnalyticsUtils.logSelectContent(SelectHomeJunGaishoBottomBannerButton(getHomeUrl()))
            } else {
                firebaseAnalyticsUtils.logSelectContent(SelectConnaissligne(getHomeUrl()))
            }
            _event.value = TransformType.CONNAISSLIGNE
        }
    }

    /**
     * 店舗情報をレポジトリから取得
     * @return 現在の店舗
     */
    fun findCurrentShop(): ShopInfoModel? {
        // currentShopId may save a fallback shop; the lookup uses only the cached shop info.
        val selectedShopId = currentShopId

        val cachedShopInfo = appRepository.getShopInfo().value
        if (cachedShopInfo is ShopInfoResponse) {
            return cachedShopInfo.shops?.firstOrNull { it.shopId == selectedShopId }
        }

        return null
    }

    /**
     * 現在選択されているショップを取得
     */
    val currentShopId: String
        get() {
            // SharedPreferencesから最後に表示したショップIDを取得
            val lastShownShopId = appPref.lastShownShopId().get()
            // Tries three sources in order. First, the last shown shop, if the repository knows
            // it. Next, the most used shop from the cached app status, which is also saved as the
            // last shown shop. Last, the fixed "0200". Example: a stored last shop that is missing
            // from the shop list, plus a known most used shop, returns the most used shop and
            // stores it, so the next read takes the first branch.
            if (!lastShownShopId.isNullOrBlank() && appRepository.hasShop(
                    lastShownShopId
                )
            ) {
                return lastShownShopId
            }

            // 最後に表示したショップIDが使えない場合、アプリステータスの最多利用店舗を使用
            val cachedShopId = appStatusRepository.appStatus.value
            if (cachedShopId is AppStatusResponse) {
                val mostUsedShopId = cachedShopId.mostUsedShopId
                if (!mostUsedShopId.isNullOrBlank() && appRepository.hasShop(mostUsedShopId)) {
                    // SharedPreferencesに保存
                    appPref.lastShownShopId().put(mostUsedShopId)
                    return mostUsedShopId
                }
            }

            // どちらも無い場合はデフォルトの店舗
            return "0200"
        }

    /**
     * 楽天ペイを選択
     */
    fun runExclusiveRakutenPay() {
        Exclusive.getInstance().execute {
            analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
                GoogleAnalyticsUtils.TrackActions.BUTTON_RAKUTEN_PAY
            )
            firebaseAnalyticsUtils.logSelectContent(SelectRakutenPay)
            _event.value = TransformType.RAKUTEN_PAY
        }
    }

    fun getHomeTypeEvent(): SingleLiveEvent<HomeType> {
        return _homeTypeEvent
    }

    fun getCouponCountLive(): LiveData<Int> = _couponCountLive

    /**
     * 楽天ポイントを選択
     */
    fun runExclusiveRakutenPoint() {
        Exclusive.getInstance().execute {
            analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
                GoogleAnalyticsUtils.TrackActions.BUTTON_RAKUTEN
            )
            firebaseAnalyticsUtils.logSelectContent(SelectRakutenPoint)
            _event.value = TransformType.RAKUTEN_POINT
        }
    }

    /**
     * ホーム画面種別に応じた処理
     */
    fun handleHomeTypeAction() {
        // Acts on the constructor homeType, not on _homeTypeLive. NORMAL restarts the run with
        // progress, but only when a network is available. FORCE_UPDATE opens the store URL with
        // enableAnalytics false, if a URL is configured. Any other type requests a reboot.
        Exclusive.getInstance().execute {
            when (homeType) {
                HomeType.NORMAL -> {
                    if (NetWorkUtils.isNetworkAvailable(getApplication<Application>())) {
                        startHomeProcess(isShowProgress = true)
                    }
                }

                HomeType.FORCE_UPDATE -> {
                    appRepository.getAndroidStoreUrl()?.let { appUrl ->
                        _browserEvent.value = BrowserInfo(appUrl, false)
                    }
                }

                else -> {
                    _event.value = TransformType.REBOOT
                }
            }
        }
    }

    /**
     * お知らせ詳細を取得
     */
    fun fetchNewsDetail(newsId: String, fromDeepLink: Boolean = false) {
        viewModelScope.launch {
            // On failure a null detail is posted, plus the NEWS screen event when the request came
            // from a deep link.
            noticeRepository.getNews(newsId, NewsDetailCallback(this@MainViewModel, fromDeepLink), { _, _ ->
                _newsDetailEvent.value = null
                if (fromDeepLink) {
                    _deepLinkScreenEvent.value = DeepLinkScreen.NEWS
                }
            })
        }
    }

    /**
     * 毎日カラットボタンを選択
     */
    fun onDailyCaratButtonClicked() {
        Exclusive.getInstance().execute {
            // The start of today in Tokyo is captured before the request, so saveDailyCaratTime
            // can store it later.
            _dailyCaratTime = DateUtils.nowInTokyo().truncatedTo(ChronoUnit.DAYS)
            viewModelScope.launch {
                requestDailyCarat(this@MainViewModel)
            }
        }
    }

    /**
     * お知らせ情報を取得
     */
    fun fetchNoticeData() {
        // Runs only when a notice shop is selected and a customer ID is stored; failures are
        // ignored.
        if (appPref.isNoticeShopSelected()) {
            val customerId = appPref.customerId().get()
            if (customerId != null) {
                viewModelScope.launch {
                    noticeRepository.getPopupsList(customerId, noticePref, NoticeDataCallback(this@MainViewModel), { _, _ -> })
                }
            }
        }
    }

    /**
     * 毎日カラットの取得日時を保存
     */
    fun saveDailyCaratTime() {
        // Stores the ZonedDateTime text, which checkDailyCaratNeeded parses back, and clears the
        // needed flag. Does nothing if the button was never pressed.
        val geTime = _dailyCaratTime
        if (geTime != null) {
            appPref.lastDailyCaratGetJstDateTime().put(geTime.toString())
            _isDailyCaratNeeded.value = false
        }
    }

    /**
     * QRコードからキャンペーンクーポン店舗確認
     */
    fun checkCampaignCoupon(coupon: CampaignCodeCouponResponse) {
        // Missing data for the current shop ends the check, and a coupon valid at the current shop
        // needs no popup. Otherwise the coupon's first shop is proposed, but only if the cached
        // shop list has it with a full name.
        val currentShop = findCurrentShop() ?: return
        val branchShopName = currentShop.fullName ?: return
        val branchShopId = currentShop.shopId ?: return

        // 現在選択している店舗で使える場合
        if (coupon.containsShopId(branchShopId)) return

        val newBranchShopId = coupon.shops?.firstOrNull()?.shopId ?: return

        val cachedShopInfo = appRepository.getShopInfo().value
        if (cachedShopInfo is ShopInfoResponse) {
            val shopList = cachedShopInfo.shops ?: return
            val shop = shopList.firstOrNull { shop -> shop.shopId == newBranchShopId }
            val newBranchShopName = shop?.fullName ?: return

            pushPopup(
                HomePopupQueue.QRCampaignCouponChangeShopQueue(
                    branchShopName, newBranchShopName, newBranchShopId
                )
            )
        }
    }

    /**
     * A URL plus an analytics flag for the browser event; handleHomeTypeAction sends false.
     */
    data class BrowserInfo(val url: String, val enableAnalytics: Boolean)

    /**
     * Navigation targets posted through getTransformEvent.
     */
    enum class TransformType {
        CUSTOMER_INFO_INPUT,
        CREDIT_CARD_CUSTOMER_INFO_CONFIRM,
        REFERENCE_CARD_CUSTOMER_INFO_CONFIRM,
        NOTICE_SHOP_SELECT,
        CREDIT_CARD_REGISTRATION_PIN,
        RAKUTEN_POINT,
        RAKUTEN_PAY,
        ONLINE_STORE,
        CONNAISSLIGNE,
        INSTANT_ISSUE,
        APP_GAISHO_INVITATION,
        REBOOT,
        SSO_WEB_VIEW
    }
}
