/*
 * Fixed descriptor for the point button on the home tab, pairing HOME_TAB with the BUTTON_RAKUTEN
 * item id and no extra parameters.
 */
package com.ixderix.passport.utils

/**
 * ホームタブで楽天ポイントのボタン押下時
 */
object SelectRakutenPoint : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_RAKUTEN)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRakutenPoint) return false
        return true
    }

    /**
     * Constant hash, consistent with the single-instance equals.
     */
    override fun hashCode(): Int {
        return -1222812335
    }

    override fun toString(): String {
        return "SelectRakutenPoint"
    }
}
