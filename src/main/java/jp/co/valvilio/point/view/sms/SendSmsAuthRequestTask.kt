/*
 * Bundles a context with the app id, auth type, key and device id, so that execute can hand them
 * unchanged to the view model's sendSmsAuthRequest.
 */
package jp.co.valvilio.point.view.sms

import android.content.Context

internal class SendSmsAuthRequestTask(
    private val viewModel: SmsAuthViewModel,
    private val context: Context,
    private val appId: String,
    private val authType: Int,
    private val appKey: String,
    private val deviceId: String
) {

    fun execute() {
        viewModel.sendSmsAuthRequest(
            context,
            appId,
            authType,
            appKey,
            deviceId
        )
    }
}
