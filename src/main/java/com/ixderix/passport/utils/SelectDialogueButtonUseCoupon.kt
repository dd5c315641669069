/*
 * Describes the use-coupon dialogue button; the screenName argument is used directly as the
 * content type, so the caller picks which screen is reported.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ContentTypeValue
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ItemIdValue

data class SelectDialogueButtonUseCoupon(
    private val screenName: ContentTypeValue,
) :
    FirebaseSelectContent(
        EventParameter.ContentType(contentTypeValue = screenName),
        EventParameter.ItemId(itemIdValue = ItemIdValue.DIALOGUE_BUTTON_USE_COUPON)
    )
