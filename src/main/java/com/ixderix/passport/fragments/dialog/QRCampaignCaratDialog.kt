/*
 * Shows the success dialog after a campaign QR scan that grants Rups. It reads a
 * CampaignCodeCaratResult from its arguments and inserts the formatted Rups amount into the
 * message. Create it through newInstance so the result is stored in the arguments and survives
 * recreation. The only button just dismisses the dialog.
 */
package com.ixderix.passport.fragments.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.extensions.toDisplayText
import com.ixderix.passport.models.CampaignCodeCaratResult

/*
 * キャンペーンQR(Rups付与)読み取り成功時ダイアログ
 */
class QRCampaignCaratDialog : BaseDialogFragment() {

    companion object {
        private const val ARG_DATA_KEY = "arg_data_key"

        fun newInstance(data: CampaignCodeCaratResult): QRCampaignCaratDialog {
            return QRCampaignCaratDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATA_KEY, data)
                }
            }
        }
    }

    override fun createContentView(): View {
        @SuppressLint("InflateParams")
        val contentView: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_qr_campaign_carat, null)

        val btnConfirm = contentView.findViewById<Button>(R.id.btn_confirm)
        val tvPoint = contentView.findViewById<TextView>(R.id.tv_campaign_carat_message)

        // This is a safe cast, so missing arguments or a value of another type leave data null,
        // and the message keeps the layout's own text.
        val data = arguments?.getSerializable(ARG_DATA_KEY) as? CampaignCodeCaratResult
        data?.let {
            // メッセージ本文に付与Rups数を整形して挿入
            val text = getString(R.string.qr_scan_complete_carat_present_message)
            // If rups is null, null is passed to the format instead of display text.
            tvPoint.text = String.format(text, it.rups?.toDisplayText())
        }

        btnConfirm.setOnClickListener { dismiss() }

        return contentView
    }


    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
