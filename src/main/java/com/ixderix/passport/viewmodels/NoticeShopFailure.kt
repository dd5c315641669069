package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData

internal class NoticeShopFailure(private val owner: PassportCallbacks) : OnApiCallBack.OnFailed {
    override fun onFailed(requestId: Int, data: ErrorData) {
        // Reports failure with screen status 5 and the server's error code.
        owner.resolveFailure("get noticeShop error", 5, data.code)
    }
}
