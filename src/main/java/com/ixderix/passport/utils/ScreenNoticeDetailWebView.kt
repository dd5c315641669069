package com.ixderix.passport.utils

/**お知らせ詳細画面（WebView）*/
data class ScreenNoticeDetailWebView(
    private val storeId: String,
    private val noticeId: String,
    private val webViewUrl: String
) : FirebaseScreenView(
    screenName = EventParameter.ScreenName(FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_DETAIL_WEBVIEW),
    EventParameter.ScreenClass(FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_DETAIL_WEBVIEW),
    listOf(
        EventParameter.StoreId(storeId),
        EventParameter.NoticeId(noticeId),
        EventParameter.WebViewUrl(webViewUrl)
    )
)
