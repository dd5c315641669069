// Stand-in for the partner point SDK's connectivity listener (outside SDK code): the points screen
// hears every change, the barcode screen whether the network is available.
package jp.co.valvilio.pointpartner.partnersdk.utility

interface NetworkStateListener {
    fun onNetworkStateChanged(connected: Boolean) {}

    fun onNetworkAvailable(available: Boolean) {}
}
