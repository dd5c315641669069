/*
 * Failure callback that reports each error to onError with tag getMessageData, fixed code 8 and
 * the ErrorData code string.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData

internal class MessageDataFailure(private val onError: (String, Int, String) -> Unit): OnApiCallBack.OnFailed {
    override fun onFailed(code: Int, e: ErrorData) {
        onError("getMessageData", 8, e.code)
    }
}
