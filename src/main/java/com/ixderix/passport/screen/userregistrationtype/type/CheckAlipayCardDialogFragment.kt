/*
 * Builds a three-button dialog and passes taps on two of its buttons to a listener that the caller
 * supplies. The caller sets the listener with setListener, and createDialogView wires the buttons.
 * A tap on the positive or third button dismisses the dialog and then calls the listener inside
 * Exclusive's runExclusive.
 */
package com.ixderix.passport.screen.userregistrationtype.type

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.ixderix.passport.R
import com.ixderix.passport.screen.dialog.ExclusiveBaseDialogFragment
import com.ixderix.passport.utils.Exclusive

class CheckAlipayCardDialogFragment : ExclusiveBaseDialogFragment() {
    interface OnClickListener {
        fun onPositiveClick(v: View)
        fun onNegativeClick(v: View)
    }

    /**
     * Stays null until setListener is called, and while it is null both notify methods do nothing.
     */
    private var listener: OnClickListener? = null

    /**
     * Returns this so the call can be chained, and a later call replaces the earlier listener.
     */
    fun setListener(listener: OnClickListener): CheckAlipayCardDialogFragment {
        this.listener = listener
        return this
    }

    override fun createDialogView(): View {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.dialog_alipay_card_check_list,
            null
        )

        // 選択やめるボタン
        view.findViewById<Button>(R.id.alipay_card_check_dialog_negative_button)!!
            .setOnClickListener { v -> dismissDialog(v) }

        // 次へボタン
        view.findViewById<Button>(R.id.alipay_card_check_dialog_positive_button)!!
            .setOnClickListener { v -> onFirstButtonClick(v) }
        // This third button reports through onNegativeClick, while the negative button above only
        // dismisses and tells the listener nothing.
        view.findViewById<Button>(R.id.alipay_card_check_dialog_third_button)!!
            .setOnClickListener { v -> onSecondButtonClick(v) }
        return view
    }

    private fun dismissDialog(v: View) {
        dismiss()
    }

    /**
     * Dismiss is requested before the listener is notified.
     */
    private fun onFirstButtonClick(v: View) {
        dismiss()

        Exclusive.getInstance().runExclusive { notifyFirstButtonClick(v) }
    }

    private fun notifyFirstButtonClick(v: View) {
        listener?.onPositiveClick(v)
    }


    private fun onSecondButtonClick(v: View) {
        dismiss()

        Exclusive.getInstance().runExclusive { notifySecondButtonClick(v) }
    }

    private fun notifySecondButtonClick(v: View) {
        listener?.onNegativeClick(v)
    }
}
