/*
 * Lists the shops where a campaign coupon can be used: newInstance puts the response in the
 * arguments and createContentView renders its shop names, one per line, with an OK button that
 * dismisses.
 */
package com.ixderix.passport.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.models.response.CampaignCodeCouponResponse

class CouponAvailableShopsDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(data: CampaignCodeCouponResponse)
                : CouponAvailableShopsDialog {
            val fragment = CouponAvailableShopsDialog()
            val args = Bundle()
            args.putSerializable("arg_data_key", data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(): View {
        val data = arguments?.getSerializable("arg_data_key") as? CampaignCodeCouponResponse
        val view =
                LayoutInflater.from(context).inflate(
                        R.layout.dialog_coupon_avaliable_shops, null, false)
        // Shops without a name are skipped, e.g. names A, null, B give "A\nB"; when the data or
        // its shop list is missing, the text is set to null and the view shows nothing.
        val tvAvailableShops = view.findViewById<TextView>(R.id.tv_available_shops)
        // One available shop name a line.
        tvAvailableShops.text = data?.shops?.mapNotNull { it.shopName }?.joinToString("\n")
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener { dismiss() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<*, *>? = null

    override fun clearViewCache() {
        viewCache?.let { it.clear() }
    }

    /**
     * Same as the base default; tapping outside closes the dialog.
     */
    override val isCanceledOnTouchOutside: Boolean
        get() = true
}
