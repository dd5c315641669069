/*
 * Singleton select-content descriptor pairing the personal-info-input content type with the
 * confirm-button item ID.
 */
package com.ixderix.passport.utils

data object InputFormForeignPersonalInfoInputConfirmButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.PERSONAL_INFO_INPUT),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_CONFIRM)
)
