/*
 * Finishes registration after a customer API call succeeds: progress is hidden first, then
 * completeRegistration receives the request captured at construction, which may be null.
 */
package com.ixderix.passport.screen.userregistration.confirm

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.CustomerInfoResponse

class CustomerRegisteredCallback(
    private val viewModel: CustomerInfoInputConfirmViewModel,
    private val request: CustomerInfoRequest?,
) : OnApiCallBack.OnSuccess<Any?> {

    /**
     * A null result, or one that is not a CustomerInfoResponse, throws here, so neither view model
     * call runs.
     */
    override suspend fun onSucceed(taskId: Int, data: Any?) =
        onCustomerRegistered(taskId, data as CustomerInfoResponse)

    suspend fun onCustomerRegistered(taskId: Int, response: CustomerInfoResponse) {
        viewModel.hideProgress()
        viewModel.completeRegistration(request)
    }
}
