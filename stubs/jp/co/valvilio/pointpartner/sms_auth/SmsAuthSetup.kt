// Stand-in for the partner point SDK's SMS-auth settings builder (outside SDK code): the values the
// SMS-auth screens read.
package jp.co.valvilio.pointpartner.sms_auth

import android.content.Context

class SmsAuthSetup(val context: Context) {
    var memberId: String = ""
        private set
    var appKey: String = ""
        private set
    var rpcNoticeUrl: String = ""
        private set
    var smsAuthEnabled: Boolean = false
        private set

    fun setMemberId(value: String) { memberId = value }
    fun setAppKey(value: String) { appKey = value }
    fun setRpcNoticeUrl(value: String) { rpcNoticeUrl = value }
    fun setSmsAuthEnabled(value: Boolean) { smsAuthEnabled = value }
}
