/*
 * Wraps a WebViewComponent in a rounded, bordered box that shows the page held by the caller's
 * WebViewState. The scrollbar, progress bar and loading animation are switched off, while the
 * offline action stays enabled and reports to onTermsClick.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixderix.passport.ui.theme.AppTheme

/**
 * [TermsWebViewComponent] WebViewコンポーネントにウェブビューを表示したテンプレート
 */
@Composable
fun TermsWebViewComponent(
    modifier: Modifier = Modifier,
    webViewState: WebViewState,
    onTermsClick: () -> Unit = {},
) {
    // Background and border use the same 4dp corner shape, so the fill follows the outline
    // exactly.
    Box(
        modifier = modifier
            .background(
                color = AppTheme.colors.background,
                shape = RoundedCornerShape(4.dp),
            )
            .border(
                width = 1.dp,
                color = AppTheme.colors.border,
                shape = RoundedCornerShape(4.dp),
            ),
    ) {
        // The 5dp padding keeps the web content clear of the 1dp border, and a tap on the offline
        // action calls onTermsClick.
        WebViewComponent(
            modifier = Modifier.padding(5.dp),
            webViewState = webViewState,
            shouldHideOffline = false,
            isVerticalScrollBarEnabled = false,
            isProgressEnabled = false,
            showLoading = false,
            onOffline = onTermsClick,
        )
    }
}
