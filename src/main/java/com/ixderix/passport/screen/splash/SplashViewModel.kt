/*
 * Decides where the app goes after the splash screen by checking the remote app config, shop info
 * and the customer's app status, then publishing one NextType on nextTypeEvent for the activity to
 * turn into an Intent through createIntent. Control runs as a chain of callbacks: start,
 * getAppConfig, getShopInfoData, getAppStatus, putLanguageAndNext, sendBarcodeListAndNext and
 * finally emitNextType, each step starting the next only on success. A failed API call goes to
 * handleError(4), which picks an offline or network-error screen. Maintenance publishes the
 * service status on serviceStatusEvent instead. Stored preferences (customer id, refresh token,
 * last page) decide which remote calls are made at all.
 */
package com.ixderix.passport.screen.splash

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.extensions.compareVersions
import com.ixderix.passport.extensions.hasRefreshToken
import com.ixderix.passport.models.AppConfigRoot
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.models.ServiceStatus
import com.ixderix.passport.models.request.LanguageRequest
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.ServiceStatusResponse
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.RakutenRepository
import com.ixderix.passport.repositories.ServiceStatusRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.firstattribute.FirstAttributeActivity
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.firsttimeuse.FirstTimeUseConfirmActivity
import com.ixderix.passport.screen.forgotpin.ForgotPaymentPinActivity
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.offline.MaintenanceActivity
import com.ixderix.passport.screen.offline.OfflineActivity
import com.ixderix.passport.screen.pointcard.PointCardRegistrationActivity
import com.ixderix.passport.screen.refercencecard.ReferenceCardRegistrationActivity
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.screen.tutorial.TutorialActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputFragment
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.TempPref
import com.ixderix.passport.utils.isLocked
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

/**
 * Holds the preferences and repositories the startup chain reads. The only mutable state is the
 * infoType and shopId pair saved by start and read later by the app-status callback.
 */
