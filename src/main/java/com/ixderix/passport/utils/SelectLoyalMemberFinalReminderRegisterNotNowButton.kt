/*
 * Describes the BUTTON_NOT_REGISTER_NOW selection under the LOYAL_MEMBER_FINAL_REMINDER content
 * type as one shared instance, passing only those two parameters to FirebaseSelectContent.
 */
package com.ixderix.passport.utils

data object SelectLoyalMemberFinalReminderRegisterNotNowButton :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_FINAL_REMINDER),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NOT_REGISTER_NOW)
    ) {
}
