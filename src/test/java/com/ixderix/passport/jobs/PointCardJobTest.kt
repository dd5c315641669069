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
import com.ixderix.passport.screen.pointcard.PointCardRegistrationActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** J15: a member registers a point card with its number and the birthday the card was issued to. */
class PointCardJobTest : JobTest() {
    private val member = "100000000001"

    /** Opens the card confirm step for [card] as the input step hands it on, picks [year]-01-01 and confirms. */
    private fun confirmCard(card: String, year: Int): NavController {
        val t = server.store().login(member)
        AppPref(app).saveTokens(app, member, t.get("access_token").asString, t.get("refresh_token").asString)
        val activity = launch(PointCardRegistrationActivity::class.java,
            PointCardRegistrationActivity.createIntent(app, isFormMain = true, isClickAdd = true, lastPage = 0))
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        nav.navigate(R.id.pointCardConfirmFragment, bundleOf("cardNumber" to card, "isAddCard" to true))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val confirm = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

        confirm.findViewById<View>(R.id.agreement_checkbox).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, 0, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        confirm.findViewById<View>(R.id.confirm_button).performClick()
        return nav
    }

    @Test
    fun cardWithTheIssuedBirthdayBecomesTheMembersCard() {
        val nav = confirmCard("2710000000000025", 1990)
        waitUntil(10, "the success dialog") { nav.currentDestination?.id == R.id.pointCardRegistrationSuccessDialog }
        assertEquals("2710000000000025", server.store().member(member).get("card_number").asString)
    }

    @Test
    fun wrongBirthdayIsRefusedAndCounted() {
        val nav = confirmCard("2710000000000025", 1980)
        waitUntil(10, "the failed dialog") { nav.currentDestination?.id == R.id.pointCardRegistrationFailedDialog }
        assertEquals("2710000000000017", server.store().member(member).get("card_number").asString)
        assertEquals(1, server.store().member(member).getAsJsonObject("failures").get("card").asInt)
    }
}
