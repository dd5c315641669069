/*
 * Fetches one customer's points, using the payment points endpoint when isPayment is true and the
 * DM points endpoint otherwise; both yield DMPointResponse.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.response.DMPointResponse
import retrofit2.Response

internal suspend fun AppRestManager.getDMPoint(
    isPayment: Boolean,
    headers: Map<String, String>,
    customerId: String
): Response<DMPointResponse> =
    if (isPayment) {
        getRestApi().getPaymentPoints(
            headers,
            customerId
        )
    } else {
        getRestApi().getDMPoints(headers, customerId)
    }
