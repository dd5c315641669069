package com.ixderix.passport.jobs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixderix.passport.R
import com.ixderix.passport.screen.paymenthistory.PaymentHistoryActivity
import org.junit.Test
import java.time.LocalDate

/** The member reads the payment history of a registered house card. */
class PaymentHistoryJobTest : MemberJobTest() {

    @Test
    fun historyOfTheCardListsItsPayments() {
        val history = houseCardHistory()
        waitUntil(15, "the payments") { shown(history).contains("012-000123") }
        val texts = shown(history)
        check(texts.containsAll(listOf("012-000123", "5,400", "200"))) { texts }   // the sale at the till: number, amount, coupon
    }

    /** "Last 4 months" keeps a sale of two months ago and drops one of five months ago. */
    @Test
    fun lastFourMonthsListsTheEarlierMonthsToo() {
        @Suppress("UNCHECKED_CAST")
        val cards = server.store().javaClass.getDeclaredField("creditCards").apply { isAccessible = true }.get(server.store()) as Map<String, JsonObject>
        val payments = cards.getValue("1000000000000001").getAsJsonArray("payments")
        val sale = payments[0].asJsonObject
        payments.add(sale.deepCopy().apply { addProperty("torihiki_tuban", "000124"); addProperty("torihiki_datetime", "${LocalDate.now().minusMonths(5)}T12:30:00+09:00") })
        sale.addProperty("torihiki_datetime", "${LocalDate.now().minusMonths(2)}T12:30:00+09:00")
        val history = houseCardHistory()
        waitUntil(15, "the payments") { shown(history).containsAll(listOf("012-000123", "012-000124")) }
        history.findViewById<android.widget.Spinner>(R.id.spinner).setSelection(1)
        waitUntil(10, "the older sale left out") { "012-000124" !in shown(history) }
        check("012-000123" in shown(history)) { shown(history) }
    }

    private fun houseCardHistory(): PaymentHistoryActivity {
        memberAtHome()
        // the house card as a reference-card registration leaves it on the server
        server.store().member(member).add("payments", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("credit_card_customer_id", "1000000000000001"); addProperty("credit_card_type", 1)
                addProperty("credit_card_name", "ハウスカード"); addProperty("is_payment", false)
            })
        })
        home()
        return launch(PaymentHistoryActivity::class.java, PaymentHistoryActivity.createIntent(app, "1000000000000001"))
    }
}
