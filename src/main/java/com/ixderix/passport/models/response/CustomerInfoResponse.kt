/*
 * Holds a customer profile that Gson fills from JSON, with each property bound to a key through
 * SerializedName and implementing Serializable. Every field starts as null except formType, which
 * starts at 0. The deprecated helpers only read these fields and never change them. They turn the
 * fields into flags, such as whether a name, phone number or address is present, and into joined
 * name strings.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomerInfoResponse : Serializable {
    @SerializedName("id")
    var daimatsuId: String? = null

    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("first_name_kana")
    var firstNameKana: String? = null

    @SerializedName("last_name_kana")
    var lastNameKana: String? = null

    @SerializedName("email")
    var eMail: String? = null//e-mail

    @SerializedName("address")
    var address: String? = null//住所

    @SerializedName("phone_number")
    var phoneNumber: String? = null//電話番号

    @SerializedName("mobile_phone_number")
    var mobilePhoneNumber: String? = null//携帯番号

    @SerializedName("zip")
    var zip: String? = null//郵便番号

    @SerializedName("birthday")
    var birthday: String? = null//生年月日

    @SerializedName("is_subscribe_dm")
    var isSubscribeDm: Int? = null//DM案内情報

    @SerializedName(value = "gender_id")
    var genderId: Int? = null//性別

    @SerializedName("card_number")
    var cardNumber: String? = null//P会員カード番号

    @SerializedName("country_code")
    var countryCode: String? = null//国別コード

    @SerializedName("language")
    var language: String? = null//対応言語

    @SerializedName("credit_card_customer_id")
    var creditCardCustomerId: String? = null//クレジットカード顧客ID

    @SerializedName("customer_id")
    var customerId: String? = null//顧客番号

    /**
     * Unlike the other fields, this starts at 0 rather than null. toRequest still sends 1 whenever
     * it is null.
     */
    @SerializedName("form_type")
    var formType: Int? = 0

    @Deprecated("")
    fun isShowName(): Boolean {
        // True when at least one of the two names is non-empty. It is false only when both are
        // null or empty.
        return !(firstName.isNullOrEmpty() && lastName.isNullOrEmpty())
    }

    @Deprecated("")
    fun isShowNameKana(): Boolean {
        return !(firstNameKana.isNullOrEmpty() && lastNameKana.isNullOrEmpty())
    }

    @Deprecated("")
    fun isPhoneRegistered(): Boolean {
        return !phoneNumber.isNullOrEmpty()
    }

    @Deprecated("")
    fun isMobileRegistered(): Boolean {
        return !mobilePhoneNumber.isNullOrEmpty()
    }

    @Deprecated("")
    fun isGenderRegistered(): Boolean {
        // Only IDs 1, 3 and 9 count. Any other value, for example 2 or null, gives false.
        return genderId == 1 || genderId == 3 || genderId == 9
    }

    @Deprecated("")
    fun isDMRegistered(): Boolean {
        // Any non-null value counts, including 0.
        return isSubscribeDm != null
    }

    @Deprecated("")
    fun isPostCodeRegistered(): Boolean {
        return !zip.isNullOrEmpty()
    }

    @Deprecated("")
    fun isShowAddress(): Boolean {
        return !address.isNullOrEmpty()
    }

    /**
     * Puts the last name first, with a full-width space between the parts. A null part becomes
     * empty, so with both names null the result is just that space.
     */
    @Deprecated("")
    val fullName: String
        get() = "${lastName ?: ""}　${firstName ?: ""}"

    @Deprecated("")
    val fullNameKana: String
        get() = "${lastNameKana ?: ""}　${firstNameKana ?: ""}"
}
