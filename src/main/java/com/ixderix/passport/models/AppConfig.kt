/*
 * Holds app configuration that Gson reads from JSON, where each property is filled from the JSON
 * key named in its SerializedName annotation rather than from the Kotlin property name. Every
 * property is nullable and defaults to null, so Kotlin generates a no-argument constructor, and
 * any key absent from the JSON leaves its field null. Callers must therefore null-check each value
 * before use. Text for each of five languages sits in its own AppConfigCountryModel block, and
 * gaishoReminder holds a list of GaishoReminder entries. Implementing Serializable lets an
 * instance pass through Java serialization, which requires those nested types to be serializable
 * as well.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all constructor properties. Because each
 * property is a var, hashCode changes when a field is set, so an instance stored in a hash-based
 * set or map key should not be changed afterwards.
 */
data class AppConfig(
    @SerializedName("nationality_list_url")
    var nationalityListUrl: String? = null,
    @SerializedName("terms_of_use_updated_at")
    var termsOfUseUpdateAt: String? = null,
    @SerializedName("privacy_policy_updated_at")
    var privacyPolicyUpdateAt: String? = null,
    @SerializedName("terms_of_pay_service_url")
    var termsOfPayServiceUrl: String? = null,
    @SerializedName("terms_of_pay_service_updated_at")
    var termsOfPayServiceUpdatedAt: String? = null,
    @SerializedName("about_3d_secure_url")
    var about3dSecureUrl: String? = null,
    @SerializedName("ec_url")
    var ecUrl: String? = null,
    @SerializedName("jfr_card_url")
    var jfrCardUrl: String? = null,
    @SerializedName("jfr_card_online_url")
    var jfrCardOnlineUrl: String? = null,
    @SerializedName("jfr_card_instant_issue_url")
    var jfrCardInstantIssueUrl: String? = null,
    @SerializedName("terms_of_jfr_card_immediate_issue_url")
    var termsOfJfrCardImmediateIssueUrl: String? = null,
    @SerializedName("jfr_card_phone_number")
    var jfrCardPhoneNumber: String? = null,
    @SerializedName("point_card_url")
    var pointCardUrl: String? = null,
    @SerializedName("point_card_phone_number")
    var pointCardPhoneNumber: String? = null,
    @SerializedName("connaissligne_url")
    var connaissligneUrl: String? = null,
    @SerializedName("connaissligne_banner_image_url")
    var connaissligneBannerImageUrl: String? = null,
    @SerializedName("gaisho_reminder")
    var gaishoReminder: List<GaishoReminder>? = null,
    @SerializedName("footprint_measure_url")
    var footprintMeasureUrl: String? = null,
    @SerializedName("phone_number_valid_list")
    var phoneNumberValidList: List<String>? = null,
    @SerializedName("credit_card_migration_url")
    var creditCardMigrationUrl: String? = null,
    @SerializedName("unsubscribe_mail_magazine_url")
    var unsubscribeMailMagazineUrl: String? = null,
    @SerializedName("depaco_url")
    var depacoUrl: String? = null,
    @SerializedName("rakurich_url")
    var rakurichUrl: String? = null,
    @SerializedName("coupon_time_limit")
    var couponTimeLimit: Int? = null,
    @SerializedName("japanese")
    var japanese: AppConfigCountryModel? = null,
    @SerializedName("chinese_simplified")
    var chineseSimplified: AppConfigCountryModel? = null,
    @SerializedName("chinese_traditional")
    var chineseTraditional: AppConfigCountryModel? = null,
    @SerializedName("korean")
    var korean: AppConfigCountryModel? = null,
    @SerializedName("english")
    var english: AppConfigCountryModel? = null
) : Serializable
