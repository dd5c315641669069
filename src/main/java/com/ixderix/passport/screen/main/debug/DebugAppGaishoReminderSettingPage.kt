/*
 * A debug screen for viewing and overriding a stored reminder month and a flag that forces the
 * final reminder to show. DebugAppGaishoReminderSettingPage collects the view model's state and
 * side-effect stream. pageContent turns that state into display strings and wires view-model
 * methods into callbacks. AppGaishoReminderSettingTemplate and templateContent only lay out the
 * scaffold and the form. Snackbars come from two routes: the set and reset callbacks in
 * pageContent, and toggle results that arrive as side effects through handleSideEffect.
 */
package com.ixderix.passport.screen.main.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.organisms.TopBarWithBackButton
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.ui.utility.collectWithLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless shell: it holds no values of its own and only forwards the given strings and callbacks
 * into the scaffold's top bar, snackbar slot and content.
 */
@Composable
private fun AppGaishoReminderSettingTemplate(
    savedDay: String,
    year: String,
    month: String,
    isReminderSetLast: Boolean,
    snackbarHost: @Composable () -> Unit,
    onYearChange: (String) -> Unit,
    onMonthChange: (String) -> Unit,
    onBack: () -> Unit,
    onSetClick: () -> Unit,
    onToggleClick: () -> Unit,
    onResetClick: () -> Unit
) {
    // This scope is used only to launch the reset callback and is separate from the page-level
    // scope that shows snackbars.
    val scope = rememberCoroutineScope()

    // The content lambda receives the scaffold's inner padding, which templateContent applies so
    // the form does not sit under the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { showAppBar(onBack) },
        snackbarHost = snackbarHost,
        content = { pad ->
            templateContent(year, onYearChange, month, onMonthChange, onSetClick, onToggleClick, scope, onResetClick, savedDay, isReminderSetLast, pad)
        }
    )
}

@Composable
private fun showAppBar(navigateToPreviousScreen: () -> Unit) {
    TopBarWithBackButton(
        title = "アプリ外商関連設定",
        onClickBack = navigateToPreviousScreen
    )
}

/**
 * The text fields are controlled: each shows only the year and month strings passed in, so an edit
 * appears only after it flows back through the state.
 */
@Composable
private fun templateContent(
    year: String,
    onYearChange: (String) -> Unit,
    month: String,
    onMonthChange: (String) -> Unit,
    onSetClick: () -> Unit,
    onToggleClick: () -> Unit,
    scope: CoroutineScope,
    onResetClick: () -> Unit,
    savedDay: String,
    isReminderSetLast: Boolean,
    pad: PaddingValues
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(pad)
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column {
            // Shows savedDay exactly as the state holds it, with no formatting.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = Color.Red.copy(alpha = 0.3f))
                    .padding(all = 16.dp),
            ) {
                Text(text = "アプリ外商再案内表示済み月", color = Color.Black)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = savedDay, color = Color.Black)
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The keyboard type is a hint to the input method; typed or pasted text still reaches
            // onYearChange unfiltered.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = year,
                label = { Text("年") },
                onValueChange = onYearChange,
                keyboardOptions = KeyboardOptions(
                    // 数字のみ入力可
                    keyboardType = KeyboardType.Number,
                    // Enterは「完了」として扱う
                    imeAction = ImeAction.Done
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(12.dp))
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = month,
                label = { Text("月") },
                onValueChange = onMonthChange,
                keyboardOptions = KeyboardOptions(
                    // 数字のみ入力可
                    keyboardType = KeyboardType.Number,
                    // Enterは「完了」として扱う
                    imeAction = ImeAction.Done
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(12.dp))
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = "設定",
                onClick = onSetClick
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The whole row is the tap target; the Switch has no handler, so it only mirrors
            // isReminderSetLast and changes only when the state does.
            Row(
                modifier = Modifier
                    .clickable(onClick = onToggleClick)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("アプリ外商再案内  C09最終強制表示", fontSize = 16.sp)
                Spacer(Modifier.width(12.dp))
                Switch(
                    checked = isReminderSetLast,
                    onCheckedChange = null
                )
            }
            Spacer(modifier = Modifier.height(60.dp))
            // onResetClick is not a suspend function, so launching it only defers the call to a
            // coroutine on the template's scope.
            PrimaryButton(
                text = "リセット",
                onClick = { scope.launch { onResetClick() } }
            )
        }
    }
}

