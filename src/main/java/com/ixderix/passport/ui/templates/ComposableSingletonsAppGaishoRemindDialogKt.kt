/*
 * Holds two private composable lambdas that render AppGaishoRemindDialog with fixed Japanese copy
 * and empty callbacks, differing only in the order of the two texts and the boolean flag.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsAppGaishoRemindDialogKt {
    private val remindDialog: @Composable () -> Unit = {
        AppGaishoRemindDialog(
            "会員専用ラウンジや\n有名ホテルでの\n特別イベントご招待・\n駐車サービスなど様々な特典を\nご用意しております。",
            "※アップグレードのお申し込みには\n期限がございます。",
            false,
            {},
            {}
        )
    }
    /**
     * Swaps the texts so the deadline notice (applications close at the end of this month) comes
     * first, and passes true where remindDialog passes false.
     */
    private val deadlineRemindDialog: @Composable () -> Unit = {
        AppGaishoRemindDialog(
            "アップグレードのお申し込みは\n今月末が期限となります。",
            "会員専用ラウンジや有名ホテルでの\n特別イベントご招待・駐車サービスなど\n様々な特典をご用意しております。",
            true,
            {},
            {}
        )
    }
}
