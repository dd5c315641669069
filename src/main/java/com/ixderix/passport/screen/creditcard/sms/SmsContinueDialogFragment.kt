/*
 * Shows a two-button dialog that cannot be cancelled. Its message and its positive-button
 * destination both depend on continueType from the navigation args. For SMS_CERTIFY_CODE the
 * message includes phoneNumber, and continue opens registration confirm with confirmType and
 * phoneNumber. For TEMP_PASSCODE the message is fixed, and continue follows action_only.
 */
package com.ixderix.passport.screen.creditcard.sms

import android.annotation.SuppressLint
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.screen.dialog.SimpleSelectDialogFragment

@SuppressLint("StringFormatInvalid")
class SmsContinueDialogFragment : SimpleSelectDialogFragment() {
    private val args: SmsContinueDialogFragmentArgs by navArgs()

    /**
     * This is lazy, so args are first read when messageArg is asked for, after the fragment has
     * its arguments. A null phoneNumber is passed to the format unchanged.
     */
    private val title by lazy {
        when (args.continueType) {
            ContinueType.SMS_CERTIFY_CODE -> getString(R.string.sms_send_certify_code_dialog_message, args.phoneNumber)
            ContinueType.TEMP_PASSCODE -> getString(R.string.temp_passcode_dialog_message)
        }
    }

    override val cancelableArg: Boolean
        get() = false

    override val positiveArg: Int
        get() = R.string.sms_send_certify_code_dialog_positive

    override val negativeArg: Int
        get() = R.string.sms_send_certify_code_dialog_negative

    override fun onPositiveSelected() {
        // The when covers both enum values, so adding a ContinueType breaks compilation here and
        // in title until both are handled.
        val directions: NavDirections = when (args.continueType) {

            ContinueType.SMS_CERTIFY_CODE -> SmsContinueDialogFragmentDirections.actionToRegistrationConfirm(
                args.confirmType, args.phoneNumber
            )

            ContinueType.TEMP_PASSCODE -> SmsContinueDialogFragmentDirections.actionOnly()
        }
        findNavController().navigate(directions)
    }

    /**
     * The first read triggers the lazy title lookup.
     */
    override val messageArg: String
        get() = title

    enum class ContinueType {
        SMS_CERTIFY_CODE,
        TEMP_PASSCODE
    }
}
