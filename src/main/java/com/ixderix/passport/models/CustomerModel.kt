/*
 * Holds the customer profile that Gson maps from snake_case JSON, plus display and registration
 * flags derived from the raw fields each time they are read. Several integer flags are private
 * fields reached through explicit is and set functions. The name getters substitute empty strings
 * for missing parts. toPostModel copies the editable subset into a new CustomerInfoPost, leaving
 * out status, card, shop, country, language, foot shape and the other flags.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomerModel : Serializable {
    @SerializedName("status")
    var status: Int? = 0
    @SerializedName("card_number")
    var cardNumber: String? = null
    @SerializedName("credit_card_customer_id")
    var creditCardCustomerId: String? = null
    @SerializedName("customer_id")
    var customerId: String? = null
    @SerializedName("most_used_shop_id")
    var mostUsedShopId: String? = null
    @SerializedName("last_name")
    var lastName: String? = null
    @SerializedName("first_name")
    var firstName: String? = null
    @SerializedName("last_name_kana")
    var lastNameKana: String? = null
    @SerializedName("first_name_kana")
    var firstNameKana: String? = null
    @SerializedName("birthday")
    var birthday: String? = null
    @SerializedName("gender_id")
    var genderId: Int? = null
    @SerializedName("zip")
    var zip: String? = null
    @SerializedName("country_code")
    var countryCode: String? = null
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
    @SerializedName("language")
    var language: String? = null
    @SerializedName("is_gaisho")
    private var isGaisho: Int? = 0
    @SerializedName("foot_shape_id")
    var footShapeId: String? = null
    @SerializedName("is_pc")
    private var isPc: Int? = 0
    @SerializedName("is_inbound")
    var inBound: Int? = 0
    @SerializedName("form_type")
    var formType: Int? = 0

    /**
     * Missing parts become empty strings. For example, lastName "A" with firstName null gives "A"
     * followed by a trailing full-width space, never the text null.
     */
    val fullName: String
        get() = "${lastName ?: ""}　${firstName ?: ""}"

    val fullNameKana: String
        get() = "${lastNameKana ?: ""}　${firstNameKana ?: ""}"

    /**
     * True when either name part is non-empty; fullName then shows the missing part as empty.
     */
    val isShowName: Boolean
        get() = !firstName.isNullOrEmpty() || !lastName.isNullOrEmpty()

    val isShowNameKana: Boolean
        get() = !firstNameKana.isNullOrEmpty() || !lastNameKana.isNullOrEmpty()

    val isShowAddress: Boolean
        get() = !address.isNullOrEmpty()

    /**
     * Only gender ids 1 and 3 count as registered. A null id, or any other value such as 0 or 2,
     * gives false.
     */
    val isGenderRegistered: Boolean
        get() = genderId != null && (genderId == 1 || genderId == 3)

    /**
     * Any value, including 0, counts as registered. Only an absent or null flag gives false, so
     * this does not say whether the customer opted in.
     */
    val isDMRegistered: Boolean
        get() = isSubscribeDm != null

    val isMobileRegistered: Boolean
        get() = !mobilePhoneNumber.isNullOrEmpty()

    val isPostCodeRegistered: Boolean
        get() = !zip.isNullOrEmpty()

    val isPhoneRegistered: Boolean
        get() = !phoneNumber.isNullOrEmpty()

    fun isGaisho(): Int? {
        return isGaisho
    }

    fun isPc(): Int? {
        return isPc
    }

    fun isSubscribeDm(): Int? {
        return isSubscribeDm
    }

    fun isSubscribeMailMagazine(): Int? {
        return isSubscribeMailMagazine
    }

    /**
     * Turns the int flag into a Boolean. Only 1 gives true, while 0, 2 or null give false.
     */
    fun isGaishoCustomer(): Boolean {
        return isGaisho != null && isGaisho == 1
    }

    fun setGaisho(gaisho: Int?) {
        isGaisho = gaisho
    }

    fun setPc(pc: Int?) {
        isPc = pc
    }

    fun setSubscribeDm(subscribeDm: Int?) {
        isSubscribeDm = subscribeDm
    }

    fun setSubscribeMailMagazine(subscribeMailMagazine: Int?) {
        isSubscribeMailMagazine = subscribeMailMagazine
    }

    /**
     * Copies each field into a fresh CustomerInfoPost, so reassigning a property on one object
     * later does not change the other. formType is not copied and stays null in the result. The
     * two subscribe flags go through the target's setters because the fields are private.
     */
    fun toPostModel(): CustomerInfoPost {
        val infoPost = CustomerInfoPost()
        infoPost.customerId = customerId
        infoPost.firstName = firstName
        infoPost.lastName = lastName
        infoPost.firstNameKana = firstNameKana
        infoPost.lastNameKana = lastNameKana
        infoPost.birthday = birthday
        infoPost.genderId = genderId
        infoPost.zip = zip
        infoPost.address = address
        infoPost.mobilePhoneNumber = mobilePhoneNumber
        infoPost.phoneNumber = phoneNumber
        infoPost.setSubscribeDm(isSubscribeDm)
        infoPost.setSubscribeMailMagazine(isSubscribeMailMagazine)
        infoPost.eMail = eMail
        return infoPost
    }

    /**
     * Appends the fields with no separators, so adjacent values run together. A null field adds
     * the text null, as StringBuilder.append does for a null reference. cardNumber is included,
     * while status and the int flags are not.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(customerId)
        stringBuilder.append(cardNumber)
        stringBuilder.append(lastName)
        stringBuilder.append(firstName)
        stringBuilder.append(lastNameKana)
        stringBuilder.append(firstNameKana)
        stringBuilder.append(birthday)
        stringBuilder.append(genderId)
        stringBuilder.append(zip)
        stringBuilder.append(address)
        stringBuilder.append(mobilePhoneNumber)
        stringBuilder.append(phoneNumber)
        stringBuilder.append(eMail)
        stringBuilder.append(language)
        return stringBuilder.toString()
    }
}
