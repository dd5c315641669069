/*
 * Offers register, login and about actions in a full-width dialog and reports each tap to an
 * optional DialogListener. Register and login notify and then close the dialog, about only
 * notifies and leaves it open, and close just dismisses. On every dismissal, including a tap
 * outside, onDismissed receives the state of the not-show-again box; as an
 * ExclusiveBaseDialogFragment it will not open while another such dialog is showing.
 */
package com.ixderix.passport.fragments.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.ixderix.passport.R

class ConnaissligneDialog(
        val listener: DialogListener? = null
) : ExclusiveBaseDialogFragment() {

    private lateinit var checkNotShowAgain: AppCompatCheckBox

    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_connaissligne, null, false)
        checkNotShowAgain = view.findViewById(R.id.cb_not_show_again)
        view.findViewById<Button>(R.id.btn_register).setOnClickListener {
            listener?.onRegisterClicked()
            dismiss()
        }
        view.findViewById<TextView>(R.id.btn_login).setOnClickListener {
            listener?.onLoginClicked()
            dismiss()
        }
        view.findViewById<Button>(R.id.btn_about).setOnClickListener {
            listener?.onAboutClicked()
        }
        view.findViewById<Button>(R.id.btn_close).setOnClickListener { dismiss() }
        return view
    }



    /**
     * Replaces the base sizing: the window spans the whole screen width, with no margin and no
     * minimum width.
     */
    override fun styleDialogWindow(alertDialog: Dialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = alertDialog.window?.attributes
        val metrics = resources.displayMetrics
        layoutParams?.width = metrics.widthPixels
        alertDialog.window?.setAttributes(layoutParams)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<*, *>? = null

    override fun clearViewCache() {
        viewCache?.let { it.clear() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The checkbox is read here, so it reflects its last state at the moment the dialog goes
        // away.
        listener?.let { it.onDismissed(checkNotShowAgain.isChecked) }
    }

    interface DialogListener {
        fun onRegisterClicked()
        fun onLoginClicked()
        fun onAboutClicked()
        fun onDismissed(notShowAgain: Boolean)
    }

}
