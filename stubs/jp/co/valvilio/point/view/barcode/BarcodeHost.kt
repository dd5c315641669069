// Stand-in for the partner point SDK's barcode-screen host contract (outside SDK code): the activity
// that holds the barcode fragments and can restart the sign-in flow.
package jp.co.valvilio.point.view.barcode

interface BarcodeHost {
    fun showInitScreen()
}
