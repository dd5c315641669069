/*
 * Request body for customer profile data in which only customer_id is required and every other
 * field defaults to null. With a default Gson instance, null fields are left out of the JSON, so a
 * caller can send only the fields it sets. The subscription flags, gender and form type are
 * nullable integers rather than booleans.
 */
package com.ixderix.passport.models.request

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This is a plain class rather than a data class, so instances compare by reference; it also
 * implements java.io.Serializable.
 */
@StabilityInferred(parameters = 0)
class CustomerInfoRequest(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name_kana")
    val lastNameKana: String? = null,
    @SerializedName("first_name_kana")
    val firstNameKana: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("gender_id")
    val genderId: Int? = null,
    @SerializedName("zip")
    val zip: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("mobile_phone_number")
    val mobilePhoneNumber: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("is_subscribe_mail_magazine")
    val isSubscribeMailMagazine: Int? = null,
    @SerializedName("is_subscribe_dm")
    val isSubscribeDm: Int? = null,
    @SerializedName("email")
    val eMail: String? = null,
    @SerializedName("form_type")
    val formType: Int? = null,
) : Serializable
