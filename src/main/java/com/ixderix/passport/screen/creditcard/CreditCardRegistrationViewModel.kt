/*
 * Keeps the shared state of the credit card registration flow: card change info, registration
 * type, customer info for the confirmation screen, and data kept for the step after confirmation.
 * registrationType defaults to TYPE_1ST_CARD, and isRegistrationTypeSet tells that default apart
 * from an explicit assignment. The two predicate methods classify the current type.
 */
package com.ixderix.passport.screen.creditcard

import android.app.Application
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType.TYPE_1ST_CARD
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType.TYPE_2ND_CARD
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType.TYPE_IMMEDIATE_ISSUED_CARD
import com.ixderix.passport.utils.CreditCardType

class CreditCardRegistrationViewModel(application: Application) :
    BaseHandleActivityViewModel(application) {

    // カード変更情報
    var creditCardType: CreditCardType? = null

    // クレジットカード登録タイプ
    var registrationType: CreditCardRegistrationType = TYPE_1ST_CARD
        set(value) {
            field = value
            // Any assignment flips the flag, even one of TYPE_1ST_CARD. Nothing here resets it to
            // false.
            isRegistrationTypeSet = true
        }

    // 登録タイプが設定済みか
    var isRegistrationTypeSet: Boolean = false
        /**
         * Only the registrationType setter can change this flag.
         */
        private set

    // 確認画面に渡す顧客情報
    var customerInfoRequest: CustomerInfoRequest? = null

    // 確認後の次の手順のために保持する登録データ
    var registrationData: Any? = null

    // 1or2枚目のカードか
    fun isFirstOrSecondCard(): Boolean {
        // Example: TYPE_2ND_CARD_WITH_TERMS gives true, while TYPE_UPDATE_TERMS or
        // TYPE_IMMEDIATE_ISSUED_CARD give false.
        return registrationType == TYPE_1ST_CARD
                || registrationType == TYPE_2ND_CARD
                || registrationType == TYPE_2ND_CARD_WITH_TERMS
    }

    // 即時発行カードか
    fun isImmediateIssuedCard(): Boolean {
        return registrationType == TYPE_IMMEDIATE_ISSUED_CARD
    }
}
