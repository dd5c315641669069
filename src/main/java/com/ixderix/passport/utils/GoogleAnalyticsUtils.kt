/*
 * Wraps one Google Analytics tracker and rewrites outbound URLs so that the pages they open carry
 * the app's analytics identifiers. The tracker is built once per instance from
 * R.xml.global_tracker, and every send method shares it. Screen and event hits are tagged with the
 * stored customer id as "&uid" when that id is non-blank, and dispatch() pushes queued hits
 * through the GoogleAnalytics singleton. The typed entry points trackEvent and trackScreen turn
 * enum constants into their names and delegate to the string-based sendEvent and sendScreen.
 * addAnalyticsParameters drops a fixed set of tracking parameters from a URL and appends fresh
 * values for them.
 */
package com.ixderix.passport.utils

import android.app.Application
import android.net.Uri
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import timber.log.Timber

/**
 * Needs the Application to obtain the GoogleAnalytics instance, and reads AppPref on every hit so
 * that the current customer id is used rather than one cached at construction.
 */
open class GoogleAnalyticsUtils(
    private val application: Application,
    private val appPref: AppPref
) {

    companion object {}

    /**
     * value becomes the utm_medium query parameter, and WEB_VIEW also adds passport_app=1 in
     * addAnalyticsParameters.
     */
    enum class WebType(val value: String) {
        WEB_VIEW("webview"), Browser("referral");
    }

    /**
     * Each constant's name is sent verbatim, as the screen name in trackScreen or as the event
     * category in trackEvent, so renaming a constant changes the string recorded in analytics.
     */
    enum class TrackScreens {
        NONE,
        SPLASH,
        MAINTENANCE,
        MAINTENANCE_WITH_BARCODE,
        END_OF_SERVICE,
        END_OF_SERVICE_WITH_BARCODE,
        FORCE_UPDATE,
        WALK_THROUGH_1,
        WALK_THROUGH_2,
        WALK_THROUGH_3,
        WALK_THROUGH_4,
        TERMS_OF_SERVICE,
        PRIVACY_POLICY,
        FIRST_USE_CONFIRMATION,
        LOGIN,
        RESIDENCE,
        REGIST_ACCOUNT,
        CONFIRMATION_CODE,
        CONFIRMATION_CODE_DONE_ACCOUNT_REGISTRATION,
        REGISTER_ATTRIBUTION,
        PROMOTION_CODE,
        REGISTER_NOTIFICATION_STORE,
        NOTIFICATION_STORE_CHANGE,
        NOTIFICATION_STORE_CHANGE_DONE_CHANGE,
        CARD_CHECK,
        CARD_AUTO_INPUT,
        CARD_AUTO_INPUT_CONFIRMATION,
        CARD_MANUAL_INPUT,
        IDENTIFICATION,
        IDENTIFICATION_DONE_CARD_REGISTRATION,
        CONFIRM_POINT_ADDUP,
        IDENTIFICATION_DONE_TEMPORAL_CARD_REGISTRATION,
        CREDITCARD_CHECK,
        CREDITCARD_AUTO_INPUT,
        CREDITCARD_IDENTIFICATION,
        CREDITCARD_IDENTIFICATION_DONE_CREDITCARD_REGISTRATION,
        PERSONAL_INFO_INPUT,
        PERSONAL_INFO_CONFIRM,
        PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION,
        CARD_PERSONAL_INFO_CONFIRM,
        CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION,
        PASSWORD_RESET,
        PASSWORD_RESET_CONFIRM,
        PASSWORD_RESET_DONE_PASSWORD_RESET,
        PASSWORD_RESET_NONE,
        HOME_TAB,
        POINT_DETAIL,
        RUP_DETAIL,
        RUP_STORE_CHANGE,
        RUP_DESCRIPTION,
        CARAT_HISTORY,
        RUP_SERVICE_DETAIL,
        RUP_SERVICE_DETAIL_FASHIONNAVI,
        RUP_SERVICE_WEBVIEW,
        RUP_RESERVATION_DETAIL,
        RUP_RESERVATION_INTRODUCTION,
        STORE_INFORMATION,
        STORE_INFORMATION_STORE_CHANGE,
        NOTICE_LIST,
        NOTICE_DETAIL_NATIVE,
        NOTICE_DETAIL_WEBVIEW,
        NEWS_LIST,
        NEWS_DETAIL_NATIVE,
        NEWS_DETAIL_WEBVIEW,
        SETTING_TAB,
        PERSONAL_INFO,
        PERSONAL_INFO_EDIT,
        PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT,
        PASSWORD_CHANGE,
        PASSWORD_CHANGE_DONE_PASSWORD_CHANGE,
        FAQ,
        FAQ_CONFIRMATION_CODE,
        COUPON_LIST,
        COUPON_DETAIL,
        COUPON_STORE_CHANGE,
        COUPON_USE,
        SOFTWARE_LICENSE,
        COMPLETED_CHECK_IN,
        OFFLINE_NO_BARCODE,
        OFFLINE_WITH_BARCODE,
        POINTCARD_DETAIL,
        CREDITCARD_DETAIL,
        NOTIFICATION_DIALOGUE,
        OFFLINE,
        PUSH,
        LOCAL_PUSH,
        RAKUTEN_LOGOUT
    }

    /**
     * Sent by name as the event action in trackEvent, so these names are the reported values.
     */
    enum class TrackActions {
        BUTTON_SKIP,
        BUTTON_START,
        BUTTON_HAVE,
        BUTTON_NOT_HAVE,
        DONE_LOGIN,
        ERROR_MAIL_SEND,
        DIALOGUE_ALREADY_EXIST,
        DIALOGUE_BUTTON_OK,
        DIALOGUE_BUTTON_CANCEL,
        DIALOGUE_DONE_SEND_EMAIL,
        BUTTON_NEXT,
        DIALOGUE_NOT_VALID_CARD,
        DONE_CARD_SCAN,
        DIALOGUE_ERROR_CARD_REGISTRATION,
        BUTTON_REGISTER,
        BUTTON_NOT_REGISTER_NOW,
        DIALOGUE_ERROR_CREDITCARD_REGISTRATION,
        DIALOGUE_DONE_PERSONALINFO_OVERWRITE,
        INPUT_KANJI_FAMILYNAME,
        INPUT_KANJI_FIRSTNAME,
        INPUT_KATAKANA_FIRSTNAME,
        INPUT_KATAKANA_FAMILYNAME,
        INPUT_BIRTHDATE,
        INPUT_GENDER,
        INPUT_PHONENUMBER,
        INPUT_ZIPCODE,
        INPUT_PREFECTURE,
        BUTTON_INPUT_ADDRESS,
        INPUT_CITY,
        INPUT_TOWN,
        INPUT_HOUSENUMBER,
        BUTTON_CONFIRM,
        INPUT_FIRSTNAME,
        INPUT_FAMILYNAME,
        DIALOGUE_BUTTON_REGISTER_ACCOUNT,
        BUTTON_CHECKIN,
        BUTTON_NOT_CHECKIN,
        DIALOGUE_BUTTON_USE_COUPON,
        CHANGE_CARD,
        BUTTON_RAKUTEN,
        BUTTON_RAKUTEN_PAY,
        RANKUP_JEWEL,
        RANKUP_STAGE,
        DIALOGUE_BUTTON_CHANGE_STORE,
        DIALOGUE_BUTTON_NOT_CHANGE_STORE,
        LINK_CONNAISSLIGNE,
        LINK_JFRCARDAPP,
        LINK_APPLY_NEW_CARD,
        DIALOGUE_BUTTON_USE,
        DIALOGUE_BUTTON_NOT_USE,
        DIALOGUE_BUTTON_PASSCODE_SUBMIT,
        DIALOGUE_BUTTON_PASSCODE_BACK,
        LINK_RESERVATION,
        BUTTON_STORENAME,
        LINK_DMONLINESHOP,
        DIALOGUE_ERROR_GPS_OFF,
        LINK_INQUIRY,
        LINK_DMCREDITCARD,
        LINK_DMPOINTCARD,
        ERROR_EDIT,
        LINK_JFRCARD_ONLINE,
        DIALOGUE_BUTTON_DELETE_CARD_OK,
        DIALOGUE_BUTTON_DELETE_CARD_CANCEL,
        OPEN,
        RECEIVE,
        DIALOGUE_BUTTON_RAKUTEN_LOGOUT_OK,
        DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL,
        PHONE,
        BROWSER,
        APP,
        OTHER
    }

    /**
     * Created during construction. It enables advertising id collection, so hits from this tracker
     * include that id where the library can obtain it.
     */
    private val tracker = GoogleAnalytics.getInstance(application).run {
        newTracker(R.xml.global_tracker).apply {
            enableAdvertisingIdCollection(true)
        }
    }

    /**
     * "&cid" is the client id field of the tracker; an empty string is returned when it is unset,
     * so callers always get a non-null value.
     */
    private fun getClientId(): String {
        return tracker.get("&cid") ?: ""
    }

    /**
     * Example: "?a=1&utm_source=x" with WEB_VIEW and customer id "42" becomes
     * "?a=1&passport_app=1&gaAppUserId=42&utm_source=dm_passport_app&utm_medium=webview", followed
     * by fb_app_instance_id if one is available and then gaAppClientId. Scheme, host, path and
     * fragment are kept.
     */
    fun addAnalyticsParameters(url: String, type: WebType): String {
        Timber.d("addAnalyticsParameters original : $url, type : $type")
        val uri = Uri.parse(url)
        // This is a set of names, so a key that repeats is copied once, and getQueryParameter
        // below keeps only its first value.
        val params = uri.queryParameterNames
        val simpleBuilder = uri.buildUpon().clearQuery();
        val uid = appPref.customerId().get()
        Timber.d("addAnalyticsParameters simple : ${simpleBuilder.build()}")

        // Parameters that are always rebuilt below and must not be copied from the original URL
        val exclude = listOf<String>(
            "passport_app",
            "utm_source",
            "utm_medium",
            "gaAppUserId",
            "gaAppClientId",
            "fb_app_instance_id"
        )
        simpleBuilder.run {
            params.filter { it !in exclude }.forEach {
                // getQueryParameter returns the decoded value, and appendQueryParameter encodes it
                // again, so the copied values keep their meaning.
                appendQueryParameter(it, uri.getQueryParameter(it))
            }
            Timber.d("addAnalyticsParameters exclude : ${build()}")
            // Appending after the copy loop puts the analytics parameters at the end, in this
            // order. Because excluded names were filtered out, each one appears once.
            if (type == WebType.WEB_VIEW) appendQueryParameter("passport_app", "1")
            if (!uid.isNullOrBlank()) appendQueryParameter("gaAppUserId", uid)
            appendQueryParameter("utm_source", "dm_passport_app")
            appendQueryParameter("utm_medium", type.value)
            // Skipped when Firebase returns no instance id, while gaAppClientId below is always
            // added, even as an empty string.
            FirebaseAnalyticsUtils.getAppInstanceId()?.let { appendQueryParameter("fb_app_instance_id", it) }
            appendQueryParameter("gaAppClientId", getClientId())
        }
        val reconstruct = simpleBuilder.build().toString()

        Timber.d("addAnalyticsParameters complete : $reconstruct")

        return reconstruct
    }

    /**
     * Sends hits that the library has queued without waiting for its automatic dispatch period.
     */
    fun dispatch() {
        Timber.d("GoogleAnalyticsUtils dispatch")
        GoogleAnalytics.getInstance(application).dispatchLocalHits()
    }

    /**
     * A null event sends nothing. Otherwise the event goes out with category "ERROR_API", the
     * first error code as the action and the first message as the label; a blank message leaves
     * the label unset in sendEvent.
     */
    fun sendApiErrorEvent(event: RestErrorEvent?) {
        if (event == null) {
            return
        }

        val firstCode = event.getErrorCode()
        val firstMessage = event.getErrorMessage()
        Timber.d("GoogleAnalyticsUtils.sendApiErrorEvent - code:${event.statusCode}, message:${event.errorMessage}, firstCode:$firstCode, firstMessage:$firstMessage")
        sendEvent("ERROR_API", firstCode, firstMessage)
    }

    fun trackEvent(
        category: TrackScreens,
        action: TrackActions,
        label: String? = null,
        dimensions: Map<Int, String>? = null
    ) {
        sendEvent(category.toString(), action.toString(), label, dimensions)
    }

    fun sendEvent(
        category: String,
        action: String, label: String? = null, dimensions: Map<Int, String>? = null
    ) {
        // A new builder is used per hit. "&uid" is set only for a non-blank customer id, and the
        // label only when it is non-blank. Each dimensions key is the custom dimension index, for
        // example {1: "gold"} sets dimension 1.
        val builder = HitBuilders.EventBuilder()
        Timber.d("GoogleAnalyticsUtils sendEvent category : $category, action : $action, label: $label, dimensions : $dimensions")
        val uid = appPref.customerId().get()
        if (!uid.isNullOrBlank()) builder.set("&uid", uid)
        builder.apply {
            setCategory(category)
            setAction(action)
            if (!label.isNullOrBlank()) setLabel(label)
            dimensions?.forEach {
                setCustomDimension(it.key, it.value)
            }
        }
        tracker.send(builder.build())
    }

    fun sendException(e: Exception?) {
        val builder = HitBuilders.ExceptionBuilder()
        Timber.d("GoogleAnalyticsUtils sendException : $e")
        // A null exception is reported with the text "null", and every hit is marked non-fatal.
        builder.setDescription(e?.toString() ?: "null")
        builder.setFatal(false)
        tracker.send(builder.build())
    }

    fun trackScreen(screen: TrackScreens, dimensions: Map<Int, String>? = null, withClientId: Boolean = false) {
        sendScreen(screen.toString(), dimensions, withClientId)
    }

    fun sendScreen(screen: String, dimensions: Map<Int, String>? = null, withClientId: Boolean = false) {
        val builder = HitBuilders.ScreenViewBuilder()
        Timber.d("GoogleAnalyticsUtils sendScreen : $screen, dimensions : $dimensions")
        val uid = appPref.customerId().get()
        if (!uid.isNullOrBlank()) builder.set("&uid", uid)
        // "&cd" is the screen name field of the hit, so the string passed in becomes the reported
        // screen name.
        builder.set("&cd", screen)
        dimensions?.forEach {
            builder.setCustomDimension(it.key, it.value)
        }
        // Set after the caller's dimensions, so the client id replaces any value the caller passed
        // for index 2.
        if (withClientId)
            builder.setCustomDimension(2, getClientId())
        tracker.send(builder.build())
    }

}
