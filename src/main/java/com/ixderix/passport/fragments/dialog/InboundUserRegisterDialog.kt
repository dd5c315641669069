/*
 * Offers registration and coupon actions, each forwarding its tap to a listener the caller sets
 * through the chaining setters. Both buttons set dismissOnAction to false and dismiss before
 * handing work to Exclusive; the close button only dismisses. Being an
 * ExclusiveBaseDialogFragment, it is not shown while another such dialog is open.
 */
package com.ixderix.passport.fragments.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R

class InboundUserRegisterDialog : ExclusiveBaseDialogFragment() {

    /**
     * The setter is private, so callers set it through setRegisterListener, which returns the
     * dialog for chaining, e.g.
     * InboundUserRegisterDialog().setRegisterListener(a).setCouponListener(b).
     */
    var registerListener: View.OnClickListener? = null
        private set
    var couponListener: View.OnClickListener? = null
        private set

    var dismissOnAction = true

    override fun createContentView(): View {
        val dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_inbound_user_register, null)
        dialogView.findViewById<Button>(R.id.btn_close).setOnClickListener { dismiss() }
        dialogView.findViewById<Button>(R.id.btn_register).setOnClickListener {
            dismissOnAction = false
            dismiss()
            // The listener runs through Exclusive.getInstance().execute after dismissal rather than directly, and
            // receives the tapped button.
            Exclusive.getInstance().execute(Runnable {
                // A null listener is skipped, so the tap then only closes the dialog.
                registerListener?.onClick(it)
            })
        }
        dialogView.findViewById<Button>(R.id.btn_coupon).setOnClickListener {
            dismissOnAction = false
            dismiss()
            Exclusive.getInstance().execute(Runnable {
                couponListener?.onClick(it)
            })
        }
        return dialogView
    }

    fun setRegisterListener(clickListener: View.OnClickListener) = apply {
        registerListener = clickListener
    }

    fun setCouponListener(clickListener: View.OnClickListener) = apply {
        couponListener = clickListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.let { it.clear() }
    }

    private var viewCache: HashMap<*, *>? = null

}
