/*
 * Shows how many carats a campaign code granted. The CampaignCodeCaratResult is put into the
 * arguments as a Serializable by newInstance. createDialogView reads it back and formats its rups
 * value into the campaign message string. The only button dismisses the dialog, and touching
 * outside does not cancel it.
 */
package com.ixderix.passport.screen.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.models.CampaignCodeCaratResult

class QRCampaignCaratDialog : BaseDialogFragment() {

    companion object {
        private const val PARAM_DATA_KEY = "arg_data_key"

        fun newInstance(data: CampaignCodeCaratResult): QRCampaignCaratDialog {
            val fragment = QRCampaignCaratDialog()
            fragment.arguments = Bundle().apply {
                // Keeping the data in the arguments bundle lets the framework restore it when the
                // fragment is recreated.
                putSerializable(PARAM_DATA_KEY, data)
            }
            return fragment
        }
    }

    override val isCanceledOnTouchOutside = false

    override fun createDialogView(): View {
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_qr_campaign_carat, null)

        val closeButton = dialogView.findViewById<Button>(R.id.close_button)
        val messageTextView = dialogView.findViewById<TextView>(R.id.message_text)

        arguments?.let {

            // API 33 and later use the typed getSerializable, which returns null on a missing key
            // and leaves the layout text unchanged. Older versions cast the untyped result, and
            // casting null to the non-null type throws.
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(PARAM_DATA_KEY, CampaignCodeCaratResult::class.java)
            } else {
                it.getSerializable(PARAM_DATA_KEY) as CampaignCodeCaratResult
            }
            // rups is called null-safely, so a null rups passes null into the format string
            // instead of a formatted number.
            data?.let { data ->
                messageTextView.text =
                    String.format(
                        getString(R.string.campaign_code_dialog_message),
                        data.rups?.formatWithSeparators()
                    )
            }
        }

        closeButton.setOnClickListener { onCloseClicked() }

        return dialogView
    }

    private fun onCloseClicked() {
        dismiss()
    }
}
