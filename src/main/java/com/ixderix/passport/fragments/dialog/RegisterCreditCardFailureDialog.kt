/*
 * Builds a non-cancelable alert dialog reporting a failed credit card registration, with an
 * optional error code in the title and two underlined links. The host context becomes the click
 * listener in onAttach and is dropped in onDetach; a host that doesn't implement OnClickListener
 * leaves the links inert.
 */
package com.ixderix.passport.fragments.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R

class RegisterCreditCardFailureDialog: DialogFragment() {

    companion object {

        fun newInstance(
            errorCode: String?
        ): RegisterCreditCardFailureDialog {
            return RegisterCreditCardFailureDialog().apply {
                arguments = Bundle().apply {
                    // The key is only written for a non-null code, so the title suffix below is
                    // skipped entirely when no code is given.
                    errorCode?.let {
                        putString("arg_error_code", errorCode)
                    }
                }
            }
        }
    }

    private var listener: OnClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_register_credit_card_failure, null)

        // The title becomes the localized failure title plus the code in parentheses, e.g. code
        // E01 gives "<title> (E01)".
        arguments?.getString("arg_error_code")?.let { errorCode ->
            contentView.findViewById<TextView>(R.id.text_title)?.let { view ->
                view.text = view.resources.getString(R.string.credit_card_identification_failure_title) +
                        " ($errorCode)"
            }
        }

        contentView.findViewById<TextView>(R.id.text_card_support_link)?.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                listener?.openSupportLink()
            }
        }

        contentView.findViewById<TextView>(R.id.text_inquiry_about_app_link)?.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                listener?.openAppInquiry()
            }
        }

        // For a DialogFragment this flag is what governs dismissal by back press or outside touch;
        // the OK button's empty handler still closes the dialog, since alert buttons dismiss by
        // default.
        isCancelable = false
        return AlertDialog.Builder(context)
            .setView(contentView)
            .setPositiveButton(R.string.common_ok_button) { _, _ -> }
            .setCancelable(false)
            .create()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnClickListener {
        fun openSupportLink()
        fun openAppInquiry()
    }
}
