/*
 * Callback run when an unread popup closes. It marks the popup read, then either opens it in the
 * notice fragment or shows the unread popup dialog again for the same response.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.fragments.main.notice.NoticeFragment
import com.ixderix.passport.models.response.PopupsModel
import com.ixderix.passport.models.response.PopupsResponse
import com.ixderix.passport.views.OnPopupDismissListener

class UnreadPopupDismissHandler(
    private val popup: PopupsModel,
    private val activity: MainActivity,
    private val listener: OnPopupDismissListener,
    private val response: PopupsResponse
) : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        popup.readed = true
        // The safe casts on fragments[3] skip the notice call when that slot is not a
        // NoticeFragment. The accepted path reports false to the listener.
        if(accepted){

            (activity.fragments[3] as? NoticeFragment)?.openPopupNotice(popup)
            listener.onDismiss(false)
        }
        else{
            (activity.fragments[3] as? NoticeFragment)?.markPopupRead(popup)
            activity.showUnreadPopupDialog(response, listener)
        }
    }
}
