/*
 * Fixed descriptor for the register button on the point-check credit card input screen, using
 * POINT_CHECK_CREDITCARD_INFO_INPUT with the same BUTTON_REGISTER item id as
 * SelectPointCheckCreditCardCheckRegisterButton.
 */
package com.ixderix.passport.utils

/**
 * ポイントチェッククレジットカード情報入力画面で『登録』ボタン押下時
 */
object SelectPointCheckCreditCardInfoInputRegisterButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.POINT_CHECK_CREDITCARD_INFO_INPUT),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectPointCheckCreditCardInfoInputRegisterButton) return false
        return true
    }

    /**
     * Constant hash; equal values are always this same instance.
     */
    override fun hashCode(): Int {
        return -1074698101
    }

    override fun toString(): String {
        return "SelectPointCheckCreditCardInfoInputRegisterButton"
    }
}
