/*
 * Turns incoming push messages into local notifications and registers new push tokens with the
 * backend. Messages whose data marks them as app messages are routed by their info type to
 * NotificationUtils. All other messages go to the tracker. A new token is sent through
 * PushTokenRepository with delayed retries, then tracked and saved, but only once a customer id is
 * stored.
 */
package com.ixderix.passport.services

import android.os.Handler
import android.os.Looper
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.repositories.PushTokenRepository
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.NotificationUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

open class CustomFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Koin resolves each of these dependencies lazily, on first access.
     */
    private val appPref: AppPref by inject()
    private val pushTokenRepository: PushTokenRepository by inject()
    private val notificationUtils: NotificationUtils by inject()
    private val trackerUtils: BDashTrackerUtils by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("CustomFirebaseMessagingService - onMessageReceived")

        message.data.forEach { Timber.d("data key:${it.key}, value:${it.value}") }

        // Any other source_type, including a missing key, goes to the tracker in the else branch.
        val sourceType = message.data["source_type"]
        if (sourceType == "app") {
            // An info_type other than "1", "2" or "3" shows nothing.
            when (message.data["info_type"]) {
                "1" -> {
                    val infoType = MainActivity.InfoType.NEWS
                    // A missing title or body returns from onMessageReceived without showing a
                    // notification.
                    val title = message.data["title"] ?: return
                    val body = message.data["body"] ?: return
                    val showView = message.data["show_view"]
                    val imageUrl = message.data["image_url"]
                    val infoId = message.data["info_id"]
                    val requestCode = notificationUtils.nextNotificationId()
                    // The pending intent's request code is the new notification id plus a fixed
                    // offset.
                    val intent = notificationUtils.buildPendingIntent(this, requestCode + 805306368, showView, infoType, infoId)
                    notificationUtils.showNewsNotification(requestCode, title, body, intent, imageUrl)
                }
                "2" -> {
                    // This branch matches the news branch except for the info type, and it also
                    // uses showNewsNotification.
                    val infoType = MainActivity.InfoType.SYSTEM_INFO
                    val title = message.data["title"] ?: return
                    val body = message.data["body"] ?: return
                    val showView = message.data["show_view"]
                    val imageUrl = message.data["image_url"]
                    val infoId = message.data["info_id"]
                    val requestCode = notificationUtils.nextNotificationId()
                    val intent = notificationUtils.buildPendingIntent(this, requestCode + 805306368, showView, infoType, infoId)
                    notificationUtils.showNewsNotification(requestCode, title, body, intent, imageUrl)
                }
                "3" -> {
                    val infoType = MainActivity.InfoType.NEW_COUPON
                    // A missing badge value counts as 0, which cancels the coupon notification
                    // below.
                    val badgeCount = message.data["badge"]?.toInt() ?: 0

                    // Coupon pushes use a fixed request code and notification id 0 rather than
                    // nextNotificationId.
                    val intent = notificationUtils.buildPendingIntent(this, 1342177280, null, infoType, null)
                    val title = application.getString(R.string.app_name)
                    // The badge count is updated whether the notification is then shown or
                    // cancelled.
                    notificationUtils.updateBadgeCount(badgeCount)
                    if (badgeCount > 0)
                        notificationUtils.showCouponNotification(0, title, null, intent, null)
                    else
                        notificationUtils.cancelCouponNotification()
                }
            }
        } else {
            trackerUtils.displayPushMessage(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        val customerId = appPref.customerId().get()
        // Without a stored customer id, the token is not sent, tracked or saved.
        if (customerId.isNullOrEmpty() || token.isEmpty()) {
            return
        }

        sendPushToken(customerId, token)
        trackerUtils.trackEvent(
            BDashTrackerUtils.TrackCategory.PUSH_TOKEN,
            BDashTrackerUtils.TrackAction.RECEIVE_TOKEN,
            "プッシュトークン",
            token
        )
        trackerUtils.saveFcmToken(token)
    }

    private fun sendPushToken(customerId: String, token: String, retryCounter: Int = 0) {
        // The request runs on the Default dispatcher, so this call returns at once.
        CoroutineScope(Dispatchers.Default).launch {
            // Each failure schedules another attempt with retryCounter one higher. Once the
            // counter reaches 3, a failure stops the retries, so there are at most four attempts:
            // counters 0, 1, 2 and 3.
            pushTokenRepository.registerPushToken(customerId, token,
                OnApiCallBack.OnSuccess { _, _ -> },
                OnApiCallBack.OnFailed { _, _ ->
                    if (retryCounter >= 3) return@OnFailed

                    // The delayed retry is posted to the looper of the thread that runs the
                    // failure callback.
                    val looper = Looper.myLooper()!!
                    Handler(looper).postDelayed({
                        sendPushToken(customerId, token, retryCounter + 1)
                    }, 10000L /*10秒毎にリトライ*/)
                })
        }
    }
}
