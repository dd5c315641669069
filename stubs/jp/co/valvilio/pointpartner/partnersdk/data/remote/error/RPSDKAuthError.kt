// Stand-in for the partner point SDK's authentication errors (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk.data.remote.error

enum class RPSDKAuthError {
    RPSDKAUTHERROR_SYSTEM_ERROR,
    RPSDKAUTHERROR_INVALID_TOKEN,
    RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED,
    RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED
}
