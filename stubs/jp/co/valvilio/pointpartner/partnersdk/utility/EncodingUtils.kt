// Stand-in for the partner point SDK's app-key encoding (outside SDK code): Base64 of the UTF-8 secret.
package jp.co.valvilio.pointpartner.partnersdk.utility

import android.util.Base64

object EncodingUtils {
    @JvmStatic
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
