/*
 * Builds the completed check-in screen view, and adds the checked-in store and the carats gained
 * as extra parameters, in that order.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.Carat
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * addCarat is a String, so callers must turn any count into text before building this; data class
 * equality compares both fields.
 */
data class ScreenCompletedCheckIn(
    private val checkInStoreId: String,
    private val addCarat: String
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.COMPLETED_CHECK_IN),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.COMPLETED_CHECK_IN),
    listOf(StoreId(checkInStoreId), Carat(addCarat))
)
