/*
 * Runs a whole sign-up against the test server. A splash launch loads the config first, then the
 * test goes through the mail step, the code-and-password step, and the done dialog that leads to
 * login. The one-time code is read from the server's store through lastCode rather than from a
 * mail, and the stored member record is checked for the chosen password. Unlike the member tests,
 * this one sets up no member first.
 */
package com.ixderix.passport.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import com.ixderix.passport.R
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Create a member ID (mail, one-time code from the mail, password). */
class SignUpJobTest : JobTest() {

    @Test
    fun signUpCreatesTheMemberAndLeadsToLogin() {
        val mail = "new.member@example.com"
        // a start loads the config that names the member-ID terms page; the page loads with the screen
        nextStarted(launch(SplashActivity::class.java))
        val signUp = launch(SignUpActivity::class.java, SignUpActivity.newIntent(app, SignUpType.NORMAL))
        // A non-null URL shows the terms page was loaded as the screen was created, which needs
        // the config from the splash launch.
        assertNotNull(shadowOf(signUp.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        signUp.field(R.id.text_field).setText(mail)
        signUp.findViewById<CheckBox>(R.id.check_box).isChecked = true
        // Submit is enabled only once a mail is entered and the box is checked, so the test polls
        // for that.
        waitUntil(what = "submit enabled") { signUp.findViewById<View>(R.id.submit_button).isEnabled }
        tap(signUp.findViewById<View>(R.id.submit_button))

        // The code exists on the server only after the submit request arrives, so it is polled
        // before being read.
        waitUntil(what = "the code mail") { server.store().lastCode(mail) != null }
        // The same activity moves to the confirm step, and ctf_code appears only then.
        waitUntil(what = "the confirm screen") { signUp.findViewById<View>(R.id.ctf_code) != null }
        signUp.field(R.id.ctf_code).setText(server.store().lastCode(mail))
        signUp.field(R.id.ctf_password).setText("NewPassw0rd")
        signUp.field(R.id.ctf_password_repeat).setText("NewPassw0rd")
        val submit = signUp.findViewById<View>(R.id.submit_button)
        // Register is enabled only when the code and two matching passwords are entered.
        waitUntil(what = "register enabled") { submit.isEnabled }
        tap(submit)

        waitUntil(what = "the done dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val member = server.store().memberByEmail(mail)
        // The server stores the password exactly as it was sent in the register call.
        assertEquals("NewPassw0rd", member.get("password").asString)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val next = nextStarted(signUp)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}
