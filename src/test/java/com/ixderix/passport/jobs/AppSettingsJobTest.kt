/*
 * Robolectric job tests for the settings screen, run against the fake server. Rows are found by
 * their visible label text through find, a depth-first search of the view tree. switchOf climbs
 * from a label to the nearest ancestor that holds a shown switch. The switch tests turn a setting
 * off and wait for the matching flag to read 0 in the server store. The information test taps each
 * page row, launches the activity that was started and checks the WebView's last loaded URL.
 */
package com.ixderix.passport.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.screen.setting.SettingActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A member who may see the concierge banner on home turns it off in the app settings; a member
 * paying with the app turns off the payment-complete mail there; the information pages open with their page.
 */
class AppSettingsJobTest : JobTest() {

    /**
     * Member ID shared by every test here. It also keys the server store lookups.
     */
    private val member = "100000000001"

    /**
     * Pre-order search: the root first, then each child in order. Returns the first match or null.
     */
    private fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The switch of the settings row labelled [labelId]. */
    private fun switchOf(settings: SettingActivity, labelId: Int): CompoundButton {
        val label = settings.getString(labelId)
        var row: View? = null
        waitUntil(what = "the row $label") {
            row = find(settings.window.decorView) { it is TextView && it.isShown && it.text?.toString() == label }
            row != null
        }
        // Climbs one parent at a time until a subtree holds a shown switch. If the walk reaches a
        // non-View parent first, the !! below throws and the test fails.
        var switch: CompoundButton? = null
        while (switch == null && row != null) {
            row = row!!.parent as? View
            switch = row?.let { find(it) { v -> v is CompoundButton && v.isShown } as? CompoundButton }
        }
        return switch!!
    }

    @Test
    fun conciergeBannerSwitchIsSavedOnTheServer() {
        loggedInMember(app, server, member)
        server.store().member(member).addProperty("rups", 1000)   // platinum: invited to the concierge service
        val switch = switchOf(launch(SettingActivity::class.java), R.string.setting_item_value_connaissligne_switch_button)
        // The switch starts on, so one click turns it off. The server then stores 0.
        assertEquals(true, switch.isChecked)
        switch.performClick()
        waitUntil(what = "the setting on the server") { server.store().member(member).get("is_show_connaiss_banner")?.asInt == 0 }
    }

    @Test
    fun paymentCompleteMailSwitchIsSavedOnTheServer() {
        paymentMember(app, server, member, "2580")
        val switch = switchOf(launch(SettingActivity::class.java), R.string.setting_item_value_payment_complete_mail)
        assertEquals(true, switch.isChecked)
        switch.performClick()
        waitUntil(what = "the setting on the server") { server.store().member(member).get("is_accept_mail")?.asInt == 0 }
    }

    @Test
    fun informationPagesOpenWithTheirPage() {
        loggedInMember(app, server, member)
        nextStarted(launch(SplashActivity::class.java))   // the start loads the config that names the pages
        val settings = launch(SettingActivity::class.java)
        // The expected pages are built from the fake server's own URL.
        val web = server.url() + "/web/english/"
        for ((label, page) in listOf(
            R.string.setting_item_value_faq to web + "faq",
            R.string.setting_item_value_terms to web + "terms-of-use",
            R.string.setting_item_value_unify_id_terms to web + "terms-of-ixderix-id",
            R.string.setting_item_value_privacy to web + "privacy-policy",
            R.string.setting_item_value_licence to "file:///android_asset/licenses.html"
        )) {
            var row: View? = null
            waitUntil(what = "the row ${settings.getString(label)}") {
                row = find(settings.window.decorView) { it is TextView && it.isShown && it.text?.toString() == settings.getString(label) }
                // The row may not be bound yet in the recycler view, so each failed try scrolls
                // 400 px further.
                if (row == null) settings.findViewById<RecyclerView>(R.id.recycler_view)?.scrollBy(0, 400)
                row != null
            }
            // The label itself has no click listener, so the tap goes to the nearest ancestor that
            // has one.
            while (row != null && !row!!.hasOnClickListeners()) row = row!!.parent as? View
            row!!.performClick()
            val next = nextStarted(settings)
            @Suppress("UNCHECKED_CAST")
            val screen = launch(Class.forName(next.component!!.className) as Class<Activity>, next)
            // orEmpty turns a missing URL into an assertion failure that shows the label.
            val shown = shadowOf(find(screen.window.decorView) { it is WebView } as WebView).lastLoadedUrl.orEmpty()
            // A prefix check accepts anything appended after the expected page.
            assertTrue("${settings.getString(label)}: $shown", shown.startsWith(page))
            // The page is closed and the main looper advanced 600 ms, so the settings screen is in
            // front again before the next row is tapped.
            screen.finish()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        }
    }
}
