// Stand-in for the partner point SDK's network-state receiver of the barcode screen (outside SDK
// code): tells its listener whether the network is available on each connectivity broadcast.
package jp.co.valvilio.pointpartner.partnersdk.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NetworkStateReceiver(private val listener: NetworkStateListener? = null) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        listener?.onNetworkAvailable(ConnectivityReceiver.isConnected(context))
    }
}
