/*
 * Continues a chain of credit card removals: each successful response queues a card-disabled home
 * popup, drops the head of the shared name list, and passes the shortened list back to the view
 * model's removal method.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.response.CommonResponse

/**
 * クレジットカード削除結果コールバック（残りのカードを続けて削除する）
 */
internal class CreditCardRemovedCallback(
    private val viewModel: MainViewModel,
    private val cardNames: MutableList<String>,
    private val doAction: suspend () -> Unit,
    private val onError: (String) -> Unit,
) : OnApiCallBack.OnSuccess<CommonResponse>
{
    override suspend fun onSucceed(code: Int, data: CommonResponse) {
        handleCreditCardRemoved(code, data)
    }

    private suspend fun handleCreditCardRemoved(code: Int, data: CommonResponse) {
        viewModel.pushPopup(HomePopupQueue.CreditCardDisabledQueue(null), false)
        // The list is changed in place, so the caller's list shrinks too; for example ["A", "B"]
        // becomes ["B"] before the next call.
        cardNames.removeAt(0)
        viewModel.removeCreditCards(cardNames, doAction, onError)
    }
}
