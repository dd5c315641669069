/*
 * Checks a notice shop response for shops with notification on. With one or more, it saves shop
 * ids and completes. With none, it sets pendingCount to 3 and shows a message.
 */
package com.ixderix.passport.viewmodels

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.request.NoticeShopResponse

internal class NoticeShopSuccess(private val owner: PassportCallbacks) : OnApiCallBack.OnSuccess<NoticeShopResponse> {
    override suspend fun onSucceed(requestId: Int, response: NoticeShopResponse) = with(owner) {
        // A null shops list counts as zero, so it takes the message branch.
        val notificationNum = response.shops?.count { it.isNotification } ?: 0
        if (notificationNum > 0) {
            // Keeps the id of every shop that has one, not only the shops with notification on.
            val registeredShopIds = response.shops?.mapNotNull { it.shopId }?.toList()
            if (registeredShopIds != null) {
                viewModel.noticeShopIds.value = registeredShopIds
            }
            viewModel.appPref.noticeShopSelected().put(true)
            complete(1)
        } else {
            viewModel.pendingCount.value = 3
            showMessage("is_notification = trueが0件", 12)
        }
    }
}
