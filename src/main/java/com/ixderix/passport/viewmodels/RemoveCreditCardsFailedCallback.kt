/*
 * Adapts a failure callback to a three-argument lambda, always passing "getPointInfo", 2 and the
 * error's code string, and dropping the numeric code.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData

internal class RemoveCreditCardsFailedCallback(
    private val callback: (type: String, retryPolicy: Int, msg: String) -> Unit
) : OnApiCallBack.OnFailed {
    override fun onFailed(code: Int, error: ErrorData) {
        callback("getPointInfo", 2, error.code)
    }
}
