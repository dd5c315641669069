/*
 * Builds the check-in screen view for a user whose personal info is not registered, and adds the
 * store as its one extra parameter.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * storeId may be null here, and it is still wrapped in StoreId and passed on unchanged.
 */
data class ScreenCheckInPersonalInfoUnregistered(
    private val storeId: String?
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CHECKIN_PERSONAL_INFO_UNREGISTERED),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CHECKIN_PERSONAL_INFO_UNREGISTERED),
    listOf(StoreId(storeId))
)
