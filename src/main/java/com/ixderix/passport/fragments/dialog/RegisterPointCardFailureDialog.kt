/*
 * Builds a non-cancelable alert dialog reporting a failed point card or provisional card
 * registration. newInstance stores the card type, an optional error code and a phone number in the
 * arguments. onCreateDialog picks title and message strings by card type, appends the code, and
 * shows the phone number as an underlined link. Clicks on that link go to the host context, which
 * is taken as the listener in onAttach and cleared in onDetach.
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

class RegisterPointCardFailureDialog: DialogFragment() {

    companion object {

        fun newInstance(
            pointCardType: PointCardType,
            errorCode: String?,
            phoneNumber: String
        ): RegisterPointCardFailureDialog {
            return RegisterPointCardFailureDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("arg_register_point_card_type", pointCardType)
                    errorCode?.let {
                        putString("arg_error_code", errorCode)
                    }
                    putString("arg_phone_number", phoneNumber)
                }
            }
        }
    }

    enum class PointCardType {
        PointCard,
        ProvisionalCard
    }

    private var listener: OnClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_register_point_card_failure, null)


        // These reads require what newInstance writes: no arguments, a missing card type or a
        // missing phone number throws, while the error code alone may be absent.
        val pointCardType = requireArguments().getSerializable("arg_register_point_card_type") as PointCardType
        val errorCode = requireArguments().getString("arg_error_code")
        val phoneNumber = requireArguments().getString("arg_phone_number")!!

        // Any type other than PointCard, which here means ProvisionalCard, uses the provisional
        // strings.
        var titleText =
            if (pointCardType == PointCardType.PointCard)
                getString(R.string.point_card_identification_failure_title)
            else
                getString(R.string.provisional_point_card_failure_title)

        // Unlike a plain null check, this also skips an empty or whitespace-only code, so " "
        // leaves the title unchanged while "E01" gives "<title> (E01)".
        if (!errorCode.isNullOrBlank()) {
            titleText += " (${errorCode})"
        }

        val messageText =
            if (pointCardType == PointCardType.PointCard)
                getString(R.string.point_card_identification_failure_message)
            else
                getString(R.string.provisional_point_card_failure_message)
        contentView.findViewById<TextView>(R.id.text_title).text = titleText
        contentView.findViewById<TextView>(R.id.text_message).text = messageText
        contentView.findViewById<TextView>(R.id.text_link).apply {
            text = phoneNumber
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // The host receives the number string exactly as displayed, with no formatting
                // applied.
                listener?.onPhoneNumberClicked(phoneNumber)
            }
        }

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
        fun onPhoneNumberClicked(phoneNumber: String)
    }
}
