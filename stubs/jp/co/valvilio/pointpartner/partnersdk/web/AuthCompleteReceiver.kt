// Stand-in for the partner point SDK's "SMS authentication complete" receiver of the terms screens
// (outside SDK code): the broadcast of SmsAuthActivity marks the terms accepted.
package jp.co.valvilio.pointpartner.partnersdk.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl

class AuthCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "rakuten.intent.action.AUTHENTICATION_COMPLETE") {
            RPCPreferenceUtilsImpl(context).setTermsAccepted(true)
        }
    }
}
