/*
 * Handles a successful customer update: it hides progress, signals the update to observers, clears
 * a stored credit card customer id, records a last-page value and then completes registration with
 * the held request.
 */
package com.ixderix.passport.screen.userregistration.confirm

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.utils.Utils

class CustomerUpdatedCallback(
    private val viewModel: CustomerInfoInputConfirmViewModel,
    private val request: CustomerInfoRequest?,
) : OnApiCallBack.OnSuccess<Any?> {

    override suspend fun onSucceed(taskId: Int, data: Any?) =
        onCustomerUpdated(taskId, data as CustomerInfoResponse)

    suspend fun onCustomerUpdated(taskId: Int, response: CustomerInfoResponse) {
        viewModel.hideProgress()
        viewModel.getCustomerInfoUpdated().postValue(Unit)
        // Writes an empty string to the preference returned by cryptContinueCreditCardCustomerId
        // before registration completes.
        viewModel.getPreferences().cryptContinueCreditCardCustomerId().put("")
        Utils.updateLastPage(viewModel.getPreferences(), 70)
        viewModel.completeRegistration(request)
    }
}
