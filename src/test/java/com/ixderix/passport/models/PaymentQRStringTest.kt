/*
 * Builds PaymentInfoModel values and compares getPaymentQRString and benefitQRString character by
 * character, covering field widths, zero padding, space filling and rejected input. info()
 * supplies defaults for every field, so each test sets only what it varies, and coupon() wraps a
 * barcode in a CouponDetailResponse with a count.
 */
package com.ixderix.passport.models

import com.ixderix.passport.models.response.CouponDetailResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The fixed-width strings shown as QR codes at the register: payment QR and benefit QR. */
class PaymentQRStringTest {
    private fun info(method: PaymentMethodType = PaymentMethodType.NEXT_MONTH, payments: Int = 1, type: Int = 1,
                     customerId: String = "1234567890123456", points: Int = 0, coupons: List<CouponForPaymentModel>? = null) =
        PaymentInfoModel(0L, 0L, "card", type, customerId, method, payments, points, coupons)

    private fun coupon(barcode: String, count: Int) =
        CouponForPaymentModel(CouponDetailResponse().apply { this.barcode = barcode }, count)

    @Test
    fun paymentQrCarriesTokenMethodAndInstallmentCount() {
        // The fixed end of the string is seven zero-filled eight-digit fields, one 0, six "00"
        // pairs, 19 spaces and a final 1. Both cases share it because only the method and the
        // count differ.
        val tail = "00000000".repeat(7) + "0" + "00".repeat(6) + " ".repeat(19) + "1"
        // The ten-character token is padded with 23 spaces, INSTALLMENT writes 04, and the count
        // of 3 is written as 03.
        assertEquals("199732497" + "AB12345678" + " ".repeat(23) + "04" + "00" + "03" + tail,
            info(PaymentMethodType.INSTALLMENT, payments = 3).getPaymentQRString("AB12345678"))
        // methods without installments write 00 whatever the count
        assertEquals("199732497" + "AB12345678" + " ".repeat(23) + "01" + "00" + "00" + tail,
            info(PaymentMethodType.NEXT_MONTH, payments = 3).getPaymentQRString("AB12345678"))
        // A nine-character token is rejected, while the valid one has ten.
        assertThrows(Exception::class.java) { info().getPaymentQRString("123456789") }
    }

    @Test
    fun benefitQrCarriesCardPointsAndCouponAmountsTimesCount() {
        val barcode = "12    3    45678901     123000500100200"
        val qr = info(type = 3, points = 250, coupons = listOf(coupon(barcode, 3))).benefitQRString
        val filler = "00    0    00000000     000000000000000"
        // With a count of 3, the six-digit amount 000500 becomes 001500 and the final 200 becomes
        // 600, while 123 and 100 stay as they are. Points 250 fill ten digits, and four filler
        // blocks take the unused coupon slots.
        assertEquals("0" + "00" + "121" + "4980670000000000" + "1234567890123456" + "0000000250" +
                "12    3    45678901     123001500100600" + filler.repeat(4) + "000" + " ".repeat(16) + " ".repeat(19) + "1", qr)
    }

    @Test
    fun benefitQrRejectsWhatItCannotEncode() {
        // Card type 4 is rejected, while type 3 above is encoded.
        assertThrows(Exception::class.java) { info(type = 4).benefitQRString }
        // A 15-digit customer ID is rejected, because the field holds 16.
        assertThrows(Exception::class.java) { info(customerId = "123456789012345").benefitQRString }
        // A three-character barcode is too short for the coupon field layout.
        assertThrows(Exception::class.java) { info(coupons = listOf(coupon("123", 1))).benefitQRString }
        // 500 x 3000 does not fit the six-digit amount field
        assertThrows(Exception::class.java) {
            // 500 times 3000 is 1,500,000, which has seven digits.
            info(coupons = listOf(coupon("12    3    45678901     123000500100200", 3000))).benefitQRString
        }
    }
}
