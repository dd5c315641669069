package com.ixderix.passport.screen.creditcard.restore

import android.app.AlertDialog
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.screen.dialog.SimpleSelectDialogFragment
import com.ixderix.passport.utils.TransferUtils

class SmsSendCertifyCodeCancelDialogFragment : SimpleSelectDialogFragment() {
    override fun getTitleArg(): Int = R.string.registration_payment_passcode_cancel_title

    override fun getMessageArg(): Int = R.string.registration_payment_passcode_cancel_message

    override fun getPositiveArg(): Int = R.string.registration_payment_passcode_cancel_positive

    override fun getNegativeArg(): Int = R.string.registration_payment_passcode_cancel_negative

    /**
     * Back and outside taps cannot dismiss the dialog, so the user must pick a button.
     */
    override fun getCancelableArg(): Boolean = false

    override fun onPositiveSelected() {
        TransferUtils.navigateToMainTask(requireActivity())
    }

    /**
     * AlertDialog buttons only exist once the dialog is shown, so the colour is set here. The safe
     * cast skips dialogs of other types.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.redDB0523)
        )
    }
}
