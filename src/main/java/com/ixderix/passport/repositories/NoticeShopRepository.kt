/*
 * Passes notice-shop list and post requests to AppRestManager, handing the caller's success and
 * failure callbacks through unchanged and doing no processing of the response.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.NoticeShopResponse
import com.ixderix.passport.models.response.NoticeShopRequest

class NoticeShopRepository( private val restManager: AppRestManager) {
    suspend fun getNoticeShop( accessToken: String,
                               isShowDialogDisconnect: Boolean = false, success: OnApiCallBack.OnSuccess<NoticeShopResponse>, failed: OnApiCallBack.OnFailed){
        // Whether errors are handled locally follows isShowDialogDisconnect, which defaults to
        // false.
        restManager.getNoticeShopList(accessToken,
            DataCallWrapper<NoticeShopResponse>(10)
                .setHandleErrorLocally(isShowDialogDisconnect)
                .setOnSuccess(success = success)
                .setOnFailed(failed)
        )

    }
    suspend fun postNoticeShop( request: NoticeShopRequest,
                                success: OnApiCallBack.OnSuccess<Unit>, failed: OnApiCallBack.OnFailed){
        // The post always turns local error handling off and reports success as Unit, so no
        // response body reaches the caller.
        restManager.postNoticeShop(request,
            DataCallWrapper<Unit>(9)
                .setHandleErrorLocally(false)
                .setOnSuccess(success = success)
                .setOnFailed(failed)
        )
    }

    companion object
}
