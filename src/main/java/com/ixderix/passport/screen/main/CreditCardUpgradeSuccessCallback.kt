/*
 * Handles a successful card-type response during a credit card upgrade. It clears the stored card
 * for the upgraded type, saves the credit card customer ID against that type and queues a
 * completion popup. It then removes the type from the shared list and calls upgradeCreditCards
 * again, so the remaining types are processed one after another. The list is changed in place, so
 * the caller sees it shrink.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.CreditCardUtils
import com.ixderix.passport.utils.PointCardUtils

/**
 * アップグレード結果タイプ取得成功のコールバック。
 * 完了 → カード情報削除 → 完了ポップアップ → 次カードへ進む。
 */
internal class CreditCardUpgradeSuccessCallback(
    private val model: MainViewModel,
    private val cardType: CreditCardType,
    private val creditCardCustomerId: String,
    private val cardTypes: MutableList<CreditCardType>,
    private val nextMethod: () -> Unit,
    private val errorMethod: (String) -> Unit
) : OnApiCallBack.OnSuccess<CreditCardTypeResponse> {
    override suspend fun onSucceed(code: Int, data: CreditCardTypeResponse) {
        handleUpgradeResponse(code, data)
    }

    /**
     * The code and response body are not read; a successful call alone drives these steps.
     */
    private suspend fun handleUpgradeResponse(code: Int, result: CreditCardTypeResponse) {
        CreditCardUtils.clearCard(model.getApplication<android.app.Application>(), cardType)
        PointCardUtils.saveCustomerId(model.getApplication<android.app.Application>(), cardType, creditCardCustomerId)
        val completeMessage: String? =
            model.applicationRepository.getCreditCardMigrationUrl()
        // With no migration URL from the repository, no popup is queued, but the chain still moves
        // on.
        if (completeMessage != null) {
            model.pushPopup(HomePopupQueue.CreditCardUpgradeCompleteQueue(completeMessage))
        }
        cardTypes.remove(cardType)
        // 次のアップグレードリクエストへ
        model.upgradeCreditCards(cardTypes, nextMethod, errorMethod)
    }
}
