/*
 * Shows the success dialog after a campaign QR scan that grants a coupon. It displays the coupon
 * name taken from a CampaignCodeCouponResult that newInstance stores in the arguments. The confirm
 * and close buttons both only dismiss the dialog, and it reports no result.
 */
package com.ixderix.passport.fragments.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.models.CampaignCodeCouponResult

/*
 * キャンペーンQR(クーポン付与)読み取り成功時ダイアログ
 */
class QRCampaignCouponDialog : BaseDialogFragment() {

    companion object {
        private const val ARG_DATA_KEY = "arg_data_key"

        fun newInstance(data: CampaignCodeCouponResult): QRCampaignCouponDialog {
            return QRCampaignCouponDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATA_KEY, data)
                }
            }
        }
    }

    override fun createContentView(): View {
        @SuppressLint("InflateParams")
        val contentView: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_qr_campaign_coupon, null)

        val btnConfirm = contentView.findViewById<Button>(R.id.btn_confirm)
        val btnClose = contentView.findViewById<Button>(R.id.btn_close)

        val tvName = contentView.findViewById<TextView>(R.id.tv_campaign_coupon_name)

        // This is a safe cast, so absent or mismatched arguments leave the name view unchanged.
        val data = arguments?.getSerializable(ARG_DATA_KEY) as? CampaignCodeCouponResult
        data?.let {
            // A null name is shown as empty text rather than leaving the layout's text in place.
            tvName.text = it.couponName ?: ""
        }

        btnConfirm.setOnClickListener { dismiss() }
        btnClose.setOnClickListener { dismiss() }

        return contentView
    }

    /**
     * Returns false for the base class's outside-touch cancel flag.
     */
    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
