/*
 * Maps one request-code result onto the view model's request LiveData: success only with no HTTP
 * error code and status "SUCCESS", a retry count on 401, and an error otherwise, including a null
 * result.
 */
package jp.co.valvilio.point.view.sms

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto

internal class RequestSmsAuthResultHandler(
    private val viewModel: SmsAuthViewModel
) :
    (SmsAuthDto?) -> Unit {

    override fun invoke(smsAuthDto: SmsAuthDto?) {
        smsAuthDto?.let { dto ->
            if (dto.httpErrorCode == null && dto.resultStatus == "SUCCESS") {
                viewModel.requestSuccess.postValue(dto)
            } else {
                // 401 counts as a retry instead of an error
                if (dto.httpErrorCode == 401) {
                    // The counter is shared with the check and verify handlers, so retries from
                    // every step add to one total.
                    viewModel.retryCount++
                    viewModel.requestRetry.postValue(viewModel.retryCount)
                } else {
                    viewModel.requestError.postValue(dto)
                }
            }
        } ?: run {
            viewModel.requestError.postValue(null)
        }
    }
}
