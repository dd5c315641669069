/*
 * Tests the screen for choosing notice stores against the test server. The first test seeds the
 * member's notice_shops map, toggles the row checkboxes, saves, and reads back what the server
 * stored. The second routes the push-settings request to an empty shop list and checks that the
 * screen stays empty and quiet.
 */
package com.ixderix.passport.jobs

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixderix.passport.R
import com.ixderix.passport.screen.setting.noticeshopchange.NoticeShopChangeActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import server.StandInServer

/** Choose which stores send notifications. */
class NoticeStoresJobTest : JobTest() {

    @Test
    fun memberAddsAStoreToTheNoticeStores() {
        val member = server.store().member("100000000001")
        // notice_shops maps store ids to booleans; only 101 starts ticked, which the Tokyo
        // checkbox reflects below.
        member.add("notice_shops", JsonObject().apply { addProperty("101", true) })
        loggedInMember(app, server)
        val screen = launch(NoticeShopChangeActivity::class.java, NoticeShopChangeActivity.createIntent(app))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The list has to show all three rows before they are looked up, since rows are matched by
        // their visible store name.
        waitUntil(what = "the store list") { list.childCount == 3 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val tokyo = rows.single { "東京店" in texts(it) }.findViewById<CompoundButton>(R.id.notification_check_box)
        val osaka = rows.single { "大阪店" in texts(it) }.findViewById<CompoundButton>(R.id.notification_check_box)
        assertEquals(true, tokyo.isChecked)
        assertEquals(false, osaka.isChecked)

        val save = screen.findViewById<android.view.View>(R.id.change_button)
        // Unticking the only ticked store leaves none, so Save turns off; ticking Osaka turns it
        // back on, so Save needs at least one store.
        tokyo.isChecked = false
        waitUntil(what = "Save disabled with no store ticked") { !save.isEnabled }
        osaka.isChecked = true
        waitUntil(what = "Save enabled again") { save.isEnabled }
        tokyo.isChecked = true
        save.performClick()
        waitUntil(what = "the done dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // This is the same member object the server writes to on save: 201, left unticked, is
        // stored as false rather than dropped.
        val saved = member.getAsJsonObject("notice_shops")
        assertEquals(true, saved.get("101").asBoolean)
        assertEquals(true, saved.get("102").asBoolean)
        assertEquals(false, saved.get("201").asBoolean)
    }

    @Test
    fun noStoresToChooseShowsAnEmptyList() {
        // Holds the wall-clock time of the server's answer, and stays 0 until the route has been
        // hit.
        var answered = 0L
        server.route("GET", "/v3/auth/push-settings/{customer_id}") {
            answered = System.currentTimeMillis()
            StandInServer.obj("customer_id", "100000000001", "shops", JsonArray())
        }
        loggedInMember(app, server)
        val screen = launch(NoticeShopChangeActivity::class.java, NoticeShopChangeActivity.createIntent(app))
        // Waits a full second past the answer so that any late list update or dialog has had time
        // to appear before the checks.
        waitUntil(what = "a second after the empty store list") { answered > 0 && System.currentTimeMillis() - answered > 1000 }
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.recycler_view).childCount)
        assertFalse(screen.findViewById<android.view.View>(R.id.change_button).isEnabled)
        // no error or retry dialog over it
        assertFalse(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
    }
}
