/*
 * Declares one shared screen-view descriptor. Its screen name and screen class both come from
 * IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION, and it also carries a card-registration user
 * property set to NOT_YET.
 */
package com.ixderix.passport.utils

data object ScreenIdentificationDoneTemporalCardRegistration : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION),
    screenClass = EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION),
    userProperties = listOf(
        UserProperty.CardRegistration(FirebaseAnalyticsUtils.CardRegistration.NOT_YET)
    ),
)
