/*
 * Drives the rank-up programme after a full app start. The splash launch runs first so the
 * start-up calls finish, and then RankUpProgramActivity is launched for a REAL member. A benefit
 * is used in four steps: its list row starts the detail activity, view15 raises a confirm dialog,
 * the positive button starts the complete activity, and the server's benefit_used counter for that
 * benefit ID is checked. Each following screen is launched by hand from the intent the previous
 * one started, because Robolectric only records those starts.
 */
package com.ixderix.passport.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.models.CustomerStatus.UserStatus
import com.ixderix.passport.screen.rups.RankUpProgramActivity
import com.ixderix.passport.screen.rups.complete.RankUpProgramBenefitUseCompleteActivity
import com.ixderix.passport.screen.rups.detail.RankUpProgramBenefitDetailActivity
import com.ixderix.passport.screen.rupshistory.CaratHistoryActivity
import com.ixderix.passport.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The member opens the rank-up programme, uses a benefit from the benefit list (detail, use,
 * complete) and reads the carat history.
 */
class RankUpProgramJobTest : MemberJobTest() {

    @Test
    fun benefitListUsesABenefitAndOpensTheCaratHistory() {
        memberAtHome()
        // the app starts as the member (config, shops) and goes home; the member opens the programme
        nextStarted(launch(SplashActivity::class.java))
        val rups = launch(RankUpProgramActivity::class.java, RankUpProgramActivity.createIntent(app, UserStatus.REAL, false))
        val list = rups.findViewById<RecyclerView>(R.id.recycler_view)
        // the benefits of the chosen shop (101) are listed in rows that show them
        waitUntil(15, "the benefit rows") { shown(rups).contains("ラウンジ ドリンクサービス") }
        // A RecyclerView with zero height lays out no rows even when it holds data, so the test
        // checks the list really takes space, and the failure message reports the height.
        assertTrue("benefit list height ${list.height}", list.height > 0)

        tap(rups, "ラウンジ ドリンクサービス")
        val detailIntent = nextStarted(rups)
        assertEquals(RankUpProgramBenefitDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = launch(RankUpProgramBenefitDetailActivity::class.java, detailIntent)
        // The dialog raised by this tap is confirmed at once with its positive button.
        tap(detail.findViewById(R.id.view15))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val complete = nextStarted(detail)
        assertEquals(RankUpProgramBenefitUseCompleteActivity::class.java.name, complete.component!!.className)
        // benefit_used maps a benefit ID to its count of uses, so one confirmed use gives 1 under
        // B001.
        assertEquals(1, server.store().member(member).getAsJsonObject("benefit_used").get("B001").asInt)

        // the carat count opens the carat history
        tap(rups.findViewById(R.id.title_text))
        // The list screen is still alive after the detail and complete screens, so its title tap
        // can start the next screen.
        val historyIntent = nextStarted(rups)
        assertEquals(CaratHistoryActivity::class.java.name, historyIntent.component!!.className)
        val history = launch(CaratHistoryActivity::class.java, historyIntent)
        // any with contains is a substring match, so the text around the carat figure does not
        // matter.
        waitUntil(10, "the carat history") { shown(history).any { it.contains("180") } }
    }

    @Test
    fun aBenefitWithAPasscodeIsUsedWithThePasscodeTyped() {
        memberAtHome()
        nextStarted(launch(SplashActivity::class.java))
        val rups = launch(RankUpProgramActivity::class.java, RankUpProgramActivity.createIntent(app, UserStatus.REAL, false))
        waitUntil(15, "the benefit rows") { shown(rups).contains("駐車場 2時間無料") }
        tap(rups, "駐車場 2時間無料")
        val detail = launch(RankUpProgramBenefitDetailActivity::class.java, nextStarted(rups))
        tap(detail.findViewById(R.id.view15))
        // the staff types the passcode into the field the dialog shows
        waitUntil(5, "the passcode dialog") { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<android.view.View>(R.id.passcode_field) != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The complete screen and the B002 count below follow only if the server accepts this
        // passcode for the benefit.
        dialog.findViewById<EditText>(R.id.passcode_field).setText("5555")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the passcode dialog, the complete screen is started directly from the detail
        // activity.
        assertEquals(RankUpProgramBenefitUseCompleteActivity::class.java.name, nextStarted(detail).component!!.className)
        assertEquals(1, server.store().member(member).getAsJsonObject("benefit_used").get("B002").asInt)
    }
}