@Suppress("ktlint:standard:function-naming")
@Composable
fun DebugAppGaishoReminderSettingPage(
    viewModel: DebugAppGaishoReminderSettingViewModel,
    navigateToPreviousScreen: () -> Unit
) {
    // Recomposes pageContent whenever the view model emits a new state while the lifecycle is
    // active.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Kept in remember so queued and visible snackbars survive recomposition.
    val snackbarHost = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Every side effect goes to handleSideEffect together with the page scope, which is the same
    // scope pageContent uses for its own snackbars.
    viewModel.sideEffect.collectWithLifecycle { sideEffect ->
        handleSideEffect(scope, snackbarHost, sideEffect)
    }
    PassportAppTheme {
        pageContent(viewModel, navigateToPreviousScreen, scope, state, snackbarHost)
    }
}

/**
 * Reading value inside a composable subscribes that composable to later state changes.
 */
private fun unwrapUiState(state: State<DebugAppGaishoReminderSettingUiState>): DebugAppGaishoReminderSettingUiState = state.value

private fun showSnackBar(
    scope: CoroutineScope,
    state: SnackbarHostState,
    message: String
) {
    // showSnackbar suspends until the snackbar is dismissed, so it is launched rather than
    // awaited. SnackbarHostState shows one snackbar at a time and queues later calls.
    scope.launch { state.showSnackbar(message, duration = SnackbarDuration.Short) }
}

private fun handleSideEffect(
    scope: CoroutineScope,
    state: SnackbarHostState,
    effect: DebugAppGaishoReminderSettingSideEffect
) {
    // There is only one side-effect type; its enabled flag chooses between the "forced on" and
    // "cleared" messages.
    when (effect) {
        is DebugAppGaishoReminderSettingSideEffect.GaishoReminderLastToggled -> {
            showSnackBar(
                scope = scope,
                state = state,
                message =
                if (effect.enabled) "ホームでC09_アプリ外商最終案内を強制表示します"
                else "C09_アプリ外商最終案内の強制表示設定を解除しました"
            )
        }
    }
}

@Composable
private fun pageContent(
    viewModel: DebugAppGaishoReminderSettingViewModel,
    navigateToPreviousScreen: () -> Unit,
    scope: CoroutineScope,
    state: State<DebugAppGaishoReminderSettingUiState>,
    snackbarHost: SnackbarHostState
) {
    // Every field below is read from the same State, so the values belong to one snapshot within a
    // composition.
    val savedDay = unwrapUiState(state).savedDay
    // -1 is treated as "not entered" and shown as an empty field
    val yearStr = unwrapUiState(state).year.let { if (it == -1) "" else it.toString() }
    // Month gets the same -1 rule as year: a month of 7 becomes "7", and -1 becomes "".
    val monthStr = unwrapUiState(state).month.let { if (it == -1) "" else it.toString() }
    val isReminderSetLast = unwrapUiState(state).isAppGaishoReminderSetLast
    // Set results are reported through callbacks passed to applyDisplayedMonth, not through the
    // side-effect stream. onSuccess receives the date to show in the message, and onFailed shows
    // the prompt to enter a value. The reset message is shown straight after resetReminder returns
    // and does not depend on any result from it.
    AppGaishoReminderSettingTemplate(
        savedDay = savedDay,
        year = yearStr,
        month = monthStr,
        isReminderSetLast = isReminderSetLast,
        snackbarHost = { SnackbarHost(hostState = snackbarHost) },
        onYearChange = viewModel::updateYear,
        onMonthChange = viewModel::updateMonth,
        onBack = navigateToPreviousScreen,
        onSetClick = {
            viewModel.applyDisplayedMonth(
                onSuccess = { date ->
                    showSnackBar(scope, snackbarHost, "アプリ外商再案内表示済み月を $date に設定しました")
                },
                onFailed = {
                    showSnackBar(scope, snackbarHost, "値を入力してください")
                }
            )
        },
        onToggleClick = viewModel::toggleIsAppGaishoReminderSetLast,
        onResetClick = {
            viewModel.resetReminder()
            showSnackBar(scope, snackbarHost, "アプリ外商再案内表示済み月をリセットしました")
        }
    )
}
