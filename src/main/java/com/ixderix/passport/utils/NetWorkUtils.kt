package com.ixderix.passport.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Network state of the device. Every "connected" variant asks the same question: is there an
 * active network that offers internet access.
 */
object NetWorkUtils {

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isConnected(context)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = isConnected(context)

    @JvmStatic
    fun isNetworkEnabled(context: Context): Boolean = isConnected(context)

    @JvmStatic
    fun isOnline(context: Context): Boolean = isConnected(context)

    @JvmStatic
    fun checkIsOnline(context: Context): Boolean = isConnected(context)

    /**
     * True for the codes BaseRestManager gives a failed connection (NETWORK_ERROR_0x0000000n).
     */
    @JvmStatic
    fun isNetworkError(errorCode: String?): Boolean = errorCode?.startsWith("NETWORK_ERROR_") == true
}
