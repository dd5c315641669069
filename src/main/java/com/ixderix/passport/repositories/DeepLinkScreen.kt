/*
 * Lists the screens a deep link can open, each entry carrying a string value identical to its own
 * name.
 */
package com.ixderix.passport.repositories

/**
 * ディープリンクの遷移先画面
 *
 */
enum class DeepLinkScreen(val value: String) {
    COUPON("COUPON"),                       //クーポン
    NEWS("NEWS"),                           //お知らせ
    RUPS("RUPS"),
    REGISTER_CREDIT_CARD("REGISTER_CREDIT_CARD"),   //クレジットカード登録
    REGISTER_CARD("REGISTER_CARD"),         //カード登録
    STORE_INFORMATION("STORE_INFORMATION"), //店舗情報
}
