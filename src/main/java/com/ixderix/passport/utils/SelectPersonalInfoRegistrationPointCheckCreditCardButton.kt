/*
 * Fixed descriptor for the point-check credit card registration-method choice, built from the
 * PERSONAL_INFO_REGISTRATION_METHOD content type and BUTTON_REGISTER_POINT_CHECK_CREDITCARD item
 * id, with no extra event parameters or user properties.
 */
package com.ixderix.passport.utils

/**
 * 会員登録画面クレジットカード登録方法選択時（ポイントチェッククレジットカード選択時）
 */
object SelectPersonalInfoRegistrationPointCheckCreditCardButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.PERSONAL_INFO_REGISTRATION_METHOD),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_POINT_CHECK_CREDITCARD)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectPersonalInfoRegistrationPointCheckCreditCardButton) return false
        return true
    }

    override fun hashCode(): Int {
        return 977052479
    }

    /**
     * Returns the plain object name, without the content type or item id.
     */
    override fun toString(): String {
        return "SelectPersonalInfoRegistrationPointCheckCreditCardButton"
    }
}
