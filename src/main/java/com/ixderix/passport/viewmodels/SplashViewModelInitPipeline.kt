package com.ixderix.passport.viewmodels

import android.app.Application
import cn.quarovik.javelin.base.annotations.Failed
import cn.quarovik.javelin.base.annotations.Stage
import cn.quarovik.javelin.base.annotations.Succeed
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.util.Pipeline
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.ixderix.passport.callbacks.LoginAuthenticationWithoutUserInfoCallBack
import com.ixderix.passport.extensions.getVersionName
import com.ixderix.passport.extensions.compareVersion
import com.ixderix.passport.models.AppConfig
import com.ixderix.passport.models.ServiceStatus
import com.ixderix.passport.models.response.ShopInfoResponse
import timber.log.Timber

/**
 * Stages run by their order value: getAppConfig 0, autoLogin 1, getCustomerId 2, getShopInfoData
 * 3, sendRakutenBarcodeList 4. Each returns AsyncResult.make() at once and completes from its
 * callbacks.
 */
class SplashViewModelInitPipeline(val viewModel: SplashViewModel) : Pipeline() {
    @Stage(thread = Stage.Type.AC, index = 1)
    fun autoLogin(previousStageOutput: Int): AsyncResult {
        val userId = SplashViewModel.getAwsCognitoUtils(viewModel).getUserId()
        if (userId != null) {
            SplashViewModel.getAwsCognitoUtils(viewModel).getUser(userId).a(LoginAuthenticationWithoutUserInfoCallBack(
                    { _ ->
                        SplashViewModel.getAppPref(viewModel).authSucceed().put(true)
                        a(userId)
                    }, { exception ->
                Timber.e(exception, "Pipeline.autoLogin - failed")
                // Error code 10 means Cognito has no such user. Any other login failure gives 6.
                a("Login Error", when (exception) {
                    is UserNotFoundException -> 10
                    else -> 6
                })
            }
            ))
        } else {
            // With no stored user id no login is attempted. getCustomerId then gets null and skips
            // the attribute lookup.
            a(null)
        }
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, index = 0)
    fun getAppConfig(previousStageOutput: Void?): AsyncResult {
        SplashViewModel.getAppRepository(viewModel).fetchAppConfig(this@SplashViewModelInitPipeline, object : OnApiCallBack.OnSuccess<AppConfig> {
            override fun onSuccess(code: Int, data: AppConfig?) {
                // -1 means the app may continue to the next stage
                val errorCode = if (data != null) {
                    val serviceStatus = ServiceStatus.parse(data.serviceStatus)
                    val currentVersionName = viewModel.getApplication<Application>().getVersionName()
                    val latestVersionName = data.androidVersion
                    // Maintenance (7) and stop (8) are checked before the version. A null
                    // androidVersion lets the app continue, and an older current version gives 5.
                    when {
                        serviceStatus == ServiceStatus.MAINTENANCE -> 7
                        serviceStatus == ServiceStatus.STOP -> 8
                        latestVersionName == null -> -1
                        currentVersionName.compareVersion(latestVersionName) >= 0 -> -1
                        else -> 5
                    }
                } else {
                    // A null config body gives 100, the same code as a failed request.
                    100
                }
                if (errorCode < 0) a(1) else a("AppStatus Error", errorCode)
            }
        }, object : OnApiCallBack.OnFailed {
            override fun onFailed(code: Int, data: ErrorData?) {
                a("AppStatus Error", 100)
            }
        })
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, index = 2)
    fun getCustomerId(previousStageOutput: String?): AsyncResult {
        if (previousStageOutput != null) {
            SplashViewModel.getAwsCognitoUtils(viewModel).getUserAttributes(previousStageOutput, { data ->
                val customerId = data?.attributes?.get("custom:customer_id")
                viewModel.customerIdEvent.a(customerId)
                b()
            }, { exception ->
                Timber.e(exception, "Pipeline.getCustomerId - failed")
                // Error code 10 means the user is unknown. Other attribute lookup failures give 9.
                a("Get Customer Id Error", when (exception) {
                    is UserNotFoundException -> 10
                    else -> 9
                })
            })
        } else {
            b()
        }
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, index = 3)
    fun getShopInfoData(): AsyncResult {
        Timber.d("getShopInfoData")
        SplashViewModel.getAppRepository(viewModel).fetchShopInfo(
                this@SplashViewModelInitPipeline, viewModel.isInitialized(), object : OnApiCallBack.OnSuccess<ShopInfoResponse> {
            override fun onSuccess(code: Int, data: ShopInfoResponse?) {
                b()
            }
        }, object : OnApiCallBack.OnFailed {
            override fun onFailed(code: Int, data: ErrorData?) {
                a("ShopInfo Error", 100)
            }
        })
        return AsyncResult.make()

    }

    @Stage(thread = Stage.Type.AC, index = 4)
    fun sendRakutenBarcodeList(): AsyncResult {
        val customerId = SplashViewModel.getAppPref(viewModel).customerId().get()
        val list = SplashViewModel.getRakutenRepository(viewModel).getBarcodeList()
        Timber.d("sendRakutenBarcodeList - list.size:${list.size}")
        // Barcodes are sent only with a non-blank customer id and a non-empty list. Otherwise the
        // stage continues without sending.
        if (!customerId.isNullOrBlank() && list.isNotEmpty()) {
            SplashViewModel.getRakutenRepository(viewModel).sendBarcodeList(customerId, list) { rest ->
                Timber.d("sendRakutenBarcodeList - onComplete rest:${rest.size}")
                // Barcodes left in rest are stored comma-joined. An empty rest stores an empty
                // string.
                SplashViewModel.getTempPref(viewModel).barcode().put(rest.joinToString(","))
                a(1)
            }
        } else {
            a(1)
        }
        return AsyncResult.make()
    }

    @Failed
    internal fun onFailed(result: Int, exception: Exception) {
        viewModel.pageEvent.a(c())
    }

    @Succeed
    internal fun onSucceed(result: Int) {
        // Posting -1 to pageEvent marks that every stage succeeded. Failures post c() instead.
        viewModel.pageEvent.a(-1)
    }

}
