// Stand-in for the partner point SDK's current-barcode listener (outside SDK code).
package jp.co.valvilio.point.view.barcode

interface RPCBarcodeListener {
    fun onSuccess(barcodeNumber: String?)
    fun onError()
}
