package com.ixderix.passport.utils

/**
 * Fixed select-content event pairing the home-tab content type with the apply-card button item id.
 */
data object SelectApplyCard : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_APPLY_CARD)
)
