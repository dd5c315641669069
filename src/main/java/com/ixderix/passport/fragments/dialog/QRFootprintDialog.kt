/*
 * Shows a QR footprint dialog and reports on dismissal whether its confirm button was used. The
 * confirm button sets confirmed before dismissing. Any other way of closing the dialog leaves
 * confirmed false.
 */
package com.ixderix.passport.fragments.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.ixderix.passport.R

class QRFootprintDialog : BaseDialogFragment() {

    interface OnDismissListener {
        fun onDismissed(confirmed: Boolean)
    }

    var confirmed: Boolean = false
    private var dismissListener2: OnDismissListener? = null

    override fun createContentView(): View {
        @SuppressLint("InflateParams")
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_qr_footprint, null)

        val btnConfirm = contentView.findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setOnClickListener {
            confirmed = true
            dismiss()
        }

        return contentView
    }

    fun setDismissListener(listener: OnDismissListener?) {
        dismissListener2 = listener
    }

    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base dismissal handling. The listener receives true only after a
        // confirm tap, and nothing is reported when no listener was set.
        dismissListener2?.onDismissed(confirmed)
    }
}
