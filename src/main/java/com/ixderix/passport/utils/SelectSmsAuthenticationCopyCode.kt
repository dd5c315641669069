package com.ixderix.passport.utils

/**
 * Singleton event for the COPY_CODE item under content type SMS_AUTHENTICATION, with no extra
 * parameters.
 */
data object SelectSmsAuthenticationCopyCode : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SMS_AUTHENTICATION),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.COPY_CODE),
)
