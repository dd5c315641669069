/*
 * Describes a link selection with the LOYAL_MEMBER_FINAL_REMINDER content type and
 * BUTTON_REGISTER_CONNAISSLIGNE item id; url is its only property, so two instances are equal
 * exactly when their urls match.
 */
package com.ixderix.passport.utils

data class SelectLoyalMemberFinalReminderRegisterConnaissligneButton(private val url: String) :
    FirebaseSelectLinkContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_FINAL_REMINDER),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_CONNAISSLIGNE),
        url
    )
