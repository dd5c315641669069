// Stand-in for the partner point SDK's "not logged in" error (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk

class RPCNotLoggedInException : RuntimeException("Partner point user is not logged in")
