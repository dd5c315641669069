/*
 * Sends in-app events to AppsFlyer. Enums fix the event names, parameter keys and allowed values.
 * EventParameter pairs a key with a string value, and the wrapper classes group the parameters
 * each event needs. Each track method flattens its wrapper into a string map and passes it with
 * the event name to logEvent. updateCustomerUserId separately sets the customer id from
 * preferences.
 */
package com.ixderix.passport.utils.appsFlyer

import android.app.Application

import com.appsflyer.AppsFlyerLib
import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.utils.AppPref

/**
 * AppsFlyerへアプリ内イベントを送信する。
 */
class AppsFlyerUtils(
    private val application: Application,
    private val appPref: AppPref
) {
    /**
     * Each value is the event name passed to logEvent.
     */
    enum class CustomEvent(val value: String) {
        SCREEN_VIEW("screen_view"),
        COMPLETE_REGISTRATION("complete_registration"),
        ADD_PAYMENT_INFO("add_payment_info"),
        COUPON_USE("coupon_use")
    }
    /**
     * Each value becomes a map key in the logged event.
     */
    enum class EventParamKey(val value: String) {
        SCREEN("screen"),
        REGISTRATION_METHOD("registration_method"),
        BUTTON("button"),
        CREDIT_CARD_TYPE("credit_card_type"),
        STORE_ID("store_id"),
        COUPON_ID("coupon_id"),
        NEWS_ID("news_id"),
        RUPS_ID("rups_id"),
        PASSCODE("passcode"),
        NEWS_CATEGORY("news_category"),
        RUPS_PERMISSION("rups_permission"),
    }
    /**
     * These and the other value enums are sent as their constant names through toString, for
     * example "RUP_SERVICE_DETAIL_FASHIONNAVI".
     */
    enum class ScreenValue {
        HOME_TAB,
        NEWS_DETAIL,
        RUP_SERVICE_DETAIL,
        RUP_SERVICE_DETAIL_FASHIONNAVI
    }
    enum class RegistrationMethodValue {
        PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION,
        POINTCARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION,
        CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
    }
    enum class ButtonValue {
        COUPON_USE
    }
    enum class CreditCardTypeValue {
        CREDIT_NORMAL,
        CREDIT_GOLD,
        CREDIT_LOYAL,
        OTHER,
    }
    enum class RupsPermissionValue(val iconEnableType: IconEnableType) {
        UNAVAILABLE_ALREADY_USED(IconEnableType.USED),
        AVAILABLE(IconEnableType.AVAILABLE),
        UNAVAILABLE_OUT_OF_RANK(IconEnableType.UNAVAILABLE);
        companion object {
            fun fromIconEnableType(type: IconEnableType?) : RupsPermissionValue {
                // Returns the first entry whose iconEnableType equals type, so IconEnableType.USED
                // gives UNAVAILABLE_ALREADY_USED. A null type or one with no matching entry gives
                // UNAVAILABLE_OUT_OF_RANK.
                return values().find { it.iconEnableType == type } ?: UNAVAILABLE_OUT_OF_RANK
            }
        }
    }
    //region #EVENT PARAM
    sealed class EventParameter(val key: String, val value: String) {
        /**
         * Enum-valued parameters store toString of the constant, while String-valued ones store
         * the string unchanged.
         */
        data class Screen(val param: ScreenValue) : EventParameter(key = EventParamKey.SCREEN.value, value = param.toString())
        data class NewsCategory(val param: String) : EventParameter(key = EventParamKey.NEWS_CATEGORY.value, value = param)

        data class StoreId(val param: String) : EventParameter(key = EventParamKey.STORE_ID.value, value = param)
        data class NewsId(val param: String) : EventParameter(key = EventParamKey.NEWS_ID.value, value = param)
        data class RupsId(val param: String) : EventParameter(key = EventParamKey.RUPS_ID.value, value = param)

        data class RegistrationMethod(val param: RegistrationMethodValue) : EventParameter(key = EventParamKey.REGISTRATION_METHOD.value, value = param.toString())

        data class Button(val param: ButtonValue) : EventParameter(key = EventParamKey.BUTTON.value, value = param.toString())
        data class CreditCardType(val param: CreditCardTypeValue) : EventParameter(key = EventParamKey.CREDIT_CARD_TYPE.value, value = param.toString())
        data class CouponId(val param: String) : EventParameter(key = EventParamKey.COUPON_ID.value, value = param)
        data class Passcode(val param: String) : EventParameter(key = EventParamKey.PASSCODE.value, value = param)
        data class RupsPermission(val param: RupsPermissionValue) : EventParameter(key = EventParamKey.RUPS_PERMISSION.value, value = param.toString())
    }
    //endregion

    //region #Event Wrapper
    sealed class AppsFlyerScreenView(val screen: EventParameter.Screen, val parameters: List<EventParameter>? = null)
    sealed class AppsFlyerCompleteRegistration(val registrationMethod: EventParameter.RegistrationMethod)
    sealed class AppsFlyerAddPaymentInfo(val registrationMethod: EventParameter.RegistrationMethod, val creditCardType: EventParameter.CreditCardType)
    /**
     * passcode is optional and is only added to the map when it is non-null.
     */
    sealed class AppsFlyerCouponUse(val button: EventParameter.Button, val storeId: EventParameter.StoreId, val couponId: EventParameter.CouponId, val passcode: EventParameter.Passcode? = null)
    //endregion

    private fun logEvent(eventName: String, map: Map<String, String>) {
        /**
         * The application context is passed, so events are not tied to any activity.
         */
        AppsFlyerLib.getInstance().logEvent(application.applicationContext, eventName, map)
    }

    fun trackScreenView(event: AppsFlyerScreenView) {
        // The screen entry goes in first. Parameters are then written in list order, so a later
        // entry with the same key overwrites an earlier one. For example, two StoreId parameters
        // "1" and "2" leave store_id as "2".
        val map = mutableMapOf(event.screen.key to event.screen.value)
        // When parameters is null, the map holds only the screen key.
        event.parameters?.let { params -> params.forEach { map[it.key] = it.value } }
        logEvent(CustomEvent.SCREEN_VIEW.value, map)
    }

    fun trackCompleteRegistration(event: AppsFlyerCompleteRegistration) {
        val map = mutableMapOf(event.registrationMethod.key to event.registrationMethod.value)
        logEvent(CustomEvent.COMPLETE_REGISTRATION.value, map)
    }

    fun trackAddPaymentInfo(event: AppsFlyerAddPaymentInfo) {
        // Both entries use different keys, so the map always has exactly two entries.
        val map = mutableMapOf(
            event.registrationMethod.key to event.registrationMethod.value,
            event.creditCardType.key to event.creditCardType.value
        )
        logEvent(CustomEvent.ADD_PAYMENT_INFO.value, map)
    }

    fun trackCouponUse(event: AppsFlyerCouponUse) {
        val map = mutableMapOf(
            event.button.key to event.button.value,
            event.storeId.key to event.storeId.value,
            event.couponId.key to event.couponId.value
        )
        // Without a passcode, the event carries three keys; with one, it carries four.
        event.passcode?.let { map[it.key] = it.value }
        logEvent(CustomEvent.COUPON_USE.value, map)
    }

    fun updateCustomerUserId() {
        // Reads the stored customer id at call time, so a later change to the preference takes
        // effect only after this is called again.
        AppsFlyerLib.getInstance().setCustomerUserId(appPref.customerId().get())
    }

}
