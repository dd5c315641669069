/*
 * Shows a full-width dialog that cannot be closed by touching outside it or pressing back, so its
 * two buttons are the only way out. The first button dismisses the dialog and then hands the
 * registered listener call to Exclusive's execute. The second button only dismisses.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import com.ixderix.passport.databinding.DialogCheckInByTempUserBinding
import com.ixderix.passport.utils.Exclusive

class CheckInByTempUserDialog : ExclusiveBaseDialogFragment() {
    fun interface OnClickListener {
        fun onClickRegister(view: View)
    }

    private var listener: OnClickListener? = null
    private lateinit var binding: DialogCheckInByTempUserBinding

    override val isCanceledOnTouchOutside: Boolean
        get() = false
    override val isBackCancelable: Boolean
        get() = false

    override fun configureWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = alertDialog.window?.attributes
        // Uses the full screen width with no margin, replacing the base class's margin-and-minimum
        // sizing.
        lp?.width = resources.displayMetrics.widthPixels
        alertDialog.window?.attributes = lp
    }

    fun setClickListener(clickListener: OnClickListener) {
        listener = clickListener
    }

    override fun createDialogView(): View {
        val inflater = LayoutInflater.from(context)
        // The binding is created here, so it can only be used after the dialog view has been
        // built.
        binding = DialogCheckInByTempUserBinding.inflate(inflater, null, false)

        binding.firstButton.setOnClickListener { view ->
            dismiss()
            Exclusive.getInstance().execute {
                listener?.onClickRegister(view)
            }
        }
        binding.secondButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }
}
