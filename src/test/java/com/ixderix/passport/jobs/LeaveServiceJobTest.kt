package com.ixderix.passport.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.screen.setting.SettingActivity
import com.ixderix.passport.screen.setting.cancellation.CancellationActivity
import com.ixderix.passport.screen.setting.withdrawal.WithdrawalActivity
import com.ixderix.passport.views.CommonTextField
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Log out from the settings; cancel the payment service, withdraw from membership. */
class LeaveServiceJobTest : JobTest() {

    private val member = "100000000001"

    /**
     * Depth-first search for the first TextView whose text equals text exactly and that is shown,
     * so views that are hidden, or that sit under a hidden parent, are skipped; returns null when
     * none matches.
     */
    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text?.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Waits, with waitUntil's default time limit, until the most recent AlertDialog is showing,
     * then presses its positive button; only the latest dialog is looked at, so an older one still
     * open is ignored.
     */
    private fun confirmDialog() {
        waitUntil(what = "a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun memberLogsOutFromTheSettings() {
        loggedInMember(app, server, member)
        val settings = launch(SettingActivity::class.java)
        val label = settings.getString(R.string.setting_item_value_logout)
        waitUntil(what = "the settings list") { find(settings.window.decorView, label) != null }
        var row: View? = find(settings.window.decorView, label)
        // The label itself usually has no listener, so this climbs to the nearest ancestor that
        // handles clicks; the safe cast gives null once a parent is not a View, which ends the
        // climb.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        check(tap(row!!)) { "tap" }
        confirmDialog()
        val next = nextStarted(settings)
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // Logging out leaves both the customer ID and the access token as empty strings rather
        // than removing them.
        assertEquals("", AppPref(app).customerId().get())
        assertEquals("", AppPref(app).accessToken().get())
    }

    @Test
    fun memberCancelsThePaymentService() {
        loggedInMember(app, server, member)
        server.store().member(member).addProperty("terms_of_pay_service_agreed_at", "2026-04-01T10:00:00+09:00")
        val screen = launch(CancellationActivity::class.java)
        val button = screen.findViewById<Button>(R.id.button_cancellation)
        // The cancel button starts disabled and is enabled only by ticking the checkbox on the
        // next line.
        assertFalse(button.isEnabled)
        screen.findViewById<CheckBox>(R.id.checkBox_cancellation).performClick()
        check(tap(button)) { "tap" }
        confirmDialog()
        val next = nextStarted(screen)
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertFalse(server.store().member(member).has("terms_of_pay_service_agreed_at"))
        assertEquals("", AppPref(app).customerId().get())
    }

    @Test
    fun memberWithAnEmptyCardNumberSeesTheWithdrawalScreen() {
        loggedInMember(app, server, member)
        // An empty card number on the server should make the screen show the dashed placeholder
        // instead of digits.
        server.store().member(member).addProperty("card_number", "")
        val screen = launch(WithdrawalActivity::class.java)
        waitUntil(what = "the card number placeholder") { "−−−− −−−− −−−− −−−−" in texts(screen) }
    }

    @Test
    fun memberWithdrawsWithThePassword() {
        loggedInMember(app, server, member)
        val screen = launch(WithdrawalActivity::class.java)
        // 1,250 is the seed member's point balance, shown with a thousands separator.
        waitUntil(what = "the points that will be lost") { texts(screen).any { "1,250" in it } }
        screen.findViewById<CheckBox>(R.id.first_check_box).performClick()
        val password = screen.findViewById<CommonTextField>(R.id.ctf_password)
        // A wrong password is tried first; the server refuses it, and the field must show the
        // wrong-password message.
        password.inputEditText!!.setText("Wr0ngPass!")
        val button = screen.findViewById<Button>(R.id.button)
        check(tap(button)) { "tap" }
        confirmDialog()
        waitUntil(what = "the wrong-password message") { password.error?.toString() == screen.getString(R.string.error_password_wrong_message) }
        // The second attempt starts only after the progress dialog from the first request has
        // closed.
        waitUntil(what = "the progress dialog closed") { ShadowDialog.getLatestDialog()?.isShowing != true }
        password.inputEditText!!.setText("Passw0rd!")
        assertTrue(button.isEnabled)
        check(tap(button)) { "tap" }
        confirmDialog()
        val next = nextStarted(screen)
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // A withdrawn member is deleted from the store, so the lookup returns null.
        assertNull(server.store().member(member))
        assertEquals("", AppPref(app).customerId().get())
    }
}
