/*
 * Keeps the fixed request parameters and, for each token, builds a flow through the factory. It
 * collects that flow with an SmsAuthDataCollector, so every emitted SmsAuthData reaches the result
 * handler.
 */
package jp.co.valvilio.point.view.sms

import jp.co.valvilio.point.model.smsauth.SmsAuthData
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto
import kotlinx.coroutines.flow.Flow

internal class CollectSmsAuthFlow(
    private val viewModel: SmsAuthViewModel,
    private val appId: String,
    private val authType: Int,
    private val appKey: String,
    private val deviceId: String,
    private val flowFactory: (
        token: String,
        appId: String,
        authType: Int,
        appKey: String,
        deviceId: String
    ) -> Flow<SmsAuthData?>,
    private val resultHandler: (SmsAuthDto?) -> Unit
) {

    // A null token means there is nothing to request yet.
    suspend fun collect(token: String?) {
        token?.let {
            // A fresh flow is built on each call, and collect suspends until that flow completes.
            flowFactory(it, appId, authType, appKey, deviceId).collect(
                SmsAuthDataCollector(resultHandler)
            )
        }
    }

}
