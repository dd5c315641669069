// Stand-in for the partner point SDK's barcode-number listener (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk.data.remote

import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKAuthError
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError

interface BarcodeNumberListener {
    fun onSuccess(barcodeNumber: String?)
    fun onError(error: RPSDKError)
    fun onAuthError(error: RPSDKAuthError)
}
