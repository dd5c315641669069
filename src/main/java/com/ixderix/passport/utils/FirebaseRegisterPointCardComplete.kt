package com.ixderix.passport.utils

/**
 * ＊ポイントカード登録が成功した場合に飛ばす
 *
 * 何のポイントカードを登録したかを飛ばします
 *
 * @property userProperties 設定するUserPropertyの一覧
 *
 */
sealed class FirebaseRegisterPointCardComplete(
    val userProperties: List<UserProperty>
)
