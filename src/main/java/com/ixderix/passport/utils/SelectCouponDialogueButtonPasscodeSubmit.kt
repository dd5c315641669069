/*
 * Select-content event for submitting the passcode dialogue, recording which store and coupon the
 * code was entered for along with the code itself.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.utils.EventParameter.ContentType
import com.ixderix.passport.utils.EventParameter.CouponId
import com.ixderix.passport.utils.EventParameter.ItemId
import com.ixderix.passport.utils.EventParameter.Passcode
import com.ixderix.passport.utils.EventParameter.StoreId

/**
 * The only event here with three parameters: StoreId, CouponId, then the entered passcode wrapped
 * in Passcode, passed as given without checks for empty input.
 */
data class SelectCouponDialogueButtonPasscodeSubmit(
    val storeId: String,
    val couponId: String,
    val passcode: String,
) : FirebaseSelectContent(
    contentType = ContentType(FirebaseAnalyticsUtils.ContentTypeValue.COUPON_USE),
    itemId = ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_PASSCODE_SUBMIT),
    listOf(
        StoreId(storeId),
        CouponId(couponId),
        Passcode(passcode),
    )
)
