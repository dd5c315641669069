// Stand-in for the partner point SDK's logout listener (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk

interface RPCLogoutListener {
    fun onLoggedOut()
    fun onError()
}
