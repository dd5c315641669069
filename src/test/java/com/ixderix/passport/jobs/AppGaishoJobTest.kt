package com.ixderix.passport.jobs

import com.ixderix.passport.R
import com.ixderix.passport.screen.appGaishoInvitation.AppGaishoInvitationActivity
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId

/**
 * A member in the pre-concierge ("jun gaisho") period is invited to the app concierge the first
 * time home opens; the day of the invitation is kept for the later reminders, and a later visit shows the
 * reminder (config gaisho_reminder) whose month has come since the day last kept.
 */
class AppGaishoJobTest : HomeTabJobTest() {

    @Test
    fun firstVisitOpensTheInvitation() {
        val pref = memberAtHome()
        // the member reaches the top rank; the server reports the pre-concierge period from three months ago
        val today = LocalDate.now(ZoneId.of("Asia/Tokyo"))
        server.store().member(member).apply {
            addProperty("rups", 1000)
            addProperty("jun_gaisho_from", today.minusMonths(3).toString())
            addProperty("jun_gaisho_to", today.plusMonths(9).toString())
        }
        val main = home()
        val next = nextStarted(main, 15)
        check(next.component!!.className == AppGaishoInvitationActivity::class.java.name) { next }
        // the invitation counts as shown: the day the reminders count from is kept (-1 is "never shown")
        check(pref.appGaishoReminderDisplayedMonth().get() != -1L)
        val invitation = launch(AppGaishoInvitationActivity::class.java, next)
        waitShown(invitation, app.getString(R.string.app_gaisho_invitation_next_button_title), 10)   // the first of its pages
    }

    @Test
    fun laterVisitShowsTheReminderDueSinceTheLastOne() {
        val pref = memberAtHome()
        popupSeen()
        val today = LocalDate.now(ZoneId.of("Asia/Tokyo"))
        val start = today.minusMonths(3)
        server.store().member(member).apply {
            addProperty("rups", 1000)
            addProperty("jun_gaisho_from", start.toString())
            addProperty("jun_gaisho_to", today.plusMonths(9).toString())
        }
        // the invitation was seen on the first day of the period; the "3 months" reminder has come due since
        pref.appGaishoReminderDisplayedMonth().put(start.toEpochDay())
        val main = home()
        // the reminder's Compose Dialog opens a window of its own: look through every window on screen
        val manager = Class.forName("android.view.WindowManagerGlobal")
        val global = manager.getMethod("getInstance").invoke(null)
        val views = manager.getDeclaredField("mViews").apply { isAccessible = true }
        waitUntil(15, "the reminder") {
            nextFrame()
            (views.get(global) as List<*>).filterIsInstance<android.view.View>().any { "外商まであと3か月" in composeTexts(it) }
        }
        check(pref.appGaishoReminderDisplayedMonth().get() == today.toEpochDay())   // shown today: not repeated
    }
}
