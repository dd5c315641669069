package com.ixderix.passport.utils

/**
 * Singleton event for the home-tab BUTTON_USE_RANK_SERVICE_REWARD item, carrying no event
 * parameters or user properties.
 */
data object SelectUseRankServiceReward : FirebaseSelectContent(
    contentType = EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    itemId = EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_USE_RANK_SERVICE_REWARD),
)
