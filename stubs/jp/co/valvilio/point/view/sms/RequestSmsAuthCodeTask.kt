// Stand-in for the partner point SDK's "send me a code" step (outside SDK code): the first request
// for the submitted phone number.
package jp.co.valvilio.point.view.sms

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import kotlinx.coroutines.CoroutineScope

class RequestSmsAuthCodeTask(
    private val viewModel: SmsAuthViewModel,
    private val activity: SmsAuthActivity,
    private val appId: String,
    private val authType: Int,
    private val appKey: String,
    private val deviceId: String,
    private val telNo: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.retryCount = 1
        viewModel.lastTelNo = telNo
        RequestSmsAuthLauncher(viewModel, activity, appId, authType, appKey, deviceId, telNo).execute()
    }
}
