/*
 * Sends one card-type request for a credit card upgrade and routes its outcome: success goes to
 * CreditCardUpgradeSuccessCallback, and failure goes to handleUpgradeFailure. Both paths drop the
 * handled type from cardTypes and recurse into upgradeCreditCards. The exception is a failure with
 * any other error code, which ends the chain through errorMethod.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.AppRestErrorModel
import com.ixderix.passport.models.CreditCardUpgradeError
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.CreditCardUtils
import timber.log.Timber

/**
 * クレジットカードアップグレード処理の共通部分
 */
internal suspend fun MainViewModel.upgradeCreditCardRequest(
    customerId: String?,
    creditCardCustomerId: String,
    cardType: CreditCardType,
    cardTypes: MutableList<CreditCardType>,
    nextMethod: () -> Unit,
    errorMethod: (String) -> Unit
) {
    val creditCardRepository = creditCardRepository
    val successCallback = CreditCardUpgradeSuccessCallback(
        this, cardType, creditCardCustomerId, cardTypes, nextMethod, errorMethod
    )
    val failureCallback = OnApiCallBack.OnFailed { _, errorData ->
        handleUpgradeFailure(
            this, cardType, cardTypes, nextMethod, errorMethod,
            errorData
        )
    }
    // customerId must be non-null; a null throws before any request is sent.
    creditCardRepository.getCreditCardType(
        customerId!!, creditCardCustomerId,
        successCallback, failureCallback
    )
}

private fun handleUpgradeFailure(
    model: MainViewModel,
    cardType: CreditCardType,
    cardTypes: MutableList<CreditCardType>,
    nextMethod: () -> Unit,
    errorMethod: (String) -> Unit,
    errorData: ErrorData
) {
    // Only the first error of an AppApiError is checked; other error kinds give a null code and
    // fall through to errorMethod.
    val error: AppRestErrorModel? =
        (errorData.customData as? ApiError.AppApiError)?.errors?.get(0)
    Timber.d("OnApiCallBack.OnFailed : ${error?.errorCode}")
    // Code 4512 shows an AlreadyExistType popup, clears the stored card and continues with the
    // remaining types, but saves no customer ID.
    when (error?.errorCode) {
        "4512" -> {
            model.pushPopup(
                HomePopupQueue.CreditCardUpgradeErrorQueue(
                    CreditCardUpgradeError.AlreadyExistType(error)
                )
            )
            CreditCardUtils.clearCard(model.getApplication<android.app.Application>(), cardType)
            cardTypes.remove(cardType)
            model.upgradeCreditCards(cardTypes, nextMethod, errorMethod)
        }
        else -> errorMethod("upgradeCreditCard")
    }
}
