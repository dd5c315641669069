// Stand-in for the partner point SDK's SMS-auth error routing (outside SDK code): an answer that ends
// the flow shows its message; OK closes the screen without a result.
package jp.co.valvilio.pointpartner.sms_auth

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import jp.co.valvilio.pointpartner.partnersdk.R

object SmsAuthNavigator {
    fun navigate(activity: Activity, dto: SmsAuthDto?) = navigateOnError(activity, dto)

    fun navigateOnResult(activity: Activity, dto: SmsAuthDto?) = navigateOnError(activity, dto)

    fun navigateOnError(activity: Activity, dto: SmsAuthDto?) {
        if (activity.isFinishing) return
        val message = when {
            dto == null -> R.string.rpcsdk_sms_auth_error_network_down
            dto.resultStatus == "MAINTENANCE" -> R.string.rpcsdk_sms_auth_error_maintenance_message
            else -> R.string.rpcsdk_sms_auth_error_api_other_errors
        }
        AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok) { dialog, _ ->
                dialog.dismiss()
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            .show()
    }
}
