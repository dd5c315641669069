/*
 * Converts each SmsAuthData a flow emits into an SmsAuthDto by serializing it to JSON and parsing
 * it back, then passes the DTO to the result handler.
 */
package jp.co.valvilio.point.view.sms

import com.google.gson.Gson
import jp.co.valvilio.point.model.smsauth.SmsAuthData
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto
import kotlinx.coroutines.flow.FlowCollector

internal class SmsAuthDataCollector(
    private val resultHandler: (type: SmsAuthDto?) -> Unit
) : FlowCollector<SmsAuthData?> {

    override suspend fun emit(value: SmsAuthData?) {
        value?.let { smsAuthData ->
            // Converts the app model into the SDK's DTO through a JSON round trip
            val json = Gson().toJson(smsAuthData)
            // Fields are matched by JSON name, so a DTO field with no counterpart is left unset.
            val smsAuthDto = Gson().fromJson(json, SmsAuthDto::class.java)
            resultHandler(smsAuthDto)
        } ?: run {
            // A null emission still reaches the handler, which posts it as an error.
            resultHandler(null)
        }
    }

}
