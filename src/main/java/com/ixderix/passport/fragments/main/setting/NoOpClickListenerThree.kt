/*
 * Supplies one shared dialog button listener whose onClick does nothing for any button.
 */
package com.ixderix.passport.fragments.main.setting

import android.content.DialogInterface

object NoOpClickListenerThree : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        //NoOp
    }

}
