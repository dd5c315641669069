// Stand-in for the partner point SDK's connectivity receiver (outside SDK code): tells its listener
// whether the device is online on each connectivity broadcast.
package jp.co.valvilio.pointpartner.partnersdk.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

open class ConnectivityReceiver(private val listener: NetworkStateListener? = null) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        listener?.onNetworkStateChanged(isConnected(context))
    }

    companion object {
        @JvmStatic
        fun isConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
