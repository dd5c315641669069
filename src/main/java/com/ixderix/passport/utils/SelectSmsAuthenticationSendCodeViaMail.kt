package com.ixderix.passport.utils

/**
 * Singleton event for the SEND_CODE_VIA_MAIL item under content type SMS_AUTHENTICATION, with no
 * parameters or user properties.
 */
data object SelectSmsAuthenticationSendCodeViaMail : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.SMS_AUTHENTICATION),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.SEND_CODE_VIA_MAIL),
)
