/*
 * Describes the screen view after a personal info edit, attaching two user properties:
 * registration status, always DONE, and the caller's DM setting. Unlike the registration variant,
 * no mail magazine setting is sent.
 */
package com.ixderix.passport.utils

data class ScreenPersonalInfoEditDone(
    val dmSetting: FirebaseAnalyticsUtils.DmSetting,
) :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT),
        userProperties = listOf(
            UserProperty.MemberInfoRegistration(FirebaseAnalyticsUtils.MemberInfoRegistration.DONE),
            UserProperty.DmSetting(dmSetting),
        )
    )
