package com.ixderix.passport.utils

/**
 *
 * クレジットカード登録が成功した場合に飛ばす
 *
 * @property userProperties 設定するUserPropertyの一覧
 *
 */
sealed class FirebaseRegisterCreditCardComplete(
    val userProperties: List<UserProperty>
)
