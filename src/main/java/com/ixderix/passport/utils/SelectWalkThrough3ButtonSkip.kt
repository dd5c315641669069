package com.ixderix.passport.utils

/**
 * Singleton event for the BUTTON_SKIP item under content type WALK_THROUGH_3, with no extra
 * parameters.
 */
data object SelectWalkThrough3ButtonSkip : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.WALK_THROUGH_3),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_SKIP),
)
