/*
 * Sets up a member on the test server, opens three card screens and checks what they show or what
 * reaches the server. holdHouseCard writes exactly one card entry into the member's "payments"
 * array before home() runs. Each test then launches its screen by hand and polls with waitUntil,
 * because the values arrive asynchronously. The removal test goes from the customer-info row to
 * the registered-card fragment and then to the delete dialog, and finishes by reading the server's
 * "payments" and "deleted_cards" arrays.
 */
package com.ixderix.passport.jobs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ixderix.passport.R
import com.ixderix.passport.screen.pointdetail.PointCardDetailActivity
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoActivity
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The point details of the member's cards and the removal of a registered card (settings ›
 * customer info › card), the point-exchange code of a house card.
 */
class PointJobTest : MemberJobTest() {

    /** The house card as a reference-card registration leaves it on the server. */
    private fun holdHouseCard() = server.store().member(member).add("payments", JsonArray().apply {
        // This is the only entry in the array, so the later checks can rely on one card: the
        // screen shows this customer ID grouped in fours, and removing it empties the array.
        add(JsonObject().apply {
            addProperty("credit_card_customer_id", "1000000000000001"); addProperty("credit_card_type", 1)
            addProperty("credit_card_name", "ハウスカード"); addProperty("is_payment", false)
        })
    })

    @Test
    fun pointDetailsShowTheServersPointsAndExpiry() {
        memberAtHome()
        server.store().member(member).addProperty("points", 750)   // on top of the card's 1,250
        holdHouseCard()
        home()
        val detail = launch(PointCardDetailActivity::class.java, PointCardDetailActivity.createIntent(app, false))
        // a tenth of the points expires on the first of the month six months on (the server's rule)
        val expiry = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Tokyo")).plusMonths(6).withDayOfMonth(1)
        // The total is 750 plus the card's 1,250, which gives 2,000. The expiring amount, 200, is
        // a tenth of that total. The ISO date string has its dashes turned into slashes to match
        // the screen's format.
        val expected = listOf("2,000", "Expiring on " + expiry.toString().replace('-', '/'), "200")
        // containsAll ignores order and any other text on the screen, so only these three strings
        // must all be present at once.
        waitUntil(15, "the points") { shown(detail).containsAll(expected) }
    }

    @Test
    fun exchangeCodeIsTheHouseCardsCustomerId() {
        memberAtHome()
        holdHouseCard()
        home()
        val code = launch(PointExchangeCodeActivity::class.java)
        // Without the extra 750 points this test shows the card's own 1,250 points, next to the
        // customer ID split into four groups of four.
        waitUntil(15, "the exchange code") { shown(code).containsAll(listOf("1000 0000 0000 0001", "1,250")) }
    }

    @Test
    fun registeredCardIsRemovedFromTheCardScreen() {
        memberAtHome()
        holdHouseCard()
        home()
        // The customer-info screen shows the card that home stored on the device, so it is
        // launched only after the customer ID is there.
        waitUntil(15, "home stores the card") { PointCardUtils.getCustomerId(app, CreditCardType.CreditCard) != null }
        val info = launch(CustomerInfoActivity::class.java)
        val card = info.findViewById<View>(R.id.item_credit_card)
        // The poll waits for the click listener as well as visibility, because a tap that arrives
        // before the listener is attached does nothing and check(tap(...)) would then fail.
        waitUntil(15, "the card row") { card.isShown && card.findViewById<View>(R.id.background).hasOnClickListeners() }
        // the row's listener sits on its background, which takes the touch
        check(tap(card.findViewById(R.id.background)))
        // The fragment is read through the nav host's controller, since its current destination is
        // the only sign of which screen is shown. The cast fails if that container does not hold a
        // NavHostFragment.
        val nav = (info.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_customer_info) as NavHostFragment).navController
        waitUntil(15, "the card screen") { nav.currentDestination?.id == R.id.registeredCreditCardInfoFragment }
        // The button belongs to the fragment that has only just been created, so it is looked up
        // again on the activity, and the safe call allows for its absence while the poll runs.
        waitUntil(5, "the renew button") { info.findViewById<View>(R.id.register_button)?.isShown == true }
        check(tap(info.findViewById(R.id.register_button)))
        var ask: android.app.AlertDialog? = null
        // The poll stores the dialog in ask as a side effect, so the following lines use the
        // instance that was seen showing.
        waitUntil(5, "the delete question") { ask = ShadowAlertDialog.getLatestAlertDialog(); ask?.isShowing == true }
        // It is the dialog's message, not its title, that must carry the delete-card string.
        assertEquals(app.getString(R.string.dialogue_title_delete_card), shadowOf(ask).message.toString())
        ask!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The array held one entry, so a size of 0 means the server has processed the removal.
        waitUntil(15, "the card removed on the server") { server.store().member(member).getAsJsonArray("payments").size() == 0 }
        val deleted = server.store().member(member).getAsJsonArray("deleted_cards").map { it.asJsonObject.get("credit_card_customer_id").asString }
        // The removed card is recorded exactly once, under the ID that holdHouseCard gave it.
        assertEquals(listOf("1000000000000001"), deleted)
    }
}
