/*
 * Shows an alert dialog with a passcode field and a message chosen by a DialogType, and reports
 * either the typed text or a cancel to a listener. Callers build it through newInstance, which
 * stores the type in the arguments, and attach the listener with setListener before a button is
 * pressed. onCreateDialog reads the type back, sets the message from the type's string resource
 * and wires both buttons to the listener.
 */
package com.ixderix.passport.screen.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogInputPasscodeBinding

class InputPasscodeDialog : DialogFragment() {

    interface OnInputPasscodeListener {
        fun onPasscodeSubmitted(passcode: String)
        fun onCancel()
    }

    companion object {
        private const val ARG_DIALOG_TYPE = "arg_dialog_type"

        fun newInstance(dialogType: DialogType): InputPasscodeDialog {
            return InputPasscodeDialog().apply {
                val args = Bundle().apply {
                    putSerializable(ARG_DIALOG_TYPE, dialogType)
                }
                this.arguments = args
            }
        }
    }

    /**
     * Assigned in onCreateDialog; reading it before that throws, since it is lateinit.
     */
    lateinit var binding: DialogInputPasscodeBinding

    enum class DialogType(@StringRes val stringResId: Int) {
        COUPON_WITH_PAYMENT(R.string.description_enter_personal_information_1),
        RUPS_BENEFIT(R.string.description_enter_personal_information_2),
    }

    /**
     * Held only in memory, not in the arguments, so a recreated dialog fires no callback until
     * setListener is called again; while null, both buttons just close the dialog.
     */
    private var listener: OnInputPasscodeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogInputPasscodeBinding.bind(View.inflate(context, R.layout.dialog_input_passcode, null))

        val args = requireArguments()
        val serializedType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable(ARG_DIALOG_TYPE, DialogType::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(ARG_DIALOG_TYPE) as DialogType
        }
        // When no type comes back from the arguments, the message falls back to the
        // COUPON_WITH_PAYMENT text.
        val dialogType = serializedType ?: DialogType.COUPON_WITH_PAYMENT

        binding.messageText.setText(getString(dialogType.stringResId))

        return AlertDialog.Builder(context)
            .setView(binding.root)
            .setPositiveButton(R.string.dialog_positive_button_text) { dialog, _ ->
                listener?.onPasscodeSubmitted(binding.passcodeField.text.toString())
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                listener?.onCancel()
            }
            .create()
    }

    fun setListener(listener: OnInputPasscodeListener?) {
        this.listener = listener
    }
}
