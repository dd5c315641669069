/*
 * Registers a point card for a logged-in member against the test server's store. confirmCard saves
 * the member's login tokens and opens the registration activity. It then jumps its nav controller
 * straight to the confirm step with the card number. There it ticks the agreement box, sets the
 * birthday in the date picker that opens and taps confirm. The tests then follow nav destinations.
 * A matching birthday leads to the holder's details, then the success dialog, then MainActivity,
 * and stores the card number. A wrong birthday leads to the failed dialog, leaves the stored
 * number as it was and counts one failure.
 */
package com.ixderix.passport.jobs

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixderix.passport.R
import com.ixderix.passport.extensions.saveTokens
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.pointcard.PointCardRegistrationActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.testing.tapShown
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** A member registers a point card with its number and the birthday the card was issued to. */
class PointCardJobTest : JobTest() {
    private val member = "100000000001"

    /** Opens the card confirm step for [card] as the input step hands on a number typed by hand, picks the birthday and confirms. */
    private fun confirmCard(card: String, year: Int, month: Int = 1, day: Int = 1): Pair<PointCardRegistrationActivity, NavController> {
        // t is the store's login result; saving its access and refresh tokens makes the activity's
        // requests go out as this member.
        val t = server.store().login(member)
        AppPref(app).saveTokens(app, member, t.get("access_token").asString, t.get("refresh_token").asString)
        val activity = launch(PointCardRegistrationActivity::class.java,
            PointCardRegistrationActivity.createIntent(app, isFormMain = true, isClickAdd = true, lastPage = 0))
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Navigating directly hands the confirm fragment the card number as the input step would,
        // so no number is typed and no scan is needed.
        nav.navigate(R.id.pointCardConfirmFragment, bundleOf("cardNumber" to card, "isAddCard" to false))
        // Runs one second of main-looper work so the confirm fragment exists before its view is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val confirm = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

        // Clicking the agreement box opens the birthday DatePickerDialog, taken as the latest
        // dialog just below.
        confirm.findViewById<View>(R.id.agreement_checkbox).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero: month 12 becomes 11 (December), and the default of 1
        // becomes 0 (January).
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the chosen date reach the fragment before confirm is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        confirm.findViewById<View>(R.id.confirm_button).performClick()
        return activity to nav
    }

    @Test
    fun cardWithTheIssuedBirthdayBecomesTheMembersCard() {
        // 1977-12-24 is the birthday that the test expects the server to accept for this card.
        val (activity, nav) = confirmCard("2710000000000033", 1977, 12, 24)
        // the holder's details to confirm, then the success dialog, whose OK goes home
        waitUntil(10, "the member information to confirm") { nav.currentDestination?.id == R.id.pointCardCustomerInfoConfirmFragment }
        val page = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!.requireView()
        waitUntil(10, "the holder's details") { "山田 太郎" in texts(page) }
        check(tapShown(listOf(page), activity.getString(R.string.common_next_button)))
        waitUntil(10, "the success dialog") { nav.currentDestination?.id == R.id.pointCardRegistrationSuccessDialog }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component!!.className)
        assertEquals("2710000000000033", server.store().member(member).get("card_number").asString)
    }

    @Test
    fun wrongBirthdayIsRefusedAndCounted() {
        // With only the year given, the birthday is 1980-01-01, which this card is refused with.
        val nav = confirmCard("2710000000000025", 1980).second
        waitUntil(10, "the failed dialog") { nav.currentDestination?.id == R.id.pointCardRegistrationFailedDialog }
        // The member's card number stays at 2710000000000017, not the card that was tried.
        assertEquals("2710000000000017", server.store().member(member).get("card_number").asString)
        // The failures object counts one refused card attempt.
        assertEquals(1, server.store().member(member).getAsJsonObject("failures").get("card").asInt)
    }
}
