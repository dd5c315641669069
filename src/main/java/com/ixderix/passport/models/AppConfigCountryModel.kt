/*
 * Holds the per-country link strings and a contact value parsed from JSON by Gson, with each
 * @SerializedName key mapping a snake_case JSON field onto a Kotlin property. Every property is a
 * nullable String that defaults to null, so a key absent from the JSON leaves that property null,
 * and readers must handle that case.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being a data class gives value-based equals, hashCode, copy and toString over all thirteen
 * properties; Serializable lets an instance be passed where java.io serialization is required.
 */
data class AppConfigCountryModel(

    @SerializedName("android_store_url")
    var androidStoreUrl: String? = null,

    @SerializedName("terms_of_use_url")
    var termsOfUseUrl: String? = null,

    @SerializedName("privacy_policy_url")
    var privacyPolicyUrl: String? = null,

    @SerializedName("terms_of_ixderix_id_url")
    var termsOfDaimaruMatsuzakayaIdUrl: String? = null,

    @SerializedName("ixderix_withdrawal_agreement_url")
    var withdrawalAgreementUrl: String? = null,

    @SerializedName("about_rup_url")
    var aboutRupsUrl: String? = null,

    @SerializedName("about_rup_carat_expiration_url")
    var aboutRupsCaratExpirationUrl: String? = null,

    @SerializedName("about_ixderix_id_url")
    var aboutDaimaruMatsuzakayaIdUrl: String? = null,

    @SerializedName("faq_url")
    var faqUrl: String? = null,

    @SerializedName("faq_check_in_url")
    var faqCheckInUrl: String? = null,

    @SerializedName("faq_confirm_code_url")
    var faqConfirmCodeUrl: String? = null,

    @SerializedName("contact_us")
    var contactUs: String? = null,

    @SerializedName("ixderix_mail_address_error_url")
    var daimaruMatsuzakayaMailAddressErrorUrl: String? = null


) : Serializable
