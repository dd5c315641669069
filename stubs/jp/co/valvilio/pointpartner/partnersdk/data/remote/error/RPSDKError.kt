// Stand-in for the partner point SDK's request errors (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk.data.remote.error

enum class RPSDKError {
    RPSDKERROR_SYSTEM_ERROR,
    RPSDKERROR_NO_INTERNET_CONNECTION,
    RPSDKERROR_INVALID_TOKEN
}
