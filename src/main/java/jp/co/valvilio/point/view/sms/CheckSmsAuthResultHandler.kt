/*
 * Maps one SMS-auth check result onto the view model's check LiveData: success only with no HTTP
 * error code and status "SUCCESS", a retry count on 401, and an error otherwise, including a null
 * result.
 */
package jp.co.valvilio.point.view.sms

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto

internal class CheckSmsAuthResultHandler(
    private val viewModel: SmsAuthViewModel
) :
    (SmsAuthDto?) -> Unit {

    override fun invoke(smsAuthDto: SmsAuthDto?) {
        smsAuthDto?.let { dto ->
            if (dto.httpErrorCode == null && dto.resultStatus == "SUCCESS") {
                viewModel.checkSuccess.postValue(dto)
            } else {
                // 401 counts as a retry instead of an error
                if (dto.httpErrorCode == 401) {
                    // retryCount lives on the view model, so the request and verify handlers share
                    // this counter.
                    viewModel.retryCount++
                    viewModel.checkRetry.postValue(viewModel.retryCount)
                } else {
                    viewModel.checkError.postValue(dto)
                }
            }
        } ?: run {
            viewModel.checkError.postValue(null)
        }
    }
}
