/*
 * Reacts to a successful credit card API call by notifying the view model and then posting Unit,
 * so observers of the credit card update fire.
 */
package com.ixderix.passport.screen.userregistration.confirm

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.CreditCardAddResponse

class CreditCardUpdatedCallback(
    private val viewModel: CustomerInfoInputConfirmViewModel,
) : OnApiCallBack.OnSuccess<Any?> {

    /**
     * The cast throws if data is null or not a CreditCardAddResponse.
     */
    override suspend fun onSucceed(taskId: Int, data: Any?) =
        onCreditCardUpdated(taskId, data as CreditCardAddResponse)

    suspend fun onCreditCardUpdated(taskId: Int, response: CreditCardAddResponse) {
        viewModel.onCreditCardAdded()
        viewModel.getCreditCardUpdated().postValue(Unit)
    }
}
