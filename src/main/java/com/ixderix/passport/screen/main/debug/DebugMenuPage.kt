/*
 * Builds a debug menu screen in which each row runs one debug action or navigation callback.
 * DebugMenuPage turns view-model reset calls into suspend lambdas that then show a confirmation
 * snackbar. It passes them, with the navigation callbacks, to a stateless template. Each row's
 * ListItem launches its lambda in its own composition-bound coroutine scope, which lets the
 * lambdas call suspending snackbar functions.
 */
package com.ixderix.passport.screen.main.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.ui.organisms.TopBarWithBackButton

import kotlinx.coroutines.launch

@Composable
fun DebugMenuPage(
    viewModel: DebugMenuViewModel,
    navigatePreviousScreen: () -> Unit,
    navigateToRegistrationCyvotecPitScreen: () -> Unit,
    navigateToCreditCardRegistrationScreen: () -> Unit,
    navigateToAppGaishoSettingScreen: () -> Unit,
) {

    // Remembered so the same host state survives recomposition; the SnackbarHost and all three
    // reset lambdas share it, and concurrent showSnackbar calls wait their turn on it.
    val snackBarHostState = remember { SnackbarHostState() }

    // Captured during composition because the click lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    // showSnackbar suspends until the message is dismissed, so each reset lambda stays active for
    // that time inside the launching row's coroutine.
    DebugMenuTemplate(
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState)
        },
        navigatePreviousScreen = navigatePreviousScreen,
        resetNewsSet = {
            viewModel.resetNewsSet()
            snackBarHostState.showSnackbar("ニュース既読リセット")
        },
        resetSystemInfoSet = {
            viewModel.resetSystemInfoSet()
            snackBarHostState.showSnackbar("システムお知らせ既読リセット")
        },
        resetPopupSet = {
            viewModel.resetPopupSet()
            snackBarHostState.showSnackbar("ポップアップ既読リセット")
        },
        navigateToRegistrationCyvotecPitScreen = navigateToRegistrationCyvotecPitScreen,
        navigateToCreditCardRegistrationScreen = navigateToCreditCardRegistrationScreen,
        clearPaymentPinCode = {
            viewModel.clearPaymentPinCode()

            // Restart the app from the splash screen
            val intent = SplashActivity.createIntent(context = context, isRestart = true)
            context.startActivity(intent)
        },
        navigateToAppGaishoSettingScreen = navigateToAppGaishoSettingScreen
    )
}

/**
 * Stateless layout that takes every action as a parameter, so the preview can render it with no-op
 * lambdas and no view model.
 */
@Composable
private fun DebugMenuTemplate(
    snackbarHost: @Composable () -> Unit = {},
    navigatePreviousScreen: () -> Unit,
    resetNewsSet: suspend () -> Unit,
    resetSystemInfoSet: suspend () -> Unit,
    resetPopupSet: suspend () -> Unit,
    navigateToRegistrationCyvotecPitScreen: suspend () -> Unit,
    navigateToCreditCardRegistrationScreen: suspend () -> Unit,
    clearPaymentPinCode: suspend () -> Unit,
    navigateToAppGaishoSettingScreen: suspend () -> Unit,
) {
    // The paddingValues from Scaffold are applied to the list so the first rows are not drawn
    // under the top bar.
    Scaffold(
        topBar = {
            TopBarWithBackButton(
                title = "Debugメニュー",
                onClickBack = navigatePreviousScreen
            )
        },
        snackbarHost = snackbarHost,
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier.padding(paddingValues),
                contentPadding = PaddingValues(8.dp)
            ) {
                // Each row is a separate lazy item, so rows are composed only when visible; with
                // seven fixed rows this rarely matters.
                item {
                    ListItem(
                        text = "ニュース既読リセット",
                        onClick = resetNewsSet
                    )
                }
                item {
                    ListItem(
                        text = "システムお知らせ既読リセット",
                        onClick = resetSystemInfoSet
                    )
                }
                item {
                    ListItem(
                        text = "ポップアップ既読リセット",
                        onClick = resetPopupSet
                    )
                }
                item {
                    ListItem(
                        text = "クレカの設定状態操作",
                        onClick = navigateToRegistrationCyvotecPitScreen
                    )
                }
                item {
                    ListItem(
                        text = "クレジットカードを登録する",
                        onClick = navigateToCreditCardRegistrationScreen
                    )
                }
                // This action needs no snackbar because the app is restarted right after the
                // view-model call returns.
                item {
                    ListItem(
                        text = "決済暗証番号削除＆再起動",
                        onClick = clearPaymentPinCode
                    )
                }
                item {
                    ListItem(
                        text = "アプリ外商再案内表示済み月 リセット",
                        onClick = navigateToAppGaishoSettingScreen
                    )
                }
            }
        },
    )
}

/**
 * One tappable text row followed by a divider; the click starts the suspend action instead of
 * calling it directly, because a click handler is not a coroutine.
 */
@Composable
private fun ListItem(
    text: String,
    onClick: suspend () -> Unit
) {
    // Each row gets its own scope tied to its composition, so a running action or snackbar wait is
    // cancelled when the row or screen leaves composition.
    val scope = rememberCoroutineScope()
    Text(
        text = text,
        modifier = Modifier
            .clickable {
                // Every tap launches a new coroutine with no guard, so rapid taps run the action
                // once per tap.
                scope.launch {
                    onClick()
                }
            }
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 12.dp),
        fontSize = 16.sp,
    )
    // Drawn after every row, including the last one, so the list ends with a divider.
    HorizontalDivider(modifier = Modifier.fillMaxWidth())
}

/**
 * The preview omits snackbarHost, so it falls back to the empty default slot.
 */
@Preview
@Composable
private fun DebugMenuTemplatePreview() {
    DebugMenuTemplate(
        navigatePreviousScreen = {},
        resetNewsSet = {},
        resetSystemInfoSet = {},
        resetPopupSet = {},
        navigateToRegistrationCyvotecPitScreen = {},
        navigateToCreditCardRegistrationScreen = {},
        clearPaymentPinCode = {},
        navigateToAppGaishoSettingScreen = {}
    )
}
