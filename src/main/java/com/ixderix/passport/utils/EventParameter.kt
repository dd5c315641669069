/*
 * Defines the analytics event parameters as a closed set of key/value pairs whose values are
 * always strings. Most subclasses fix a snake_case key and turn their constructor argument into
 * the value: strings pass through unchanged, while enum constants, booleans and numbers are turned
 * into strings first. Code that logs events can read key and value from the base class without
 * knowing which subclass it holds. Because the class is sealed, a `when` over EventParameter must
 * cover every subclass declared here.
 */
package com.ixderix.passport.utils

/**
 * The key and value are computed once, when the subclass calls this constructor, so later changes
 * to a subclass's own properties do not update them.
 */
sealed class EventParameter(val key: String, val value: String) {
    data class Action(val action: FirebaseAnalyticsUtils.Actions): EventParameter("action", action.toString())
    data class AppName(val appNames: FirebaseAnalyticsUtils.AppNames): EventParameter("app_name", appNames.toString())
    data class AppType(val appType: FirebaseAnalyticsUtils.AppTypes): EventParameter("app_type", appType.toString())
    data class ApplyType(val applyType: String): EventParameter("apply_type", applyType.toString())
    data class Carat(val carat: String): EventParameter("carat", carat)
    data class CardCategory(val cardCategory: FirebaseAnalyticsUtils.CreditCategory): EventParameter("card_category", cardCategory.toString())
    data class CardPoint(val cardPoint: String): EventParameter("card_point", cardPoint)
    data class CardType(val cardType: FirebaseAnalyticsUtils.DisplayCardType): EventParameter("card_type", cardType.toString())
    /**
     * The value joins the category and the title with an underscore, but only when the title is
     * non-empty. For example, a category whose toString is "SHOP" with title "sale" gives
     * "SHOP_sale", while a null or "" title gives just "SHOP".
     */
    data class Category(val category: FirebaseAnalyticsUtils.Category, val title: String? = null) : EventParameter("category", if (title.isNullOrEmpty()) category.toString() else "${category}_$title")
    data class ContentType(val contentTypeValue: FirebaseAnalyticsUtils.ContentTypeValue): EventParameter("content_type", contentTypeValue.toString())
    data class CouponId(val couponId: String): EventParameter("coupon_id", couponId)
    /**
     * The key itself depends on the index, so idNumber 2 gives the key "coupon_id_2". Several
     * coupons can then be sent in one event without their keys clashing.
     */
    data class CouponIdNumber(val idNumber: Int, val couponId: String): EventParameter("coupon_id_$idNumber", couponId)
    data class Detail(val detail: FirebaseAnalyticsUtils.Details): EventParameter("detail", detail.toString())
    data class DisplayCardType(val cardType: FirebaseAnalyticsUtils.DisplayCardType): EventParameter("display_card_type", cardType.toString())
    /**
     * Unlike most enum-based parameters, this one reads the constant's `value` property instead of
     * calling toString. If displayType is null, the safe call gives null and Kotlin's
     * `Any?.toString()` turns it into the literal text "null".
     */
    data class DisplayType(val displayType: FirebaseAnalyticsUtils.DisplayType?): EventParameter("display_type", displayType?.value.toString())
    data class ErrorCategory(val errorCategory: FirebaseAnalyticsUtils.ErrorCategories): EventParameter("error_category", errorCategory.toString())
    data class ErrorCode(val errorCode: String): EventParameter("error_code", errorCode)
    data class ErrorDetail(val errorDetail: FirebaseAnalyticsUtils.ErrorDetails): EventParameter("error_detail", errorDetail.toString())
    data class ErrorMessage(val errorMessage: String): EventParameter("error_message", errorMessage)
    data class ItemId(val itemIdValue: FirebaseAnalyticsUtils.ItemIdValue): EventParameter("item_id", itemIdValue.toString())
    data class Jewel(val jewel: String): EventParameter("jewel", jewel)
    data class JewelyRankCd(val jewelyRankCd: FirebaseAnalyticsUtils.JewelyRankCode): EventParameter("jewely_rank_cd", jewelyRankCd.toString())
    data class LinkUrl(val linkUrl: String): EventParameter("link_url", linkUrl)
    data class LinkUrlParameter(val linkUrlParameter: String): EventParameter("link_url_parameter", linkUrlParameter)
    data class NewsCategory(val newsCategory: String): EventParameter("news_category", newsCategory)
    data class NewsId(val newsId: String): EventParameter("news_id", newsId)
    data class NoticeCategory(var noticeCategory: String): EventParameter("", "")
    data class NoticeId(val noticeId: String): EventParameter("notice_id", noticeId)
    data class NotificationId(val notificationId: String): EventParameter("notification_id", notificationId)
    data class NotificationStoreIdCd(val notificationStoreIdCd: String): EventParameter("notification_store_id_cd", notificationStoreIdCd)
    data class NotificationType(var notificationType: FirebaseAnalyticsUtils.NotificationTypes) : EventParameter("", "")
    data class NumberOfNotifications(val notificationCount: Int) : EventParameter("number_of_notifications", notificationCount.toString())
    data class Passcode(val passcode: String): EventParameter("passcode", passcode)
    /**
     * A null paymentNumber becomes the string "null", not an empty value, because `toString()` on
     * a nullable receiver never throws.
     */
    data class PaymentNumber(val paymentNumber: Int?): EventParameter("payment_number", paymentNumber.toString())
    data class PaymentType(val paymentType: FirebaseAnalyticsUtils.PaymentType): EventParameter("payment_type", paymentType.toString())
    data class PhoneType(val phoneType: FirebaseAnalyticsUtils.PhoneType): EventParameter("phone_type", phoneType.toString())
    data class PointAvailable(val pointAvailable: Int): EventParameter("point_available", pointAvailable.toString())
    data class PointUseOption(val pointUseOption: FirebaseAnalyticsUtils.PointUseOption): EventParameter("point_use_option", pointUseOption.toString())
    data class PointUsed(val pointUsed: Int): EventParameter("point_used", pointUsed.toString())
    data class PromotionCodeCd(val promotionCodeCd: String): EventParameter("promotion_code_cd", promotionCodeCd)
    data class RankStageCd(val rankStageCd: String): EventParameter("rank_stage_cd", rankStageCd)
    /**
     * As with PaymentNumber, a null residenceCd is sent as the text "null".
     */
    data class ResidenceCd(val residenceCd: String?): EventParameter("residence_cd", residenceCd.toString())
    data class RupsId(val rupsId: String): EventParameter("rups_id", rupsId)
    data class RupsPermission(val rupsPermission: String): EventParameter("rups_permission", rupsPermission)
    data class RupsUsedNumber(val rupsUsedNumber: String): EventParameter("rups_used_number", rupsUsedNumber)
    /**
     * The value always begins with "SAMPLE_STORE_APP/", followed by the screen's toString and,
     * when the title is non-empty, an underscore and the title. For example, a screen whose
     * toString is "HOME" with title "top" gives "SAMPLE_STORE_APP/HOME_top", and with no title it
     * gives "SAMPLE_STORE_APP/HOME".
     */
    data class ScreenClass(val screenName: FirebaseAnalyticsUtils.ScreenParamValue, val title: String? = null) : EventParameter("screen_class", (if (title.isNullOrEmpty()) "SAMPLE_STORE_APP/$screenName" else "SAMPLE_STORE_APP/${screenName}_${title}"))
    /**
     * The value comes from the screen's `value` property, while ScreenClass above uses toString on
     * the same type, so the two parameters can differ for the same screen.
     */
    data class ScreenName(val screenName: FirebaseAnalyticsUtils.ScreenParamValue): EventParameter("screen_name", screenName.value)
    /**
     * A null storeId is sent as the text "null".
     */
    data class StoreId(val storeId: String?): EventParameter("store_id", storeId.toString())
    data class ToggleStatus(val toggleStatus: FirebaseAnalyticsUtils.ToggleStatus): EventParameter("toggle_status", toggleStatus.toString())
    data class UnreadNoticeNumber(val unreadNoticeNumber: String): EventParameter("unread_notice_number", unreadNoticeNumber)
    data class WebViewTitle(val webViewTitle: String): EventParameter("webview_title", webViewTitle)
    data class WebViewUrl(val webViewUrl: String): EventParameter("webview_url", webViewUrl)
    data class WebViewUrlParameter(val webViewUrlParameter: String): EventParameter("webview_url_parameter", webViewUrlParameter)
    /**
     * The Boolean is not turned into text directly. Instead it is mapped to the matching
     * WithdrawalPointCard constant, and that constant's toString becomes the value, so the enum
     * controls the exact text that is logged.
     */
    data class WithdrawalPointCard(val deleteWithPointCard: Boolean):
            EventParameter("withdrawal_point_card", if (deleteWithPointCard) FirebaseAnalyticsUtils.WithdrawalPointCard.TRUE.toString() else FirebaseAnalyticsUtils.WithdrawalPointCard.FALSE.toString())
}
