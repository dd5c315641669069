/*
 * Adapts a Kotlin lambda to DialogInterface.OnClickListener by passing each click's dialog and
 * button index to it.
 */
package com.ixderix.passport.utils

import android.content.DialogInterface

internal class DialogOnClickListener(private val listener: (dialog: DialogInterface, which: Int) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.invoke(dialog, which)
    }
}
