/*
 * Shows the credit card upgrade success view with an underlined message and a confirm button that
 * dismisses the dialog. When newInstance supplied a detail URL, tapping the message opens it in a
 * browser through TransferUtils. The binding lives from createDialogView until onDestroyView
 * clears it.
 */
package com.ixderix.passport.screen.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixderix.passport.databinding.DialogUpgradeCreditCardSuccessBinding
import com.ixderix.passport.utils.TransferUtils

class CreditCardUpgradeCompleteDialog : BaseDialogFragment() {
    private var binding: DialogUpgradeCreditCardSuccessBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Throws a NullPointerException if read before createDialogView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    override fun createDialogView(): View {
        binding = DialogUpgradeCreditCardSuccessBinding.inflate(LayoutInflater.from(context))
        // Null when the dialog was built without newInstance, and then the message has no click
        // action.
        val detailUrl = arguments?.getString(ARG_DETAIL_URL)
        requireBinding.messageText.paintFlags =
            requireBinding.messageText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        if (detailUrl != null) {
            requireBinding.messageText.setOnClickListener {
                TransferUtils.openBrowser(activity, detailUrl, analyticsUtils)
            }
        }
        requireBinding.confirmButton.setOnClickListener {
            dismiss()
        }
        return requireBinding.root
    }

    companion object {
        private const val ARG_DETAIL_URL = "arg_data_key"
        fun newInstance(detailUrl: String): CreditCardUpgradeCompleteDialog {
            val dialog = CreditCardUpgradeCompleteDialog()
            val bundle = Bundle()
            bundle.putString(ARG_DETAIL_URL, detailUrl)
            dialog.arguments = bundle
            return dialog
        }
    }
}
