/*
 * Screen-view event that reuses WITHDRAWAL_DMID_UNABLE as both the screen name and the screen
 * class.
 */
package com.ixderix.passport.utils

data object ScreenWithdrawalDmIdUnable : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.WITHDRAWAL_DMID_UNABLE),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.WITHDRAWAL_DMID_UNABLE)
)
