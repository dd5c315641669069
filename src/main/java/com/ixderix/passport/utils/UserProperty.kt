/*
 * Defines the user properties sent to analytics; each subclass fixes one key string and turns its
 * single argument into the string value. Callers build a subclass and read key and value from the
 * base class, since the subclass argument is private. Values of FirebaseAnalyticsUtils types go
 * through toString(), so what is recorded is that type's text form. Because these are data
 * classes, two instances of the same subclass are equal when their arguments are equal.
 */
package com.ixderix.passport.utils

/**
 * Only NotificationStoreId can leave value null, because it passes its String? through unchanged.
 * The other subclasses that accept a nullable argument call toString() on it, and in Kotlin that
 * turns null into the text "null" rather than a null value. For example,
 * LoyalCardRegistration(null) yields key loyal_card_registration with value "null", not an absent
 * value.
 */
sealed class UserProperty(val key: String, val value: String?) {
    /**
     * 登録状況
     */
    data class Registration(private val registration: FirebaseAnalyticsUtils.Registration) :
            UserProperty("registration", registration.toString())

    /**
     * RUP店舗ID
     */
    data class RupStoreId(private val rupStoreId: String) :
            UserProperty("rup_store_id", rupStoreId)

    /**
     * ランク
     */
    data class JewelyRank(private val jewelyRank: String) :
            UserProperty("jewely_rank", jewelyRank)

    /**
     * ランクステージ
     */
    data class RankStage(private val rankStage: String) :
            UserProperty("rank_stage", rankStage)

    /**
     * お住まいの地域
     */
    data class Residence(private val residence: String) :
            UserProperty("residence", residence)

    /**
     * ロイヤルカード登録
     */
    data class LoyalCardRegistration(private val loyalCardRegistration: FirebaseAnalyticsUtils.LoyalCardRegistration?) :
            UserProperty("loyal_card_registration", loyalCardRegistration.toString())

    /**
     * ロイヤルカードのクレジットカード種別
     */
    data class LoyalCreditCardType(private val loyalCreditCardType: FirebaseAnalyticsUtils.LoyalCreditCardType?) :
            UserProperty("loyal_credit_card_type", loyalCreditCardType.toString())

    /**
     * メルマガ設定
     */
    data class MailMagazineSetting(private val mailMagazineSetting: FirebaseAnalyticsUtils.MailMagazineSetting?) :
            UserProperty("mail_magazine_setting", mailMagazineSetting.toString())

    /**
     * DM設定
     */
    data class DmSetting(private val dmSetting: FirebaseAnalyticsUtils.DmSetting) :
            UserProperty("dm_setting", dmSetting.toString())

    /**
     * 会員情報登録
     */
    data class MemberInfoRegistration(private val memberInfoRegistration: FirebaseAnalyticsUtils.MemberInfoRegistration?) :
            UserProperty("member_info_registration", memberInfoRegistration.toString())

    /**
     * クレジットカード登録
     */
    data class CreditCardRegistration(private val creditCardRegistration: FirebaseAnalyticsUtils.CreditCardRegistration?) :
            UserProperty("credit_card_registration", creditCardRegistration.toString())

    /**
     * クレジットカード種別
     */
    data class CreditCardType(private val creditCardType: FirebaseAnalyticsUtils.CreditCardType?) :
            UserProperty("credit_card_type", creditCardType.toString())

    /**
     * ログイン状況
     */
    data class LoginStatus(private val loginStatus: FirebaseAnalyticsUtils.LoginStatus) :
            UserProperty("login_status", loginStatus.toString())

    /**
     * プロモーションコード
     */
    data class PromotionCode(private val promotionCode: String) :
            UserProperty("promotion_code", promotionCode)

    /**
     * カード登録
     */
    data class CardRegistration(private val cardRegistration: FirebaseAnalyticsUtils.CardRegistration) :
            UserProperty("card_registration", cardRegistration.toString())

    /**
     * アプリインスタンスID
     */
    data class AppInstanceId(private val appInstanceId: String) :
            UserProperty("fb_app_instance_id", appInstanceId)

    /**
     * OS通知設定
     */
    data class OsNotificationSetting(private val osNotificationSetting: FirebaseAnalyticsUtils.OsNotificationSetting) :
            UserProperty("os_notification_setting", osNotificationSetting.toString())

    /**
     * 通知用店舗ID
     */
    data class NotificationStoreId(private val notificationStoreId: String?) :
            UserProperty("notification_store_id", notificationStoreId)

    /**
     * ロイヤルステータス
     */
    data class LoyalStatus(private val loyalStatus: FirebaseAnalyticsUtils.LoyalStatus) :
            UserProperty("loyal_status", loyalStatus.toString())

    /**
     * VVIPステータス
     */
    data class VvipStatus(private val vvipStatus: FirebaseAnalyticsUtils.VvipStatus) :
            UserProperty("vvip_status", vvipStatus.toString())
}
