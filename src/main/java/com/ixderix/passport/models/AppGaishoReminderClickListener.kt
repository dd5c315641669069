/*
 * Reacts to the two buttons of the gaisho reminder dialog; each one calls onDismiss, passing true
 * only for stop-now.
 */
package com.ixderix.passport.models

import android.content.Context
import com.ixderix.passport.screen.dialog.AppGaishoRemindDialogFragment
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity

class AppGaishoReminderClickListener(
    private val onDismiss: (Boolean) -> Unit,
    private val fragment: AppGaishoRemindDialogFragment,
    private val context: Context
): AppGaishoRemindDialogFragment.OnClickListener {
    /**
     * onDismiss runs first, then the fragment starts the CONNAISSLIGNE SSO web view built from the
     * stored context.
     */
    override fun onClickRegister() {
        onDismiss(false)
        val intent = SsoWebViewActivity.createIntent(context, SsoType.CONNAISSLIGNE)
        fragment.startActivity(intent)
    }

    override fun onClickStopNow() {
        onDismiss(true)
    }
}
