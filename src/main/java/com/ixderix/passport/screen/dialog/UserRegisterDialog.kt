/*
 * Shows a full-width dialog with a transparent background that cannot be closed with Back or by
 * touching outside, so its two buttons are the way out it offers. The register button clears the
 * confirmed flag, dismisses, and then passes the click to the registered listener through
 * Exclusive.getInstance().execute. The other button sets the flag back to true and dismisses.
 * Callers can read isConfirmed after dismissal to tell which button was pressed.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import com.ixderix.passport.databinding.DialogUserRegisterBinding
import com.ixderix.passport.utils.Exclusive

class UserRegisterDialog : ExclusiveBaseDialogFragment() {
    private var clickListener: OnClickListener? = null
    private lateinit var binding: DialogUserRegisterBinding

    /**
     * Starts true, so a dialog closed without pressing register reports confirmed; only
     * onRegisterClick sets it to false.
     */
    private var confirmed = true
    fun isConfirmed(): Boolean { return confirmed }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

    override val isBackCancelable: Boolean get() {
        return false
    }

    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    override fun configureWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes: WindowManager.LayoutParams? = alertDialog.window?.attributes
        // Stretches the window to the full screen width in pixels; the height is left as the
        // window already has it.
        attributes?.width = resources.displayMetrics.widthPixels
        alertDialog.window?.attributes = attributes
    }

    override fun createDialogView(): View {
        val layoutInflater = LayoutInflater.from(context)
        binding = DialogUserRegisterBinding.inflate(layoutInflater,null,false)
        binding.firstButton.setOnClickListener { onRegisterClick(this, it) }
        binding.agreeCheckBox.setOnCheckedChangeListener { button, b -> onAgreeCheckedChanged(this, button, b) }
        binding.secondButton.setOnClickListener { onCancelClick(this, it) }

        return binding.root
    }


    interface OnClickListener {
        fun onClickRegister(v:View)
    }

    companion object {
        private fun onRegisterClick(dialog: UserRegisterDialog, it: View) {
            dialog.confirmed = false
            dialog.dismiss()
            Exclusive.getInstance().execute    {    notifyRegister(dialog,it)    }
        }

        private fun notifyRegister(dialog: UserRegisterDialog, it: View) {
            dialog.clickListener?.onClickRegister(it)
        }

        private fun onAgreeCheckedChanged(
            dialog: UserRegisterDialog,
            button: CompoundButton,
            b: Boolean
        ) {
            // Ties the enabled state of the second button to the checkbox, so unchecking disables
            // it until the box is checked again.
            dialog.binding.secondButton.isEnabled = b
        }

        private fun onCancelClick(dialog: UserRegisterDialog, it: View) {
            dialog.confirmed = true
            dialog.dismiss()
        }
    }
}
