/*
 * Carries the card, payment method, points and coupons picked for one payment, and turns them into
 * fixed-layout text. getPaymentQRString builds payment QR text from a 10-character token plus the
 * method's code and installment count. benefitQRString builds benefit QR text from the card type,
 * customer id, points and five coupon slots. currentServerTimeString estimates the present server
 * time from the stored server/local timestamp pair. Both builders throw instead of producing text
 * when an input breaks its layout.
 */
package com.ixderix.passport.models

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import timber.log.Timber

class PaymentInfoModel(
    var localTime: Long,
    var serverTime: Long,
    val creditCardName: String,
    val creditCardType: Int,
    val creditCardCustomerId: String,
    val paymentMethod: PaymentMethodType,
    val numberOfPayment: Int = 1,
    val usePoint: Int = 0,
    val useCoupon: List<CouponForPaymentModel>? = null
) : Serializable {
    /**
     * Adds the local time elapsed since localTime to serverTime. The elapsed time is clamped at 0,
     * so a local clock set backwards never moves the result earlier. Example: if now is localTime
     * + 1500 ms, the result is serverTime + 1500 ms. Locale.JAPAN only sets the formatting
     * symbols; the time zone is the default from Calendar.getInstance().
     */
    val currentServerTimeString: String?
        get() {
            val serverCal = Calendar.getInstance()
            serverCal.timeInMillis = serverTime
            val localCal = Calendar.getInstance()
            localCal.timeInMillis = localTime
            serverCal.add(Calendar.MILLISECOND, max(Calendar.getInstance().timeInMillis - localCal.timeInMillis, 0L).toInt())
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS", Locale.JAPAN)
            return simpleDateFormat.format(serverCal.time)
        }

    @Throws(Exception::class)
    fun getPaymentQRString(token: String): String {
        return StringBuilder().apply {
            append("1")
            append("99732497")
            if (token.count() != 10) {
                throw Exception("Invalid token : $token")
            }
            append(token)
            append("                       ")
            append(paymentMethod.qrId)
            append("00")
            // Only methods with enableNumberOfPayment encode the count, as two zero-padded digits.
            // For example, INSTALLMENT with 3 gives "03", while NEXT_MONTH always gives "00"
            // whatever numberOfPayment holds.
            if (paymentMethod.enableNumberOfPayment) {
                val text = String.format("%02d", numberOfPayment)
                append(text)
            } else {
                append("00")
            }
            append("00000000")
            append("00000000")
            append("00000000")
            append("00000000")
            append("00000000")
            append("00000000")
            append("00000000")
            append("0")
            append("00")
            append("00")
            append("00")
            append("00")
            append("00")
            append("00")
            append("                   1")
        }.toString()
    }

    /**
     * Builds the text in this order: prefix, card type code, fixed 16-digit field, 16-character
     * customer id, 10-digit points, MAX_COUPON_NUM coupon slots of 39 characters each, then the
     * trailer. With non-negative usePoint the length is 1+2+3+16+16+10+5×39+3+16+20 = 282.
     */
    val benefitQRString: String
        @Throws(Exception::class)
        get() {
            val sb = StringBuilder()
            sb.append("0")

            sb.append("00")

            // Card type code
            when (creditCardType) {
                1 -> sb.append("003")
                2 -> sb.append("004")
                3 -> sb.append("121")
                else -> throw Exception("Invalid card type : $creditCardType")
            }
            // Fixed 16-digit field per card type
            when (creditCardType) {
                1 -> sb.append("4980120000000000")
                2 -> sb.append("4980000000000000")
                3 -> sb.append("4980670000000000")
                else -> throw Exception("Invalid card type : $creditCardType")
            }
            // The length is checked only after the card-type fields are appended; the throw
            // discards them.
            if (creditCardCustomerId.length != 16) throw Exception("Invalid credit card customer id : $creditCardCustomerId")
            sb.append(creditCardCustomerId)

            run {
                val valueText = String.format("%010d", usePoint)
                sb.append(valueText)
            }
            // Every slot index gets exactly one 39-character entry. A missing coupon, or one with
            // a null barcode, gets the blank filler, so the layout stays fixed however many
            // coupons are passed. Coupons beyond index 4 are ignored.
            for (i in 0 until MAX_COUPON_NUM) {
                val couponModel = useCoupon?.getOrNull(i)
                val barcode = couponModel?.couponDetail?.barcode
                if (couponModel != null && barcode != null) {
                    Timber.d("PaymentInfo.getBenefitQRString - coupon.barcode:$barcode, useCount:${couponModel.couponCount}")

                    // Scales two numeric fields inside the barcode by couponCount and writes them
                    // back in place. Example: "000500" at index 27 with count 3 becomes "001500".
                    // A non-digit field makes toInt() throw.
                    if (barcode.length == COUPON_LENGTH) {
                        val kingenString = barcode.substring(COUPON_KINKENGAKU_INDEX, COUPON_KINKENGAKU_INDEX + COUPON_KINKENGAKU_DIGITS)
                        val kingen: Int = kingenString.toInt() * couponModel.couponCount

                        var kingengakuText = (String.format(COUPON_KINKENGAKU_FORMAT, kingen))
                        // A product needing more than six digits would lengthen the barcode and
                        // shift every later field, so it is rejected.
                        if (kingengakuText.length > COUPON_KINKENGAKU_DIGITS) {
                            throw Exception("Invalid coupon - kinkengaku overflow : $kingengakuText")
                        }

                        val gokeigakuStringOrg = barcode.substring(COUPON_GOKEIGAKU_INDEX, COUPON_GOKEIGAKU_INDEX + COUPON_GOKEIGAKU_DIGITS)
                        val gokeigaku: Int = gokeigakuStringOrg.toInt() * couponModel.couponCount
                        val gokeigakuText = (String.format(COUPON_GOKEIGAKU_FORMAT, gokeigaku))

                        if (gokeigakuText.length > COUPON_GOKEIGAKU_DIGITS) {
                            throw Exception("Invalid coupon - gokeigaku overflow : $gokeigakuText")
                        }

                        // Both replacements keep their field widths, so the rewritten barcode
                        // stays COUPON_LENGTH characters.
                        val quantity = barcode.replaceRange(COUPON_KINKENGAKU_INDEX, COUPON_KINKENGAKU_INDEX + COUPON_KINKENGAKU_DIGITS, kingengakuText)
                            .replaceRange(COUPON_GOKEIGAKU_INDEX, COUPON_GOKEIGAKU_INDEX + COUPON_GOKEIGAKU_DIGITS, gokeigakuText)

                        Timber.d("PaymentInfo.getBenefitQRString - coupon.barcode.after:$quantity")

                        sb.append(quantity)
                    } else {
                        throw Exception("Invalid coupon - barcode length : $barcode [length:${barcode.length}]")
                    }
                } else {
                    // The filler is 39 characters, the same as COUPON_LENGTH.
                    sb.append("00    0    00000000     000000000000000")
                }
            }
            sb.append("000")
            sb.append("                ")
            sb.append("                   1")
            val result = sb.toString()
            Timber.d("PaymentInfo.getBenefitQRString - result length:${result.length}")
            return result
        }

    companion object {
        /**
         * Fixes how many coupon slots benefitQRString always emits. It is public, so other code
         * can read the limit.
         */
        const val MAX_COUPON_NUM = 5

        /**
         * Field offsets inside a coupon barcode: 6 digits at 27–32 and 5 digits at 34–38. Position
         * 33 is left untouched.
         */
        private const val COUPON_LENGTH = 39
        private const val COUPON_KINKENGAKU_INDEX = 27
        private const val COUPON_KINKENGAKU_DIGITS = 6
        private const val COUPON_KINKENGAKU_FORMAT = "%06d"
        private const val COUPON_GOKEIGAKU_INDEX = 34
        private const val COUPON_GOKEIGAKU_DIGITS = 5
        private const val COUPON_GOKEIGAKU_FORMAT = "%05d"
    }
}
