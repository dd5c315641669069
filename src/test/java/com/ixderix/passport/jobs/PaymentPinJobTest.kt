/*
 * Runs the two PIN flows against the test server: changing the PIN through
 * CreditCardRegistrationActivity, and restoring a forgotten one through ForgotPaymentPinActivity
 * and then the registration activity. Both start from paymentMember, which saves PIN 2580 on the
 * device and sets up the server record. The helpers find the fragment that the nav_host graph
 * currently shows, wait until a fragment of a given type is resumed, type into the first EditText
 * of a screen and check refusal dialogs by title. Each test ends by asking isPaymentPinMatch which
 * PIN the device now holds.
 */
package com.ixderix.passport.jobs

import android.app.AlertDialog
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixderix.passport.R
import com.ixderix.passport.extensions.isPaymentPinMatch
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.pin.PaymentPinRegistrationConfirmFragment
import com.ixderix.passport.screen.creditcard.pin.PaymentPinReregistrationFragment
import com.ixderix.passport.screen.creditcard.pinchange.CheckPaymentPinChangeFragment
import com.ixderix.passport.screen.creditcard.pinchange.PaymentPinChangeFragment
import com.ixderix.passport.screen.creditcard.biometrics.BiometricsRegistrationFragment
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.creditcard.restore.CheckRestorePaymentPasscodeFragment
import com.ixderix.passport.screen.creditcard.restore.RestoreSendPaymentPasscodeFragment
import com.ixderix.passport.screen.forgotpin.ForgotPaymentPinActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.views.CommonTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A member changes the payment PIN (current PIN, new PIN, new PIN again), and a member who
 * forgot it proves the account password, enters the temporary passcode sent for this device and sets a new PIN
 * (PIN restore).
 */
class PaymentPinJobTest : JobTest() {
    private val member = "100000000001"
    private val pin = "2580"

    /**
     * Null until the navigation graph has a primary destination; callers cast or use `is` on the
     * result.
     */
    private fun current(activity: FragmentActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * A depth-first search that returns the first EditText, so PIN screens can be driven without
     * knowing their input IDs; it returns null if the tree has none, and enterPin then throws.
     */
    private fun edit(root: View): EditText? {
        if (root is EditText) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) edit(root.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * The always-true waitUntil serves only as the "PIN handled" pause, so the screen can react
     * before the caller checks dialogs or the next fragment.
     */
    private fun enterPin(fragment: Fragment, code: String) {
        edit(fragment.requireView())!!.setText(code)
        waitUntil(2, "the PIN handled") { true }
    }

    /**
     * Compares the title text, which tells the different refusals apart (incorrect, not allowed,
     * mismatch); the cast fails if the latest dialog is not an AlertDialog.
     */
    private fun dismissDialog(activity: Activity, titleRes: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(titleRes), shadowOf(dialog).title.toString())
        dialog.dismiss()
        waitUntil(2, "the dialog closed") { true }
    }

    /**
     * Matches a showing dialog by any text in its view tree; it is used where the refusal message,
     * not the title, identifies the dialog.
     */
    private fun shownDialog(text: String): android.app.Dialog? = ShadowDialog.getShownDialogs()
        .firstOrNull { it.isShowing && it.window?.decorView?.let { root -> text in texts(root) } == true }

    /**
     * The reified T lets the type check run at run time; the fragment is read again after the
     * wait, on the assumption that it is still current.
     */
    private inline fun <reified T : Fragment> waitFor(activity: FragmentActivity): T {
        waitUntil(10, T::class.java.simpleName) { (current(activity) as? T)?.isResumed == true }
        return current(activity) as T
    }

    @Test
    fun changingThePinKeepsTheNewOne() {
        val pref = paymentMember(app, server, member, pin)
        // The argument 120 opens the PIN-change path, whose first screen is the current-PIN check.
        val activity = launch(CreditCardRegistrationActivity::class.java, CreditCardRegistrationActivity.createIntent(app, 120))

        // a wrong current PIN is refused and counted
        val check = waitFor<CheckPaymentPinChangeFragment>(activity)
        // 9753 is not the saved PIN, so it is refused and the check screen stays.
        enterPin(check, "9753")
        dismissDialog(activity, R.string.failure_payment_pin_code_incorrect_title)
        assertTrue(current(activity) is CheckPaymentPinChangeFragment)
        enterPin(check, pin)
        // this device has biometrics: the PIN & biometrics screen, where the member picks "change PIN"
        val settings = waitFor<PaymentPinChangeFragment>(activity)
        // The tappable area is the background view inside info_item, not the item itself.
        assertTrue(tap(settings.requireView().findViewById<View>(R.id.info_item).findViewById(R.id.background)))
        val reregistration = waitFor<PaymentPinReregistrationFragment>(activity)
        // a run of digits is not allowed as a PIN
        enterPin(reregistration, "1234")
        dismissDialog(activity, R.string.failure_register_payment_pin_code_not_allowed_title)
        // 4826 is not a run of digits, so it is accepted and moves on to the confirm screen.
        enterPin(reregistration, "4826")
        val confirm = waitFor<PaymentPinRegistrationConfirmFragment>(activity)
        // the second entry must repeat the first
        enterPin(confirm, "4827")
        dismissDialog(activity, R.string.failure_register_payment_pin_code_incorrect_title)
        // A mismatched confirmation saves nothing: the device still holds the old PIN.
        assertTrue(pref.isPaymentPinMatch(app, pin))
        enterPin(confirm, "4826")

        // biometrics offered again; "not now" keeps the PIN alone and goes home
        val biometrics = waitFor<BiometricsRegistrationFragment>(activity)
        // The tap on title_text is taken as the "not now" choice.
        assertTrue(tap(biometrics.requireView().findViewById<View>(R.id.title_text)))
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component!!.className)
        // The change takes effect in two ways: the new PIN matches and the old one no longer does.
        assertTrue(pref.isPaymentPinMatch(app, "4826"))
        assertFalse(pref.isPaymentPinMatch(app, pin))
    }

