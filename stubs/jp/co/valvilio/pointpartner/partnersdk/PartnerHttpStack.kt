// Stand-in for the partner point SDK's Volley network of its request queue (outside SDK code): it
// hands each request to the wrapped network.
package jp.co.valvilio.pointpartner.partnersdk

import android.content.Context
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request

class PartnerHttpStack(private val network: Network, private val context: Context) : Network {
    override fun performRequest(request: Request<*>): NetworkResponse = network.performRequest(request)
}
