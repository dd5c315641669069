/*
 * Shows the instant-issue credit card application as a web page under a top bar with a close
 * button, with a loading overlay and error dialogs driven by the view model's state. State is
 * collected with lifecycle awareness, and each AgreeAndNext side effect forwards its parameter to
 * onClickNext. Every URL the web view opens goes to viewModel.handleUrl, and offline events go to
 * showOfflineError. At most one dialog shows at a time, and every button or dismiss path on them
 * calls dismissErrorDialogs.
 */
package com.ixderix.passport.screen.creditcard.instantissue.webframe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.R
import com.ixderix.passport.ui.molecules.FullScreenLoadingIndicator
import com.ixderix.passport.ui.organisms.TopBarWithCloseButton
import com.ixderix.passport.ui.organisms.WebViewComponent
import com.ixderix.passport.ui.organisms.rememberWebViewState
import com.ixderix.passport.ui.templates.CommonDialog
import com.ixderix.passport.ui.templates.NetworkErrorDialog
import com.ixderix.passport.ui.templates.RetryDialog
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.utility.collectWithLifecycle
import com.ixderix.passport.ui.utility.OnResumeEvent

@Composable
internal fun InstantIssueWebFramePage(
    viewModel: InstantIssueWebFrameViewModel,
    onClickBack: () -> Unit,
    onClickNext: (String) -> Unit,
    onInstantIssueErrorDialogShown: () -> Unit,
    onResume: (String) -> Unit,
    onCardDuplicationError: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Whenever OnResumeEvent fires its block, the caller receives state.firstUrl.
    OnResumeEvent {
        onResume(state.firstUrl)
    }

    // AgreeAndNext is the only side-effect subtype, so a new subtype must get its own branch in
    // this when.
    viewModel.sideEffect
        .collectWithLifecycle { sideEffect ->
            when (sideEffect) {
                is InstantIssueWebFrameSideEffect.AgreeAndNext -> {
                    onClickNext(sideEffect.parameter)
                }
            }
        }

    InstantIssueWebFrameTemplate(
        url = state.firstUrl,
        onOfflineCallback = viewModel::showOfflineError,
        onClickBack = onClickBack,
        onOpenUrl = viewModel::handleUrl,
    )

    // The indicator is composed only while isLoading is true, in addition to the template.
    if (state.isLoading) {
        FullScreenLoadingIndicator()
    }

    // The else-if chain sets priority: offline first, then card duplication, then the status
    // retry.
    if (state.showOfflineErrorDialog) {
        NetworkErrorDialog(
            onClickOk = {
                onClickBack()
                viewModel.dismissErrorDialogs()
            },
        )
    } else if (state.showInstantIssueErrorDialog) {
        // The constant key runs this once while the duplication dialog stays composed, and again
        // only if the dialog leaves and later returns.
        LaunchedEffect(true) {
            onInstantIssueErrorDialogShown()
        }

        // Confirming and dismissing take the same path: clear the flags, then report the
        // duplication.
        CommonDialog(
            title = stringResource(id = R.string.instant_issue_card_duplication_error_title),
            message = stringResource(id = R.string.instant_issue_card_duplication_error_message),
            positiveText = stringResource(id = R.string.ok),
            onClickPositive = {
                viewModel.dismissErrorDialogs()
                onCardDuplicationError()
            },
            onDismissRequest = {
                viewModel.dismissErrorDialogs()
                onCardDuplicationError()
            }
        )
    } else if (state.showGetAppStatusRetryDialog) {
        // Retry re-checks registration status and clears the flags, Cancel also navigates back,
        // and dismiss only clears the flags and stays on the page.
        RetryDialog(
            onClickRetry = {
                viewModel.checkCardRegistrationStatus()
                viewModel.dismissErrorDialogs()
            },
            onClickCancel = {
                onClickBack()
                viewModel.dismissErrorDialogs()
            },
            onClickDismiss = {
                viewModel.dismissErrorDialogs()
            }
        )
    }
}

@Composable
private fun InstantIssueWebFrameTemplate(
    url: String,
    onOfflineCallback: () -> Unit = {},
    onClickBack: () -> Unit = {},
    onOpenUrl: ((String) -> Boolean),
) {
    Scaffold(
        topBar = {
            TopBarWithCloseButton(
                title = stringResource(id = R.string.title_apply_credit_card),
                onClickClose = onClickBack,
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppTheme.colors.background)
                .padding(paddingValues)
        ) {
            val state = rememberWebViewState(
                initialUrl = url,
            )
            // Both URL callbacks drop their first argument and pass only the URL to onOpenUrl. The
            // Boolean result from that one handler is returned to the web view.
            WebViewComponent(
                webViewState = state,
                shouldHideOffline = false,
                isProgressEnabled = true,
                showLoading = true,
                onOffline = onOfflineCallback,
                onOpenUrlInWhiteList = { _, url -> onOpenUrl(url) },
                onOpenUrlWithOtherApp = { _, url -> onOpenUrl(url) },
            )
        }
    }
}
