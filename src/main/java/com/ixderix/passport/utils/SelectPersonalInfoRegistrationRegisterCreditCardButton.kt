/*
 * Fixed descriptor for the credit card registration-method choice, pairing
 * PERSONAL_INFO_REGISTRATION_METHOD with the BUTTON_REGISTER_CREDITCARD item id.
 */
package com.ixderix.passport.utils

/**
 * 会員登録画面クレジットカード登録方法選択時（クレジットカード選択時）
 */
object SelectPersonalInfoRegistrationRegisterCreditCardButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.PERSONAL_INFO_REGISTRATION_METHOD),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_CREDITCARD)
) {

    /**
     * In effect this is identity: the object is final, so only this one instance passes the type
     * check, which lets hashCode stay constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectPersonalInfoRegistrationRegisterCreditCardButton) return false
        return true
    }

    override fun hashCode(): Int {
        return -1067469430
    }

    override fun toString(): String {
        return "SelectPersonalInfoRegistrationRegisterCreditCardButton"
    }
}
