package com.ixderix.passport.utils

/**
 * Describes the BUTTON_PAY_WITH_CARD selection under the HOME_TAB content type as one shared
 * instance.
 */
data object SelectPayWithCard : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_PAY_WITH_CARD)
) {
}
