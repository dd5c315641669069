/*
 * Checks the AppStatusResponse extensions and CustomerStatus that sort the customer's cards into
 * payment phone, free slots, deletion notices and terms re-consent. Each case builds a response
 * with Gson from a JSON fragment. Whether this phone pays is decided by comparing the response's
 * device_id with the id AppPref keeps for this device, so the tests that need a match create that
 * id before building the response.
 */
package com.ixderix.passport.models

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.models.CustomerStatus.CreditCardVacantStatus
import com.ixderix.passport.models.CustomerStatus.PaymentStatus
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.canAddPaymentCreditCard
import com.ixderix.passport.models.response.checkNewDeletedCard
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.models.response.checkVacantStatus
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The card state read from GET /v3/auth/status: which phone pays (start-up routing to the PIN reset),
 * which card slots are free, deleted-card notices and payment-terms re-consent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentStatusTest {
    /**
     * AppPref over the Robolectric application context; the checks read this device's payment id
     * and the last seen deletion time from it.
     */
    private val appPref = AppPref(ApplicationProvider.getApplicationContext())

    /**
     * Wraps the given members in an object that already holds customer_id, so callers pass fields
     * without braces and start with no comma.
     */
    private fun status(json: String) = Gson().fromJson("""{"customer_id":"c1",$json}""", AppStatusResponse::class.java)

    /**
     * is_payment true makes a payment card and false a reference card; the type defaults to 1 and
     * the card id is a fixed 16-digit number.
     */
    private fun card(isPayment: Boolean, type: Int = 1) = """{"is_payment":$isPayment,"credit_card_type":$type,"credit_card_customer_id":"1234567890123456"}"""

    @Test
    fun paymentPhoneIsTheOneWhoseDeviceIdTheServerHolds() {
        // Created first so the device_id put into the responses below can equal it.
        val thisDevice = appPref.getOrCreatePaymentCardDeviceId()
        // No cards at all gives CARD_NOT_REGISTERED, and a reference card alone gives
        // PAYMENT_REFERENCE_CARD with no device_id needed.
        assertEquals(PaymentStatus.CARD_NOT_REGISTERED, status(""""payments":[]""").checkPaymentStatus(appPref))
        assertEquals(PaymentStatus.PAYMENT_REFERENCE_CARD, status(""""payments":[${card(false)}]""").checkPaymentStatus(appPref))
        // A payment card whose device_id equals this device's id makes this the primary phone.
        assertEquals(PaymentStatus.PAYMENT_PRIMARY_PHONE,
            status(""""device_id":"$thisDevice","payments":[${card(true)}]""").checkPaymentStatus(appPref))
        // The same payment card held by another device id makes this phone secondary.
        assertEquals(PaymentStatus.PAYMENT_SECONDARY_PHONE,
            status(""""device_id":"other","payments":[${card(true)}]""").checkPaymentStatus(appPref))
    }

    @Test
    fun cardSlotsLimitWhatCanBeAdded() {
        val thisDevice = appPref.getOrCreatePaymentCardDeviceId()
        // Two reference cards and no device_id leave room only for a payment card.
        assertEquals(CreditCardVacantStatus.REFERENCE_WITH_VACANT_PAYMENT_ONLY,
            status(""""payments":[${card(false)},${card(false)}]""").checkVacantStatus(appPref))
        // Two payment cards owned by this device fill the slots.
        assertEquals(CreditCardVacantStatus.PRIMARY_WITH_CARD_FULL,
            status(""""device_id":"$thisDevice","payments":[${card(true)},${card(true)}]""").checkVacantStatus(appPref))
        // Two payment cards block adding another, even with no instant_issued_card in the
        // response.
        assertFalse(status(""""payments":[${card(true)},${card(true)}]""").canAddPaymentCreditCard())
        // With no cards listed, is_allow_card_registration alone decides: 0 refuses and 1 allows.
        assertFalse(status(""""instant_issued_card":{"is_allow_card_registration":0}""").canAddPaymentCreditCard())
        assertTrue(status(""""instant_issued_card":{"is_allow_card_registration":1}""").canAddPaymentCreditCard())
    }

    @Test
    fun deletedCardIsAnnouncedOnlyWhenNewerThanTheLastSeen() {
        // Two deletions, and "new" has the later deleted_at.
        val deleted = status(""""deleted_credit_card_customer_ids":[
            {"credit_card_customer_id":"old","deleted_at":"2024-01-01T00:00:00+09:00"},
            {"credit_card_customer_id":"new","deleted_at":"2024-03-01T00:00:00+09:00"}]""")
        // Before any time is stored, the later deletion is the one announced.
        assertEquals("new", deleted.checkNewDeletedCard(appPref)?.creditCardCustomerId)
        // Recording the later time as seen means an equal deleted_at no longer counts as newer, so
        // nothing is returned.
        appPref.lastCreditCardDeletedTime().put("2024-03-01T00:00:00+09:00")
        assertNull(deleted.checkNewDeletedCard(appPref))
    }

    @Test
    fun paymentTermsReconsentOnlyForThePaymentPhoneWithAnOlderAgreement() {
        val thisDevice = appPref.getOrCreatePaymentCardDeviceId()
        // Primary phone whose payment terms were agreed on 2024-01-01.
        val primary = CustomerStatus(appPref, status(""""device_id":"$thisDevice","payments":[${card(true)}],
            "terms_of_pay_service_agreed_at":"2024-01-01T00:00:00+09:00""""))
        // Terms dated after the agreement need re-consent, and terms of the same date do not.
        assertTrue(primary.checkPaymentTermsUpdate("2024-02-01T00:00:00+09:00"))
        assertFalse(primary.checkPaymentTermsUpdate("2024-01-01T00:00:00+09:00"))
        val secondary = CustomerStatus(appPref, status(""""device_id":"other","payments":[${card(true)}]"""))
        // A secondary phone is never asked here, even for newer terms.
        assertFalse(secondary.checkPaymentTermsUpdate("2024-02-01T00:00:00+09:00"))
    }
}
