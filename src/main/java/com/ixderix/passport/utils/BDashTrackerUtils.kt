/*
 * Wraps the B Dash tracker for screen views, events and push messages, keyed to the customer ID
 * held in AppPref. Construction registers a notification listener and logs in any stored customer.
 * The tracking methods re-read the ID on each call and send nothing while it is null or blank. A
 * send is always followed by sync().
 */
package com.ixderix.passport.utils

import android.app.Application
import com.f_scratch.bdash.mobile.analytics.EventBuilder
import com.f_scratch.bdash.mobile.analytics.ScreenViewBuilder
import com.f_scratch.bdash.mobile.analytics.Tracker
import com.f_scratch.bdash.mobile.analytics.notification.BDashNotification
import com.google.firebase.messaging.RemoteMessage

/**
 * Open, so it can be subclassed.
 */
open class BDashTrackerUtils (
        private val application: Application,
        private val appPref: AppPref
) {
    /**
     * Taken once per instance from the library's getInstance.
     */
    private val tracker: Tracker = Tracker.getInstance(application)

    enum class TrackCategory {
        NOTICE_SHOP,
        CHECK_IN,
        GEOFENCE,
        HOME,
        PUSH_TOKEN
    }

    /**
     * Enum names reach the tracker through toString(), so renaming a constant changes the action
     * string that is sent.
     */
    enum class TrackAction {
        HOME_START,
        DONE_REGISTER,
        DONE_CHANGE,
        BUTTON_CHECK_IN,
        GEOFENCE_ENTER,
        GEOFENCE_EXIT,
        RECEIVE_TOKEN
    }

    /**
     * Registers a listener whose callbacks do nothing, then logs in the stored customer if one
     * exists.
     */
    init {
        tracker.notification.addStateListener(object : BDashNotification.NotificationStateListener() {
            override fun onEnable() {
            }

            override fun onDisable() {
            }

            override fun onError(errorCode: Int, throwable: Throwable) {
            }
        })

        appPref.customerId().get()?.let {
            if (it.isNotBlank()) {
                tracker.setLoginUser(it)
            }
        }
    }

    fun sync() {
        tracker.sync()
    }

    fun displayPushMessage(message: RemoteMessage) {
        tracker.notification.displayNotifyMessage(message.toIntent().extras)
    }

    /**
     * The param becomes the "push" boot type; with no customer ID no screen view is sent.
     */
    fun trackPushOpen(param: String) {
        appPref.customerId().get()?.let {
            if (it.isNotBlank()) {
                tracker.apply {
                    setLoginUser(it)
                    setBootType("push", param)
                    val builder = ScreenViewBuilder()
                    send(builder.build())
                    sync()
                }
            }
        }
    }

    /**
     * Converts both enums to their names, e.g. HOME and HOME_START, and delegates to sendEvent().
     */
    fun trackEvent(category: TrackCategory, action: TrackAction, label: String?, value: String?) {
        sendEvent(category.toString(), action.toString(), label, value)
    }

    fun sendEvent(category: String, action: String, label: String?, value: String?) {
        appPref.customerId().get()?.let {
            if (it.isNotBlank()) {
                tracker.apply {
                    setLoginUser(it)
                    // Attaches the notification registration ID to each event under
                    // "notificationId".
                    setRelationalKey("notificationId", BDashNotification.getInstance(application).registrationId)
                    val builder = EventBuilder()
                    builder.setCategoryName(category)
                            .setActionName(action)
                            .setLabel(label)
                            .setEventValue(value)
                    send(builder.build())
                    sync()
                }
            }
        }
    }

    /**
     * Stores the token whether or not a customer is logged in.
     */
    fun saveFcmToken(token: String) {
        tracker.notification.apply {
            storeFCMToken(application, token)
        }
    }
}
