/*
 * Creates the navigation directions used by the restore send-payment-passcode screen: one action
 * with no arguments, and one to the continue dialog that carries a continue type, a confirm type
 * and a phone number that may be null. The constructor and the data class are private, so the
 * companion factories are the only way to get these directions. The argument bundle is rebuilt on
 * every read of `arguments`, and each enum-like argument is stored as Parcelable or Serializable
 * depending on how its class is declared, which is checked at runtime.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel
import java.io.Serializable

class RestoreSendPaymentPasscodeFragmentDirections private constructor() {
    /**
     * As a data class, two instances with equal continue type, confirm type and phone number
     * compare equal.
     */
    private data class ActionRestoreSendPaymentPasscodeToSmsSendCertifyCodeContinueDialog(
            val continueType: SmsContinueDialogFragment.ContinueType,
            val confirmType: SmsRegistrationConfirmViewModel.ConfirmType,
            val phoneNumber: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_restore_send_payment_passcode_to_sms_send_certify_code_continue_dialog

        override val arguments: Bundle
            /**
             * The casts below are guarded by the runtime `isAssignableFrom` checks, so the
             * compiler's never-succeeds warning is suppressed.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on each read, so changing a returned bundle does not
                // affect later reads.
                val result = Bundle()
                // Parcelable is tested first, so a type that implements both interfaces is stored
                // as Parcelable. A Kotlin enum is Serializable through `java.lang.Enum`, so it
                // takes the second branch.
                if (Parcelable::class.java.isAssignableFrom(SmsContinueDialogFragment.ContinueType::class.java)) {
                    result.putParcelable("continueType", this.continueType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SmsContinueDialogFragment.ContinueType::class.java)) {
                    result.putSerializable("continueType", this.continueType as Serializable)
                } else {
                    // This throws when `arguments` is read, not when the directions object is
                    // created.
                    throw UnsupportedOperationException(SmsContinueDialogFragment.ContinueType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(SmsRegistrationConfirmViewModel.ConfirmType::class.java)) {
                    result.putParcelable("confirmType", this.confirmType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SmsRegistrationConfirmViewModel.ConfirmType::class.java)) {
                    result.putSerializable("confirmType", this.confirmType as Serializable)
                } else {
                    throw UnsupportedOperationException(SmsRegistrationConfirmViewModel.ConfirmType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // `putString` accepts null, so a null phone number is stored under the key as
                // null.
                result.putString("phoneNumber", this.phoneNumber)
                return result
            }
    }

    companion object {
        @CheckResult
        public fun actionWithoutArgs(): NavDirections = ActionOnlyNavDirections(R.id.action_without_args)

        @CheckResult
        public fun actionToContinueDialog(
            continueType: SmsContinueDialogFragment.ContinueType,
            confirmType: SmsRegistrationConfirmViewModel.ConfirmType,
            phoneNumber: String?
        ): NavDirections = ActionRestoreSendPaymentPasscodeToSmsSendCertifyCodeContinueDialog(continueType, confirmType,
                phoneNumber)
    }
}
