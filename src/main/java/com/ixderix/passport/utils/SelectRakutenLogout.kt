/*
 * Fixed descriptor for the OK button of the logout dialog, pairing the RAKUTEN_LOGOUT content type
 * with the DIALOGUE_BUTTON_RAKUTEN_LOGOUT_OK item id.
 */
package com.ixderix.passport.utils

/**
 * 楽天ログアウトダイアログで『OK』ボタン押下時
 */
object SelectRakutenLogout : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.RAKUTEN_LOGOUT),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_OK)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRakutenLogout) return false
        return true
    }

    /**
     * A constant hash stays consistent with equals because there is only one instance.
     */
    override fun hashCode(): Int {
        return 632948201
    }

    override fun toString(): String {
        return "SelectRakutenLogout"
    }
}
