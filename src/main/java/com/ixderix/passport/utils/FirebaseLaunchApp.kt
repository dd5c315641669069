package com.ixderix.passport.utils

/**
 * アプリを起動したとき用のイベント
 *
 * ＊スプラッシュ→ホーム等
 * ＊ディープリンクでアプリを起動
 *
 * @property category カテゴリー
 * @property appType アプリの開き方
 * @property parameters その他のイベントパラメータ
 */
sealed class FirebaseLaunchApp(
    val category: EventParameter.Category,
    val appType: EventParameter.AppType,
    val parameters: List<EventParameter>?
)
