/*
 * Connects a partner app to the point service: it sets up the network queue, API constants,
 * analytics and SMS authentication from the configuration, then serves login, terms, barcode and
 * point requests. Login state, terms acceptance and mail magazine sync flags live in
 * RPCPreferenceUtilsImpl, and most calls check them first. Barcode and point requests read the
 * token type on a worker thread, then post the repository call to the main looper. Call
 * showTermsAndCondition before any SMS result reaches handleSmsAuthResponse, because that method
 * reports through the listener it stores. Only one instance can be built per process, since a
 * second construction finds SmsAuthManager already set and throws.
 */
package jp.co.valvilio.pointpartner.partnersdk

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.valvilio.point.data.repository.BarcodeRepositoryImpl
import jp.co.valvilio.point.data.repository.BeginnerLimitRepositoryImpl
import jp.co.valvilio.point.data.repository.MailMagazineRepositoryImpl
import jp.co.valvilio.point.data.repository.PointRepository
import jp.co.valvilio.point.data.repository.PointRepositoryImpl
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo
import jp.co.valvilio.point.util.ApiConstants
import jp.co.valvilio.point.util.AuthConfig
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.point.view.barcode.RPCBarcodeActivity
import jp.co.valvilio.point.view.barcode.RPCBarcodeListener
import jp.co.valvilio.pointpartner.barcode.utility.BarcodeRequestHelper
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointRequestImpl
import jp.co.valvilio.pointpartner.partnersdk.data.remote.BarcodeNumberListener
import jp.co.valvilio.pointpartner.partnersdk.data.remote.TermsAndConditionListener
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKAuthError
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError
import jp.co.valvilio.pointpartner.partnersdk.data.remote.mapper.MappingError
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import jp.co.valvilio.pointpartner.partnersdk.utility.EncodingUtils
import jp.co.valvilio.pointpartner.partnersdk.web.RPCSeiyuTermsAndConditionsWebViewActivity
import jp.co.valvilio.pointpartner.sms_auth.AppVersionUtils
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManagerImpl
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthSetup
import jp.co.valvilio.sdtd.analytics.AnalyticsHolder
import jp.co.valvilio.sdtd.analytics.AnalyticsTracker
import jp.co.valvilio.sdtd.user.util.LoginHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/**
 * Each constructor argument is copied into fields and global singletons in init, so a later change
 * to the Configuration object does not reach this instance.
 */
class AuthResultNotifier(configuration: RPCManager.Configuration) : RPCManager() {
    private val staging: Boolean
    private val barcodeEnabled: Boolean
    private val linkageOnly: Boolean
    private val memberId: String
    private val appContext: Context
    private val requestQueue: RequestQueue
    private val database: AppDatabase
    private val tokenRepository: TokenDataRepositoryImpl
    private val tokenManager: TokenManager
    val preferenceUtils: RPCPreferenceUtilsImpl
    /**
     * Set by showTermsAndCondition and read by handleSmsAuthResponse. It stays null until the
     * terms flow has been started.
     */
    private var termsAndConditionListener: TermsAndConditionListener? = null
    /**
     * A listener registered here takes precedence over the one passed to logout(listener).
     */
    private var logoutListener: RPCLogoutListener? = null
    /**
     * Holds the repository of the latest uncached barcode request so cancelGetCurrentBarcodeNumber
     * can cancel it. It is null when no such request is pending.
     */
    private var barcodeRequestHelper: BarcodeRequestHelper? = null

