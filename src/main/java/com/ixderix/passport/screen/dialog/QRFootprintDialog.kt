/*
 * Shows a footprint dialog and tells a listener on dismissal whether the user closed it with OK.
 * onOkClicked sets the confirmed flag before calling dismiss, so onDismiss reports true.
 * Dismissals by any other route report false. Touching outside does not cancel it.
 */
package com.ixderix.passport.screen.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.ixderix.passport.R

class QRFootprintDialog : BaseDialogFragment() {
    /**
     * Starts false and is set only by the OK button.
     */
    private var confirmed = false
    private var onDismissListener: OnDismissListener? = null

    override fun createDialogView(): View =
        LayoutInflater.from(context).inflate(R.layout.dialog_qr_footprint, null).apply {
            val okButton = findViewById<Button>(R.id.close_button)

            okButton.setOnClickListener { onOkClicked() }
        }

    override val isCanceledOnTouchOutside = false

    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal; the flag must already be set here, which is why onOkClicked
        // sets it before dismiss.
        onDismissListener?.onDismissed(confirmed)
    }

    private fun onOkClicked() {
        confirmed = true
        dismiss()
    }

    interface OnDismissListener {
        fun onDismissed(confirmed: Boolean)
    }
}
