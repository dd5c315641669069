package com.ixderix.passport.utils

/**
 * Singleton event for the BUTTON_SKIP item under content type WALK_THROUGH_2, with no extra
 * parameters.
 */
data object SelectWalkThrough2ButtonSkip : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.WALK_THROUGH_2),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_SKIP),
)
