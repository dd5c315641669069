/*
 * Pairs each payment method with a display string resource, the two-character code written into
 * the payment QR text, and whether that text includes the installment count. Only INSTALLMENT and
 * INSTALLMENT_WITH_BONUS include it.
 */
package com.ixderix.passport.models

import androidx.annotation.StringRes
import com.ixderix.passport.R

enum class PaymentMethodType(
    @StringRes val nameId: Int, val qrId: String, val enableNumberOfPayment: Boolean
) {
    NEXT_MONTH(R.string.payment_method_next_month, "01", false),
    TWICE(R.string.payment_method_twice, "02", false),
    BONUS(R.string.payment_method_bonus, "05", false),
    INSTALLMENT(R.string.payment_method_installment, "04", true),
    INSTALLMENT_WITH_BONUS(R.string.payment_method_installment_with_bonus, "07", true),
    REVOLVING(R.string.payment_method_revolving, "03", false),
}
