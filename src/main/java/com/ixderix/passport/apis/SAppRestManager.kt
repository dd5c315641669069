package com.ixderix.passport.apis

import android.content.Context
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.apis.remote.AppRestErrorHandler
import com.ixderix.passport.apis.remote.BaseRestManager
import com.ixderix.passport.apis.remote.TaskHelper
import com.ixderix.passport.apis.remote.markRetried
import com.ixderix.passport.apis.remote.statusCode
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.getDeviceId
import com.ixderix.passport.extensions.saveAccessToken
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.NoticeModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.RUPSBenefitsModel
import com.ixderix.passport.models.request.CouponDetailRequest
import com.ixderix.passport.models.request.RUPSBenefitsAddRequest
import com.ixderix.passport.models.request.RUPSBenefitsUseRequest
import com.ixderix.passport.models.request.TokenRefreshRequest
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CardStatusResponse
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.models.response.CouponListResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.GeofenceResponse
import com.ixderix.passport.models.response.PromotionConstant
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.models.response.RUPSHistoriesResponse
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.models.response.TokenRefreshResponse
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.LanguageUtils
import java.util.Locale
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext
import org.androidannotations.api.BackgroundExecutor
import org.androidannotations.api.UiThreadExecutor
import org.androidannotations.rest.spring.annotations.RestService
import org.springframework.web.client.RestTemplate
import cn.quarovik.javelin.data.datasource.DataCallWrapper as JavelinCallWrapper
import cn.quarovik.javelin.data.models.ErrorData as JavelinErrorData
import cn.quarovik.javelin.remote.SSLRequestFactory_
import org.springframework.http.client.BufferingClientHttpRequestFactory

/**
 * Manager of the app API (SRestAAService) for the older screens and their repositories. Every call
 * runs on a background task through [executeTask], with the stored access token; a 401 refreshes
 * the token once (PUT /v3/api/refresh-token) and sends the call again. The repositories' javelin
 * wrappers are served through a wrapper of this layer that hands the result on to them.
 */
@EBean(scope = EBean.Scope.Singleton)
open class SAppRestManager : BaseRestManager() {

    @RootContext
    lateinit var context: Context

    @RestService
    lateinit var restService: SRestAAService

    lateinit var appPref: AppPref

    override val restTemplate: RestTemplate?
        get() = restService.getRestTemplate()

    /**
     * Runs once the fields are set: headers, the call-binding template and the error handler.
     */
    @AfterInject
    open fun init() {
        val helper: TaskHelper? = TaskHelper.getInstance("RestManagerTag")
        helper?.setManager(this)
        setTaskHelper(helper)

        restService.setHeader("Content-Type", "application/json")
        restService.setHeader("Application-Key", "YOUR_APPLICATION_KEY")
        updateLanguage()
        restService.setRestTemplate(TaskHelper.CallbackRestTemplate(restService.getRestTemplate()))
        restService.setRestErrorHandler(AppRestErrorHandler())
        // The interceptor and the error handler both read the body, so each response is
        // buffered.
        val requestFactory = SSLRequestFactory_.newInstance(context)
        requestFactory.setConnectTimeout(30000)
        requestFactory.setReadTimeout(30000)
        restService.getRestTemplate().setRequestFactory(BufferingClientHttpRequestFactory(requestFactory))
    }

    /**
     * Accept-Language follows the device locale; called again when the locale changes.
     */
    fun updateLanguage() {
        restService.setHeader("Accept-Language", LanguageUtils.toAppLanguageCode(Locale.getDefault()))
    }

    fun setBaseUrl(baseUrl: String) {
        restService.setRootUrl(baseUrl)
    }

    private fun updateAuthorization() {
        val token = appPref.accessToken().decryptString(context)
        if (!token.isNullOrEmpty()) {
            restService.setHeader("Authorization", "Bearer $token")
        }
    }

    /**
     * Runs [function] on a background task with the current access token; tasks of one name run
     * one after another.
     */
    fun executeBackground(name: String, function: () -> Unit) =
        BackgroundExecutor.execute(SAppRestManagerBackgroundTask({
            updateAuthorization()
            function()
        }, name, "", 0L, name))

    /**
     * A 401: the token is refreshed and the call sent once more.
     */
    override fun <R> retry(api: TaskHelper.Api<R>, task: DataCallWrapper<R>, locale: Locale) {
        task.markRetried()
        // The refresh hands the new token over on a background task, where the call runs again.
        refreshToken { executeTask(api, task, locale) }
    }

    /**
     * PUT /v3/api/refresh-token with the stored refresh token; the new access token is stored and
     * handed to [afterRefresh]. Without a refresh token, or when the refresh fails, a 401 error
     * event is posted.
     */
    fun refreshToken(afterRefresh: (String) -> Unit) {
        val refreshToken = appPref.refreshToken().decryptString(context)
        if (refreshToken.isNullOrEmpty()) {
            UiThreadExecutor.runTask("", SAppRestManagerOnAuthErrorRunnable(null), 0L)
            return
        }
        val request = TokenRefreshRequest(appPref.customerId().get(), refreshToken, appPref.getDeviceId())
        val wrapper = DataCallWrapper<TokenRefreshResponse>(TOKEN_REFRESH)
            .setShowProgress(false)
            .setHandleErrorLocally(true)
            .setOnSuccess(SAppRestManagerTokenRefreshTask<TokenRefreshResponse>(this) { token ->
                appPref.saveAccessToken(context, token)
                restService.setHeader("Authorization", "Bearer $token")
                afterRefresh(token)
            })
            .setOnFailed { _, errorData ->
                UiThreadExecutor.runTask("", SAppRestManagerOnAuthErrorRunnable(Exception(errorData.message)), 0L)
            }
        // The refresh itself is never retried.
        wrapper.markRetried()
        executeTask(object : TaskHelper.Api<TokenRefreshResponse> {
            override fun run(): TokenRefreshResponse = restService.putTokenRefresh(request)
        }, wrapper)
    }

