/*
 * Fixed descriptor for the cancel button of the logout dialog; it shares RAKUTEN_LOGOUT with
 * SelectRakutenLogout and differs only by its DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL item id.
 */
package com.ixderix.passport.utils

/**
 * 楽天ログアウトダイアログで『キャンセル』ボタン押下時
 */
object SelectRakutenLogoutCancel : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.RAKUTEN_LOGOUT),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRakutenLogoutCancel) return false
        return true
    }

    override fun hashCode(): Int {
        return -1899147837
    }

    /**
     * Plain name only; the item id does not appear in the text.
     */
    override fun toString(): String {
        return "SelectRakutenLogoutCancel"
    }
}
