/*
 * Confirms a credit card upgrade and shows an underlined link that opens a detail page in the
 * browser. newInstance keeps the URL in the arguments; createContentView reads it back and wires
 * the link only when it is present, and the OK button dismisses.
 */
package com.ixderix.passport.fragments.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import org.koin.java.KoinJavaComponent

class CreditCardUpgradeCompleteDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(detailUrl: String) = CreditCardUpgradeCompleteDialog().apply {
            arguments = Bundle().apply {
                putString("arg_data_key", detailUrl)
            }
        }
    }

    override fun createContentView(): View {
        val detailUrl = arguments?.getString("arg_data_key")
        val view = LayoutInflater.from(context).inflate(
                R.layout.dialog_upgrade_credit_card_success, null, false)
        val tvDetailLink = view.findViewById<TextView>(R.id.tv_detail_link)
        // OR keeps the existing paint flags and adds only underlining.
        tvDetailLink.paintFlags = tvDetailLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Without a URL the link has no click listener, so tapping it does nothing.
        detailUrl?.let {
            tvDetailLink.setOnClickListener {
                // The analytics helper is resolved from Koin at click time and handed to
                // openBrowser along with the hosting activity.
                TransferUtils.openBrowser(activity, detailUrl, KoinJavaComponent.get(FirebaseAnalyticsUtils::class.java))
            }
        }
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

    override val isCanceledOnTouchOutside: Boolean
        get() = true
}