    // ==================================================
    // calls of this layer's wrappers
    // ==================================================

    fun getAppStatus(isPayment: Boolean, customerId: String, task: DataCallWrapper<AppStatusResponse>) =
        executeBackground("getAppStatus", SAppRestManagerGetAppStatusTask(this, isPayment, customerId, task))

    fun getCouponDetail(isPayment: Boolean, data: CouponDetailRequest, task: DataCallWrapper<CouponDetailResponse>) =
        executeBackground("getCouponDetail", SAppRestManagerGetCouponDetailTask(this, isPayment, data, task))

    fun getCouponList(isPayment: Boolean, customerId: String, shopId: String, task: DataCallWrapper<CouponListResponse>) =
        executeBackground("getCouponList", SAppRestManagerGetCouponListTask(this, isPayment, customerId, shopId, task))

    fun getDMPoint(isPayment: Boolean, customerId: String, task: DataCallWrapper<DMPointResponse>) =
        executeBackground("getDMPoint", SAppRestManagerGetDMPointTask(this, isPayment, customerId, task))

    fun getSystemInfoDetail(newsId: String, task: DataCallWrapper<SystemInfoModel>) =
        executeBackground("getSystemInfoDetail", SAppRestManagerGetSystemInfoDetailTask(this, newsId, task))

    // ==================================================
    // calls of the repositories (javelin wrappers)
    // ==================================================

    fun getPromotionConstant(task: JavelinCallWrapper<PromotionConstant>) =
        executeJavelin("getPromotionConstant", task) { it.getPromotionConstant() }

    fun getCardStatus(customerId: String, cardNumber: String, task: JavelinCallWrapper<CardStatusResponse>) =
        executeJavelin("getCardStatus", task) { it.getCardStatus(customerId, cardNumber) }

    /**
     * Sends one geofence transition of a store: type 1 is an entry, 2 an exit.
     */
    fun getGeofence(customerId: String, shopId: String, type: Int, task: JavelinCallWrapper<GeofenceResponse>) =
        executeJavelin("getGeofence", task) {
            it.putGeofence(mapOf("customer_id" to customerId, "shop_id" to shopId, "type" to type))
        }

    fun addRUPSBenefits(data: RUPSBenefitsAddRequest, task: JavelinCallWrapper<RUPSBenefitsAddResponse>) =
        executeJavelin("addRUPSBenefits", task) {
            it.postRupsBenefitsUse(RUPSBenefitsUseRequest(data.customerId.orEmpty(), data.benefitId.orEmpty(), data.passcode))
        }

    fun getRUPSHistories(customerId: String, task: JavelinCallWrapper<RUPSHistoriesResponse>) =
        executeJavelin("getRUPSHistories", task) { it.getRupsHistories(customerId) }

    fun getRUPSBenefits(customerId: String, shopId: String, dataType: String, task: JavelinCallWrapper<RUPSBenefitsModel>) =
        executeJavelin("getRUPSBenefits", task) { it.getRupsBenefitsByType(customerId, shopId, dataType) }

    fun registerCustomerInfo(data: CustomerInfoPost, task: JavelinCallWrapper<CustomerModel?>) =
        executeJavelin("registerCustomerInfo", task) { it.postCustomerInfoPost(data) }

    fun getCustomerInfo(customerId: String, task: JavelinCallWrapper<CustomerModel?>) =
        executeJavelin("getCustomerInfo", task) { it.postCustomer(customerId) }

    fun updateCustomerInfo(data: CustomerInfoPost, task: JavelinCallWrapper<CustomerModel?>) =
        executeJavelin("updateCustomerInfo", task) { it.putCustomerInfoPost(data) }

    fun getNotices(customerId: String, task: JavelinCallWrapper<NoticeModel>) =
        executeJavelin("getNotices", task) { it.getNotices(customerId) }

    fun getPopups(customerId: String, task: JavelinCallWrapper<com.ixderix.passport.models.response.PopupsResponse>) =
        executeJavelin("getPopups", task) { it.getPopups(customerId) }

    /**
     * Runs [call] as a call of this layer whose result, status and error go to the javelin
     * wrapper. A silent javelin call shows no progress and reports its errors only to its own
     * callback.
     */
    private fun <R> executeJavelin(name: String, task: JavelinCallWrapper<R>, call: (SRestAAService) -> R) {
        val wrapper = DataCallWrapper<R>(task.getTaskId())
            .setShowProgress(!task.silent)
            .setHandleErrorLocally(task.silent)
        wrapper.setOnSuccess(object : OnApiCallBack.OnSuccess<R> {
            override suspend fun onSucceed(code: Int, result: R) {
                task.setStatus(wrapper.statusCode())
                task.dispatchSuccess(result)
            }
        }).setOnFailed { _, errorData: ErrorData ->
            task.dispatchError(JavelinErrorData(errorData.code, errorData.message))
        }
        executeBackground(name) {
            task.recordTime()
            executeTask(object : TaskHelper.Api<R> {
                override fun run(): R = call(restService)
            }, wrapper)
        }
    }

    companion object {
        private const val TOKEN_REFRESH = 900
    }
}
