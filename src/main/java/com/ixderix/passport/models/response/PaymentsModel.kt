/*
 * Gson-mapped payment record whose nullable numeric card type can be compared by group with a
 * CreditCardType: credit and gold cards share one group, and loyal cards form another.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.utils.CreditCardType
import com.google.gson.annotations.SerializedName

class PaymentsModel {
    @SerializedName("is_payment")
    var isPayment = false

    @SerializedName("credit_card_type")
    var creditCardType: Int? = null

    @SerializedName("credit_card_name")
    var creditCardName: String? = null

    @SerializedName("credit_card_customer_id")
    var creditCardCustomerId: String? = null

    fun isSameCardTypeGroup(creditCardType: CreditCardType): Boolean {
        // The stored Int is decoded with fromValue first, and any result other than the three
        // named types falls to else and gives false. For example, a stored GoldCard gives true
        // against CreditCard and false against LoyalCard.
        return when (CreditCardType.fromValue(this.creditCardType)) {

            CreditCardType.CreditCard, CreditCardType.GoldCard -> {
                return when (creditCardType) {
                    CreditCardType.CreditCard, CreditCardType.GoldCard -> true
                    CreditCardType.LoyalCard -> false
                }
            }

            CreditCardType.LoyalCard -> {
                return when (creditCardType) {
                    CreditCardType.CreditCard, CreditCardType.GoldCard -> false
                    CreditCardType.LoyalCard -> true
                }
            }

            else -> {
                false
            }
        }
    }
}
