/*
 * Fixed select-content event for the register-account button, filed under the coupon detail
 * content type and carrying no store or coupon identifiers.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.ItemId

data object SelectCouponDetailRegisterAccountButton : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_DETAIL),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_ACCOUNT),
)
