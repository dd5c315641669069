// Stand-in for the partner point SDK's app-version helper (outside SDK code): the host app's version code.
package jp.co.valvilio.pointpartner.sms_auth

import android.content.Context
import android.content.pm.PackageManager

object AppVersionUtils {
    @JvmStatic
    fun getAppVersion(context: Context): Int = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }
}
