/*
 * Runs app startup as five asynchronous stages numbered 0 to 4 by their Stage index: an app config
 * and version check, auto-login, a customer id lookup, a shop info fetch, and a barcode upload.
 * Each stage starts its work, returns AsyncResult.make() at once, and later reports through
 * stageDone or stageFailed from a callback. A failure carries an integer code; onFailed posts
 * getFailureCode() to pageEvent, while onSucceed posts -1. All reads of the view model's
 * dependencies go through its companion accessors.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import cn.quarovik.javelin.base.annotations.Failed
import cn.quarovik.javelin.base.annotations.Stage
import cn.quarovik.javelin.base.annotations.Succeed
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData
import cn.quarovik.javelin.util.Pipeline
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.ixderix.passport.callbacks.LoginAuthenticationWithoutUserInfoCallBack
import com.ixderix.passport.extensions.getVersionName
import com.ixderix.passport.extensions.compareVersions
import com.ixderix.passport.models.AppConfigRoot
import com.ixderix.passport.models.ServiceStatus
import com.ixderix.passport.models.response.ShopInfoResponse
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashViewModelInitPipeline(val viewModel: SplashViewModel) : Pipeline() {
    @Stage(thread = Stage.Type.AC, index = 1)
    fun autoLogin(previousStageOutput: Int): AsyncResult {
        // A null user id means no stored Cognito user, so the stage ends with null and the
        // customer id stage skips its lookup.
        val userId = SplashViewModel.getAwsCognitoUtils(viewModel).getUserId()
        if (userId != null) {
            SplashViewModel.getAwsCognitoUtils(viewModel).getCognitoUser(userId).getSessionInBackground(LoginAuthenticationWithoutUserInfoCallBack(
                    { _ ->
                        SplashViewModel.getAppPref(viewModel).authSucceed().put(true)
                        stageDone(userId)
                    }, { exception ->
                Timber.e(exception, "Pipeline.autoLogin - failed")
                // UserNotFoundException maps to 10 and any other exception to 6.
                stageFailed("Login Error", when (exception) {
                    is UserNotFoundException -> 10
                    else -> 6
                })
            }
            ))
        } else {
            stageDone(null)
        }
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, index = 0)
    fun getAppConfig(previousStageOutput: Void?): AsyncResult {
        viewModel.viewModelScope.launch { SplashViewModel.getAppRepository(viewModel).fetchAppConfig(object : OnApiCallBack.OnSuccess<AppConfigRoot> {
            override suspend fun onSucceed(code: Int, root: AppConfigRoot) {
                val data = root.appInfo
                // -1 means the app may continue to the next stage
                val errorCode = if (data != null) {
                    val serviceStatus = ServiceStatus.parse(data.serviceStatus)
                    val currentVersionName = viewModel.getApplication<Application>().getVersionName()
                    val latestVersionName = data.androidVersion
                    // Status checks come first, so MAINTENANCE gives 7 whatever the version. A
                    // null androidVersion skips the version check. Otherwise a negative
                    // compareVersions result gives 5.
                    when {
                        serviceStatus == ServiceStatus.MAINTENANCE -> 7
                        serviceStatus == ServiceStatus.END_OF_SERVICE -> 8
                        latestVersionName == null -> -1
                        currentVersionName.compareVersions(latestVersionName) >= 0 -> -1
                        else -> 5
                    }
                } else {
                    // A missing appInfo gives 100, the same code as a transport failure below.
                    100
                }
                // Only -1 is negative, so only the pass cases finish the stage.
                if (errorCode < 0) stageDone(1) else stageFailed("AppStatus Error", errorCode)
            }
        }, object : OnApiCallBack.OnFailed {
            override fun onFailure(code: Int, data: ErrorData) {
                stageFailed("AppStatus Error", 100)
            }
        }) }
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, index = 2)
    fun getCustomerId(previousStageOutput: String?): AsyncResult {
        if (previousStageOutput != null) {
            SplashViewModel.getAwsCognitoUtils(viewModel).getUserAttributes(previousStageOutput, { data ->
                val customerId = data?.attributes?.get("custom:customer_id")
                viewModel.customerIdEvent.value = customerId
                stageDone()
            }, { exception ->
                Timber.e(exception, "Pipeline.getCustomerId - failed")
                // UserNotFoundException maps to 10 and any other exception to 9.
                stageFailed("Get Customer Id Error", when (exception) {
                    is UserNotFoundException -> 10
                    else -> 9
                })
            })
        } else {
            stageDone()
        }
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, index = 3)
    fun getShopInfoData(): AsyncResult {
        Timber.d("getShopInfoData")
        viewModel.viewModelScope.launch { SplashViewModel.getAppRepository(viewModel).fetchShopInfoList(
                object : OnApiCallBack.OnSuccess<ShopInfoResponse> {
            // The response is not read here; only success or failure decides the stage.
            override suspend fun onSucceed(code: Int, data: ShopInfoResponse) {
                stageDone()
            }
        }, object : OnApiCallBack.OnFailed {
            override fun onFailure(code: Int, data: ErrorData) {
                stageFailed("ShopInfo Error", 100)
            }
        }, false) }
        return AsyncResult.make()

    }

    @Stage(thread = Stage.Type.AC, index = 4)
    fun sendRakutenBarcodeList(): AsyncResult {
        // The customer id comes from saved preferences, not from customerIdEvent set by the
        // previous stage.
        val customerId = SplashViewModel.getAppPref(viewModel).customerId().get()
        val list = SplashViewModel.getRakutenRepository(viewModel).loadBarcodeList()
        Timber.d("sendRakutenBarcodeList - list.size:${list.size}")
        // The upload runs only when both an id and barcodes exist; otherwise the stage finishes at
        // once.
        if (!customerId.isNullOrBlank() && list.isNotEmpty()) {
            viewModel.viewModelScope.launch { SplashViewModel.getRakutenRepository(viewModel).putRakutenBarcodeAll(customerId, list) { rest ->
                Timber.d("sendRakutenBarcodeList - onComplete rest:${rest.size}")
                // The barcodes returned in rest are stored comma-joined, and an empty rest stores
                // an empty string.
                SplashViewModel.getTempPref(viewModel).barcode().put(rest.joinToString(","))
                stageDone(1)
            } }
        } else {
            stageDone(1)
        }
        return AsyncResult.make()
    }

    @Failed
    internal fun onFailed(result: Int, exception: Exception) {
        viewModel.pageEvent.value = getFailureCode()
    }

    @Succeed
    internal fun onSucceed(result: Int) {
        // Posting -1 to pageEvent marks that every stage succeeded. Failures post getFailureCode() instead.
        viewModel.pageEvent.value = -1
    }

}
