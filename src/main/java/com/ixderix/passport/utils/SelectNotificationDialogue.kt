package com.ixderix.passport.utils

/**
 * Describes a link selection with the NOTIFICATION_DIALOGUE content type and BROWSER item id,
 * handing the given url to FirebaseSelectLinkContent; equality compares url alone.
 */
data class SelectNotificationDialogue(private val url: String) :
    FirebaseSelectLinkContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.NOTIFICATION_DIALOGUE),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BROWSER),
        url,
    )
