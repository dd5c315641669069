// Stand-in for the partner point SDK's SMS-auth lock flag (outside SDK code), kept in SMS_AUTH_PREF.
package jp.co.valvilio.pointpartner.sms_auth

import android.content.Context

object SmsAuthLock {
    fun setLocked(context: Context, locked: Boolean) {
        context.getSharedPreferences("SMS_AUTH_PREF", Context.MODE_PRIVATE).edit().putBoolean("Locked", locked).apply()
    }

    fun isLocked(context: Context): Boolean =
        context.getSharedPreferences("SMS_AUTH_PREF", Context.MODE_PRIVATE).getBoolean("Locked", false)
}
