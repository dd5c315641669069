/*
 * Shows the instant-issue Vpass link screen: a top bar over an empty body, plus at most one error
 * dialog chosen from the view model's UI state. Back presses are swallowed, resume is passed to
 * the caller, and a VpassLinked side effect hands its URL to onNavigateToNext. Retry buttons call
 * back into the view model, while close or cancel goes to onUnableProgress.
 */
package com.ixderix.passport.screen.creditcard.instantissue.vpass

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixderix.passport.R
import com.ixderix.passport.ui.organisms.TopBarWithoutButton
import com.ixderix.passport.ui.templates.CommonDialog
import com.ixderix.passport.ui.templates.RetryDialog
import com.ixderix.passport.ui.utility.OnResumeEvent
import com.ixderix.passport.ui.utility.collectWithLifecycle

/**
 * 即時発行_Vpass連携画面
 */
@Composable
fun InstantIssueVpassPage(
    viewModel: InstantIssueVpassViewModel,
    onNavigateToNext: (url: String) -> Unit,
    onUnableProgress: () -> Unit,
    onResume: () -> Unit
) {
    // 戻る操作を無効化
    BackHandler {}

    // RESUMEイベントに合わせて呼び出し
    OnResumeEvent { onResume() }

    // Each VpassLinked effect from the view model leads straight to the next screen with its URL,
    // with no state change made here.
    viewModel.sideEffects.collectWithLifecycle { sideEffect ->
        when (sideEffect) {
            is InstantIssueVpassSideEffect.VpassLinked -> {
                onNavigateToNext(sideEffect.url)
            }
        }
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Flags are checked in this order, so if several are true only the first one's dialog shows;
    // with all of them false, as in the initial state, no dialog is drawn.
    when {
        // 認証トークンの取得に失敗
        uiState.showGetCyvotecTokenErrorDialog -> {
            // Retry asks the view model for the token again and cancel abandons the flow;
            // dismissing does nothing, so the user has to pick a button.
            RetryDialog(
                onClickRetry = viewModel::getCyvotecToken,
                onClickCancel = onUnableProgress,
                onClickDismiss = {}
            )
        }
        // Vpass連携 カード番号違い
        uiState.showVpassLinkErrorDialog -> {
            CommonDialog(
                title = stringResource(id = R.string.vpass_dialog_title_wrong_input),
                positiveText = stringResource(id = R.string.close),
                onClickPositive = onUnableProgress,
                onDismissRequest = {}
            )
        }
        // Vpass連携 通信エラー
        uiState.showVpassNetworkErrorDialog -> {
            // Retry repeats the link request itself, not the token step.
            RetryDialog(
                onClickRetry = viewModel::postVpassMemberLinkForCard,
                onClickCancel = onUnableProgress,
                onClickDismiss = {}
            )
        }
        // Vpass連携 その他のエラー
        uiState.showOtherErrorDialog -> {
            CommonDialog(
                title = stringResource(id = R.string.vpass_dialog_title_intenal_server_error),
                message = stringResource(id = R.string.vpass_dialog_message_intenal_server_error2),
                positiveText = stringResource(id = R.string.close),
                onClickPositive = onUnableProgress,
                onDismissRequest = {}
            )
        }
        else -> {
            // Do Nothing
        }
    }

    InstantIssueVpassTemplate()
}

/**
 * 即時発行_Vpass連携画面
 */
@Composable
private fun InstantIssueVpassTemplate() {
    Scaffold(
        topBar = { TopBarWithoutButton(title = stringResource(id = R.string.creatview_instant_issue)) },
        content = { }
    )
}
