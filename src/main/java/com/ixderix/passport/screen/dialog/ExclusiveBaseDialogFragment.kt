/*
 * Ignores show(manager, tag) while any instance of any subclass is marked as showing, and clears
 * that mark in onDismiss.
 */
package com.ixderix.passport.screen.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager

abstract class ExclusiveBaseDialogFragment : BaseDialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isShowing) {
            return
        }
        isShowing = true
        super.show(manager, tag)
    }

    companion object {
        /**
         * Kept in the companion, so one flag is shared by every instance of every subclass rather
         * than kept per class.
         */
        private var isShowing = false
    }
}
