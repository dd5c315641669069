/*
 * Singleton dialog button listener whose click handler takes no action.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface

object AlreadyExistDialogClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
