// Stand-in for the partner point SDK's SMS-auth screen contract AuthStateListener (outside SDK code).
package jp.co.valvilio.pointpartner.sms_auth.view

interface AuthStateListener {
    fun setAuthenticated(isAuthenticated: Boolean)
}
