/*
 * Select-content event for point use during app payment, built anew for each selection from its
 * three constructor arguments.
 */
package com.ixderix.passport.utils

data class SelectAppPaymentPointUse(
    private val pointUseOption: FirebaseAnalyticsUtils.PointUseOption,
    private val pointAvailable: Int,
    private val pointUsed: Int
) : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.APP_PAYMENT),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.POINT_USE),
    listOf(
        EventParameter.PointUseOption(pointUseOption),
        EventParameter.PointAvailable(pointAvailable),
        EventParameter.PointUsed(pointUsed)
    )
)
