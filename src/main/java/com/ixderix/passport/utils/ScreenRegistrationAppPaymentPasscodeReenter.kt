/*
 * Reports the payment passcode re-entry screen of app registration, tagged with the apply type as
 * its only parameter.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue

/**
 * Only the name string of applyType reaches EventParameter.ApplyType, not the value itself,
 * whereas ScreenRegisterUsageInfo passes displayType directly.
 */
data class ScreenRegistrationAppPaymentPasscodeReenter(
    val applyType: FirebaseAnalyticsUtils.ApplyType, // 申請種別
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(ScreenParamValue.REGISTRATION_APP_PAYMENT_PASSCODE_REENTER),
    screenClass = EventParameter.ScreenClass(ScreenParamValue.REGISTRATION_APP_PAYMENT_PASSCODE_REENTER),
    parameters = listOf(EventParameter.ApplyType(applyType.name)),
)
