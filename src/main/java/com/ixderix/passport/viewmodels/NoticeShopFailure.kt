/*
 * Turns a failed notice shop request into a resolveFailure call with screen status 5 and the error
 * code.
 */
package com.ixderix.passport.viewmodels

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData

internal class NoticeShopFailure(private val owner: PassportCallbacks) : OnApiCallBack.OnFailed {
    override fun onFailure(requestId: Int, data: ErrorData) {
        owner.resolveFailure("get noticeShop error", 5, data.code)
    }
}
