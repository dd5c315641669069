package com.ixderix.passport.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import com.ixderix.passport.R
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * J19: before moving payment to a new phone number, the member looks up the phone-number change
 * code the server keeps for the account, copies it, and mails it to the contact address.
 */
class PaymentPhoneJobTest : JobTest() {
    private val member = "100000000001"

    @Test
    fun changeCodeIsShownCopiedAndMailed() {
        paymentMember(app, server, member, "2580")
        server.store().member(member).addProperty("phone_number_change_code", "48213576")
        val activity = launch(PaymentSmsChangeCodeActivity::class.java)
        waitUntil(10, "the change code") { texts(activity).any { "48213576" in it } }

        assertTrue(tap(activity.findViewById<Button>(R.id.primary_button)))
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("48213576", clip.primaryClip!!.getItemAt(0).text.toString())

        assertTrue(tap(activity.findViewById<Button>(R.id.secondary_button)))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("member@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("48213576"))
    }
}
