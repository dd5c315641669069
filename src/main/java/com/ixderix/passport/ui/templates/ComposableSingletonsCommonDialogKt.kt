/*
 * Holds two private composable lambdas that render CommonDialog with fixed Japanese text and empty
 * callbacks.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsCommonDialogKt {
    /**
     * The second argument joins the same sentence twice with +, so the dialog gets a body twice as
     * long as one sentence.
     */
    private val registerCardDialog: @Composable () -> Unit = {
        CommonDialog(
            "クレジットカード即時発行にて発行されたカードを登録します",
            "このカードは本人確認が済んでおります" +
                    "このカードは本人確認が済んでおります",
            "登録に進む",
            "戻る",
            {},
            {},
            {}
        )
    }
    /**
     * Passes null for the second text, the second button label and the last callback, and adds a
     * trailing true, so this lambda covers the nullable parameters.
     */
    private val linkFailedDialog: @Composable () -> Unit = {
        CommonDialog(
            "会員情報の連携に失敗しました。",
            null,
            "登録に進む",
            null,
            {},
            {},
            null,
            true
        )
    }
}
