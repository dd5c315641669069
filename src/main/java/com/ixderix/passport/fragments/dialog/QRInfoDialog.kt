/*
 * Shows a QR code image with a close button. The bitmap is drawn from qrContent using a width and
 * height given in dp, and the dialog window is widened to the full screen width.
 */
package com.ixderix.passport.fragments.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.R
import com.ixderix.passport.utils.QRCodeUtils

class QRInfoDialog : BaseDialogFragment() {

    private var qrContent: String? = "string"

    private var qrWidth = 0
    private var qrHeight = 0

    override fun createContentView(): View {
        @SuppressLint("InflateParams")
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_qr_info, null)

        val btnClose = contentView.findViewById<Button>(R.id.button_close)
        val imageView = contentView.findViewById<ImageView>(R.id.imageView_QRCode)

        // The sizes are converted from dp to pixels for the activity's screen density before the
        // bitmap is generated.
        val bitmap = QRCodeUtils.generateQRCode(
            qrContent,
            LayoutUtils.dpToPx(activity, qrWidth.toFloat()),
            LayoutUtils.dpToPx(activity, qrHeight.toFloat())
        )
        imageView.setImageBitmap(bitmap)

        btnClose.setOnClickListener { dismiss() }

        return contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog. window
        val attr = window?.attributes
        // Only the width changes here; the height stays as the base dialog set it.
        attr?.width  = resources.displayMetrics.widthPixels

        // The attributes are assigned back so the window applies the new width.
        window?.attributes = attr

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
