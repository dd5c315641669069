/*
 * A bottom-style dialog fragment that inflates the user-register layout, sets the window to a
 * transparent background at full display width, and wires two buttons. The close button only
 * dismisses. The register button clears the auto-dismiss flag, dismisses, and then hands the
 * stored click listener to Exclusive.getInstance().execute.
 */
package com.ixderix.passport.fragments.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R

class UserRegisterDialog : ExclusiveBaseDialogFragment() {

    private var autoDismiss = true
    private var clickListener: View.OnClickListener? = null
    private var viewCache: HashMap<*, *>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun createContentView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_user_register, null, false)
        contentView.findViewById<Button>(R.id.btn_close).setOnClickListener { dismiss() }
        // The flag is set to false before dismissing, so isAutoDismiss reads false from then on.
        // If no listener was registered, nothing runs after the dismiss.
        contentView.findViewById<Button>(R.id.btn_register_member).setOnClickListener { v ->
            setAutoDismiss(false)
            dismiss()

            Exclusive.getInstance().execute { getClickListener()?.onClick(v) }
        }
        return contentView
    }

    override fun styleDialogWindow(alertDialog: Dialog) {
        // A fully transparent background lets the inflated layout's own background define the
        // visible shape.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val windowLayoutParams = alertDialog.window?.attributes
        // The width is the screen width in pixels, taken from the display metrics.
        windowLayoutParams?.width = resources.displayMetrics.widthPixels
        alertDialog.window?.attributes = windowLayoutParams
    }

    /**
     * Returns this so the listener can be chained onto construction. A later call replaces the
     * earlier listener.
     */
    fun setClickListener(listener: View.OnClickListener): UserRegisterDialog {
        this.clickListener = listener
        return this
    }

    fun getClickListener(): View.OnClickListener? {
        return clickListener
    }

    fun isAutoDismiss(): Boolean {
        return autoDismiss
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
