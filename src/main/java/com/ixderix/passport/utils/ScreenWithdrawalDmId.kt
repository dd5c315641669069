/*
 * Screen-view event whose screen name and screen class both carry WITHDRAWAL_DMID.
 */
package com.ixderix.passport.utils

data object ScreenWithdrawalDmId : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.WITHDRAWAL_DMID),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.WITHDRAWAL_DMID)
)
