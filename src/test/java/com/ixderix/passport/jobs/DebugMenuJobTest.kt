/*
 * Stores a payment PIN for a logged-in member and opens the Compose debug screen. It taps the
 * clear-and-restart entry, then checks that the splash screen starts with the restart flag set and
 * the PIN removed.
 */
package com.ixderix.passport.jobs

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixderix.passport.screen.main.debug.DebugActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Test

/** The hidden debug menu clears the payment PIN and restarts the app from the launcher. */
class DebugMenuJobTest : MemberJobTest() {

    @Test
    fun clearingThePinRestartsFromTheLauncher() {
        loggedInMember(app, server).paymentPinCode().put("1234")
        val debug = launch(DebugActivity::class.java, DebugActivity.createIntent(app))
        val label = "決済暗証番号削除＆再起動"
        // The menu is built with Compose, so its entry is found through the semantics Text of its
        // nodes rather than through views.
        waitUntil(what = "the debug menu") {
            semantics(debug.window.decorView).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        }
        tap(debug, label)
        val next = nextStarted(debug)
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertEquals(true, next.extras!!.get("arg_is_restart_key"))
        assertEquals("", AppPref(app).paymentPinCode().get())
    }
}
