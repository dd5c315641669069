/*
 * Holds the splash screen's startup checks and state: whether a login is needed, whether the terms
 * changed, whether a point card exists, and which page was shown last. The primary constructor
 * gets its preferences, Cognito helper and repositories from the application and creates a
 * SplashViewModelInitPipeline. The second constructor takes those dependencies as arguments.
 * Results reach the UI through three SingleLiveEvents. pageEvent and customerIdEvent are written
 * by the pipeline, and serviceStatusEvent is written by fetchServiceStatus. The pipeline lives in
 * another class, so it reads the private dependencies only through the companion accessors.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.util.Pipeline
import com.ixderix.passport.geofence.GeofenceErrorType
import com.ixderix.passport.geofence.GeofenceUtil
import com.ixderix.passport.models.response.ServiceStatusResponse
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.RakutenRepository
import com.ixderix.passport.repositories.RakutenRepository_
import com.ixderix.passport.repositories.ServiceStatusRepository
import com.ixderix.passport.repositories.ServiceStatusRepository_
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.TempPref_
import kotlinx.coroutines.launch
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack

class SplashViewModel : AndroidViewModel {
    private val appPref: AppPref_

    private val tempPref: TempPref_

    private val awsCognitoUtils: AWSCognitoUtils

    private val appRepository: ApplicationRepository

    private val serviceStatusRepository: ServiceStatusRepository

    private val rakutenRepository: RakutenRepository

    constructor(application: Application) : super(application) {
        appPref = AppPref_(application)
        tempPref = TempPref_(application)
        awsCognitoUtils = AWSCognitoUtils_.getInstance(application)
        appRepository = ApplicationRepository_.getInstance(application)
        serviceStatusRepository = ServiceStatusRepository_.getInstance(application)
        rakutenRepository = RakutenRepository_.getInstance(application)
        initPipeline()
    }

    // Pipeline is not created here; startPipeline() must not be called on an instance built this way
    constructor(
            application: Application,
            appRepository: ApplicationRepository,
            statusRepository: ServiceStatusRepository,
            rakutenRepository: RakutenRepository,
            awsCognitoUtils_: AWSCognitoUtils_,
            appPref_: AppPref_,
            tempPref_: TempPref_
    ) : super(application) {
        appPref = appPref_
        tempPref = tempPref_
        awsCognitoUtils = awsCognitoUtils_
        this.appRepository = appRepository
        serviceStatusRepository = statusRepository
        this.rakutenRepository = rakutenRepository
    }

    companion object {
        /**
         * These accessors expose private fields to SplashViewModelInitPipeline without making them
         * public properties; internal limits them to this module.
         */
        @JvmStatic
        internal fun getAwsCognitoUtils(model: SplashViewModel) = model.awsCognitoUtils

        @JvmStatic
        internal fun getAppPref(model: SplashViewModel) = model.appPref

        @JvmStatic
        internal fun getAppRepository(model: SplashViewModel) = model.appRepository

        @JvmStatic
        internal fun getRakutenRepository(model: SplashViewModel) = model.rakutenRepository

        @JvmStatic
        internal fun getTempPref(model: SplashViewModel) = model.tempPref
    }

    private lateinit var pipelineData: Pipeline
    private var initialized = false
    /**
     * Receives -1 when every pipeline stage succeeded, or the pipeline's failure code otherwise.
     */
    val pageEvent = SingleLiveEvent<Int>()
    val serviceStatusEvent = SingleLiveEvent<ServiceStatusResponse>()
    /**
     * Set by the pipeline's getCustomerId stage from the Cognito custom:customer_id attribute; it
     * may be null if that attribute is missing.
     */
    val customerIdEvent = SingleLiveEvent<String>()

    fun startGeofence(listener: (GeofenceErrorType) -> Unit) {
        // Reads the current cached value rather than fetching, so a missing or not-yet-loaded
        // response falls to the UnknownError branch below.
        val response = appRepository.getShopInfo().value as ShopInfoResponse?
        val shops = response?.shops
        if (shops != null) {
            GeofenceUtil
                    .startGeofence(
                            getApplication(),
                            shops
                    ) { listener(it) }
        } else {
            listener(GeofenceErrorType.UnknownError)
        }
    }

    fun hasPointCard(): Boolean {
        val pointCardId = PointCardUtils.getCardNumber(getApplication())
        // A null or whitespace-only card number counts as no card.
        return !pointCardId.isNullOrBlank()
    }

    fun needsLogin(): Boolean {
        // Cognito reports no session, yet a previous auto-login recorded success, so the stored
        // session has been lost and the user must sign in again.
        if ((!awsCognitoUtils.isLoggedIn() && appPref.authSucceed().get() == true))
            return true
        val mailAddress = LoginUtils.getMailAddress(getApplication())
        // A stored mail address that differs from the Cognito user id, for example "a@x" against
        // "b@x", also forces login; a null address skips this check.
        if (mailAddress != null && awsCognitoUtils.getUserId() != mailAddress) {
            return true
        }
        // Only reached when no login is needed, so the retry address is cleared just on that path.
        appPref.retryMailAddress().put("")
        return false
    }

    fun hasEmptyCustomerId(): Boolean {
        // Only meaningful after the pipeline's getCustomerId stage has run; before that the event
        // value is null and this returns true for any logged-in user.
        return awsCognitoUtils.isLoggedIn() &&
                customerIdEvent.value.isNullOrBlank()
    }

    fun isInitialized() = initialized
    fun isTermsUpdated(): Boolean {
        // A null server date becomes "" before comparison, so a null date with a saved "" counts
        // as unchanged, while any difference in either date reports an update.
        val current_term = appRepository.getTermsOfUseUpdateAt() ?: ""
        val current_privacy = appRepository.getPrivacyPolicyUpdateAt() ?: ""
        val current_saved_term = appPref.termOfUseUpdateAt().get()
        val current_saved_privacy = appPref.privacyPolicyUpdateAt().get()
        return current_term != current_saved_term
                || current_privacy != current_saved_privacy
    }

    fun fetchServiceStatus() {
        viewModelScope.launch { serviceStatusRepository.fetchServiceStatus(object : ApiCallBack.OnSuccess<ServiceStatusResponse> {
            override suspend fun onSucceed(code: Int, response: ServiceStatusResponse) {
                serviceStatusEvent.value = response
            }
        }, object : ApiCallBack.OnFailed {
            override fun onFailure(code: Int, data: com.ixderix.passport.models.ErrorData) {
                // Posting null on failure lets observers tell a failed fetch apart from a missing
                // callback.
                serviceStatusEvent.value = null
            }
        }) }
    }

    /**
     * Returns -1 when no last page has been saved.
     */
    fun getLastPage(): Int = appPref.lastPage().getOr(-1)

    fun startPipeline() {
        pipelineData.start()
    }

    private fun initPipeline() {
        pipelineData = SplashViewModelInitPipeline(this@SplashViewModel)
    }
}
