package com.ixderix.passport.jobs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixderix.passport.screen.pointdetail.PointCardDetailActivity
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeActivity
import org.junit.Test

/** J17 the point details of the member's cards, J36 the point-exchange code of a house card. */
class PointJobTest : MemberJobTest() {

    /** The house card as a reference-card registration leaves it on the server. */
    private fun holdHouseCard() = server.store().member(member).add("payments", JsonArray().apply {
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
        val expected = listOf("2,000", "Expiring on " + expiry.toString().replace('-', '/'), "200")
        waitUntil(15, "the points") { shown(detail).containsAll(expected) }
    }

    @Test
    fun exchangeCodeIsTheHouseCardsCustomerId() {
        memberAtHome()
        holdHouseCard()
        home()
        val code = launch(PointExchangeCodeActivity::class.java)
        waitUntil(15, "the exchange code") { shown(code).containsAll(listOf("1000 0000 0000 0001", "1,250")) }
    }
}
