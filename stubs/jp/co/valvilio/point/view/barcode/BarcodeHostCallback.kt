// Stand-in for the partner point SDK's barcode-screen callbacks (outside SDK code).
package jp.co.valvilio.point.view.barcode

interface BarcodeHostCallback {
    fun boostBrightness()
}
