package com.ixderix.passport.utils

/**
 *
 * ポイントチェックに登録したクレジットカードの内容で登録成功した場合に飛ばす
 *
 * @property userProperties 設定するUserPropertyの一覧
 *
 */
sealed class FirebaseRegisterPointCheckCreditCardComplete(
    val userProperties: List<UserProperty>
)
