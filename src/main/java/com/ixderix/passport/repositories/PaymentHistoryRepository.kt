/*
 * Fetches a member's payment history through the injected AppRestManager and fills in derived date
 * fields before the caller sees the result. getPaymentHistory wraps the caller's success callback
 * in its own handler. That handler runs setDateFields over the response's payments, then forwards
 * the same response object, so callers receive year and month already set. Failures go straight to
 * the caller's failed callback.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.PaymentHistoryModel
import com.ixderix.passport.models.response.PaymentHistoryResponse
import com.ixderix.passport.utils.DateUtils
import java.util.Calendar

/**
 * 決済履歴：Repository
 */
class PaymentHistoryRepository(
    private val restManager: AppRestManager
) {

    /**
     * 決済 取得：レスポンスのデータ日時をもとにyearとmonthをセットする
     *
     * @param memberId
     * @param token
     * @param success
     * @param failed
     */
    suspend fun getPaymentHistory(
        memberId: String,
        token: String,
        success: OnApiCallBack.OnSuccess<PaymentHistoryResponse>,
        failed: OnApiCallBack.OnFailed,
    ) {
        return restManager.getPaymentHistory(memberId, token, DataCallWrapper<PaymentHistoryResponse>(110)
            .setHandleErrorLocally(false)
            .setOnSuccess(object : OnApiCallBack.OnSuccess<PaymentHistoryResponse>	{

                override suspend fun onSucceed(apiClass: Int, data: PaymentHistoryResponse) {
                    // Runs before the caller's callback; if any torihikiDatetime cannot be parsed,
                    // the exception thrown in setDateFields leaves onSucceed and success is never
                    // reached.
                    setDateFields(data.payments)
                    success.onSucceed(apiClass, data)
                }
            }
            )
            .setOnFailed(failed))
    }

    /**
     * 決済 取得：レスポンスのデータ日時をもとにyearとmonthをセットする
     *
     * @param list
     * @throws Exception
     */
    private fun setDateFields(list: List<PaymentHistoryModel>) {
        // Models are updated in place, and an empty list leaves the response unchanged.
        for(model in list) {
            val dt = DateUtils.parseIso8601(model.torihikiDatetime) ?: throw Exception("torihikiDatetime conversion failed")
            model.year = dt.get(Calendar.YEAR)
            // Calendar months count from zero, so a January timestamp gives 0 and is stored as 1.
            model.month = dt.get(Calendar.MONTH) + 1
        }
    }
}
