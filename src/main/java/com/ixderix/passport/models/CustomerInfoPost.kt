/*
 * Holds the customer profile fields sent back to the server, with Gson mapping each property to
 * its snake_case JSON key. CustomerModel.toPostModel fills it from a loaded profile. Country,
 * language and card data are not included.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomerInfoPost : Serializable {
    @SerializedName("customer_id")
    var customerId: String? = null
    @SerializedName("first_name")
    var firstName: String? = null
    @SerializedName("last_name")
    var lastName: String? = null
    @SerializedName("first_name_kana")
    var firstNameKana: String? = null
    @SerializedName("last_name_kana")
    var lastNameKana: String? = null
    @SerializedName("birthday")
    var birthday: String? = null
    @SerializedName("gender_id")
    var genderId: Int? = null
    @SerializedName("zip")
    var zip: String? = null
    @SerializedName("address")
    var address: String? = null
    @SerializedName("mobile_phone_number")
    var mobilePhoneNumber: String? = null
    @SerializedName("phone_number")
    var phoneNumber: String? = null
    @SerializedName("is_subscribe_dm")
    private var isSubscribeDm: Int? = null
    @SerializedName("is_subscribe_mail_magazine")
    private var isSubscribeMailMagazine: Int? = null
    @SerializedName("email")
    var eMail: String? = null
    /**
     * CustomerModel.toPostModel never sets this, so it stays null unless a caller assigns it.
     */
    @SerializedName("form_type")
    var formType: Int? = null

    /**
     * Joins last name and then first name with a full-width space. The string template renders a
     * null part as the text null, unlike CustomerModel.fullName, which substitutes empty strings.
     */
    val fullName: String
        get() = "$lastName　$firstName"

    val fullNameKana: String
        get() = "$lastNameKana　$firstNameKana"

    /**
     * An empty string counts as not registered, the same as null.
     */
    val isMobileRegisterd: Boolean
        get() = !mobilePhoneNumber.isNullOrEmpty()

    val isPhoneRegisterd: Boolean
        get() = !phoneNumber.isNullOrEmpty()

    fun isSubscribeDm(): Int? {
        return isSubscribeDm
    }

    fun isSubscribeMailMagazine(): Int? {
        return isSubscribeMailMagazine
    }

    fun setSubscribeDm(subscribeDm: Int?) {
        isSubscribeDm = subscribeDm
    }

    fun setSubscribeMailMagazine(subscribeMailMagazine: Int?) {
        isSubscribeMailMagazine = subscribeMailMagazine
    }
}
