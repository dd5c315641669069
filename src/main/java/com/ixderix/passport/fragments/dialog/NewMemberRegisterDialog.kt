/*
 * Shows a member-registration prompt with a close button and a register button, on a transparent
 * window as wide as the screen. The base class gets the content from createContentView and lets
 * styleDialogWindow adjust the window. The register button dismisses the dialog and then calls the
 * listener given through the chained setter.
 */
package com.ixderix.passport.fragments.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button

import com.ixderix.passport.R

class NewMemberRegisterDialog : BaseDialogFragment() {
    var registerMemberClickListener: View.OnClickListener? = null
        private set

    public override fun createContentView(): View {
        // A null root with attachToRoot false returns the inflated root detached, and the dialog
        // window becomes its parent later.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_new_member_register, null, false)

        view.findViewById<Button>(R.id.btn_close).setOnClickListener { this.dismiss() }

        view.findViewById<Button>(R.id.btn_register_member).setOnClickListener {
            this.dismiss()
            registerMemberClickListener?.onClick(it)
        }
        return view
    }

    fun setOnRegisterMemberClickListener(clickListener: View.OnClickListener): NewMemberRegisterDialog {
        this.registerMemberClickListener = clickListener
        return this
    }

    // Transparent background, stretched to the full screen width
    override fun styleDialogWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // If the dialog has no window, the safe calls make this whole block do nothing.
        val layoutParams: WindowManager.LayoutParams? = alertDialog.window?.attributes
        // Width is in raw pixels, e.g. 1080 on a 1080-pixel-wide display, so the window spans the
        // screen whatever the density.
        layoutParams?.width = resources.displayMetrics.widthPixels
        // The changed width takes effect only once the attributes are assigned back to the window.
        alertDialog.window?.attributes = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
