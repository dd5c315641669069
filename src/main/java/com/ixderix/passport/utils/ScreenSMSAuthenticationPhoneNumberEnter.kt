/*
 * Defines a screen view whose name and class share the SMS_AUTHENTICATION_PHONENUMBER_ENTER value
 * and whose only parameter is an ApplyType.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ApplyType
import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * As a data class, two views built with the same applyType compare equal.
 */
data class ScreenSMSAuthenticationPhoneNumberEnter(
    val applyType: FirebaseAnalyticsUtils.ApplyType
) : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.SMS_AUTHENTICATION_PHONENUMBER_ENTER),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.SMS_AUTHENTICATION_PHONENUMBER_ENTER),
    listOf(
        ApplyType(applyType.name)
    )
)
