/*
 * Screen-view event for the confirm step, with WITHDRAWAL_DMID_CONFIRM as both screen name and
 * class.
 */
package com.ixderix.passport.utils

data object ScreenWithdrawalDmIdConfirm : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.WITHDRAWAL_DMID_CONFIRM),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.WITHDRAWAL_DMID_CONFIRM)
)
