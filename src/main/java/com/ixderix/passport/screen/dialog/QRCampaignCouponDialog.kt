/*
 * Shows the coupon name granted by a campaign code. The CampaignCodeCouponResult goes into the
 * arguments as a Serializable through newInstance and is read back in createDialogView. Two
 * buttons, close_button and fix_close_button, each dismiss the dialog through separate handlers.
 * Touching outside does not cancel it.
 */
package com.ixderix.passport.screen.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.models.CampaignCodeCouponResult

class QRCampaignCouponDialog : BaseDialogFragment() {

    companion object {
        private const val PARAM_DATA_KEY = "arg_data_key"

        fun newInstance(data: CampaignCodeCouponResult): QRCampaignCouponDialog {
            val fragment = QRCampaignCouponDialog()
            fragment.arguments = Bundle().apply {
                putSerializable(PARAM_DATA_KEY, data)
            }
            return fragment
        }
    }

    override val isCanceledOnTouchOutside = false

    override fun createDialogView(): View {
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_qr_campaign_coupon, null)

        val closeButton = dialogView.findViewById<Button>(R.id.close_button)
        val fixCloseButton = dialogView.findViewById<Button>(R.id.fix_close_button)
        val couponNameTextView = dialogView.findViewById<TextView>(R.id.coupon_name_text)

        arguments?.let {

            // API 33 and later use the typed getSerializable, which gives null on a missing key
            // and leaves the text as laid out. Older versions cast the untyped result, which
            // throws if it is absent.
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(PARAM_DATA_KEY, CampaignCodeCouponResult::class.java)
            } else {
                it.getSerializable(PARAM_DATA_KEY) as CampaignCodeCouponResult
            }
            data?.let { data ->
                couponNameTextView.text =
                    data.couponName ?: ""
            }
        }

        // Both handlers currently just dismiss, but they are kept separate per button.
        closeButton.setOnClickListener { onPrimaryClicked() }
        fixCloseButton.setOnClickListener { onCloseClicked() }

        return dialogView
    }

    private fun onPrimaryClicked() {
        dismiss()
    }

    private fun onCloseClicked() {
        dismiss()
    }
}
