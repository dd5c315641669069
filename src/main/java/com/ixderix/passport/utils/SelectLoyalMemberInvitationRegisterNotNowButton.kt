/*
 * Describes the BUTTON_NOT_REGISTER_NOW selection under the LOYAL_MEMBER_INVITATION_04 content
 * type as one shared instance, passing only those two parameters.
 */
package com.ixderix.passport.utils

data object SelectLoyalMemberInvitationRegisterNotNowButton :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_INVITATION_04),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NOT_REGISTER_NOW)
    ) {
}
