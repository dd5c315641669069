/*
 * Navigation actions from the PIN screen: to payment confirmation once a PIN is accepted, and to
 * the failure screen when the screen reappears while the app is active.
 */
package com.ixderix.passport.screen.payment.checkpin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class CheckPaymentPinFragmentDirections private constructor() {
    companion object {
        fun toConfirmPayment(): NavDirections = ActionOnlyNavDirections(R.id.action_checkPaymentPinFragment_to_confirmPaymentFragment)
        fun toPaymentFailed(): NavDirections = ActionOnlyNavDirections(R.id.action_checkPaymentPinFragment_to_paymentFailedFragment)
    }
}
