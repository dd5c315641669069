/*
 * Declares the barcode-number contract: a suspend fetch keyed by an access token that returns a
 * nullable response, plain and suspend reads of stored barcode info, a suspend delete, a
 * KeyGenConfig-based load that returns nothing, and a Volley-style callback fetch paired with a
 * cancel.
 */
package jp.co.valvilio.point.data.repository

import com.android.volley.Response
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfoResponse
import jp.co.valvilio.point.security.KeyGenConfig
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo

interface BarcodeRepository {
    suspend fun getBarcodeNumberInfo(
        accessToken: String, saveBarcodeInfo: Boolean
    ): BarcodeNumberInfoResponse?

    fun getBarcodeNumberFromRepository(): BarcodeNumberInfo?
    fun getBarcodeNumberFromDB(keyGenConfig: KeyGenConfig)
    suspend fun getBarcodeInfo(): BarcodeNumberInfo?
    suspend fun deleteBarcodeInfo()

    /**
     * Fetch barcode number without cache
     * @param listener, errorListener
     */
    fun getBarcodeNumberWithOutCache(
        tokenManager: TokenManager,
        listener: Response.Listener<OTBNumberInfo?>?,
        errorListener: Response.ErrorListener?
    )

    /**
     * Cancel barcode request
     */
    fun cancelBarcodeRequest()
}
