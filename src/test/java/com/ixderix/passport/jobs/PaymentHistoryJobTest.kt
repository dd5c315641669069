package com.ixderix.passport.jobs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixderix.passport.screen.paymenthistory.PaymentHistoryActivity
import org.junit.Test

/** The member reads the payment history of a registered house card. */
class PaymentHistoryJobTest : MemberJobTest() {

    @Test
    fun historyOfTheCardListsItsPayments() {
        memberAtHome()
        // the house card as a reference-card registration leaves it on the server
        server.store().member(member).add("payments", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("credit_card_customer_id", "1000000000000001"); addProperty("credit_card_type", 1)
                addProperty("credit_card_name", "ハウスカード"); addProperty("is_payment", false)
            })
        })
        home()
        val history = launch(PaymentHistoryActivity::class.java, PaymentHistoryActivity.createIntent(app, "1000000000000001"))
        waitUntil(15, "the payments") { shown(history).contains("012-000123") }
        val texts = shown(history)
        check(texts.containsAll(listOf("012-000123", "5,400", "200"))) { texts }   // the sale at the till: number, amount, coupon
    }
}
