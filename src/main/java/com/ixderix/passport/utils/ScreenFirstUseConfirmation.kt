/*
 * Models the first use confirmation screen; it passes null for event parameters and instead sends
 * the app instance id as a user property with the view.
 */
package com.ixderix.passport.utils

/**
 * パスポート初回確認画面
 */
data class ScreenFirstUseConfirmation(
    private val appInstanceId: String
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.FIRST_USE_CONFIRMATION),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.FIRST_USE_CONFIRMATION),
    null,
    listOf(
        UserProperty.AppInstanceId(appInstanceId)
    )
) {
    override fun toString(): String {
        return "ScreenFirstUseConfirmation(appInstanceId=$appInstanceId)"
    }
}
