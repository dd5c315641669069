/*
 * Stores card and customer numbers in AppPref as encrypted text and reads them back. Saving
 * encrypts the UTF-8 bytes with the RSA key under a single keystore alias and Base64-encodes the
 * result; reading reverses both steps. Customer ids are kept in three slots, one for each
 * CreditCardType, and an empty string marks a cleared slot.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.util.Base64
import com.ixderix.passport.extensions.formatCardNumber

object PointCardUtils {

    /**
     * Returns null when decryption yields null, so callers can substitute their default.
     */
    private fun decryptValue(context: Context, value: String): String? {
        return KeyStoreUtils.decryptRsa(
            context,
            "alias_card_number",
            Base64.decode(value, Base64.DEFAULT)
        )
            ?.toString(Charsets.UTF_8)
    }

    /**
     * Returns null when encryption yields null, and the save methods then store that null as
     * given.
     */
    private fun encryptValue(context: Context, value: String): String? {
        return KeyStoreUtils.encryptRsa(context, "alias_card_number", value.toByteArray())
            ?.let {
                Base64.encodeToString(it, Base64.DEFAULT)
            }
    }

    fun getBarcodeNumber(context: Context, default: String? = null): String? {
        val value = AppPref(context).cryptBarcodeNumber().get()
        // The stored value must be present, since !! throws on null; the default is used only when
        // decryption returns null.
        return decryptValue(context, value!!) ?: default
    }

    fun getCardNumber(context: Context, default: String? = null): String? {
        val value = AppPref(context).cryptCardNumber().get() // 暗号化済みカード番号
        return decryptValue(context, value!!) ?: default
    }

    fun getCustomerId(context: Context, creditCardType: CreditCardType): String? {
        with(AppPref(context)) {
            val value = when (creditCardType) {
                CreditCardType.CreditCard -> cryptCreditCustomerId()
                CreditCardType.GoldCard -> cryptGoldCustomerId()
                CreditCardType.LoyalCard -> cryptLoyalCustomerId()
            }
                .get() ?: return null
            // A missing or blank slot, as written by clearCustomerId, returns null without
            // attempting decryption.
            if (value.isBlank()) return null
            return decryptValue(context, value)
        }
    }

    fun getFormattedCustomerId(context: Context, creditCardType: CreditCardType): String? =
        getCustomerId(context, creditCardType)?.formatCardNumber()

    fun hasCustomerId(context: Context, type: CreditCardType?): Boolean {
        with(AppPref(context)) {
            // A null type maps to "", which matches no case name, so the else branch reports
            // whether any slot is filled. For example, with null and only the gold slot set, the
            // result is true.
            return when (type?.name ?: "") {
                CreditCardType.CreditCard.name -> cryptCreditCustomerId().get().isNotBlank()
                CreditCardType.GoldCard.name -> cryptGoldCustomerId().get().isNotBlank()
                CreditCardType.LoyalCard.name -> cryptLoyalCustomerId().get().isNotBlank()
                else -> !(
                        cryptCreditCustomerId().get().isBlank()
                                && cryptGoldCustomerId().get().isBlank()
                                && cryptLoyalCustomerId().get().isBlank()
                        )
            }
        }
    }

    fun saveCustomerId(
        context: Context,
        creditCardType: CreditCardType,
        creditCardCustomerId: String
    ) {
        with(AppPref(context)) {
            val encryptedValue = encryptValue(context, creditCardCustomerId)
            when (creditCardType) {
                CreditCardType.CreditCard -> cryptCreditCustomerId().put(encryptedValue)
                CreditCardType.GoldCard -> cryptGoldCustomerId().put(encryptedValue)
                CreditCardType.LoyalCard -> cryptLoyalCustomerId().put(encryptedValue)
            }
        }
    }

    /**
     * Both numbers are encrypted under the same alias and written one after the other.
     */
    fun saveCards(
        context: Context,
        cardNumber: String,
        barcodeNumber: String
    ) {
        with(AppPref(context)) {
            val encryptedCardNumber = encryptValue(context, cardNumber)
            val encrypteBarcodeNumber = encryptValue(context, barcodeNumber)
            cryptCardNumber().put(encryptedCardNumber)
            cryptBarcodeNumber().put(encrypteBarcodeNumber)
        }
    }

    fun clearCustomerId(context: Context, creditCardType: CreditCardType) {
        with(AppPref(context)) {
            when (creditCardType) {
                // The empty string is the value that getCustomerId and hasCustomerId treat as no
                // customer id.
                CreditCardType.CreditCard -> cryptCreditCustomerId().put("")
                CreditCardType.GoldCard -> cryptGoldCustomerId().put("")
                CreditCardType.LoyalCard -> cryptLoyalCustomerId().put("")
            }
        }
    }
}