    companion object {
        /**
         * Written only by newBarcodeIntent, so it holds the most recent beginner limit fetch, or
         * null if no barcode intent has been built.
         */
        var beginnerLimitDeferred: Deferred<*>? = null
            private set

        /**
         * Shared parser for barcode issue timestamps in the form date, 'T', time and zone offset.
         */
        private val issueDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.JAPAN)
    }

    init {
        staging = configuration.staging
        barcodeEnabled = configuration.barcodeEnabled
        linkageOnly = configuration.linkageOnly
        memberId = configuration.memberId
        appContext = configuration.context
        // Requests pass through the logging wrapper and the partner stack before reaching
        // HurlStack. NoCache means every request goes to the network.
        val networkStack = LoggingNetwork(BasicNetwork(HurlStack()))
        val httpStack = PartnerHttpStack(networkStack, appContext)
        requestQueue = RequestQueue(NoCache(), httpStack)
        requestQueue.start()
        AuthConfig.clientId = configuration.clientId
        val secret = EncodingUtils.encode(configuration.secret)
        // These globals must be set before the repositories and token manager below are created,
        // because those classes read the gateway, member and key values from ApiConstants.
        ApiConstants.isStaging = staging
        ApiConstants.platform = if (staging) "Test" else "AndroidNative"
        ApiConstants.gatewayUrl =
            if (staging) "https://stg.gateway-api.example" else "https://gateway-api.example"
        ApiConstants.memberId = memberId
        ApiConstants.appKey = secret
        ApiConstants.appVersion = AppVersionUtils.getAppVersion(configuration.context)
        database = AppDatabase.getInstance(appContext)
        tokenRepository = TokenDataRepositoryImpl()
        tokenManager = TokenManager(
            appContext.applicationContext, tokenRepository
        )
        preferenceUtils = RPCPreferenceUtilsImpl(appContext)
        try {
            // A stored session survives only if the terms were accepted and the login has not
            // expired. Any exception while reading the preferences also clears the session, so the
            // SDK starts from a logged-out state.
            if (!preferenceUtils.isTermsAccepted() || preferenceUtils.isLoginExpired) {
                preferenceUtils.clearSession()
            }
        } catch (e: Exception) {
            preferenceUtils.clearSession()
        }
        AnalyticsTracker.initialize(configuration.context, requestQueue)
        AnalyticsTracker.getTracker().setDebugMode(staging)
        val analytics = AnalyticsHolder.getInstance()
        analytics.appId = 0L
        analytics.userIdHash =
            configuration.memberId.hashCode().toLong() and 0x00000000FFFFFFFFL
        val config = SmsAuthSetup(configuration.context)
        config.setMemberId(configuration.memberId)
        config.setAppKey(EncodingUtils.encode(configuration.secret))
        config.setRpcNoticeUrl("https://pointcard.example/info/app03_notice/?scid=we_rpc_app03_notice_rs")
        config.setSmsAuthEnabled(true)
        synchronized(config) {
            // If an SmsAuthManagerImpl already exists, the queue started above is stopped before
            // throwing, so the failed instance leaves no running queue behind.
            if (SmsAuthManager.instance is SmsAuthManagerImpl) {
                requestQueue.stop()
                throw IllegalStateException("SmsAuthManager already initialized!")
            }
            SmsAuthManager.instance = SmsAuthManagerImpl(config)
        }
    }

    override fun getBeginnerLimitDeferred(): Deferred<*>? {
        return Companion.beginnerLimitDeferred
    }

    override fun getMemberId(): String {
        return memberId
    }

    override fun getRequestQueue(): RequestQueue {
        return requestQueue
    }

    override fun cancelGetCurrentBarcodeNumber() {
        // The helper is cleared after cancelling, so a second call, or a call with no request
        // pending, does nothing.
        barcodeRequestHelper?.let {
            it.request.cancelBarcodeRequest()
            barcodeRequestHelper = null
        }
    }

    override fun isBarcodeEnabled(): Boolean {
        return barcodeEnabled
    }

    /**
     * Both getPointInformation variants share this method. forceRefresh chooses between the cached
     * and uncached repository calls. The returned request wraps the same repository and is handed
     * back at once, before any result arrives.
     */
    private fun fetchPointInfo(
        listener: RPCPointRequest.OnPointListener, forceRefresh: Boolean
    ): PointRequestImpl {
        val db = AppDatabase.getInstance(appContext)
        val pointRepositoryImpl = PointRepositoryImpl(db)
        val repository: PointRepository = pointRepositoryImpl
        // The login check runs on the caller's thread, so RPCNotLoggedInException reaches the
        // caller directly rather than the listener.
        if (!RPCPreferenceUtilsImpl(appContext).isPartnerLoggedIn) {
            throw RPCNotLoggedInException()
        }
        // The token type comes from the database, so it is read off the caller's thread. A token
        // type of "N_A" triggers logout.
        Thread {
            try {
                val tokenType = tokenRepository.getAccessTokenTypeFromDb(db)
                if (tokenType == "N_A") {
                    RPCManager.INSTANCE.logout()
                    throw RPCNotLoggedInException()
                }
            } catch (e: Exception) {
                //do nothing
            }
            // The repository call and the listener run on the main thread.
            Handler(Looper.getMainLooper()).post {
                // The mail magazine status is synced at most once until the flag is reset. The
                // uncached barcode callback resets it to false.
                if (isTermsAndConditionsAccepted() && !preferenceUtils.isMailMagazineSynced) {
                    preferenceUtils.setMailMagazineSynced(true)
                    syncMailMagazineStatus()
                }
                if (forceRefresh) {
                    repository.getTotalPointWithoutCache(appContext, listener)
                } else {
                    repository.getTotalPoint(appContext, listener)
                }
            }
        }.start()
        return PointRequestImpl(pointRepositoryImpl)
    }

    override fun getBarcodeNumberWithoutCache(listener: BarcodeNumberListener) {
        try {
            // Unlike the other barcode paths, this one calls syncMailMagazineStatus on every
            // accepted call, and that method applies its own login and should-sync checks.
            if (isTermsAndConditionsAccepted()) {
                syncMailMagazineStatus()
                val barcodeNumberRepositoryImpl =
                    BarcodeRepositoryImpl(database.barcodeInfoDao())
                barcodeNumberRepositoryImpl.getBarcodeNumberWithOutCache(tokenManager, { barcodeInfo ->
                    if (barcodeInfo != null &&
                        barcodeInfo.resultStatus != null && barcodeInfo.resultStatus == "SUCCESS"
                    ) {
                        listener.onSuccess(barcodeInfo.barcodeNumber)
                    } else {
                        listener.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR)
                    }
                }) { error -> listener.onError(MappingError().getRPSDKErrorFromVolley(error)) }
            } else {
                // When the terms are not accepted, no network request is made and the listener
                // gets an auth error instead.
                listener.onAuthError(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED)
            }
        } catch (exception: Exception) {
            listener.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR)
        }
    }

    /**
     * The result comes synchronously from the stored barcode row, with no network call. It returns
     * null when there is no row, the issue date is empty, the date fails to parse, or the 30-day
     * validity has ended.
     */
    override fun getCurrentBarcodeNumber(): String? {
        var barcode: String? = null
        val currentTime = System.currentTimeMillis()
        val db = AppDatabase.getInstance(appContext)
        val barcodeNumberRepositoryImpl = BarcodeRepositoryImpl(db.barcodeInfoDao())
        val barcodeNumberFromRoomDb = barcodeNumberRepositoryImpl.getBarcodeNumberFromRepository()
        if (barcodeNumberFromRoomDb != null) {
            // With validityTime left at 0, an unparsable or missing date always fails the check
            // below, so no barcode is returned.
            var validityTime: Long = 0
            val barcodeIssueDate = barcodeNumberFromRoomDb.issueAt
            if (!TextUtils.isEmpty(barcodeIssueDate)) {
                try {
                    val issueTime = issueDateFormat.parse(barcodeIssueDate).time
                    // 30 days is 2,592,000,000 ms. A barcode issued at time T ms is returned while
                    // the current time is below T + 2,592,000,000.
                    validityTime = issueTime + 30L * 24 * 3600 * 1000
                } catch (e: ParseException) {
                    //do nothing
                }
            }
            if (validityTime > currentTime) {
                barcode = barcodeNumberFromRoomDb.barcodeNumber
            }
        }
        return barcode
    }

    override fun getCurrentBarcodeNumberWithoutCache(listener: RPCBarcodeListener?) {
        // Like fetchPointInfo, the login check throws on the caller's thread before any work
        // starts.
        if (!preferenceUtils.isPartnerLoggedIn) {
            throw RPCNotLoggedInException()
        }
        val handler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val tokenType = tokenRepository.getAccessTokenTypeFromDb(database)
                if (tokenType == "N_A") {
                    RPCManager.INSTANCE.logout()
                    throw RPCNotLoggedInException()
                } else {
                    // The request is started on the main looper, and the listener callbacks are
                    // delivered through the repository.
                    handler.post {
                        if (isTermsAndConditionsAccepted() && !preferenceUtils.isMailMagazineSynced) {
                            preferenceUtils.setMailMagazineSynced(true)
                            syncMailMagazineStatus()
                        }
                        val barcodeNumberRepositoryImpl =
                            BarcodeRepositoryImpl(
                                database.barcodeInfoDao()
                            )
                        barcodeNumberRepositoryImpl.getBarcodeNumberWithOutCache(
                            tokenManager, { barcodeInfo: BarcodeNumberInfo? ->
                                preferenceUtils.setMailMagazineSynced(false)
                                if (barcodeInfo != null &&
                                    barcodeInfo.resultStatus != null && barcodeInfo.resultStatus == "SUCCESS"
                                ) {
                                    listener?.onSuccess(barcodeInfo.barcodeNumber)
                                } else {
                                    listener?.onError()
                                }
                            }, { listener?.onError() })
                        // The helper is assigned after the request starts. Until this posted block
                        // runs, cancelGetCurrentBarcodeNumber has nothing to cancel.
                        barcodeRequestHelper = BarcodeRequestHelper(
                            barcodeNumberRepositoryImpl
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the worker thread are posted to the main looper, so onError is
                // delivered on the main thread.
                if (listener != null) {
                    handler.post { listener.onError() }
                }
            }
        }.start()
    }

    override fun getPointInformation(listener: RPCPointRequest.OnPointListener): RPCPointRequest {
        return fetchPointInfo(listener, false)
    }

    override fun getPointInformationWithoutCache(listener: RPCPointRequest.OnPointListener): RPCPointRequest {
        return fetchPointInfo(listener, true)
    }

    override fun isLinkageOnly(): Boolean {
        return linkageOnly
    }

    override fun isLoggedIn(): Boolean {
        // A user counts as logged in only when both the partner login flag and terms acceptance
        // are set.
        return RPCPreferenceUtilsImpl(appContext).isPartnerLoggedIn && preferenceUtils.isTermsAccepted()
    }

    override fun isStaging(): Boolean {
        return staging
    }

    /**
     * Any exception from the preference read counts as not accepted, so callers never see it.
     */
    override fun isTermsAndConditionsAccepted(): Boolean {
        var isTncValid: Boolean
        try {
            isTncValid = preferenceUtils.isTermsAccepted()
        } catch (e: Exception) {
            isTncValid = false
        }
        return isTncValid
    }

    /**
     * A registered logoutListener wins over the argument. If both are null, the token is not
     * deleted, so only the preference changes made by logout() take effect.
     */
    override fun logout(listener: RPCLogoutListener?) {
        val currentLogoutListener = logoutListener
        if (currentLogoutListener != null) {
            val database = AppDatabase.getInstance(tokenManager.appContext)
            val barcodeNumberRepositoryImpl =
                BarcodeRepositoryImpl(database.barcodeInfoDao())
            // Token deletion runs as a coroutine in the token manager's scope, so this method
            // returns before the deletion finishes.
            tokenManager.scope.launch {
                tokenManager.deleteToken(
                    database, barcodeNumberRepositoryImpl, currentLogoutListener
                )
            }
        } else if (listener != null) {
            val database = AppDatabase.getInstance(tokenManager.appContext)
            val barcodeNumberRepositoryImpl =
                BarcodeRepositoryImpl(database.barcodeInfoDao())
            tokenManager.scope.launch {
                tokenManager.deleteToken(
                    database, barcodeNumberRepositoryImpl, listener
                )
            }
        }
    }

    override fun newBarcodeIntent(context: Context): Intent {
        // In full mode, this starts the beginner limit fetch and exposes it through
        // getBeginnerLimitDeferred. In linkage-only mode, it syncs the mail magazine status
        // instead.
        if (!RPCManager.INSTANCE.isLinkageOnly()) {
            val db = AppDatabase.getInstance(appContext)
            Companion.beginnerLimitDeferred =
                BeginnerLimitRepositoryImpl(db.beginnerLimitDao())
                    .fetchBeginnerLimitJsonAsync(ApiConstants.serverUrl("https://pointcard.example/sp/inc/output/app/rpc_app_content_json_file.json"))
            RPCPreferenceUtilsImpl(context.applicationContext).setBarcodeLimitChecked(true)
        } else {
            syncMailMagazineStatus()
        }
        RPCPreferenceUtilsImpl(context.applicationContext).setLastBarcodeIntent(true)
        // SINGLE_TOP with CLEAR_TOP reuses an existing barcode activity and removes the activities
        // above it, rather than stacking a new copy.
        return Intent(context.applicationContext, RPCBarcodeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    override fun newLoginIntent(context: Context): Intent {
        return Intent(context.applicationContext, RPCInitActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * The result status is checked first. Only "BUSINESS_ERROR", "MAINTENANCE" and "SUCCESS"
     * continue to the auth status check, and every other value ends the call with an error.
     * showTermsAndCondition must have stored a listener first, or the non-null assertions throw.
     */
    fun handleSmsAuthResponse(smsAuthDto: SmsAuthDto) {

        when (smsAuthDto.resultStatus) {
            "INPUT_ERROR" -> {
                termsAndConditionListener!!.onError(RPSDKAuthError.RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED)
                return
            }
            "BUSINESS_ERROR", "MAINTENANCE", "SUCCESS" -> {}// the auth status decides the result
            else -> {
                termsAndConditionListener!!.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR)
                return
            }
        }

        when (smsAuthDto.authStatus) {
            "NEED_AUTHENTICATION", "INVALID_PHONE_NUMBER", "WRONG_CODE", "PREVIOUS_REQUEST_ONGOING", "NEED_VERIFICATION", "LOCKED" -> {
                termsAndConditionListener!!.onError(
                    RPSDKAuthError.RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED
                )
            }

            "VERIFIED", "NO_NEED_AUTHENTICATION", "AUTHENTICATED", "AUTHENTICATION_OFF" -> termsAndConditionListener!!.onSuccess()
            "RPSDKAUTHERROR_INVALID_TOKEN" -> termsAndConditionListener!!.onError(RPSDKAuthError.RPSDKAUTHERROR_INVALID_TOKEN)
            "RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED" -> termsAndConditionListener!!.onError(
                RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED
            )

            else -> termsAndConditionListener!!.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR)
        }
    }

    /**
     * The network call is skipped unless the partner is logged in and the preferences ask for a
     * sync. The outcome is recorded as the failed flag, so a later check can retry after a
     * failure.
     */
    fun syncMailMagazineStatus() {
        if (preferenceUtils.isPartnerLoggedIn && preferenceUtils.shouldSyncMailMagazine()) {
            val mailMagazineRepositoryImpl = MailMagazineRepositoryImpl()
            mailMagazineRepositoryImpl.mailMagazineRequestWithOutCache(
                appContext,
                { preferenceUtils.setMailMagazineSyncFailed(false) }
            ) { preferenceUtils.setMailMagazineSyncFailed(true) }
        }
    }

    override fun setAccessToken(accessToken: String, refreshToken: String) {
        // Empty tokens are rejected with the same exception used for a missing login, before
        // LoginHelper stores anything.
        if (accessToken == null || refreshToken == null || accessToken.isEmpty() || refreshToken.isEmpty()) {
            throw RPCNotLoggedInException()
        }
        // The save result comes back through AuthCallbackImpl, which receives this instance.
        LoginHelper.saveToken(accessToken, refreshToken, AuthCallbackImpl(this))
    }

    override fun setLogoutListener(listener: RPCLogoutListener?) {
        logoutListener = listener
    }

    override fun showTermsAndCondition(
        context: Context, listener: TermsAndConditionListener
    ) {
        // The listener is stored even when onSuccess is called right away, so a later SMS result
        // still has a listener to reach.
        termsAndConditionListener = listener
        try {
            // A user who is not logged in skips the terms screen and gets onSuccess, as does one
            // who already accepted.
            if (isTermsAndConditionsAccepted() || !preferenceUtils.isPartnerLoggedIn) {
                listener.onSuccess()
            } else {
                // The web view activity is given this instance before it starts, so it can report
                // its result back through this object.
                RPCSeiyuTermsAndConditionsWebViewActivity.setResultNotifier(this)
                context.startActivity(Intent(context, RPCSeiyuTermsAndConditionsWebViewActivity::class.java))
            }
        } catch (exception: Exception) {
            listener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR)
        }
    }

    /**
     * The login flag and the three stored SMS auth keys are cleared only when the partner was
     * logged in. Exceptions here are swallowed, so the token deletion through logout(null) is
     * still attempted.
     */
    override fun logout() {
        try {
            if (preferenceUtils.isPartnerLoggedIn) {
                preferenceUtils.setPartnerLoggedIn(false)
                val sharedPreferences = appContext.getSharedPreferences(
                    "SMS_AUTH_PREF", Context.MODE_PRIVATE
                )
                // Each key is removed in its own edit, applied asynchronously.
                sharedPreferences.edit().remove("RequestType")
                    .apply()
                sharedPreferences.edit().remove("AuthStatus")
                    .apply()
                sharedPreferences.edit().remove("ResultStatus")
                    .apply()
            }
        } catch (exception: Exception) {
        }
        // A null argument means the token is deleted only if a listener was registered with
        // setLogoutListener.
        logout(null)
    }
}
