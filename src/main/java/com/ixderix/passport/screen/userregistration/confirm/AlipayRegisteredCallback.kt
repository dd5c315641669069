/*
 * Handles a successful API result by hiding the view model's progress and then completing
 * registration with no request object.
 */
package com.ixderix.passport.screen.userregistration.confirm

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.CustomerInfoResponse

class AlipayRegisteredCallback(
    private val viewModel: CustomerInfoInputConfirmViewModel,
) : OnApiCallBack.OnSuccess<Any?> {

    /**
     * A null result, or one that is not a CustomerInfoResponse, makes this cast throw before any
     * view model call runs.
     */
    override suspend fun onSucceed(taskId: Int, data: Any?) =
        onAlipayRegistered(taskId, data as CustomerInfoResponse)

    suspend fun onAlipayRegistered(taskId: Int, data: CustomerInfoResponse) {
        viewModel.hideProgress()
        viewModel.completeRegistration(null)
    }
}
