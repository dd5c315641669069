/*
 * Describes the BUTTON_NOT_REGISTER_NOW selection under the LOYAL_MEMBER_REMINDER content type as
 * one shared instance, passing only those two parameters.
 */
package com.ixderix.passport.utils

data object SelectLoyalMemberReminderRegisterNotNowButton :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_REMINDER),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NOT_REGISTER_NOW)
    ) {
}
