/*
 * Drives the password-reset screen end to end against the test server's store. It types the mail,
 * waits for the send button to enable and taps it, then reads back the code the server issued for
 * that mail. It fills in that code and the new password twice and taps the same button again. It
 * checks the password stored for the member, then confirms that OK on the done dialog finishes the
 * activity. The steps must run in this order, because the confirm fields only appear after the
 * code step.
 */
package com.ixderix.passport.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.screen.login.passwordreset.PasswordResetActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Reset a forgotten login password (mail, one-time code, new password). */
class PasswordResetJobTest : JobTest() {

    @Test
    fun resetSetsTheNewPasswordOnTheIdServer() {
        val mail = "member@example.com"
        val reset = launch(PasswordResetActivity::class.java)
        reset.field(R.id.view9).setText(mail)
        waitUntil(what = "send enabled") { reset.findViewById<View>(R.id.button_password_reset).isEnabled }
        tap(reset.findViewById<View>(R.id.button_password_reset))

        // The code is read from the server store, not hard-coded, so the test follows whatever
        // code the server generated; the null check keeps it from reading before the request has
        // landed.
        waitUntil(what = "the code mail") { server.store().lastCode(mail) != null }
        waitUntil(what = "the confirm screen") { reset.findViewById<View>(R.id.first_text_field) != null }
        reset.field(R.id.first_text_field).setText(server.store().lastCode(mail))
        reset.field(R.id.view10).setText("Brand-new1")
        reset.field(R.id.third_text_field).setText("Brand-new1")
        waitUntil(what = "reset enabled") { reset.findViewById<View>(R.id.button_password_reset).isEnabled }
        tap(reset.findViewById<View>(R.id.button_password_reset))

        waitUntil(what = "the done dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Checked before the dialog is dismissed, so the password is known to be saved by the time
        // the done dialog shows.
        assertEquals("Brand-new1", server.store().member("100000000001").get("password").asString)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil(what = "the reset screen closes") { reset.isFinishing }
        assertTrue(reset.isFinishing)
    }
}
