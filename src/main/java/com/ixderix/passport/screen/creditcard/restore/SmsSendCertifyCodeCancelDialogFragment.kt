/*
 * Shows a dialog that asks whether to abandon payment passcode registration. It gives the base
 * select dialog its title, message and button string resources, and marks the dialog as not
 * cancelable. Choosing the positive button leaves for the main task. `onStart` recolors the
 * positive button.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.app.AlertDialog
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.screen.dialog.SimpleSelectDialogFragment
import com.ixderix.passport.utils.TransferUtils

class SmsSendCertifyCodeCancelDialogFragment : SimpleSelectDialogFragment() {
    override val titleArg: Int get() = R.string.registration_payment_passcode_cancel_title

    override val messageArg: Int get() = R.string.registration_payment_passcode_cancel_message

    override val positiveArg: Int get() = R.string.registration_payment_passcode_cancel_positive

    override val negativeArg: Int get() = R.string.registration_payment_passcode_cancel_negative

    override val cancelableArg: Boolean get() = false

    override fun onPositiveSelected() {
        TransferUtils.navigateToMainTask(requireActivity())
    }

    override fun onStart() {
        // An AlertDialog's buttons can be looked up only after the dialog is shown, which is why
        // this comes after `super.onStart()`. The safe calls skip recoloring when the dialog is
        // null, is not an `android.app.AlertDialog`, or has no positive button.
        super.onStart()
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.redDB0523)
        )
    }
}
