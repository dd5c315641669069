/*
 * Fixed descriptor for the register button on the credit card confirmation screen; its
 * BUTTON_REGISTER item id is also used with a different content type, so only
 * POINT_CHECK_CREDITCARD_CHECK tells the two apart.
 */
package com.ixderix.passport.utils

/**
 * クレジットカード情報登録確認画面で『登録』ボタン押下時
 */
object SelectPointCheckCreditCardCheckRegisterButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.POINT_CHECK_CREDITCARD_CHECK),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectPointCheckCreditCardCheckRegisterButton) return false
        return true
    }

    override fun hashCode(): Int {
        return -1423743529
    }

    override fun toString(): String {
        return "SelectPointCheckCreditCardCheckRegisterButton"
    }
}
