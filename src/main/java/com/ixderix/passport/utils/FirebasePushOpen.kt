package com.ixderix.passport.utils

/**
 * プッシュ画面でページ遷移ボタンを押したとき
 * メールマガジンの画面遷移ボタン押下を以下のイベントとする
 * カテゴリ：mail-magazine 画面遷移:screen 通知ID：メールマガジン配信番号
 */
sealed class FirebasePushOpen(
    val category: EventParameter.Category,
    val action: EventParameter.Action,
    val notificationId: EventParameter.NotificationId
)
