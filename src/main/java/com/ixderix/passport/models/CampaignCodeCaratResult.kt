/*
 * Wraps scanned QR data with the title, type and rups read from a carat campaign response.
 */
package com.ixderix.passport.models

import com.ixderix.passport.models.response.CampaignCodeCaratResponse
import java.io.Serializable

class CampaignCodeCaratResult(
    val raw: QRCodeData,
    response: CampaignCodeCaratResponse,
): Serializable {
    /**
     * The response is only a constructor parameter, so these copies are all this object keeps of
     * it.
     */
    val title: String? = response.title
    val type: Int? = response.type
    val rups: Int? = response.rups
}
