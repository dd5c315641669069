/*
 * Registers a member's push token through AppRestManager; the class is open, so it can be
 * subclassed.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack

/**
 * プッシュトークン：Repository
 */
open class PushTokenRepository(
    private val restManager: AppRestManager
) {
    /**
     * プッシュトークン 登録
     *
     * @param memberId
     * @param token
     * @param success
     * @param failed
     */
    suspend fun registerPushToken(
        memberId: String,
        token: String,
        success: OnApiCallBack.OnSuccess<Unit>,
        failed: OnApiCallBack.OnFailed
    ) {
        // This call sets handleErrorLocally to true, unlike the point-card and payment-history
        // calls, which set it to false.
        restManager.registerPushToken(
            memberId, token, DataCallWrapper<Unit>(2)
                .setHandleErrorLocally(true)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }
}
