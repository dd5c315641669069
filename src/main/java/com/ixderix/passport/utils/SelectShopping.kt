/*
 * Select-content event for the home tab's shopping button, without any extra parameters.
 */
package com.ixderix.passport.utils

object SelectShopping : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_SHOPPING)
)