    @Test
    fun forgottenPinIsRestoredAfterThePasswordIsProved() {
        // paymentMember also logs in the member whose password the server checks below.
        val pref = paymentMember(app, server, member, pin)
        val forgot = launch(ForgotPaymentPinActivity::class.java)
        val password = forgot.field(R.id.view10)
        val next = forgot.findViewById<Button>(R.id.button_forgot_payment_pin)

        // a wrong password is refused with its message
        password.setText("Wrong0pass!")
        assertTrue(tap(next))
        val refusal = forgot.getString(R.string.invalid_password)
        waitUntil(10, "the refusal") { shownDialog(refusal) != null }
        shownDialog(refusal)!!.dismiss()
        // A refused password starts no other activity, so the member stays on the forgot-PIN
        // screen.
        assertTrue(shadowOf(forgot).nextStartedActivity == null)

        // The server accepts this password for the seed member.
        password.setText("Passw0rd!")
        assertTrue(tap(next))
        // Robolectric records the started intent but does not launch it, so the test launches that
        // same intent itself below.
        val restore = nextStarted(forgot)
        assertEquals(CreditCardRegistrationActivity::class.java.name, restore.component!!.className)

        // the restore screen: the temporary passcode goes to the member's contact number
        val registration = launch(CreditCardRegistrationActivity::class.java, restore)
        val send = waitFor<RestoreSendPaymentPasscodeFragment>(registration)
        waitUntil(10, "the contact number") { send.viewModel.phoneNumberLiveData.value != null }
        assertEquals("09012345678", send.viewModel.phoneNumberLiveData.value)
        waitUntil(2, "the number shown") { "09012345678" in texts(send.requireView()) }
        assertTrue(tap(send.requireView().findViewById(R.id.send_button)))
        // the server mails a temporary passcode for this device; the app asks for it
        val check = waitFor<CheckRestorePaymentPasscodeFragment>(registration)
        // The passcode the server mailed must equal the one it keeps for the member as
        // tmp_pay_passcode.
        val code = server.store().lastCode("member@example.com")
        assertEquals(server.store().member(member).get("tmp_pay_passcode").asString, code)
        assertEquals(4, code!!.length)
        enterPin(check, code)

        // the server accepted it: a new PIN, twice, replaces the forgotten one
        val newPin = if (code == "4826") "4927" else "4826"
        // newPin always differs from the passcode just entered: it is 4826, or 4927 when the
        // passcode is 4826.
        enterPin(waitFor<PaymentPinReregistrationFragment>(registration), newPin)
        enterPin(waitFor<PaymentPinRegistrationConfirmFragment>(registration), newPin)
        // The test waits because the PIN is stored only after the confirm screen handles the
        // second entry.
        waitUntil(10, "the new PIN stored") { pref.isPaymentPinMatch(app, newPin) }
        assertFalse(pref.isPaymentPinMatch(app, pin))
    }
}
