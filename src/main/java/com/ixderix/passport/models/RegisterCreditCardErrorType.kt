package com.ixderix.passport.models

/**
 * isCyvotecError is true only for ExpiredCyvotecToken, DisabledCard, RegisterAccountError,
 * OfflineError and OtherCyvotecError.
 */
enum class RegisterCreditCardErrorType(val isCyvotecError: Boolean) {
    InvalidCyvotecToken(false),
    InvalidCreditCardCustomerId(false),
    InvalidCardType(false),
    ExpiredCyvotecToken(true),
    DisabledCard(true),
    RegisterAccountError(true),
    OfflineError(true),
    OtherCyvotecError(true),
    SameRegisteredCardNumber(false),
    SameRegisteredCardType(false),
    OtherRestApiError(false)
}
