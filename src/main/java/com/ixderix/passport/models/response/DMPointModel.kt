/*
 * Gson model of one card entry, holding its points, retroactive data, status and credit-card
 * fields. Most of its integer fields start at -1, so an absent key can be told apart from a real
 * value. pointString formats the balance for display. creditCardKind maps the numeric type to a
 * CreditCardType. The status checks compare cardStatus with the constants in the companion object.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.utils.CreditCardType
import com.google.gson.annotations.SerializedName

class DMPointModel {
    @SerializedName("point")
    var point: Int? = null

    @SerializedName("retroactive_date")
    var retroactiveDate: String? = null

    @SerializedName("retroactive_expire_at")
    var retroactiveExpireAt: String? = null

    @SerializedName("expirations")
    val expirations: List<DMPointExpiration>? = null

    /**
     * Starts at -1 rather than null, like the other sentinel integers here.
     */
    @SerializedName("retroactive_point")
    var retroactivePoint: Int? = -1

    @SerializedName("is_pc")
    var isPC = -1

    @SerializedName("is_registered")
    var isRegistered = -1

    @SerializedName("credit_card_customer_id")
    var creditCardCustomerId: String? = null

    @SerializedName("credit_card_type")
    var creditCardType = -1

    @SerializedName("card_status")
    var cardStatus = -1

    @SerializedName("card_number")
    var cardNumber: String? = null

    @SerializedName("barcode_number")
    var barcodeNumber: String? = null

    @SerializedName("credit_card_name")
    var creditCardName: String? = null

    val pointString: String
        get() = point?.formatWithSeparators() ?: "--- --- ---"

    val creditCardKind: CreditCardType?
        get() {
            // For example, 2 gives GoldCard, while -1 (the default) or any other code gives null.
            return when (creditCardType) {
                1 -> CreditCardType.CreditCard
                2 -> CreditCardType.GoldCard
                3 -> CreditCardType.LoyalCard
                else -> null
            }
        }

    fun isRejected(): Boolean {
        // Only status 3 counts as rejected. Status 1 and 2 both give false.
        return cardStatus == POINT_CARD_STATUS_REJECTED
    }

    /**
     * Only status 2 (本会員) counts.
     */
    fun isRealMember(): Boolean {
        return cardStatus == POINT_CARD_STATUS_REAL_MEMBER
    }

    companion object{
        private const val POINT_CARD_STATUS_TEMP_MEMBER = 1//仮会員
        private const val POINT_CARD_STATUS_REAL_MEMBER = 2 //本会員
        private const val POINT_CARD_STATUS_REJECTED = 3 //退会済　本会員
    }
}
