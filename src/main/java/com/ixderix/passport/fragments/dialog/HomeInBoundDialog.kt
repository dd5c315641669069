/*
 * Builds a dialog with close, register and coupon buttons. Callers configure it through chained
 * setters that return the same instance, and the base class calls createContentView to get the
 * inflated layout. Each action button dismisses the dialog first and then forwards the click to
 * its stored listener, if one was set.
 */
package com.ixderix.passport.fragments.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.ixderix.passport.R

class HomeInBoundDialog : BaseDialogFragment() {
    var registerClickListener: View.OnClickListener? = null
        private set
    private var cancelable: Boolean = true
    var couponClickListener: View.OnClickListener? = null
        private set

    public override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_home_in_bound, null)

        view.findViewById<Button>(R.id.btn_close).setOnClickListener { this.dismiss() }

        // The dialog is dismissed before the listener runs. With no listener set, the button only
        // closes the dialog.
        view.findViewById<Button>(R.id.btn_register).setOnClickListener {
            this.dismiss()
            registerClickListener?.onClick(it)
        }

        view.findViewById<Button>(R.id.btn_coupon).setOnClickListener {
            this.dismiss()
            couponClickListener?.onClick(it)
        }
        return view
    }

    /**
     * The handler reads the listener field at tap time, so this setter works any time before the
     * user taps, even after the view is created.
     */
    fun setOnRegisterClickListener(clickListener: View.OnClickListener): HomeInBoundDialog {
        this.registerClickListener = clickListener
        return this
    }

    fun setDialogCancelable(cancelable: Boolean): HomeInBoundDialog {
        this.cancelable = cancelable
        return this
    }

    fun setOnCouponClickListener(clickListener: View.OnClickListener): HomeInBoundDialog {
        this.couponClickListener = clickListener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
