/*
 * Names the screen reached once account registration is done via the confirmation code, and also
 * supplies user properties alongside the screen name and class.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ScreenClass
import com.ixderix.passport.utils.EventParameter.ScreenName

/**
 * Besides name and class, it sets user properties marking the user as logged in and registration
 * as done.
 */
data object ScreenConfirmationCodeDoneAccountRegistration : FirebaseScreenView(
    screenName = ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.CONFIRMATION_CODE_DONE_ACCOUNT_REGISTRATION),
    screenClass = ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.CONFIRMATION_CODE_DONE_ACCOUNT_REGISTRATION),
    userProperties = listOf(
        UserProperty.LoginStatus(FirebaseAnalyticsUtils.LoginStatus.LOGGED_IN),
        UserProperty.Registration(FirebaseAnalyticsUtils.Registration.DONE),
    )
)
