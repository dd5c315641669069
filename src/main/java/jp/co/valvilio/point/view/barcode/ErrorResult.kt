/*
 * A BarcodeResult carrying an error message and optional barcode number info, compared by value
 * over both fields.
 */
package jp.co.valvilio.point.view.barcode

import jp.co.valvilio.point.model.barcode.BarcodeNumberInfoResponse

class ErrorResult(
    val message: String,
    val barcodeNumberInfo: BarcodeNumberInfoResponse?
) : BarcodeResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        if (message != other.message) return false
        if (barcodeNumberInfo != other.barcodeNumberInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        // A null barcodeNumberInfo adds 0, so equal instances with null info hash alike, as equals
        // requires.
        result = 31 * result + (barcodeNumberInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "Error(message=$message, barcodeNumberInfoResponse=${barcodeNumberInfo})"
}
