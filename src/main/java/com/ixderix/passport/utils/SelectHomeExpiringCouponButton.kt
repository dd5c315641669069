/*
 * Singleton select-content event that pairs the home-tab content type with the expiring-coupon
 * button item id.
 */
package com.ixderix.passport.utils

data object SelectHomeExpiringCouponButton: FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_EXPIRING_COUPON)
)
