/*
 * Declares two mail-magazine requests: one by URL, returned as a Flow of a nullable error
 * response, and one taking a Context that reports through Volley listeners, either of which may be
 * null.
 */
package jp.co.valvilio.point.data.repository

import android.content.Context
import com.android.volley.Response
import jp.co.valvilio.point.model.mailmagazine.MailMagazineErrorResponse
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse
import kotlinx.coroutines.flow.Flow

interface MailMagazineRepository {
    fun mailMagazineRequest(url: String): Flow<MailMagazineErrorResponse?>
    fun mailMagazineRequestWithOutCache(
        context: Context,
        listener: Response.Listener<MailMagazineResponse?>?,
        errorListener: Response.ErrorListener?
    )
}
