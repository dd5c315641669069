/*
 * Describes the screen view shown once personal info registration is confirmed, attaching three
 * user properties in a fixed order: registration status, always DONE regardless of input, then the
 * caller's DM and mail magazine settings.
 */
package com.ixderix.passport.utils

/**
 * As a data class, two instances are equal only when both settings match.
 */
data class ScreenPersonalInfoConfirmDonePersonalInfoRegistration(
    val dmSetting: FirebaseAnalyticsUtils.DmSetting,
    val mailMagazineSetting: FirebaseAnalyticsUtils.MailMagazineSetting
) :
    FirebaseScreenView(
        EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION),
        EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION),
        userProperties = listOf(
            UserProperty.MemberInfoRegistration(FirebaseAnalyticsUtils.MemberInfoRegistration.DONE),
            UserProperty.DmSetting(dmSetting),
            UserProperty.MailMagazineSetting(mailMagazineSetting)
        )
    )
