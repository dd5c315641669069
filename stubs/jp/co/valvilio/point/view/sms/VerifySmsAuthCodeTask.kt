// Stand-in for the partner point SDK's "check my code" step (outside SDK code): the first
// verification of the submitted code.
package jp.co.valvilio.point.view.sms

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import kotlinx.coroutines.CoroutineScope

class VerifySmsAuthCodeTask(
    private val viewModel: SmsAuthViewModel,
    private val activity: SmsAuthActivity,
    private val appId: String,
    private val authType: Int,
    private val appKey: String,
    private val deviceId: String,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.retryCount = 1
        VerifySmsAuthLauncher(viewModel, activity, appId, authType, appKey, deviceId, code).execute()
    }
}
