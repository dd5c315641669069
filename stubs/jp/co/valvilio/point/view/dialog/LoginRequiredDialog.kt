// Stand-in for the partner point SDK's "sign in again" dialog (outside SDK code): the same dialog as
// SessionExpireDialog, whose close button logs out and ends the screen.
package jp.co.valvilio.point.view.dialog

import android.app.Activity

object LoginRequiredDialog {
    fun show(activity: Activity) = SessionExpireDialog.show(activity)
}
