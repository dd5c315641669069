/*
 * Renders a debug screen for inspecting and changing credit-card settings, split into a stateful
 * entry point and a stateless template. CreditCardDebugPage collects uiState and a pending Intent
 * from the view model and maps the uiState fields onto the template's parameters. It turns each
 * button press into one or two view-model calls, several of which fetch a value first and pass it
 * through a callback to the next call. CreditCardDebugTemplate only lays out two text fields,
 * three button groups and a result area, and enables each group according to whether its input
 * field is empty. While uiState.isLoading is true, BlockingLoadingDialog is drawn over the screen.
 */
package com.ixderix.passport.screen.main.debug

import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.ui.organisms.TopBarWithBackButton
import com.ixderix.passport.ui.theme.AppTheme

/**
 * クレカの設定状態を操作するデバッグ画面。
 */
@Composable
fun CreditCardDebugPage(
    viewModel: CreditCardDebugViewModel,
    navigateToPreviousScreen: () -> Unit,
    navigateToOtherActivity: (Intent) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so both
    // values stop updating while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val intentState by viewModel.intent.collectAsStateWithLifecycle()
    // Remembered so the same host state survives recomposition; it reaches the template only
    // through the SnackbarHost slot below.
    val snackbarHostState = remember { SnackbarHostState() }

    // 画面遷移 Intent の消費
    LaunchedEffect(intentState) {
        // The effect restarts each time intentState changes, and a null value does nothing. A
        // non-null Intent is handed to navigateToOtherActivity first, and clearIntent is called on
        // the view model only after that.
        intentState?.let { intent ->
            navigateToOtherActivity(intent)
            viewModel.clearIntent()
        }
    }
    val cardNumberState = uiState.creditCardNumber
    val customerIdState = uiState.customerId
    // A null message becomes an empty string, so the result area simply shows nothing.
    val accountInfo = uiState.message.orEmpty()
    // Several handlers below work in two steps: a view-model getter delivers its result through a
    // lambda, and the second call is made inside that lambda. The follow-up action therefore runs
    // only when the getter invokes the lambda, and it always receives the fetched value.
    CreditCardDebugTemplate(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        cardNumber = cardNumberState,
        customerId = customerIdState,
        message = accountInfo,
        onCardNumberChange = viewModel::setCardNumber,
        onCustomerIdChange = viewModel::setSecurityCode,
        onBackPressed = navigateToPreviousScreen,
        onRegisterCyvotecClick = {
            // カードNo.登録
            viewModel.getCreditCardCustomerId { creditCardCustomerId ->
                viewModel.startRegistration(creditCardCustomerId)
            }
        },
        onNotifyCustomerIdClick = {
            // 識別番号(カードNo.)を通知する
            viewModel.notifyApplicationPlatform()
        },
        onDeleteCyvotecClick = {
            // CYVOTEC・PITCAカード削除
            viewModel.getAccountMethod { accountMethod ->
                viewModel.deleteCyvotecPitCard(accountMethod)
            }
        },
        onDeleteInstantCardClick = {
            // 即時発行カード削除
            viewModel.getAccountMethod { accountMethod ->
                viewModel.deleteImmediateIssueCard(accountMethod)
            }
        },
        onSearchAccountInfoClick = {
            // パス顧客ID表示（結果表示欄にお客様IDを出す）
            viewModel.getCreditCardCustomerId {
                // Writes the fetched ID into the result area after a Japanese label, so an ID of
                // 123 shows as お客様ID：123.
                viewModel.showMessage("お客様ID：$it")
            }
        },
        onSubmitCardSettingsClick = {
            // カード設定一覧
            viewModel.getAccountQueryList()
        },
    )

    // ローディング表示（Dialogで実装）
    if (uiState.isLoading) {
        // The dialog is composed only while isLoading is true. Once the flag turns false, the next
        // recomposition drops it and the screen beneath becomes usable again.
        BlockingLoadingDialog()
    }
}

