/*
 * Registers a push token for a customer by sending both values as a PushTokenRequest body with the
 * caller's headers.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.request.PushTokenRequest
import retrofit2.Response

internal suspend fun AppRestManager.putPushToken(
    headers: Map<String, String>,
    customerId: String,
    token: String
): Response<Unit> =
    getRestApi().addPushToken(
        headers,
        PushTokenRequest(customerId, token)
    )
