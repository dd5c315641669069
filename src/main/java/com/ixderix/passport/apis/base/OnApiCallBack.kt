/*
 * Callback types a DataCallWrapper invokes with its code; both success callbacks are suspend
 * functions, while the failure callback is not.
 */
package com.ixderix.passport.apis.base

import com.ixderix.passport.models.ErrorData

/**
 * Events to run on callback.
 */
interface OnApiCallBack {
    fun interface OnSuccess<in Data> {
        suspend fun onSucceed(code: Int, result: Data)
    }

    fun interface OnSuccessWithTime<in Data> {
        suspend fun onSucceedWithTime(code: Int, time: Long, result: Data)
    }

    fun interface OnFailed {
        fun onFailure(code: Int, errorData: ErrorData)
    }
}
