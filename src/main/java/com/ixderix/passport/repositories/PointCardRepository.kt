/*
 * Wraps three point-card calls to AppRestManager: reading card status, checking an Alipay card,
 * and deregistering a card. Each method builds a DataCallWrapper with its own integer and sets
 * handleErrorLocally to false. It attaches the caller's success and failed callbacks unchanged, so
 * results reach the caller as AppRestManager delivers them. The methods share no state and need no
 * call order.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.AlipayCardCheckRequest
import com.ixderix.passport.models.response.CardStatusResponse
import com.ixderix.passport.models.response.CheckAlipayCardResponse

/**
 * ポイントカード：Repository
 */
class PointCardRepository(
    private val restManager: AppRestManager
) {
    companion object {}

    /**
     * ポイントカード ステータス取得
     *
     * @param memberId
     * @param token
     * @param success
     * @param failed
     */
    suspend fun getCardStatus(
        memberId: String,
        token: String,
        success: OnApiCallBack.OnSuccess<CardStatusResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        return restManager.getCardStatus(memberId, token, DataCallWrapper<CardStatusResponse>(3)
            .setHandleErrorLocally(false)
            .setOnSuccess(success)
            .setOnFailed(failed))
    }

    /**
     * Alipayカード 確認
     *
     * @param memberId
     * @param token
     * @param number
     * @param date
     * @param success
     * @param failed
     */
    suspend fun checkAlipayCard(
        memberId: String,
        token: String,
        number: String,
        date: String,
        success: OnApiCallBack.OnSuccess<CheckAlipayCardResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        // The card number and date travel with memberId and token inside one request object,
        // whereas the other two methods pass memberId and token as separate arguments.
        val request = AlipayCardCheckRequest(memberId, token, number, date)
        return restManager.checkAlipayCard(request, DataCallWrapper<CheckAlipayCardResponse>(15)
            .setHandleErrorLocally(false)
            .setOnSuccess(success)
            .setOnFailed(failed))
    }

    /**
     * ポイントカード 登録解除
     *
     * @param memberId
     * @param token
     * @param number
     * @param success
     * @param failed
     */
    suspend fun deregisterCard(
        memberId: String,
        token: String,
        number: String?,
        success: OnApiCallBack.OnSuccess<Unit>,
        failed: OnApiCallBack.OnFailed
    ) {
        // number may be null and is forwarded as it is; the success callback is typed Unit, so it
        // receives no response body.
        return restManager.deregisterCard(memberId, token, number, DataCallWrapper<Unit>(4)
            .setHandleErrorLocally(false)
            .setOnSuccess(success)
            .setOnFailed(failed))
    }
}
