package com.ixderix.passport.utils

/**
 * お知らせの詳細画面を表示した時発火するイベントです
 *
 * @property storeId 店舗コード
 * @property newsCategory カテゴリー(nullの場合はPWA配信)
 * @property newsId 通知ID
 */
sealed class FirebaseNotificationDisplay(
    val storeId: EventParameter.StoreId,
    val newsCategory: EventParameter.NewsCategory?,
    val newsId: EventParameter.NewsId
)
