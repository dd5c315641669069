/*
 * Shows the same registration prompt as the new-member dialog, because it inflates the same
 * dialog_new_member_register layout and widens its window the same way. Configuration goes through
 * a chained setter. When the register button is tapped, the dialog closes before the stored
 * listener receives the click.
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

class RealMemberRegisterDialog : BaseDialogFragment() {
    var registerMemberClickListener: View.OnClickListener? = null
        private set

    public override fun createContentView(): View {
        // This two-argument inflate with a null root also returns the view unattached, just like
        // the three-argument form with false.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_new_member_register, null)

        view.findViewById<Button>(R.id.btn_close).setOnClickListener { this.dismiss() }

        // If no listener was set, tapping register only dismisses the dialog.
        view.findViewById<Button>(R.id.btn_register_member).setOnClickListener {
            this.dismiss()
            registerMemberClickListener?.onClick(it)
        }
        return view
    }

    fun setOnRegisterMemberClickListener(clickListener: View.OnClickListener): RealMemberRegisterDialog {
        this.registerMemberClickListener = clickListener
        return this
    }

    // Transparent background, stretched to the full screen width
    override fun styleDialogWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams: WindowManager.LayoutParams? = alertDialog.window?.attributes
        // Setting width to the display's pixel width overrides the default dialog width, so
        // content can reach the screen edges.
        layoutParams?.width = resources.displayMetrics.widthPixels
        alertDialog.window?.attributes = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
