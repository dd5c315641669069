/*
 * Hosts a PassportWebView inside Compose. createPassportWebView builds and configures the view
 * once, then loads the state's URL. After that, each update pass calls reloadIfRequested, which
 * reloads the same URL only while the shared WebViewState's isLoading flag is set, then clears it.
 * rememberWebViewState keeps that state across recreation through its saver.
 */
package com.ixderix.passport.ui.organisms

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.views.PassportWebView

/**
 * [WebViewComponent] WebViewを表示するためのComposable
 *
 * @param modifier [Modifier]
 * @param webViewState WebViewの状態
 * @param shouldHideOffline オフラインアクションを非表示にする場合
 * @param isVerticalScrollBarEnabled 縦スクロールバーを表示するかどうか
 * @param isProgressEnabled プログレスバーを表示するかどうか
 * @param showLoading ローディングアニメーションを表示するかどうか
 * @param onOffline オフラインになった場合の処理
 * @param onOpenUrlInWhiteList ホワイトリストに登録されたURLを開く場合の処理
 * @param onOpenUrlWithOtherApp ホワイトリストに登録されていないURLを開く場合の処理
 */
@Composable
fun WebViewComponent(
    modifier: Modifier = Modifier,
    webViewState: WebViewState,
    shouldHideOffline: Boolean = false,
    isVerticalScrollBarEnabled: Boolean = true,
    isProgressEnabled: Boolean = true,
    showLoading: Boolean = true,
    onOffline: () -> Unit = {},
    onOpenUrlInWhiteList: (WebView, String) -> Boolean = { _, _ -> false },
    onOpenUrlWithOtherApp: (WebView, String) -> Boolean = { _, _ -> false },
) {
    rememberScrollState()
    // factory runs only when the view is first created, so later changes to the flags or callbacks
    // passed here never reach an existing view. Only webViewState is read again, in update.
    AndroidView(
        factory = {
            createPassportWebView(
                shouldHideOffline = shouldHideOffline,
                isVerticalScrollBarEnabled = isVerticalScrollBarEnabled,
                isProgressEnabled = isProgressEnabled,
                showLoading = showLoading,
                onOpenUrlInWhiteList = onOpenUrlInWhiteList,
                onOpenUrlWithOtherApp = onOpenUrlWithOtherApp,
                webViewState = webViewState,
                onOffline = onOffline,
                context = it,
            )
        },
        modifier = modifier,
        update = { view ->
            reloadIfRequested(webViewState, view)
        }
    )
}

private fun createPassportWebView(
    shouldHideOffline: Boolean,
    isVerticalScrollBarEnabled: Boolean,
    isProgressEnabled: Boolean,
    showLoading: Boolean,
    onOpenUrlInWhiteList: (WebView, String) -> Boolean,
    onOpenUrlWithOtherApp: (WebView, String) -> Boolean,
    webViewState: WebViewState,
    onOffline: () -> Unit,
    context: Context
): PassportWebView {
    // The URL is loaded last so that the display flags and URL callbacks are already set when the
    // first page starts loading.
    return PassportWebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // オフラインアクションを表示するかどうか
        offlineAction = if (shouldHideOffline) 0 else 1
        // 縦スクロールバーを表示しない
        if (!isVerticalScrollBarEnabled) {
            disableVerticalScrollBar()
        }
        // プログレスバーを表示しない
        if (!isProgressEnabled) {
            disableShowProgress()
        }
        // ローディングアニメーションを表示する
        if (showLoading) {
            showLoadingView()
        }
        // ホワイトリストURLを開く場合の処理
        this.onOpenUrlInWhiteList = onOpenUrlInWhiteList
        // ホワイトリストURLに含まれていないURLを開く場合の処理
        this.onOpenUrlWithOtherApp = onOpenUrlWithOtherApp
        // オフラインの場合の処理
        webViewOfflineCallBack = WebViewOfflineCallback {
            onOffline()
        }
        loadUrl(webViewState.url, false)
    }
}

private fun reloadIfRequested(
    webViewState: WebViewState,
    view: PassportWebView
) {
    // Works as a one-shot reload request: a caller sets isLoading to true, the next update loads
    // the current url, and resetting the flag to false stops later recompositions from loading
    // again.
    if (webViewState.isLoading) {
        view.loadUrl(webViewState.url, false)
        webViewState.isLoading = false
    }
}

/**
 * WebViewの状態を保持する。初期表示URLは [initialUrl] で指定する。
 */
@Composable
fun rememberWebViewState(initialUrl: String): WebViewState {
    // The saver lets the state survive configuration changes and process recreation. initialUrl is
    // used only when nothing was saved, and because no keys are given, a later initialUrl does not
    // replace the kept state.
    return rememberSaveable(saver = WebViewState.saver) {
        WebViewState(initialUrl)
    }
}
