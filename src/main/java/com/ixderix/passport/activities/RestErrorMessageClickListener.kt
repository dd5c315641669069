/*
 * Singleton dialog button listener that dismisses the dialog on any button press.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface

object RestErrorMessageClickListener: DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
