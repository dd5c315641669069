/*
 * Describes the BUTTON_NEXT selection under the LOYAL_MEMBER_INVITATION_03 content type as one
 * shared instance, with no url.
 */
package com.ixderix.passport.utils

data object SelectLoyalMemberInvitation3NextButton :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_INVITATION_03),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NEXT)
) {
}
