/*
 * Describes a link selection with the LOYAL_MEMBER_INVITATION_04 content type and
 * BUTTON_REGISTER_CONNAISSLIGNE item id, passing the given url on; equality depends only on url.
 */
package com.ixderix.passport.utils

data class SelectLoyalMemberInvitationRegisterConnaissLigneButton(private val url: String) :
    FirebaseSelectLinkContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_INVITATION_04),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_CONNAISSLIGNE),
        url
    )
