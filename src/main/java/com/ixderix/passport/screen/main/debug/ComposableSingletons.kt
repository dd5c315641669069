/*
 * Supplies fixed composable lambdas that debug pages pass into slots: text labels, a centered
 * progress spinner, empty content and a sample rendering of the credit card debug template. Each
 * nested object groups the values for one page, and the objects share no state. A value is built
 * once, when its object is first used, so every read returns the same lambda instance.
 */
package com.ixderix.passport.screen.main.debug

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Holds the shared Compose lambdas used as slot contents by the debug pages. Named apart from the
 * ComposableSingletons classes the Compose compiler generates for these pages, whose JVM names it
 * would otherwise take.
 */
object DebugComposableSingletons {
  object DebugMenuPageKt {
    val emptyContent: @Composable () -> Unit = { }
  }

  object CreditCardDebugPageKt {
    val cardNumberLabel: @Composable () -> Unit = { Text(text = "カード番号") }

    val customerIdLabel: @Composable () -> Unit = { Text(text = "お客様ID") }

    /**
     * The RowScope receiver lets these labels go into Row-scoped slots, such as Material 3 button
     * content, although the label body does not use the receiver.
     */
    val registerCyvotecLabel: @Composable RowScope.() -> Unit = { Text("Cafisへ登録") }

    val deleteCyvotecLabel: @Composable RowScope.() -> Unit = { Text("Cafisから削除") }

    val deleteInstantCardLabel: @Composable RowScope.() -> Unit = { Text("アプリ基盤から即発カードを削除") }

    val searchAccountInfoLabel: @Composable RowScope.() -> Unit = { Text("任意口座情報照会") }

    val notifyCustomerIdLabel: @Composable RowScope.() -> Unit = { Text("アプリ基盤へお客様ID通知 (即発化)") }

    val unassignedLabelFirst: @Composable RowScope.() -> Unit = { Text("未割り当て") }

    val accountSearchLabel: @Composable RowScope.() -> Unit = { Text("口座照会(複数件検索)") }

    /**
     * This value has the same text as unassignedLabelFirst but is a separate lambda, so each of
     * the two slots has its own value.
     */
    val unassignedLabelSecond: @Composable RowScope.() -> Unit = { Text("未割り当て") }

    /**
     * Because fillMaxWidth is combined with Center alignment, the spinner sits in the horizontal
     * middle of whatever width it is given.
     */
    val progressIndicatorSection: @Composable () -> Unit = {
      Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
      }
    }

    /**
     * The preview below passes this as snackbarHost, so the sample page draws nothing in that
     * slot.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Sample page content with fixed values and no-op callbacks.
     */
    val previewContent: @Composable () -> Unit = {
      CreditCardDebugTemplate(
        cardNumber = "",
        customerId = "",
        message = "aaa",
        snackbarHost = emptyContent,
        onBackPressed = {},
        onCardNumberChange = {},
        onCustomerIdChange = {},
        onRegisterCyvotecClick = {},
        onDeleteCyvotecClick = {},
        onDeleteInstantCardClick = {},
        onSearchAccountInfoClick = {},
        onNotifyCustomerIdClick = {},
        onSubmitCardSettingsClick = {}
      )
    }
  }

  object DebugAppGaishoReminderSettingPageKt {
    /**
     * These field labels take no RowScope receiver, so they fit slots that expect plain composable
     * content.
     */
    val yearLabel: @Composable () -> Unit = { Text(text = "アプリ外商再案内表示済み 年（西暦）") }

    val monthLabel: @Composable () -> Unit = { Text(text = "アプリ外商再案内表示済み 月") }
  }
}
