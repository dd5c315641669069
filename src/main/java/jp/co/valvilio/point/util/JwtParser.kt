/*
 * Splits a JWT into its three dot-separated parts and decodes the header and payload from
 * Base64URL into JSON objects; the signature is not checked.
 */
package jp.co.valvilio.point.util

import android.util.Base64
import org.json.JSONObject

object JwtParser {
    fun decodeBase64Url(base64Url: String): ByteArray {
        var base64 = base64Url.replace("-", "+").replace("_", "/")
        // Restores the stripped padding: a 10-character segment gets two '=' to reach 12.
        while (base64.length % 4 != 0) {
            base64 += "="
        }
        return Base64.decode(base64, Base64.DEFAULT)
    }

    fun parseJwt(jwt: String): Pair<JSONObject, JSONObject>? {
        val parts = jwt.split(".")
        // Input without exactly three parts returns null, but malformed Base64 or JSON in a token
        // of the right shape throws.
        if (parts.size != 3) {
            println("Invalid JWT token")
            return null
        } else {
            val headerEncoded = parts[0]
            val payloadEncoded = parts[1]
            val headerJson = String(decodeBase64Url(headerEncoded), Charsets.UTF_8)
            val payloadJson = String(decodeBase64Url(payloadEncoded), Charsets.UTF_8)
            val headerJsonObject = JSONObject(headerJson)
            val payloadJsonObject = JSONObject(payloadJson)
            return Pair(headerJsonObject, payloadJsonObject)
        }
    }
}
