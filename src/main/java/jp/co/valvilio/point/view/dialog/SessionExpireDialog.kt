/*
 * Shows one non-cancelable session-expired dialog, kept in shared object state so that repeated
 * calls reuse it. Its close button logs out, dismisses the dialog and finishes the activity last
 * passed to show, with a result code.
 */
package jp.co.valvilio.point.view.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCManager

internal object SessionExpireDialog {
    var activity: Activity? = null
    var dialog: Dialog? = null

    fun show(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        this@SessionExpireDialog.activity = activity
        // && binds tighter than ||, so a new dialog is built only when none exists or the old one
        // is hidden and owned by another activity; one already showing is kept.
        if (dialog == null || !dialog!!.isShowing && dialog!!.ownerActivity != activity) {
            dialog = Dialog(activity).apply {
                setOwnerActivity(activity)
                setContentView(R.layout.layout_session_expire_logout_dialog)
                setCancelable(false)
                val btnClose = findViewById<Button>(R.id.btn_session_close)
                btnClose?.setOnClickListener {
                    RPCManager.logout()
                    dismiss()
                    // 401 tells the caller that the session has expired
                    this@SessionExpireDialog.activity?.setResult(401)
                    this@SessionExpireDialog.activity?.finish()
                }
            }
        }
        if (dialog != null && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }
}
