/*
 * Fixed descriptor for the QR button under the HOME_TAB content type, with item id BUTTON_QR.
 */
package com.ixderix.passport.utils

/**
 * 『QR』ボタン押下時
 */
object SelectQR : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.BUTTON_QR)
) {

    /**
     * True only for this single instance, since the object type is final.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectQR) return false
        return true
    }

    override fun hashCode(): Int {
        return 1438575430
    }

    override fun toString(): String {
        return "SelectQR"
    }
}
