/*
 * Carries a successful barcode load: the compatibility info, an optional barcode response, and
 * whether a fresh API call produced it; toString labels it Success.
 */
package jp.co.valvilio.point.view.barcode

import jp.co.valvilio.point.model.barcode.BarcodeNumberInfoResponse
import jp.co.valvilio.point.model.compatibility.CompatibilityInfo

data class BarcodeSuccessState(
    val compatibilityInfo: CompatibilityInfo?,
    val barcodeNumberInfoResponse: BarcodeNumberInfoResponse?,
    val callApi: Boolean
) : BarcodeResult() {

    override fun toString(): String =
        "Success(compatibilityInfo=$compatibilityInfo, barcodeNumberInfoResponse=$barcodeNumberInfoResponse, callApi=$callApi)"
}
