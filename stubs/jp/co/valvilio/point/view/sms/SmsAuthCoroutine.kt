// Stand-in for the partner point SDK's retry of an SMS-auth call (outside SDK code): after a 401 the
// access token is refreshed and the call runs again; a failed refresh is the last step (3).
package jp.co.valvilio.point.view.sms

import android.content.Context
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.util.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class SmsAuthCoroutine(
    private val context: Context,
    private val viewModel: SmsAuthViewModel,
    private val task: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tokenManager = TokenManager(context, TokenDataRepositoryImpl())
        if (!tokenManager.refreshTokenFlow(tokenManager.getDecryptedRefreshToken()).first()) {
            viewModel.retryCount = 3
            viewModel.checkRetry.postValue(3)
            return
        }
        when (task) {
            is SendSmsAuthRequestTask -> task.execute()
            is RequestSmsAuthLauncher -> task.execute()
            is VerifySmsAuthLauncher -> task.execute()
        }
    }
}
