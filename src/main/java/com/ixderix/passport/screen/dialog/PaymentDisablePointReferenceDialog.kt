/*
 * Shows a full-width dialog telling the user that points cannot be referenced. The view binding is
 * created in createDialogView and cleared in onDestroyView. The secondary button runs the caller's
 * confirm listener and then dismisses, while the primary button only dismisses. Both paths run
 * inside Exclusive.getInstance().runExclusive. Set the listener with setOnConfirmListener before
 * the user taps, or confirming only closes the dialog.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.ixderix.passport.databinding.DialogPaymentDisablePointReferenceBinding
import com.ixderix.passport.utils.Exclusive

/**
 * ポイント参照不可ダイアログ
 */
class PaymentDisablePointReferenceDialog :
    ExclusiveBaseDialogFragment() {
    private var confirmListener: (() -> Unit)? = null // OK押下のリスナー

    private var binding: DialogPaymentDisablePointReferenceBinding? = null
    /**
     * Throws NullPointerException if read before createDialogView or after onDestroyView, because
     * binding is null then.
     */
    private val requireBinding get() = binding!!

    override fun createDialogView(): View {
        binding = DialogPaymentDisablePointReferenceBinding.inflate(LayoutInflater.from(context), null, false)

        // The secondary button confirms, and the primary button closes without calling the
        // listener.
        requireBinding.secondaryButton.setOnClickListener { onConfirmClicked() }
        requireBinding.primaryButton.setOnClickListener { onDismissClicked() }

        return requireBinding.root
    }

    /**
     * ダイアログの幅を画面幅に設定する
     */
    override fun configureWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes: WindowManager.LayoutParams? = alertDialog.window?.attributes
        // Sets the width to the full display width in pixels; if the window is null nothing
        // changes.
        attributes?.width = resources.displayMetrics.widthPixels
        alertDialog.window?.attributes = attributes
    }

    /**
     * 呼び出し元にOK押下を知らせるためのリスナーをセットする
     *
     * @param listener リスナー
     */
    fun setOnConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view, so requireBinding throws from here on.
        binding = null
    }

    private fun onConfirmClicked() {
        // Both taps go through Exclusive.getInstance().runExclusive.
        Exclusive.getInstance().runExclusive { confirm() }
    }

    /**
     * OK押下の後処理
     */
    private fun confirm() {
        // The listener runs before dismiss; with no listener set, the tap only closes.
        confirmListener?.invoke()
        dismiss()
    }

    private fun onDismissClicked() {
        Exclusive.getInstance().runExclusive { close() }
    }

    private fun close() {
        dismiss()
    }
}
