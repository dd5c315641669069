/*
 * Sends a mail request for a customer through AppRestManager and retries failed attempts until one
 * succeeds or the retry budget runs out, then signals completion through OnCompleteCallback. Each
 * attempt builds a new DataCallWrapper. Its success handler calls onComplete, and its failure
 * handler either gives up or schedules another sendMail call in the caller's CoroutineScope.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.MailType
import com.ixderix.passport.models.response.CommonResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendMailRepository(private val restManager: AppRestManager) {

    /**
     * Runs once per sendMail chain and carries no result, so the caller cannot tell a success from
     * giving up.
     */
    interface OnCompleteCallback {
        suspend fun onComplete()
    }

    /**
     * メール送信リトライ処理
     * 10秒ごとにリトライし、リトライ回数終了または成功時に onCompleteを呼び出す
     *
     * @param customerId DMID
     * @param mailType メールタイプ
     * @param callback 完了時に呼び出すコールバック
     * @param retryCount リトライ回数
     * @param scope リトライ実施コルーチン
     */
    suspend fun sendMail(
        customerId: String,
        mailType: MailType,
        callback: OnCompleteCallback,
        retryCount: Int = 3,
        scope: CoroutineScope
    ) {
        restManager.sendMail(customerId, mailType, DataCallWrapper<CommonResponse>(505).apply {
            setHandleErrorLocally(true)
            setOnSuccess(object : OnApiCallBack.OnSuccess<CommonResponse> {
                override suspend fun onSucceed(code: Int, response: CommonResponse) {
                    callback.onComplete()
                }

            })
            setOnFailed(object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, data: ErrorData) {
                    // With the default retryCount of 3 there are four attempts in all (3, 2, 1,
                    // 0); only a failure at 0 ends the chain.
                    if (retryCount <=  0) {
                        // onFailure is not a suspend function, so the suspend onComplete has to be
                        // started in the given scope.
                        scope.launch {
                            callback.onComplete()
                        }
                        return
                    }
                    // The delay and the retry both run in scope, so cancelling that scope drops
                    // any pending retry.
                    scope.launch {
                        delay(10000)
                        sendMail(customerId, mailType, callback, retryCount - 1, scope)
                    }
                }
            })
        })
    }
}
