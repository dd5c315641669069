/*
 * Describes a link selection with the LOYAL_MEMBER_REMINDER content type and
 * BUTTON_REGISTER_CONNAISSLIGNE item id; url is its only property, so equality compares urls
 * alone.
 */
package com.ixderix.passport.utils

data class SelectLoyalMemberReminderRegisterConnaissligneButton(private val url: String) :
    FirebaseSelectLinkContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.LOYAL_MEMBER_REMINDER),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_CONNAISSLIGNE),
        url
    )
