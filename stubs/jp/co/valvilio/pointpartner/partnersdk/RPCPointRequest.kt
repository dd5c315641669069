// Stand-in for the partner point SDK's point request handle and listener (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk

interface RPCPointRequest {
    interface OnPointListener {
        fun onSuccess(points: Int)
        fun onError()
    }

    fun cancel()
}
