// Stand-in for the partner point SDK's SMS-auth manager (outside SDK code): the process-wide holder
// of the SMS-auth settings.
package jp.co.valvilio.pointpartner.sms_auth

interface SmsAuthManager {
    val setup: SmsAuthSetup

    companion object {
        @Volatile
        var instance: SmsAuthManager? = null
    }
}
