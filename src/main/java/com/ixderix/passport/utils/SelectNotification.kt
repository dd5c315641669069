package com.ixderix.passport.utils

/**
 * Describes the BUTTON_NOTIFICATION selection under the HOME_TAB content type as one shared
 * instance, with no url.
 */
data object SelectNotification :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NOTIFICATION)
    ) {
}
