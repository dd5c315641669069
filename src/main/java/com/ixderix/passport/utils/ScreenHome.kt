/*
 * Models the home tab screen, passing no event parameters and handing the caller's user property
 * list to the superclass as given.
 */
package com.ixderix.passport.utils

/**
 * ホーム画面
 */
data class ScreenHome(
    private val userPropertyList: List<UserProperty>
) : FirebaseScreenView(
    EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.HOME_TAB),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.HOME_TAB),
    null,
    userPropertyList
) {
    override fun toString(): String {
        return "ScreenHome(userPropertyList=$userPropertyList)"
    }
}
