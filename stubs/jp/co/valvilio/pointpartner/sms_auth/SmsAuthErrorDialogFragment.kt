// Stand-in for the partner point SDK's SMS-auth error dialog (outside SDK code): title, message and
// button text from its arguments.
package jp.co.valvilio.pointpartner.sms_auth

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.valvilio.pointpartner.partnersdk.R

class SmsAuthErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        return AlertDialog.Builder(requireContext(), R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
            .setTitle(args.getString("title"))
            .setMessage(args.getString("message"))
            .setPositiveButton(args.getString("action")) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
