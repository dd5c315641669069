/*
 * Fixed descriptor for the point-card registration-method choice; only its
 * BUTTON_REGISTER_POINTCARD item id sets it apart from the other objects using
 * PERSONAL_INFO_REGISTRATION_METHOD.
 */
package com.ixderix.passport.utils

/**
 * 会員登録画面クレジットカード登録方法選択時（ポイントカード選択時）
 */
object SelectPersonalInfoRegistrationPointCardButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.PERSONAL_INFO_REGISTRATION_METHOD),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_REGISTER_POINTCARD)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check alone suffices, because an object declaration is final and has one
        // instance.
        if (other !is SelectPersonalInfoRegistrationPointCardButton) return false
        return true
    }

    override fun hashCode(): Int {
        return 636432390
    }

    override fun toString(): String {
        return "SelectPersonalInfoRegistrationPointCardButton"
    }
}
