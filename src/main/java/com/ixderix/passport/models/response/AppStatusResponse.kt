/*
 * Gson-mapped account status payload in which each field is filled from the JSON key named in its
 * annotation and stays null when that key is absent, except isAcceptMail, which is non-null. The
 * extension functions in AppStatusResponseExtension compare status with the companion codes and
 * derive card state from payments, deviceId, instantIssuedCard and deletedCreditCardCustomerIds.
 */
package com.ixderix.passport.models.response

import com.ixderix.passport.models.GaishoInformation
import com.google.gson.annotations.SerializedName

class AppStatusResponse {

    /**
     * 個人識別子
     */
    @SerializedName("individual_id")
    var individualId: String? = null

    /**
     * Compared against the companion codes TEMP_USER and REAL_USER; null when the key is missing.
     */
    @SerializedName("status")
    var status: Int? = null

    @SerializedName("customer_id")
    var customerId: String? = null

    /**
     * Non-nullable with a default of 0, so a missing key leaves 0 rather than null.
     */
    @SerializedName("is_accept_mail")
    var isAcceptMail: Int = 0

    @SerializedName("country_code")
    var countryCode: String? = null

    @SerializedName("most_used_shop_id")
    var mostUsedShopId: String? = null

    @SerializedName("is_inbound")
    var isInbound: Int? = null

    @SerializedName("is_vvip")
    var isVvip: Int? = null

    @SerializedName("language")
    var language: String? = null

    /**
     * The property name differs from its JSON key, which says banner; search by the key when
     * tracing the server field.
     */
    @SerializedName("is_show_connaiss_banner")
    var isShowConnaissButton: Int? = null

    @SerializedName("payments")
    var payments: List<PaymentsModel>? = null

    @SerializedName("phone_number_change_code")
    var phoneNumberChangeCode: String? = null

    @SerializedName("deleted_credit_card_customer_ids")
    var deletedCreditCardCustomerIds: List<DeletedCreditCardCustomerIdsModel>? = null

    @SerializedName("instant_issued_card")
    var instantIssuedCard: InstantIssuedCardModel? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("foot_shape_id")
    var footShapeId: String? = null

    @SerializedName("gaisho_information")
    var gaishoInformation: GaishoInformation? = null

    @SerializedName("terms_of_pay_service_agreed_at")
    var termsOfPayServiceAgreedAt: String? = null

    /**
     * Codes for status, as the comments beside them state.
     */
    companion object {
        const val TEMP_USER: Int = 1 // ワンタイム顧客
        const val REAL_USER: Int = 2 // リアル認証顧客
        const val WITHDRAWAL_USER: Int = 3 // 退会顧客
    }
}
