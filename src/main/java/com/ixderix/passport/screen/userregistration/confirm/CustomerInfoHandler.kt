/*
 * Turns a fetched CustomerInfoResponse into a request using the constructor's input string, posts
 * it to the view model's customer info request holder, then hides progress.
 */
package com.ixderix.passport.screen.userregistration.confirm

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.models.response.toRequest

class CustomerInfoHandler(
    private val viewModel: CustomerInfoInputConfirmViewModel,
    private val input: String?,
) : OnApiCallBack.OnSuccess<Any?> {

    override suspend fun onSucceed(taskId: Int, data: Any?) =
        handleCustomerInfo(taskId, data as CustomerInfoResponse)

    suspend fun handleCustomerInfo(taskId: Int, data: CustomerInfoResponse) {
        // input!! throws when input is null, so hideProgress is never reached in that case.
        viewModel.getCustomerInfoRequest().postValue(data.toRequest(input!!))
        viewModel.hideProgress()
    }
}