/**
 * UI テンプレート。状態とコールバックを受け取って描画のみ行う。
 */
@Composable
internal fun CreditCardDebugTemplate(
    snackbarHost: @Composable () -> Unit,
    cardNumber: String,
    customerId: String,
    message: String,
    onBackPressed: () -> Unit,
    onCardNumberChange: (String) -> Unit,
    onCustomerIdChange: (String) -> Unit,
    // カードNo.が必要な処理ボタン
    onRegisterCyvotecClick: () -> Unit,          // カードNo.登録
    onDeleteCyvotecClick: () -> Unit,            // CYVOTEC・PITCAカード削除
    onDeleteInstantCardClick: () -> Unit,      // 即時発行カード削除
    onSearchAccountInfoClick: () -> Unit,      // パス顧客ID表示
    // お客様IDが必要な処理ボタン
    onNotifyCustomerIdClick: () -> Unit,       // 識別番号(カードNo.)を通知する
    // 番号等不要な処理ボタン
    onSubmitCardSettingsClick: () -> Unit,     // カード設定一覧
) {
    // Scaffold's innerPadding is applied before the 20dp side padding, so the content starts below
    // the top bar. Scrolling is applied last, so the whole column scrolls as one unit.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBarWithBackButton(
                "クレカの設定状態操作",
                onClickBack = onBackPressed,
            )
        },
        snackbarHost = snackbarHost,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // KeyboardType.Number in both fields below only chooses the on-screen keyboard and
            // does not filter typed or pasted characters, so either value may contain non-digits.
            Spacer(modifier = Modifier.height(24.dp))

            // カード番号
            TextField(
                value = cardNumber,
                onValueChange = onCardNumberChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("カード番号") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
            )

            Spacer(modifier = Modifier.height(12.dp))

            // お客様ID
            TextField(
                value = customerId,
                onValueChange = onCustomerIdChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("お客様ID") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
            )

            // Each group's enabled flag is just a non-empty check. An empty card number disables
            // all four buttons in the next group, while a single character such as "1" enables
            // them, because no format is validated.
            Spacer(modifier = Modifier.height(24.dp))

            // クレカ番号が必要な処理
            CreditNumberNeedButtonArea(
                enabled = cardNumber.isNotEmpty(),
                onRegisterCyvotecClick = onRegisterCyvotecClick,
                onDeleteCyvotecClick = onDeleteCyvotecClick,
                onDeleteInstantCardClick = onDeleteInstantCardClick,
                onSearchAccountInfoClick = onSearchAccountInfoClick,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // お客様IDが必要な処理
            CustomerIdNeedButtonArea(
                enabled = customerId.isNotEmpty(),
                onNotifyCustomerIdClick = onNotifyCustomerIdClick,
            )

            // OtherButtonArea takes no enabled flag, so its buttons keep Button's default enabled
            // state whatever the fields contain.
            Spacer(modifier = Modifier.height(24.dp))

            // 番号等不要な処理
            OtherButtonArea(
                onSubmitCardSettingsClick = onSubmitCardSettingsClick,
            )

            Spacer(modifier = Modifier.height(40.dp))

            Text(
                text = "結果表示",
                color = AppTheme.colors.textPrimary,
            )
            // The result box has a fixed 400dp height, so a long message scrolls inside the inner
            // Text instead of stretching the outer column, which has its own separate scroll.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .border(1.dp, AppTheme.colors.outline)
            ) {
                // SelectionContainer lets the result text be selected and copied, for example a
                // returned customer ID.
                SelectionContainer {
                    Text(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        text = message
                    )
                }
            }

            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * クレカ番号が必要な処理ボタン群。
 */
