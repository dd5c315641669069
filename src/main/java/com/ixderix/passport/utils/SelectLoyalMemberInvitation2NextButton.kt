/*
 * Describes the BUTTON_NEXT selection under the LOYAL_MEMBER_INVITATION_02 content type as one
 * shared instance, with no url.
 */
package com.ixderix.passport.utils

data object SelectLoyalMemberInvitation2NextButton :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_INVITATION_02),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NEXT)
) {
}
