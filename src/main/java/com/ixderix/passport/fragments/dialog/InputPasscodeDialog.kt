/*
 * Shows a passcode entry dialog whose message depends on a DialogType passed in through the
 * fragment arguments. Create it with newInstance, because onCreateDialog reads the type with
 * requireArguments and an unchecked cast. The caller assigns listener after creation. Tapping the
 * positive button hands the current text of the passcode field to that listener, while the
 * negative button only closes the dialog.
 */
package com.ixderix.passport.fragments.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R
import com.ixderix.passport.views.CommonTextField

/*
 * パスコード入力ダイアログ
 */
class InputPasscodeDialog : DialogFragment() {

    // 利用目的の種類
    enum class DialogType {
        Coupon,
        RupsBenefit,
    }

    // パスコード入力イベントリスナ
    interface OnInputPasscodeListener {
        fun onPasscodeEntered(passcode: String)
    }

    /**
     * This is a plain property and is not kept in the arguments, so it is null again after the
     * fragment is recreated. While it is null, the entered passcode is dropped.
     */
    var listener: OnInputPasscodeListener? = null

    /**
     * This is assigned in onCreateDialog before either button can be pressed, so the
     * positive-button callback can safely read it.
     */
    private lateinit var editPasscode: CommonTextField

    companion object {
        private const val ARG_DIALOG_TYPE = "arg_dialog_type"

        fun newInstance(dialogType: DialogType): InputPasscodeDialog {
            return InputPasscodeDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DIALOG_TYPE, dialogType)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // カスタムビューを紐付け
        @SuppressLint("InflateParams")
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_input_passcode, null)

        // 引数から利用目的を取り出し、メッセージを設定
        val dialogType = requireArguments().getSerializable(ARG_DIALOG_TYPE) as DialogType
        // The when is used as an expression, so every new DialogType needs its own branch here or
        // the code will not compile.
        val messageId = when (dialogType) {
            DialogType.Coupon -> {
                R.string.coupon_use_input_passcord_dialog_message
            }
            DialogType.RupsBenefit -> {
                R.string.benefit_detail_use_confirm_with_code_message
            }
        }
        contentView.findViewById<TextView>(R.id.tv_message).text = getString(messageId)

        // UI部品の参照を保持
        editPasscode = contentView.findViewById(R.id.ctf_passcode)

        return AlertDialog.Builder(context)
            .setView(contentView)
            .setPositiveButton(R.string.common_fix_button) { _, _ ->
                // 入力結果をリスナに渡す
                listener?.onPasscodeEntered(editPasscode.text.toString())
            }
            .setNegativeButton(R.string.common_back_button) { _, _ ->
                // 戻るボタンで何もしない（ダイアログを閉じるだけ）
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
