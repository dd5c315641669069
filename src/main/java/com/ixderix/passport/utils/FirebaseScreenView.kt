package com.ixderix.passport.utils

/**
 * 画面を表示したとき用のイベント
 *
 * @param screenName 画面の英名
 * @param screenClass Android側のclass名を渡してください
 * @param parameters その他のイベントパラメータがつく場合は渡す
 * @param userProperties userPropertyの変更を行う場合は渡す
 */
sealed class FirebaseScreenView(
    val screenName: EventParameter.ScreenName,
    val screenClass: EventParameter.ScreenClass,
    val parameters: List<EventParameter>? = null,
    val userProperties: List<UserProperty>? = null
)
