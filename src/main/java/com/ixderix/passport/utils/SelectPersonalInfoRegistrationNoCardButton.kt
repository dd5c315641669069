/*
 * Fixed descriptor for the no-card choice of registration method, passing FirebaseSelectContent
 * the PERSONAL_INFO_REGISTRATION_METHOD content type and BUTTON_NO_CARD item id.
 */
package com.ixderix.passport.utils

/**
 * 会員登録画面クレジットカード登録方法選択時（カードなし選択時）
 */
object SelectPersonalInfoRegistrationNoCardButton : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.PERSONAL_INFO_REGISTRATION_METHOD),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_NO_CARD)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectPersonalInfoRegistrationNoCardButton) return false
        return true
    }

    /**
     * Any constant is consistent with equals here, since the object is its only instance.
     */
    override fun hashCode(): Int {
        return 46982031
    }

    override fun toString(): String {
        return "SelectPersonalInfoRegistrationNoCardButton"
    }
}
