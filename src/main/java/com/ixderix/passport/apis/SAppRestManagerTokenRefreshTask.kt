/*
 * Success callback for a token refresh. It takes the new access token from the response and runs
 * the given callback with it inside the manager's background task named afterTokenRefreshTask.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.TokenRefreshResponse

/**
 * Passes the refreshed access token to the callback in the background
 */

internal class SAppRestManagerTokenRefreshTask<Data>(
    private val manager: SAppRestManager,
    private val callback: (String) -> Unit
) : OnApiCallBack.OnSuccess<TokenRefreshResponse> {
    override suspend fun onSucceed(statusCode: Int, data: TokenRefreshResponse) {
        manager.executeBackground("afterTokenRefreshTask") {
            callback(data.accessToken)
        }
    }
}
