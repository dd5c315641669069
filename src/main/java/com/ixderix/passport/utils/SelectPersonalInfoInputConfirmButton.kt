package com.ixderix.passport.utils

/**
 * Describes the BUTTON_CONFIRM selection under the PERSONAL_INFO_INPUT content type as one shared
 * instance, with no url.
 */
data object SelectPersonalInfoInputConfirmButton :
    FirebaseSelectContent(
        EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.PERSONAL_INFO_INPUT),
        EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_CONFIRM)
) {
}