@Composable
private fun CreditNumberNeedButtonArea(
    enabled: Boolean,
    onRegisterCyvotecClick: () -> Unit,
    onDeleteCyvotecClick: () -> Unit,
    onDeleteInstantCardClick: () -> Unit,
    onSearchAccountInfoClick: () -> Unit,
) {
    // Lays out the four card-number actions as two rows of two, all sharing the one enabled flag
    // passed in by the template.
    Column {
        Text(
            text = "クレカ番号が必要な処理",
            color = AppTheme.colors.textPrimary,
            fontSize = 12.sp,
        )
        HorizontalDivider()
        Spacer(modifier = Modifier.height(12.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) on both buttons in a row divides the width left after the 12dp spacer
            // equally between them, so the long labels wrap instead of pushing the other button
            // out.
            Button(
                modifier = Modifier.weight(1f),
                onClick = onRegisterCyvotecClick,
                enabled = enabled,
                content = {
                    Text("カードNo.登録")
                },
            )
            Spacer(modifier = Modifier.width(12.dp))
            Button(
                modifier = Modifier.weight(1f),
                onClick = onDeleteCyvotecClick,
                enabled = enabled,
                content = {
                    Text("CYVOTEC・PITCAカード削除")
                },
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            Button(
                modifier = Modifier.weight(1f),
                onClick = onDeleteInstantCardClick,
                enabled = enabled,
                content = {
                    Text("即時発行カード削除")
                },
            )
            Spacer(modifier = Modifier.width(12.dp))
            Button(
                modifier = Modifier.weight(1f),
                onClick = onSearchAccountInfoClick,
                enabled = enabled,
                content = {
                    Text("パス顧客ID表示")
                },
            )
        }
    }
}

/**
 * お客様IDが必要な処理ボタン群。
 */
@Composable
private fun CustomerIdNeedButtonArea(
    enabled: Boolean,
    onNotifyCustomerIdClick: () -> Unit,
) {
    // Uses the same header, divider and weighted row layout as the card-number group, with a
    // single enabled flag derived from the customer ID field.
    Column {
        Text(
            text = "お客様IDが必要な処理",
            color = AppTheme.colors.textPrimary,
            fontSize = 12.sp,
        )
        HorizontalDivider()
        Spacer(modifier = Modifier.height(12.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            Button(
                modifier = Modifier.weight(1f),
                onClick = onNotifyCustomerIdClick,
                enabled = enabled,
                content = {
                    Text("識別番号(カードNo.)を通知する")
                },
            )
            Spacer(modifier = Modifier.width(12.dp))
            Button(
                modifier = Modifier.weight(1f),
                onClick = {
                    // 未割り当て
                },
                enabled = enabled,
                content = {
                    Text("未割り当て")
                },
            )
        }
    }
}

/**
 * 番号等不要な処理ボタン群。
 */
@Composable
private fun OtherButtonArea(
    onSubmitCardSettingsClick: () -> Unit,
) {
    // Header and row layout match the other groups, but no enabled argument is passed, so these
    // buttons respond regardless of the inputs.
    Column {
        Text(
            text = "番号等不要な処理",
            color = AppTheme.colors.textPrimary,
            fontSize = 12.sp,
        )
        HorizontalDivider()
        Spacer(modifier = Modifier.height(12.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            Button(
                modifier = Modifier.weight(1f),
                onClick = onSubmitCardSettingsClick,
                content = {
                    Text("カード設定一覧")
                },
            )
            Spacer(modifier = Modifier.width(12.dp))
            Button(
                modifier = Modifier.weight(1f),
                onClick = {
                    // 未割り当て
                },
                content = {
                    Text("未割り当て")
                },
            )
        }
    }
}

/**
 * ローディング表示用ダイアログ。
 */
@Composable
fun BlockingLoadingDialog() {
    // An empty onDismissRequest means back presses and taps outside do not close the dialog. It
    // disappears only when its caller stops composing it, which CreditCardDebugPage does once
    // isLoading becomes false.
    Dialog(
        onDismissRequest = {
            // ローディング中は閉じない
        },
        content = {
            CircularProgressIndicator()
        },
    )
}
