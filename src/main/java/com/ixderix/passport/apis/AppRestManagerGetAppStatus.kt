/*
 * Fetches one customer's status, sending the caller's headers unchanged to the payment endpoint
 * when isPayment is true, else to the regular one.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.response.AppStatusResponse
import retrofit2.Response

internal suspend fun AppRestManager.getAppStatus(
    isPayment: Boolean,
    headers: Map<String, String>,
    customerId: String
): Response<AppStatusResponse> =
    if (isPayment) {
        getRestApi().getPaymentStatus(
            headers,
            customerId
        )
    } else {
        getRestApi().getAppStatus(headers, customerId)
    }
