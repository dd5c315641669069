/*
 * Registers a point card by sending the customer id, card number and birthday as one request body.
 */
package com.ixderix.passport.apis

import com.ixderix.passport.models.request.PointCardAddRequest
import retrofit2.Response

/**
 * customerId, cardNumber and birthday are all strings, so their order must match
 * PointCardAddRequest's constructor.
 */
internal suspend fun AppRestManager.putPointCard(
    headers: Map<String, String>,
    customerId: String,
    cardNumber: String,
    birthday: String,
): Response<Unit> =
    getRestApi().addPointCard(
        headers, PointCardAddRequest(
            customerId,
            cardNumber,
            birthday,
        )
    )
