package com.ixderix.passport.jobs

import android.content.Intent
import com.ixderix.passport.R
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Session expiry under every logged-in call (apis.AppRestManager): an expired access token is
 * refreshed (PUT /v3/api/refresh-token) and the call sent again; a refused refresh or a revoked
 * session sends the member back to log in.
 */
class SessionExpiryJobTest : MemberJobTest() {

    /** The screen the app's start routes to; the splash is then gone, as its finish() leaves it on a device. */
    private fun start(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextStarted(splash.get())
        splash.pause().stop().destroy()
        return next
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallsSucceed() {
        val pref = memberAtHome()
        val old = pref.accessToken().decryptString(app)
        server.store().expireAccessTokens()
        // the start's app status and then home's calls answer 401 TK-API-003-401-0003 until refreshed
        val main = home()
        waitUntil(15, "home with the server's points and rank") { laidOut(main); shown(main).containsAll(listOf("1,250", "Silver")) }
        assertNotEquals(old, pref.accessToken().decryptString(app))
    }

    @Test
    fun refusedRefreshAndRevokedSessionSendTheMemberBackToLogIn() {
        // the access token expired and the server refuses the refresh: the start goes to login, session expired
        memberAtHome()
        server.store().expireAccessTokens()
        server.store().revokeRefreshTokens(member)
        val login = start()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(LoginType.SESSION_EXPIRED, login.getSerializableExtra(LoginType::class.java.simpleName))

        // the session ends on the server while the member opens home (401 4042): logged out, back to the start
        memberAtHome()
        val next = start()
        server.store().revokeTokens(member)
        val main = launch(MainActivity::class.java, next)
        val message = app.getString(R.string.logout_account_deleted)
        waitUntil(15, "the logout dialog") { shown(main).contains(message) }
        tap(main, app.getString(R.string.text_ok))
        assertEquals(SplashActivity::class.java.name, nextStarted(main).component!!.className)
        assertEquals("", AppPref(app).customerId().get())
    }
}
