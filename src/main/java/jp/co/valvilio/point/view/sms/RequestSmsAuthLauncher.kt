/*
 * Starts the request-code step. execute launches a coroutine in the view model's scope and calls
 * collectSmsAuth with the activity as context. It passes a factory that builds the request-code
 * call for the stored phone number and a RequestSmsAuthResultHandler that posts the result.
 * Because the scope belongs to the view model, the work is cancelled when the view model is
 * cleared.
 */
package jp.co.valvilio.point.view.sms

import androidx.lifecycle.viewModelScope
import jp.co.valvilio.point.model.smsauth.SmsAuthData
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class RequestSmsAuthLauncher(
    private val viewModel: SmsAuthViewModel,
    private val activity: SmsAuthActivity,
    private val appId: String,
    private val authType: Int,
    private val appKey: String,
    private val deviceId: String,
    private val telNo: String
) {

    fun execute() {
        // execute returns at once, and results arrive later through the view model's request
        // LiveData.
        viewModel.viewModelScope.launch {
            viewModel.collectSmsAuth(
                activity,
                appId,
                authType,
                appKey,
                deviceId,
                { token, appId, authType, appKey, deviceId ->
                    requestSmsAuthFlow(viewModel,
                        telNo,
                        token,
                        appId,
                        authType,
                        appKey,
                        deviceId)
                },
                RequestSmsAuthResultHandler(viewModel)
            )
        }
    }

    companion object {

        private fun requestSmsAuthFlow(
            viewModel: SmsAuthViewModel,
            telNo: String,
            token: String,
            appId: String,
            authType: Int,
            appKey: String,
            deviceId: String
        ):
                Flow<SmsAuthData?> {
            // telNo comes from this launcher's constructor rather than from collectSmsAuth, and
            // authType is sent as appVer.
            return viewModel.repository.getRequestSmsAuthCode(
                accessToken = token,
                appId = appId,
                appVer = authType,
                appKey = appKey,
                deviceId = deviceId,
                telNo = telNo
            )
        }
    }
}
