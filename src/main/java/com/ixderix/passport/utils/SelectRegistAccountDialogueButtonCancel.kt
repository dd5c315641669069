/*
 * Fixed descriptor for the cancel button of the account registration dialog, pairing
 * REGIST_ACCOUNT with the generic DIALOGUE_BUTTON_CANCEL item id.
 */
package com.ixderix.passport.utils

/**
 * アカウント登録情報登録ダイアログボックスで『キャンセル』ボタン押下時
 */
object SelectRegistAccountDialogueButtonCancel : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.REGIST_ACCOUNT),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_CANCEL)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRegistAccountDialogueButtonCancel) return false
        return true
    }

    /**
     * Fixed constant; it needs only to agree with equals, which accepts this one instance.
     */
    override fun hashCode(): Int {
        return -642571050
    }

    override fun toString(): String {
        return "SelectRegistAccountDialogueButtonCancel"
    }
}
