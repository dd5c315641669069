/*
 * Offers close, register and coupon buttons over an inflated layout and reports a register or
 * coupon choice to the listener set through setActionListener. Register and coupon first set
 * isPendingAction to false, then dismiss, then notify the listener through
 * Exclusive.getInstance().runExclusive. Close only dismisses, so isPendingAction stays true. The
 * base class keeps a second copy of this dialog from being shown while one is already up.
 */
package com.ixderix.passport.screen.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.ixderix.passport.R
import com.ixderix.passport.utils.Exclusive

class InboundUserRegisterDialog : ExclusiveBaseDialogFragment() {

    private var listener: OnClickListener? = null

    /**
     * Starts true and becomes false only after a register or coupon click; only this class can
     * change it.
     */
    var isPendingAction = true
        private set

    override fun createDialogView(): View {
        // Inflated with no parent, because the returned view is placed in the dialog rather than
        // in a container.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_inbound_user_register, null)
        view.findViewById<Button>(R.id.action_close).setOnClickListener { onCloseClick(this) }
        view.findViewById<Button>(R.id.action_register).setOnClickListener {
            onRegisterClick(this, it)
        }
        view.findViewById<Button>(R.id.action_coupon).setOnClickListener {
            onCouponClick(this, it)
        }
        return view
    }

    fun setActionListener(listener: OnClickListener): InboundUserRegisterDialog {
        this.listener = listener
        return this
    }

    companion object {
        private fun onCloseClick(fragment: InboundUserRegisterDialog) {
            fragment.dismiss()
        }

        private fun onRegisterClick(
            fragment: InboundUserRegisterDialog,
            view: View
        ) {
            // Cleared before dismiss, so the flag is already false while the dismissal runs.
            fragment.isPendingAction = false
            fragment.dismiss()
            // The listener receives the clicked button view. Nothing is reported when no listener
            // was set.
            Exclusive.getInstance().runExclusive { notifyRegister(fragment, view) }
        }

        private fun notifyRegister(
            fragment: InboundUserRegisterDialog,
            view: View
        ) {
            fragment.listener?.onClickRegister(view)
        }

        /**
         * Follows the same order as register: flag, dismiss, then notify through runExclusive.
         */
        private fun onCouponClick(fragment: InboundUserRegisterDialog, view: View) {
            fragment.isPendingAction = false
            fragment.dismiss()
            Exclusive.getInstance().runExclusive { notifyCoupon(fragment, view) }
        }

        private fun notifyCoupon(
            fragment: InboundUserRegisterDialog,
            view: View
        ) {
            fragment.listener?.onClickCoupon(view)
        }
    }

    interface OnClickListener {
        fun onClickRegister(view: View)
        fun onClickCoupon(view: View)
    }
}
