/*
 * Success handler for sending the push token that takes no action; as an object, one instance
 * serves every call.
 */
package com.ixderix.passport.screen.main

import com.ixderix.passport.apis.base.OnApiCallBack

/**
 * プッシュ通知トークン送信結果コールバック(objectシングルトン)
 */
internal object PushTokenSentCallback : OnApiCallBack.OnSuccess<Unit> {
    override suspend fun onSucceed(code: Int, data: Unit) {
        // Unit型のため値は無視
        onPushTokenSent(code, data)
    }

    private suspend fun onPushTokenSent(code: Int, result: Unit) { /* do nothing */ }
}
