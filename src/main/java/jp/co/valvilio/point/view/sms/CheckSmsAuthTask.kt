/*
 * Runs the SMS-auth check as a suspend call. execute gives collectSmsAuth the context and app
 * parameters, a factory that builds the check call once a token exists, and a
 * CheckSmsAuthResultHandler that posts the outcome. It launches no coroutine itself, so the caller
 * picks the scope.
 */
package jp.co.valvilio.point.view.sms

import android.content.Context
import jp.co.valvilio.point.model.smsauth.SmsAuthData
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import kotlinx.coroutines.flow.Flow

internal class CheckSmsAuthTask(
    private val viewModel: SmsAuthViewModel,
    private val context: Context,
    private val appId: String,
    private val authType: Int,
    private val appKey: String,
    private val deviceId: String
) {

    suspend fun execute() {
        // The lambda's parameters shadow the constructor fields, so the factory uses whatever
        // values collectSmsAuth passes back.
        viewModel.collectSmsAuth(
            context,
            appId,
            authType,
            appKey,
            deviceId,
            { token, appId, authType, appKey, deviceId ->
                checkSmsAuthFlow(viewModel,
                    token,
                    appId,
                    authType,
                    appKey,
                    deviceId)
            },
            CheckSmsAuthResultHandler(viewModel)
        )
    }

    companion object {

        private fun checkSmsAuthFlow(
            viewModel: SmsAuthViewModel,
            token: String,
            appId: String,
            authType: Int,
            appKey: String,
            deviceId: String
        ):
                Flow<SmsAuthData?> {
            // The flag is read each time the factory runs. When it is set, the V1 endpoint gets
            // deviceId as deviceId; otherwise deviceId is sent as ppDeviceId. In both branches
            // authType goes out as appVer.
            return if (RPCManager.isLinkageOnly) {
                viewModel.repository.getCheckSmsAuthForV1(
                    accessToken = token,
                    appId = appId,
                    appVer = authType,
                    appKey = appKey,
                    deviceId = deviceId
                )
            } else {
                viewModel.repository.getCheckSmsAuth(
                    accessToken = token,
                    appId = appId,
                    appVer = authType,
                    appKey = appKey,
                    ppDeviceId = deviceId
                )
            }
        }

    }

}
