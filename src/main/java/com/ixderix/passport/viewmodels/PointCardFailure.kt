/*
 * Failure callback that reports each error to onError with tag getPointInfo, fixed code 2 and the
 * ErrorData code string.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData

internal class PointCardFailure(private val onError: (String, Int, String) -> Unit): OnApiCallBack.OnFailed {
    override fun onFailed(code: Int, errorData: ErrorData) {
        onError("getPointInfo", 2, errorData.code)
    }
}
