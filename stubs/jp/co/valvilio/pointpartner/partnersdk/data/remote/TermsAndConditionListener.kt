// Stand-in for the partner point SDK's terms-and-conditions listener (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk.data.remote

import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKAuthError

interface TermsAndConditionListener {
    fun onSuccess()
    fun onError(error: RPSDKAuthError)
}
