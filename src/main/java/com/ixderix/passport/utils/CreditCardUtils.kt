/*
 * Checks, reads and clears the stored card entries in AppPref, which holds one preference per card
 * type plus a lastCard entry. A stored number is Base64 text of RSA ciphertext, which
 * KeyStoreUtils decrypts under the key alias alias_card_number. Clearing a card also rewrites
 * lastCard to the stored value of a card that remains, or to an empty string when none remains.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.util.Base64
import kotlin.text.Charsets

/**
 * クレジットカード情報操作を統一的に提供するユーティリティ。
 *
 * 注意: カード番号の復号は KeyStore を使用します。Context が必要です。
 */
@Deprecated("")
object CreditCardUtils {

    /** 指定したカード種別にカードが登録されているか */
    fun hasCard(context: Context, type: CreditCardType): Boolean {
        val pref = AppPref(context)
        return when (type) {
            // Blank or empty stored text counts as no card registered.
            CreditCardType.CreditCard -> pref.creditCard().get().isNotBlank()
            CreditCardType.GoldCard -> pref.goldCard().get().isNotBlank()
            CreditCardType.LoyalCard -> pref.loyalCard().get().isNotBlank()
        }
    }

    /** カード番号を復号して返す（未登録なら null） */
    fun getCardNumber(context: Context, type: CreditCardType): String? {
        val pref = AppPref(context)
        val stored: String? = when (type) {
            CreditCardType.CreditCard -> pref.creditCard().get()
            CreditCardType.GoldCard -> pref.goldCard().get()
            CreditCardType.LoyalCard -> pref.loyalCard().get()
        }

        if (stored == null) return null
        // 直接復号して返す
        return decryptCardNumber(context, stored)
    }

    /** カードをクリアする（対応するpref項目を空にし、lastCard を残りのカードに更新する）。 */
    fun clearCard(context: Context, type: CreditCardType) {
        val pref = AppPref(context)
        when (type) {
            // Credit and gold cards are cleared together, so clearing either one empties both.
            // lastCard then takes the loyalty card's stored value, which may itself be empty.
            CreditCardType.CreditCard, CreditCardType.GoldCard -> {
                pref.creditCard().put("")
                pref.goldCard().put("")
                pref.lastCard().put(pref.loyalCard().get())
            }
            CreditCardType.LoyalCard -> {
                pref.loyalCard().put("")
                // The credit card wins over the gold card when choosing the card left in lastCard.
                // With neither one set, lastCard is emptied.
                if (pref.creditCard().get().isNotBlank()) {
                    pref.lastCard().put(pref.creditCard().get())
                } else if (pref.goldCard().get().isNotBlank()) {
                    pref.lastCard().put(pref.goldCard().get())
                } else {
                    pref.lastCard().put("")
                }
            }
        }
    }

    /**
     * 暗号化されたカード番号（Base64 文字列）を復号して返す。
     * 復号結果が得られない場合は null を返す。
     * KeyStore を使うので Context が必要。
     */
    private fun decryptCardNumber(context: Context, encryptedBase64: String): String? {
        // Base64.DEFAULT accepts line breaks in the stored text. Text that is not valid Base64
        // makes decode throw IllegalArgumentException, and nothing here catches it.
        val encryptedBytes = Base64.decode(encryptedBase64, Base64.DEFAULT)
        val decryptedBytes = KeyStoreUtils.decryptRsa(context, "alias_card_number", encryptedBytes)
        // A null from decryptRsa is passed on as null. Otherwise the plaintext bytes are read as
        // UTF-8.
        return decryptedBytes?.toString(Charsets.UTF_8)
    }
}
