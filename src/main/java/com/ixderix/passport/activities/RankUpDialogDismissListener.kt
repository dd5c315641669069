/*
 * Passes a dialog's dismiss event on to an OnPopupDismissListener, always reporting true whatever
 * dialog was dismissed.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface

import com.ixderix.passport.views.OnPopupDismissListener

class RankUpDialogDismissListener(private val listener: OnPopupDismissListener) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        listener.onDismiss(true)
    }
}
