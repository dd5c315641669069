package com.ixderix.passport.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixderix.passport.R
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.changephonenumber.PhoneNumberChangeFragment
import com.ixderix.passport.screen.creditcard.restore.SmsSendCertifyCodeFragment
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmFragment
import com.ixderix.passport.views.CommonTextField
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Before moving payment to a new phone number, the member looks up the phone-number change
 * code the server keeps for the account, copies it, and mails it to the contact address; moving payment
 * to this phone, the member enters the old number, the new number and the change code, and the server
 * records the new number.
 */
class PaymentPhoneJobTest : JobTest() {
    private val member = "100000000001"

    @Test
    fun changeCodeIsShownCopiedAndMailed() {
        paymentMember(app, server, member, "2580")
        server.store().member(member).addProperty("phone_number_change_code", "48213576")
        val activity = launch(PaymentSmsChangeCodeActivity::class.java)
        // the change code and the contact info (the mail address; its masked number shown) load apart
        waitUntil(10, "the change code and contact info") { texts(activity).let { t -> t.any { "48213576" in it } && t.any { it.startsWith("*******") } } }

        assertTrue(tap(activity.findViewById<Button>(R.id.primary_button)))
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("48213576", clip.primaryClip!!.getItemAt(0).text.toString())

        assertTrue(tap(activity.findViewById<Button>(R.id.secondary_button)))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("member@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("48213576"))
    }

    private fun current(activity: FragmentActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private inline fun <reified T : Fragment> waitFor(activity: FragmentActivity): T {
        waitUntil(10, T::class.java.simpleName) { (current(activity) as? T)?.isResumed == true }
        return current(activity) as T
    }

    private fun Fragment.input(id: Int) = requireView().findViewById<CommonTextField>(id).inputEditText!!

    @Test
    fun changedNumberIsRecordedWithTheChangeCode() {
        val pref = paymentMember(app, server, member, "2580")
        val m = server.store().member(member)
        m.addProperty("phone_number_change_code", "48213576")
        // the device ID of the app status, kept by the login that leads here (BaseLoginFragmentViewModel)
        pref.tempDeviceId().put(m.get("device_id").asString)
        // moving payment to this phone (after a login): the SMS goes to the contact number, or the member
        // says the number has changed
        val activity = launch(CreditCardRegistrationActivity::class.java, CreditCardRegistrationActivity.createIntent(app, 50))
        val send = waitFor<SmsSendCertifyCodeFragment>(activity)
        waitUntil(10, "the contact number") { "09012345678" in texts(send.requireView()) }
        assertTrue(tap(send.requireView().findViewById<View>(R.id.change_phone_number_text)))

        val change = waitFor<PhoneNumberChangeFragment>(activity)
        change.input(R.id.third_input_field).setText("09012345678")
        change.input(R.id.second_input_field).setText("08098765432")
        fun submit(code: String) {
            change.input(R.id.first_input_field).setText(code)
            assertTrue(tap(change.requireView().findViewById<Button>(R.id.submit_button)))
            waitUntil(5, "the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // a wrong change code is counted and changes nothing
        submit("11111111")
        waitUntil(10, "the failure counted") { m.getAsJsonObject("failures")?.get("phone_change")?.asInt == 1 }
        waitUntil(2, "the failure handled") { true }
        assertEquals("09012345678", m.get("mobile_phone_number").asString)
        assertTrue(current(activity) is PhoneNumberChangeFragment)
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        submit("48213576")

        // the server takes the change code and records the new number; the SMS check follows for it
        waitFor<SmsRegistrationConfirmFragment>(activity)
        assertEquals("08098765432", m.get("mobile_phone_number").asString)
        assertTrue(m.get("phone_number_change_code").asString != "48213576")
        assertEquals("08098765432", pref.cryptContinueChangePhoneNumber().decryptString(app))
    }
}
