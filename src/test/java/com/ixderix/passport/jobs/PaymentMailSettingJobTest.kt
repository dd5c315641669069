package com.ixderix.passport.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.screen.setting.SettingActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** J42 (payment part): a member paying with the app turns off the payment-complete mail in the settings. */
class PaymentMailSettingJobTest : JobTest() {
    private val member = "100000000001"

    private fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    @Test
    fun paymentCompleteMailSwitchIsSavedOnTheServer() {
        paymentMember(app, server, member, "2580")
        val settings = launch(SettingActivity::class.java)
        val label = settings.getString(R.string.setting_item_value_payment_complete_mail)
        var row: View? = null
        waitUntil(what = "the payment mail switch row") {
            row = find(settings.window.decorView) { it is TextView && it.isShown && it.text?.toString() == label }
            row != null
        }
        var switch: CompoundButton? = null
        while (switch == null && row != null) {
            row = row!!.parent as? View
            switch = row?.let { find(it) { v -> v is CompoundButton && v.isShown } as? CompoundButton }
        }
        assertEquals(true, switch!!.isChecked)
        switch!!.performClick()
        waitUntil(what = "the setting on the server") { server.store().member(member).get("is_accept_mail")?.asInt == 0 }
    }
}
