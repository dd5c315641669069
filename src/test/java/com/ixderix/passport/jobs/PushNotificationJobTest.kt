/*
 * Delivers Firebase messaging intents to CustomFirebaseMessagingService through Robolectric's
 * service controller, then checks the results: the push token stored on the server's member
 * record, and the notifications posted to the shadow NotificationManager. push turns key/value
 * pairs into the intent extras of a message. open replays a notification's content intent through
 * SplashActivity to reach MainActivity, as a tap would. Every test starts with memberAtHome, so a
 * member is logged in when the service handles the intent.
 */
package com.ixderix.passport.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.services.CustomFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The push token reaches the server; a news push shows a notification that opens the news;
 * a coupon push shows the new-coupon notification that opens the coupon tab.
 */
class PushNotificationJobTest : MemberJobTest() {

    /**
     * Each pair becomes a string extra on a MESSAGING_EVENT intent, which the service reads as the
     * message's data.
     */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("source_type", "app")
        data.forEach { (k, v) -> intent.putExtra(k, v) }
        // create() followed by startCommand hands the intent to the service on the test thread, so
        // its notification can be polled right after.
        Robolectric.buildService(CustomFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * As a getter, this reads the shadow manager again on every access, so polls see notifications
     * posted later.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Taps [notification]: the launcher it names routes to home, which is returned. */
    private fun open(notification: android.app.Notification): MainActivity {
        // savedIntent is the intent the notification's PendingIntent would start. Launching the
        // splash with it and taking the next started intent shows where the app routes the tap,
        // and that must be MainActivity.
        val main = nextStarted(launch(SplashActivity::class.java, shadowOf(notification.contentIntent).savedIntent))
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        return launch(MainActivity::class.java, main)
    }

    @Test
    fun homeLoadAndATokenRefreshSendThePushToken() {
        memberAtHome()
        home()
        val token = FirebaseMessaging.getInstance().token.result
        // Home's load sends the current token, so the server's push_token must come to equal it.
        waitUntil(15, "push token on the server") { pushToken() == token }

        // a new token (the old one was dropped) reaches the messaging service, which sends it on
        FirebaseMessaging.getInstance().deleteToken()
        val fresh = FirebaseMessaging.getInstance().token.result
        // Robolectric only records started services, so the test drains them until null and keeps
        // the last one whose "token" extra is the fresh value. last throws if the app never
        // announced that token.
        val announced = generateSequence { shadowOf(app).nextStartedService }.last { it.getStringExtra("token") == fresh }
        Robolectric.buildService(CustomFirebaseMessagingService::class.java, announced).create().startCommand(0, 1)
        waitUntil(10, "the new push token on the server") { pushToken() == fresh }
    }

    /**
     * Safe calls make this return null while the member or the field is absent, so the polls keep
     * waiting instead of throwing.
     */
    private fun pushToken() = server.store().member(member)?.get("push_token")?.asString

    @Test
    fun newsPushShowsANotificationThatOpensTheNews() {
        memberAtHome()
        push("info_type" to "1", "title" to "物産展", "body" to "本日から開催", "info_id" to "N001")
        waitUntil(10, "a notification") { notifications.isNotEmpty() }
        // single() also fails if more than one notification was posted.
        val notification = notifications.single()
        // "android.title" and "android.text" are the standard extra keys for a notification's
        // title and body text.
        assertEquals("物産展", notification.extras.getCharSequence("android.title").toString())
        assertEquals("本日から開催", notification.extras.getCharSequence("android.text").toString())

        val home = open(notification)
        waitUntil(15, "the news opened") {
            // Each poll drains the activities home has started and succeeds once one carries a
            // data URL for the news ID that was sent in the push.
            generateSequence { shadowOf(home).nextStartedActivity }.any { it.dataString?.contains("/web/news/N001") == true }
        }
    }

    @Test
    fun couponPushShowsANotificationThatOpensTheCouponTab() {
        memberAtHome()
        // This push carries only a type and a badge count, with no title or body, yet a
        // notification is still expected.
        push("info_type" to "3", "badge" to "2")
        waitUntil(10, "the new-coupon notification") { notifications.isNotEmpty() }
        val home = open(notifications.single())
        waitUntil(15, "the coupon tab") { home.getCurrentTab() == HomeTabType.COUPON }
    }
}
