package com.ixderix.passport.screen.creditcard

/**
 * クレジットカード登録タイプ
 * [TYPE_1ST_CARD] 1枚目のカード登録、パーソナルPIN-CODE登録直後
 * [TYPE_2ND_CARD_WITH_TERMS] 2枚目のカード登録時、利用規約バージョンアップ時、パーソナルPIN-CODE登録済の場合
 * [TYPE_2ND_CARD] 2枚目のカード登録時、パーソナルPIN-CODE登録直後
 * [TYPE_REGISTRATION_PAYMENT_PIN_CODE] 決済用PIN-CODEを登録
 * [TYPE_RESTORE_PAYMENT_PIN_CODE] 決済用PIN-CODEを復活
 * [TYPE_MOVE_PAYMENT_PRIMARY_PHONE] 決済用PIN-CODE移動の場合
 * [TYPE_CHANGE_PAYMENT_PIN_CODE] 決済用PIN-CODEを変更
 * [TYPE_UPDATE_TERMS] 利用規約バージョンアップ時
 * [TYPE_IMMEDIATE_ISSUED_CARD] 即時発行カード
 */
enum class CreditCardRegistrationType {
    /**
     * isFirstOrSecondCard treats TYPE_1ST_CARD and both 2ND_CARD constants as card registration.
     * TYPE_1ST_CARD is also the ViewModel's default value.
     */
    TYPE_1ST_CARD,
    TYPE_2ND_CARD_WITH_TERMS,
    TYPE_2ND_CARD,
    TYPE_REGISTRATION_PAYMENT_PIN_CODE,
    TYPE_RESTORE_PAYMENT_PIN_CODE,
    TYPE_MOVE_PAYMENT_PRIMARY_PHONE,
    TYPE_CHANGE_PAYMENT_PIN_CODE,
    TYPE_UPDATE_TERMS,
    TYPE_IMMEDIATE_ISSUED_CARD,
}