class SplashViewModel(
    application: Application,
    private val appPref: AppPref,
    private val tempPref: TempPref,
    private val lockPref: LockPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val serviceStatusRepository: ServiceStatusRepository,
    private val rakutenRepository: RakutenRepository,
) : BaseHandleActivityViewModel(application) {
    companion object {
        object DeepLink
    }
    /**
     * 次の画面に遷移するためのイベント
     */
    val nextTypeEvent = SingleLiveEvent<NextType>()
    /**
     * メンテナンス案内のイベント
     */
    val serviceStatusEvent = SingleLiveEvent<ServiceStatusResponse?>()

    /**
     * ホーム画面に渡す情報タイプ
     */
    private var infoType: MainActivity.InfoType? = null
    /**
     * ホーム画面に渡すショップID
     */
    private var shopId: String? = null

    /**
     * ホーム画面に渡す情報を保持してアプリ設定の取得を開始
     */
    fun start(infoType: MainActivity.InfoType?, shopId: String?) {
        // Saved here because they are only needed much later, when getAppStatus resolves lastPage
        // 100 to a Home destination.
        this.infoType = infoType
        this.shopId = shopId
        getAppConfig()
    }

    /**
     * アプリ設定の取得
     */
    fun getAppConfig() {
        // The config callback is the entry to the chain, so the order of checks in the when
        // decides precedence: maintenance and end of service win over a version mismatch, and only
        // a config that passes all three goes on to shop info.
        viewModelScope.launch {
            val onSuccess = OnApiCallBack.OnSuccess { _: Int, root: AppConfigRoot ->
                val status = ServiceStatus.parse(root.appInfo?.serviceStatus)
                // A missing androidVersion skips the version check entirely rather than forcing an
                // update.
                val androidVersion = root.appInfo?.androidVersion
                when {
                    status == ServiceStatus.MAINTENANCE -> handleError(2)
                    status == ServiceStatus.END_OF_SERVICE -> handleError(3)
                    // ストアのバージョンが現在のバージョンより新しい場合は強制アップデート
                    androidVersion != null && "3.12.3".compareVersions(androidVersion) < 0 -> handleError(1)
                    else -> getShopInfoData()
                }
            }
            // Every failed config fetch is reported as code 4, so whether the user sees the
            // network-error or offline screen depends only on connectivity at that moment.
            val onFailed = OnApiCallBack.OnFailed { _, _ -> handleError(4) }
            appRepository.fetchAppConfig(onSuccess, onFailed)
        }
    }

    /**
     * アプリステータス
     */
    fun getAppStatus() {
        // lastPage and customerId are read once here and captured by the status callback, so later
        // changes to the preferences do not affect this decision.
        val lastPage = appPref.lastPage().get()
        val customerId = appPref.customerId().get()
        val hasRefreshToken = appPref.hasRefreshToken()
        Timber.d("getAppStatus - customerId:$customerId, lastPage:$lastPage, hasToken:$hasRefreshToken")
        // Local routing without any network call. For example, a blank customerId with lastPage 20
        // goes to FirstTimeUse, and lastPage 25 goes to Tutorial. Any lastPage below 30 takes this
        // branch even if a customer id is stored.
        if (customerId.isNullOrBlank() || lastPage < 30) {
            if (lastPage == 20) {
                putLanguageAndNext(NextType.FirstTimeUse)
                return
            }
            // 初期フレーム
            putLanguageAndNext(NextType.Tutorial)
        } else {
            // In this branch customerId is already known to be non-blank, so the refresh token
            // alone decides between fetching the status and sending the user to SignUp.
            if (hasRefreshToken && !customerId.isNullOrBlank()) {
                // The when is ordered so that a blank countryCode overrides lastPage. For example,
                // lastPage 100 with no country code still goes to FirstAttribute. A lastPage
                // outside the listed values, such as 35, falls back to Tutorial.
                val onSuccess = OnApiCallBack.OnSuccess { _: Int, response: AppStatusResponse ->
                    val nextType = when {
                        // countryCodeがない場合は属性登録
                        response.countryCode.isNullOrBlank() -> NextType.FirstAttribute
                        // 属性登録
                        lastPage == 30 -> NextType.FirstAttribute
                        // Passes the server's mostUsedShopId through to the shop selection screen,
                        // and it may be null.
                        lastPage == 33 -> NextType.SelectNoticeShop(response.mostUsedShopId)
                        lastPage == 40 || lastPage == 45 -> NextType.SelectUserRegistrationType
                        // 各種カード登録
                        lastPage == 62 || lastPage == 70 || lastPage == 50 -> NextType.CreditCardRegistration(lastPage)
                        lastPage == 60 -> NextType.PointCardRegistration(lastPage)
                        lastPage == 63 -> NextType.ReferenceCardRegistration
                        lastPage == 100 -> {
                            when {
                                // The PIN-reset screen is chosen only when both conditions hold.
                                // The payment status must be PAYMENT_PRIMARY_PHONE and the
                                // CHECK_PIN_CODE lock must be set. Otherwise the user goes Home.
                                response.checkPaymentStatus(appPref) == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE
                                        && lockPref.isLocked(
                                    LockPref.Tag.CHECK_PIN_CODE
                                )
                                -> NextType.ForgetPaymentPin
                                else -> {
                                    // shopId reaches Home only together with a non-null infoType.
                                    // A shopId given without an infoType is dropped; an infoType
                                    // without an id (the new-coupon push) still reaches Home.
                                    when (val type = infoType) {
                                        is MainActivity.InfoType -> {
                                            when (val id = shopId) {
                                                is String -> NextType.Home(type, id)
                                                else -> NextType.Home(type)
                                            }
                                        }
                                        else -> NextType.Home()
                                    }
                                }
                            }
                        }
                        else -> NextType.Tutorial
                    }
                    // Even a successful status lookup does not navigate directly. It first goes
                    // through the language update and the barcode upload.
                    putLanguageAndNext(nextType)
                }
                val onFailed = OnApiCallBack.OnFailed { _, _ -> handleError(4) }
                // The fetch runs inside viewModelScope, so it is cancelled if the ViewModel is
                // cleared before it finishes.
                viewModelScope.launch {
                    appStatusRepository.fetchAppStatus(
                        customerId,
                        success = onSuccess,
                        failed = onFailed
                    )
                }
            } else {
                // 初期フレーム
                putLanguageAndNext(NextType.SignUp)
            }
        }
    }

    fun getServiceStatus() {
        viewModelScope.launch {
            // The response is published unchanged, and a failure publishes null. Observers can
            // therefore tell a missing status apart only by the null value.
            val onSuccess = OnApiCallBack.OnSuccess { _: Int, response: ServiceStatusResponse ->
                serviceStatusEvent.value = response
            }
            val onFailed = OnApiCallBack.OnFailed { _, _ -> serviceStatusEvent.value = null }
            serviceStatusRepository.fetchServiceStatus(onSuccess, onFailed)
        }
    }

    fun getShopInfoData() {
        viewModelScope.launch {
            // The shop info response is ignored. A successful fetch only acts as a gate before
            // getAppStatus, and the false argument is passed to fetchShopInfoList as given.
            val onSuccess = OnApiCallBack.OnSuccess { _: Int, _: ShopInfoResponse ->
                getAppStatus()
            }
            val onFailed = OnApiCallBack.OnFailed { _, _ -> handleError(4) }
            appRepository.fetchShopInfoList(onSuccess, onFailed, false)
        }
    }

    /**
     * 各エラーコードに紐づいたハンドリング
     */
    fun handleError(errorCode: Int) {
        // Maps an error code to a destination and emits it only when the result is non-null. Code
        // 1 is force update, 2 is maintenance, 3 is end of service, and 4 or any other value is
        // connectivity-dependent.
        when (errorCode) {
            // 強制アップデート
            1 -> NextType.ForceUpdate(hasPaymentCard())
            // メンテナンス
            2 -> {
                // メンテナンスの場合はサービスステータスを取得
                getServiceStatus()
                // The null result makes the trailing let skip emission. Navigation for maintenance
                // then depends on whoever observes serviceStatusEvent after getServiceStatus
                // completes.
                null
            }
            // サービス終了
            3 -> NextType.EndOfService(hasPaymentCard())
            else -> if (NetWorkUtils.isConnected(getApplication())) {
                // The device being connected means the request itself failed, so the network-error
                // variant is chosen. With no connection, the offline variant is chosen instead.
                NextType.NetworkError(hasPaymentCard())
            } else {
                NextType.OfflineError(hasPaymentCard())
            }
        }?.let { nextTypeEvent.value = it }
    }

    /**
     * 次に遷移するためのイベント
     */
    fun emitNextType(nextType: NextType) {
        // The single exit point of the chain. Every navigation decision ends here.
        nextTypeEvent.value = nextType
    }

    /**
     * 言語のアップデート
     *
     * @param nextType バーコードリスト送信後の遷移タイプ
     */
    fun putLanguageAndNext(nextType: NextType) {
        Timber.d("putLanguage")
        val customerId = appPref.customerId().get()
        val hasRefreshToken = appPref.hasRefreshToken()
        // The language code comes from the device's default Locale at call time, not from any
        // stored app setting.
        val appLanguage = LanguageUtils.toAppLanguageCode(
            Locale.getDefault()
        )
        // Without a customer id or refresh token there is nobody to update, so the language call
        // is skipped and the chain continues straight to the barcode step.
        if (customerId.isNullOrBlank() || !hasRefreshToken) {
            sendBarcodeListAndNext(nextType)
            return
        }
        viewModelScope.launch {
            val onSuccess = OnApiCallBack.OnSuccess { _: Int, _: LanguageRequest ->
                sendBarcodeListAndNext(nextType)
            }
            // A failed language update stops navigation to nextType and reports code 4 instead.
            // The user then lands on an error screen even though the destination was already
            // decided.
            val onFailed = OnApiCallBack.OnFailed { _, _ -> handleError(4) }
            appRepository.putLanguage(customerId, appLanguage, onSuccess, onFailed)
        }
    }

    /**
     * バーコードリストの送信及び次への遷移
     *
     * @param nextType 次の遷移タイプ
     */
    fun sendBarcodeListAndNext(nextType: NextType) {
        val customerId = appPref.customerId().get()
        val hasRefreshToken = appPref.hasRefreshToken()
        val list = rakutenRepository.loadBarcodeList()
        Timber.d("sendRakutenBarcodeList - list.size:${list.size}")
        // Any one of a blank customer id, an empty local barcode list or a missing refresh token
        // skips the upload and navigates immediately.
        if (customerId.isNullOrBlank() || list.isEmpty() || !hasRefreshToken) {
            emitNextType(nextType)
            return
        }
        viewModelScope.launch {
            // Navigation waits for the upload callback. The list handed back as rest is stored
            // before the event is emitted.
            rakutenRepository.putRakutenBarcodeAll(customerId, list) { rest ->
                Timber.i("sendRakutenBarcodeList - onComplete rest:${rest.size}")
                // Stored as a comma-joined string, so an empty rest list is saved as an empty
                // string.
                tempPref.barcode().put(rest.joinToString(","))
                emitNextType(nextType)
            }
        }
    }

    /**
     * 認証情報の破棄（接続できないまま続けないよう、トークンを消す）
     */
    fun clearAuthState() {
        // Removes both tokens, after which hasRefreshToken-based checks in this class treat the
        // user as signed out.
        appPref.accessToken().remove()
        appPref.refreshToken().remove()
    }

    /**
     * 決済カード登録済み判定
     */
    fun hasPaymentCard(): Boolean {
        // True only when PointCardUtils returns a non-null, non-blank card number. The error
        // destinations use it to choose between Home with a status overlay and a standalone
        // screen.
        return PointCardUtils.getCardNumber(getApplication()).isNullOrBlank().not()
    }

    /**
     * 遷移先のタイプ
     */
    sealed class NextType {
        /**
         * 会員登録画面
         */
        object SignUp : NextType() {
            /**
             * Always opens sign-up in the MIGRATION_TEMP_USER mode. This is reached from
             * getAppStatus when a customer id exists but no refresh token does.
             */
            override fun createIntent(context: Context): Intent =
                SignUpActivity.newIntent(
                    context,
                    SignUpType.MIGRATION_TEMP_USER
                )
        }

        /**
         * セッション切れ画面
         */
        object SessionExpired : NextType() {
            /**
             * Passes null as the third argument to LoginActivity.newIntent.
             */
            override fun createIntent(context: Context): Intent =
                LoginActivity.newIntent(context, LoginType.SESSION_EXPIRED, null)
        }

        /**
         * メンテナンス画面
         */
        class Maintenance(private val hasPaymentCard: Boolean, private val title: String, private val message: String) : NextType() {
            /**
             * With a card on file, the maintenance title and message are shown inside
             * MainActivity. Otherwise the same values go to MaintenanceActivity.
             */
            override fun createIntent(context: Context): Intent {
                return if (hasPaymentCard) {
                    MainActivity.createIntent(context, homeType = HomeType.MAINTENANCE, maintenanceTitle = title, maintenanceMessage = message)
                } else {
                    MaintenanceActivity.createIntent(context, HomeType.MAINTENANCE, title, message)
                }
            }
        }

        /**
         * オフライン時のエラー画面
         */
        class OfflineError(private val hasPaymentCard: Boolean) : NextType() {
            /**
             * Same split as the other error types: MainActivity with HomeType.OFFLINE when a card
             * number exists, otherwise OfflineActivity in OFFLINE mode.
             */
            override fun createIntent(context: Context): Intent {
                return if (hasPaymentCard) {
                    MainActivity.createIntent(context, homeType = HomeType.OFFLINE)
                } else {
                    OfflineActivity.createIntent(context, OfflineActivity.OfflineType.OFFLINE)
                }
            }
        }

        /**
         * ネットワークエラー時のエラー画面
         */
        class NetworkError(private val hasPaymentCard: Boolean) : NextType() {
            /**
             * Differs from OfflineError only in the HomeType and OfflineType passed, NETWORK_ERROR
             * in both cases.
             */
            override fun createIntent(context: Context): Intent {
                return if (hasPaymentCard) {
                    MainActivity.createIntent(context, homeType = HomeType.NETWORK_ERROR)
                } else {
                    OfflineActivity.createIntent(context, OfflineActivity.OfflineType.NETWORK_ERROR)
                }
            }
        }

        /**
         * サービス終了画面
         */
        class EndOfService(private val hasPaymentCard: Boolean) : NextType() {
            /**
             * The card check decides the host screen, while the END_OF_SERVICE type is passed to
             * either one.
             */
            override fun createIntent(context: Context): Intent {
                return if (hasPaymentCard) {
                    MainActivity.createIntent(context, homeType = HomeType.END_OF_SERVICE)
                } else {
                    MaintenanceActivity.createIntent(context, HomeType.END_OF_SERVICE)
                }
            }
        }

        /**
         * 強制アップデート
         */
        class ForceUpdate(private val hasPaymentCard: Boolean) : NextType() {
            /**
             * The force-update screen is hosted in MainActivity when a card number exists,
             * otherwise in MaintenanceActivity with FORCE_UPDATE.
             */
            override fun createIntent(context: Context): Intent {
                return if (hasPaymentCard) {
                    MainActivity.createIntent(context, homeType = HomeType.FORCE_UPDATE)
                } else {
                    MaintenanceActivity.createIntent(context, HomeType.FORCE_UPDATE)
                }
            }
        }

        /**
         * チュートリアル画面
         */
        object Tutorial : NextType() {
            /**
             * Passes true as the second argument to TutorialActivity.createIntent.
             */
            override fun createIntent(context: Context): Intent =
                TutorialActivity.createIntent(context, true)
        }

        /**
         * 初回利用確認画面
         */
        object FirstTimeUse : NextType() {
            /**
             * Built as a plain explicit Intent with no extras, unlike the other destinations,
             * which use factory methods.
             */
            override fun createIntent(context: Context): Intent =
                Intent(
                    context,
                    FirstTimeUseConfirmActivity::class.java
                )
        }

        /**
         * 属性登録
         */
        object FirstAttribute : NextType() {
            /**
             * Opens FirstAttributeActivity in FIRST_ATTRIBUTE mode with no shop id.
             */
            override fun createIntent(context: Context): Intent =
                FirstAttributeActivity.createIntent(
                    context,
                    FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE
                )
        }

        /**
         * お知らせ店舗の選択画面
         */
        class SelectNoticeShop(private val shopId: String?) : NextType() {
            /**
             * Reuses FirstAttributeActivity in NOTICE_SHOP_REGISTRATION mode and forwards the shop
             * id, which may be null.
             */
            override fun createIntent(context: Context): Intent =
                FirstAttributeActivity.createIntent(
                    context,
                    FirstAttributeViewModel.FromType.NOTICE_SHOP_REGISTRATION,
                    shopId
                )
        }

        /**
         * SSOのWebView画面
         */
        class SsoWebView(
            private val url: String? = null
        ) : NextType() {
            /**
             * Chosen once at construction. A url containing "depaco" selects DEPACO, and any other
             * url, including null, selects ONLINE_STORE.
             */
            private val ssoType = when {
                url?.contains("depaco") == true -> SsoType.DEPACO
                else -> SsoType.ONLINE_STORE
            }
            /**
             * The url is passed along as redirectUrl unchanged, alongside the SSO type derived
             * from it.
             */
            override fun createIntent(context: Context): Intent =
                SsoWebViewActivity.createIntent(
                    context,
                    ssoType,
                    redirectUrl = url
                )
        }

        /**
         * 本人情報入力画面
         */
        object CustomerInfoInput : NextType() {
            override fun createIntent(context: Context): Intent {
                // The argument bundle asks the input fragment to include card registration, and it
                // is handed to the activity in PROVISIONAL_CARD mode.
                val bundle = CustomerInfoInputFragment.createCardRegistrationArgs(withCardRegistration = true)
                return UserRegistrationActivity.createIntent(
                    context,
                    UserRegistrationActivity.RegistrationType.PROVISIONAL_CARD,
                    bundle
                )
            }
        }

        /**
         * 会員登録方法の選択画面
         */
        object SelectUserRegistrationType : NextType() {
            /**
             * Opens UserRegistrationTypeActivity with no extra arguments. getAppStatus routes
             * lastPage 40 and 45 here.
             */
            override fun createIntent(context: Context): Intent =
                UserRegistrationTypeActivity.createIntent(context)
        }

        /**
         * ポイントカード登録画面
         */
        class PointCardRegistration(
            private val page: Int,
            private val isAlipay: Boolean = false,
            private val isForm: Boolean = false,
        ) : NextType() {
            /**
             * The page number travels as lastPage. isAlipay and isForm default to false, which is
             * how getAppStatus creates it.
             */
            override fun createIntent(context: Context): Intent =
                PointCardRegistrationActivity.createIntent(
                    context,
                    isAlipay,
                    isForm,
                    lastPage = page,
                )
        }

        /**
         * Carries the lastPage value that selected it (50, 62 or 70) into
         * CreditCardRegistrationActivity.
         */
        class CreditCardRegistration(
            private val page: Int
        ) : NextType() {
            override fun createIntent(context: Context): Intent =
                CreditCardRegistrationActivity.createIntent(context, page)
        }

        /**
         * 決済用暗証番号の再設定画面
         */
        object ForgetPaymentPin : NextType() {
            /**
             * Opens ForgotPaymentPinActivity with no arguments. It is chosen only from the
             * lastPage 100 branch of getAppStatus.
             */
            override fun createIntent(context: Context): Intent =
                ForgotPaymentPinActivity.createIntent(context)
        }

        data object ReferenceCardRegistration : NextType() {
            /**
             * Passes true for both flags to ReferenceCardRegistrationActivity.createIntent.
             */
            override fun createIntent(context: Context): Intent =
                ReferenceCardRegistrationActivity.createIntent(context, true, true)
        }

        /**
         * ホーム画面
         */
        class Home(
            private val infoType: MainActivity.InfoType? = null,
            private val shopId: String? = null,
            private val isNewAttribute: Boolean = false,
            private val shopName: String? = null,
            private val shouldCheckMessage: Boolean = false,
            private val redirectUrl: String? = null,
        ) : NextType() {
            /**
             * Only infoType, shopId (as infoId), shouldCheckMessage (as shouldOpenInstantIssue)
             * and redirectUrl are put into the intent.
             */
            override fun createIntent(context: Context): Intent =
                MainActivity.createIntent(
                    context,
                    infoType = infoType,
                    infoId = shopId,
                    shouldOpenInstantIssue = shouldCheckMessage,
                    redirectUrl = redirectUrl
                )
                    .apply {
                        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has
                        // the activities above it finished and receives this intent instead of a
                        // new instance being created.
                        flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
        }

        /**
         * Each destination builds its own Intent, so the observing activity can start whichever
         * NextType arrives without checking its type.
         */
        abstract fun createIntent(context: Context): Intent
    }
}
