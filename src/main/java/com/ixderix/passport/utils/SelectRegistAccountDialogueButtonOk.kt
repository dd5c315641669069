/*
 * Fixed descriptor for the OK button of the account registration dialog; it differs from
 * SelectRegistAccountDialogueButtonCancel only by the DIALOGUE_BUTTON_OK item id.
 */
package com.ixderix.passport.utils

/**
 * アカウント登録情報登録ダイアログボックスで『OK』ボタン押下時
 */
object SelectRegistAccountDialogueButtonOk : FirebaseSelectContent(
    EventParameter.ContentType(FirebaseAnalyticsUtils.ContentTypeValue.REGIST_ACCOUNT),
    EventParameter.ItemId(FirebaseAnalyticsUtils.ItemIdValue.DIALOGUE_BUTTON_OK)
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectRegistAccountDialogueButtonOk) return false
        return true
    }

    override fun hashCode(): Int {
        return 1997181496
    }

    /**
     * Plain object name, without the content type or item id.
     */
    override fun toString(): String {
        return "SelectRegistAccountDialogueButtonOk"
    }
}
