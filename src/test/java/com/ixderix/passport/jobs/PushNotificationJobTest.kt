package com.ixderix.passport.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.services.CustomFirebaseMessagingService
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import server.StandInServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** J02: the push token reaches the server; a news push shows a notification that opens the news. */
class PushNotificationJobTest : JobTest() {

    private val member = "100000000001"

    /** Home redraws without end under Robolectric's free-running frames; frames follow the clock. */
    @Before
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    /** The seed member logged in at home, with the notice store chosen at onboarding. */
    private fun loggedIn() {
        loggedInMember(app, server, member).lastShownShopId().put("101")
        server.store().member(member).add("notice_shops", StandInServer.obj("101", true))
    }

    @Test
    fun homeLoadAndATokenRefreshSendThePushToken() {
        loggedIn()
        val main = nextStarted(launch(SplashActivity::class.java))
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        launch(MainActivity::class.java, main)
        val token = FirebaseMessaging.getInstance().token.result
        waitUntil(15, "push token on the server") { pushToken() == token }

        // a new token (the old one was dropped) reaches the messaging service, which sends it on
        FirebaseMessaging.getInstance().deleteToken()
        val fresh = FirebaseMessaging.getInstance().token.result
        val announced = generateSequence { shadowOf(app).nextStartedService }.last { it.getStringExtra("token") == fresh }
        Robolectric.buildService(CustomFirebaseMessagingService::class.java, announced).create().startCommand(0, 1)
        waitUntil(10, "the new push token on the server") { pushToken() == fresh }
    }

    private fun pushToken() = server.store().member(member)?.get("push_token")?.asString

    @Test
    fun newsPushShowsANotificationThatOpensTheNews() {
        loggedIn()
        val push = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("source_type", "app").putExtra("info_type", "1")
            .putExtra("title", "物産展").putExtra("body", "本日から開催").putExtra("info_id", "N001")
        Robolectric.buildService(CustomFirebaseMessagingService::class.java, push).create().startCommand(0, 1)
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil(10, "a notification") { manager.allNotifications.isNotEmpty() }
        val notification = manager.allNotifications.single()
        assertEquals("物産展", notification.extras.getCharSequence("android.title").toString())
        assertEquals("本日から開催", notification.extras.getCharSequence("android.text").toString())

        val open = shadowOf(notification.contentIntent).savedIntent
        val main = nextStarted(launch(SplashActivity::class.java, open))
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val home = launch(MainActivity::class.java, main)
        var opened: Intent? = null
        waitUntil(15, "the news opened") {
            opened = generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.dataString?.contains("/web/news/N001") == true }
            opened != null
        }
    }
}
