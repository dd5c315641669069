/*
 * Fixed FirebaseSelectContent event for the fourth walkthrough screen, using the BUTTON_START item
 * id.
 */
package com.ixderix.passport.utils

data object SelectWalkThrough4ButtonSkip : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.WALK_THROUGH_4),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_START)
)
