package com.ixderix.passport.jobs

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonArray
import com.ixderix.passport.R
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.payment.PaymentActivity
import com.ixderix.passport.testing.ShadowLocationServices
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CheckInPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.PointCardUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The member card at home (barcode, points, rank, home feed from the server), check-in at
 * a store, the daily carat bonus, the home popups, and the bottom bar's tab kept when home is recreated.
 */
@Config(shadows = [ShadowLocationServices::class])
class HomeJobTest : HomeTabJobTest() {

    private fun carats() = server.store().member(member).get("rups").asInt

    @Test
    fun homeShowsTheMemberCardWithTheServersPointsRankAndNews() {
        memberAtHome()
        server.store().member(member).addProperty("rups", 320)      // Gold from 300 carats
        server.store().member(member).addProperty("points", 100)    // on top of the card's 1,250
        val main = home()
        // card number, points, rank and carats, and the server's pick-up news in the home news row
        val expected = listOf("2710 0000 0000 0017", "1,350", "Gold", "320", "北海道物産展 開催")
        waitUntil(15, "the member card with the server's data") { laidOut(main); shown(main).containsAll(expected) }
        // the card kept for the offline barcode (written just after the card is handed to the screen)
        waitUntil(10, "the card kept") { PointCardUtils.getBarcodeNumber(app) == "2710000000000017" }
    }

    @Test
    fun homePopupIsShownAndRememberedOnceClosed() {
        memberAtHome()
        val main = home()
        waitUntil(15, "the server's popup") { shown(main).contains("年末年始の営業時間") }
        tap(main, "Close")
        waitUntil(5, "the popup closed") { !shown(main).contains("年末年始の営業時間") }
        assert(NoticePref(app).popupSet().get().contains("P001"))
    }

    @Test
    fun homePopupStaysWhenHomeIsRecreated() {
        memberAtHome()
        val main = home()
        waitUntil(15, "the server's popup") { shown(main).contains("年末年始の営業時間") }
        val again = recreated(main)
        waitUntil(5, "the popup kept") { shown(again).contains("年末年始の営業時間") }
    }

    @Test
    fun dailyCaratButtonGivesTheBonusOncePerDay() {
        val pref = memberAtHome()
        val main = home()
        waitUntil(15, "the daily carat button") { node(main) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("daily carat") == true } != null }
        click(node(main) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("daily carat") == true }!!)
        waitUntil(10, "the bonus given") { carats() == 185 }
        waitUntil(10, "the bonus dialog") { shown(main).contains("5") && pref.lastDailyCaratGetJstDateTime().get() != null }
        assertNotNull(server.store().member(member).get("daily_carat_date"))
        // the device is turned: the dialog comes back with the count
        val again = recreated(main)
        waitUntil(5, "the bonus dialog kept") { shown(again).contains("5") }
    }

    @Test
    fun rankUpSinceTheLastVisitIsAnnounced() {
        val pref = memberAtHome()
        // the last visit left the member at Silver, stage 2
        pref.rupsRank().put(2); pref.rupsStage().put(2); pref.rupsName().put("シルバー")
        server.store().member(member).addProperty("rups", 320)
        val main = home()
        val rankUp = { main.supportFragmentManager.fragments.any { it is com.ixderix.passport.screen.dialog.RankUpgradeDialog } }
        waitUntil(15, "a popup") { rankUp() || shown(main).contains("年末年始の営業時間") }
        if (!rankUp()) tap(main, "Close")
        waitUntil(10, "the rank-up popup") { rankUp() }
        assertEquals(3, pref.rupsRank().get())
    }

    @Test
    fun dailyCaratIsNotOfferedAgainOnTheDayItWasGiven() {
        val pref = memberAtHome()
        pref.lastDailyCaratGetJstDateTime().put(java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Tokyo")).toString())
        val main = home()
        // the popup comes after the member's status, from which the button is decided
        waitUntil(15, "home loaded") { shown(main).containsAll(listOf("Silver", "年末年始の営業時間")) }
        runCatching { waitUntil(1) { false } }
        assertEquals(null, node(main) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("daily carat") == true })
    }

    @Test
    fun checkInAtTheStoreTheDeviceIsIn() {
        memberAtHome()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = home()
        waitUntil(15, "home loaded") { shown(main).containsAll(listOf("Silver", "年末年始の営業時間")) }
        tap(main, "Close")     // the server's popup comes first
        // the device is at the Tokyo store (35.681236, 139.767125; radius 300 m)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6813; longitude = 139.7672; accuracy = 10f; time = System.currentTimeMillis()
        })
        val checkIn = { node(main) { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Check in" } } }
        waitUntil(10, "check-in enabled") { checkIn()?.let { enabled(it) } == true }
        click(checkIn()!!)
        waitUntil(10, "the check-in on the server") { server.store().member(member).getAsJsonObject("check_ins")?.has("101") == true }
        waitUntil(5, "its carats") { carats() == 190 }
        waitUntil(10, "the check-in dialog") { shown(main).any { it.contains("Store: ") } }
        assert(CheckInPref(app).getLastCheckInTime("101").get()!! > 0)
    }

    @Test
    fun payOnACardNoLongerRegisteredForPaymentOpensCardRegistration() {
        memberAtHome()
        paymentMember(app, server, member, "2580")
        PointCardUtils.saveCustomerId(app, CreditCardType.CreditCard, "1000000000000001")   // kept at card registration
        popupSeen()
        val main = home()
        val pay = { node(main) { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Pay" } } }
        waitUntil(15, "the pay button") { laidOut(main); pay() != null }
        // the card is meanwhile removed from the account; the payment screen finds no payment card
        server.store().member(member).add("payments", JsonArray())
        click(pay()!!)
        launch(PaymentActivity::class.java, nextStarted(main)).finish()
        waitUntil(10, "the status read") { GlobalContext.get().get<AppStatusRepository>().appStatus.value?.payments?.isEmpty() == true }
        generateSequence { shadowOf(main).nextStartedActivity }.toList()   // what the payment screen opened (the member backs out)
        // back home, the member taps pay again and chooses to register a card
        click(pay()!!)
        waitShown(main, "Register a credit card")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))   // past the tap guard
        tap(main, "Register a credit card")
        assertEquals(CreditCardRegistrationActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun theChosenTabStaysWhenHomeIsRecreated() {
        memberAtHome()
        popupSeen()
        val main = home()
        openTab(main, R.id.fifth_container, HomeTabType.SHOPPING)
        val again = recreated(main)     // the device is turned
        waitShown(again, "オンラインストア 送料無料キャンペーン")   // the shopping page
        waitUntil(5, "the shopping tab chosen on the bar") { nextFrame(); again.getCurrentTab() == HomeTabType.SHOPPING }
    }

    private fun enabled(n: SemanticsNode): Boolean {
        var c: SemanticsNode? = n
        while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
        return c != null && !c.config.contains(SemanticsProperties.Disabled)
    }

    private fun click(n: SemanticsNode) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))   // past the tap guard
        var c: SemanticsNode? = n
        while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
        checkNotNull(c?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "nothing to click" }.invoke()
    }

    private fun node(activity: Activity, test: (SemanticsNode) -> Boolean): SemanticsNode? =
        semantics(activity.window.decorView).firstOrNull(test)
}
