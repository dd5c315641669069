/*
 * Fixed descriptor for the pay button under the HOME_TAB content type, identified by the
 * BUTTON_RAKUTEN_PAY item id.
 */
package com.ixderix.passport.utils

/**
 * 『Rakuten Pay』ボタン押下時
 */
object SelectRakutenPay : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_RAKUTEN_PAY)
) {

    /**
     * Matches only this instance, as the object type is final.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRakutenPay) return false
        return true
    }

    override fun hashCode(): Int {
        return 481408169
    }

    override fun toString(): String {
        return "SelectRakutenPay"
    }
}
