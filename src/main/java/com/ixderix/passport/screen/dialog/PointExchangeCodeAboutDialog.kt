/*
 * Inflates the shared single-button layout as a plain dialog and wires its close_button to
 * dismiss; it takes no arguments or listeners.
 */
package com.ixderix.passport.screen.dialog

import android.view.LayoutInflater
import android.widget.Button
import com.ixderix.passport.R

class PointExchangeCodeAboutDialog : BaseDialogFragment() {
    override fun createDialogView() =
        LayoutInflater.from(context).inflate(R.layout.dialog_single_button, null).apply {
            val closeButton = findViewById<Button>(R.id.close_button)

            closeButton.setOnClickListener { onCloseClicked() }
        }

    private fun onCloseClicked() {
        dismiss()
    }
}
